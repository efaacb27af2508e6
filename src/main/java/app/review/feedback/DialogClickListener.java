/*
 * Click listener that captures a RatingDialogController together with a dialog, its text view, two
 * floating buttons, a material button and a context. On every click it forwards all of these, plus
 * the clicked view, to the static RatingDialogController.onThumbsUp. The fields are final, so an
 * instance always acts on the same dialog and views it was built with.
 */
package app.review.feedback;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class DialogClickListener implements View.OnClickListener{
    public final RatingDialogController presenter;
    public final MaterialDialog dialog;
    public final TextView textView;
    public final FloatingActionButton primaryFab;
    public final FloatingActionButton secondaryFab;
    public final MaterialButton button;
    public final Context context;

    public DialogClickListener(RatingDialogController presenter, MaterialDialog dialog, TextView textView, FloatingActionButton primaryFab, FloatingActionButton secondaryFab, MaterialButton button, Context context) {
        this.presenter = presenter;
        this.dialog = dialog;
        this.textView = textView;
        this.primaryFab = primaryFab;
        this.secondaryFab = secondaryFab;
        this.button = button;
        this.context = context;
    }

    @Override
    public final void onClick(View it) {
        // The controller goes in as an explicit first argument because onThumbsUp is static, and
        // the clicked view is passed last.
        RatingDialogController.onThumbsUp(presenter, dialog, textView, primaryFab, secondaryFab, button, context, it);
    }
}
