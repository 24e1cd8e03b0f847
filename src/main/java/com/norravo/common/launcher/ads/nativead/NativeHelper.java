/*
 * Drives one native ad slot inside a host FrameLayout. The constructor inflates a card shell that
 * holds a shimmer placeholder and an inner ad container, and applyState switches the slot between
 * loading, hidden and shown. applyNative picks an ad layout from the NativeType and the media
 * aspect ratio, then reuses or inflates a NativeAdView and binds it with populateNativeAdView;
 * when no ad arrives and hideMode is SHOW_CROSS, it fills a cross-promotion view from a remote
 * config JSON instead. Static helpers style cards, icons, buttons and outlines from a
 * NativeConfig, while colour extraction and blurring run on worker threads and post back to the
 * main thread. clearAdsView tears the slot down and marks it destroyed.
 */
package com.norravo.common.launcher.ads.nativead;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity;
import com.norravo.common.launcher.ads.R;
import com.norravo.common.launcher.ads.common.BlurUtil;
import com.norravo.common.launcher.ads.common.CroppedImageView;
import com.norravo.common.launcher.ads.common.DpUtil;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Optional;

import com.norravo.common.ads.adapter.nativead.FailedNativeType;
import com.norravo.common.ads.adapter.nativead.NativeConfig;
import com.norravo.common.ads.adapter.nativead.NativeType;
import app.ads.AdsFailPoint;
import ads3.AppConfig;
import com.bumptech.glide.request.target.CustomTarget;
import kotlin.ranges.RangesKt;
import com.bumptech.glide.request.transition.Transition;
import com.android.launcher3.Utilities;
import app.ui.dialog.LayoutUtils;

/**
 * Each instance is tied to the one root layout given to its constructor. The static methods take
 * every view and config they use as arguments, so they can style or bind views that no instance
 * owns.
 */
public class NativeHelper {
    /**
     * Inner FrameLayout found under R.id.w inside the card. Code here treats child 0 as the
     * current content: a bound NativeAdView, or the promo view while crossShown is true. It is
     * null after clearAdsView.
     */
    private FrameLayout adContainer;
    /**
     * Host frame passed to the constructor, which empties it and adds the shell. clearAdsView sets
     * it to null, and applyNative and applyState use that null as their signal to do nothing.
     */
    private FrameLayout rootLayout;
    private CardView cardView;
    /**
     * True while the promo view fills adContainer. It keeps applyNative from reusing child 0 as a
     * NativeAdView for the next real ad, and from inflating the promo again on repeated empty
     * calls.
     */
    private boolean crossShown;
    private ShimmerFrameLayout shimmerLayout;
    private Context context;
    /**
     * Wrapper of the ad that was last bound. applyNative compares its NativeAd by identity with
     * the incoming one to tell a new ad from a repeat. It is set to null while the promo is shown.
     */
    private NativeAdData adData;
    private NativeConfig config;
    /**
     * Main-thread handler that postUi uses, so results computed on worker threads touch views only
     * on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only by clearAdsView. safeUpdateUi and changeNativeConfig check it and skip their work
     * once it is set.
     */
    private boolean destroyed;
    /**
     * The last state passed to applyState. It stays null until the first call.
     */
    private AdsUiState loadState = null;
    /**
     * Layout resource that the view in adContainer was inflated from. A view is reused only when
     * the next ad maps to this same id.
     */
    private int boundLayoutId;

    /**
     * The caller's adContainer argument becomes rootLayout here; the field of that name is the
     * inner container found inside the card. Views are inflated with the application context and
     * the root as parent (attach false), so they get the root's LayoutParams without being
     * attached twice.
     */
    public NativeHelper(FrameLayout adContainer, NativeConfig config, Context context) {
        this.rootLayout = adContainer;
        this.context = context;
        this.config = config;
        int layoutResId = layoutFor(config.adType);
        View adView = null;
        
        // The close-button shell nests the CardView under R.id.s and adds the whole inflated view
        // to the root. Its control under R.id.t is shown and opens the subscription screen only
        // when showCloseButton is set; otherwise it is GONE.
        if (layoutResId == R.layout.native_ad_shell_close) {
             adView = LayoutInflater.from(context.getApplicationContext())
                    .inflate(layoutResId, adContainer, false);
             this.cardView = adView.findViewById(R.id.s);
             View btnCloseAd = adView.findViewById(R.id.t);
             if (config.showCloseButton) {
                 btnCloseAd.setVisibility(View.VISIBLE);
                 btnCloseAd.setOnClickListener(this::openSubscription);
             } else {
                 btnCloseAd.setVisibility(View.GONE);
             }
        } else {
             // Every other shell must have a CardView as its root element, or this cast throws
             // ClassCastException.
             this.cardView =
                    (CardView)
                            LayoutInflater.from(context.getApplicationContext())
                                    .inflate(layoutResId, adContainer, false);
             adView = this.cardView;
        }

        // Both shells must contain R.id.w and R.id.D inside the card. applyCardStyle and
        // applyState use these views without null checks.
        this.adContainer = this.cardView.findViewById(R.id.w);
        this.shimmerLayout = this.cardView.findViewById(R.id.D);
        // Emptying the root first leaves the slot holding only this shell, even if the root was
        // reused from an earlier helper.
        this.rootLayout.removeAllViews();
        this.rootLayout.addView(adView);
        // Styling runs once at construction. changeNativeConfig later restyles only the bound ad
        // view, not this card or its shimmer.
        applyCardStyle(this.cardView, this.shimmerLayout, this.config);
    }

    /**
     * Called by applyBlurBackground with the view that would carry the blur. It uses that view's
     * current laid-out width and height, so before layout both are 0.
     */
    private boolean isSizeValid(View view) {
        // Only START_PAGE and START_PAGE_2 layouts are checked against the media size
        if (config != null
                && (config.adType == NativeType.START_PAGE
                || config.adType == NativeType.START_PAGE_2)) {
            return canApplyBlur(this.adData, view.getWidth(), view.getHeight());
        }
        return true;
    }
    /**
     * Chooses the outer shell. Only SEARCH and SEARCH_FULL_CLICK get the close-button shell; every
     * other case, including default, returns the plain shell. Switching on a null type throws
     * NullPointerException.
     */
    public static int layoutFor(NativeType type) {
        switch (type) {
            case ZERO_PAGE:
                return R.layout.native_ad_shell;
            case APP_LIBRARY_2:
            case APP_LIBRARY:
                return R.layout.native_ad_shell;
            case SEARCH:
            case SEARCH_FULL_CLICK:
                return R.layout.native_ad_shell_close;
            case SEARCH_MEDIA:
                return R.layout.native_ad_shell;
            case SEARCH_SIMPLE:
                return R.layout.native_ad_shell;
            case SETTING_NEW:
                return R.layout.native_ad_shell;
            case EXTREME_SMALL:
            case EXTREME_SMALL_FULL_CLICK:
                return R.layout.native_ad_shell;
            case NATIVE_SEARCH_ITEM_NEW:
            case SEARCH_ITEM:
                return R.layout.native_ad_shell;
            case FULLSCREEN:
                return R.layout.native_ad_shell;
            case NATIVE_COLLAPSE:
                return R.layout.native_ad_shell;
            case NATIVE_LARGE_CTA_BOTTOM:
                return R.layout.native_ad_shell;
            case NATIVE_LARGE_CTA_TOP:
                return R.layout.native_ad_shell;
            case NATIVE_MEDIA_LEFT_NEW:
                return R.layout.native_ad_shell;
            case SMALL_FULL_CLICK:
            case SMALL:
                return R.layout.native_ad_shell;
            default:
                return R.layout.native_ad_shell;
        }
    }

    /**
     * Returns a radius in pixels. applyCardStyle uses it only when a stroke is drawn and
     * config.cornerRadius is -1. NATIVE_COLLAPSE and both medium auto layouts get square corners.
     */
    private static int cornerRadiusFor(
            NativeType type, Resources resources) {
        switch (type) {
            case SEARCH:
            case SEARCH_SIMPLE:
                return resources.getDimensionPixelSize(R.dimen.d);
            case NATIVE_COLLAPSE:
            case MEDIUM_AUTO_LAYOUT:
            case MEDIUM_CLASSIC_AUTO_LAYOUT:
                return 0;
            case SMALL:
            case EXTREME_SMALL:
                return resources.getDimensionPixelSize(R.dimen.j);
            default:
                return resources.getDimensionPixelSize(R.dimen.h);
        }
    }

    /**
     * Maps the NativeType to the inner ad layout. nativeAd must be non-null because its media
     * content is read before the switch. For the three auto-layout types the media aspect ratio
     * picks the variant: a 16:9 video (about 1.78) takes the wide layout, a 4:5 image (0.8) takes
     * the other one. An ad with no media content gets a third layout. Any type not listed falls to
     * R.layout.J.
     */
    public static int adLayoutFor(NativeType type, NativeAd nativeAd) {
        MediaContent mediaContent = nativeAd.getMediaContent();
        switch (type) {
            case ZERO_PAGE:
                return R.layout.V;
            case APP_LIBRARY_2:
                return R.layout.e;
            case APP_LIBRARY:
                return R.layout.d;
            case SEARCH:
                return R.layout.R;
            case SEARCH_FULL_CLICK:
                return R.layout.S;
            case NATIVE_SEARCH_ITEM_NEW:
                return R.layout.z;
            case SEARCH_ITEM:
                return R.layout.x;
            case SEARCH_SIMPLE:
                return R.layout.C;
            case SEARCH_MEDIA:
                return R.layout.A;
            case SETTING_NEW:
                return R.layout.w;
            case START_PAGE:
                return R.layout.v;
            case EXTREME_SMALL_FULL_CLICK:
                return R.layout.L;
            case NATIVE_LARGE_CTA_TOP:
                return R.layout.P;
            case NATIVE_LARGE_CTA_BOTTOM:
                return R.layout.N;
            case NATIVE_COLLAPSE:
                return R.layout.m;
            case EXTREME_SMALL:
                return R.layout.K;
            case FULLSCREEN:
                return R.layout.M;
            case NATIVE_MEDIA_LEFT_NEW:
                return R.layout.q;
            case SMALL:
                return R.layout.T;
            case SMALL_FULL_CLICK:
                return R.layout.U;
            case MEDIUM_AUTO_LAYOUT:
                if (mediaContent != null) {
                    return isWideMedia(mediaContent)
                            ? R.layout.p
                            : R.layout.s;
                } else {
                    return R.layout.t;
                }
            // START_PAGE_MEDIUM_AUTO_LAYOUT and MEDIUM_CLASSIC_AUTO_LAYOUT share R.layout.u when
            // there is no media, but each has its own wide and tall layouts.
            case START_PAGE_MEDIUM_AUTO_LAYOUT:
                if (mediaContent != null) {
                    return isWideMedia(mediaContent)
                            ? R.layout.G
                            : R.layout.H;
                } else {
                    return R.layout.u;
                }
            case MEDIUM_CLASSIC_AUTO_LAYOUT:
                if (mediaContent != null) {
                    return isWideMedia(mediaContent)
                            ? R.layout.n
                            : R.layout.o;
                } else {
                    return R.layout.u;
                }
            case START_PAGE_2:
                return R.layout.F;
            default:
                return R.layout.J;
        }
    }

    /**
     * Layout for the cross-promotion view that applyNative shows when no ad loads and hideMode is
     * SHOW_CROSS. The three library and zero-page types reuse the same layouts as their real ads.
     */
    private int defaultLayout() {
        switch (config.adType) {
            case ZERO_PAGE:
                return R.layout.V;
            case APP_LIBRARY_2:
                return R.layout.e;
            case APP_LIBRARY:
                return R.layout.d;
            // The search rows' and the default promo are the library's own layouts: R.layout.C,
            // A and a are other screens' in the merged table.
            case SEARCH_SIMPLE:
                return R.layout.native_cross_promo;
            case SEARCH_MEDIA:
                return R.layout.native_cross_promo_media;
            default:
                return R.layout.native_cross_promo;
        }
    }

    /**
     * An installed package is detected by getPackageInfo succeeding. Only NameNotFoundException is
     * caught, so any other exception reaches the caller.
     */
    public static boolean isPackageInstalled(
            Context context, String str) {
        try {
            context.getPackageManager()
                    .getPackageInfo(str, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    /**
     * Aspect ratio is width over height, so a square image (1.0) counts as wide, and 0.75 does
     * not. Null media is never wide.
     */
    public static boolean isWideMedia(MediaContent mediaContent) {
        return mediaContent != null && mediaContent.getAspectRatio() >= 1.0f;
    }

    /**
     * Uses the top-to-bottom fade from createGradientDrawable, so the base colour shows only
     * toward the bottom of the view.
     */
    private void applyBackground(View view, int color) {
        view.setBackground(createGradientDrawable(color));
    }

    /**
     * Runs on the worker thread that applyBackgroundAsync starts. Palette extraction happens
     * there, and only the final setBackground is posted to the main thread through postUi. Any
     * failure is logged and leaves the background unchanged.
     */
    private void applyBackgroundFromBaseColor(NativeAd nativeAd, View view) {
        try {
            int baseColor = extractIconColor(nativeAd);
            Log.d("NativeHelper", "applyBackgroundFromBaseColor: " + baseColor);
            // Darken the icon color with a black overlay, stronger for light colors
            int color = ColorUtils.compositeColors(
                    ColorUtils.setAlphaComponent(Color.BLACK, ColorUtils.calculateLuminance(baseColor) < 0.5 ? 120 : 200),
                    baseColor);
            postUi(() -> applyBackground(view, color));
        } catch (Exception e) {
            Log.w("NativeHelper", "applyBackgroundFromBaseColor: ", e);
        }
    }

    /**
     * Sizes and shapes an icon. Only the first matching shape rule applies, in this order:
     * alternateIconShape, circleIcon, isSearchLike, iconRadius. The background colour is applied
     * separately afterwards. iconSize greater than 0 forces a square of that many pixels, and 0 or
     * less keeps the layout size.
     */
    private static void applyImageStyle(
            ImageView imageView, CardView cardView, NativeConfig nativeAdConfig) {
        imageView.setVisibility(View.VISIBLE);
        if (nativeAdConfig.iconSize > 0) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.height = nativeAdConfig.iconSize;
            layoutParams.width = layoutParams.height;
            imageView.setLayoutParams(layoutParams);
        }
        // alternateIconShape only takes effect on a CroppedImageView. On a plain ImageView the
        // chain moves on to the circle and radius rules. The shape codes passed here are the ones
        // CroppedImageView defines.
        if (nativeAdConfig.alternateIconShape && imageView instanceof CroppedImageView) {
            ((CroppedImageView) imageView).setImageShape(2);
        } else if (nativeAdConfig.circleIcon) {
            // When the icon sits in a card, the card is made circular. This is posted because the
            // card's width and height are only known after layout.
            if (cardView != null) {
                cardView.post(() -> squareCard(cardView));
            } else if (imageView instanceof CroppedImageView) {
                ((CroppedImageView) imageView).setImageShape(1);
            } else {
                imageView.setClipToOutline(true);
                imageView.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // A corner radius of half the width turns a square view into a circle, and
                        // a non-square view into a pill.
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), view.getWidth() / 2f);
                    }
                });
            }
        } else if (NativeHelper.isSearchLike(nativeAdConfig.adType)) {
            // With a card present nothing is done, and the card's own corners shape the icon.
            if (cardView == null) {
                int cornerRadius =
                        imageView.getContext().getResources().getDimensionPixelSize(R.dimen.a);
                imageView.setClipToOutline(true);
                imageView.setOutlineProvider(
                        new ViewOutlineProvider() {
                            @Override
                            public void getOutline(View view, Outline outline) {
                                outline.setRoundRect(
                                        0, 0, view.getWidth(), view.getHeight(), cornerRadius);
                            }
                        });
            }
        } else if (nativeAdConfig.iconRadius != null) {
            // With a card present, the radius goes on the card rather than on the image.
            if (cardView != null) {
                cardView.setRadius(nativeAdConfig.iconRadius);
            } else if (imageView instanceof CroppedImageView) {
                ((CroppedImageView) imageView).setImageShape(0);
                ((CroppedImageView) imageView).setImageRadius(nativeAdConfig.iconRadius);
            } else {
                imageView.setClipToOutline(true);
                imageView.setOutlineProvider(
                        new ViewOutlineProvider() {
                            @Override
                            public void getOutline(View view, Outline outline) {
                                outline.setRoundRect(
                                        0,
                                        0,
                                        view.getWidth(),
                                        view.getHeight(),
                                        nativeAdConfig.iconRadius);
                            }
                        });
            }
        }
        // The colour goes on the card when one exists, so it fills behind the icon's rounded clip.
        if (nativeAdConfig.iconBackgroundColor != null) {
            if (cardView != null) {
                cardView.setCardBackgroundColor(nativeAdConfig.iconBackgroundColor);
            } else {
                imageView.setBackgroundColor(nativeAdConfig.iconBackgroundColor);
            }
        }
    }

    /**
     * Fills the view with R.color.b and clips it to R.dimen.i. Nothing happens for a null view.
     */
    private static void applyRoundedOutline(View view, Context context) {
        if (view != null) {
            view.setBackgroundColor(
                    context.getColor(
                            R.color.b));
            view.setClipToOutline(true);
            final int radius = context.getResources().getDimensionPixelSize(R.dimen.i);
            view.setOutlineProvider(
                    new ViewOutlineProvider() {
                        @Override
                        public void getOutline(View view, Outline outline) {
                            // Outline.setPath accepts an arbitrary path only from API 30 (R), so
                            // only those versions round the top two corners alone. The radii array
                            // runs top-left, top-right, bottom-right, bottom-left, each as an x,y
                            // pair. Older versions round all four corners.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                Path path = new Path();
                                RectF rect = new RectF(0, 0, view.getWidth(), view.getHeight());
                                path.addRoundRect(rect, new float[]{
                                        radius, radius,
                                        radius, radius,
                                        0f, 0f,
                                        0f, 0f
                                }, Path.Direction.CW);
                                outline.setPath(path);
                            } else {
                                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                            }
                        }
                    });
        }
    }

    /**
     * Must run after layout. For example, a 120x90 card becomes 90x90 with radius 45, which is a
     * circle. Elevation is dropped so no shadow shows around the circle.
     */
    private static void squareCard(CardView cardView) {
        int size = Math.min(cardView.getWidth(), cardView.getHeight());
        ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        cardView.setLayoutParams(layoutParams);
        cardView.setRadius(size / 2f);
        cardView.setCardElevation(0);
    }

    /**
     * Click handler for the shell's close control. It starts SubscActivity from the root's context
     * with two extras that tell that screen how it was entered.
     */
    private void openSubscription(View view) {
        Intent intent =
                new Intent(
                        this.rootLayout.getContext(),
                        SubscActivity.class);
        intent.putExtra("extra_enable_time_close_entry", true);
        intent.putExtra("extra_subsc_entry", "close_ad_btn");
        this.rootLayout.getContext().startActivity(intent);
    }

    /**
     * Adapter for the click listeners in populateProAdView, which use the clicked view's context.
     */
    private static void openAppFromView(String packageName, Activity activity, View view) {
        openApp(view.getContext(), packageName, activity);
    }

    private static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    private static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    private static void hideViewAgain(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * keepSpace true uses INVISIBLE, so the icon's slot still takes space in the layout. False
     * uses GONE, which lets neighbours close the gap.
     */
    private static void setVisibilityMode(boolean keepSpace, View view) {
        view.setVisibility(keepSpace ? View.INVISIBLE : View.GONE);
    }

    private static void hideMediaView(MediaView mediaView) {
        mediaView.setVisibility(View.GONE);
    }

    /**
     * Close-button handler inside a bound ad. It hides the media view if one is registered, hides
     * the button itself, and switches the ad view to WRAP_CONTENT height.
     */
    private static void hideAdParts(NativeAdView nativeAdView, View closeButton, View clickedView) {
        Optional.ofNullable(nativeAdView.getMediaView())
                .ifPresent(mediaView -> hideMediaView(mediaView));
        closeButton.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = nativeAdView.getLayoutParams();
        if (layoutParams != null) {
            // The ad shrinks once the media is gone.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            nativeAdView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Runs on the main thread through postUi. Work queued before clearAdsView is dropped once
     * destroyed is set, and any exception from the view update is logged instead of reaching the
     * looper.
     */
    private void safeUpdateUi(Runnable runnable) {
        if (!this.destroyed) {
            try {
                runnable.run();
            } catch (Exception e) {
                Log.w("NativeHelper", "safeUpdateUi: ", e);
            }
        }
    }

    /**
     * getLaunchIntentForPackage can return null for a package without a launcher entry. Any
     * resulting exception from startActivity is caught and logged.
     */
    public static void openInstalledApp(Context context, String packageName) {
        try {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
        } catch (Exception e) {
            Log.w("NativeHelper", "openAppInstalled: ", e);
        }
    }

    /**
     * Opens an installed package directly. Otherwise it sends an ACTION_VIEW intent for the
     * package's store details URL. If either start throws, it retries once with the activity as
     * context; the retry passes a null activity, so recursion stops after one level.
     */
    public static void openApp(Context context, String packageName, Activity activity) {
        try {
            if (isPackageInstalled(context, packageName)) {
                openInstalledApp(context, packageName);
            } else {
                context.startActivity(
                        new Intent(
                                "android.intent.action.VIEW",
                                Uri.parse(
                                        "https://play.google.com/store/apps/details?id"
                                                + "="
                                                + packageName)));
            }
        } catch (Exception e) {
            Log.w("NativeHelper", "openAppPackage: ", e);
            if (activity != null) {
                openApp(activity, packageName, null);
            }
        }
    }

    /**
     * Fills the cross-promotion view. The promoted item is read as JSON under the AppConfig key
     * no_ads_cross_item, and built-in content is used when parsing throws or yields null. The
     * layout must contain R.id.b, R.id.g, R.id.d and R.id.e, because these are used without null
     * checks.
     */
    public static void populateProAdView(
            final View unifiedAdView,
            final NativeConfig config,
            final Activity activity) {
        // Returns early when the owning activity is destroyed or finishing, so no image loads or
        // listeners are set up for a screen that is going away. A null activity skips this check.
        if (activity != null && (activity.isDestroyed() || activity.isFinishing())) {
            return;
        }
        final ImageView iconView = unifiedAdView.findViewById(R.id.b);
        TextView headline =
                unifiedAdView.findViewById(R.id.g);
        TextView body =
                unifiedAdView.findViewById(R.id.d);
        View starRating =
                unifiedAdView.findViewById(R.id.p);
        View callToAction =
                unifiedAdView.findViewById(R.id.e);
        ImageView mediaView =
                unifiedAdView.findViewById(R.id.l);
        // An app-info card, if the layout has one, is made flat and transparent so the icon
        // styling below decides its look.
        CardView cardAppInfo = unifiedAdView.findViewById(R.id.h);
        if (cardAppInfo != null) {
            cardAppInfo.setCardElevation(0);
            cardAppInfo.setCardBackgroundColor(Color.TRANSPARENT);
        }
        applyAppLibraryPadding(unifiedAdView, config);
        headline.setTextColor(config.headlineColor);
        body.setTextColor(config.bodyColor);
        if (config.ratingColor != null && starRating != null) {
            if (starRating instanceof RatingBar) {
                ((RatingBar) starRating).getProgressDrawable().setColorFilter(config.ratingColor, PorterDuff.Mode.SRC_ATOP);
            }
        }
        NativeAdContent nativeContent = null;
        try {
            String packageJson = AppConfig.getInstance().getStringOrDefault("no_ads_cross_item", "");
            nativeContent = new Gson().fromJson(packageJson, new TypeToken<NativeAdContent>() {
            }.getType());
        } catch (Exception e) {
            Log.w("NativeHelper", "populateProAdView: ", e);
        }
        // An empty default string or malformed JSON both end here, so the promo always has content
        // to show.
        if (nativeContent == null) {
            nativeContent = new NativeAdContent("com.elsanor.dortanix.pro", "Launcher iOS 17 Pro",
                    "Launcher iOS No Ads and Pro Features",
                    "https://play-lh" + "" + ".googleusercontent.com/MuKWmocmKanix4g8gWZiDX7RSCseaoRvaTaG70WZAFBvehV3Me2TIn4_sdrUwcfww-I=w240-h480-rw",
                    "https://play-lh" + "" + ".googleusercontent.com/3yxhcV-SExdJGQ_sKDbrUcjKk1HNojZrY7_QYeXsNlMlhTCjkr8JD0kQcO_-ew14Zg=w640-h360");
        }
        final NativeAdContent finalNativeContent = nativeContent;
        Glide.with(iconView)
                .load(finalNativeContent.iconLink)
                .into(iconView);
        // cardAppInfo may be null, and then the icon is shaped through its own outline or
        // CroppedImageView settings.
        applyImageStyle(iconView, cardAppInfo, config);
        if (config.adType == NativeType.APP_LIBRARY_2) {
            View bgIcon = unifiedAdView.findViewById(R.id.z);
            if (bgIcon != null) {
                applyRoundedOutline(bgIcon, unifiedAdView.getContext());
            }
        }
        // The media is loaded as a Bitmap rather than into the view directly, so the same bitmap
        // can also be blurred into the background view under R.id.c.
        if (mediaView != null) {
            mediaView.setVisibility(View.VISIBLE);
            
            Glide.with(mediaView)
                    .asBitmap()
                    .load(finalNativeContent.mediaLink)
                    .into(
                            new CustomTarget() {
                                @Override
                                public void onResourceReady(Object resource, Transition transition) {
                                    onBitmapReady(
                                            (Bitmap) resource,
                                            transition);
                                }

                                public void onBitmapReady(
                                        Bitmap bitmap, Transition transition) {
                                    mediaView.setImageBitmap(bitmap);
                                    applyBlurAsync(mediaView.getContext(), unifiedAdView, bitmap);
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                }
                            });
        }
        headline.setText(finalNativeContent.appName);
        // The promo always shows a full 5 rating, as bar or text depending on the view type.
        if (starRating != null) {
            if (starRating instanceof RatingBar) {
                ((RatingBar) starRating).setRating(5f);
            } else if (starRating instanceof TextView) {
                ((TextView) starRating).setText("5.0");
            }
        }
        // Checked once at bind time. The button reads open or install according to whether the
        // package was installed at that moment.
        final boolean isInstalled = isPackageInstalled(
                unifiedAdView.getContext(), finalNativeContent.packageName);
        body.setText(finalNativeContent.appBody);
        // Tint is applied to any CTA view type; text colour or image tint follow by type below.
        if (config.buttonColor != null) {
            ViewCompat.setBackgroundTintList(callToAction,
                    ColorStateList.valueOf(config.buttonColor));
        }
        
        if (callToAction instanceof TextView) {
            Log.d("NativeHelper", "populateUnifiedNativeAdView: button color "
                    + config.buttonColor);
            TextView ctaText = (TextView) callToAction;
            ctaText.setText(
                    unifiedAdView.getContext().getString(
                            isInstalled
                                    ? R.string.open
                                    : R.string.install));
            if (config.buttonTextColor != null) {
                ctaText.setTextColor(config.buttonTextColor);
            }
        } else if (callToAction instanceof ImageView) {
            if (config.buttonTextColor != null) {
                ((ImageView) callToAction).setImageTintList(
                        ColorStateList.valueOf(config.buttonTextColor));
            }
        }
        final String packageToOpen = finalNativeContent.packageName;
        // Both the button and the whole promo view open the promoted package, so a tap anywhere
        // acts as a click.
        callToAction.setOnClickListener(view -> openAppFromView(packageToOpen, activity, view));
        unifiedAdView.setOnClickListener(view -> openAppFromView(packageToOpen, activity, view));
    }

    /**
     * Binds one NativeAd into a NativeAdView inflated from layoutRes. The steps are: guards, close
     * button, headline spacing, registering each asset view with the SDK, filling or hiding each
     * asset, and finally setNativeAd. Missing assets become INVISIBLE when the layout should keep
     * its shape, or GONE for search and medium types. applyNative calls it before attaching the
     * view for a new ad.
     */
    public static void populateNativeAdView(
            NativeAd nativeAd,
            NativeAdView nativeAdView,
            NativeConfig config,
            int layoutRes) {
        // A view whose activity is destroyed or finishing is left unbound.
        if (nativeAdView != null
                && nativeAdView.getContext() instanceof Activity) {
            Activity activity = (Activity) nativeAdView.getContext();
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        if (nativeAdView == null) {
            return;
        }
        // Optional in-ad close button. Tapping it collapses the ad to its text part through
        // hideAdParts.
        View btnCloseAd = nativeAdView.findViewById(R.id.x);
        if (btnCloseAd != null) {
            btnCloseAd.setOnClickListener(
                    view -> hideAdParts(nativeAdView, btnCloseAd, view));
        }
        View headlineView = nativeAdView.findViewById(R.id.g);

        ImageView imageView = nativeAdView.findViewById(R.id.k);
        // -1 means leave as is. At most one of the two values is set below.
        int headlinePaddingStart = -1;
        int headlineMarginTop = -1;

        // Spacing table. R.layout.S gets start padding: R.dimen.g when showCloseButton is set,
        // R.dimen.c when it is not. Every other layout, including R.layout.R, gets the R.dimen.f
        // top margin, so the close flag only changes which dimension S uses.
        if (config.showCloseButton && (layoutRes == R.layout.R || layoutRes == R.layout.S)) {
            if (layoutRes != R.layout.S) {
                headlineMarginTop =
                        nativeAdView.getContext()
                                .getResources()
                                .getDimensionPixelSize(R.dimen.f);
            } else {
                headlinePaddingStart =
                        nativeAdView.getContext()
                                .getResources()
                                .getDimensionPixelSize(R.dimen.g);
            }
        } else if (layoutRes != R.layout.S) {
            headlineMarginTop =
                    nativeAdView.getContext()
                            .getResources()
                            .getDimensionPixelSize(R.dimen.f);
        } else {
            headlinePaddingStart =
                    nativeAdView.getContext()
                            .getResources()
                            .getDimensionPixelSize(R.dimen.c);
        }
        // Only the start padding changes; the other three sides are read back and kept.
        if (headlinePaddingStart != -1 && layoutRes != R.layout.V) {
            headlineView.setPaddingRelative(
                    headlinePaddingStart,
                    headlineView.getPaddingTop(),
                    headlineView.getPaddingEnd(),
                    headlineView.getPaddingBottom());
        }
        // Only the top margin is passed; the other three sides are given as -1. Layouts listed in
        // supportsMarginLayout never get the margin.
        if (headlineMarginTop != -1 && supportsMarginLayout(layoutRes)) {
            LayoutUtils.setMargins(
                    headlineView, headlineMarginTop, -1, -1, -1);
        }

        // Only has an effect for APP_LIBRARY.
        applyAppLibraryPadding(nativeAdView, config);

        View ratingView = nativeAdView.findViewById(R.id.p);
        View ratingBottomSpace = nativeAdView.findViewById(R.id.o);
        View viewCallAction = nativeAdView.findViewById(R.id.l);
        View topSpaceStore = nativeAdView.findViewById(R.id.A);

        // Registers each asset view with the Google Mobile Ads SDK. A layout that lacks an id
        // registers null, and the null checks below skip that asset.
        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.j));
        nativeAdView.setHeadlineView(headlineView);
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.d));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.e));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.b));
        nativeAdView.setPriceView(nativeAdView.findViewById(R.id.n));
        nativeAdView.setStarRatingView(ratingView);
        nativeAdView.setStoreView(nativeAdView.findViewById(R.id.q));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.a));

        // The headline is filled on every layout, but its colour is left alone on R.layout.p,
        // where the layout's own colour stays.
        if (nativeAdView.getHeadlineView() instanceof TextView) {
            ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        }
        if (layoutRes != R.layout.p
                && nativeAdView.getHeadlineView() instanceof TextView) {
            ((TextView) nativeAdView.getHeadlineView()).setTextColor(config.headlineColor);
        }
        TextView labelAd = nativeAdView.findViewById(R.id.i);
        if (labelAd != null) {
            labelAd.setTextColor(config.adLabelColor);
        }

        // The view under R.id.l is always hidden when a real ad is bound.
        if (viewCallAction != null) {
            viewCallAction.setVisibility(View.GONE);
        }
        // A spacer under R.id.u is only looked up for non-wide media. A non-empty body hides the
        // spacer and shows the text. An empty or null body makes the body INVISIBLE and shows the
        // spacer to fill the space it leaves.
        if (nativeAdView.getBodyView() != null) {
            String nativeBody = nativeAd.getBody();
            View spaceText =
                    (isWideMedia(nativeAd.getMediaContent())
                            ? null
                            : nativeAdView.findViewById(R.id.u));
            if (nativeBody != null && !nativeBody.isEmpty()) {
                Optional.ofNullable(spaceText).ifPresent(view -> hideView(view));
                Log.i("NativeHelper", "populateUnifiedNativeAdView: body size " + nativeBody.length());
                Optional.ofNullable(spaceText)
                        .ifPresent(view -> hideViewAgain(view));
                nativeAdView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getBodyView()).setText(nativeBody);
                ((TextView) nativeAdView.getBodyView()).setTextColor(config.bodyColor);
            } else {
                Log.i("NativeHelper", "populateUnifiedNativeAdView: null body " + spaceText);
                nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
                Optional.ofNullable(spaceText).ifPresent(view -> showView(view));
            }
        }

        // The CTA is INVISIBLE when the ad has no call-to-action text, and then it is neither
        // styled nor animated.
        if (nativeAdView.getCallToActionView() != null) {
            if (nativeAd.getCallToAction() == null) {
                nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                View cta = nativeAdView.getCallToActionView();
                if (cta != null) {
                    Log.d(
                            "NativeHelper",
                            "populateUnifiedNativeAdView: button color "
                                    + config.buttonColor
                                    + "actionButtonRadius "
                                    + config.actionButtonRadius);
                    Drawable bg = cta.getBackground();
                    // A GradientDrawable background gets radius and colour set directly, plus a
                    // tint. Any other background is only tinted, and a Button also loses its state
                    // list animator, which drops the animated press elevation.
                    if (bg instanceof GradientDrawable) {
                        if (config.actionButtonRadius != -1) {
                            ((GradientDrawable) bg).setCornerRadius(config.actionButtonRadius);
                        }
                        if (config.buttonColor != null) {
                            ((GradientDrawable) bg).setColor(config.buttonColor);
                            ViewCompat.setBackgroundTintList(cta, ColorStateList.valueOf(config.buttonColor));
                        }
                    } else {
                        if (config.buttonColor != null) {
                            ViewCompat.setBackgroundTintList(cta, ColorStateList.valueOf(config.buttonColor));
                            if (cta instanceof Button) {
                                ((Button) cta).setStateListAnimator(null);
                            }
                        }
                    }
                    if (cta instanceof TextView) {
                        ((TextView) cta).setText(nativeAd.getCallToAction());
                        Log.d("NativeHelper", "populateUnifiedNativeAdView: button color "
                                + config.buttonColor);
                        if (config.buttonTextColor != null) {
                            ((TextView) cta).setTextColor(config.buttonTextColor);
                        }
                    } else if (cta instanceof ImageView) {
                        if (config.buttonTextColor != null) {
                            ((ImageView) cta).setImageTintList(
                                    ColorStateList.valueOf(config.buttonTextColor));
                        }
                    }
                    // Runs only when animateButton is set, and starts a pulse that repeats
                    // forever.
                    startPulseAnimation(nativeAdView.getCallToActionView(), config);
                }
            }
        }

        // The icon's card holder under R.id.h, if present, is shaped or hidden together with the
        // icon.
        CardView cardView = nativeAdView.findViewById(R.id.h);
        if (nativeAd.getIcon() == null) {
            // Full-click layouts and ZERO_PAGE keep the missing icon's space (INVISIBLE). Other
            // layouts collapse it (GONE).
            boolean isFullClick =
                    AdConfigUtilsKt.isFullClickLayout(config) || config.adType == NativeType.ZERO_PAGE;
            
            Optional.ofNullable(nativeAdView.getIconView())
                    .ifPresent(view -> setVisibilityMode(isFullClick, view));
            if (cardView != null) {
                cardView.setVisibility(isFullClick ? View.INVISIBLE : View.GONE);
            }
        } else {
            View view =
                    nativeAdView.getIconView();
            if (view instanceof ImageView) {
                ImageView iconImage = (ImageView) view;
                
                // Clearing first cancels any Glide load still pending from an ad bound earlier
                // into this reused view, so it cannot overwrite the new icon.
                Glide.with(iconImage).clear(iconImage);
                // An icon without a drawable is loaded from its URI. A drawable that is already
                // present is set directly.
                if (nativeAd.getIcon().getDrawable() == null) {
                    
                    Glide.with(iconImage)
                            .load(nativeAd.getIcon().getUri())
                            .into(iconImage);
                } else {
                    iconImage.setImageDrawable(nativeAd.getIcon().getDrawable());
                }
                applyImageStyle(iconImage, cardView, config);
            }
        }

        // A missing price is GONE in medium layouts and INVISIBLE in the others.
        if (nativeAdView.getPriceView() != null) {
            if (nativeAd.getPrice() == null) {
                nativeAdView.getPriceView().setVisibility(
                        (isMediumLayout(config.adType) ? View.GONE : View.INVISIBLE));
            } else {
                nativeAdView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getPriceView()).setText(nativeAd.getPrice());
            }
        }
        if (nativeAdView.getStoreView() != null) {
            if (nativeAd.getStore() == null) {
                nativeAdView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                nativeAdView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getStoreView()).setText(nativeAd.getStore());
                ((TextView) nativeAdView.getStoreView()).setTextColor(config.bodyColor);
            }
        }
        // R.id.k gets the media's main image, or else the first image of the ad. It is set to null
        // when neither exists.
        if (imageView != null) {
            Drawable mainImage =
                    (nativeAd.getMediaContent() != null
                            ? nativeAd.getMediaContent().getMainImage()
                            : null);
            if (mainImage == null
                    && !nativeAd.getImages().isEmpty()
                    && nativeAd.getImages().get(0) != null) {
                mainImage = nativeAd.getImages().get(0).getDrawable();
            }
            imageView.setImageDrawable(mainImage);
        }

        TextView storePriceTextView =
                nativeAdView.findViewById(R.id.m);

        // Rating handling has three outcomes. A null or 0 rating hides the rating and its spacers
        // and puts fallback text into R.id.m. On R.layout.x, fillTextFallback runs first, and a
        // filled fallback hides the rating. Any other layout, or a failed fallback, shows the
        // rating and hides R.id.m. For example, a 4.5 rating with a store name on R.layout.x shows
        // the store text instead of stars.
        if (nativeAdView.getStarRatingView() != null) {
            if (nativeAd.getStarRating() == null
                    || nativeAd.getStarRating().doubleValue() == 0.0d) {
                nativeAdView.getStarRatingView().setVisibility(
                        (isSearchOrMedium(config.adType) ? View.GONE : View.INVISIBLE));
                if (ratingBottomSpace != null) {
                    ratingBottomSpace.setVisibility(View.GONE);
                }
                if (topSpaceStore != null) {
                    topSpaceStore.setVisibility(View.GONE);
                }
                fillTextFallback(nativeAdView, nativeAd, config);
            } else if (layoutRes != R.layout.x
                    || !fillTextFallback(nativeAdView, nativeAd, config)) {
                if (storePriceTextView != null) {
                    storePriceTextView.setVisibility(View.INVISIBLE);
                }
                nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                if (ratingBottomSpace != null) {
                    ratingBottomSpace.setVisibility(View.VISIBLE);
                }
                if (topSpaceStore != null) {
                    topSpaceStore.setVisibility(View.VISIBLE);
                }
                // The colour filter changes the RatingBar's progress drawable, so every star shows
                // in ratingColor.
                if (ratingView instanceof RatingBar) {
                    if (config.ratingColor != null) {
                        ((RatingBar) nativeAdView.getStarRatingView())
                                .getProgressDrawable()
                                .setColorFilter(
                                        config.ratingColor, PorterDuff.Mode.SRC_ATOP);
                    }
                    ((RatingBar) ratingView).setRating(nativeAd.getStarRating().floatValue());
                } else if (ratingView instanceof TextView) {
                    ((TextView) ratingView).setText(String.valueOf(nativeAd.getStarRating().floatValue()));
                }
            } else {
                if (ratingBottomSpace != null) {
                    ratingBottomSpace.setVisibility(View.GONE);
                }
                if (topSpaceStore != null) {
                    topSpaceStore.setVisibility(View.GONE);
                }
                if (ratingView != null) {
                    ratingView.setVisibility(View.GONE);
                }
            }
        }
        if (nativeAdView.getAdvertiserView() != null) {
            if (nativeAd.getAdvertiser() == null) {
                nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                ((TextView) nativeAdView.getAdvertiserView()).setTextColor(config.bodyColor);
                nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }

        // APP_LIBRARY_2 layouts get the top-rounded outline on the view under R.id.z.
        if (config.adType == NativeType.APP_LIBRARY_2) {
            View bgIcon = nativeAdView.findViewById(R.id.z);
            if (bgIcon != null) {
                applyRoundedOutline(bgIcon, nativeAdView.getContext());
            }
        }

        // setNativeAd comes last so that every asset view is registered and filled before the ad
        // is attached to the view.
        nativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Safe to call from any thread: the runnable always runs on the main looper and goes through
     * the destroyed check there.
     */
    private void postUi(Runnable runnable) {
        this.mainHandler.post(() -> safeUpdateUi(runnable));
    }

    /**
     * Used to pick GONE over INVISIBLE for a missing price.
     */
    public static boolean isMediumLayout(NativeType type) {
        switch (type) {
            case MEDIUM_CLASSIC_AUTO_LAYOUT:
            case MEDIUM_AUTO_LAYOUT:
                return true;
            default:
                return false;
        }
    }

    /**
     * Used to pick GONE over INVISIBLE for a missing rating.
     */
    public static boolean isSearchOrMedium(NativeType type) {
        switch (type) {
            case SEARCH:
            case MEDIUM_AUTO_LAYOUT:
            case MEDIUM_CLASSIC_AUTO_LAYOUT:
                return true;
            default:
                return false;
        }
    }

    /**
     * Layouts listed here never get the top-margin adjustment from populateNativeAdView.
     */
    private static boolean supportsMarginLayout(int layoutRes) {
        return layoutRes != R.layout.V
                && layoutRes != R.layout.v
                && layoutRes != R.layout.d
                && layoutRes != R.layout.C
                && layoutRes != R.layout.I
                && layoutRes != R.layout.e
                && layoutRes != R.layout.a
                && layoutRes != R.layout.x
                && layoutRes != R.layout.A;
    }

    /**
     * True for exactly four types. For these, a bare icon gets the R.dimen.a corner radius when no
     * card holds it.
     */
    private static boolean isSearchLike(NativeType type) {
        return type == NativeType.SEARCH_SIMPLE
                || type == NativeType.APP_LIBRARY
                || type == NativeType.APP_LIBRARY_2
                || type == NativeType.SEARCH_MEDIA;
    }

    /**
     * Starts a new thread on each call, and only when the layout has a view under R.id.f. The
     * thread reads the ad's icon and posts the tinted gradient back.
     */
    private void applyBackgroundAsync(NativeAd nativeAd, NativeAdView nativeAdView) {
        View background =
                nativeAdView.findViewById(R.id.f);
        if (background != null) {
            new Thread(
                    () -> applyBackgroundFromBaseColor(nativeAd, background))
                    .start();
        }
    }

    /**
     * Scales the CTA from 90% to 100% around its centre; the final 1 is
     * Animation.RELATIVE_TO_SELF. Each leg takes 500 ms and REVERSE with INFINITE repeats it, so
     * one full pulse takes 1 s. The animation runs until it is cleared or the view is discarded.
     */
    private static void startPulseAnimation(View cta, NativeConfig nativeAdConfig) {
        if (!nativeAdConfig.animateButton) {
            return;
        }
        Animation scaleAnimation =
                new ScaleAnimation(
                        0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(500L);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        cta.startAnimation(scaleAnimation);
    }

    /**
     * Only APP_LIBRARY views with R.id.r are touched. A non-negative infoPadding is applied as the
     * same padding on all four sides, and -1 leaves the layout padding.
     */
    private static void applyAppLibraryPadding(
            View view, NativeConfig nativeAdConfig) {
        if (nativeAdConfig.adType != NativeType.APP_LIBRARY) {
            return;
        }
        View viewInfoAd =
                view.findViewById(R.id.r);
        if (viewInfoAd == null) {
            return;
        }
        int i = nativeAdConfig.infoPadding;
        if (i != -1) {
            viewInfoAd.setPadding(i, i, i, i);
        }
    }

    /**
     * Returns at once when the view has no R.id.c. Otherwise blurring runs on a new thread per
     * call.
     */
    private static void applyBlurAsync(
            Context context, View view, Bitmap bitmap) {
        View blurEffectView =
                view.findViewById(R.id.c);
        if (blurEffectView == null) {
            return;
        }
        new Thread(() -> applyBlur(context, bitmap, blurEffectView))
                .start();
    }

    /**
     * Non-ImageView targets are ignored, so the blur result is dropped if R.id.c is some other
     * view type.
     */
    private static void setBitmapTo(View view, Bitmap bitmap) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        }
    }

    /**
     * BlurUtil runs on the worker thread, and only setting the bitmap is posted to the main
     * thread. A failure is logged and the target keeps its previous image.
     */
    private static void applyBlur(Context context, Bitmap bitmap, View imgBlurBg) {
        try {
            Bitmap blurBitmap = BlurUtil.blurBitmap(context, bitmap);
            new Handler(Looper.getMainLooper())
                    .post(() -> setBitmapTo(imgBlurBg, blurBitmap));
        } catch (Exception e) {
            Log.w("NativeHelper", "applyBlurPro: ", e);
        }
    }

    /**
     * Styles the card and its shimmer placeholders. The shimmer layout must be non-null. With
     * showStroke, a GradientDrawable with stroke, fill and radius replaces the card background.
     */
    public static void applyCardStyle(
            CardView cardView, ShimmerFrameLayout shimmerLayout, NativeConfig config) {
        cardView.setCardBackgroundColor(config.backgroundColor);
        if (config.disableElevation) {
            cardView.setCardElevation(0f);
        }
        if (config.cornerRadius != -1) {
            cardView.setRadius(config.cornerRadius);
        }
        if (config.showStroke) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            int strokeWidth = config.strokeWidth;
            // A strokeWidth of 0 or less falls back to R.dimen.b. A strokeColor of 0 is treated as
            // unset and falls back to R.color.c.
            if (strokeWidth <= 0) {
                strokeWidth = cardView.getContext().getResources().getDimensionPixelSize(R.dimen.b);
            }
            int strokeColor = config.strokeColor;
            if (strokeColor == 0) {
                strokeColor = cardView.getContext().getColor(R.color.c);
            }
            gradientDrawable.setStroke(strokeWidth, strokeColor);
            gradientDrawable.setColor(config.backgroundColor);
            if (config.cornerRadius != -1) {
                gradientDrawable.setCornerRadius(config.cornerRadius);
            } else {
                gradientDrawable.setCornerRadius(cornerRadiusFor(config.adType, cardView.getContext().getResources()));
            }
            cardView.setBackground(gradientDrawable);
        }
        View viewImg =
                shimmerLayout.findViewById(R.id.E);
        View viewButton =
                shimmerLayout.findViewById(R.id.G);
        View viewHeadline =
                shimmerLayout.findViewById(R.id.F);
        View viewBody =
                shimmerLayout.findViewById(R.id.C);
        View bgShimmer =
                shimmerLayout.findViewById(R.id.B);
        // Each placeholder that the layout defines takes shimmerColor. The button and body
        // placeholders get 4 dp rounded rectangles.
        if (viewImg != null) {
            viewImg.setBackgroundColor(config.shimmerColor);
        }
        if (viewButton != null) {
            GradientDrawable drawableContent = new GradientDrawable();
            drawableContent.setCornerRadius(DpUtil.dpToPx(4, cardView.getContext()));
            drawableContent.setColor(config.shimmerColor);
            viewButton.setBackground(drawableContent);
        }
        if (viewHeadline != null) {
            viewHeadline.setBackgroundColor(config.shimmerColor);
        }
        if (viewBody != null) {
            GradientDrawable drawableContent = new GradientDrawable();
            drawableContent.setCornerRadius(DpUtil.dpToPx(4, cardView.getContext()));
            drawableContent.setColor(config.shimmerColor);
            viewBody.setBackground(drawableContent);
        }
        if (bgShimmer instanceof TextView) {
            bgShimmer.setBackgroundColor(config.shimmerColor);
        }
        if (bgShimmer != null) {
            Drawable backgroundDrawable = bgShimmer.getBackground();
            if (backgroundDrawable instanceof GradientDrawable) {
                GradientDrawable shimmerDrawable = (GradientDrawable) backgroundDrawable;
                // actionButtonRadius -1 keeps the drawable's radius.
                if (config.actionButtonRadius != -1) {
                    shimmerDrawable.setCornerRadius(config.actionButtonRadius);
                }
                shimmerDrawable.setColor(config.shimmerColor);
                ViewCompat.setBackgroundTintList(bgShimmer, ColorStateList.valueOf(config.shimmerColor));
            } else {
                bgShimmer.setBackgroundColor(config.shimmerColor);
            }
        }
        // A positive adHeight sets the height of the frame under R.id.v in pixels. That frame is
        // looked up inside the card, not inside the shimmer.
        if (config.adHeight > 0) {
            FrameLayout fl = cardView.findViewById(R.id.v);
            if (fl != null && fl.getLayoutParams() != null) {
                fl.getLayoutParams().height = config.adHeight;
                fl.setLayoutParams(fl.getLayoutParams());
            }
        }
        if (config.iconSize > 0 && viewImg != null) {
            ViewGroup.LayoutParams layoutParams = viewImg.getLayoutParams();
            layoutParams.height = config.iconSize;
            layoutParams.width = layoutParams.height;
            viewImg.setLayoutParams(layoutParams);
        }
        // No card is passed, so the placeholder is shaped by outline or CroppedImageView settings,
        // the same way as an ad icon without a card.
        if (viewImg instanceof ImageView) {
            applyImageStyle(((ImageView) viewImg), null, config);
        }
        // Stops a shimmer that the layout may have started by itself. applyState also never starts
        // it when disableShimmer is set.
        if (config.disableShimmer) {
            shimmerLayout.stopShimmer();
        }
    }

    /**
     * Restyles an already bound ad view without rebinding it: text colours, CTA background, radius
     * and tint. The advertiser, body, store and headline views are cast to TextView, so each
     * registered view of those kinds must be one.
     */
    public static void applyNativeConfig(NativeAdView nativeAdView, NativeConfig config) {
        TextView ad = nativeAdView.findViewById(R.id.i);
        if (ad != null) {
            ad.setTextColor(config.adLabelColor);
        }
        if (nativeAdView.getAdvertiserView() != null) {
            ((TextView) nativeAdView.getAdvertiserView()).setTextColor(config.bodyColor);
        }
        if (nativeAdView.getBodyView() != null) {
            ((TextView) nativeAdView.getBodyView()).setTextColor(config.bodyColor);
        }
        if (nativeAdView.getStoreView() != null) {
            ((TextView) nativeAdView.getStoreView()).setTextColor(config.bodyColor);
        }
        if (nativeAdView.getHeadlineView() != null) {
            ((TextView) nativeAdView.getHeadlineView()).setTextColor(config.headlineColor);
        }
        View cta = nativeAdView.getCallToActionView();
        if (cta != null) {
            Log.d("NativeHelper", "applyNativeConfig: button color "
                    + config.buttonColor
                    + "actionButtonRadius "
                    + config.actionButtonRadius);
            Drawable drawable = cta.getBackground();
            if (drawable instanceof GradientDrawable) {
                if (config.actionButtonRadius != -1) {
                    ((GradientDrawable) drawable).setCornerRadius(config.actionButtonRadius);
                }
                if (config.buttonColor != null) {
                    ((GradientDrawable) drawable).setColor(config.buttonColor);
                    ViewCompat.setBackgroundTintList(cta, ColorStateList.valueOf(config.buttonColor));
                }
            } else {
                if (config.buttonColor != null) {
                    ViewCompat.setBackgroundTintList(cta, ColorStateList.valueOf(config.buttonColor));
                }
            }
            if (config.buttonTextColor != null) {
                if (cta instanceof TextView) {
                    ((TextView) cta).setTextColor(config.buttonTextColor);
                } else if (cta instanceof ImageView) {
                    ((ImageView) cta).setImageTintList(ColorStateList.valueOf(config.buttonTextColor));
                }
            }
        }
    }

    /**
     * Fills R.id.m with the first available of these: body (only when no body view is registered),
     * store, advertiser, price. It then re-registers R.id.m with the SDK as that asset. It returns
     * true when it fills the text. When there is nothing to show, it makes the view INVISIBLE and
     * returns false, and it also returns false when the layout lacks R.id.m.
     */
    private static boolean fillTextFallback(
            NativeAdView nativeAdView, NativeAd nativeAd, NativeConfig nativeAdConfig) {
        TextView textView = nativeAdView.findViewById(R.id.m);
        if (textView != null) {
            textView.setTextColor(nativeAdConfig.bodyColor);
            if (nativeAdView.getBodyView() == null
                    && !TextUtils.isEmpty(nativeAd.getBody())) {
                nativeAdView.setBodyView(textView);
                textView.setText(nativeAd.getBody());
                textView.setVisibility(View.VISIBLE);
                return true;
            } else if (nativeAd.getStore() != null) {
                nativeAdView.setStoreView(textView);
                textView.setText(nativeAd.getStore());
                textView.setVisibility(View.VISIBLE);
                return true;
            } else if (nativeAd.getAdvertiser() != null) {
                nativeAdView.setAdvertiserView(textView);
                textView.setText(nativeAd.getAdvertiser());
                textView.setVisibility(View.VISIBLE);
                return true;
            } else if (nativeAd.getPrice() != null) {
                nativeAdView.setPriceView(textView);
                textView.setText(nativeAd.getPrice());
                textView.setVisibility(View.VISIBLE);
                return true;
            } else {
                textView.setVisibility(View.INVISIBLE);
            }
        }

        return false;
    }

    /**
     * With no ad or no media it returns true. Otherwise the media is fitted to the given width and
     * the height left below it is computed. Worked example: width 1080 and aspect 1.78 give
     * imgHeight 606. A height of 700 leaves 94, which passes at density 2.75 where 32 dp is 88 px.
     * A height of 650 leaves 44 and fails. A height of 500 leaves a negative value and passes.
     */
    private boolean canApplyBlur(NativeAdData adData, int width, int height) {
        if (adData == null || adData.getNativeAd() == null
                || adData.getNativeAd().getMediaContent() == null) {
            return true;
        }
        float aspectRatio = adData.getNativeAd().getMediaContent().getAspectRatio();
        int imgHeight = (int) (width / aspectRatio);
        int shownHeight = height - imgHeight;
        int minShowHeight =
                (int) DpUtil.dpToPx(32, context);
        Log.d(
                "NativeHelper",
                "canApplyBlur: "
                        + aspectRatio
                        + " "
                        + width
                        + " "
                        + height
                        + " "
                        + imgHeight
                        + " "
                        + minShowHeight);
        // A visible strip under the media thinner than 32dp is not worth blurring
        return (shownHeight <= 0 || shownHeight >= minShowHeight);
    }

    /**
     * The comparison is by identity, so changes made to the same config object are not reapplied.
     * Only a bound NativeAdView at child 0 is restyled; the promo view, the card and the shimmer
     * keep their old style.
     */
    public void changeNativeConfig(NativeConfig newVisualConfig) {
        if (this.destroyed || config == newVisualConfig) {
            return;
        }
        this.config = newVisualConfig;
        if (this.adContainer.getChildAt(0) instanceof NativeAdView) {
            applyNativeConfig(((NativeAdView) this.adContainer.getChildAt(0)),
                    newVisualConfig);
        }
    }

    /**
     * Destroys the bound NativeAdView, empties the container, card and root, then drops every view
     * reference and marks the helper destroyed. After this, applyNative and applyState return
     * early and queued UI work is skipped.
     */
    public void clearAdsView() {
        if (this.adContainer != null) {
            if (this.adContainer.getChildAt(0) instanceof NativeAdView) {
                ((NativeAdView) this.adContainer.getChildAt(0)).destroy();
            }
            this.adContainer.removeAllViews();
        }

        ShimmerFrameLayout shimmerFrameLayout = this.shimmerLayout;
        if (shimmerFrameLayout != null) {
            shimmerFrameLayout.stopShimmer();
        }

        CardView cardView = this.cardView;
        if (cardView != null) {
            cardView.removeAllViews();
        }
        FrameLayout rootLayout = this.rootLayout;
        if (rootLayout != null) {
            rootLayout.removeAllViews();
        }
        this.rootLayout = null;
        this.adContainer = null;
        this.shimmerLayout = null;
        this.cardView = null;
        this.context = null;
        this.adData = null;
        this.destroyed = true;
    }
    
    /**
     * A two-stop linear gradient from fully transparent at the top to the colour at alpha 200 of
     * 255 at the bottom.
     */
    public Drawable createGradientDrawable(int color) {
        int[] colors = {ColorUtils.setAlphaComponent(color, 0), ColorUtils.setAlphaComponent(color, 200)};
        GradientDrawable drawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, colors);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return drawable;
    }

    public FrameLayout getContainer() {
        return this.rootLayout;
    }

    public Context getContext() {
        return this.context;
    }

    public NativeAdData getAdData() {
        return adData;
    }

    /**
     * Returns the dominant colour of the icon bitmap. A fixed fallback colour is used when the
     * icon, its drawable or a usable bitmap is missing, and also when Palette finds no dominant
     * swatch. Palette generation is blocking, so this is called from the worker thread.
     */
    public int extractIconColor(NativeAd nativeAd) {
        NativeAd.Image icon = nativeAd.getIcon();
        if (icon == null) {
            return -7829368;
        }
        Drawable iconDrawable = icon.getDrawable();
        if (iconDrawable == null) {
            return -7829368;
        }
        Bitmap iconBitmap = Utilities.drawableToBitmap(iconDrawable);
        if (iconBitmap == null || iconBitmap.isRecycled()) {
            return -7829368;
        }
        return androidx.palette.graphics.Palette.from(iconBitmap).generate().getDominantColor(-7829368);
    }

    public NativeConfig getNativeConfig() {
        return config;
    }

    public AdsUiState getLoadState() {
        return loadState;
    }

    /**
     * Puts a blurred bitmap behind the ad. An ImageView under R.id.c gets it directly; otherwise
     * the media container under R.id.j gets it as a background. When isSizeValid fails, the image
     * or background is cleared instead.
     */
    public void applyBlurBackground(Bitmap blurBitmap) {
        if (this.adContainer != null) {
            View bg = this.adContainer.findViewById(R.id.c);
            Log.d("NativeHelper", "applyBlurBackground: view " + bg);
            if (bg instanceof ImageView) {
                if (isSizeValid(bg)) {
                    ((ImageView) bg).setImageBitmap(blurBitmap);
                    Log.d("NativeHelper", "applyBlurBackground: applied");
                } else {
                    ((ImageView) bg).setImageBitmap(null);
                    Log.d("NativeHelper", "applyBlurBackground: not apply");
                }
            } else {
                View mediaContainer = this.adContainer.findViewById(R.id.j);
                if (mediaContainer != null) {
                    if (isSizeValid(mediaContainer)) {
                        mediaContainer.setBackground(new BitmapDrawable(blurBitmap));
                    } else {
                        mediaContainer.setBackground(null);
                    }
                }
            }
        }
    }

    /**
     * Never forces a fresh inflation.
     */
    public void setAdData(NativeAdData nativeAdData) {
        applyNative(nativeAdData, false);
    }

    /** The managers hand over the bare ad (null: none yet); it is bound as applyNative binds its data. */
    public void applyNative(NativeAd nativeAd) {
        // A new wrapper is made each call. applyNative compares the wrapped NativeAd by identity,
        // not the wrapper, so handing over the same ad again still counts as a repeat.
        NativeAdData nativeAdData = null;
        if (nativeAd != null) {
            nativeAdData = new NativeAdData();
            nativeAdData.setNativeAd(nativeAd);
        }
        applyNative(nativeAdData, false);
    }

    public NativeAd getCurrentNative() {
        return adData != null ? adData.getNativeAd() : null;
    }

    /**
     * Handles three cases. A new ad (different by identity) is bound. No ad with SHOW_CROSS shows
     * the promo. The same ad still on screen gets its rating refreshed. Any other case, such as no
     * ad with another hideMode, leaves the current view untouched. isForceNew only matters in the
     * first case.
     */
    public void applyNative(NativeAdData nativeAdData, boolean isForceNew) {
        if (this.rootLayout == null) {
            return;
        }
        // Every call records a fail point first. Only the branch that finds the same ad still
        // shown records a success.
        AdsFailPoint.INSTANCE.recordFailNative();
        NativeAd newNativeAd = (nativeAdData != null ? nativeAdData.getNativeAd() : null);
        NativeAd currentNativeAd = (this.adData != null ? this.adData.getNativeAd() : null);

        if (newNativeAd != null
                && newNativeAd != currentNativeAd) {
            int layoutId = adLayoutFor(this.config.adType, newNativeAd);
            // Reuse needs all four conditions: a child exists, child 0 is a NativeAdView, the
            // promo is not showing, and the new ad maps to the same layout id.
            boolean needReuseLayout =
                    this.adContainer.getChildCount() > 0
                            && this.adContainer.getChildAt(0) instanceof NativeAdView
                            && !this.crossShown
                            && this.boundLayoutId == layoutId;
            View adView = null;
            // isForceNew always inflates a fresh view. Otherwise an existing NativeAdView at child
            // 0 is reused when it was bound from the same layout.
            if (isForceNew) {
                adView = LayoutInflater.from(this.context).inflate(
                                layoutId, this.adContainer, false);
            } else {
                adView =
                        (needReuseLayout
                                ? this.adContainer.getChildAt(0)
                                : LayoutInflater.from(this.context).inflate(
                                layoutId, this.adContainer, false));
            }

            // START_PAGE layouts are measured off-screen at full display width and the configured
            // height (or start_page_ad_height). This decides whether the media fills the height (-1,
            // MATCH_PARENT) or wraps (-2), and must happen before binding.
            if (this.config.adType == NativeType.START_PAGE
                    || this.config.adType == NativeType.START_PAGE_2) {
                // The measurement uses display width and a fixed height because a newly inflated
                // view has no parent size yet. START_PAGE layouts must contain R.id.c and R.id.j,
                // which are used without null checks.
                int widthSpec =
                        View.MeasureSpec.makeMeasureSpec(
                                this.context.getResources().getDisplayMetrics().widthPixels,
                                View.MeasureSpec.EXACTLY);
                int heightSpec =
                        View.MeasureSpec.makeMeasureSpec(
                                (this.config.adHeight > 0
                                        ? this.config.adHeight
                                        : this.context.getResources()
                                        .getDimensionPixelSize(R.dimen.start_page_ad_height)),
                                View.MeasureSpec.EXACTLY);
                adView.measure(widthSpec, heightSpec);
                View backgroundView = adView.findViewById(R.id.c);
                Log.d("NativeHelper",
                        "applyNative: height " + backgroundView.getMeasuredHeight() + " " +
                                backgroundView.getMeasuredWidth() +
                                " "
                                + this.config.adHeight);
                MediaView mediaView =
                        adView.findViewById(R.id.j);
                ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
                // A freshly inflated view reports width 0 before layout, so the display width is
                // used. A reused view keeps its laid-out width.
                int screenWidth = (backgroundView.getWidth() > 0
                        ? backgroundView.getWidth()
                        : this.context.getResources().getDisplayMetrics().widthPixels);
                int height = backgroundView.getMeasuredHeight();
                // If canApplyBlur passes, the media fills the height; otherwise it wraps to its
                // content.
                if (canApplyBlur(nativeAdData, screenWidth, height)) {
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                mediaView.setLayoutParams(layoutParams);
            }
            // The cast needs every layout from adLayoutFor to have a NativeAdView root. Binding
            // happens before the view is attached.
            populateNativeAdView(newNativeAd, ((NativeAdView) adView), this.config, layoutId);

            // A reused view is already child 0 and stays attached. A newly inflated one replaces
            // whatever the container held, including the promo view.
            if (this.adContainer.getChildCount() == 0
                    || this.adContainer.getChildAt(0) != adView) {
                this.adContainer.removeAllViews();
                this.adContainer.addView(adView);
            }
            this.adData = nativeAdData;
            this.boundLayoutId = layoutId;
            this.crossShown = false;
            // Only for MEDIUM_CLASSIC_AUTO_LAYOUT with tall or missing media and a text body. The
            // body is capped one line below the number of lines it would take on its own.
            if (this.config.adType == NativeType.MEDIUM_CLASSIC_AUTO_LAYOUT
                    && !isWideMedia(newNativeAd.getMediaContent())
                    && ((NativeAdView) adView).getBodyView() instanceof TextView) {
                int bodyLineHeight = ((TextView) ((NativeAdView) adView).getBodyView()).getLineHeight();
                // The width is fixed to the available width and the zero height spec is
                // UNSPECIFIED, so the body wraps and measures at its natural height.
                int bodyWidth = (this.adContainer.getWidth() > 0
                        ? this.adContainer.getWidth()
                        : this.context.getResources().getDisplayMetrics().widthPixels);
                adView.measure(View.MeasureSpec.makeMeasureSpec(bodyWidth, View.MeasureSpec.EXACTLY), 0);
                int bodyHeight = ((NativeAdView) adView).getBodyView().getMeasuredHeight();
                // Example: a line height of 40 and a measured body of 170 give 170/40 = 4, then 3
                // lines. A body of 50 gives 1, then 0, which is raised to the minimum of 1. A zero
                // line height would make this division throw.
                int lineCount = RangesKt.coerceAtLeast((bodyHeight / bodyLineHeight) - 1, 1);
                Log.d("NativeHelper", "populateUnifiedNativeAdView: "
                        + bodyLineHeight
                        + " "
                        + bodyHeight
                        + " "
                        + lineCount);
                ((TextView) ((NativeAdView) adView).getBodyView()).setMaxLines(lineCount);
            }
            // Only these two types tint the R.id.f background from the icon colour, computed off
            // the main thread.
            if (this.config.adType == NativeType.ZERO_PAGE
                    || this.config.adType == NativeType.SEARCH_MEDIA) {
                applyBackgroundAsync(newNativeAd, ((NativeAdView) adView));
            }
        }
        else if (newNativeAd == null
                && this.config.hideMode == FailedNativeType.SHOW_CROSS) {
            // The first empty call inflates and fills the promo. Clearing adData makes the next
            // real ad count as new, and crossShown blocks reuse of the promo view as an ad layout.
            if (!this.crossShown) {
                int layoutXRes = defaultLayout();
                View viewXInfo =
                        LayoutInflater.from(this.context).inflate(
                                layoutXRes, this.adContainer, false);
                Activity activity =
                        (this.rootLayout.getContext() instanceof Activity
                                ? ((Activity) this.rootLayout.getContext())
                                : null);
                populateProAdView(viewXInfo, this.config, activity);
                this.adContainer.removeAllViews();
                this.adContainer.addView(viewXInfo);
                this.adData = null;
                this.crossShown = true;
            } else if (this.adContainer.getChildAt(0) instanceof ConstraintLayout) {
                View starViewX = this.adContainer.findViewById(R.id.p);
                TextView headlineViewX =
                        this.adContainer.findViewById(R.id.m);
                if (headlineViewX == null
                        || headlineViewX.getVisibility() != View.VISIBLE
                        || headlineViewX.getText() == null
                        || headlineViewX.getText().length() == 0) {
                    if (starViewX instanceof RatingBar) {
                        RatingBar ratingBar = (RatingBar) starViewX;
                        if (ratingBar.getRating() < 5.0f) {
                            ratingBar.setRating(5.0f);
                            ratingBar.setVisibility(View.VISIBLE);
                        }
                    } else if (starViewX instanceof TextView) {
                        TextView ratingText = (TextView) starViewX;
                        ratingText.setText("5.0");
                        ratingText.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (newNativeAd == currentNativeAd
                && (this.adContainer.getChildAt(0) instanceof NativeAdView)) {
            // Both ads are null here, so there is nothing to refresh.
            if (newNativeAd == null) {
                return;
            }
            AdsFailPoint.INSTANCE.recordSuccessNative();
            
            NativeAdView lastAdView =
                    ((NativeAdView) this.adContainer.getChildAt(0));
            View starRatingView = lastAdView.getStarRatingView();
            TextView headlineView =
                    ((TextView) lastAdView.findViewById(R.id.m));
            // The rating is refreshed only when the fallback text in R.id.m is not showing. A
            // RatingBar updates only when the ad's rating differs from the one shown, and a text
            // rating is rewritten whenever the ad has one.
            if (headlineView == null
                    || headlineView.getVisibility() != View.VISIBLE
                    || headlineView.getText() == null
                    || headlineView.getText().length() == 0) {
                if (starRatingView instanceof RatingBar) {
                    RatingBar ratingBar = (RatingBar) starRatingView;
                    if (newNativeAd.getStarRating() != null
                            && newNativeAd.getStarRating().floatValue()
                            != ratingBar.getRating()) {
                        ratingBar.setRating(newNativeAd.getStarRating().floatValue());
                        ratingBar.setVisibility(View.VISIBLE);
                    }
                } else if (starRatingView instanceof TextView) {
                    TextView ratingText = (TextView) starRatingView;
                    if (newNativeAd.getStarRating() != null) {
                        ratingText.setText(String.valueOf(newNativeAd.getStarRating().floatValue()));
                        ratingText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Switching on a null state throws NullPointerException. LOADING shows the shimmer and hides
     * the ad container. SHOW does the reverse. HIDE depends on hideMode: GONE and INVISIBLE hide
     * the card and root, NO_SHIMMER leaves a still shimmer visible, and SHOW_CROSS reveals the
     * container where applyNative placed the promo.
     */
    public void applyState(AdsUiState adLoadState) {
        if (this.rootLayout == null) {
            return;
        }
        this.loadState = adLoadState;
        switch (adLoadState) {
            case LOADING:
                this.shimmerLayout.setVisibility(View.VISIBLE);
                if (!this.config.disableShimmer) {
                    this.shimmerLayout.startShimmer();
                }
                this.adContainer.setVisibility(View.GONE);
                this.cardView.setVisibility(View.VISIBLE);
                this.rootLayout.setVisibility(View.VISIBLE);
                this.shimmerLayout.requestLayout();
                break;
            case HIDE:
                // The shimmer is made visible for every hide mode first. SHOW_CROSS then hides it
                // again so only the promo shows.
                this.shimmerLayout.setVisibility(View.VISIBLE);
                if (!this.config.disableShimmer) {
                    this.shimmerLayout.stopShimmer();
                }
                this.adContainer.setVisibility(View.GONE);
                // A hideMode matching none of these four branches leaves the card and root at
                // their previous visibility.
                if (this.config.hideMode == FailedNativeType.GONE) {
                    this.cardView.setVisibility(View.GONE);
                    this.rootLayout.setVisibility(View.GONE);
                } else if (this.config.hideMode == FailedNativeType.NO_SHIMMER) {
                    this.cardView.setVisibility(View.VISIBLE);
                    this.rootLayout.setVisibility(View.VISIBLE);
                } else if (this.config.hideMode == FailedNativeType.INVISIBLE) {
                    this.rootLayout.setVisibility(View.INVISIBLE);
                    this.cardView.setVisibility(View.INVISIBLE);
                } else if (this.config.hideMode == FailedNativeType.SHOW_CROSS) {
                    if (!this.config.disableShimmer) {
                        this.shimmerLayout.stopShimmer();
                    }
                    this.shimmerLayout.setVisibility(View.GONE);
                    this.adContainer.setVisibility(View.VISIBLE);
                    this.cardView.setVisibility(View.VISIBLE);
                    this.rootLayout.setVisibility(View.VISIBLE);
                }
                break;
            case SHOW:
                if (!this.config.disableShimmer) {
                    this.shimmerLayout.stopShimmer();
                }
                this.shimmerLayout.setVisibility(View.GONE);
                this.adContainer.setVisibility(View.VISIBLE);
                this.cardView.setVisibility(View.VISIBLE);
                this.rootLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
