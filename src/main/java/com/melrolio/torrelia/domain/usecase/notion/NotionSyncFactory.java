/*
 * Builds NotionSync objects for dependency injection. Nine providers are stored at construction.
 * Each get() call pulls one value from every provider, casts it to the type the NotionSync
 * constructor expects and hands the results to newInstance. The static create and newInstance
 * methods let a caller build either the factory itself or a NotionSync directly; newInstance takes
 * dependencies that are already resolved and skips the providers.
 */
package com.melrolio.torrelia.domain.usecase.notion;

import app.spiral.usecase.NoteObserverSpiralCreator;

import javax.inject.Provider;

import com.melrolio.torrelia.core.center.NotebookCenter;
import com.melrolio.torrelia.core.center.TagCenter;
import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.data.dto.NotionDTO;
import com.melrolio.torrelia.data.repository.LogRepository;
import com.melrolio.torrelia.data.repository.NoteObserverRepository;
import com.melrolio.torrelia.data.repository.SpiralRepository;
import com.melrolio.torrelia.features.toast.ToastPresenter;

import dagger.internal.Factory;

/**
 * Implements the raw Factory type, so get() can narrow its return type to NotionSync. The Provider
 * fields are raw too, so the compiler checks none of their types, and a mismatch shows up only as
 * a ClassCastException inside get().
 */
public final class NotionSyncFactory implements Factory {
  private final Provider prefsProvider;

  private final Provider notebookCenterProvider;

  private final Provider notionDTOProvider;

  private final Provider tagCenterProvider;

  private final Provider noteObserverRepositoryProvider;

  private final Provider spiralRepositoryProvider;

  private final Provider generateSpiralsUseCaseProvider;

  private final Provider toastProvider;

  private final Provider logProvider;

  /**
   * Stores the providers without null checks and without calling them. A null provider fails, with
   * a NullPointerException, only when get() reaches it.
   */
  public NotionSyncFactory(Provider prefsProvider,
      Provider notebookCenterProvider, Provider notionDTOProvider,
      Provider tagCenterProvider,
      Provider noteObserverRepositoryProvider,
      Provider spiralRepositoryProvider,
      Provider generateSpiralsUseCaseProvider, Provider toastProvider,
      Provider logProvider) {
    this.prefsProvider = prefsProvider;
    this.notebookCenterProvider = notebookCenterProvider;
    this.notionDTOProvider = notionDTOProvider;
    this.tagCenterProvider = tagCenterProvider;
    this.noteObserverRepositoryProvider = noteObserverRepositoryProvider;
    this.spiralRepositoryProvider = spiralRepositoryProvider;
    this.generateSpiralsUseCaseProvider = generateSpiralsUseCaseProvider;
    this.toastProvider = toastProvider;
    this.logProvider = logProvider;
  }

  /**
   * Argument order must match the parameter list. All nine parameters share the raw Provider type,
   * so a swapped pair still compiles.
   */
  public static NotionSyncFactory create(Provider prefsProvider,
      Provider notebookCenterProvider, Provider notionDTOProvider,
      Provider tagCenterProvider,
      Provider noteObserverRepositoryProvider,
      Provider spiralRepositoryProvider,
      Provider generateSpiralsUseCaseProvider, Provider toastProvider,
      Provider logProvider) {
    return new NotionSyncFactory(prefsProvider, notebookCenterProvider, notionDTOProvider, tagCenterProvider, noteObserverRepositoryProvider, spiralRepositoryProvider, generateSpiralsUseCaseProvider, toastProvider, logProvider);
  }

  @Override
  public NotionSync get() {
    // Arguments are evaluated left to right, so the providers are queried in the order of
    // NotionSync's constructor parameters, starting with prefsProvider.
    // generateSpiralsUseCaseProvider must yield a NoteObserverSpiralCreator.
    return newInstance((SettingsStore) prefsProvider.get(), (NotebookCenter) notebookCenterProvider.get(), (NotionDTO) notionDTOProvider.get(), (TagCenter) tagCenterProvider.get(), (NoteObserverRepository) noteObserverRepositoryProvider.get(), (SpiralRepository) spiralRepositoryProvider.get(), (NoteObserverSpiralCreator) generateSpiralsUseCaseProvider.get(), (ToastPresenter) toastProvider.get(), (LogRepository) logProvider.get());
  }

  public static NotionSync newInstance(SettingsStore prefs, NotebookCenter notebookCenter,
      NotionDTO notionDTO, TagCenter tagCenter, NoteObserverRepository noteObserverRepository,
      SpiralRepository spiralRepository,
      NoteObserverSpiralCreator generateSpiralsUseCase, ToastPresenter toast,
      LogRepository log) {
    return new NotionSync(prefs, notebookCenter, notionDTO, tagCenter, noteObserverRepository, spiralRepository, generateSpiralsUseCase, toast, log);
  }
}
