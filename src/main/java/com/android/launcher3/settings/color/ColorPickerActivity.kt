/*
 * Shows a grid of preset colors and a preview circle, and returns the chosen hex string to the
 * caller. The starting color comes from the EXTRA_COLOR intent extra, or else from the adapter's
 * default, and the title from EXTRA_TITLE. ColorPickerAdapter holds the selection: grid taps
 * update it and the preview, and Apply sends it back with RESULT_OK. The screen also fills a
 * native ad frame and reports "color_picker" as its screen name.
 */
package com.android.launcher3.settings.color

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import com.norravo.common.launcher.ads.common.AdsUtil
import com.android.launcher3.settings.common.BaseSettingsActivity
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.alretra.dortanix.R
import com.quaravex.eventlog.lib.common.EventScreen

const val EXTRA_COLOR = "extra_color"
const val EXTRA_TITLE = "extra_title"

class ColorPickerActivity : BaseSettingsActivity(), EventScreen {

    private lateinit var adapter: ColorPickerAdapter
    private lateinit var colorImage: ImageView

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_color_picker)
        pushImpEvent()

        colorImage = findViewById(R.id.color_image)
        val gridView = findViewById<GridView>(R.id.grid_view)
        val cancelButton = findViewById<View>(R.id.cancel_button)
        val applyButton = findViewById<View>(R.id.apply_button)
        val colorPickerContainer = findViewById<View>(R.id.color_picker_container)
        val textLabelView = findViewById<TextView>(R.id.text_label)

        val title = intent.getStringExtra(EXTRA_TITLE)
        textLabelView.text = title ?: getString(R.string.color)

        // Tablets get 12 columns and other devices 6.
        gridView.numColumns = if(resources.getBoolean(R.bool.is_tablet)) 12 else 6

        // Finishes without setResult, so the caller gets the default RESULT_CANCELED and no color.
        cancelButton.setOnClickListener {
            finish()
        }

        applyButton.setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra(EXTRA_COLOR, adapter.selectedColor)
            })
            finish()
        }

        // An empty listener makes the container clickable, so taps on it are consumed and do not
        // reach the views behind it.
        colorPickerContainer.setOnClickListener {  }

        // The adapter must exist before the next line, because its default selection is the
        // fallback when no color is passed in.
        adapter = ColorPickerAdapter(this)

        // The passed string must be one Color.parseColor accepts, or updateColor throws. It is
        // only marked in the grid if it matches a preset string exactly, including letter case.
        val color = intent.getStringExtra(EXTRA_COLOR) ?: adapter.selectedColor
        adapter.selectedColor = color
        updateColor(color)

        gridView.adapter = adapter
        gridView.setOnItemClickListener { parent, view, position, id ->
            adapter.selectedColor = adapter.getItem(position).toString()
            updateColor(adapter.selectedColor)
        }

        val nativeAdManager = AdManagerProvider.getInstance().getActivityNativeAdManager()
        val nativeAdFrame = findViewById<FrameLayout>(R.id.native_ad_frame)
        // Tags the frame with the screen name. The ad id is chosen by the
        // "show_ads_native_color_picker" config flag.
        nativeAdFrame.tag = screen
        nativeAdManager.applyNativeAd(this, this, nativeAdFrame, NativeConfig.Builder()
            .setId(if (AppConfig.getInstance().getBoolean("show_ads_native_color_picker")) AdsUtil.getHomeSettingsNativeId() else "")
            .setType(nativeType)
            .build())
    }

    /**
     * Draws the preview as a filled oval in the exact chosen color with a white ring, sized by a
     * square dimension resource.
     */
    private fun updateColor(color: String) {
        val size = resources.getDimensionPixelSize(R.dimen.emoji_color_selector_size)
        colorImage.setImageDrawable(GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.parseColor(color))
            setStroke(resources.getDimensionPixelSize(R.dimen.color_select_stroke), Color.WHITE)
            setSize(size, size)
        })
    }

    override fun getScreen(): String {
        return "color_picker"
    }

    override fun getContext(): Context {
        return applicationContext
    }
}
