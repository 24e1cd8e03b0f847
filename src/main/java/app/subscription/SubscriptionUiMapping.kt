/*
 * Extension properties and functions map SubscType and SubscPack to the drawable, color and string
 * resources of the subscription UI. Most SubscType lookups give FREE and BASIC the same basic
 * resource and PREMIUM its own. packIcon, packColor and packName give FREE its own entry. The
 * SubscPack properties check purchased first and return the purchased resource whatever the type.
 */
package app.subscription

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.norravo.common.ads.adapter.R
import com.norravo.common.ads.adapter.billing.models.SubscPack
import com.norravo.common.ads.adapter.billing.models.SubscType

val SubscType.headerIcon: Int get() = when(this) {
    SubscType.FREE -> R.drawable.header_icon_basic
    SubscType.BASIC -> R.drawable.header_icon_basic
    SubscType.PREMIUM -> R.drawable.header_icon_premium
}

val SubscType.badgeIcon: Int get() = when(this) {
    SubscType.FREE -> R.drawable.badge_icon_basic
    SubscType.BASIC -> R.drawable.badge_icon_basic
    SubscType.PREMIUM -> R.drawable.badge_icon_premium
}

/**
 * A purchased pack of any type gets pack_icon_purchased. Only unpurchased packs reach the when.
 */
val SubscPack.packIcon: Int get() = if (purchased) R.drawable.pack_icon_purchased else when (type) {
    SubscType.FREE -> R.drawable.pack_icon_free
    SubscType.BASIC -> R.drawable.pack_icon_basic
    SubscType.PREMIUM -> R.drawable.pack_icon_premium
}

val SubscType.cardIcon: Int get() = when(this) {
    SubscType.FREE -> R.drawable.card_icon_basic
    SubscType.BASIC -> R.drawable.card_icon_basic
    SubscType.PREMIUM -> R.drawable.card_icon_premium
}

val SubscPack.packBackground: Int get() = if (purchased) R.drawable.pack_background_purchased else when(type) {
    SubscType.FREE -> R.drawable.pack_background_basic
    SubscType.BASIC -> R.drawable.pack_background_basic
    SubscType.PREMIUM -> R.drawable.pack_background_premium
}

/**
 * Resolves the color through the given context at call time, so themed or night color resources
 * follow that context.
 */
fun SubscType.packColor(context: Context): Int = when(this) {
    SubscType.FREE -> context.getColor(R.color.pack_color_free)
    SubscType.BASIC -> context.getColor(R.color.pack_color_basic)
    SubscType.PREMIUM -> context.getColor(R.color.pack_color_premium)
}

val SubscType.statusIcon: Int get() = when(this) {
    SubscType.FREE -> R.drawable.status_icon_basic
    SubscType.BASIC -> R.drawable.status_icon_basic
    SubscType.PREMIUM -> R.drawable.status_icon_premium
}

val SubscPack.packLogo: Int get() = if (purchased) R.drawable.pack_logo_purchased else when(type) {
    SubscType.FREE -> R.drawable.pack_logo_basic
    SubscType.BASIC -> R.drawable.pack_logo_basic
    SubscType.PREMIUM -> R.drawable.pack_logo_premium
}

/**
 * FREE has a separate string resource, unlike the icon lookups that reuse the basic resources.
 */
fun SubscType.packName(context: Context): String = when(this) {
    SubscType.FREE -> context.getString(R.string.free)
    SubscType.BASIC -> context.getString(R.string.basic_package)
    SubscType.PREMIUM -> context.getString(R.string.premium_package)
}

val SubscType.bannerIcon: Int get() = when(this) {
    SubscType.FREE -> R.drawable.banner_icon_basic
    SubscType.BASIC -> R.drawable.banner_icon_basic
    SubscType.PREMIUM -> R.drawable.banner_icon_premium
}

val SubscType.tagIcon: Int get() = when(this) {
    SubscType.FREE -> R.drawable.tag_icon_basic
    SubscType.BASIC -> R.drawable.tag_icon_basic
    SubscType.PREMIUM -> R.drawable.tag_icon_premium
}

val SubscPack.packBadge: Int get() = if (purchased) R.drawable.pack_badge_purchased else when(type) {
    SubscType.FREE -> R.drawable.pack_badge_basic
    SubscType.BASIC -> R.drawable.pack_badge_basic
    SubscType.PREMIUM -> R.drawable.pack_badge_premium
}

/**
 * Places the drawable in the start slot, which is on the right in RTL layouts, using its intrinsic
 * size. The top, end and bottom slots are set to null, clearing any drawables already there.
 */
fun TextView.setCompoundIcon(iconRes: Int) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(
        ContextCompat.getDrawable(context, iconRes), null, null, null,
    )
}
