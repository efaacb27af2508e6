/*
 * Builds EvernoteChunkSyncUseCase instances for Dagger from nine dependencies. Three of them are
 * the use cases whose factories appear alongside this one in the package: note-observer sync,
 * notes from notebooks and notes from tags. The rest are settings, the Evernote repository, the
 * note-observer repository, the tag and notebook centers, and analytics. The providers are stored
 * at construction. Each get() draws one value from every provider, casts it, and forwards all nine
 * through newInstance to the use-case constructor, so every call builds a new use case.
 */
package com.melrolio.torrelia.domain.usecase.evernote;

import javax.inject.Provider;

import com.melrolio.torrelia.core.center.NotebookCenter;
import com.melrolio.torrelia.core.center.TagCenter;
import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.data.dto.EvernoteRepository;
import com.melrolio.torrelia.data.repository.NoteObserverRepository;
import com.melrolio.torrelia.domain.analytics.Analytics;

import dagger.internal.Factory;

public final class EvernoteChunkSyncUseCaseFactory implements Factory {
  private final Provider evernoteSyncNoteObserversUseCaseProvider;

  private final Provider getNotesFromNotebooksUseCaseProvider;

  private final Provider getNotesFromTagsUseCaseProvider;

  private final Provider prefsProvider;

  /**
   * Supplies the EvernoteRepository argument.
   */
  private final Provider evernoteDTOProvider;

  private final Provider noteObserverRepositoryProvider;

  private final Provider tagCenterProvider;

  private final Provider notebookCenterProvider;

  private final Provider analyticsProvider;

  /**
   * Every parameter is a raw Provider, so the compiler cannot catch two providers given in the
   * wrong order. The mistake appears only as a ClassCastException when get() runs. Tag center
   * comes before notebook center here, which is the reverse of the full-sync factory.
   */
  public EvernoteChunkSyncUseCaseFactory(
      Provider evernoteSyncNoteObserversUseCaseProvider,
      Provider getNotesFromNotebooksUseCaseProvider,
      Provider getNotesFromTagsUseCaseProvider, Provider prefsProvider,
      Provider evernoteDTOProvider, Provider noteObserverRepositoryProvider,
      Provider tagCenterProvider, Provider notebookCenterProvider,
      Provider analyticsProvider) {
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
    // The casts follow newInstance's parameter order. A provider that returns the wrong type, or
    // that is null, fails here instead of at construction.
    return newInstance((EvernoteSyncNoteObserversUseCase) evernoteSyncNoteObserversUseCaseProvider.get(), (GetNotesFromNotebooksUseCase) getNotesFromNotebooksUseCaseProvider.get(), (GetNotesFromTagsUseCase) getNotesFromTagsUseCaseProvider.get(), (SettingsStore) prefsProvider.get(), (EvernoteRepository) evernoteDTOProvider.get(), (NoteObserverRepository) noteObserverRepositoryProvider.get(), (TagCenter) tagCenterProvider.get(), (NotebookCenter) notebookCenterProvider.get(), (Analytics) analyticsProvider.get());
  }

  /**
   * This is a static equivalent of the constructor and takes the nine providers in the same order.
   */
  public static EvernoteChunkSyncUseCaseFactory create(
      Provider evernoteSyncNoteObserversUseCaseProvider,
      Provider getNotesFromNotebooksUseCaseProvider,
      Provider getNotesFromTagsUseCaseProvider, Provider prefsProvider,
      Provider evernoteDTOProvider, Provider noteObserverRepositoryProvider,
      Provider tagCenterProvider, Provider notebookCenterProvider,
      Provider analyticsProvider) {
    return new EvernoteChunkSyncUseCaseFactory(evernoteSyncNoteObserversUseCaseProvider, getNotesFromNotebooksUseCaseProvider, getNotesFromTagsUseCaseProvider, prefsProvider, evernoteDTOProvider, noteObserverRepositoryProvider, tagCenterProvider, notebookCenterProvider, analyticsProvider);
  }

  /**
   * Constructs the use case straight from typed dependencies, so callers that already hold the
   * objects can skip the providers.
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
