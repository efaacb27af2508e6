/*
 * Builds OneNoteChunkSyncUseCase objects for dependency injection. Six raw providers are kept from
 * construction. get() resolves and casts each one, and newInstance passes them to the use case
 * constructor in the same order. Two of the providers must yield OneNoteSyncNoteObserversUseCase
 * and GetNotesFromSectionsUseCase, the types the neighbouring factories produce, so both are
 * resolved before the chunk sync object is built.
 */
package com.melrolio.torrelia.domain.usecase.onenote;

import javax.inject.Provider;

import com.melrolio.torrelia.core.center.NotebookCenter;
import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.data.repository.NoteObserverRepository;
import com.melrolio.torrelia.domain.analytics.Analytics;

import dagger.internal.Factory;

public final class OneNoteChunkSyncUseCaseFactory implements Factory {
  private final Provider notebookCenterProvider;

  private final Provider oneNoteSyncNoteObserversUseCaseProvider;

  private final Provider getNotesFromSectionsUseCaseProvider;

  private final Provider noteObserverRepositoryProvider;

  private final Provider analyticsProvider;

  private final Provider prefsProvider;

  /**
   * All six parameters share the raw Provider type, so passing them in a different order still
   * compiles and fails only when get() casts the values.
   */
  public OneNoteChunkSyncUseCaseFactory(Provider notebookCenterProvider,
      Provider oneNoteSyncNoteObserversUseCaseProvider,
      Provider getNotesFromSectionsUseCaseProvider,
      Provider noteObserverRepositoryProvider, Provider analyticsProvider,
      Provider prefsProvider) {
    this.notebookCenterProvider = notebookCenterProvider;
    this.oneNoteSyncNoteObserversUseCaseProvider = oneNoteSyncNoteObserversUseCaseProvider;
    this.getNotesFromSectionsUseCaseProvider = getNotesFromSectionsUseCaseProvider;
    this.noteObserverRepositoryProvider = noteObserverRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.prefsProvider = prefsProvider;
  }

  public static OneNoteChunkSyncUseCaseFactory create(
      Provider notebookCenterProvider,
      Provider oneNoteSyncNoteObserversUseCaseProvider,
      Provider getNotesFromSectionsUseCaseProvider,
      Provider noteObserverRepositoryProvider, Provider analyticsProvider,
      Provider prefsProvider) {
    return new OneNoteChunkSyncUseCaseFactory(notebookCenterProvider, oneNoteSyncNoteObserversUseCaseProvider, getNotesFromSectionsUseCaseProvider, noteObserverRepositoryProvider, analyticsProvider, prefsProvider);
  }

  @Override
  public OneNoteChunkSyncUseCase get() {
    // Providers are resolved left to right, NotebookCenter first and SettingsStore last. Unlike
    // the full sync factory, this one also needs a NoteObserverRepository, placed fourth.
    return newInstance((NotebookCenter) notebookCenterProvider.get(), (OneNoteSyncNoteObserversUseCase) oneNoteSyncNoteObserversUseCaseProvider.get(), (GetNotesFromSectionsUseCase) getNotesFromSectionsUseCaseProvider.get(), (NoteObserverRepository) noteObserverRepositoryProvider.get(), (Analytics) analyticsProvider.get(), (SettingsStore) prefsProvider.get());
  }

  public static OneNoteChunkSyncUseCase newInstance(NotebookCenter notebookCenter,
      OneNoteSyncNoteObserversUseCase oneNoteSyncNoteObserversUseCase,
      GetNotesFromSectionsUseCase getNotesFromSectionsUseCase,
      NoteObserverRepository noteObserverRepository, Analytics analytics,
      SettingsStore prefs) {
    return new OneNoteChunkSyncUseCase(notebookCenter, oneNoteSyncNoteObserversUseCase, getNotesFromSectionsUseCase, noteObserverRepository, analytics, prefs);
  }
}
