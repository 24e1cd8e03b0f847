package com.norravo.ralvetra.view

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.github.razir.progressbutton.ProgressParams
import com.norravo.common.ads.adapter.billing.models.SubscType
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.LayoutNoItemWallpaperBinding
import retrofit2.HttpException

/** The plan of a user without an active subscription (UserData.getPlan). */
val USER_FREE_PLAN = SubscType.FREE.ordinal

fun View.visible() {
    visibility = View.VISIBLE
}

/** Hides the view (GONE) when [gone] is true, shows it otherwise. */
fun View.gone(gone: Boolean = true) {
    visibility = if (gone) View.GONE else View.VISIBLE
}

/** A short toast of this text. [buttonView], when given, is disabled while it shows. */
fun String.showToast(context: Context, buttonView: View?) {
    buttonView?.isEnabled = false
    Toast.makeText(context, this, Toast.LENGTH_SHORT).show()
    buttonView?.postDelayed({ buttonView.isEnabled = true }, 2000L)
}

/**
 * The spinner size of CircularProgressDrawable (DEFAULT or LARGE) for a progress button: its radius
 * and stroke width.
 */
var ProgressParams.progressStyle: Int
    get() = if (progressRadiusPx >= dp(CENTER_RADIUS_LARGE)) CircularProgressDrawable.LARGE else CircularProgressDrawable.DEFAULT
    set(value) {
        val large = value == CircularProgressDrawable.LARGE
        progressRadiusPx = dp(if (large) CENTER_RADIUS_LARGE else CENTER_RADIUS)
        progressStrokePx = dp(if (large) STROKE_WIDTH_LARGE else STROKE_WIDTH)
    }

private const val CENTER_RADIUS = 7.5f
private const val STROKE_WIDTH = 2.5f
private const val CENTER_RADIUS_LARGE = 11f
private const val STROKE_WIDTH_LARGE = 3f

private fun dp(value: Float): Int = (value * Resources.getSystem().displayMetrics.density).toInt()

/**
 * A paging list's load states as listenListState reads them with the list's size: the remote
 * mediator's states, or the source's for a list without a mediator.
 */
class ListLoadStates(private val states: CombinedLoadStates, val itemCount: Int) {
    val mediatorLoadStates: LoadStates get() = states.mediator ?: states.source

    /** Whether a refresh, append or prepend ended in an error. */
    fun anyFailed(): Boolean =
        states.refresh is LoadState.Error || states.append is LoadState.Error || states.prepend is LoadState.Error
}

/**
 * The message for a list load that the server refused for too many requests (HTTP 429): its
 * Retry-After (seconds) goes to [setRetryTime] in milliseconds, so the next load waits that long.
 * Any other error has no message of its own (null).
 */
@StringRes
fun handleException(context: Context, error: Throwable, setRetryTime: (Long) -> Unit): Int? {
    if (error !is HttpException || error.code() != 429) return null
    val seconds = error.response()?.headers()?.get("Retry-After")?.toLongOrNull() ?: 0L
    setRetryTime(seconds * 1000L)
    return R.string.too_many_requests_try_again_later
}

// The empty-list view: one "go shop" view (the explore button, its icon drawn with the text) and
// the empty message with its picture.
val LayoutNoItemWallpaperBinding.tvGoShop: TextView get() = exploreButton
val LayoutNoItemWallpaperBinding.ivGoShop: View get() = exploreButton
val LayoutNoItemWallpaperBinding.tvNoWallpaper: TextView get() = noItemText
val LayoutNoItemWallpaperBinding.ivNoWallpaper: ImageView get() = noItemImage
