/*
 * Builds EvernoteFullSyncUseCase instances for Dagger from ten dependencies. These are the
 * note-observer sync, spiral-notes, tags and notebooks use cases, the notebook and tag centers,
 * settings, the Evernote repository, analytics, and the Android Application. The ten providers are
 * stored once. Each get() takes one value from each provider, casts it, and passes them by
 * position through newInstance to the use-case constructor, building a new instance on every call.
 */
package com.melrolio.torrelia.domain.usecase.evernote;

import android.app.Application;

import javax.inject.Provider;

import com.melrolio.torrelia.core.center.NotebookCenter;
import com.melrolio.torrelia.core.center.TagCenter;
import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.data.dto.EvernoteRepository;
import com.melrolio.torrelia.domain.analytics.Analytics;

import dagger.internal.Factory;

public final class EvernoteFullSyncUseCaseFactory implements Factory {
  private final Provider evernoteSyncNoteObserversUseCaseProvider;

  /**
   * Despite its name, this supplies a GetSpiralNotesUseCase.
   */
  private final Provider getNotesFromSpiralTagUseCaseProvider;

  private final Provider getNotesFromTagsUseCaseProvider;

  private final Provider notebookCenterProvider;

  private final Provider tagCenterProvider;

  private final Provider getNotesFromNotebooksUseCaseProvider;

  private final Provider prefsProvider;

  /**
   * Supplies the EvernoteRepository argument.
   */
  private final Provider evernoteDTOProvider;

  private final Provider analyticsProvider;

  private final Provider applicationProvider;

  /**
   * The parameters are all raw Provider, so their order is checked only at runtime, by the casts
   * in get(). Notebook center comes before tag center here, the opposite of the chunk-sync
   * factory, so copying the argument order between the two factories gives a ClassCastException.
   */
  public EvernoteFullSyncUseCaseFactory(
      Provider evernoteSyncNoteObserversUseCaseProvider,
      Provider getNotesFromSpiralTagUseCaseProvider,
      Provider getNotesFromTagsUseCaseProvider,
      Provider notebookCenterProvider, Provider tagCenterProvider,
      Provider getNotesFromNotebooksUseCaseProvider, Provider prefsProvider,
      Provider evernoteDTOProvider, Provider analyticsProvider,
      Provider applicationProvider) {
    this.evernoteSyncNoteObserversUseCaseProvider = evernoteSyncNoteObserversUseCaseProvider;
    this.getNotesFromSpiralTagUseCaseProvider = getNotesFromSpiralTagUseCaseProvider;
    this.getNotesFromTagsUseCaseProvider = getNotesFromTagsUseCaseProvider;
    this.notebookCenterProvider = notebookCenterProvider;
    this.tagCenterProvider = tagCenterProvider;
    this.getNotesFromNotebooksUseCaseProvider = getNotesFromNotebooksUseCaseProvider;
    this.prefsProvider = prefsProvider;
    this.evernoteDTOProvider = evernoteDTOProvider;
    this.analyticsProvider = analyticsProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EvernoteFullSyncUseCase get() {
    // Ten provider calls are made per invocation, in newInstance's parameter order. The
    // Application provider is queried last, and any exception stops construction.
    return newInstance((EvernoteSyncNoteObserversUseCase) evernoteSyncNoteObserversUseCaseProvider.get(), (GetSpiralNotesUseCase) getNotesFromSpiralTagUseCaseProvider.get(), (GetNotesFromTagsUseCase) getNotesFromTagsUseCaseProvider.get(), (NotebookCenter) notebookCenterProvider.get(), (TagCenter) tagCenterProvider.get(), (GetNotesFromNotebooksUseCase) getNotesFromNotebooksUseCaseProvider.get(), (SettingsStore) prefsProvider.get(), (EvernoteRepository) evernoteDTOProvider.get(), (Analytics) analyticsProvider.get(), (Application) applicationProvider.get());
  }

  /**
   * This is a static equivalent of the constructor and takes the same ten providers in the same
   * order.
   */
  public static EvernoteFullSyncUseCaseFactory create(
      Provider evernoteSyncNoteObserversUseCaseProvider,
      Provider getNotesFromSpiralTagUseCaseProvider,
      Provider getNotesFromTagsUseCaseProvider,
      Provider notebookCenterProvider, Provider tagCenterProvider,
      Provider getNotesFromNotebooksUseCaseProvider, Provider prefsProvider,
      Provider evernoteDTOProvider, Provider analyticsProvider,
      Provider applicationProvider) {
    return new EvernoteFullSyncUseCaseFactory(evernoteSyncNoteObserversUseCaseProvider, getNotesFromSpiralTagUseCaseProvider, getNotesFromTagsUseCaseProvider, notebookCenterProvider, tagCenterProvider, getNotesFromNotebooksUseCaseProvider, prefsProvider, evernoteDTOProvider, analyticsProvider, applicationProvider);
  }

  /**
   * Typed counterpart of get(): the compiler checks each argument's type, and the arguments go to
   * the constructor unchanged.
   */
  public static EvernoteFullSyncUseCase newInstance(
      EvernoteSyncNoteObserversUseCase evernoteSyncNoteObservers,
      GetSpiralNotesUseCase getSpiralNotes, GetNotesFromTagsUseCase getNotesFromTags,
      NotebookCenter notebookCenter, TagCenter tagCenter,
      GetNotesFromNotebooksUseCase getNotesFromNotebooks, SettingsStore settingsStore,
      EvernoteRepository evernoteRepository, Analytics analytics, Application application) {
    return new EvernoteFullSyncUseCase(evernoteSyncNoteObservers, getSpiralNotes, getNotesFromTags, notebookCenter, tagCenter, getNotesFromNotebooks, settingsStore, evernoteRepository, analytics, application);
  }
}
