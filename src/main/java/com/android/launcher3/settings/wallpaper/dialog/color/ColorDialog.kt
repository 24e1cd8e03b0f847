/*
 * Shows a bottom sheet where the user picks a wallpaper color from a grid and an alpha level on a
 * seek bar, for color or emoji wallpapers. onViewCreated wires the views and observes the view
 * model's wallpaperData. Each emission stores the type in currentType and, for COLOR or EMOJI,
 * restyles the seek bar and the selector preview. Grid clicks and seek-bar releases go through
 * onColorChanged and onAlphaChanged. These pick the COLOR or EMOJI update on the view model from
 * currentType, and do nothing before the first emission or for other types.
 */
package com.android.launcher3.settings.wallpaper.dialog.color

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.SeekBar
import com.android.launcher3.settings.common.composeWhiteColor
import com.android.launcher3.settings.wallpaper.dialog.base.BaseBottomSheetDialog
import com.android.launcher3.settings.wallpaper.model.WallpaperData
import com.android.launcher3.settings.wallpaper.model.WallpaperImageLoader
import com.android.launcher3.settings.wallpaper.view.RoundColorAdapter
import com.android.launcher3.settings.wallpaper.viewmodel.WallpaperViewModel
import com.android.launcher3.settings.wallpaper.model.WallpaperType
import com.alretra.dortanix.R

class ColorDialog : BaseBottomSheetDialog() {
    private lateinit var gridView: GridView
    private lateinit var seekbar: SeekBar
    private lateinit var colorSelectorButton: ImageView
    private var currentType: WallpaperType? = null
    /**
     * Built on first use from the hosting activity, so it must not be read before the fragment is
     * attached, since requireActivity throws then.
     */
    private val wallpaperViewModel: WallpaperViewModel by lazy {
        WallpaperViewModel.createFromActivity(requireActivity())
    }

    /**
     * currentType is stored before branching, so later user input is routed by the latest
     * wallpaper type even when that type leaves the seek bar untouched.
     */
    private fun observeData(wallpaperData: WallpaperData) {
        currentType = wallpaperData.type
        when (wallpaperData.type) {
            WallpaperType.COLOR -> {
                updateSeekbar(wallpaperData.color, wallpaperData.alpha)
            }
            WallpaperType.EMOJI -> {
                updateSeekbar(wallpaperData.color, wallpaperData.alpha)
            }
            else -> {}
        }
    }

    /**
     * Reached only from onStopTrackingTouch, so the view model gets one alpha update per drag
     * rather than one per progress step.
     */
    private fun onAlphaChanged(alpha: Int) {
        when (currentType) {
            WallpaperType.COLOR -> {
                wallpaperViewModel.updateAlphaColorWallpaper(alpha)
            }
            WallpaperType.EMOJI -> {
                wallpaperViewModel.selectEmojiBackgroundAlpha(alpha)
            }
            else -> {}
        }
    }

    /**
     * colorHex is the WallpaperImageLoader.colors entry at the clicked grid position, and both
     * branches pass the same fixed 177 as the second argument.
     */
    private fun onColorChanged(colorHex: String) {
        when (currentType) {
            WallpaperType.COLOR -> {
                wallpaperViewModel.selectColorWallpaperItem(colorHex, 177)
            }
            WallpaperType.EMOJI -> {
                wallpaperViewModel.selectEmojiBackgroundColor(colorHex, 177)
            }
            else -> {}
        }
    }

    private fun updateSeekbar(
        colorHex: String,
        alpha: Int,
    ) {
        // An unparsable hex string falls back to a fixed color instead of throwing, so a bad
        // stored value still produces a styled seek bar.
        val color =
            try {
                Color.parseColor(colorHex)
            } catch (e: Exception) {
                Color.parseColor("#079ecb")
            }
        // Progress is written only when it differs from alpha, so an emission that echoes the
        // value just released leaves the thumb where it is.
        if (alpha != seekbar.progress) {
            seekbar.progress = alpha
        }

        // context is null once the fragment is detached. In that case only the progress is set and
        // all drawable styling is skipped.
        context?.let {
            updateSeekbarColor(it, color, color.composeWhiteColor(alpha))
        }
    }

    /**
     * Both the thumb and the selector preview are white-stroked ovals filled with colorWithWhite
     * and differ only in their size dimension. The track is a gradient built from the base color.
     */
    private fun updateSeekbarColor(
        context: Context,
        color: Int,
        colorWithWhite: Int,
    ) {
        val size =
            context.resources
                .getDimensionPixelSize(R.dimen.emoji_category_icon_size)
        // A fresh thumb drawable is built on every call, so no state carries over from the
        // previous color.
        seekbar.thumb =
            GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(colorWithWhite)
                setStroke(
                    context.resources
                        .getDimensionPixelSize(R.dimen.color_select_stroke),
                    Color.WHITE,
                )
                setSize(size, size)
            }

        // An existing GradientDrawable track takes the new colors and has its shape and corner
        // radius reset here.
        if (seekbar.progressDrawable is GradientDrawable) {
            (seekbar.progressDrawable as GradientDrawable).apply {
                colors = intArrayOf(color.composeWhiteColor(20), color)
                shape = GradientDrawable.RECTANGLE
                cornerRadius =
                    context.resources
                        .getDimensionPixelSize(R.dimen.color_select_seekbar_background_radius)
                        .toFloat()
            }
        } else {
            // A new track runs left to right from color.composeWhiteColor(20) to the full color.
            seekbar.progressDrawable =
                GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(
                        color.composeWhiteColor(20),
                        color,
                    ),
                ).apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius =
                        context.resources
                            .getDimensionPixelSize(R.dimen.color_select_seekbar_background_radius)
                            .toFloat()
                }
        }

        // The preview uses its own size dimension, so it can be sized apart from the seek-bar
        // thumb.
        val colorSelectorSize =
            context.resources
                .getDimensionPixelSize(R.dimen.emoji_color_selector_size)
        val drawable =
            GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(colorWithWhite)
                setStroke(
                    context.resources
                        .getDimensionPixelSize(R.dimen.color_select_stroke),
                    Color.WHITE,
                )
                setSize(colorSelectorSize, colorSelectorSize)
            }
        colorSelectorButton.setImageDrawable(drawable)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.bottom_sheet_color, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.close_button).setOnClickListener {
            dismiss()
        }
        gridView = view.findViewById(R.id.grid_view)
        seekbar = view.findViewById(R.id.seekbar)
        colorSelectorButton = view.findViewById(R.id.color_selector)
        // All wiring depends on a non-null activity. Without one, the grid gets no adapter,
        // nothing observes wallpaperData and the seek bar has no listener.
        activity?.let {
            gridView.adapter = RoundColorAdapter(it)
            gridView.onItemClickListener =
                AdapterView.OnItemClickListener { _, _, position, _ ->
                    onColorChanged(WallpaperImageLoader.colors[position])
                }

            val wallpaperData = wallpaperViewModel.wallpaperData
            // Observing with viewLifecycleOwner ends delivery when the view is destroyed, so
            // observeData never touches the lateinit views of a dead view.
            wallpaperData.observe(viewLifecycleOwner) { observeData(it) }
            seekbar.setOnSeekBarChangeListener(
                object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(
                        seekBar: SeekBar?,
                        progress: Int,
                        fromUser: Boolean,
                    ) {
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    }

                    // A null seekBar or progress skips the update entirely.
                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        seekBar?.progress?.let { onAlphaChanged(it) }
                    }
                },
            )
            colorSelectorButton.setOnClickListener {
            }
        }
    }
}
