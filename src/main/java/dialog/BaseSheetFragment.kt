package dialog

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.ui.dialog.AppUtils
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseSheetFragment : BottomSheetDialogFragment() {
	
	// Override to provide the ratio of the screen height the sheet takes. Values outside 0..1 leave the layout height unchanged
	open val heightRatio: Float = 0.95f
	
	private fun applyPeekHeight(view: View) {
		(view.parent as View).layoutParams.apply {
			((this as CoordinatorLayout.LayoutParams).f() as BottomSheetBehavior<View>).apply {
				R0(view.measuredHeight)
			}
		}
	}
	
	// Inheritors can override this to modify applied insets
	open fun applyInsets(insets: WindowInsetsCompat) {
		
		// Pad the sheet by the combined insets on the left, right and bottom
		view?.apply {
			val systemInsets = insets.getInsets(WindowInsetsCompat.Type.h() or WindowInsetsCompat.Type.b())
			systemInsets.apply {
				setPadding(a, paddingTop, c, d)
			}
			
			// With a height ratio in 0..1 the sheet is resized to that share of the screen height
			if (heightRatio in 0f..1f)
				this@BaseSheetFragment.context?.also { context ->
					val ime = insets.getInsets(WindowInsetsCompat.Type.b())
					// With heightPixels 2000, systemInsets.b 100 and ratio 0.95, the height is
					// (2000 - 100) * 0.95 = 1805.
					val heightWithoutIme = if (!AppUtils.isApi35Plus && ime.b != 0) context.resources.displayMetrics.heightPixels else (context.resources.displayMetrics.heightPixels - systemInsets.b)
					layoutParams =
						FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							(heightWithoutIme * heightRatio).toInt()
						)
				}
			
			// Posted so measuredHeight is read after the new layoutParams have been laid out.
			post {
				applyPeekHeight(this)
			}
		}
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		dialog?.apply {
			// Without a view with this id no listener is set and applyInsets never runs.
			findViewById<View>(R.id.e)?.also { container ->
				
				// Apply insets to the dialog
				ViewCompat.setOnApplyWindowInsetsListener(container) { v, insets ->
					applyInsets(insets)
					// Returned unchanged, so this listener does not consume the insets.
					insets
				}
			}
		}
	}
}
