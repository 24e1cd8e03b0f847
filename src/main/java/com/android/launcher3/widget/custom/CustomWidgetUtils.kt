package com.android.launcher3.widget.custom

import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.InflateException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.launcher3.ItemInfo
import com.android.launcher3.Launcher
import com.android.launcher3.widget.LauncherAppWidgetHostView

/** The launcher's own (in-app) widgets, by type number. */
object CustomWidgetUtils {

    /** The widget of a type (a CustomWidgetParser provider id), or null when the launcher has none. */
    @JvmStatic
    fun getWidgetInfo(context: Context, type: Int): CustomWidgetInfo? =
        CustomWidgetParser.getWidgetProviderInfo(context, type)?.let {
            CustomWidgetInfo().apply {
                this.type = type
                viewType = type
                initialLayout = it.initialLayout
                provider = it.provider
                spanX = it.spanX
                spanY = it.spanY
            }
        }

    /**
     * The launcher's own widget a provider names (custom_widget_<type>, as CustomAppWidgetProviderInfo
     * names it), or null for any other provider.
     */
    @JvmStatic
    fun getCustomWidget(context: Context, provider: ComponentName?): CustomWidgetInfo? {
        if (provider == null || provider.packageName != context.packageName) return null
        val type = provider.className.removePrefix("custom_widget_").toIntOrNull() ?: return null
        return getWidgetInfo(context, type)
    }

    /** The launcher's own widget of a placed widget's provider (as getCustomWidget), or null. */
    @JvmStatic
    fun findProviderInfo(context: Context, provider: ComponentName?): CustomWidgetInfo? =
        getCustomWidget(context, provider)

    /** The widget type a list row was created for: the row's view type is the widget type. */
    @JvmStatic
    fun getPreviewConfig(context: Context, viewType: Int): Int = viewType

    /**
     * The view of a placed item: the widget itself, in its host on a home page, when the item is
     * one of the launcher's own widgets (its intent names the type in WidgetConstants.CUSTOM_WIDGET_ID),
     * else [view].
     */
    @JvmStatic
    fun createWidgetView(parent: ViewGroup, info: ItemInfo, view: View): View {
        val type = info.intent?.getIntExtra(WidgetConstants.CUSTOM_WIDGET_ID, -1) ?: -1
        val provider = CustomWidgetParser.getWidgetProviderInfo(parent.context, type) ?: return view
        return LauncherAppWidgetHostView(Launcher.getLauncher(parent.context), inflateWidget(parent, info, provider), provider)
            .also { it.tag = info }
    }

    /** The view of a placed item's widget of [provider] (its host shows it); a provider whose type resizes is set so. */
    @JvmStatic
    fun inflateWidget(parent: ViewGroup, info: ItemInfo, provider: CustomAppWidgetProviderInfo): View {
        // A widget whose type has a 4x2 form (CustomWidgetType.getInfoForSpanSize) resizes; roundSpan snaps it to its sizes.
        if (CustomWidgetType.getInfoForSpanSize(parent.context, provider.providerId, 4f, 2f) != null) {
            provider.resizeMode = AppWidgetProviderInfo.RESIZE_HORIZONTAL or AppWidgetProviderInfo.RESIZE_VERTICAL
        }
        return LayoutInflater.from(parent.context).inflate(provider.initialLayout, parent, false)
            .also {
                it.tag = info
                // A home page's widget keys its saved settings by its item's id (the theme widget
                // its store widget, a clock its clocks).
                if (it is CustomWidgetView) it.widgetInfo = info
            }
    }

    /**
     * A picture of a widget's layout, drawn at [width] x [height] where given, else at the size it
     * asks for (at least 1x1; a widget that fills its cells asks for none). A widget that
     * only the launcher's context can build (the theme widget, placed from ThemeProvider) gets a
     * blank 1x1 picture.
     */
    @JvmStatic
    @JvmOverloads
    fun getWidgetPreview(context: Context, layoutRes: Int, width: Int = 0, height: Int = 0): Bitmap {
        val view = try {
            LayoutInflater.from(context).inflate(layoutRes, null)
        } catch (e: InflateException) {
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        }
        fun spec(size: Int) = View.MeasureSpec.makeMeasureSpec(size,
            if (size > 0) View.MeasureSpec.EXACTLY else View.MeasureSpec.UNSPECIFIED)
        view.measure(spec(width), spec(height))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(maxOf(1, view.measuredWidth), maxOf(1, view.measuredHeight),
            Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
