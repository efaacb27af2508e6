/*
 * Component contract for the review feature: it injects a ReviewActivity and exposes the
 * ReviewViewModel factory, and its nested no-argument factory creates it.
 */
package app.review;

import com.melrolio.torrelia.features.review.presentation.ReviewActivity;
import com.melrolio.torrelia.features.review.presentation.ReviewViewModel;

public interface ReviewComponent {

    /**
     * Returns the view-model factory type rather than a view model, so callers still build the
     * view model from it.
     */
    ReviewViewModel.ReviewViewModelFactory getReviewViewModel();

    void inject(ReviewActivity activity);

    interface ReviewComponentFactory {
        ReviewComponent create();
    }
}
