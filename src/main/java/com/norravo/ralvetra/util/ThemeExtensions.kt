package com.norravo.ralvetra.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import ads3.AppConfig
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.ralvetra.theme_pack.RalveTraActivity
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import java.util.Locale

/**
 * Language of the first configured locale, or null when the locale list is empty.
 */
val Context.lang: String?
    get() {
        val locale: Locale? =
            if (resources.configuration.locales.isEmpty) null else resources.configuration.locales[0]
        return locale?.language
    }

/**
 * A deep-link launch has no caller to return to, so it opens RalveTraActivity with navType.
 * Otherwise it returns RESULT_OK and also broadcasts ACTION_THEME_CHANGED, so listeners other than
 * the caller learn of dataChanged.
 */
fun AppCompatActivity.handBackWithDeepLink(
    isDeepLink: Boolean,
    showInterOnBack: Boolean,
    navType: Int,
    dataChanged: Boolean = false
) {
    if (isDeepLink) {
        if (showInterOnBack) {
            // Navigation and finish wait for the interstitial callback, so this screen stays open
            // until the ad flow ends.
            AdManagerProvider.getInstance().interLoadManager.showInter(this) {
                val intent = Intent(
                    this,
                    RalveTraActivity::class.java
                )
                intent.putExtra(ThemeConstants.EXTRA_THEME_NAV, navType)
                startActivity(intent)
                finish()
            }
        } else {
            val intent = Intent(
                this,
                RalveTraActivity::class.java
            )
            intent.putExtra(ThemeConstants.EXTRA_THEME_NAV, navType)
            startActivity(intent)
            finish()
        }
    } else {
        val intent = Intent()
        intent.putExtra(ThemeConstants.EXTRA_DATA_CHANGED, dataChanged)
        setResult(Activity.RESULT_OK, intent)
        val broadcastIntent = Intent(ThemeConstants.ACTION_THEME_CHANGED)
        broadcastIntent.putExtra(ThemeConstants.EXTRA_DATA_CHANGED, dataChanged)
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent)
        finish()
    }
}

/**
 * A store link opens a detail screen as its task's root (SplashRalveTraActivity clears the task):
 * back then opens the store at navType instead of leaving it.
 */
fun AppCompatActivity.handBackToStoreOnDeepLink(navType: Int) {
    if (intent.getBooleanExtra(ThemeConstants.EXTRA_IS_DEEP_LINK, false)) onBackPressedDispatcher.addCallback(this) {
        handBackWithDeepLink(true, AppConfig.getInstance().getBoolean(ThemeConstants.KEY_SHOW_DEEP_LINK_ADS_ON_BACK), navType)
    }
}

/**
 * Lists that open a detail screen without a result (the icon favourites tab, the my-items lists
 * through the explore list) reload on this local broadcast.
 */
fun Context.sendThemeDataChanged() {
    LocalBroadcastManager.getInstance(this).sendBroadcast(
        Intent(ThemeConstants.ACTION_THEME_CHANGED).putExtra(ThemeConstants.EXTRA_DATA_CHANGED, true))
}

/**
 * Skips the memory cache but keeps decoded resources on disk, and cross-fades the image in.
 */
fun RequestBuilder<Drawable>.handleMemory(): RequestBuilder<Drawable> {
    return skipMemoryCache(true)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .transition(
            DrawableTransitionOptions.withCrossFade(
                DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
            )
        )
}

/**
 * No memory or disk caching, so every load fetches the source again.
 */
fun RequestBuilder<Drawable>.handleMemoryNoCache(): RequestBuilder<Drawable> {
    return skipMemoryCache(true)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
}

/** This many dp in whole pixels at the context's screen density. */
fun Number.dpToPx(context: Context): Int = (toFloat() * context.resources.displayMetrics.density).toInt()

fun dpToPx(dp: Int, context: Context): Int = dp.dpToPx(context)

fun dpToPx(context: Context, dp: Int): Int = dp.dpToPx(context)
