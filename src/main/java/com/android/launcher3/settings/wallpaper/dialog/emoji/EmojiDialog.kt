/*
 * Bottom sheet for choosing emojis for an emoji wallpaper. It has a horizontal list of categories
 * and a row of category icons. Tapping an icon scrolls the list to that category, and scrolling
 * the list highlights an icon. Emoji taps and the delete button change WallpaperViewModel. Its
 * observed wallpaperData then refreshes the chosen-emoji text and the "count/6" label through
 * observeData.
 */
package com.android.launcher3.settings.wallpaper.dialog.emoji

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.launcher3.settings.wallpaper.dialog.base.BaseBottomSheetDialog
import com.android.launcher3.settings.wallpaper.model.EmojiCategory
import com.android.launcher3.settings.wallpaper.model.WallpaperData
import com.android.launcher3.settings.wallpaper.viewmodel.WallpaperViewModel
import com.android.launcher3.settings.wallpaper.model.WallpaperType
import com.alretra.dortanix.R

class EmojiDialog : BaseBottomSheetDialog() {

    /**
     * Lazy, so the activity is only required on first use. This happens in onViewCreated after the
     * activity null check, or later from clicks.
     */
    private val wallpaperViewModel by lazy { WallpaperViewModel.createFromActivity(requireActivity()) }

    private lateinit var recyclerView: RecyclerView
    private lateinit var categoryContainer: LinearLayout
    private lateinit var emojiText: TextView
    private lateinit var emojiCountText: TextView

    private var layoutManager: LinearLayoutManager? = null
    /**
     * -1 means no icon is highlighted yet, so the first call with 0 always applies the highlight.
     */
    private var currentCategoryPosition = -1
    /**
     * Icons are kept in EmojiCategory.values() order, so a list index equals the adapter position
     * it highlights.
     */
    private val categoryViews = mutableListOf<ImageView>()

    /**
     * Data of any other wallpaper type leaves both text views unchanged.
     */
    fun observeData(wallpaperData: WallpaperData) {
        if (wallpaperData.type == WallpaperType.EMOJI) {
            emojiText.text = wallpaperData.emojis.joinToString("")
            val count = wallpaperData.emojis.size.toString()
            // The span covers only the "/6" part. For example, with 3 emojis the text is "3/6" and
            // the span runs from 1 to 3; with 10 it runs from 2 to 4. Without a context the text
            // is shown uncolored.
            val spannable = SpannableString("$count/6")
            context?.let { ctx ->
                spannable.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(ctx, R.color.emoji_count_spannable_text)),
                    count.length,
                    spannable.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            emojiCountText.text = spannable
        }
    }

    /**
     * Builds n icons with n-1 spacers between them. Clearing first keeps categoryViews and the
     * container matching if this runs again.
     */
    private fun setupCategoryContainer(context: Context) {
        categoryContainer.removeAllViews()
        categoryViews.clear()

        val categories = EmojiCategory.values()
        categories.forEachIndexed { index, category ->
            val imageView = ImageView(activity).apply {
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                val size = context.resources.getDimensionPixelSize(R.dimen.emoji_category_icon_size)
                layoutParams = LinearLayout.LayoutParams(size, size)
                setImageResource(category.icon)

                // The index works as an adapter position because both the icons and the adapter
                // iterate EmojiCategory.values() in the same order.
                setOnClickListener {
                    // Scroll to the corresponding position
                    layoutManager?.scrollToPositionWithOffset(index, 0)
                }
            }

            categoryViews.add(imageView)
            categoryContainer.addView(imageView)

            // Add spacer View between ImageViews
            if (index < categories.size - 1) {
                val spacer = View(activity).apply {
                    // Zero width with weight 1 makes the spacers share the leftover width equally,
                    // spreading the icons evenly.
                    layoutParams = LinearLayout.LayoutParams(0, 0, 1f)
                }
                categoryContainer.addView(spacer)
            }
        }

        updateSelectedCategory(0) // Set initial selection
    }

    private fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        recyclerView.layoutManager = layoutManager
        // Tapping an emoji adds it through the view model; the wallpaperData observer then updates
        // the text and count.
        recyclerView.adapter = EmojiAdapter { wallpaperViewModel.addEmoji(it) }

        // Add scroll listener to update selected category dynamically
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // When several categories are visible, the rightmost one is highlighted.
                // NO_POSITION (-1) matches no icon, so every highlight is cleared.
                val lastVisibleItemPosition = layoutManager?.findLastVisibleItemPosition() ?: RecyclerView.NO_POSITION
                updateSelectedCategory(lastVisibleItemPosition)
            }
        })
    }

    private fun updateSelectedCategory(position: Int) {
        // Skips redrawing backgrounds on the many scroll callbacks that report the same position.
        if (currentCategoryPosition == position) return

        categoryViews.forEachIndexed { index, imageView ->
            if (index == position) {
                imageView.setBackgroundResource(R.drawable.emoji_category_selected_bg) // Apply background
            } else {
                imageView.background = null // Remove background
            }
        }
        currentCategoryPosition = position
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bottom_sheet_emoji, container, false)
    }

    /**
     * Views are looked up before any setup, because observeData and the setup methods write to
     * these lateinit fields.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.close_button).setOnClickListener { dismiss() }
        recyclerView = view.findViewById(R.id.emoji_list)
        categoryContainer = view.findViewById(R.id.category_container)
        emojiText = view.findViewById(R.id.emoji_text)
        emojiCountText = view.findViewById(R.id.emoji_count)

        // Setup runs only while attached to an activity. The recycler is set up before the icons,
        // so layoutManager is already set when an icon is tapped.
        activity?.let {
            setupRecyclerView()
            view.findViewById<View>(R.id.delete_button).setOnClickListener {
                wallpaperViewModel.removeEmoji()
            }
            // Tied to viewLifecycleOwner, so updates stop once the view is destroyed. A value that
            // is already present is delivered right away and fills the text.
            wallpaperViewModel.wallpaperData.observe(viewLifecycleOwner, ::observeData)
            setupCategoryContainer(it)
        }
    }

}
