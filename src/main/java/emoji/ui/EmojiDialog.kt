/*
 * Shows a bottom sheet where the user picks emojis for a wallpaper, with a row of category icon
 * tabs above a horizontal RecyclerView fed by EmojiCategoryAdapter. The tabs and the list stay in
 * step: tapping a tab scrolls the list to that category, and scrolling re-highlights the tab of
 * the first visible category. Emoji taps go to the activity-scoped WallpaperViewModel's
 * selectEmoji, and confirm calls loadEmojiPreview. The dialog observes wallpaperConfig to show the
 * chosen emojis and a count out of six.
 */
package emoji.ui

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.settings.binding.BlurImageListBinding
import com.norravo.common.viewlib.dialog.BaseBottomSheet
import com.norravo.common.settings.R
import app.wallpaper2.EmojiCategory
import app.wallpaper2.WallpaperData
import com.android.launcher3.settings.wallpaper.model.WallpaperType
import com.quaravex.eventlog.lib.common.EventScreen
import wallpaper.viewmodel.WallpaperViewModel

class EmojiDialog : BaseBottomSheet(), EventScreen {

    /**
     * onViewReady fires from onViewCreated after the close button is wired but before the rest of
     * setup. onDismiss fires on every dismissal while a listener is set.
     */
    interface EmojiDialogListener {
        fun onViewReady()
        fun onDismiss()
    }

    override fun getScreen(): String = "emoji_dialog"
    var listener: EmojiDialogListener? = null
    private var binding: BlurImageListBinding? = null
    /**
     * The view model is first read inside onViewCreated's activity block; requireActivity would
     * throw if the fragment were detached then.
     */
    private val viewModel by lazy { createViewModel() }
    /**
     * The tab ImageViews are kept in enum order, so an index here equals an adapter position.
     */
    private val categoryViews = mutableListOf<ImageView>()
    /**
     * The value -1 means no tab is highlighted, so the first selectCategory(0) is never skipped.
     */
    private var selectedIndex = -1
    private lateinit var recyclerView: RecyclerView
    private lateinit var categoryContainer: LinearLayout
    private lateinit var emojiText: TextView
    private lateinit var emojiCountText: TextView
    /**
     * This stays null until setupRecyclerView runs; before that, scrollToCategory and the scroll
     * listener do nothing.
     */
    private var layoutManager: LinearLayoutManager? = null

    /**
     * Dim amount applied behind the dialog window
     */
    protected override fun getDimAmount(): Float = 0f

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BlurImageListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the listener here means the host gets no callbacks after destruction.
        listener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A transparent window background lets the sheet's own layout show. The dim flag is set,
        // but with getDimAmount returning 0 nothing is darkened.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(getDimAmount())
        }

        view.findViewById<View>(R.id.btn_close).setOnClickListener(::onCloseClicked)
        listener?.onViewReady()

        recyclerView = view.findViewById(R.id.recycler_view)
        categoryContainer = view.findViewById(R.id.container)
        emojiText = view.findViewById(R.id.tv_emoji)
        emojiCountText = view.findViewById(R.id.tv_emoji_count)

        // With no activity, the list, confirm button, observer and tabs are all left unset up,
        // although the lateinit views above are already assigned.
        activity?.let { activity ->
            pushImpEvent()
            setupRecyclerView()
            view.findViewById<View>(R.id.btn_confirm).apply {
                setOnClickListener(::onConfirmClicked)
            }
            // Observing with viewLifecycleOwner stops updates once the view is destroyed.
            viewModel.wallpaperConfig.observe(viewLifecycleOwner, ::observeData)
            buildCategoryTabs(activity)
        }
    }

    /**
     * Other wallpaper types leave both texts unchanged. For example, three emojis give "3/6", with
     * "3" (range 0 to 1) tinted selected and "/6" (range 1 to 4) tinted unselected.
     */
    private fun observeData(wallpaper: WallpaperData) {
        if (wallpaper.type == WallpaperType.EMOJI) {
            emojiText.text = wallpaper.emojis.joinToString("")
            val maxCountTextPart = "/6"
            val number = wallpaper.emojis.size.toString()
            val emojiCountStr = number + maxCountTextPart
            val emojiCountTextSpan = SpannableString(emojiCountStr)
            // If the context is gone, the count is shown without either color span.
            context?.let {
                emojiCountTextSpan.setSpan(
                    ForegroundColorSpan(it.getColor(R.color.emoji_selected)),
                    0, number.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                emojiCountTextSpan.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(it, R.color.emoji_unselected)),
                    number.length, emojiCountTextSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            emojiCountText.text = emojiCountTextSpan
        }
    }

    @Suppress("unused_parameter")
    private fun onCloseClicked(@Suppress("unused_parameter") v: View?) {
        dismiss()
    }

    private fun createViewModel(): WallpaperViewModel {
        val activity = requireActivity()
        return WallpaperViewModel.getInstance(activity)
    }

    @Suppress("unused_parameter")
    private fun onConfirmClicked(@Suppress("unused_parameter") v: View?) {
        viewModel.loadEmojiPreview()
    }

    private fun buildCategoryTabs(context: Context) {
        categoryContainer.removeAllViews()
        val categories = EmojiCategory.values()
        categoryViews.clear()

        // Each icon except the last is followed by a zero-size spacer with weight 1, so N icons
        // get N−1 equal gaps. Both lists are cleared first so a rebuild does not duplicate tabs.
        categories.forEachIndexed { index, category ->
            val castCategory = category

            val imageView = ImageView(activity).apply {
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                layoutParams = LinearLayout.LayoutParams(
                    context.resources.getDimensionPixelSize(R.dimen.category_icon_size),
                    context.resources.getDimensionPixelSize(R.dimen.category_icon_size)
                )
                setImageResource(castCategory.iconRes)
                // The captured index equals the category's adapter position, so the tab scrolls
                // straight to its category.
                setOnClickListener { v -> scrollToCategory(index, v) }
            }

            categoryViews.add(imageView)
            categoryContainer.addView(imageView)

            // Add spacer to distribute evenly, except for the last item
            if (index < categories.size - 1) {
                val spacer = View(activity).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        0, 0, 1f // Weight to push items apart
                    )
                }
                categoryContainer.addView(spacer)
            }
        }

        // Since selectedIndex starts at -1, this highlights the first tab.
        selectCategory(0)
    }

    @Suppress("unused_parameter")
    private fun scrollToCategory(position: Int, v: View?) {
        // An offset of 0 puts the category's first column at the list's start edge.
        layoutManager?.scrollToPositionWithOffset(position, 0)
    }

    private fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = EmojiCategoryAdapter(::onEmojiSelected)

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // This runs on every scroll step. When nothing is visible,
            // findFirstVisibleItemPosition returns -1, and a null manager also gives -1. That
            // matches no tab, so every tab is drawn unselected.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Highlight the tab of the first visible category page
                selectCategory(layoutManager?.findFirstVisibleItemPosition() ?: -1)
            }
        })
    }

    private fun onEmojiSelected(emoji: String) {
        viewModel.selectEmoji(emoji)
    }

    private fun selectCategory(position: Int) {
        // The early return skips re-tinting every tab on each scroll pixel when the first visible
        // category has not changed.
        if (selectedIndex == position)
            return

        categoryViews.forEachIndexed { index, view ->
            if (index == position) {
                view.setBackgroundResource(R.drawable.bg_category_selected)
                // The fallback colors apply only when the fragment has no context.
                view.imageTintList =
                    ColorStateList.valueOf(context?.getColor(R.color.emoji_selected) ?: Color.WHITE)
            } else {
                view.background = null
                view.imageTintList =
                    ColorStateList.valueOf(context?.getColor(R.color.emoji_unselected) ?: Color.GRAY)
            }
        }
        selectedIndex = position
    }

    fun applyBlur(blurView: View) {
        // Nothing happens if the view was never created. Any earlier blur is cleared before the
        // new source view is applied.
        binding?.root?.apply {
            clearBlur()
            blurView(blurView)
        }
    }
}
