/*
 * Builds and drives one native-ad card inside a FrameLayout supplied by the caller. The
 * constructor inflates a shell layout chosen by ad type, keeps references to the card, the ad
 * container and the shimmer placeholder, and styles them from a NativeAdConfig. After that,
 * updateState switches the card between its loading, shown and hidden looks. renderAd (or applyAd)
 * inflates or reuses a NativeAdView, registers its child views on a NativeAdViewBinder, styles
 * them and binds the Yandex ad to them. When no ad is available and the config uses SHOW_CROSS, a
 * fallback promotional card is filled from a remote JSON payload instead. clearAdsView removes the
 * views and nulls the held views, context and ad holder, so later renderAd and updateState calls
 * return early and posted UI work is dropped.
 */
package com.norravo.common.yandex.adslib.nativead

import com.norravo.common.ads.adapter.nativead.FailedNativeType as AdVisibility
import nativeads.NativeAdConfig
import com.norravo.common.ads.adapter.nativead.NativeType as NativeAdType
import app.ads.AdsFailPoint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Outline
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity
import com.norravo.common.yandex.adslib.R
import com.norravo.common.yandex.adslib.extsions.RatingView
import com.norravo.common.yandex.adslib.extsions.TextViewRatingAdapter
import com.norravo.common.yandex.adslib.extsions.dpToPx
import com.norravo.common.yandex.adslib.extsions.hide
import com.norravo.common.yandex.adslib.extsions.makeInvisible
import com.norravo.common.yandex.adslib.extsions.show
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yandex.mobile.ads.nativeads.MediaView
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdException
import com.yandex.mobile.ads.nativeads.NativeAdMedia
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import androidx.palette.graphics.Palette
import ads3.AppConfig
import viewutils.setMargins

/**
 * View work has to run on the main thread, so the background helpers send their results back
 * through safeUpdateUi or a main-looper Handler. The frame passed in is emptied and reused as
 * rootLayout.
 */
class NativeAdHelper(
    mFrameLayout: FrameLayout,
    nativeConfig: NativeAdConfig,
    context: Context
) {

    /**
     * Set in init. For the R.layout.i shell it is a child found under R.id.t. For every other
     * shell it is the inflated root cast to CardView, and it is null if that root is not a
     * CardView. clearAdsView sets it back to null.
     */
    private var cardView: CardView?
    private var adContainer: FrameLayout?
    var rootLayout: FrameLayout?
        private set
    /**
     * Placeholder shown while loading. It is looked up inside cardView, so it is null whenever
     * cardView is null, and styleCard then does nothing.
     */
    private var shimmerLayout: ShimmerFrameLayout?
    var context: Context?
        private set
    /**
     * Bound to the main looper, so work posted by safeUpdateUi runs on the UI thread even when it
     * is queued from a worker thread.
     */
    private var mainHandler: Handler? = Handler(Looper.getMainLooper())
    /**
     * Set only by clearAdsView. safeUpdateUi checks it when a posted task runs, which drops work
     * that was queued before teardown.
     */
    private var destroyed = false

    var config: NativeAdConfig?
        private set
    /**
     * Last state handed to updateState. It is recorded only while rootLayout is non-null, so calls
     * made after clearAdsView leave it unchanged.
     */
    var state: AdLoadState? = null
        private set
    /**
     * True once the SHOW_CROSS fallback card has been inflated. Further renderAd calls with a null
     * ad then only refresh its rating instead of inflating it again. Binding a real ad resets it
     * to false.
     */
    private var crossShown = false
    /**
     * Holder whose ad is currently bound. renderAd compares the incoming ad with this one to
     * decide whether to bind again or only refresh. canApplyBlur reads its media.
     */
    var adHolder: NativeAdHolder? = null
        private set

    /**
     * The order matters: inflate the shell, look up the container and shimmer inside the card,
     * attach the view to the frame, and only then style it. This lets styleCard reach the views
     * through the card's context.
     */
    init {
        this.context = context
        this.config = nativeConfig
        val layoutId = getLayoutId(nativeConfig.type)
        val layoutMediaView = LayoutInflater.from(context.applicationContext)
        var customView: View? = null
        // Only this shell wraps the card in an outer view with its own close button. For the other
        // shells the inflated root is the card itself.
        if (layoutId == R.layout.i) {
            customView = layoutMediaView.inflate(layoutId, mFrameLayout, false)
            cardView = customView.findViewById(R.id.t)
            val closeButton = customView.findViewById<TextView>(R.id.u)
            // With close enabled, tapping the button opens SubscActivity with a close-entry flag
            // and an entry tag. Otherwise the button is hidden.
            if (nativeConfig.closeActionEnabled) {
                closeButton.show()
                closeButton.setOnClickListener {
                    // The intent is built from the host frame's context, not from the
                    // constructor's context parameter.
                    val intent = Intent(mFrameLayout.context, SubscActivity::class.java).apply {
                        putExtra("extra_enable_time_close_entry", true)
                        putExtra("extra_subsc_entry", "close_ad_btn")
                    }
                    mFrameLayout.context?.startActivity(intent)
                }
            } else {
                closeButton.hide()
            }
        } else {
            // If the inflated root is not a CardView, cardView and customView are both null.
            // Nothing is added to the frame, and the container and shimmer lookups below give
            // null.
            cardView = layoutMediaView.inflate(layoutId, mFrameLayout, false) as? CardView
            customView = cardView
        }
        adContainer = cardView?.findViewById<FrameLayout>(R.id.x)
        shimmerLayout = cardView?.findViewById<ShimmerFrameLayout>(R.id.C)
        // Clears whatever an earlier helper left in the same frame before the new shell is
        // attached.
        mFrameLayout.removeAllViews()
        customView?.let {
            mFrameLayout.addView(it)
        }
        this.rootLayout = mFrameLayout
        // Styling happens last, on the views that are now attached.
        styleCard(cardView, shimmerLayout, nativeConfig)
    }

    /**
     * Picks the outer shell layout from the ad type. Several types share a shell, for example
     * SMALL and SMALL_FULL_CLICK. Any type not listed, including the auto-layout types, gets the
     * same shell as MEDIUM.
     */
    private fun getLayoutId(type: NativeAdType): Int {
        return when (type) {
            NativeAdType.SMALL -> R.layout.j
            NativeAdType.MEDIUM -> R.layout.g
            NativeAdType.ZERO_PAGE -> R.layout.E
            NativeAdType.SEARCH -> R.layout.i
            NativeAdType.SEARCH_SIMPLE -> R.layout.w
            NativeAdType.SEARCH_MEDIA -> R.layout.u
            NativeAdType.FULLSCREEN -> R.layout.h
            NativeAdType.SMALL_FULL_CLICK -> R.layout.j
            NativeAdType.APP_LIBRARY -> R.layout.f
            NativeAdType.APP_LIBRARY_2 -> R.layout.f
            NativeAdType.SEARCH_ITEM -> R.layout.s
            NativeAdType.SEARCH_FULL_CLICK -> R.layout.w
            NativeAdType.NATIVE_SEARCH_ITEM_NEW -> R.layout.i
            NativeAdType.NATIVE_MEDIA_LEFT_NEW -> R.layout.u
            else -> R.layout.g
        }
    }

    /**
     * Picks the inner NativeAdView layout. The auto-layout types choose by media shape. With media
     * of aspect 1.78, MEDIUM_AUTO_LAYOUT gets R.layout.m; at 0.8 it gets R.layout.n; with no media
     * it gets R.layout.o. A null type or any type not listed falls to R.layout.y.
     */
    private fun getLayoutForMedia(type: NativeAdType?, ad: NativeAd): Int {
        val media = ad.adAssets.media
        return when (type) {
            NativeAdType.SMALL -> R.layout.C
            NativeAdType.ZERO_PAGE -> R.layout.D
            NativeAdType.SEARCH -> R.layout.A
            NativeAdType.SEARCH_SIMPLE -> R.layout.v
            NativeAdType.SEARCH_MEDIA -> R.layout.t
            NativeAdType.SMALL_FULL_CLICK -> R.layout.C
            NativeAdType.FULLSCREEN -> R.layout.z
            NativeAdType.APP_LIBRARY -> R.layout.d
            NativeAdType.APP_LIBRARY_2 -> R.layout.e
            NativeAdType.SEARCH_ITEM -> R.layout.r
            NativeAdType.START_PAGE -> R.layout.q
            NativeAdType.START_PAGE_2 -> R.layout.x
            NativeAdType.MEDIUM_AUTO_LAYOUT -> {
                if (media != null) {
                    if (isLandscapeMedia(media)) {
                        R.layout.m
                    } else {
                        R.layout.n
                    }
                } else {
                    R.layout.o
                }
            }

            // These two types share one set of landscape, portrait and no-media layouts.
            NativeAdType.START_PAGE_MEDIUM_AUTO_LAYOUT,
            NativeAdType.MEDIUM_CLASSIC_AUTO_LAYOUT -> {
                if (media != null) {
                    if (isLandscapeMedia(media)) {
                        R.layout.k
                    } else {
                        R.layout.l
                    }
                } else {
                    R.layout.p
                }
            }

            NativeAdType.SEARCH_FULL_CLICK -> R.layout.v
            NativeAdType.NATIVE_MEDIA_LEFT_NEW -> R.layout.t
            NativeAdType.NATIVE_SEARCH_ITEM_NEW -> R.layout.A
            else -> R.layout.y
        }
    }

    /**
     * Layout for the SHOW_CROSS fallback card. It reads the current config, so a null config or
     * any type not listed gives R.layout.a. The three search types share R.layout.t.
     */
    private fun getDefaultLayoutId(): Int =
        when (config?.type) {
            NativeAdType.ZERO_PAGE -> R.layout.D
            NativeAdType.SEARCH,
            NativeAdType.SEARCH_SIMPLE,
            NativeAdType.SEARCH_MEDIA -> R.layout.t

            NativeAdType.APP_LIBRARY -> R.layout.d
            NativeAdType.APP_LIBRARY_2 -> R.layout.e
            else -> R.layout.a
        }

    /**
     * True only for the two medium auto-layout types. bindNativeAd uses it to collapse a missing
     * price (GONE) instead of keeping its space (INVISIBLE).
     */
    fun isMediumLayout(type: NativeAdType): Boolean =
        when (type) {
            NativeAdType.MEDIUM_AUTO_LAYOUT,
            NativeAdType.MEDIUM_CLASSIC_AUTO_LAYOUT,
            -> true

            else -> false
        }

    /**
     * Landscape means strictly wider than tall. A square 1.0 ratio or null media counts as not
     * landscape, so it takes the portrait or no-media branches.
     */
    fun isLandscapeMedia(media: NativeAdMedia?): Boolean {
        return media != null && media.aspectRatio > 1.0f
    }

    /**
     * Applies colour, elevation, radius, stroke and placeholder colours from the config. It
     * returns at once unless both the card and the shimmer exist.
     */
    private fun styleCard(
        cardView: CardView?,
        shimmerLayout: ShimmerFrameLayout?,
        nativeConfig: NativeAdConfig
    ) {
        if (cardView == null || shimmerLayout == null) return
        cardView.setCardBackgroundColor(nativeConfig.cardColor)

        if (nativeConfig.noCardElevation) {
            cardView.cardElevation = 0f
        }
        // -1 means keep the radius set by the layout.
        if (nativeConfig.cardRadius != -1) {
            cardView.radius = nativeConfig.cardRadius.toFloat()
        }

        // The stroke replaces the card background with a GradientDrawable. That drawable also gets
        // cardColor as its fill, so the card does not go transparent inside the border.
        if (nativeConfig.hasStroke) {
            val gradientDrawable = GradientDrawable()

            // Determine stroke width (use default if not specified)
            val strokeWidth =
                if (nativeConfig.strokeWidth > 0) {
                    nativeConfig.strokeWidth
                } else {
                    cardView.context.resources.getDimensionPixelSize(R.dimen.b)
                }

            // Determine stroke color (use default if not specified)
            val strokeColor = if (nativeConfig.strokeColor != 0) {
                nativeConfig.strokeColor
            } else {
                cardView.context.getColor(R.color.c)
            }

            // The stroke's corners follow cardRadius when it is set, otherwise a per-type
            // dimension. For the medium auto-layout types that dimension is 0, which gives square
            // stroke corners.
            val cornerRadius =
                if (nativeConfig.cardRadius != -1) {
                    nativeConfig.cardRadius.toFloat()
                } else {
                    getDimenForType(nativeConfig.type, cardView.context.resources).toFloat()
                }

            gradientDrawable.setStroke(strokeWidth, strokeColor)
            gradientDrawable.setColor(nativeConfig.cardColor)
            gradientDrawable.cornerRadius = cornerRadius
            cardView.background = gradientDrawable
        }
        // The placeholder views take backgroundColor. A positive iconSize resizes the icon
        // placeholder to a square of that many pixels.
        shimmerLayout.findViewById<View>(R.id.D)?.let { shimmerView ->
            shimmerView.setBackgroundColor(nativeConfig.backgroundColor)
            if (nativeConfig.iconSize > 0) {
                val layoutParams = shimmerView.layoutParams
                layoutParams.width = nativeConfig.iconSize
                layoutParams.height = nativeConfig.iconSize
                shimmerView.layoutParams = layoutParams
            }
            if (shimmerView is ImageView) {
                // The null card argument makes applyImageStyle clip the ImageView itself instead
                // of a wrapping card.
                shimmerView.applyImageStyle(null, nativeConfig)
            }
        }

        // Both text-line placeholders get 4dp rounded corners.
        shimmerLayout.findViewById<View>(R.id.G)?.background = GradientDrawable().apply {
            cornerRadius = 4.dpToPx(cardView.context).toFloat()
            setColor(nativeConfig.backgroundColor)
        }
        shimmerLayout.findViewById<View>(R.id.F)?.apply {
            setBackgroundColor(nativeConfig.backgroundColor)
        }
        shimmerLayout.findViewById<View?>(R.id.B)?.background = GradientDrawable().apply {
            cornerRadius = 4.dpToPx(cardView.context).toFloat()
            setColor(nativeConfig.backgroundColor)
        }

        // If the action placeholder already has a GradientDrawable, that drawable is recoloured in
        // place, and its radius changes only when cornerRadiusOverride is non-null and not -1. Any
        // other background is replaced with a flat colour.
        shimmerLayout.findViewById<View>(R.id.A)?.let { actionView ->
            val background = actionView.background
            if (background is GradientDrawable) {
                nativeConfig.cornerRadiusOverride?.takeIf { it != -1 }?.let {
                    background.cornerRadius = it.toFloat()
                }
                background.setColor(nativeConfig.backgroundColor)
                ViewCompat.setBackgroundTintList(actionView, ColorStateList.valueOf(nativeConfig.backgroundColor))
            } else {
                actionView.setBackgroundColor(nativeConfig.backgroundColor)
            }
        }
        // A positive containerHeight sets the height of R.id.v, but only when that view is a
        // FrameLayout that already has layout params.
        if (nativeConfig.containerHeight > 0) {
            (cardView.findViewById<View?>(R.id.v) as? FrameLayout)?.also {
                if (it.layoutParams != null) {
                    val params = it.layoutParams
                    params.height = nativeConfig.containerHeight
                    it.layoutParams = it.layoutParams
                }
            }
        }
        // For shimmer-disabled configs stopShimmer() is called once here, and updateState then skips stopShimmer() and
        // startShimmer() for them.
        if (nativeConfig.shimmerDisabled) {
            shimmerLayout.stopShimmer()
        }
    }

    /**
     * Skips the update when the new config equals the current one. Only the text and action
     * colours are reapplied to the bound NativeAdView. The card styling from styleCard is not
     * redone.
     */
    fun updateConfig(config: NativeAdConfig) {
        if (this.config == config) return
        this.config = config
        val nativeView = adContainer?.getChildAt(0) as? NativeAdView
        nativeView?.let {
            applyTextColors(it, config)
        }
    }

    /**
     * The ids are the ones bindNativeAd registers as title, body, domain and call-to-action. This
     * lets colours change on an ad that is already bound without binding it again.
     */
    private fun applyTextColors(view: NativeAdView, config: NativeAdConfig) {
        view.findViewById<TextView>(R.id.g)?.setTextColor(config.titleColor)
        view.findViewById<TextView>(R.id.c)?.setTextColor(config.textColor)
        view.findViewById<TextView>(R.id.e)?.setTextColor(config.textColor)
        view.findViewById<View>(R.id.d)?.let { actionView ->
            val background = actionView.background
            if (background is GradientDrawable) {
                if (config.cornerRadiusOverride != null && config.cornerRadiusOverride != -1) {
                    background.cornerRadius = config.cornerRadiusOverride.toFloat()
                }
                config.actionButtonColor?.let {
                    background.setColor(it)
                    ViewCompat.setBackgroundTintList(actionView, ColorStateList.valueOf(it))
                }
            } else {
                config.actionButtonColor?.let {
                    ViewCompat.setBackgroundTintList(actionView, ColorStateList.valueOf(it))
                }
            }

            // The text colour goes to a TextView call-to-action as text colour and to an ImageView
            // one as an image tint.
            config.actionButtonTextColor?.let {
                if (actionView is TextView) {
                    actionView.setTextColor(it)
                } else if (actionView is ImageView) {
                    actionView.setImageTintList(ColorStateList.valueOf(it))
                }
            }
        }
    }

    /**
     * The receiver is the icon ImageView. The parameter is an optional CardView around it. When a
     * card is given, rounding and background go on the card; otherwise they go on the image. The
     * view is always made visible first.
     */
    private fun ImageView.applyImageStyle(
        imageView: CardView?,
        config: NativeAdConfig,
    ) {

        this.show()
        if (config.iconSize > 0) {
            val layoutParams = this.layoutParams
            layoutParams.width = config.iconSize
            layoutParams.height = config.iconSize
            this.layoutParams = layoutParams
        }
        // The card version is posted because makeCardCircular reads the measured width and height.
        // Run earlier, both would still be 0.
        if (config.circularIcon) {
            if (imageView != null) {
                imageView.post { makeCardCircular(imageView) }
            } else {
                this.clipToOutline = true
                this.outlineProvider = CircleOutlineProvider()
            }
        } else if (hasRoundedIcon(config.type) && imageView == null) {
            val radius = this.context.resources.getDimensionPixelSize(R.dimen.a)
            this.clipToOutline = true
            this.outlineProvider = CardRadiusOutlineProvider(radius)
        }
        // A null iconBackgroundColor leaves the layout's background as it is.
        if (config.iconBackgroundColor != null) {
            if (imageView != null) {
                imageView.setCardBackgroundColor(config.iconBackgroundColor)
            } else {
                this.setBackgroundColor(config.iconBackgroundColor)
            }
        }
    }

    // Squares the card to its shorter side and rounds it into a circle.
    private fun makeCardCircular(cardView: CardView) {
        // For a 120x96 card the size becomes 96 and the radius 48.0, which gives a full circle.
        val size = minOf(cardView.width, cardView.height)
        val layoutParams = cardView.layoutParams
        layoutParams.width = size
        layoutParams.height = size
        cardView.layoutParams = layoutParams
        cardView.radius = size / 2.0f
        cardView.cardElevation = 0.0f
    }

    /**
     * These four content layouts never get the title margin, even when bindNativeAd has computed
     * one.
     */
    private fun shouldApplyTitleIndent(layoutId: Int): Boolean {
        return layoutId != R.layout.D &&
                layoutId != R.layout.q &&
                layoutId != R.layout.d &&
                layoutId != R.layout.v
    }

    /**
     * Types whose icon gets corners of R.dimen.a when there is no wrapping card and circularIcon
     * is off.
     */
    private fun hasRoundedIcon(type: NativeAdType): Boolean {
        return type == NativeAdType.SEARCH_SIMPLE ||
                type == NativeAdType.APP_LIBRARY ||
                type == NativeAdType.APP_LIBRARY_2 ||
                type == NativeAdType.SEARCH_MEDIA
    }

    /**
     * Scales the target around its centre from 90% to 100% over 500 ms, then reverses, and repeats
     * forever. It does nothing unless pulseAnimation is enabled.
     */
    private fun startPulseAnimation(target: View, config: NativeAdConfig) {
        if (!config.pulseAnimation) return
        val pulseAnimation = ScaleAnimation(
            0.9f,
            1.0f,
            0.9f,
            1.0f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            duration = 500
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
            interpolator = AccelerateDecelerateInterpolator()
        }
        target.startAnimation(pulseAnimation)
    }

    /**
     * Sets a solid colour and clips the view to a rounded rectangle whose radius comes from
     * R.dimen.j.
     */
    private fun View.applyRoundedOutline(context: Context) {
        setBackgroundColor(context.getColor(R.color.b))
        clipToOutline = true
        val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.j)
        outlineProvider = RoundedOutlineProvider(cornerRadius)
    }

    /**
     * Applies only to APP_LIBRARY configs whose layout has R.id.r. With libraryPadding 16, all
     * four sides get 16 px. -1 keeps the layout's padding.
     */
    private fun applyLibraryPadding(view: View, config: NativeAdConfig?) {
        if (config == null) return
        if (config.type != NativeAdType.APP_LIBRARY) return
        val containerView = view.findViewById<View>(R.id.r) ?: return
        if (config.libraryPadding != -1) {
            containerView.setPadding(
                config.libraryPadding,
                config.libraryPadding,
                config.libraryPadding,
                config.libraryPadding
            )
        }
    }

    /**
     * Looks up each known child id and registers it on the binder when its type fits. It then
     * styles the views from the config and ad assets, and calls ad.bindNativeAd last. A
     * NativeAdException is logged, and the views keep whatever state was reached before it.
     */
    private fun bindNativeAd(
        nativeAdView: NativeAdView?,
        ad: NativeAd,
        config: NativeAdConfig,
        layoutId: Int,
    ) {
        try {
            // Skips binding into a view whose Activity is destroyed or finishing.
            if (nativeAdView != null && nativeAdView.context is Activity) {
                val retActivity = nativeAdView.context as? Activity ?: return
                if (retActivity.isDestroyed || retActivity.isFinishing) {
                    return
                }
            }
            Log.d("NativeHelper", "bindNative qua destroy activity")
            if (nativeAdView == null) {
                Log.d("NativeHelper", "bindNative: $nativeAdView == null")
                return
            }
            val builder = NativeAdViewBinder.Builder(nativeAdView)

            nativeAdView.findViewById<TextView>(R.id.c)?.let { builder.setBodyView(it) }

            // A call-to-action of any type other than Button or TextView is logged and not
            // registered, so it gets no binder handling below.
            nativeAdView.findViewById<View>(R.id.d)?.let {
                when (it) {
                    is Button -> builder.setCallToActionView(it)
                    is TextView -> builder.setCallToActionView(it)
                    else -> Log.d("NativeHelper", "bindNative: ad_call_to_action")
                }
            }

            // The icon view is hidden as soon as it is registered if the ad has no icon asset.
            nativeAdView.findViewById<ImageView>(R.id.a)?.let {
                builder.setIconView(it)
                it.visibility = if (ad.adAssets.icon != null) View.VISIBLE else View.GONE
            }

            nativeAdView.findViewById<MediaView>(R.id.l)?.let {
                builder.setMediaView(it)
            }

            nativeAdView.findViewById<View>(R.id.o)?.let {
                when (it) {
                    is Button -> builder.setPriceView(it)
                    is TextView -> builder.setPriceView(it)
                }
            }

            nativeAdView.findViewById<View>(R.id.p)?.let {
                when (it) {
                    is RatingView -> builder.setRatingView(it)
                    is TextViewRatingAdapter -> builder.setRatingView(it)
                }
            }

            nativeAdView.findViewById<View?>(R.id.g)?.let {
                when (it) {
                    is Button -> builder.setTitleView(it)
                    is TextView -> builder.setTitleView(it)
                }
            }

            nativeAdView.findViewById<ImageView?>(R.id.w)?.let {
                builder.setFeedbackView(it)
            }

            nativeAdView.findViewById<View?>(R.id.e)?.let {
                when (it) {
                    is Button -> builder.setDomainView(it)
                    is TextView -> builder.setDomainView(it)
                }
            }

            nativeAdView.findViewById<View?>(R.id.k)?.let {
                when (it) {
                    is Button -> builder.setSponsoredView(it)
                    is TextView -> builder.setSponsoredView(it)
                }
            }

            nativeAdView.findViewById<TextView>(R.id.q)?.let {
                builder.setWarningView(it)
            }

            // The binder is built only after every view has been registered. The later steps read
            // the views back from it.
            val nativeAdViewBinder = builder.build()
            val mediaImage = nativeAdView.findViewById<ImageView>(R.id.m)
            var visibleView: View?
            var hiddenView: View?
            var marginStart: Int
            var titleIndent = -1

            // closeActionEnabled swaps which of R.id.i and R.id.h is shown and picks the dimension
            // pair. Layout B gets a start padding. Other layouts get a title margin and keep
            // marginStart at the -1 meaning unused.
            if (config.closeActionEnabled) {
                visibleView = nativeAdView.findViewById(R.id.i)
                hiddenView = nativeAdView.findViewById(R.id.h)
                if (layoutId != R.layout.B) {
                    titleIndent =
                        nativeAdView.context.resources.getDimensionPixelSize(R.dimen.g)
                    marginStart =
                        -1
                } else {
                    marginStart =
                        nativeAdView.context.resources.getDimensionPixelSize(R.dimen.h)
                }
            } else {
                visibleView = nativeAdView.findViewById(R.id.h)
                hiddenView = nativeAdView.findViewById(R.id.i)
                if (layoutId != R.layout.B) {
                    titleIndent =
                        nativeAdView.context.resources.getDimensionPixelSize(R.dimen.c)
                    marginStart = -1
                } else {
                    marginStart =
                        nativeAdView.context.resources.getDimensionPixelSize(R.dimen.d)
                }
            }

            visibleView?.show()
            hiddenView?.hide()

            // Layout D never gets the start padding. The margin is applied through setMargins with
            // -1 for the other three sides.
            nativeAdViewBinder.titleView?.let { titleView ->
                if (marginStart != -1 && layoutId != R.layout.D) {
                    titleView.setPaddingRelative(
                        marginStart,
                        titleView.paddingTop,
                        titleView.paddingEnd,
                        titleView.paddingBottom
                    )
                }
                if (titleIndent != -1 && shouldApplyTitleIndent(layoutId)) {
                    titleView.setMargins(titleIndent, -1, -1, -1)
                }
            }

            applyLibraryPadding(nativeAdView, config)

            // Layout m keeps its own title colour.
            if (layoutId != R.layout.m) {
                nativeAdViewBinder.titleView?.setTextColor(config.titleColor)
            }
            nativeAdView.findViewById<View?>(R.id.n)?.hide()

            // A missing body is made INVISIBLE, not hidden, so the space it takes stays in the
            // layout.
            if (nativeAdViewBinder.bodyView != null) {
                val body = ad.adAssets.body
                if (body == null) {
                    nativeAdViewBinder.bodyView?.makeInvisible()
                } else {
                    nativeAdViewBinder.bodyView?.show()
                    (nativeAdViewBinder.bodyView as? TextView)?.text = body
                    (nativeAdViewBinder.bodyView as? TextView)?.setTextColor(config.textColor)
                }
            }

            // A missing call-to-action text likewise makes the view INVISIBLE. Otherwise the view
            // is shown, recoloured, given its text and possibly pulsed.
            if (nativeAdViewBinder.callToActionView != null) {
                if (ad.adAssets.callToAction == null) {
                    nativeAdViewBinder.callToActionView?.makeInvisible()
                } else {
                    nativeAdViewBinder.callToActionView?.show()
                    val ctaView = nativeAdViewBinder.callToActionView?.background
                    if (ctaView != null && ctaView is GradientDrawable) {
                        if (config.cornerRadiusOverride != null && config.cornerRadiusOverride != -1) {
                            ctaView.cornerRadius = config.cornerRadiusOverride.toFloat()
                        }
                        config.actionButtonColor?.let {
                            ctaView.setColor(it)
                            ViewCompat.setBackgroundTintList(
                                nativeAdViewBinder.callToActionView!!,
                                ColorStateList.valueOf(it)
                            )

                            // The state-list animator is cleared only when a custom colour was
                            // applied, so the Button's default state animation does not run over
                            // the new tint.
                            if (nativeAdViewBinder.callToActionView is Button) {
                                (nativeAdViewBinder.callToActionView as? Button)?.stateListAnimator =
                                    null
                            }
                        }
                    }
                    when (nativeAdViewBinder.callToActionView) {
                        is TextView, is Button -> {
                            (nativeAdViewBinder.callToActionView as? TextView)?.text =
                                ad.adAssets.callToAction
                            config.actionButtonTextColor?.let {
                                (nativeAdViewBinder.callToActionView as? TextView)?.setTextColor(
                                    it
                                )
                            }
                        }

                        else -> {}
                    }
                    startPulseAnimation(nativeAdViewBinder.callToActionView!!, config)
                }
            }

            // With no icon, both the icon and its circle card become INVISIBLE if icon space is
            // reserved or the type is ZERO_PAGE, and GONE otherwise. For example, a SMALL config
            // without reserved space collapses the icon to GONE.
            val circleIcon = nativeAdView.findViewById<CardView?>(R.id.j)
            val icon = ad.adAssets.icon
            if (icon == null) {
                val visible =
                    if (NativeConfigUtils.isIconSpaceReserved(config) || config.type == NativeAdType.ZERO_PAGE) View.INVISIBLE else View.VISIBLE
                nativeAdViewBinder.iconView?.visibility =
                    if (visible == View.VISIBLE) View.GONE else View.INVISIBLE
                circleIcon?.visibility =
                    if (visible == View.VISIBLE) View.GONE else View.INVISIBLE
            } else {
                (nativeAdViewBinder.iconView as? ImageView)?.apply {
                    ad.adAssets.icon?.bitmap?.let { setImageBitmap(it) }
                    this.applyImageStyle(circleIcon, config)
                }
            }

            // A missing price is GONE in medium layouts and INVISIBLE elsewhere. A present price
            // is shown, and its text is set only when the view is a TextView.
            if (nativeAdViewBinder.priceView != null) {
                if (ad.adAssets.price == null) {
                    nativeAdViewBinder.priceView?.apply {
                        visibility = if (isMediumLayout(config.type)) View.GONE else View.INVISIBLE
                    }
                } else {
                    nativeAdViewBinder.priceView?.apply {
                        show()
                        if (this is TextView) {
                            text = ad.adAssets.price
                        }
                    }
                }
            }

            // Tinting happens only when ratingBarColor is set and the registered rating view is a
            // RatingBar.
            config.ratingBarColor?.let { color ->
                if (nativeAdViewBinder.ratingView != null) {
                    val ratingView = nativeAdViewBinder.ratingView
                    if (ratingView is RatingBar) {
                        // Tô màu sao: RatingBar sử dụng progressDrawable để vẽ sao
                        val ratingBar = ratingView

                        // Đặt màu cho toàn bộ RatingBar
                        ratingBar.progressDrawable.setColorFilter(
                            PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                        )
                    }
                }
            }

            // The media image is left untouched when the ad has no image bitmap.
            mediaImage?.let {
                if (ad.adAssets.image?.bitmap != null) {
                    it.setImageBitmap(ad.adAssets.image?.bitmap)
                }
            }

            // R.id.s and the warning view are shown or collapsed depending on whether the icon and
            // warning assets exist.
            nativeAdView.findViewById<View?>(R.id.s)?.let {
                it.visibility = if (ad.adAssets.icon != null) View.VISIBLE else View.GONE
            }

            nativeAdView.findViewById<TextView?>(R.id.q)?.let {
                it.visibility = if (ad.adAssets.warning != null) View.VISIBLE else View.GONE
            }

            (nativeAdViewBinder.warningView as? TextView)?.setTextColor(config.textColor)
            (nativeAdViewBinder.domainView as? TextView)?.setTextColor(config.textColor)
            // Only APP_LIBRARY_2 gets the rounded outline on R.id.z.
            if (config.type == NativeAdType.APP_LIBRARY_2) {
                (nativeAdView.findViewById<View>(R.id.z))?.applyRoundedOutline(nativeAdView.context)
            }
            // The SDK bind call comes after all visibility and styling, once every view is in its
            // final state.
            ad.bindNativeAd(nativeAdViewBinder)
            // The feedback view's image is set after the SDK bind call.
            nativeAdViewBinder.feedbackView?.let {
                (it as? ImageView)?.setImageResource(R.drawable.a)
            }
            Log.d(
                "NativeHelper",
                "bindNative: show success ${rootLayout?.tag} hashcode ${rootLayout.hashCode()} native ${ad.hashCode()}"
            )
        } catch (e: NativeAdException) {
            Log.d("NativeHelper", "bindNative: ${e.message.orEmpty()}")
        }
    }

    /**
     * Sets or clears a background bitmap on the bound ad. If R.id.b is an ImageView, the bitmap
     * goes there; otherwise it becomes the MediaView's background. shouldBlur decides between
     * setting and clearing.
     */
    fun applyBitmapBackground(bitmap: Bitmap) {
        val blurView = adContainer?.findViewById<View>(R.id.b)
        if (blurView is ImageView) {
            if (shouldBlur(blurView)) {
                blurView.setImageBitmap(bitmap)
            } else {
                blurView.setImageBitmap(null)
            }
        } else {
            adContainer?.findViewById<MediaView?>(R.id.l)?.let {
                if (shouldBlur(it)) {
                    context?.let { ctx -> it.background = BitmapDrawable(ctx.resources, bitmap) }
                } else {
                    it.background = null
                }
            }
        }
    }

    /**
     * Does nothing after clearAdsView. LOADING shows the shimmer and hides the ad container. SHOW
     * does the reverse. HIDE applies the config's visibility mode.
     */
    fun updateState(state: AdLoadState) {
        if (rootLayout == null) return
        this.state = state
        when (state) {
            AdLoadState.SHOW -> {
                if (config?.shimmerDisabled == false) {
                    shimmerLayout?.stopShimmer()
                }
                shimmerLayout?.hide()
                adContainer?.show()
                cardView?.show()
                rootLayout?.show()
            }
            // GONE hides everything; NO_SHIMMER hides the card but keeps the root; INVISIBLE keeps
            // the layout space; SHOW_CROSS looks like SHOW so the fallback card can appear. Any
            // other mode leaves the card and root as they were.
            AdLoadState.HIDE -> {
                shimmerLayout?.show()
                if (config?.shimmerDisabled == false) {
                    shimmerLayout?.stopShimmer()
                }
                adContainer?.hide()
                if (config?.visibility == AdVisibility.GONE) {
                    cardView?.hide()
                    rootLayout?.hide()
                } else if (config?.visibility == AdVisibility.NO_SHIMMER) {
                    cardView?.hide()
                    rootLayout?.show()
                } else if (config?.visibility == AdVisibility.INVISIBLE) {
                    rootLayout?.makeInvisible()
                    cardView?.makeInvisible()
                } else if (config?.visibility == AdVisibility.SHOW_CROSS) {
                    if (config?.shimmerDisabled == false) {
                        shimmerLayout?.stopShimmer()
                    }
                    shimmerLayout?.hide()
                    adContainer?.show()
                    cardView?.show()
                    rootLayout?.show()
                }
            }
            // requestLayout makes the placeholder lay out again now that it is visible.
            AdLoadState.LOADING -> {
                shimmerLayout?.show()
                if (config?.shimmerDisabled == false) {
                    shimmerLayout?.startShimmer()
                }
                adContainer?.hide()
                cardView?.show()
                rootLayout?.show()
                shimmerLayout?.requestLayout()
            }
        }
    }

    /**
     * Only the START_PAGE types check the blur gap. Every other type always blurs.
     */
    private fun shouldBlur(mediaView: View): Boolean {
        if (config?.type == NativeAdType.START_PAGE || config?.type == NativeAdType.START_PAGE_2) {
            return canApplyBlur(adHolder, mediaView.width, mediaView.height)
        }
        return true
    }

    // Blur is skipped when the media leaves a gap thinner than 32dp below it.
    private fun canApplyBlur(adHolder: NativeAdHolder?, width: Int, height: Int) =
        adHolder?.nativeAd?.adAssets?.media?.takeIf { context != null }?.let {
            // Example: width 1080 at aspect 1.5 gives h 720. A height of 800 leaves a gap of 80,
            // which is below a minGap of 96 (32dp at density 3), so the result is false. A height
            // of 720 gives a gap of 0, so the result is true. With no media or no context the
            // result is true.
            val h = (width / it.aspectRatio).toInt()
            val gap = height - h
            val minGap = 32.dpToPx(context!!)
            Log.d("NativeHelper", "canApplyBlur: ${it.aspectRatio} $width $height $h $minGap")
            gap <= 0 || gap >= minGap
        } ?: true

    /**
     * Child views are removed before their parents, then every held view, the context and the
     * holder are nulled, and destroyed is set. After this the helper cannot render again.
     */
    fun clearAdsView() {
        adContainer?.let {
            if (it.getChildAt(0) is NativeAdView) {
                (adContainer?.getChildAt(0) as? NativeAdView)?.removeAllViews()
            }
            adContainer?.removeAllViews()
        }
        adContainer?.hide()
        shimmerLayout?.stopShimmer()
        cardView?.background = null
        cardView?.hide()
        cardView?.removeAllViews()
        rootLayout?.background = null
        rootLayout?.hide()
        rootLayout?.removeAllViews()
        Log.d(
            "NativeDebug",
            "clearAdsView: ${rootLayout?.tag} hashcode ${rootLayout.hashCode()}"
        )
        this.rootLayout = null
        this.adContainer = null
        this.shimmerLayout = null
        this.cardView = null
        this.context = null
        this.adHolder = null
        destroyed = true
    }

    /**
     * Fallback stroke corner radius per type. The medium auto-layout types get 0; SMALL and
     * EXTREME_SMALL share R.dimen.k.
     */
    private fun getDimenForType(type: NativeAdType, res: Resources): Int {
        return when (type) {
            NativeAdType.SEARCH,
            NativeAdType.SEARCH_SIMPLE,
                -> res.getDimensionPixelSize(R.dimen.e)

            NativeAdType.MEDIUM_AUTO_LAYOUT,
            NativeAdType.MEDIUM_CLASSIC_AUTO_LAYOUT,
                -> 0

            NativeAdType.SMALL,
            NativeAdType.EXTREME_SMALL,
                -> res.getDimensionPixelSize(R.dimen.k)

            else -> {
                res.getDimensionPixelSize(R.dimen.i)
            }
        }
    }

    /**
     * Returns gray when the icon bitmap is missing or recycled, and Palette's own fallback is gray
     * too. Palette.generate runs synchronously, which is why bindInBackground calls it on a worker
     * thread.
     */
    fun getDominantColor(nativeAd: NativeAd): Int {
        val bitmap = nativeAd.adAssets.icon?.bitmap ?: return Color.GRAY
        if (bitmap.isRecycled) return Color.GRAY
        val palette = Palette.from(bitmap).generate()
        val colorDefault = Color.GRAY
        return palette.getDominantColor(colorDefault)
    }

    /**
     * Posts to the main thread, skips the task if clearAdsView ran in the meantime, and logs
     * anything the task throws instead of letting it propagate.
     */
    private fun safeUpdateUi(runnable: Runnable) {
        mainHandler?.post {
            if (destroyed) return@post
            try {
                runnable.run()
            } catch (e: Exception) {
                Log.w("NativeHelper", "safeUpdateUi: ", e)
            }
        }
    }

    /**
     * Three paths. A new non-null ad is inflated or reused and then bound. A null ad under
     * SHOW_CROSS shows the fallback card or refreshes it. The same ad again only refreshes its
     * rating. recordFailNative runs before any path is chosen; recordSuccessNative runs only on
     * the refresh path.
     */
    fun renderAd(adHolder: NativeAdHolder?, inflate: Boolean) {
        if (rootLayout == null) return
        AdsFailPoint.recordFailNative()
        val adNative = adHolder?.nativeAd
        val oldAd = this@NativeAdHelper.adHolder?.nativeAd
        val ctx = context ?: return
        val nativeConfig = config ?: return

        Log.d(
            "grape",
            "applyNative: ${adNative != null && adNative != oldAd}"
        )
        // inflate=true always builds a fresh view. inflate=false reuses the container's existing
        // NativeAdView and inflates only when there is none.
        if (adNative != null && adNative != oldAd) {
            val layoutId = getLayoutForMedia(nativeConfig.type, adNative)
            val nativeView =
                (if (inflate) LayoutInflater.from(ctx)
                    .inflate(layoutId, adContainer, false) as? NativeAdView
                else
                    (if ((adContainer?.childCount ?: 0) > 0 && adContainer?.getChildAt(0) is NativeAdView) adContainer?.getChildAt(
                        0
                    ) else
                        LayoutInflater.from(ctx)
                            .inflate(layoutId, adContainer, false)) as? NativeAdView)
                    ?: return

            // START_PAGE views are measured at screen width and at containerHeight or R.dimen.f.
            // This gives the blur check a measured height before the view is attached.
            if (nativeConfig.type == NativeAdType.START_PAGE || nativeConfig.type == NativeAdType.START_PAGE_2) {
                if (context == null && config == null) return
                val spec = View.MeasureSpec.makeMeasureSpec(
                    ctx.resources.displayMetrics.widthPixels,
                    View.MeasureSpec.EXACTLY
                )
                nativeView.measure(
                    spec,
                    View.MeasureSpec.makeMeasureSpec(
                        nativeConfig.containerHeight.takeIf { it > 0 }
                            ?: ctx.resources.getDimensionPixelSize(R.dimen.f),
                        View.MeasureSpec.EXACTLY
                    ),
                )
                nativeView.findViewById<View>(R.id.b)?.let {
                    Log.d(
                        "NativeHelper",
                        "applyNative: height ${it.measuredHeight} ${it.measuredWidth} ${config?.containerHeight}"
                    )
                    val mediaView = nativeView.findViewById<MediaView>(R.id.l)
                    val params = mediaView.layoutParams
                    // When the blur gap is acceptable the media fills the parent; otherwise it
                    // wraps its content so the blurred background shows around it.
                    if (canApplyBlur(
                            adHolder,
                            if (it.width > 0) it.width else ctx.resources.displayMetrics.widthPixels,
                            it.measuredHeight
                        )
                    )
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT
                    else
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    mediaView.layoutParams = params
                }
            }
            Log.d(
                "NativeHelper",
                "applyNative bindNative: ${rootLayout?.tag}"
            )
            // Binding happens before attaching, so the view enters the container already filled.
            bindNativeAd(nativeView, adNative, nativeConfig, layoutId)
            // The view is added only when it is not already the container's first child. This
            // keeps a reused view from being removed and added back.
            if (adContainer?.childCount == 0 || adContainer?.getChildAt(0) != nativeView) {
                adContainer?.removeAllViews()
                adContainer?.addView(nativeView)
            }
            this@NativeAdHelper.adHolder = adHolder
            this@NativeAdHelper.crossShown = false
            // The width is fixed to the available width and the zero height spec is UNSPECIFIED,
            // so the body wraps and measuredHeight is its natural height. Example: 200px at a 48px line height fits 4 lines, so maxLines becomes 3. It
            // never drops below 1.
            if (
                nativeConfig.type == NativeAdType.MEDIUM_CLASSIC_AUTO_LAYOUT &&
                !isLandscapeMedia(adNative.adAssets.media) &&
                nativeView.findViewById<View>(R.id.c) is TextView
            ) {
                (nativeView.findViewById<View>(R.id.c) as TextView).apply {
                    val lineHeight = lineHeight
                    val bodyWidth = adContainer?.width?.takeIf { it > 0 }
                        ?: nativeView.resources.displayMetrics.widthPixels
                    nativeView.measure(View.MeasureSpec.makeMeasureSpec(bodyWidth, View.MeasureSpec.EXACTLY), 0)
                    val availableHeight = measuredHeight
                    val linesThatFit = availableHeight / lineHeight
                    maxLines = (linesThatFit - 1).coerceAtLeast(1)
                }
            } else if (nativeConfig.type == NativeAdType.ZERO_PAGE) {
                // ZERO_PAGE gets a gradient tinted from the icon's dominant colour, computed off
                // the main thread.
                bindInBackground(adNative, nativeView)
            }
            return
        } else {
            if (adNative == null) {
                if (nativeConfig.visibility == AdVisibility.SHOW_CROSS) {
                    if (!crossShown) {
                        // Activity is null when the root's context is not an Activity.
                        // populateProAdView then skips its destroyed check.
                        val layoutID = getDefaultLayoutId()
                        val layout = LayoutInflater.from(ctx)
                            .inflate(layoutID, adContainer, false)
                        populateProAdView(
                            layout,
                            nativeConfig,
                            rootLayout?.context as? Activity
                        )
                        adContainer?.removeAllViews()
                        adContainer?.addView(layout)
                        this@NativeAdHelper.adHolder = null
                        crossShown = true
                        return
                    } else {
                        // On repeat calls the fallback card's rating is pushed up to 5.0, but only
                        // if the card's root is a ConstraintLayout.
                        if (adContainer?.getChildAt(0) is ConstraintLayout) {
                            adContainer?.findViewById<View>(R.id.p)?.let {
                                if (it is RatingView) {
                                    val rate = 5.0f
                                    if (it.rating < rate) {
                                        it.rating = rate
                                        it.show()
                                    }
                                } else if (it is TextViewRatingAdapter) {
                                    val rate = 5.0f
                                    it.rating = rate
                                    it.visibility = View.VISIBLE
                                }
                            }
                        }
                        return
                    }
                }
            }
            // Reached when the ad is unchanged or there is no ad outside SHOW_CROSS. Only the
            // bound rating is refreshed, and only when a NativeAdView is present.
            if (adNative != oldAd) return
            if ((adContainer?.getChildAt(0) !is NativeAdView) || adNative == null) return

            AdsFailPoint.recordSuccessNative()

            val nativeAdView = adContainer?.getChildAt(0) as? NativeAdView ?: return

            nativeAdView.findViewById<View>(R.id.p)?.let { ratingView ->
                if (ratingView is RatingView) {
                    if (adNative.adAssets.rating != null) {
                        if (adNative.adAssets.rating != (ratingView as RatingBar).rating) {
                            ratingView.rating = adNative.adAssets.rating ?: 5.0f
                            ratingView.show()
                        }
                    }
                } else if (ratingView is TextViewRatingAdapter) {
                    if (adNative.adAssets.rating != null) {
                        ratingView.rating = adNative.adAssets.rating ?: 5.0f
                        ratingView.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Reuses the existing NativeAdView instead of inflating a new one.
     */
    fun applyAd(adHolder: NativeAdHolder?) {
        renderAd(adHolder, false)
    }

    /**
     * Top is fully transparent and bottom is alpha 200 of 255. For example, 0xFF3366CC fades from
     * 0x003366CC to 0xC83366CC.
     */
    fun createGradientBackground(color: Int): Drawable {
        val startColor = ColorUtils.setAlphaComponent(color, 0)
        val endColor = ColorUtils.setAlphaComponent(color, 200)

        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(startColor, endColor)
        )
        gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        return gradientDrawable
    }

    /**
     * The Palette work runs on a new thread. The drawable is set through safeUpdateUi, so it runs
     * on the main thread and is dropped if the helper was cleared.
     */
    private fun bindInBackground(ad: NativeAd, nativeAdView: NativeAdView) {
        Thread {
            try {
                val dominantColor = getDominantColor(ad)

                nativeAdView.findViewById<View?>(R.id.f)?.let { backgroundView ->
                    safeUpdateUi {
                        backgroundView.background = createGradientBackground(dominantColor)
                    }
                }
            } catch (e: Exception) {
                Log.w("NativeHelper", "applyNative: ", e)
            }
        }.start()
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package it cannot find, which turns into
     * false. A null name is false without a lookup.
     */
    fun isAppInstalled(context: Context, packageName: String?): Boolean {
        if (packageName == null) return false
        return try {
            context.packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            Log.d("NativeHelper", "isAppInstalled: ${e.message}")
            false
        }
    }

    /**
     * Any failure, including one from a null launch intent, is logged rather than thrown.
     */
    fun openInstalledApp(context: Context, packageName: String?) {
        if (packageName == null) return
        try {
            context.startActivity(context.packageManager.getLaunchIntentForPackage(packageName))
        } catch (e: Exception) {
            Log.w("NativeHelper", "openAppInstalled: ", e)
        }
    }

    /**
     * Opens the installed app, or else the Play Store details page for the package. If starting
     * the activity throws, it retries once with the given activity as the context. Passing null on
     * the retry stops any further recursion.
     */
    fun openAppPage(
        context: Context,
        packageName: String?,
        activity: Activity?
    ) {
        try {
            if (isAppInstalled(context, packageName)) {
                openInstalledApp(context, packageName)
            } else {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    )
                )
            }
        } catch (e: Exception) {
            Log.w("NativeHelper", "openAppPackage: ", e)
            if (activity != null) {
                openAppPage(activity, packageName, null)
            }
        }
    }

    /**
     * Fills the fallback card from the AppConfig payload: colours, icon, media, title, body and a
     * fixed 5.0 rating. The button's text depends on whether the package is installed. Tapping the
     * button or the card opens the app or its store page.
     */
    fun populateProAdView(
        proAdView: View,
        config: NativeAdConfig,
        activity: Activity?
    ) {
        if (activity != null && (activity.isDestroyed || activity.isFinishing)) return
        val proIcon = proAdView.findViewById<ImageView?>(R.id.a)
        val proTitle = proAdView.findViewById<TextView?>(R.id.g)
        val proBody = proAdView.findViewById<TextView?>(R.id.c)
        val proRating = proAdView.findViewById<View?>(R.id.p)
        val proButton = proAdView.findViewById<View?>(R.id.d)
        val mediaLink = proAdView.findViewById<ImageView?>(R.id.n)
        // The icon's card is flattened and made transparent before applyImageStyle may round it or
        // give it a background.
        val proIconCardView = proAdView.findViewById<CardView>(R.id.j)
        proIconCardView?.apply {
            cardElevation = 0f
            setCardBackgroundColor(Color.TRANSPARENT)
        }
        applyLibraryPadding(proAdView, config)
        proTitle?.setTextColor(config.titleColor)
        proBody?.setTextColor(config.textColor)
        val ratingBarColor = config.ratingBarColor
        if (ratingBarColor != null) {
            if (proRating != null) {
                // Tô màu sao: RatingBar sử dụng progressDrawable để vẽ sao
                if (proRating is RatingBar) {

                    // Đặt màu cho toàn bộ RatingBar
                    proRating.progressDrawable.setColorFilter(
                        PorterDuffColorFilter(ratingBarColor, PorterDuff.Mode.SRC_ATOP)
                    )

                }
            }
        }
        // If parsing throws or yields null, the built-in payload below is used instead.
        val nativeAdPayload = try {
            Gson().fromJson<NativeAdPayload?>(
                AppConfig.getInstance().getStringOrDefault(
                    "no_ads_cross_item",
                    ""
                ),
                object : TypeToken<NativeAdPayload?>() {}.type
            )
        } catch (e: Exception) {
            Log.w(
                "NativeHelper",
                "populateProAdView: ",
                e
            )
            null
        } ?: NativeAdPayload(
            "com.example.launcher.pro",
            "Launcher iOS 17 Pro",
            "Launcher iOS No Ads and Pro Features",
            "https://play-lh.googleusercontent.com/MuKWmocmKanix4g8gWZiDX7RSCseaoRvaTaG70WZAFBvehV3Me2TIn4_sdrUwcfww-I=w240-h480-rw",
            "https://play-lh.googleusercontent.com/3yxhcV-SExdJGQ_sKDbrUcjKk1HNojZrY7_QYeXsNlMlhTCjkr8JD0kQcO_-ew14Zg=w640-h360"
        )
        // Glide loads the icon from its link, and then the same circle and rounding rules used for
        // real ads are applied.
        proIcon?.let {
            Glide.with(it).load(nativeAdPayload.iconLink).into(it)
            it.applyImageStyle(proIconCardView, config)
        }
        if (config.type == NativeAdType.APP_LIBRARY_2) {
            (proAdView.findViewById<View>(R.id.z))?.applyRoundedOutline(proAdView.context)
        }
        // The media is loaded as a Bitmap so that the same bitmap can also be passed to the blur
        // step.
        if (mediaLink != null) {
            mediaLink.show()
            Glide.with(mediaLink)
                .asBitmap()
                .load(nativeAdPayload.mediaLink)
                .into(object : CustomTarget<Bitmap>() {

                    override fun onLoadCleared(placeholder: Drawable?) {}

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?,
                    ) {
                        mediaLink.setImageBitmap(resource)
                        applyBlurBackground(proAdView.context, proAdView, resource)
                    }
                })
        }
        proTitle?.let {
            it.text = nativeAdPayload.appName
        }

        // The fallback card always shows a full 5.0 rating, as stars or as text.
        proRating?.let { ratingView ->
            if (ratingView is RatingBar) {
                ratingView.rating = 5.0F
            } else if (ratingView is TextView) {
                ratingView.text = "5.0"
            }
        }

        // Checked once, while the card is filled. It picks R.string.d when installed and
        // R.string.b otherwise.
        val isAppInstalled = isAppInstalled(proAdView.context, nativeAdPayload.packageName.toString())
        proBody?.let {
            it.text = nativeAdPayload.appBody
        }
        proButton?.let { button ->
            config.actionButtonColor?.let {
                ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(it))
            }
            when (button) {
                is TextView -> {
                    Log.d(
                        "NativeHelper",
                        "populateUnifiedNativeAdView: button color ${config.actionButtonColor}"
                    )
                    button.text = proAdView.context.getString(
                        if (isAppInstalled) R.string.d else R.string.b
                    )
                    config.actionButtonTextColor?.let { button.setTextColor(it) }
                }

                is ImageView -> {
                    config.actionButtonTextColor?.let { button.setImageTintList(ColorStateList.valueOf(it)) }
                }
            }
            val link = nativeAdPayload.packageName

            // Both listeners are set only when the button exists, so a layout without it gets no
            // click handling.
            button.setOnClickListener {
                openAppPage(it.context, link, activity)
            }
            proAdView.setOnClickListener {
                openAppPage(it.context, link, activity)
            }
        }
    }

    /**
     * The oval fills the view's bounds, so a non-square view gets an ellipse.
     */
    private class CircleOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setOval(0, 0, view.width, view.height)
        }
    }

    /**
     * No outline is set while the view has zero width or height.
     */
    private class CardRadiusOutlineProvider(private val radius: Int) : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            if (view.width > 0 && view.height > 0) {
                outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
            }
        }
    }

    /**
     * Same rounded-rectangle outline, used by applyRoundedOutline.
     */
    private class RoundedOutlineProvider(private val radius: Int) : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            if (view.width > 0 && view.height > 0) {
                outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
            }
        }
    }

    /**
     * Blurs [bitmap] on a worker thread and shows the result in the view's R.id.b child,
     * if that child is an ImageView.
     */
    private fun applyBlurBackground(context: Context, view: View, bitmap: Bitmap) {
        // Posts through a new main-looper Handler rather than safeUpdateUi, so this update does
        // not check destroyed.
        view.findViewById<View>(R.id.b)?.let {
            Thread {
                try {
                    val blurredBitmap = BlurUtils.blurBitmap(context, bitmap)
                    Handler(Looper.getMainLooper()).post {
                        if (it is ImageView) {
                            it.setImageBitmap(blurredBitmap)
                        }
                    }
                } catch (e: Exception) {
                    Log.w("NativeHelper", "applyBlurPro: ", e)
                }
            }.start()
        }
    }

    companion object

}
