package com.alretra.dortanix.basewidget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.alretra.dortanix.R;
import com.android.launcher3.Utilities;

import org.robolectric.RuntimeEnvironment;

/** The old widgets as a widget host keeps them: stored, updated through their provider, and their picture. */
final class StoredWidgets {
    private StoredWidgets() {}

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A widget of that provider, stored with its type and size; its id. */
    static int add(Class<? extends AppWidgetProvider> provider, WidgetType type, int size) {
        int id = shadowOf(AppWidgetManager.getInstance(app())).createWidget(provider, R.layout.base_widget_layout);
        ItemWidget item = new ItemWidget(size);
        item.setType(type);
        item.setIdWidget(id);
        Utilities.addWidget(app(), item);
        return id;
    }

    static void sendUpdate(AppWidgetProvider provider, int... ids) {
        // Delivered to the one provider as the system does (Robolectric would hand a component's
        // broadcast to every widget provider, the Super Boost one too).
        provider.onReceive(app(), new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(new ComponentName(app(), provider.getClass()))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Bitmap picture(int id) {
        ImageView view = shadowOf(AppWidgetManager.getInstance(app())).getViewFor(id).findViewById(R.id.picture_widget);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }
}
