/*
 * Shows a dialog whose background is a remotely configured image, with a close control and an
 * upgrade button that opens a store page. onCreate wires both buttons and hides the close control
 * behind a loading label until Glide delivers the background. It then sizes the window and both
 * buttons from a single width taken from the screen, so the image and the controls on it scale
 * together. show() pushes an impression once the dialog is visible, and the upgrade click pushes a
 * click event before leaving for the store.
 */
package com.norravo.common.launcher.ads.cross

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.launcher.ads.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.quaravex.eventlog.lib.common.EventScreen

private const val PRO_BG_IMG =
    "https://cdn.example/cross_pro/diaog_bg_image_1.png"

private const val PRO_STORE =
    "https://play.google.com/store/apps/details?id=com.example.dortanix.pro"

class ProImageDialog(context: Context) : Dialog(context), EventScreen {

    /**
     * Fixed screen name this dialog reports through EventScreen.
     */
    override fun getScreen(): String {
        return "cross_pro_dialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.view_image_pro_dialog)
        val buttonClose = findViewById<View>(R.id.pro_close)
        buttonClose.setOnClickListener {
            dismiss()
        }

        val buttonUpgrade = findViewById<View>(R.id.upgrade_button)
        buttonUpgrade.setOnClickListener {
            pushActionEvent("click", "btn_download")
            // If no app can handle the link, startActivity throws; the exception is caught and
            // shown as a toast, and the dialog is dismissed in either case.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(PRO_STORE))
            try {
                // Runs before startActivity, so it happens before the app goes to the background.
                AdManagerProvider.getInstance().resumeAdsManager.disableOneTime()
                context.startActivity(intent)
            } catch (_: Exception) {
                Toast.makeText(context, "Cannot show store", Toast.LENGTH_SHORT).show()
            }
            dismiss()
        }

        window?.let { dialogWindow ->
            val loadingText = dialogWindow.findViewById<TextView>(R.id.text_loading)
            loadingText.visibility = View.VISIBLE

            // Alpha 0 hides the close control but leaves it clickable; each of the three Glide
            // callbacks sets it back to 1.
            buttonClose.alpha = 0f
            dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The URL comes from the remote config key pro_dialog_bg, with the constant as the
            // default; if loading fails, Glide passes the bundled pro_dialog_image to
            // onLoadFailed.
            Glide.with(dialogWindow.context)
                .asDrawable()
                .load(
                    AppConfig.getInstance()
                        .getString("pro_dialog_bg", PRO_BG_IMG)
                )
                .error(R.drawable.pro_dialog_image)
                .into(object : CustomTarget<Drawable?>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable?>?
                    ) {
                        buttonClose.alpha = 1f
                        loadingText.visibility = View.GONE
                        dialogWindow.setBackgroundDrawable(resource)
                    }


                    // errorDrawable is the bundled image set through error(), so the window still
                    // gets a background.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        buttonClose.alpha = 1f
                        loadingText.visibility = View.GONE
                        dialogWindow.setBackgroundDrawable(errorDrawable)
                    }

                    // No placeholder is set on the request, so this clears the window background
                    // when Glide releases the image.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        buttonClose.alpha = 1f
                        loadingText.visibility = View.GONE
                        dialogWindow.setBackgroundDrawable(placeholder)
                    }
                })

            // Percentage of the screen width: with 1080 px and a ratio resource of 80, 1080 * 80 /
            // 100 = 864. The multiplication comes first, so no fraction is lost before the integer
            // division.
            val screenWidth =
                dialogWindow.context.resources.displayMetrics.widthPixels * dialogWindow.context.resources.getInteger(
                    R.integer.pro_dialog_width_ratio
                ) / 100
            val dialogWidth = screenWidth.coerceAtLeast(
                dialogWindow.context.resources.getDimensionPixelSize(R.dimen.min_width_exit_dialog)
            )

            // Copies the current attributes so only size and dim change; the height is a fixed
            // multiple of the width, 864 * 1.5328 = 1324.3, truncated to 1324.
            val attr = WindowManager.LayoutParams()
            attr.copyFrom(dialogWindow.attributes)
            attr.width = dialogWidth
            attr.height = (dialogWidth * 1.5328f).toInt()
            attr.dimAmount = 0.5f
            dialogWindow.attributes = attr

            (buttonClose.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.leftMargin = (dialogWidth * 0.0956f).toInt()
                it.topMargin = (dialogWidth * 0.074f).toInt()
                it.width = (dialogWidth * 0.09f).toInt()
                it.height = (dialogWidth * 0.09f).toInt()
            }

            // At 864 px, the button is 531 wide and 118 high; this is set before the first layout
            // pass, so no relayout request is needed.
            buttonUpgrade.layoutParams?.let {
                it.width = (dialogWidth * 0.615f).toInt()
                it.height = (dialogWidth * 0.1366f).toInt()
            }
        }
    }

    /**
     * The impression is pushed only after super.show(), so building the dialog alone records
     * nothing.
     */
    override fun show() {
        super.show()
        pushImpEvent()
    }
}
