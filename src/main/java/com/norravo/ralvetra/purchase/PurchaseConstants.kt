/*
 * Holds string constants that name methods, one for ads and one for notifications.
 */
package com.norravo.ralvetra.purchase

object PurchaseConstants {
    const val METHOD_ADS = "view_ad"
    const val METHOD_NOTIFICATION = "notification"
}
