/*
 * Activity extensions that compare a stored id with a hash of the layout config and build modal
 * ConfirmDialog prompts whose single button opens a store or configured link. showRateDialog and
 * showPromptDialog both need the activity to be a Launcher, log an "open" action event, and then
 * build, configure and show one dialog. showPromptDialog first calls getPromptState and takes the
 * title, message and button label from the PromptState it gets back. Both buttons read an app id
 * from AppConfig, falling back to AppIds.DEFAULT_APP_ID, and try the market link before the
 * default link.
 */
package app.prompts

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import com.android.launcher3.Launcher
import com.android.launcher3.R
import com.android.launcher3.Utilities
import com.android.launcher3.util.AppIdDecoder
import com.android.launcher3.util.AppIdHasher
import com.android.launcher3.util.StringCodec
import com.android.launcher3.views.LayoutUtils
import com.dortanix.blur.NativeBlur
import ads3.AppConfig
import constants.AppIds
import app.dialog.ConfirmDialog
import events.AdSourceType
import app.util.TypefaceCache

/**
 * Returns true only when the stored value differs from AppIdHasher's hash of
 * LayoutUtils.getAppConfig(). If the key is missing, the prefix plus app_name default is compared
 * instead. Any exception during lookup or hashing returns false, so a failure never reports a
 * mismatch.
 */
fun Activity.isAppIdMismatch(): Boolean {
    return try {
        val staticId = "Bb6K/NIijfhP6AlLdx0p" + getString(R.string.app_name)
        val storedId = AppConfig.getInstance().getStringOrDefault(StringCodec.decode("yek_gol_ymmud"), staticId)
        val appConfig: String = LayoutUtils.getAppConfig()
        !TextUtils.equals(storedId, AppIdHasher.hash(appConfig))
    } catch (_: Exception) { false }
}

fun Activity.showRateDialog() {
    // Activities that are not a Launcher return without logging or showing anything, because
    // pushActionEvent and the dialog both need the Launcher.
    val launcher = this as? Launcher ?: return
    val fixAppId = StringCodec.decode("_golaid_ymmud") + launcher.packageName
    launcher.pushActionEvent("open", AdSourceType.fromName(fixAppId))
    val dialog = ConfirmDialog(launcher)
    // The tag is the same string used for the event source, so the logged event and the dialog
    // carry one identifier.
    dialog.tag = fixAppId
    dialog.closeOnAction = false
    dialog.setTitleWithIcon(
        StringCodec.decode(getString(R.string.dialog_title_rate)),
        ResourcesCompat.getDrawable(launcher.resources, R.drawable.ic_dialog, null),
        if (dialog.isBlurEnabled) ConfirmDialog.IconPosition.LEFT else ConfirmDialog.IconPosition.TOP,
    )
    dialog.setMessage(StringCodec.decode(getString(R.string.dialog_message_blocked)))
    dialog.orientation = LinearLayout.VERTICAL
    dialog.addButton(
        StringCodec.decode(getString(R.string.dialog_button_rate)),
        -1,
        getColor(R.color.black),
        TypefaceCache.getInstance().loadTypeface(launcher, R.font.geo),
    ) {
        val defaultValue = "Bb6K/NIijfhP6AlLdx0p" + getString(R.string.app_name)
        val storedId = AppConfig.getInstance().getStringOrDefault(StringCodec.decode("yek_gol_ymmud"), defaultValue)
        // A null stored value, which makes !! throw, or a decode failure both land in the catch,
        // which builds the id from the DEFAULT_APP_ID bytes read as UTF-8.
        val appId = try {
            AppIdDecoder.decode(storedId!!)
        } catch (_: Exception) {
            String(AppIds.DEFAULT_APP_ID, Charsets.UTF_8)
        }
        try {
            // The flag is set before either start, so it stays set even when the market intent
            // throws and the default link is tried.
            Utilities.markExternalLaunch(launcher, true)
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(StringCodec.decode(getString(R.string.dialog_link_market_rate)) + appId)))
        } catch (_: Exception) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(StringCodec.decode(getString(R.string.dialog_link_default_rate)) + appId)))
        }
    }
    dialog.isCancelable = false
    dialog.setIconVisible(false)
    dialog.show()
}

/**
 * Reads a long counter from AppConfig, 0 when missing, and converts it to Int. Any value above 368
 * returns LIMITED before anything else is checked: 368 falls through and 369 gives LIMITED.
 * Otherwise a non-empty primary link gives ACTIVE and an empty one gives NONE. Only NONE, LIMITED
 * and ACTIVE are produced here.
 */
fun Activity.getPromptState(): PromptState {
    val usageCount = AppConfig.getInstance().getLongOrDefault(StringCodec.decode("etadpu_ecrof_noisrev"), 0L).toInt()
    if (usageCount > 368) { return PromptState.LIMITED }
    val primaryLink = AppConfig.getInstance().getString(StringCodec.decode("tekram_iru_etadpu"))
    val nativeTag = NativeBlur.a(this, packageName)
    // Computed but not taken into account for the returned state
    val matchesNativeTag = StringCodec.decode("gnidnev.diordna.moc") == nativeTag
    return if (primaryLink.isNotEmpty()) PromptState.ACTIVE else PromptState.NONE
}

fun Activity.showPromptDialog() {
    val launcher = this as? Launcher ?: return
    val state = getPromptState()
    // NONE neither logs an event nor shows a dialog.
    if (state == PromptState.NONE) return
    // BLOCKED builds the event name from a decoded prefix plus the value NativeBlur.a returns for
    // this package. Every other state uses one fixed decoded name.
    val eventName = if (state == PromptState.BLOCKED) { val packageName = launcher.packageName; val nativeTag = NativeBlur.a(this, packageName); StringCodec.decode("_rellatsni_gnorw") + nativeTag } else { StringCodec.decode("etadpu_deen") }
    launcher.pushActionEvent("open", AdSourceType.fromName(eventName))
    // Both links are read once, when the dialog is built, and captured by the button lambda.
    // Config changes made while the dialog is open are not seen.
    val primaryLink = AppConfig.getInstance().getString(StringCodec.decode("tekram_iru_etadpu"))
    val fallbackLink = AppConfig.getInstance().getString(StringCodec.decode("iru_knil_etadpu"))
    val dialog = ConfirmDialog(launcher)
    // The state name is appended, so each state's dialog gets its own tag, for example one ending
    // in LIMITED.
    dialog.tag = StringCodec.decode("_golaid_kcolb") + state.name
    dialog.closeOnAction = false
    dialog.setTitleWithIcon(
        state.getTitle(this),
        ResourcesCompat.getDrawable(launcher.resources, R.drawable.ic_dialog, null),
        if (dialog.isBlurEnabled) ConfirmDialog.IconPosition.LEFT else ConfirmDialog.IconPosition.TOP,
    )
    dialog.setMessage(state.getSubtitle(this))
    dialog.orientation = LinearLayout.VERTICAL
    dialog.addButton(
        state.getButtonText(this),
        -1,
        getColor(R.color.black),
        TypefaceCache.getInstance().loadTypeface(this, R.font.geo),
    ) {
        // Only ACTIVE with a non-empty primary link opens the configured links. The fallback link
        // is tried if starting the primary throws, and a failure there is swallowed. All other
        // states fall through to the store link below.
        if (state == PromptState.ACTIVE && !TextUtils.isEmpty(primaryLink) && !TextUtils.isEmpty(primaryLink)) {
            try {
                Utilities.markExternalLaunch(this, true)
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(primaryLink)))
            } catch (_: Exception) {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fallbackLink)))
                } catch (_: Exception) {
                }
            }
            // Returning here stops the ACTIVE path from also opening the store link.
            return@addButton
        }
        // The app id and link are resolved the same way as in showRateDialog's button.
        val defaultValue = "Bb6K/NIijfhP6AlLdx0p" + getString(R.string.app_name)
        val storedId = AppConfig.getInstance().getStringOrDefault(StringCodec.decode("yek_gol_ymmud"), defaultValue)
        val appId = try {
            AppIdDecoder.decode(storedId!!)
        } catch (_: Exception) {
            String(AppIds.DEFAULT_APP_ID, Charsets.UTF_8)
        }
        try {
            Utilities.markExternalLaunch(this, true)
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(StringCodec.decode(getString(R.string.dialog_link_market_rate)) + appId)))
        } catch (_: Exception) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(StringCodec.decode(getString(R.string.dialog_link_default_rate)) + appId)))
        }
    }
    // Only ACTIVE dialogs are cancelable and show the icon. LIMITED and BLOCKED dialogs have
    // neither.
    dialog.isCancelable = state == PromptState.ACTIVE
    dialog.setIconVisible(state == PromptState.ACTIVE)
    dialog.show()
}
