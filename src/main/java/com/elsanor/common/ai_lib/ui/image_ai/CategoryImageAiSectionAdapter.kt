package com.elsanor.common.ai_lib.ui.image_ai

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.common.ai_lib.databinding.HeaderImageAiBinding
import com.elsanor.common.ai_lib.databinding.ItemCategoryImageAiSectionBinding
import com.elsanor.common.ai_lib.domain.model.CategoryImageAiItem
import com.elsanor.common.ai_lib.domain.model.ImageAiItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * RecyclerView adapter displaying image AI items grouped by categories
 * with horizontal scrolling within each category section.
 */
class CategoryImageAiSectionAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val onImageClick: (ImageAiItem) -> Unit,
    private val onGenerateClick: () -> Unit,
    private val getImagesForCategory: (Int) -> Flow<List<ImageAiItem>>
) : ListAdapter<CategoryImageAiItem, RecyclerView.ViewHolder>(CategoryImageAiDiffCallback()) {

    companion object {
        private const val ITEM_VIEW_CACHE_SIZE = 20
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_CATEGORY = 1
    }

    /**
     * The header appears only when at least one category exists, so an empty list shows no rows at
     * all rather than a lone header.
     */
    private val shouldShowHeader: Boolean
        get() = currentList.isNotEmpty()

    /**
     * Adds one row for the header, e.g. 5 categories give 6 rows; with no categories this returns
     * 0.
     */
    override fun getItemCount(): Int {
        val categoryCount = super.getItemCount()
        return if (shouldShowHeader) categoryCount + 1 else categoryCount
    }

    /**
     * The differ reports positions in the category list, which the header row shifts by one (and
     * which leave out the header appearing or going), so every row is refreshed instead.
     */
    override fun onCurrentListChanged(
        previousList: List<CategoryImageAiItem>,
        currentList: List<CategoryImageAiItem>
    ) {
        notifyDataSetChanged()
    }

    /**
     * Position 0 is the header whenever categories exist; every other position is a category row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (shouldShowHeader && position == 0) VIEW_TYPE_HEADER else VIEW_TYPE_CATEGORY
    }

    /**
     * Unknown view types throw, so a new type must be handled here as well as in getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val binding = HeaderImageAiBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                HeaderViewHolder(binding)
            }
            VIEW_TYPE_CATEGORY -> {
                val binding = ItemCategoryImageAiSectionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                CategoryImageAiSectionViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CategoryImageAiSectionViewHolder -> {
                // Shift by one to skip the header row, e.g. adapter position 3 binds category
                // index 2.
                val adjustedPosition = if (shouldShowHeader) position - 1 else position
                holder.bind(getItem(adjustedPosition))
            }
            is HeaderViewHolder -> holder.bind()
        }
    }

    /**
     * Inner class to manage a single category section with horizontal image list.
     */
    inner class CategoryImageAiSectionViewHolder(
        private val binding: ItemCategoryImageAiSectionBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Horizontal adapter for images within this category.
         */
        private val horizontalAdapter = ImageAiAdapter { imageAiItem ->
            onImageClick(imageAiItem)
        }

        /**
         * The collector of the category bound now; a rebind cancels it before collecting the next.
         */
        private var imagesJob: Job? = null

        init {
            binding.rvImageAi.apply {
                // Each section scrolls sideways on its own, and the first image sits at the start
                // edge.
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = horizontalAdapter

                // Block focus on descendants
                descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

                // Increase cache size for better horizontal scrolling performance
                setItemViewCacheSize(ITEM_VIEW_CACHE_SIZE)

                // Optimize for horizontal scrolling
                setHasFixedSize(true)
            }
        }

        /**
         * Runs on every reuse of the holder, so the title and image stream follow whichever
         * category is bound now.
         */
        fun bind(category: CategoryImageAiItem) {
            binding.tvCategoryTitle.text = category.name

            // Use lifecycleScope for automatic cancellation
            imagesJob?.cancel()
            imagesJob = lifecycleOwner.lifecycleScope.launch {
                // collectLatest cancels work for an older emission when a newer image list
                // arrives, so only the newest list is submitted.
                getImagesForCategory(category.id).collectLatest { images ->
                    // Set images directly - horizontalAdapter uses ListAdapter for automatic diffing
                    horizontalAdapter.submitList(images)
                }
            }
        }
    }

    inner class HeaderViewHolder(
        private val binding: HeaderImageAiBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            // The listener is set again on every bind; each call replaces the previous one, so a
            // click fires once.
            binding.btnGenerate.setOnClickListener {
                onGenerateClick()
            }
        }
    }

    /**
     * DiffUtil callback for efficient category list updates.
     */
    class CategoryImageAiDiffCallback : DiffUtil.ItemCallback<CategoryImageAiItem>() {
        /**
         * Identity is the category id, so a renamed category is updated in place instead of being
         * removed and reinserted.
         */
        override fun areItemsTheSame(oldItem: CategoryImageAiItem, newItem: CategoryImageAiItem): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Only these fields decide whether the differ counts a row as changed; onCurrentListChanged
         * rebinds every row on each new list.
         */
        override fun areContentsTheSame(oldItem: CategoryImageAiItem, newItem: CategoryImageAiItem): Boolean {
            return oldItem.name == newItem.name &&
                    oldItem.icon == newItem.icon &&
                    oldItem.order == newItem.order &&
                    oldItem.hidden == newItem.hidden &&
                    oldItem.isPro == newItem.isPro
        }
    }
}
