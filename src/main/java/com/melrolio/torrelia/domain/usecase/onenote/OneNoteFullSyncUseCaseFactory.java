/*
 * Builds OneNoteFullSyncUseCase objects for dependency injection from five providers. The
 * providers are resolved on each get(), and newInstance passes the results to the use case
 * constructor. It takes the same dependencies as the chunk sync factory except the
 * NoteObserverRepository, so both sync variants depend on OneNoteSyncNoteObserversUseCase and
 * GetNotesFromSectionsUseCase.
 */
package com.melrolio.torrelia.domain.usecase.onenote;

import javax.inject.Provider;

import com.melrolio.torrelia.core.center.NotebookCenter;
import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.domain.analytics.Analytics;

import dagger.internal.Factory;

public final class OneNoteFullSyncUseCaseFactory implements Factory {
  private final Provider notebookCenterProvider;

  private final Provider oneNoteSyncNoteObserversUseCaseProvider;

  private final Provider getNotesFromSectionsUseCaseProvider;

  private final Provider analyticsProvider;

  private final Provider prefsProvider;

  /**
   * Providers are stored as given. A null one is detected only by a NullPointerException when
   * get() calls it.
   */
  public OneNoteFullSyncUseCaseFactory(Provider notebookCenterProvider,
      Provider oneNoteSyncNoteObserversUseCaseProvider,
      Provider getNotesFromSectionsUseCaseProvider, Provider analyticsProvider,
      Provider prefsProvider) {
    this.notebookCenterProvider = notebookCenterProvider;
    this.oneNoteSyncNoteObserversUseCaseProvider = oneNoteSyncNoteObserversUseCaseProvider;
    this.getNotesFromSectionsUseCaseProvider = getNotesFromSectionsUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
    this.prefsProvider = prefsProvider;
  }

  public static OneNoteFullSyncUseCaseFactory create(
      Provider notebookCenterProvider,
      Provider oneNoteSyncNoteObserversUseCaseProvider,
      Provider getNotesFromSectionsUseCaseProvider, Provider analyticsProvider,
      Provider prefsProvider) {
    return new OneNoteFullSyncUseCaseFactory(notebookCenterProvider, oneNoteSyncNoteObserversUseCaseProvider, getNotesFromSectionsUseCaseProvider, analyticsProvider, prefsProvider);
  }

  @Override
  public OneNoteFullSyncUseCase get() {
    // Each cast checks a raw provider's value at runtime. A provider bound to another type throws
    // a ClassCastException here, before the use case is constructed.
    return newInstance((NotebookCenter) notebookCenterProvider.get(), (OneNoteSyncNoteObserversUseCase) oneNoteSyncNoteObserversUseCaseProvider.get(), (GetNotesFromSectionsUseCase) getNotesFromSectionsUseCaseProvider.get(), (Analytics) analyticsProvider.get(), (SettingsStore) prefsProvider.get());
  }

  /**
   * Takes dependencies that are already resolved, so a caller can build the use case without any
   * providers.
   */
  public static OneNoteFullSyncUseCase newInstance(NotebookCenter notebookCenter,
      OneNoteSyncNoteObserversUseCase oneNoteSyncNoteObserversUseCase,
      GetNotesFromSectionsUseCase getNotesFromSectionsUseCase, Analytics analytics,
      SettingsStore prefs) {
    return new OneNoteFullSyncUseCase(notebookCenter, oneNoteSyncNoteObserversUseCase, getNotesFromSectionsUseCase, analytics, prefs);
  }
}
