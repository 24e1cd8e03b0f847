package com.norravo.common.ads.adapter.remote.dto

import com.google.gson.annotations.SerializedName
import com.norravo.common.ads.adapter.billing.models.SubscType

/**
 * The user record the backend keeps per device. credit -1 means "not loaded yet" (callers filter
 * it out of userDataFlow). subType: 0 free, 1 basic, 2 premium; it counts only while isActive.
 */
data class UserData(
    @SerializedName("credit")
    val credit: Int = -1,
    @SerializedName("is_active")
    val isActive: Boolean = false,
    @SerializedName("sub_type")
    val subType: Int = 0,
    @SerializedName("image_credit")
    val imageCredit: Int = 0,
    @SerializedName("is_premium_theme")
    val premiumTheme: Boolean = false,
    @SerializedName("is_premium_ai")
    val premiumAi: Boolean = false,
    @SerializedName("product_id")
    val productId: String = "",
    @SerializedName("purchase_token")
    val purchaseToken: String = "",
) {
    val subscType: SubscType
        get() = if (!isActive) SubscType.FREE else when (subType) {
            1 -> SubscType.BASIC
            2 -> SubscType.PREMIUM
            else -> SubscType.FREE
        }

    /** Any paid subscription (basic or premium) that is active. */
    val isPremium: Boolean get() = subscType != SubscType.FREE

    @JvmName("isPremiumCall")
    fun isPremium(): Boolean = isPremium

    val isPro: Boolean get() = isPremium

    val proType: Int get() = subscType.ordinal

    /** The user's plan as the banner filter compares it: USER_FREE_PLAN (0) with no active subscription. */
    fun getPlan(): Int = proType

    val isPremiumTheme: Boolean get() = premiumTheme || isPremium

    /** The coins the theme store counts: the user's one balance (RemoteClient.getCredit, which BriveNixDialog compares). */
    val creditTheme: Int get() = credit

    val isPremiumAi: Boolean get() = premiumAi

    @JvmName("isPremiumAiCall")
    fun isPremiumAi(): Boolean = premiumAi

    /** The chat credit the AI page's top bar counts (-1 until the backend answers). */
    val creditWithPremium: Int get() = credit
}
