/*
 * Immutable styling and behavior settings for one native ad slot, built through the nested Builder
 * and read by the ad managers when they fill or hide a FrameLayout. The Builder holds defaults,
 * and build() passes them positionally to the constructor, which also copies several values into
 * alias fields. copy() goes the other way, seeding a new Builder from an existing config so a
 * caller can change a few settings and build a variant while the original stays unchanged.
 */
package com.norravo.common.ads.adapter.nativead;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

public class NativeConfig {
    /**
     * Can be null when the constructor is called directly; getNativeMediaType then returns ALL,
     * but getHasMediaView throws, because a switch on a null enum raises NullPointerException.
     */
    public final NativeType type;
    @ColorInt
    public final int mainTextColor;
    @ColorInt
    public final int subTextColor;
    @ColorInt
    public final int shimmerContentColor;
    @ColorInt
    public final int backgroundColor;
    @ColorInt
    public final Integer ratingBarColor;
    /**
     * -1 is the no-fixed-height value; the empty managers hide with INVISIBLE only when this
     * differs from -1.
     */
    public final int adHeight;
    public final boolean disableElevation;
    public final boolean disableShimmer;
    public final int backgroundRadius;
    public final int strokeWidth;
    @ColorInt
    public final int strokeColor;
    public final boolean showStroke;
    /**
     * Picks how an empty or failed slot is hidden; the empty cached and plain managers only tell
     * INVISIBLE apart from every other value.
     */
    public final FailedNativeType failedType;
    @ColorInt
    public final int adMarkTextColor;
    /**
     * Optional; null by default, and copy() carries it over.
     */
    public final String id;
    public final Integer actionButtonColor;
    public final Integer actionButtonTextColor;
    public final int iconSize;
    public final boolean isCircleIcon;
    public final boolean animActionButton;
    public final int padding;
    public final Integer iconBackgroundColor;
    public final Integer iconBackgroundRadius;
    public final boolean isIosIcon;
    public final boolean blurMedia;
    public final boolean showCloseButton;

    // The same settings under the names NativeHelper (launcher ads) reads them by.
    public final NativeType adType;
    public final FailedNativeType hideMode;
    @ColorInt
    public final int headlineColor, bodyColor, shimmerColor, adLabelColor;
    public final Integer buttonColor, buttonTextColor, ratingColor, iconRadius;
    public final int cornerRadius, infoPadding;
    public final boolean circleIcon, alternateIconShape, animateButton;
    /** No caller sets a button radius: -1 keeps each layout's own. */
    public final Integer actionButtonRadius = -1;

    /**
     * Takes 27 parameters positionally, many of the same int or boolean type, so two swapped
     * arguments still compile; build() is the only caller in this class.
     */
    public NativeConfig(NativeType type, int mainTextColor, int subTextColor, int shimmerContentColor, int backgroundColor, Integer ratingBarColor, int adHeight, boolean disableElevation,
                         int backgroundRadius, FailedNativeType failedType, String id, boolean showStroke, int strokeWidth, @ColorInt int strokeColor,
                         int adMarkTextColor, boolean showCloseButton, boolean blurMedia, Integer actionButtonColor, Integer actionButtonTextColor, int iconSize,
                         boolean isCircleIcon, boolean animActionButton, int padding, boolean disableShimmer, Integer iconBackgroundColor, Integer iconBackgroundRadius, boolean isIosIcon) {
        this.type = type;
        this.mainTextColor = mainTextColor;
        this.subTextColor = subTextColor;
        this.shimmerContentColor = shimmerContentColor;
        this.backgroundColor = backgroundColor;
        this.ratingBarColor = ratingBarColor;
        this.adHeight = adHeight;
        this.disableElevation = disableElevation;
        this.backgroundRadius = backgroundRadius;
        this.failedType = failedType;
        this.id = id;
        this.showStroke = showStroke;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        this.adMarkTextColor = adMarkTextColor;
        this.showCloseButton = showCloseButton;
        this.blurMedia = blurMedia;
        this.actionButtonColor = actionButtonColor;
        this.actionButtonTextColor = actionButtonTextColor;
        this.iconSize = iconSize;
        this.isCircleIcon = isCircleIcon;
        this.animActionButton = animActionButton;
        this.padding = padding;
        this.disableShimmer = disableShimmer;
        this.iconBackgroundColor = iconBackgroundColor;
        this.iconBackgroundRadius = iconBackgroundRadius;
        this.isIosIcon = isIosIcon;
        // Each alias is final and assigned from the same argument as its partner, so a pair can
        // never disagree, and the boxed aliases share their partner's reference. A new alias needs
        // its assignment here as well, or the class will not compile, since every final field must
        // be set in the constructor.
        adType = type; hideMode = failedType; headlineColor = mainTextColor; bodyColor = subTextColor;
        shimmerColor = shimmerContentColor; adLabelColor = adMarkTextColor; buttonColor = actionButtonColor;
        buttonTextColor = actionButtonTextColor; ratingColor = ratingBarColor; iconRadius = iconBackgroundRadius;
        cornerRadius = backgroundRadius; infoPadding = padding; circleIcon = isCircleIcon;
        alternateIconShape = isIosIcon; animateButton = animActionButton;
    }

    /** The media the slot asks the network for: portrait for full screen, landscape for the medium card. */
    public NativeMediaType getNativeMediaType() {
        // Example: FULLSCREEN asks for PORTRAIT, MEDIUM for LANDSCAPE, and SMALL, the Builder
        // default, falls through to ALL; this method never returns SQUARE.
        return type == NativeType.FULLSCREEN ? NativeMediaType.PORTRAIT
                : type == NativeType.MEDIUM ? NativeMediaType.LANDSCAPE : NativeMediaType.ALL;
    }

    /** Whether the slot's layout shows the ad's media (the compact list and search rows don't). */
    public boolean getHasMediaView() {
        // Any type not listed, such as MEDIUM or FULLSCREEN, gets true; a new compact layout type
        // has to be added to the false cases, or it is treated as having media.
        switch (type) {
            case SMALL: case SMALL_FULL_CLICK: case EXTREME_SMALL: case EXTREME_SMALL_FULL_CLICK: case SEARCH:
            case SEARCH_FULL_CLICK: case SEARCH_SIMPLE: case SEARCH_ITEM: case NATIVE_SEARCH_ITEM_NEW:
            case APP_LIBRARY: case APP_LIBRARY_2: case APP_LIST: case SETTING_NEW:
                return false;
            default:
                return true;
        }
    }

    /**
     * Returns a Builder, not a config, so build() must still be called; for example
     * copy().setAdHeight(200).build() changes the height and keeps every other value. A field
     * added to the class but left out here falls back to the Builder default in copies.
     */
    @NonNull
    public Builder copy(){
        return new Builder()
                .setType(type)
                .setMainTextColor(mainTextColor)
                .setSubTextColor(subTextColor)
                .setShimmerContentColor(shimmerContentColor)
                .setBackgroundColor(backgroundColor)
                .setRatingBarColor(ratingBarColor)
                .setId(id)
                .setAdHeight(adHeight)
                .setDisableElevation(disableElevation)
                .setBackgroundRadius(backgroundRadius)
                .setFailedType(failedType)
                .setShowStroke(showStroke)
                .setStrokeWidth(strokeWidth)
                .setStrokeColor(strokeColor)
                .setAdMarkTextColor(adMarkTextColor)
                .setShowCloseButton(showCloseButton)
                .setBlurMedia(blurMedia)
                .setActionButtonColor(actionButtonColor)
                .setActionButtonTextColor(actionButtonTextColor)
                .setIconSize(iconSize)
                .setCircleIcon(isCircleIcon)
                .setAnimActionButton(animActionButton)
                .setPadding(padding)
                .setDisableShimmer(disableShimmer)
                .setIconBackgroundColor(iconBackgroundColor)
                .setIconBackgroundRadius(iconBackgroundRadius)
                .setIsIosIcon(isIosIcon)
                ;
    }

    /**
     * Each setter changes this builder and returns it for chaining, and build() can be called
     * again to produce another config from the current values.
     */
    public static class Builder {
        private String id = null;
        /**
         * These defaults apply to any setting left unset; SMALL has no media view, according to
         * getHasMediaView.
         */
        private NativeType type = NativeType.SMALL;
        private int mainTextColor = Color.BLACK;
        private int subTextColor = Color.GRAY;
        private int shimmerContentColor = Color.parseColor("#16000000");
        public int backgroundColor = Color.WHITE;
        /**
         * -1 means no fixed height, so the empty managers collapse a failed slot to GONE even when
         * failedType is INVISIBLE.
         */
        private int adHeight = -1;
        private boolean disableElevation = false;
        private Integer ratingBarColor = null;
        private int backgroundRadius = -1;
        private int strokeWidth = 0;
        @ColorInt
        private int strokeColor = Color.parseColor("#5C3C3C43");
        private boolean showStroke = false;
        /**
         * GONE by default, so with the empty managers an unconfigured slot takes no space when no
         * ad shows.
         */
        private FailedNativeType failedType = FailedNativeType.GONE;
        private int adMarkTextColor = Color.WHITE;
        private boolean showCloseButton = false;
        private boolean blurMedia = false;
        /**
         * Null leaves the button colors unset; these two and backgroundColor are public, so they
         * can also be set without the setters.
         */
        public Integer actionButtonColor = null;
        public Integer actionButtonTextColor = null;
        private int iconSize = -1;
        private boolean isCircleIcon = false;
        private boolean animActionButton = false;
        private int padding = -1;
        private boolean disableShimmer = false;
        private Integer iconBackgroundColor = null;
        /**
         * Null icon background color and radius are passed through as null, also into the
         * iconRadius alias.
         */
        private Integer iconBackgroundRadius = null;
        private boolean isIosIcon = false;

        @NonNull
        public Builder setType(@NonNull NativeType type) {
            this.type = type;
            return this;
        }

        @NonNull
        public Builder setMainTextColor(int mainTextColor) {
            this.mainTextColor = mainTextColor;
            return this;
        }

        @NonNull
        public Builder setSubTextColor(int subTextColor) {
            this.subTextColor = subTextColor;
            return this;
        }

        @NonNull
        public Builder setShimmerContentColor(int shimmerContentColor) {
            this.shimmerContentColor = shimmerContentColor;
            return this;
        }

        @NonNull
        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        @NotNull
        public Builder setAdHeight(int adHeight) {
            this.adHeight = adHeight;
            return this;
        }

        @NotNull
        public Builder setDisableElevation(boolean disableElevation) {
            this.disableElevation = disableElevation;
            return this;
        }

        /**
         * Autoboxes to a non-null color; use the Integer overload to pass null and keep the rating
         * color unset.
         */
        @NonNull
        public Builder setRatingBarColor(int color) {
            this.ratingBarColor = color;
            return this;
        }

        @NonNull
        public Builder setRatingBarColor(Integer ratingBarColor) {
            this.ratingBarColor = ratingBarColor;
            return this;
        }

        @NonNull
        public Builder setBackgroundRadius(int backgroundRadius) {
            this.backgroundRadius = backgroundRadius;
            return this;
        }

        @NonNull
        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        @NonNull
        public Builder setFailedType(FailedNativeType failedType) {
            this.failedType = failedType;
            return this;
        }

        @NonNull
        public Builder setStrokeWidth(int strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        @NonNull
        public Builder setShowStroke(boolean showStroke) {
            this.showStroke = showStroke;
            return this;
        }

        @NonNull
        public Builder setStrokeColor(@ColorInt int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        @NonNull
        public Builder setAdMarkTextColor(int adMarkTextColor) {
            this.adMarkTextColor = adMarkTextColor;
            return this;
        }

        @NonNull
        public Builder setShowCloseButton(boolean showCloseButton) {
            this.showCloseButton = showCloseButton;
            return this;
        }

        @NonNull
        public Builder setBlurMedia(boolean blurMedia) {
            this.blurMedia = blurMedia;
            return this;
        }

        @NonNull
        public Builder setActionButtonColor(Integer actionButtonColor) {
            this.actionButtonColor = actionButtonColor;
            return this;
        }

        public Builder setActionButtonTextColor(Integer actionButtonTextColor) {
            this.actionButtonTextColor = actionButtonTextColor;
            return this;
        }

        @NonNull
        public Builder setIconSize(int iconSize) {
            this.iconSize = iconSize;
            return this;
        }

        @NonNull
        public Builder setCircleIcon(boolean circleIcon) {
            // Stored as isCircleIcon, which the config exposes both as isCircleIcon and as
            // circleIcon.
            isCircleIcon = circleIcon;
            return this;
        }

        @NonNull
        public Builder setAnimActionButton(boolean animActionButton) {
            this.animActionButton = animActionButton;
            return this;
        }

        @NonNull
        public Builder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        @NonNull
        public Builder setDisableShimmer(boolean disableShimmer) {
            this.disableShimmer = disableShimmer;
            return this;
        }

        @NonNull
        public Builder setIconBackgroundColor(Integer iconBackgroundColor) {
            this.iconBackgroundColor = iconBackgroundColor;
            return this;
        }

        @NonNull
        public Builder setIconBackgroundRadius(Integer iconBackgroundRadius) {
            this.iconBackgroundRadius = iconBackgroundRadius;
            return this;
        }

        @NonNull
        public Builder setIsIosIcon(boolean isIosIcon) {
            // Feeds isIosIcon, which the config also exposes as alternateIconShape.
            this.isIosIcon = isIosIcon;
            return this;
        }

        /**
         * The argument order must match the constructor exactly; copy() shows the field-by-field
         * mapping to follow when adding a setting.
         */
        public NativeConfig build() {
            return new NativeConfig(type, mainTextColor, subTextColor, shimmerContentColor, backgroundColor, ratingBarColor,
                    adHeight, disableElevation, backgroundRadius, failedType, id, showStroke, strokeWidth,
                    strokeColor, adMarkTextColor, showCloseButton, blurMedia, actionButtonColor, actionButtonTextColor, iconSize,
                    isCircleIcon, animActionButton, padding, disableShimmer, iconBackgroundColor, iconBackgroundRadius, isIosIcon);
        }
    }
}
