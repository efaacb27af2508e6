package com.melrolio.torrelia.domain.usecase.evernote;

import inject.DependencyProvider;

import com.melrolio.torrelia.core.center.NotebookCenter;
import com.melrolio.torrelia.core.center.TagCenter;
import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.data.dto.EvernoteRepository;
import com.melrolio.torrelia.data.repository.NoteObserverRepository;
import com.melrolio.torrelia.domain.analytics.Analytics;

import dagger.internal.Factory;

/**
 * Builds an EvernoteChunkSyncUseCase from nine providers, including three other use cases, so
 * resolving it also builds those use cases through their own factories.
 */
public final class EvernoteChunkSyncUseCaseFactory implements Factory {
  private final DependencyProvider evernoteSyncNoteObserversUseCaseProvider;

  private final DependencyProvider getNotesFromNotebooksUseCaseProvider;

  private final DependencyProvider getNotesFromTagsUseCaseProvider;

  private final DependencyProvider prefsProvider;

  private final DependencyProvider evernoteDTOProvider;

  private final DependencyProvider noteObserverRepositoryProvider;

  private final DependencyProvider tagCenterProvider;

  private final DependencyProvider notebookCenterProvider;

  private final DependencyProvider analyticsProvider;

  /**
   * The three use-case providers come first, then stores and repositories; create() and
   * newInstance() keep this same order.
   */
  public EvernoteChunkSyncUseCaseFactory(
      DependencyProvider evernoteSyncNoteObserversUseCaseProvider,
      DependencyProvider getNotesFromNotebooksUseCaseProvider,
      DependencyProvider getNotesFromTagsUseCaseProvider, DependencyProvider prefsProvider,
      DependencyProvider evernoteDTOProvider, DependencyProvider noteObserverRepositoryProvider,
      DependencyProvider tagCenterProvider, DependencyProvider notebookCenterProvider,
      DependencyProvider analyticsProvider) {
    this.evernoteSyncNoteObserversUseCaseProvider = evernoteSyncNoteObserversUseCaseProvider;
    this.getNotesFromNotebooksUseCaseProvider = getNotesFromNotebooksUseCaseProvider;
    this.getNotesFromTagsUseCaseProvider = getNotesFromTagsUseCaseProvider;
    this.prefsProvider = prefsProvider;
    this.evernoteDTOProvider = evernoteDTOProvider;
    this.noteObserverRepositoryProvider = noteObserverRepositoryProvider;
    this.tagCenterProvider = tagCenterProvider;
    this.notebookCenterProvider = notebookCenterProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public EvernoteChunkSyncUseCase get() {
    // Each get() resolves all nine providers in declaration order; a failing provider stops
    // construction before later providers are asked. The Evernote repository comes from the
    // provider named evernoteDTOProvider.
    return newInstance((EvernoteSyncNoteObserversUseCase) evernoteSyncNoteObserversUseCaseProvider.get(), (GetNotesFromNotebooksUseCase) getNotesFromNotebooksUseCaseProvider.get(), (GetNotesFromTagsUseCase) getNotesFromTagsUseCaseProvider.get(), (SettingsStore) prefsProvider.get(), (EvernoteRepository) evernoteDTOProvider.get(), (NoteObserverRepository) noteObserverRepositoryProvider.get(), (TagCenter) tagCenterProvider.get(), (NotebookCenter) notebookCenterProvider.get(), (Analytics) analyticsProvider.get());
  }

  public static EvernoteChunkSyncUseCaseFactory create(
      DependencyProvider evernoteSyncNoteObserversUseCaseProvider,
      DependencyProvider getNotesFromNotebooksUseCaseProvider,
      DependencyProvider getNotesFromTagsUseCaseProvider, DependencyProvider prefsProvider,
      DependencyProvider evernoteDTOProvider, DependencyProvider noteObserverRepositoryProvider,
      DependencyProvider tagCenterProvider, DependencyProvider notebookCenterProvider,
      DependencyProvider analyticsProvider) {
    return new EvernoteChunkSyncUseCaseFactory(evernoteSyncNoteObserversUseCaseProvider, getNotesFromNotebooksUseCaseProvider, getNotesFromTagsUseCaseProvider, prefsProvider, evernoteDTOProvider, noteObserverRepositoryProvider, tagCenterProvider, notebookCenterProvider, analyticsProvider);
  }

  /**
   * Direct construction path; the caller supplies already-built use cases and stores.
   */
  public static EvernoteChunkSyncUseCase newInstance(
      EvernoteSyncNoteObserversUseCase evernoteSyncNoteObservers,
      GetNotesFromNotebooksUseCase getNotesFromNotebooks,
      GetNotesFromTagsUseCase getNotesFromTags, SettingsStore settingsStore,
      EvernoteRepository evernoteRepository, NoteObserverRepository noteObserverRepository,
      TagCenter tagCenter, NotebookCenter notebookCenter, Analytics analytics) {
    return new EvernoteChunkSyncUseCase(evernoteSyncNoteObservers, getNotesFromNotebooks, getNotesFromTags, settingsStore, evernoteRepository, noteObserverRepository, tagCenter, notebookCenter, analytics);
  }
}
