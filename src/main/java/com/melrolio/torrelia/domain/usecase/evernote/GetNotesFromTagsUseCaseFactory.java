/*
 * Builds GetNotesFromTagsUseCase instances for Dagger from settings, the Evernote repository and
 * analytics. It takes the same three dependencies in the same order as the notebooks factory. Each
 * get() queries and casts the stored providers and passes the results through newInstance,
 * constructing a fresh use case on every call.
 */
package com.melrolio.torrelia.domain.usecase.evernote;

import javax.inject.Provider;

import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.data.dto.EvernoteRepository;
import com.melrolio.torrelia.domain.analytics.Analytics;

import dagger.internal.Factory;

public final class GetNotesFromTagsUseCaseFactory implements Factory {
  private final Provider prefsProvider;

  /**
   * Supplies the EvernoteRepository argument.
   */
  private final Provider evernoteDTOProvider;

  private final Provider analyticsProvider;

  public GetNotesFromTagsUseCaseFactory(Provider prefsProvider,
      Provider evernoteDTOProvider, Provider analyticsProvider) {
    this.prefsProvider = prefsProvider;
    this.evernoteDTOProvider = evernoteDTOProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public GetNotesFromTagsUseCase get() {
    // A provider of the wrong type throws ClassCastException here.
    return newInstance((SettingsStore) prefsProvider.get(), (EvernoteRepository) evernoteDTOProvider.get(), (Analytics) analyticsProvider.get());
  }

  public static GetNotesFromTagsUseCaseFactory create(Provider prefsProvider,
      Provider evernoteDTOProvider, Provider analyticsProvider) {
    return new GetNotesFromTagsUseCaseFactory(prefsProvider, evernoteDTOProvider, analyticsProvider);
  }

  public static GetNotesFromTagsUseCase newInstance(SettingsStore settingsStore,
      EvernoteRepository evernoteRepository, Analytics analytics) {
    return new GetNotesFromTagsUseCase(settingsStore, evernoteRepository, analytics);
  }
}
