package com.melrolio.torrelia.domain.usecase.evernote;

import inject.DependencyProvider;

import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.data.dto.EvernoteRepository;
import com.melrolio.torrelia.domain.analytics.Analytics;

import dagger.internal.Factory;

/**
 * Builds GetNotesFromTagsUseCase; its shape matches the notebooks factory, with the same three
 * dependencies.
 */
public final class GetNotesFromTagsUseCaseFactory implements Factory {
  private final DependencyProvider prefsProvider;

  private final DependencyProvider evernoteDTOProvider;

  private final DependencyProvider analyticsProvider;

  public GetNotesFromTagsUseCaseFactory(DependencyProvider prefsProvider,
      DependencyProvider evernoteDTOProvider, DependencyProvider analyticsProvider) {
    this.prefsProvider = prefsProvider;
    this.evernoteDTOProvider = evernoteDTOProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public GetNotesFromTagsUseCase get() {
    // Resolves each provider again per call; the casts are unchecked.
    return newInstance((SettingsStore) prefsProvider.get(), (EvernoteRepository) evernoteDTOProvider.get(), (Analytics) analyticsProvider.get());
  }

  public static GetNotesFromTagsUseCaseFactory create(DependencyProvider prefsProvider,
      DependencyProvider evernoteDTOProvider, DependencyProvider analyticsProvider) {
    return new GetNotesFromTagsUseCaseFactory(prefsProvider, evernoteDTOProvider, analyticsProvider);
  }

  /**
   * Argument order is settings, repository, analytics, the same as the constructor.
   */
  public static GetNotesFromTagsUseCase newInstance(SettingsStore settingsStore,
      EvernoteRepository evernoteRepository, Analytics analytics) {
    return new GetNotesFromTagsUseCase(settingsStore, evernoteRepository, analytics);
  }
}
