package zeropageitems;

import android.content.Context;

import com.android.launcher3.widget.custom.CustomWidgetInfo;
import com.android.launcher3.widget.custom.CustomWidgetUtils;

import java.util.UUID;

/**
 * One entry of the zero page list: a widget (type 0, with its widget info), or a row that is not
 * a widget (1 the search strip, 3 the native ad card). The id is a UUID string that stays with the
 * entry: the adapter makes its stable ids from it, and a widget's settings are stored under it.
 */
public class WidgetItem2 {
    public final String id;
    public final int type;
    /** The launcher's own widget shown; null for the other rows and for an unknown widget type. */
    public final CustomWidgetInfo widgetInfo;

    /** A row that is not a widget, under a new id. */
    public WidgetItem2(int type) {
        this.id = UUID.randomUUID().toString();
        this.type = type;
        this.widgetInfo = null;
    }

    /** A new widget of the launcher's own widget type widgetType, under a new id. */
    public WidgetItem2(Context context, int widgetType) {
        this(context, UUID.randomUUID().toString(), widgetType);
    }

    /** A stored widget: its id and the widget type it shows. */
    public WidgetItem2(Context context, String id, int widgetType) {
        this.id = id;
        this.type = 0;
        this.widgetInfo = CustomWidgetUtils.getWidgetInfo(context, widgetType);
    }
}
