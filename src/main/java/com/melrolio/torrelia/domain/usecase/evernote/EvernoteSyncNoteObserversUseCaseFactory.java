/*
 * Builds EvernoteSyncNoteObserversUseCase instances for Dagger from settings, the note-observer
 * repository, the spiral repository, the Evernote repository and analytics. The constructor stores
 * five providers. Each get() draws and casts one value from each provider and hands them to
 * newInstance, which constructs a new use case on every call.
 */
package com.melrolio.torrelia.domain.usecase.evernote;

import javax.inject.Provider;

import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.data.dto.EvernoteRepository;
import com.melrolio.torrelia.data.repository.NoteObserverRepository;
import com.melrolio.torrelia.data.repository.SpiralRepository;
import com.melrolio.torrelia.domain.analytics.Analytics;

import dagger.internal.Factory;

public final class EvernoteSyncNoteObserversUseCaseFactory implements Factory {
  private final Provider prefsProvider;

  private final Provider noteObserverRepositoryProvider;

  private final Provider spiralRepositoryProvider;

  /**
   * Supplies the EvernoteRepository argument.
   */
  private final Provider evernoteDTOProvider;

  private final Provider analyticsProvider;

  /**
   * All five parameters are raw Provider, so a misordered argument compiles and only fails as a
   * ClassCastException in get().
   */
  public EvernoteSyncNoteObserversUseCaseFactory(Provider prefsProvider,
      Provider noteObserverRepositoryProvider,
      Provider spiralRepositoryProvider, Provider evernoteDTOProvider,
      Provider analyticsProvider) {
    this.prefsProvider = prefsProvider;
    this.noteObserverRepositoryProvider = noteObserverRepositoryProvider;
    this.spiralRepositoryProvider = spiralRepositoryProvider;
    this.evernoteDTOProvider = evernoteDTOProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public EvernoteSyncNoteObserversUseCase get() {
    // A provider returning an unexpected type, or a null provider, fails here rather than at
    // construction.
    return newInstance((SettingsStore) prefsProvider.get(), (NoteObserverRepository) noteObserverRepositoryProvider.get(), (SpiralRepository) spiralRepositoryProvider.get(), (EvernoteRepository) evernoteDTOProvider.get(), (Analytics) analyticsProvider.get());
  }

  public static EvernoteSyncNoteObserversUseCaseFactory create(
      Provider prefsProvider, Provider noteObserverRepositoryProvider,
      Provider spiralRepositoryProvider, Provider evernoteDTOProvider,
      Provider analyticsProvider) {
    return new EvernoteSyncNoteObserversUseCaseFactory(prefsProvider, noteObserverRepositoryProvider, spiralRepositoryProvider, evernoteDTOProvider, analyticsProvider);
  }

  /**
   * Typed path for callers that already hold the five dependencies.
   */
  public static EvernoteSyncNoteObserversUseCase newInstance(SettingsStore settingsStore,
      NoteObserverRepository noteObserverRepository, SpiralRepository spiralRepository,
      EvernoteRepository evernoteRepository, Analytics analytics) {
    return new EvernoteSyncNoteObserversUseCase(settingsStore, noteObserverRepository, spiralRepository, evernoteRepository, analytics);
  }
}
