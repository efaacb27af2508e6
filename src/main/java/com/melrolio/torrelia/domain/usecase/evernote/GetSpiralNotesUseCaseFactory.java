/*
 * Builds GetSpiralNotesUseCase instances for Dagger from settings, the Evernote repository, the
 * tag center and analytics. The constructor stores four providers. Each get() draws and casts one
 * value from each provider in newInstance's parameter order, and newInstance calls the use-case
 * constructor, so every call yields a new instance.
 */
package com.melrolio.torrelia.domain.usecase.evernote;

import javax.inject.Provider;

import com.melrolio.torrelia.core.center.TagCenter;
import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.data.dto.EvernoteRepository;
import com.melrolio.torrelia.domain.analytics.Analytics;

import dagger.internal.Factory;

public final class GetSpiralNotesUseCaseFactory implements Factory {
  /**
   * Supplies the SettingsStore argument.
   */
  private final Provider torreLiaPreferencesProvider;

  /**
   * Supplies the EvernoteRepository argument.
   */
  private final Provider evernoteDTOProvider;

  private final Provider tagCenterProvider;

  private final Provider analyticsProvider;

  /**
   * The four raw Provider parameters are not type-checked, so swapping two of them shows up only
   * as a ClassCastException in get().
   */
  public GetSpiralNotesUseCaseFactory(Provider torreLiaPreferencesProvider,
      Provider evernoteDTOProvider, Provider tagCenterProvider,
      Provider analyticsProvider) {
    this.torreLiaPreferencesProvider = torreLiaPreferencesProvider;
    this.evernoteDTOProvider = evernoteDTOProvider;
    this.tagCenterProvider = tagCenterProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public GetSpiralNotesUseCase get() {
    // Four provider calls are made per invocation, and an exception from any of them prevents
    // construction.
    return newInstance((SettingsStore) torreLiaPreferencesProvider.get(), (EvernoteRepository) evernoteDTOProvider.get(), (TagCenter) tagCenterProvider.get(), (Analytics) analyticsProvider.get());
  }

  public static GetSpiralNotesUseCaseFactory create(Provider torreLiaPreferencesProvider,
      Provider evernoteDTOProvider, Provider tagCenterProvider,
      Provider analyticsProvider) {
    return new GetSpiralNotesUseCaseFactory(torreLiaPreferencesProvider, evernoteDTOProvider, tagCenterProvider, analyticsProvider);
  }

  /**
   * Typed counterpart of get() for callers that already hold the dependencies.
   */
  public static GetSpiralNotesUseCase newInstance(SettingsStore torreLiaPreferences,
      EvernoteRepository evernoteRepository, TagCenter tagCenter, Analytics analytics) {
    return new GetSpiralNotesUseCase(torreLiaPreferences, evernoteRepository, tagCenter, analytics);
  }
}
