/*
 * Checks that placing an old app widget leads to the configure activity named in its provider XML,
 * and that this screen stores the widget's state. configureIntent reads that name the way a widget
 * host does and asserts that the manifest resolves it. The weather setup finishes at once with
 * RESULT_OK and stores a WEATHER item under the widget id. The picture setup first asks for the
 * photo permission through Dexter and opens the picker once the permission is granted. With the
 * permission already granted, a picked image goes to uCrop for the result, and the cropped PNG is
 * then stored as the widget's only photo.
 */
package com.alretra.dortanix.basewidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.alretra.dortanix.R;
import com.alretra.dortanix.picturewidget.PictureActivity;
import com.alretra.dortanix.picturewidget.PictureWidgetProvider;
import com.alretra.dortanix.weatherwidget.WeatherWidgetActivity;
import com.alretra.dortanix.weatherwidget.WeatherWidgetProvider;
import com.android.launcher3.Utilities;
import com.karumi.dexter.DexterActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Placing one of the old app widgets (from any widget picker) opens the setup screen its
 * widget info names, which keeps the widget's state for its provider to draw.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetSetupTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The configure activity named by the provider's widget info, as a widget host reads it. */
    private Intent configureIntent(Class<?> provider, int widgetId) throws Exception {
        // The receiver's meta-data holds the resource id of the appwidget-provider XML; a missing
        // entry reads as 0, which names no resource.
        int info = app.getPackageManager().getReceiverInfo(new ComponentName(app, provider),
                PackageManager.GET_META_DATA).metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        // The parser starts before the document, so it is advanced to the first start tag, the
        // root provider element that carries the attributes.
        XmlResourceParser xml = app.getResources().getXml(info);
        while (xml.getEventType() != XmlResourceParser.START_TAG) xml.next();
        // The configure attribute lives in the android namespace, so it is looked up by the
        // namespace URI, not by its prefix.
        String configure = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "configure");
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setComponent(new ComponentName(app, configure)).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // The name from the XML must resolve to a declared activity; otherwise a host could not
        // open the setup.
        assertEquals(configure, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return intent;
    }

    @Test
    public void aPlacedWeatherWidgetIsKeptAsAWeatherWidget() throws Exception {
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WeatherWidgetProvider.class, R.layout.base_widget_layout);
        Intent configure = configureIntent(WeatherWidgetProvider.class, id);
        assertEquals(WeatherWidgetActivity.class.getName(), configure.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(WeatherWidgetActivity.class, configure).setup().get();

        // The result is set while the screen is being created, with no user step, and the stored
        // item is keyed by the widget id.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(WidgetType.WEATHER, Utilities.getWidgets(app).get(id).getType());
    }

    /**
     * Without the photos permission the setup asks for it (Dexter's screen, a permission the manifest
     * names, else the system denies it at once); once granted, the picker opens.
     */
    @Test
    public void thePictureSetupAsksForThePermissionAndOnAGrantOpensThePicker() throws Exception {
        Robolectric.buildActivity(DexterActivity.class).setup().destroy(); // ends a request an earlier test left open: Robolectric keeps Dexter's state
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(PictureWidgetProvider.class, R.layout.base_widget_layout);
        Activity screen = Robolectric.buildActivity(PictureActivity.class, configureIntent(PictureWidgetProvider.class, id)).setup().get();

        // With no grant, the first thing started is Dexter's activity, not the picker.
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());
        Activity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        // Every permission Dexter asks for must appear among the manifest's requested permissions.
        assertTrue(Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS)
                .requestedPermissions).containsAll(Arrays.asList(asked.requestedPermissions)));
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // new int[n] is filled with zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // asked permission is reported as granted.
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // Idling lets Dexter's callback reach the setup screen, which then starts the picker.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
    }

    /**
     * Writes a blank w×h ARGB PNG at full quality, so the screen gets a decodable file of a known
     * size.
     */
    private static void png(File file, int w, int h) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void theCroppedPickIsSavedAndKeptForTheWidget() throws Exception {
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(PictureWidgetProvider.class, R.layout.base_widget_layout);
        // With the permission granted up front, the setup skips Dexter and starts the picker for a
        // result at once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Intent configure = configureIntent(PictureWidgetProvider.class, id);
        assertEquals(PictureActivity.class.getName(), configure.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(PictureActivity.class, configure).setup().get();

        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picked = new File(app.getCacheDir(), "picked.png");
        // A 60×40 picture: not square, like a typical gallery image.
        png(picked, 60, 40);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // The output location is chosen by the setup screen, so the fake crop result must be
        // written exactly there.
        Uri square = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        png(new File(square.getPath()), 40, 40); // what the crop screen writes
        // The returned intent carries only the output Uri, the way uCrop reports a finished crop.
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, square));

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        ItemWidget kept = Utilities.getWidgets(app).get(id);
        assertEquals(WidgetType.PHOTO_WIDGET, kept.getType());
        // Exactly one stored path, ending in ".png" and non-empty, shows the cropped file was
        // saved and linked to this widget.
        assertEquals(1, kept.getArrPhoto().size());
        assertTrue(new File(kept.getArrPhoto().get(0)).getName().endsWith(".png"));
        assertTrue(new File(kept.getArrPhoto().get(0)).length() > 0);
    }
}
