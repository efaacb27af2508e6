/*
 * Shows the premium upsell screen. It has a carousel of four images and two buttons that pass the
 * purchase and the restore to the injected PremiumManager. The activity gets its dependencies by
 * casting the application context to PremiumComponentProvider, so the application must implement
 * that interface. Other screens open it through newIntent, as the review options sheet does for
 * free users.
 */
package com.melrolio.torrelia.features.premium.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.melrolio.torrelia.core.presentation.DataBindingActivity
import com.melrolio.torrelia.domain.analytics.Analytics
import com.melrolio.torrelia.features.premium.PremiumDrawables
import com.melrolio.torrelia.features.premium.PremiumLayouts
import com.melrolio.torrelia.features.premium.PremiumManager
import com.melrolio.torrelia.features.premium.databinding.ActivityPremiumBinding
import app.premium.PremiumComponentProvider
import javax.inject.Inject
import org.imaginativeworld.whynotimagecarousel.model.CarouselItem

class PremiumActivity : DataBindingActivity<ActivityPremiumBinding>() {

  /**
   * Set by the premium component's inject call in onCreate. Reading it before that call throws
   * UninitializedPropertyAccessException.
   */
  @Inject lateinit var analytics: Analytics

  @Inject lateinit var billing: PremiumManager

  companion object {
    fun newIntent(context: Context) = Intent(context, PremiumActivity::class.java)
  }

  override fun layoutId() = PremiumLayouts.activity_premium

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    supportActionBar?.setDisplayShowTitleEnabled(false)

    (applicationContext as PremiumComponentProvider).premiumComponent().inject(this)

    with(binding as ActivityPremiumBinding) {
      // Each drawable id becomes one CarouselItem, so the carousel shows the four images in the
      // order of this list.
      carousel.setData(
        listOf(PremiumDrawables.premium1, PremiumDrawables.premium2, PremiumDrawables.premium3, PremiumDrawables.premium4)
          .map { CarouselItem(it) }
      )
      // The purchase and the restore report back through PremiumManager's toasts and its
      // isPremium LiveData.
      tryIt.setOnClickListener { billing.goPremium(this@PremiumActivity) }
      restore.setOnClickListener { billing.restorePurchases() }
    }
  }
}
