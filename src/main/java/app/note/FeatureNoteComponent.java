/*
 * Groups injection for the note feature's priming preview and spiral detail screens, hands out the
 * detail view model's factory, and is built through an argument-free Factory.
 */
package app.note;

import com.melrolio.torrelia.features.note.presentation.PrimingPreviewActivity;
import com.melrolio.torrelia.features.note.presentation.SpiralDetailActivity;
import com.melrolio.torrelia.features.note.presentation.SpiralDetailFragment;
import com.melrolio.torrelia.features.note.presentation.SpiralDetailViewModel;

public interface FeatureNoteComponent {

  /**
   * Returns a factory, not an instance, so callers construct the view model themselves.
   */
  SpiralDetailViewModel.Factory getSpiralDetailViewModel();

  void inject(PrimingPreviewActivity primingPreviewActivity);

  void inject(SpiralDetailActivity spiralDetailActivity);

  void inject(SpiralDetailFragment spiralDetailFragment);

  interface Factory {
    FeatureNoteComponent create();
  }

}
