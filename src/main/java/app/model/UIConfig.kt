package app.model

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.norravo.common.ads.adapter.R
import com.bumptech.glide.Glide
import com.google.gson.annotations.SerializedName

/**
 * Holds UI configuration settings.
 * Responsible for managing dynamic UI elements like background images and colors.
 *
 * @param backgroundColor Hex color for the background
 * @param backgroundImageRes Local image resource ID for the background, used when [backgroundImageUrl] is not set
 * @param backgroundImageUrl Remote image URL for the background
 * @param phoneSampleImageRes Local image resource ID for the phone sample, used when [phoneSampleImageUrl] is not set
 * @param phoneSampleImageUrl Remote image URL for the phone sample
 * @param colorContent1st Hex color for the first content text
 * @param paymentGeneralHighLightColor Hex color for the payment general highlight
 * @param colorContent3rd Hex color for the third content text
 * @param colorDividerDivider Hex color for the divider
 * @param paymentGeneralPackSelect Hex color for the payment pack select
 * @param colorFill1st Hex color for the first fill color
 * @param paymentGeneralCta Hex color for the payment call-to-action
 * @param paymentGeneralOnCta Hex color for the payment on call-to-action
 * @param colorContent2nd Hex color for the second content text
 * @param paymentGeneralFeatureHighlightBg Hex color for the payment feature highlight background
 * @param paymentGeneralCountdownBg Hex color for the payment countdown background
 * @param paymentGeneralCountdown Hex color for the payment countdown
 */
data class UIConfig(
    @SerializedName("background_color") private val backgroundColor: String? = null,
    @SerializedName("background_image_res") private val backgroundImageRes: Int? = null,
    @SerializedName("background_image_url") private val backgroundImageUrl: String? = null,
    @SerializedName("phone_sample_image_res") private val phoneSampleImageRes: Int? = null,
    @SerializedName("phone_sample_image_url") private val phoneSampleImageUrl: String? = null,
    @SerializedName("color_content_1st") private val colorContent1st: String? = null,
    @SerializedName("payment_general_high_light_color") private val paymentGeneralHighLightColor: String? = null,
    @SerializedName("color_content_3rd") private val colorContent3rd: String? = null,
    @SerializedName("color_divider_divider") private val colorDividerDivider: String? = null,
    @SerializedName("payment_general_pack_select") private val paymentGeneralPackSelect: String? = null,
    @SerializedName("color_fill_1st") private val colorFill1st: String? = null,
    @SerializedName("payment_general_cta") private val paymentGeneralCta: String? = null,
    @SerializedName("payment_general_on_cta") private val paymentGeneralOnCta: String? = null,
    @SerializedName("color_content_2nd") private val colorContent2nd: String? = null,
    @SerializedName("payment_general_feature_highlight_bg") private val paymentGeneralFeatureHighlightBg: String? = null,
    @SerializedName("payment_general_countdown_bg") private val paymentGeneralCountdownBg: String? = null,
    @SerializedName("payment_general_countdown") private val paymentGeneralCountdown: String? = null,
    // Remove ads item styling
    @SerializedName("remove_ads_item_text_color") private val removeAdsItemTextColor: String? = null,
    @SerializedName("remove_ads_item_stroke_start_color") private val removeAdsItemStrokeStartColor: String? = null,
    @SerializedName("remove_ads_item_stroke_end_color") private val removeAdsItemStrokeEndColor: String? = null,
    @SerializedName("remove_ads_item_bg_start_color") private val removeAdsItemBgStartColor: String? = null,
    @SerializedName("remove_ads_item_bg_end_color") private val removeAdsItemBgEndColor: String? = null,
    @SerializedName("color_inline_highlight") private val colorInlineHighlight: String? = null,
) {
    /**
     * Loads the background image (URL first, then resource) into an ImageView, or hides it if neither is set
     * @param imageView The ImageView to load the image into
     */
    fun loadBackgroundImage(imageView: ImageView) {
        // The URL branch is checked first, so a URL wins even when a resource id is also set.
        // Reordering the branches would change which image is shown.
        when {
            backgroundImageUrl != null -> {
                Glide.with(imageView).load(backgroundImageUrl).into(imageView)
                // Visibility is set right away, not when the load finishes, so the view shows
                // while Glide is still fetching.
                imageView.visibility = View.VISIBLE
            }
            backgroundImageRes != null -> {
                Glide.with(imageView).load(backgroundImageRes).into(imageView)
                imageView.visibility = View.VISIBLE
            }
            else -> {
                // Clears any earlier image so a reused view shows nothing stale before it is
                // hidden.
                imageView.setImageBitmap(null)
                imageView.visibility = View.GONE
            }
        }
    }

    /**
     * Sets the background color of a View, falling back to the default color when missing or invalid
     * @param viewBinding The View to set the background color to
     */
    fun applyBackgroundColor(viewBinding: View) {
        // A null value and an unparseable value end in the same default color.
        backgroundColor?.let {
            // Color.parseColor throws IllegalArgumentException for strings it can't read, such as
            // "#12345". Catching it lets a bad config value fall back to the default instead of
            // crashing.
            val color = try {
                Color.parseColor(it)
            } catch (e: Exception) {
                viewBinding.context.getColor(R.color.background_color)
            }
            viewBinding.setBackgroundColor(color)
        } ?: viewBinding.setBackgroundColor(viewBinding.context.getColor(R.color.background_color))
    }

    /**
     * Loads a phone sample image with optional placeholder, falling back to resource/clearing as needed.
     * @param imageView The ImageView to load into
     * @param placeholderRes Optional drawable resource used as placeholder/error while loading
     */
    fun loadPhoneSampleImage(imageView: ImageView, placeholderRes: Int?) {
        when {
            phoneSampleImageUrl != null -> {
                val req = Glide.with(imageView).load(phoneSampleImageUrl)
                // The placeholder also serves as the error image, so a failed download keeps
                // showing the placeholder instead of an empty view.
                if (placeholderRes != null) {
                    req.placeholder(placeholderRes).error(placeholderRes).into(imageView)
                } else {
                    req.into(imageView)
                }
                // Visibility is set before the request completes, as in loadBackgroundImage.
                imageView.visibility = View.VISIBLE
            }
            // placeholderRes is ignored on this branch. Only URL loads get a placeholder.
            phoneSampleImageRes != null -> {
                Glide.with(imageView).load(phoneSampleImageRes).into(imageView)
                imageView.visibility = View.VISIBLE
            }
            else -> {
                imageView.setImageBitmap(null)
                imageView.visibility = View.GONE
            }
        }
    }

    // Resolve with fallback to the library's default colors
    fun resolveBackgroundColor(context: Context): Int =
        backgroundColor?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: context.getColor(R.color.background_color)

    // Each resolve function follows the same rule. It parses the configured string, and if the
    // value is null or parseColor fails, it returns the matching R.color default. So "#FF0000"
    // gives 0xFFFF0000, and "#80FF0000" keeps alpha 0x80.
    fun resolveColorContent1st(context: Context): Int =
        colorContent1st?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: context.getColor(R.color.color_content_1st)

    fun resolveColorContent2nd(context: Context): Int =
        colorContent2nd?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: context.getColor(R.color.color_content_2nd)

    fun resolveColorContent3rd(context: Context): Int =
        colorContent3rd?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: context.getColor(R.color.color_content_3rd)

    fun resolveColorDivider(context: Context): Int =
        colorDividerDivider?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: context.getColor(R.color.color_divider_divider)

    fun resolveColorFill1st(context: Context): Int =
        colorFill1st?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: context.getColor(R.color.color_fill_1st)

    // colorInlineHighlight is also exposed unparsed through getColorInlineHighlight. Only this
    // function applies the fallback.
    fun resolveColorInlineHighlight(context: Context): Int =
        colorInlineHighlight?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: context.getColor(R.color.color_inline_highlight)

    fun resolvePaymentGeneralCountdown(context: Context): Int =
        paymentGeneralCountdown?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: context.getColor(R.color.payment_general_countdown)

    // The run block behaves like the plain elvis fallback used by the other resolvers.
    fun resolvePaymentGeneralCountdownBg(context: Context): Int =
        paymentGeneralCountdownBg?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: run {
            context.getColor(R.color.payment_general_countdown_bg)
        }

    fun resolvePaymentGeneralCta(context: Context): Int =
        paymentGeneralCta?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: run {
            context.getColor(R.color.payment_general_cta)
        }

    fun resolvePaymentGeneralFeatureHighlightBg(context: Context): Int =
        paymentGeneralFeatureHighlightBg?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: context.getColor(R.color.payment_general_feature_highlight_bg)

    fun resolvePaymentGeneralHighLightColor(context: Context): Int =
        paymentGeneralHighLightColor?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: context.getColor(R.color.payment_general_high_light_color)

    fun resolvePaymentGeneralOnCta(context: Context): Int =
        paymentGeneralOnCta?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: context.getColor(R.color.payment_general_on_cta)

    fun resolvePaymentGeneralPackSelect(context: Context): Int =
        paymentGeneralPackSelect?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: context.getColor(R.color.payment_general_pack_select)

    // Remove ads item styling getters (raw nullable)
    fun getRemoveAdsItemTextColor(): String? = removeAdsItemTextColor
    // These getters return the raw configured strings with no parsing or default, so callers must
    // handle null and invalid values themselves.
    fun getRemoveAdsItemStrokeStartColor(): String? = removeAdsItemStrokeStartColor
    fun getRemoveAdsItemStrokeEndColor(): String? = removeAdsItemStrokeEndColor
    fun getRemoveAdsItemBgStartColor(): String? = removeAdsItemBgStartColor
    fun getRemoveAdsItemBgEndColor(): String? = removeAdsItemBgEndColor
    fun getColorInlineHighlight(): String? = colorInlineHighlight
}
