/*
 * Creates SpiralDetailViewModel instances for a given spiral id by combining nine dependencies
 * taken from providers with the id supplied at call time. Each create call reads every provider
 * once and constructs a new view model, so two calls with the same id still yield separate
 * objects.
 */
package com.melrolio.torrelia.features.note.presentation;

import com.melrolio.torrelia.core.center.NotebookCenter;
import com.melrolio.torrelia.core.center.TagCenter;
import com.melrolio.torrelia.core.note.NoteLoader;
import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.data.repository.FeedbackRepository;
import com.melrolio.torrelia.data.repository.NoteObserverRepository;
import com.melrolio.torrelia.data.repository.PrimingRepository;
import com.melrolio.torrelia.data.repository.RetentionRepository;
import com.melrolio.torrelia.data.repository.SpiralRepository;

import javax.inject.Provider;

public final class SpiralDetailViewModelFactoryProvider implements SpiralDetailViewModel.Factory {
  private final Provider spiralRepository;

  private final Provider retentionRepository;

  private final Provider noteLoader;

  private final Provider noteObserverRepository;

  private final Provider primingRepository;

  /**
   * Its value is cast to FeedbackRepository and passed sixth to the view model.
   */
  private final Provider neuraRepository;

  private final Provider prefs;

  private final Provider notebookCenter;

  private final Provider tagCenter;

  /**
   * Providers are only stored here, and nothing is fetched until create runs.
   */
  public SpiralDetailViewModelFactoryProvider(Provider spiralRepository, Provider retentionRepository, Provider noteLoader, Provider noteObserverRepository, Provider primingRepository, Provider neuraRepository, Provider prefs, Provider notebookCenter, Provider tagCenter) {
    this.spiralRepository = spiralRepository;
    this.retentionRepository = retentionRepository;
    this.noteLoader = noteLoader;
    this.noteObserverRepository = noteObserverRepository;
    this.primingRepository = primingRepository;
    this.neuraRepository = neuraRepository;
    this.prefs = prefs;
    this.notebookCenter = notebookCenter;
    this.tagCenter = tagCenter;
  }

  @Override
  public SpiralDetailViewModel create(int spiralId) {
    return new SpiralDetailViewModel((SpiralRepository) spiralRepository.get(),
          (RetentionRepository) retentionRepository.get(),
          (NoteLoader) noteLoader.get(),
          (NoteObserverRepository) noteObserverRepository.get(),
          (PrimingRepository) primingRepository.get(),
          (FeedbackRepository) neuraRepository.get(),
          (SettingsStore) prefs.get(),
          (NotebookCenter) notebookCenter.get(),
          (TagCenter) tagCenter.get(),
          spiralId  );    
  }
}
