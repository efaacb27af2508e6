// Plain stand-in for RevenueCat's UpdatedCustomerInfoListener (not the library's code): told when the customer's entitlements change.
package com.revenuecat.purchases.interfaces

import com.revenuecat.purchases.CustomerInfo

fun interface UpdatedCustomerInfoListener {
    fun onReceived(customerInfo: CustomerInfo)
}
