package com.android.launcher3.widget.custom;

import com.android.launcher3.ResizableWidgetInfo;

/**
 * One of the launcher's own widgets: its type number (provider id), the layout it shows
 * (initialLayout), its provider and its cells. Lists that show several widget types create their
 * rows by viewType, which CustomWidgetUtils.getPreviewConfig turns back into the type.
 */
public class CustomWidgetInfo extends ResizableWidgetInfo {
    public int type;
    public int viewType;
    /** Whether the widget asks to be set up (its configure activity) when it is added. */
    public boolean requiresConfig;
    public boolean isConfigurable;
    /** The widget's name and a line about it, as the widget list shows them. */
    public CharSequence title;
    public CharSequence description;
}
