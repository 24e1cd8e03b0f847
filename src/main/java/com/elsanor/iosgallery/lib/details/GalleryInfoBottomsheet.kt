/*
 * Bottom sheet that loads one gallery item's details from the repository and shows its name,
 * format, size and creation date. onCreateView inflates the binding. onViewCreated then calls
 * pushImpEvent, reads galleryId and fills the binding inside a coroutine tied to the view
 * lifecycle, so galleryId must be set before the view is created.
 */
package com.elsanor.iosgallery.lib.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.common.infoDisplayTime
import com.elsanor.iosgallery.lib.data.repository.GalleryRepository
import com.elsanor.iosgallery.lib.databinding.BottomsheetGalleryInfoBinding
import com.quaravex.eventlog.lib.common.EventScreen
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch

class GalleryInfoBottomsheet : BottomSheetDialogFragment(), EventScreen {

    override fun getScreen(): String {
        return "gallery_info"
    }

    lateinit var binding: BottomsheetGalleryInfoBinding

    var galleryId: Long = 0

    /**
     * Takes the text after the last slash and uppercases it, e.g. "image/jpeg" gives "JPEG"; a
     * string with no slash comes back whole, uppercased.
     */
    fun getFormat(mimeType: String): String {
        try {
            return mimeType.split("/").last().uppercase()
        } catch (e: Exception) {
            return "Unknown"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored sheet closes itself, since galleryId is a plain field that is not kept in
        // saved state and would read 0.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        setStyle(STYLE_NORMAL, R.style.GalleryBottomSheetDialogTheme);
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = BottomsheetGalleryInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pushImpEvent()

        val ctx = context ?: return

        val repository = GalleryRepository.getInstance(ctx)
        viewLifecycleOwner.lifecycleScope.launch {
            val info = repository.loadGalleryInfo(galleryId)
            if (info != null) {
                binding.apply {
                    infoName.text = info.name
                    infoFormat.text = getFormat(info.mimeType)
                    // Size gets two decimals and a fixed MB suffix, e.g. 2.5 becomes "2.50 MB";
                    // String.format uses the default locale, so the decimal separator can differ.
                    infoSize.text = String.format("%.2f", info.size) + " MB"
                    infoDate.text =
                        ctx.infoDisplayTime(info.createdTime)
                }
            }
        }
    }
}
