/*
 * Builds the review options bottom sheet from a custom layout, fills it from SettingsStore and
 * writes each change straight back. The radio group's child index is the stored interface value
 * and also the index into images, so the order of the radio buttons in the layout must match the
 * image list. Only interface changes call changed. The sounds switch does not need to, because
 * ReviewActivity reads prefs.sounds on each answer.
 */
package com.melrolio.torrelia.features.review.presentation

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.SwitchCompat
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.google.android.material.button.MaterialButton
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.domain.analytics.Analytics
import com.melrolio.torrelia.features.premium.presentation.PremiumActivity
import com.melrolio.torrelia.features.review.DrawableIds
import com.melrolio.torrelia.features.review.LayoutIds
import com.melrolio.torrelia.features.review.ViewIds
import com.melrolio.torrelia.features.toast.ToastPresenter

/**
 * Options sheet of the review screen: the grading buttons (prefs.studyRetentionInterface, 0 slider,
 * 1 good/bad, 2 four buttons; free users see the premium button instead) and the sounds switch.
 * changed runs after each change so the screen can apply it.
 */
class ReviewOptions(
    private val analytics: Analytics,
    private val toast: ToastPresenter,
    private val prefs: SettingsStore
) {
    /**
     * Preview images in interface order: index 0 is the slider, 1 the two buttons and 2 the four
     * buttons.
     */
    private val images = listOf(DrawableIds.ui_slider, DrawableIds.ui_two, DrawableIds.ui_four)

    fun show(context: Context, changed: () -> Unit) {
        analytics.logEvent("review_options_show")
        val dialog = MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT))
        dialog.customView(LayoutIds.layout_review_options)
        val view = dialog.getCustomView()
        val image = view.findViewById<ImageView>(ViewIds.interfaceImage)
        val choice = view.findViewById<RadioGroup>(ViewIds.retentionInterface)
        val premium = view.findViewById<MaterialButton>(ViewIds.premiumButtonInterface)
        val sounds = view.findViewById<SwitchCompat>(ViewIds.soundOptions)

        // The clamp keeps an out-of-range stored value from going past the image list or the radio
        // children. A stored 5 shows entry 2.
        val current = prefs.studyRetentionInterface.coerceIn(0, 2)
        image.setImageResource(images[current])
        (choice.getChildAt(current) as RadioButton).isChecked = true
        // Free users get the premium button in place of the radio group. It closes the sheet
        // before opening PremiumActivity.
        if (!prefs.isPremium) {
            choice.visibility = View.GONE
            premium.visibility = View.VISIBLE
            premium.setOnClickListener {
                dialog.dismiss()
                context.startActivity(PremiumActivity.newIntent(context))
            }
        }
        // Saves the checked button's position in the group as the interface value, updates the
        // preview and calls changed so the review screen redraws the card.
        choice.setOnCheckedChangeListener { group, id ->
            val index = group.indexOfChild(group.findViewById(id))
            prefs.studyRetentionInterface = index
            image.setImageResource(images[index])
            analytics.logEvent("review_options_interface", mapOf("interface" to index.toString()))
            changed()
        }
        sounds.isChecked = prefs.sounds
        // The switch writes prefs.sounds at once and confirms it with a toast.
        sounds.setOnCheckedChangeListener { _, on ->
            prefs.sounds = on
            toast.show(if (on) "Sounds on" else "Sounds off")
        }
        dialog.show()
    }
}
