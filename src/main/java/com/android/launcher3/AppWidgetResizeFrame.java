package com.android.launcher3;

import com.android.launcher3.widget.LauncherAppWidgetHostView;
import com.android.launcher3.widget.custom.CustomAppWidgetProviderInfo;
import com.android.launcher3.widget.custom.CustomWidgetType;
import com.android.launcher3.widget.custom.CustomWidgetUtils;
import com.android.launcher3.widget.custom.WidgetConstants;

/** The end of a widget's resize on a home page. */
public class AppWidgetResizeFrame {

    /**
     * Keeps a resized widget's size: its item takes spanX x spanY at the cell its view now sits
     * on, and is saved so (LauncherModel, favorites table) for the pages bound later. A launcher's
     * own widget whose type has another provider for that size (CustomWidgetType.getInfoForSpanSize)
     * becomes that widget: its item's intent names the new provider and the host shows its layout.
     */
    public static void updateWidgetSizeRanges(LauncherAppWidgetHostView widgetView, Launcher launcher,
            int spanX, int spanY) {
        ItemInfo info = (ItemInfo) widgetView.getTag();
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) widgetView.getLayoutParams();
        info.cellX = lp.cellX;
        info.cellY = lp.cellY;
        info.spanX = spanX;
        info.spanY = spanY;
        if (widgetView.getAppWidgetInfo() instanceof CustomAppWidgetProviderInfo) {
            int providerId = ((CustomAppWidgetProviderInfo) widgetView.getAppWidgetInfo()).providerId;
            CustomAppWidgetProviderInfo sized = CustomWidgetType.getInfoForSpanSize(launcher, providerId, spanX, spanY);
            if (sized != null && sized.providerId != providerId) {
                info.getIntent().putExtra(WidgetConstants.CUSTOM_WIDGET_ID, sized.providerId);
                widgetView.setWidget(CustomWidgetUtils.inflateWidget(widgetView, info, sized), sized);
            }
        }
        launcher.getModel().updateItemInDatabase(info);
    }
}
