/*
 * Tracks whether the user holds an active "pro" entitlement through the RevenueCat Purchases SDK
 * and exposes the result as LiveData. setup must run before the other methods, because it
 * configures the shared Purchases instance, registers an update listener and fetches the current
 * customer info. Every path (the listener, a successful purchase, a restore and the initial fetch)
 * ends in consumePurchases, which updates the LiveData, the stored preference and analytics.
 * goPremium fetches offerings and buys the monthly package of the current offering, and errors on
 * that path are only logged to analytics.
 */
package com.melrolio.torrelia.features.premium

import android.app.Activity
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.domain.analytics.Analytics
import com.melrolio.torrelia.features.toast.ToastPresenter
import com.melrolio.torrelia.features.toast.ToastType
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.LogLevel
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import com.revenuecat.purchases.purchasePackageWith
import com.revenuecat.purchases.restorePurchasesWith

class PremiumManager(
    val prefs: SettingsStore,
    val analytics: Analytics,
    val toast: ToastPresenter,
    val application: Application
) {
    /**
     * Starts false until the first customer info arrives; postValue lets SDK callbacks update it
     * from any thread.
     */
    private val isPremium: MutableLiveData<Boolean> = MutableLiveData(false)

    private val purchaserInfoListener = UpdatedCustomerInfoListener { customerInfo ->
        consumePurchases(customerInfo)
    }

    /**
     * A missing or inactive "pro" entitlement counts as not premium and also resets premium-only
     * settings; restorePurchases uses the returned flag to choose its toast.
     */
    private fun consumePurchases(info: CustomerInfo): Boolean {
        val success = info.entitlements["pro"]?.isActive ?: false
        return if (success) {
            isPremium.postValue(true)
            prefs.isPremium = true
            analytics.logEvent("premium_present")
            analytics.setUserProperty("isPremium", "true")
            true
        } else {
            isPremium.postValue(false)
            prefs.isPremium = false
            lostPremiumActions()
            analytics.setUserProperty("isPremium", "false")
            false
        }
    }

    private fun purchase(activity: Activity, p: Package) {
        Purchases.sharedInstance.purchasePackageWith(
            activity,
            p,
            onError = { error, userCancelled ->
                val errorString =
                    if (userCancelled) "premium_purchase_package_user_cancelled" else "premium_purchase_package_${error.code}"
                analytics.logException(errorString)
            },
            onSuccess = { _, purchaserInfo ->
                analytics.logEvent("premium_purchase_completed")
                consumePurchases(purchaserInfo)
            })
    }

    fun goPremium(activity: Activity) {
        analytics.logEvent("premium_flow_start")
        Purchases.sharedInstance.getOfferingsWith({ error ->
            analytics.logException("premium_get_offerings_${error.code}")
        }, { offerings ->
            offerings.current?.let { purchase(activity, it.getPackage(PackageType.MONTHLY.identifier!!)) }
        })
    }

    fun isPremium(): MutableLiveData<Boolean> {
        return isPremium
    }

    /**
     * Runs on every non-active customer info, not only when premium is lost, so these settings are
     * reset again each time.
     */
    fun lostPremiumActions() {
        prefs.studyRetentionInterface = 1
        prefs.todaysQueueLimit = 0
    }

    fun restorePurchases() {
        toast.show("Restoring. Please Wait.")
        Purchases.sharedInstance.restorePurchasesWith({
            analytics.logException("premium_restore_failed_${it.code}")
            toast.show("Please Try again, contact support if still not working.")
        }, {
            analytics.logEvent("premium_restore_transactions")
            if (consumePurchases(it))
                toast.show("Subscription Restored", type = ToastType.POSITIVE)
            else
                toast.show("No Subscriptions to restore")
        })
    }

    fun setup() {
        Purchases.logLevel = LogLevel.DEBUG
        Purchases.configure(
            PurchasesConfiguration.Builder(application, "REVENUECAT_API_KEY")
                .build()
        )
        // sharedInstance is only usable after configure, so the listener and the fetch come after
        // it.
        Purchases.sharedInstance.updatedCustomerInfoListener = this.purchaserInfoListener
        Purchases.sharedInstance.getCustomerInfoWith({ error ->
            analytics.logException("premium_status_failed_${error.code}")
        }, { purchaserInfo ->
            this.consumePurchases(purchaserInfo)
        })
    }
}
