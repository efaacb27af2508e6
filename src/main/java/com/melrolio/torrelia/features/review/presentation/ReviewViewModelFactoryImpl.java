/*
 * Builds ReviewViewModel instances by combining nine provider-supplied dependencies with three
 * per-call values: an id, a ReviewType and a flag. Providers are stored at construction and
 * resolved again on each create call, so each view model receives whatever its providers hand out
 * at that moment.
 */
package com.melrolio.torrelia.features.review.presentation;

import com.melrolio.torrelia.core.center.NotebookCenter;
import com.melrolio.torrelia.core.center.TagCenter;
import com.melrolio.torrelia.core.note.NoteLoader;
import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.data.repository.FeedbackRepository;
import com.melrolio.torrelia.data.repository.NoteObserverRepository;
import com.melrolio.torrelia.data.repository.RetentionRepository;
import com.melrolio.torrelia.data.repository.SpiralRepository;

import javax.inject.Provider;
import app.spiral.usecase.StudyQueueUseCase;

public final class ReviewViewModelFactoryImpl implements ReviewViewModel.ReviewViewModelFactory {
    private final Provider getSpiralsForReviewUseCase;
    /**
     * Despite its name, this holds the provider whose value create casts to FeedbackRepository.
     */
    private final Provider neuraRepository;
    private final Provider noteLoader;
    private final Provider noteObserverRepository;
    private final Provider notebookCenter;
    private final Provider prefs;
    private final Provider retentionRepository;
    private final Provider spiralRepository;
    private final Provider tagCenter;

    /**
     * The constructor order differs from the field declaration order but matches the argument
     * order of the ReviewViewModel constructor in create; all parameters share the raw Provider
     * type, so a swapped argument only surfaces as a ClassCastException when create runs.
     */
    public ReviewViewModelFactoryImpl(Provider getSpiralsForReviewUseCase, Provider spiralRepository, Provider noteObserverRepository, Provider retentionRepository, Provider noteLoader, Provider neuraRepository, Provider tagCenter, Provider notebookCenter, Provider prefs) {
        this.getSpiralsForReviewUseCase = getSpiralsForReviewUseCase;
        this.spiralRepository = spiralRepository;
        this.noteObserverRepository = noteObserverRepository;
        this.retentionRepository = retentionRepository;
        this.noteLoader = noteLoader;
        this.neuraRepository = neuraRepository;
        this.tagCenter = tagCenter;
        this.notebookCenter = notebookCenter;
        this.prefs = prefs;
    }

    @Override // com.melrolio.torrelia.features.review.presentation.ReviewViewModel.ReviewViewModelFactory
    public ReviewViewModel create(int id, ReviewType reviewType, boolean enabled) {
        return new ReviewViewModel((StudyQueueUseCase) this.getSpiralsForReviewUseCase.get(), (SpiralRepository) this.spiralRepository.get(), (NoteObserverRepository) this.noteObserverRepository.get(), (RetentionRepository) this.retentionRepository.get(), (NoteLoader) this.noteLoader.get(), (FeedbackRepository) this.neuraRepository.get(), (TagCenter) this.tagCenter.get(), (NotebookCenter) this.notebookCenter.get(), (SettingsStore) this.prefs.get(), id, reviewType, enabled);
    }
}
