/*
 * Checks how PremiumManager sets premium state from RevenueCat's shared Purchases instance.
 * state() runs the main looper to idle and then reads the manager's isPremium LiveData together
 * with three settings: the premium flag, the retention interface and the daily queue limit.
 * RecordingAnalytics keeps each user property as "name=value" and each event by name, so their
 * order can be checked.
 */
package com.melrolio.torrelia.features.premium

import android.app.Application
import android.os.Looper
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.features.RecordingAnalytics
import com.melrolio.torrelia.features.toast.ToastPresenter
import com.revenuecat.purchases.Purchases
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PremiumManagerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val prefs = SettingsStore(app)
    private val analytics = RecordingAnalytics()
    private val billing = PremiumManager(prefs, analytics, ToastPresenter(app), app)

    private fun state(): List<Any?> {
        shadowOf(Looper.getMainLooper()).idle()
        return listOf(billing.isPremium().value, prefs.isPremium, prefs.studyRetentionInterface, prefs.todaysQueueLimit)
    }

    @Test
    fun setupLeavesTheAppUnpaidUntilAnEntitlementIsGranted() {
        // Paid values are set first, so the test can show that setup overrides them.
        prefs.isPremium = true
        prefs.studyRetentionInterface = 2
        prefs.todaysQueueLimit = 30

        billing.setup()
        // Without an entitlement, setup sets premium false, the retention interface to 1 and the
        // queue limit to 0.
        assertEquals(listOf(false, false, 1, 0), state())

        Purchases.sharedInstance.grantEntitlementForTest("pro")
        // The "pro" entitlement turns premium on, and the other two settings stay at 1 and 0.
        assertEquals(listOf(true, true, 1, 0), state())
        // The false premium property comes first, then the premium_present event and the true
        // property.
        assertEquals(listOf("isPremium=false", "premium_present", "isPremium=true"), analytics.recorded)
    }
}
