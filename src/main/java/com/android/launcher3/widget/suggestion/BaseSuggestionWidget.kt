/*
 * Shows a grid of suggested apps as a widget over a blurred backdrop. While attached, it collects
 * the suggestion list flow, keeps the first colCount * rowCount AppInfo entries, and rebuilds the
 * GridLayout of icon views only when that list differs from the current one. The container value
 * picks the blur source: 0 listens to the wallpaper helper and workspace scrolling, and any other
 * value listens to the scrim's second-layer bitmap and zero-page scrolling. Preview mode hides the
 * blur, swaps the static background color and sends icon clicks to the widget itself.
 */
package com.android.launcher3.widget.suggestion

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.GridLayout
import androidx.core.graphics.ColorUtils
import com.android.launcher3.AppInfo
import com.android.launcher3.BubbleTextView
import com.android.launcher3.Launcher
import com.android.launcher3.Workspace
import com.android.launcher3.appsearch.v2.di.SearchModule
import com.android.launcher3.blur.WallpaperHelper
import com.android.launcher3.touch.ItemClickHandler
import com.android.launcher3.views.BlurWallpaperView
import com.android.launcher3.views.ScrimView
import com.android.launcher3.widget.LauncherAppWidgetHostView
import com.android.launcher3.widget.custom.CustomWidgetView
import com.android.launcher3.widget.custom.getWidgetBackgroundColor
import com.android.launcher3.widget.custom.getWidgetRadius
import com.android.launcher3.zeropage.ZeroPageContainerView
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.alretra.dortanix.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

abstract class BaseSuggestionWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : CustomWidgetView(context, attrs), WallpaperHelper.WallpaperChangedListener,
    Workspace.WorkspaceScrollChangeListener, LauncherAppWidgetHostView.LayoutChangeListener,
    ScrimView.ScrimBlurChangeListener, ZeroPageContainerView.ScrollListener {

    private val launcher: Launcher = Launcher.getLauncher(context)

    /**
     * The apps currently laid out; it is replaced as a whole and never mutated, so
     * needUpdateNewGrid can compare it against a fresh list.
     */
    internal var grid: List<AppInfo> = listOf()
    protected abstract val colCount: Int
    /**
     * Fixed at two rows, so capacity is colCount * 2; for example, colCount 4 shows at most 8
     * icons.
     */
    internal val rowCount: Int
        get() = 2

    /**
     * Lazy because the child views only exist after the inflation in init.
     */
    private val gridView by lazy {
        findViewById<GridLayout>(R.id.grid_view)
    }

    private val blurBackground: BlurWallpaperView by lazy {
        findViewById(R.id.blur_background)
    }

    init {
        // Attaches the inflated layout to this view; gridView and blurBackground look up their
        // children here.
        LayoutInflater.from(context).inflate(R.layout.sugesstion_widget, this, true)
    }

    private fun collectSuggestionData() {
        // Started on every attach. collectLatest drops work on an older list once a newer one
        // arrives. filterIsInstance runs before take, so non-app results never use up grid slots.
        scope.launch {
            SearchModule.appSuggestionAlgorithm.suggestionListState.collectLatest {
                val newGrid = it.filterIsInstance<AppInfo>().take(colCount * rowCount)
                Log.d(TAG, "updateApps: ${newGrid.size} ${grid.size}")
                if (needUpdateNewGrid(newGrid)) {
                    grid = newGrid
                    updateLayout()
                }
            }
        }
    }

    /**
     * Returns true on a size change, or when any position differs in component string or icon
     * bitmap. A reordered list with the same apps therefore counts as changed. Two null components
     * both compare as null and are treated as equal.
     */
    internal fun needUpdateNewGrid(newGrid: List<AppInfo>): Boolean {
        if (newGrid.size != grid.size) return true
        for (i in grid.indices) {
            if ((grid[i].intent.component?.toString() != newGrid[i].intent.component?.toString()) || (grid[i].iconBitmap != newGrid[i].iconBitmap)) {
                return true
            }
        }
        return false
    }

    override fun onWallpaperChanged(wallpaper: Bitmap?) {
    }

    /**
     * Posted so the change runs from the view's message queue. A preview or a null bitmap hides
     * and clears the blur, which also leaves needShadow depending only on isPreview.
     */
    private fun updateBlurWallpaper(blurWallpaper: Bitmap?) {
        post {
            if (!isPreview && blurWallpaper != null) {
                blurBackground.visibility = VISIBLE
                blurBackground.setBlurWallpaper(blurWallpaper)
            } else {
                blurBackground.visibility = GONE
                blurBackground.setBlurWallpaper(null)
            }
            updateOutlineProvider()
        }
    }

    override fun onBlurWallpaperChanged(blurWallpaper: Bitmap?) {
        if (container == 0) {
            updateBlurWallpaper(blurWallpaper)
        }
    }

    /**
     * Splits the widget into equal cells and trims row height when cells are wider than tall.
     * Example: width 480, height 200, colCount 4, icon 60 gives 120x100 cells, horizontalSpare 30
     * and verticalSpare 20. So spare is 20 and rows become 80, and the 20 px goes to the top
     * margin of row one and the bottom margin of row two.
     */
    internal fun updateLayout() {
        Log.d(TAG, "updateLayout: ")
        // An empty list leaves the previous icons in place.
        if (grid.isEmpty()) return
        val dp = launcher.getDeviceProfile()
        val itemSizePx = dp.iconSizePx
        val width = width / colCount
        var height = height / rowCount

        val verticalSpare = (height - itemSizePx) / 2f
        val horizontalSpare = (width - itemSizePx) / 2f
        var spare = 0f
        // When cells have more horizontal than vertical room, move the difference into row margins
        if (horizontalSpare > verticalSpare) {
            spare = horizontalSpare * 2f - verticalSpare * 2f
            height -= spare.toInt()
        }
        // Every refresh discards and reinflates all icons rather than rebinding them.
        gridView.removeAllViews()
        gridView.layoutParams = gridView.layoutParams.apply {
            this.width = this@BaseSuggestionWidget.width
            this.height = this@BaseSuggestionWidget.height
        }
        grid.forEachIndexed { i, app ->
            val view =
                launcher.layoutInflater.inflate(R.layout.app_icon_custom, gridView, false)
                    .apply {
                        this as BubbleTextView
                        this.setIconSize(itemSizePx)
                        this.layoutParams = GridLayout.LayoutParams().apply {
                            this.width = width
                            this.height = height
                            if (spare > 0) {
                                // Indices below colCount are the first row.
                                if (i < colCount) this.topMargin = spare.toInt()
                                else this.bottomMargin = spare.toInt()
                            }
                        }
                        this.reset()
                        this.setTextVisibility(false)
                        this.setNeverShowText(true)
                        this.setNeverShowBadge(true)
                        this.applyFromApplicationInfo(app)
                        this.setOnClickListener {
                            // In preview or editing, a tap acts on the widget instead of launching
                            // the app.
                            if (isPreview || isEditing)
                                this@BaseSuggestionWidget.performClick()
                            else ItemClickHandler.onClick(it)
                        }
                        this.setOnLongClickListener {
                            this@BaseSuggestionWidget.performLongClick()
                        }
                    }
            gridView.addView(view)
        }
    }

    override val needShadow: Boolean
        get() = blurBackground.blurWallpaper != null || isPreview

    /**
     * The container value decides which set of sources is registered and which bitmap seeds the
     * blur.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.d(TAG, "onAttachedToWindow: ")
        collectSuggestionData()
        if (container == 0) {
            launcher.mWallpaperHelper.addWallpaperChangedListener(this)
            launcher.getWorkspace().addScrollListener(this)
            updateBlurWallpaper(launcher.mWallpaperHelper.getBlurWallpaper())
        } else {
            launcher.mScrimView.addScrimBlurChangeListener(this)
            launcher.getZeroPage().mRecyclerView.addOnScrollListener(zeroPageScrollListener)
            launcher.getZeroPage().addScrollListener(this)
            updateBlurWallpaper(launcher.mScrimView.mSecondLayerBlurBitmap)
        }

    }

    /**
     * Unregisters from both sets of sources whatever the container value, since only one set was
     * registered on attach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        launcher.mWallpaperHelper.removeWallpaperChangedListener(this)
        launcher.getWorkspace().removeScrollListener(this)
        launcher.mScrimView.removeScrimBlurChangeListener(this)
        launcher.getZeroPage().removeScrollListener(this)
        launcher.getZeroPage().mRecyclerView.removeOnScrollListener(zeroPageScrollListener)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Makes GridLayout wrap after colCount children, which is what forms the rows that
        // updateLayout sizes.
        gridView.columnCount = colCount
        setStaticWidgetBackgroundColor(
            if (isPreview) context.getColor(R.color.suggestion_widget_preview) else launcher.getDefaultDimColor()
        )
        blurBackground.setRadius(launcher.getWidgetRadius())
        val backgroundColor = iconModel.getWidgetBackgroundColor()
        // An icon-model color is applied at alpha 127 of 255, about half opacity. Without one, the
        // launcher's blur filter color is used.
        blurBackground.setDimColorFilter(
            backgroundColor?.run { ColorUtils.setAlphaComponent(this, 127) }
                ?: launcher.getBackgroundBlurFilterColor())
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        // Skips rebuilding while resizing, so icons are only relaid after a real bounds change
        // outside a resize.
        if (changed && !resizing) {
            updateLayout()
        }
    }

    override fun onWorkspaceScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        post {
            if (container == 0)
                updateBlur()
        }
    }

    override fun setIsPreview(preview: Boolean) {
        // Must be read before super changes isPreview.
        val needInvalidate = preview != isPreview
        super.setIsPreview(preview)
        if (needInvalidate) {
            iconModel?.let { model ->
                widgetIconModelBackgroundColor(model)?.let { setWidgetBackgroundColor(it) }
                updateBackground()
            }
        }
        setStaticWidgetBackgroundColor(
            if (preview) context.getColor(R.color.suggestion_widget_preview) else launcher.getDefaultDimColor()
        )
        updateOutlineProvider()
    }

    override fun updateBlur() {
        if (!isPreview && blurBackground.blurWallpaper != null) {
            blurBackground.invalidate()
        }
    }

    /**
     * Halves the alpha outside preview, so the blurred backdrop shows through. Preview keeps the
     * color opaque as returned.
     */
    override fun widgetIconModelBackgroundColor(iconModel: IconModel): Int? {
        return super.widgetIconModelBackgroundColor(iconModel)?.run {
            if (!isPreview) ColorUtils.setAlphaComponent(this, 127)
            else this
        }
    }

    override fun onLayoutChanged(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        if (changed && container == 0) {
            updateBlur()
        }
    }

    override fun onTranslateX(translateX: Float) {
        // Only a container value of 1 reacts to translation, while onLayoutChanged reacts only for
        // 0.
        if (container == 1) {
            updateBlur()
        }
    }

    override fun onOverScroll(shift: Float) {
        // Passes the overscroll shift to the blur view only when a blur is actually showing.
        if (container == 1 && !isPreview && blurBackground.blurWallpaper != null) {
            blurBackground.setShift(shift)
        }
    }

    override fun onScrimBlurChange(bitmap: Bitmap?, secondLayerBitmap: Bitmap?) {
        if (container == 1) {
            updateBlurWallpaper(secondLayerBitmap)
        }
    }

    companion object {
        private const val TAG = "BaseSuggestionWidget"
    }
}
