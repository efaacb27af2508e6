/*
 * Builds GetNotesFromNotebooksUseCase instances for Dagger from settings, the Evernote repository
 * and analytics. The three providers stored by the constructor are each queried and cast on every
 * get(), and newInstance passes the results to the constructor, so each call makes a new use case.
 */
package com.melrolio.torrelia.domain.usecase.evernote;

import javax.inject.Provider;

import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.data.dto.EvernoteRepository;
import com.melrolio.torrelia.domain.analytics.Analytics;

import dagger.internal.Factory;

public final class GetNotesFromNotebooksUseCaseFactory implements Factory {
  private final Provider prefsProvider;

  /**
   * Supplies the EvernoteRepository argument.
   */
  private final Provider evernoteDTOProvider;

  private final Provider analyticsProvider;

  public GetNotesFromNotebooksUseCaseFactory(Provider prefsProvider,
      Provider evernoteDTOProvider, Provider analyticsProvider) {
    this.prefsProvider = prefsProvider;
    this.evernoteDTOProvider = evernoteDTOProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public GetNotesFromNotebooksUseCase get() {
    // The raw providers are checked only by these casts, so a wrong provider type fails here.
    return newInstance((SettingsStore) prefsProvider.get(), (EvernoteRepository) evernoteDTOProvider.get(), (Analytics) analyticsProvider.get());
  }

  public static GetNotesFromNotebooksUseCaseFactory create(Provider prefsProvider,
      Provider evernoteDTOProvider, Provider analyticsProvider) {
    return new GetNotesFromNotebooksUseCaseFactory(prefsProvider, evernoteDTOProvider, analyticsProvider);
  }

  public static GetNotesFromNotebooksUseCase newInstance(SettingsStore settingsStore,
      EvernoteRepository evernoteRepository, Analytics analytics) {
    return new GetNotesFromNotebooksUseCase(settingsStore, evernoteRepository, analytics);
  }
}
