/*
 * Builds NotebookCenter objects for the Dagger graph. The six javax.inject providers passed to the
 * constructor or to create are kept, and each get() asks every provider for a current value and
 * hands the results to newInstance, which calls the NotebookCenter constructor. Nothing else is
 * stored, so whether dependencies are shared between calls depends on how each provider was set
 * up.
 */
package com.melrolio.torrelia.core.center;

import javax.inject.Provider;

import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.data.dto.EvernoteRepository;
import com.melrolio.torrelia.data.dto.OneNoteDto;
import com.melrolio.torrelia.data.repository.NoteObserverRepository;
import com.melrolio.torrelia.data.repository.NotebookRepository;
import com.melrolio.torrelia.domain.analytics.Analytics;

import dagger.internal.Factory;

public final class NotebookCenterFactory implements Factory {
  private final Provider<NotebookRepository> notebookRepositoryProvider;

  private final Provider<EvernoteRepository> evernoteDTOProvider;

  private final Provider<OneNoteDto> oneNoteDTOProvider;

  private final Provider<NoteObserverRepository> noteObserverRepositoryProvider;

  private final Provider<SettingsStore> prefsProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get() runs.
   */
  public NotebookCenterFactory(
      Provider<NotebookRepository> notebookRepositoryProvider,
      Provider<EvernoteRepository> evernoteDTOProvider,
      Provider<OneNoteDto> oneNoteDTOProvider,
      Provider<NoteObserverRepository> noteObserverRepositoryProvider,
      Provider<SettingsStore> prefsProvider,
      Provider<Analytics> analyticsProvider) {
    this.notebookRepositoryProvider = notebookRepositoryProvider;
    this.evernoteDTOProvider = evernoteDTOProvider;
    this.oneNoteDTOProvider = oneNoteDTOProvider;
    this.noteObserverRepositoryProvider = noteObserverRepositoryProvider;
    this.prefsProvider = prefsProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public NotebookCenter get() {
    // Queries the providers in constructor-parameter order and builds a new NotebookCenter on
    // every call; an exception thrown by any provider propagates out of get().
    return newInstance(notebookRepositoryProvider.get(), evernoteDTOProvider.get(), oneNoteDTOProvider.get(), noteObserverRepositoryProvider.get(), prefsProvider.get(), analyticsProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the providers in the same order.
   */
  public static NotebookCenterFactory create(
      Provider<NotebookRepository> notebookRepositoryProvider,
      Provider<EvernoteRepository> evernoteDTOProvider,
      Provider<OneNoteDto> oneNoteDTOProvider,
      Provider<NoteObserverRepository> noteObserverRepositoryProvider,
      Provider<SettingsStore> prefsProvider,
      Provider<Analytics> analyticsProvider) {
    return new NotebookCenterFactory(notebookRepositoryProvider, evernoteDTOProvider, oneNoteDTOProvider, noteObserverRepositoryProvider, prefsProvider, analyticsProvider);
  }

  /**
   * Builds a NotebookCenter from already resolved objects, so callers holding all six can skip the
   * providers; the argument order follows the NotebookCenter constructor.
   */
  public static NotebookCenter newInstance(NotebookRepository notebookRepository,
      EvernoteRepository evernoteDTO, OneNoteDto oneNoteDTO,
      NoteObserverRepository noteObserverRepository, SettingsStore prefs, Analytics analytics) {
    return new NotebookCenter(notebookRepository, evernoteDTO, oneNoteDTO, noteObserverRepository, prefs, analytics);
  }
}
