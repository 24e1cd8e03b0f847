/*
 * Shows the album list screen: a vertical RecyclerView driven by AlbumsListAdapter, fed by the
 * albumGallery flow of the shared viewModel, with a top bar title that appears once the list
 * scrolls. Opening an album or the trash sets the viewModel's grid filter, then replaces
 * main_frame with GalleryGridFragment. The top bar's left icon opens a naming dialog, and a valid
 * name is added through GalleryRepository and opened at once. The binding is inflated in
 * onCreateView and must exist before onViewCreated and the scroll listener use it.
 */
package com.elsanor.iosgallery.lib.list.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.viewlib.dialog.ConfirmDialogFragment
import com.norravo.common.viewlib.safeShow
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.data.repository.GalleryRepository
import com.elsanor.iosgallery.lib.databinding.FragmentAlbumsListBinding
import com.elsanor.iosgallery.lib.list.adapter.AlbumsListAdapter
import com.elsanor.iosgallery.lib.list.viewmodel.GalleryFilter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AlbumListFragment : BaseGalleryFragment(), AlbumsListAdapter.AlbumOpenListener {

  private lateinit var binding: FragmentAlbumsListBinding

  // Shows the top bar title once the first list item has scrolled out of view.
  private val onScrollListener = object : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      super.onScrolled(recyclerView, dx, dy)
      // When position 0 has no view holder, the first item is off screen, so the title is shown at
      // full alpha.
      val item = recyclerView.findViewHolderForLayoutPosition(0)?.itemView
      val alpha = if (item == null) {
        1f
      } else {
        val blurHeight =
          (item.top - ((item.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + item.height +
            ((item.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)).toFloat()
        // Divides the item's bottom edge by its bottom margin. For example, top -50, height 40 and
        // bottom margin 20 give -10 / 20 = -0.5, which is clamped to 0, so alpha is 1.
        1f - (blurHeight / ((item.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)).coerceIn(0f, 1f)
      }
      // The 0.1 threshold makes the title either fully shown or fully hidden, never partly faded.
      binding.topBar.title.alpha = if (alpha > 0.1f) 1f else 0f
    }
  }

  override fun getScreen(): String {
    return "gallery_album_list"
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    binding = FragmentAlbumsListBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Detaches the listener that onViewCreated added, so it does not stay on the list after the
    // view is destroyed.
    binding.list.removeOnScrollListener(onScrollListener)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // If the fragment has no context, it returns before any of the list or top bar setup.
    val context = context ?: return
    binding.topBar.title.setText(R.string.albums)
    binding.topBar.title.alpha = 0f
    binding.topBar.rightIcon.visibility = View.INVISIBLE

    adapter = AlbumsListAdapter(this)
    binding.list.layoutManager = LinearLayoutManager(context)
    binding.list.adapter = adapter
    binding.list.addOnScrollListener(onScrollListener)
    binding.topBar.leftIcon.setOnClickListener {
      onAddAlbum()
    }
    // The collection is tied to the view lifecycle, and collectLatest drops an unfinished
    // submission when a newer list arrives.
    viewLifecycleOwner.lifecycleScope.launch {
      viewModel.albumGallery.collectLatest {
        adapter.submitList(it)
      }
    }
  }

  /**
   * This is only assigned in onViewCreated, so reading it earlier throws.
   */
  lateinit var adapter: AlbumsListAdapter

  override fun openAlbum(album: GalleryFilter.Album) {
    val trans = parentFragmentManager.beginTransaction()
    // The filter is set on the shared viewModel before the transaction commits.
    viewModel.setGridFilter(album)
    trans
      .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
      .replace(R.id.main_frame, GalleryGridFragment::class.java, null)
      .commit()
  }

  override fun openTrash() {
    val trans = parentFragmentManager.beginTransaction()
    viewModel.setGridFilter(GalleryFilter.Trash)
    trans
      .replace(R.id.main_frame, GalleryGridFragment::class.java, null)
      .commit()
  }

  override fun openHidden() {}

  private fun onAddAlbum() {
    // Reuses a dialog already registered under this tag instead of creating a second one.
    val dialog =
      parentFragmentManager.findFragmentByTag(CONFIRM_DIALOG) as? ConfirmDialogFragment
        ?: ConfirmDialogFragment()
    dialog.setContent(
      R.string.new_album,
      R.string.enter_a_name_for_this_album,
      true,
      "",
      R.string.title
    ) { name ->
      when {
        // Checks are on the trimmed name, so "  ab  " counts as 2 characters. A too-long or blank
        // name shows a toast and returns false.
        name.trim().length > 30 -> {
          Toast.makeText(
            context,
            R.string.album_name_should_not_be_too_long,
            Toast.LENGTH_LONG
          ).show()
          false
        }

        name.trim().isEmpty() -> {
          Toast.makeText(
            context,
            R.string.album_name_should_not_be_blank,
            Toast.LENGTH_LONG
          ).show()
          false
        }

        else -> {
          // If the repository instance is null, nothing is saved, but the album is still opened
          // below.
          GalleryRepository.getNullableInstance(context)?.addCustomAlbum(name.trim())
          lifecycleScope.launch { openAlbum(GalleryFilter.Album(name.trim(), emptyList(), true)) }
          true
        }
      }
    }
    dialog.safeShow(parentFragmentManager, CONFIRM_DIALOG)
  }

  companion object {
    private const val TAG = "AlbumListFragment"
    private const val CONFIRM_DIALOG = "confirm_dialog"
  }
}
