package com.melrolio.torrelia.domain.usecase.notion;

import app.spiral.usecase.NoteObserverSpiralCreator;

import provider.DependencyProvider;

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
 * Builds a NotionSync from nine providers; each get() call resolves fresh dependencies from its
 * provider, so scoping is decided by the providers, not here.
 */
public final class NotionSyncFactory implements Factory {
  private final DependencyProvider prefsProvider;

  private final DependencyProvider notebookCenterProvider;

  private final DependencyProvider notionDTOProvider;

  private final DependencyProvider tagCenterProvider;

  private final DependencyProvider noteObserverRepositoryProvider;

  private final DependencyProvider spiralRepositoryProvider;

  private final DependencyProvider generateSpiralsUseCaseProvider;

  private final DependencyProvider toastProvider;

  private final DependencyProvider logProvider;

  public NotionSyncFactory(DependencyProvider prefsProvider,
      DependencyProvider notebookCenterProvider, DependencyProvider notionDTOProvider,
      DependencyProvider tagCenterProvider,
      DependencyProvider noteObserverRepositoryProvider,
      DependencyProvider spiralRepositoryProvider,
      DependencyProvider generateSpiralsUseCaseProvider, DependencyProvider toastProvider,
      DependencyProvider logProvider) {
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
   * Static entry point that only wraps the providers; no provider is queried until get() runs.
   */
  public static NotionSyncFactory create(DependencyProvider prefsProvider,
      DependencyProvider notebookCenterProvider, DependencyProvider notionDTOProvider,
      DependencyProvider tagCenterProvider,
      DependencyProvider noteObserverRepositoryProvider,
      DependencyProvider spiralRepositoryProvider,
      DependencyProvider generateSpiralsUseCaseProvider, DependencyProvider toastProvider,
      DependencyProvider logProvider) {
    return new NotionSyncFactory(prefsProvider, notebookCenterProvider, notionDTOProvider, tagCenterProvider, noteObserverRepositoryProvider, spiralRepositoryProvider, generateSpiralsUseCaseProvider, toastProvider, logProvider);
  }

  /**
   * The casts must match newInstance's parameter order; a provider bound to the wrong type fails
   * here with a ClassCastException at injection time rather than at compile time.
   */
  @Override
  public NotionSync get() {
    return newInstance((SettingsStore) prefsProvider.get(), (NotebookCenter) notebookCenterProvider.get(), (NotionDTO) notionDTOProvider.get(), (TagCenter) tagCenterProvider.get(), (NoteObserverRepository) noteObserverRepositoryProvider.get(), (SpiralRepository) spiralRepositoryProvider.get(), (NoteObserverSpiralCreator) generateSpiralsUseCaseProvider.get(), (ToastPresenter) toastProvider.get(), (LogRepository) logProvider.get());
  }

  /**
   * Lets callers build a NotionSync from already-resolved instances, bypassing the providers
   * entirely.
   */
  public static NotionSync newInstance(SettingsStore prefs, NotebookCenter notebookCenter,
      NotionDTO notionDTO, TagCenter tagCenter, NoteObserverRepository noteObserverRepository,
      SpiralRepository spiralRepository,
      NoteObserverSpiralCreator generateSpiralsUseCase, ToastPresenter toast,
      LogRepository log) {
    return new NotionSync(prefs, notebookCenter, notionDTO, tagCenter, noteObserverRepository, spiralRepository, generateSpiralsUseCase, toast, log);
  }
}
