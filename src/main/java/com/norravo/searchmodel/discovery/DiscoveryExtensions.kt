package com.norravo.searchmodel.discovery

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import com.norravo.searchmodel.bestEffortCountryCode
import com.norravo.searchmodel.app_suggestion.isUsageStatsPermissionGranted
import com.norravo.searchmodel.app_suggestion.totalUsageTimeForApp
import com.norravo.searchmodel.discovery.model.DiscoveryItem
import kotlinx.coroutines.yield

private const val TAG = "DiscoveryExtensions"

// Constants for discovery types and package names
private const val TYPE_YOUTUBE = "youtube"
private const val TYPE_TIKTOK = "tiktok"
private const val YOUTUBE_PACKAGE = "com.google.android.youtube"
private const val TIKTOK_PACKAGE = "com.ss.android.ugc.trill"

/**
 * Extension function to get country code with best effort fallback.
 */
fun Context.getCountryCodeOrDefault(): String = bestEffortCountryCode()

/**
 * Check if an app is installed on the device.
 *
 * @param context The application context
 * @param packageName The package name of the app to check
 * @return true if the app is installed, false otherwise
 */
private fun isAppInstalled(context: Context, packageName: String): Boolean {
    // Only NameNotFoundException means "not installed"; any other exception reaches the caller.
    return try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/**
 * Sort discovery items with smart prioritization based on app usage patterns.
 *
 * The function prioritizes content based on user's app usage:
 * - If TikTok is installed and has more usage than YouTube, TikTok videos appear first
 * - Otherwise, YouTube videos appear first
 *
 * Note: TikTok is only considered if the app is installed on the device.
 * Note: The original list is returned unchanged if usage stats permission is not granted.
 */
private suspend fun sortDiscoveryByAppUsage(
    context: Context,
    items: List<DiscoveryItem>
): List<DiscoveryItem> {
    // Each yield below is a cancellation point, so a cancelled caller stops between steps with
    // CancellationException.
    Log.d(TAG, "sortDiscoveryByAppUsage: Starting sort for ${items.size} items")

    // Yield before checking permissions
    yield()

    // Early return if permission is not granted
    if (!isUsageStatsPermissionGranted(context)) {
        Log.w(TAG, "sortDiscoveryByAppUsage: Usage stats permission not granted, returning original list")
        // The same list instance comes back, in its original order.
        return items
    }

    // Yield before checking installed apps
    yield()

    // Check if apps are installed
    val isTikTokInstalled = isAppInstalled(context, TIKTOK_PACKAGE)
    val isYouTubeInstalled = isAppInstalled(context, YOUTUBE_PACKAGE)
    Log.d(TAG, "sortDiscoveryByAppUsage: TikTok installed: $isTikTokInstalled, YouTube installed: $isYouTubeInstalled")

    // Yield before getting usage times
    yield()

    // Get usage times only for installed apps
    val tikTokUsage = if (isTikTokInstalled) {
        // Both apps are queried with the same last argument, so their totals cover matching
        // windows and compare fairly.
        totalUsageTimeForApp(context, TIKTOK_PACKAGE, 1)
    } else 0L

    val youtubeUsage = if (isYouTubeInstalled) {
        totalUsageTimeForApp(context, YOUTUBE_PACKAGE, 1)
    } else 0L

    // Integer division truncates, e.g. 119999ms logs as 1min.
    Log.d(TAG, "sortDiscoveryByAppUsage: TikTok usage time: ${tikTokUsage}ms (${tikTokUsage / 1000 / 60}min)")
    Log.d(TAG, "sortDiscoveryByAppUsage: YouTube usage time: ${youtubeUsage}ms (${youtubeUsage / 1000 / 60}min)")

    // Yield before priority determination
    yield()

    // Ties go to YouTube, e.g. both usages 0 when neither app was used.
    val priorityType = when {
        // TikTok must be installed and should have been used more than YouTube
        isTikTokInstalled && tikTokUsage > youtubeUsage -> TYPE_TIKTOK
        else -> TYPE_YOUTUBE
    }

    Log.d(TAG, "sortDiscoveryByAppUsage: Priority type determined: $priorityType")

    // Count items by type before sorting
    val youtubeBeforeSort = items.count { it.type.equals(TYPE_YOUTUBE, ignoreCase = true) }
    // Type matching is case-insensitive, so "TikTok" counts as "tiktok".
    val tiktokBeforeSort = items.count { it.type.equals(TYPE_TIKTOK, ignoreCase = true) }
    Log.d(TAG, "sortDiscoveryByAppUsage: Before sort - YouTube: $youtubeBeforeSort, TikTok: $tiktokBeforeSort, Others: ${items.size - youtubeBeforeSort - tiktokBeforeSort}")

    // Yield before sorting
    yield()

    // Simple priority sorting - put priority type first, others follow in their original order
    val sortedItems = items.sortedWith { item1, item2 ->
        val item1IsPriority = item1.type.equals(priorityType, ignoreCase = true)
        val item2IsPriority = item2.type.equals(priorityType, ignoreCase = true)

        // sortedWith is stable, so returning 0 keeps the input order within each group. E.g. [yt1,
        // tt1, other, tt2] with priority tiktok gives [tt1, tt2, yt1, other].
        when {
            item1IsPriority && !item2IsPriority -> -1 // Priority item comes first
            !item1IsPriority && item2IsPriority -> 1  // Priority item comes first
            else -> 0 // Keep original order for same priority status
        }
    }

    // Log first 5 items after sorting to show the effect
    Log.d(TAG, "sortDiscoveryByAppUsage: First 5 item types after sort: ${sortedItems.take(5).map { it.type }}")
    Log.d(TAG, "sortDiscoveryByAppUsage: Sort completed successfully")

    // A new list is returned; the input list is not reordered.
    return sortedItems
}
