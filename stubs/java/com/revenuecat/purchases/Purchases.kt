// Plain stand-in for RevenueCat billing (not the library's code): answers unpaid; purchase and restore grant nothing, only a test's own grantEntitlementForTest call does.
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener

enum class LogLevel { DEBUG }

enum class PurchasesErrorCode { PurchaseNotAllowedError }

class PurchasesError(val code: PurchasesErrorCode)

class EntitlementInfo(val isActive: Boolean)

class CustomerInfo(val entitlements: Map<String, EntitlementInfo>)

/**
 * MONTHLY's identifier is "monthly" here, while RevenueCat's is "$rc_monthly", so a getPackage
 * lookup by the library's identifier throws against this offering.
 */
enum class PackageType(val identifier: String?) { MONTHLY("monthly") }

class Package(val identifier: String)

class Offering(val availablePackages: List<Package>) {
    fun getPackage(identifier: String): Package = availablePackages.first { it.identifier == identifier }
}

class Offerings(val current: Offering?)

class StoreTransaction

class PurchasesConfiguration private constructor(val context: Context, val apiKey: String) {
    class Builder(private val context: Context, private val apiKey: String) {
        fun build() = PurchasesConfiguration(context, apiKey)
    }
}

class Purchases private constructor(val configuration: PurchasesConfiguration) {
    var updatedCustomerInfoListener: UpdatedCustomerInfoListener? = null
    private val activeEntitlements = mutableSetOf<String>()

    internal val customerInfo: CustomerInfo
        get() = CustomerInfo(activeEntitlements.associateWith { EntitlementInfo(true) })

    /** For tests only: grants the entitlement and tells the listener, as a completed purchase would. */
    fun grantEntitlementForTest(identifier: String) {
        activeEntitlements += identifier
        updatedCustomerInfoListener?.onReceived(customerInfo)
    }

    companion object {
        @JvmStatic
        var logLevel = LogLevel.DEBUG

        @JvmStatic
        lateinit var sharedInstance: Purchases
            private set

        @JvmStatic
        fun configure(configuration: PurchasesConfiguration): Purchases =
            Purchases(configuration).also { sharedInstance = it }
    }
}

fun Purchases.getCustomerInfoWith(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) =
    onSuccess(customerInfo)

/**
 * No fetch happens here: onError is never called, and the current offering always holds exactly
 * one monthly package, unlike RevenueCat, which loads offerings from its server.
 */
fun Purchases.getOfferingsWith(onError: (PurchasesError) -> Unit, onSuccess: (Offerings) -> Unit) =
    onSuccess(Offerings(Offering(listOf(Package(PackageType.MONTHLY.identifier!!)))))

/** There is no store here: every purchase fails as not allowed, and nothing is granted. */
fun Purchases.purchasePackageWith(
    activity: Activity,
    packageToPurchase: Package,
    onError: (PurchasesError, Boolean) -> Unit,
    onSuccess: (StoreTransaction, CustomerInfo) -> Unit
) = onError(PurchasesError(PurchasesErrorCode.PurchaseNotAllowedError), false)

fun Purchases.restorePurchasesWith(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) =
    onSuccess(customerInfo)
