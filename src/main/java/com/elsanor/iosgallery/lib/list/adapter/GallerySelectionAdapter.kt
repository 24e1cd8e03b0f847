package com.elsanor.iosgallery.lib.list.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.elsanor.iosgallery.lib.common.GalleryConstants
import com.elsanor.iosgallery.lib.data.model.GalleryModel
import com.elsanor.iosgallery.lib.details.PhotoDetailsActivity
import com.elsanor.iosgallery.lib.list.viewmodel.GalleryFilter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Gallery lists whose cells can be selected. Outside select mode a tap opens the photo and a long
 * press starts select mode with that cell picked; in select mode a tap toggles the cell. The
 * selection is keyed by uri and reported through isSelectModeFlow and selectedItemsCount.
 */
abstract class GallerySelectionAdapter(
    private val mOwner: FragmentActivity,
    mFragmentOwner: Fragment,
    var filter: GalleryFilter?
) : GalleryAdsNativeAdapter(mOwner, mFragmentOwner) {

    val _selectedItems = LinkedHashMap<String, GalleryModel>()
    private val _isSelectMode = MutableStateFlow(false)
    val isSelectModeFlow: StateFlow<Boolean> = _isSelectMode
    private val _selectedCount = MutableStateFlow(0)
    val selectedItemsCount: StateFlow<Int> = _selectedCount

    /** Leaving select mode drops the selection; every cell is redrawn either way. */
    var isSelectMode: Boolean
        get() = _isSelectMode.value
        set(value) {
            if (!value) _selectedItems.clear()
            _selectedCount.value = _selectedItems.size
            _isSelectMode.value = value
            notifyDataSetChanged()
        }

    fun getSelectedItems(): List<GalleryModel> = _selectedItems.values.toList()

    private fun toggle(holder: SelectionViewHolder, model: GalleryModel) {
        if (_selectedItems.remove(model.uri) == null) _selectedItems[model.uri] = model
        _selectedCount.value = _selectedItems.size
        holder.setSelected(_selectedItems.containsKey(model.uri))
    }

    fun setupClickListeners(holder: SelectionViewHolder, model: GalleryModel) {
        holder.itemView.setOnClickListener {
            if (isSelectMode) {
                toggle(holder, model)
            } else if (GalleryConstants.canClick()) {
                mOwner.startActivity(Intent(mOwner, PhotoDetailsActivity::class.java).apply {
                    putExtra(GalleryConstants.EXTRA_ID, model.id)
                    putExtra(GalleryConstants.EXTRA_URI, model.uri)
                    putExtra(GalleryConstants.EXTRA_IS_TRASH, model.isTrash)
                    putExtra(GalleryConstants.EXTRA_IS_FAVORITE, filter is GalleryFilter.Favorite)
                    // An album (not Recents or a Photos/Videos group row) is swiped through by its name.
                    putExtra(GalleryConstants.EXTRA_ALBUM_NAME, (filter as? GalleryFilter.Album)?.takeIf { it.canModify }?.name)
                    putExtra(GalleryConstants.EXTRA_WITH_CACHE, true)
                })
            }
        }
        holder.itemView.setOnLongClickListener {
            if (!isSelectMode) isSelectMode = true
            toggle(holder, model)
            true
        }
    }

    abstract inner class SelectionViewHolder(view: View) : BaseViewHolder(view) {
        abstract val image: ImageView

        abstract fun setSelected(selected: Boolean)

        abstract fun validateSelectMode()

        fun updateModel(model: GalleryModel) {
            Glide.with(image).load(model.uri).centerCrop().into(image)
            if (!isSelectMode) validateSelectMode()
        }
    }
}
