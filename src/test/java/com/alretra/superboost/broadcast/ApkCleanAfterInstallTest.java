/*
 * Sets up a downloaded APK in the public Downloads folder and an installed package of the same
 * name. It also creates the foreground service whose creation registers the install receiver. Each
 * test then sends PACKAGE_ADDED and looks for the clean-up dialog among the started activities.
 * The first test accepts the offer and checks the file is gone; the second turns the offer off and
 * checks a later install brings none.
 */
package com.alretra.superboost.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.alretra.dortanix.R;
import com.alretra.superboost.home.junkclean.activitys.ApkCleanAfterInstallDialog;
import com.alretra.superboost.service.NSForegroundService;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testenv.TouchKt;

/** APK clean after install: installing an app whose APK lies in Downloads offers to delete that file. */
@RunWith(RobolectricTestRunner.class)
public class ApkCleanAfterInstallTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set afresh before each test to game.apk in Downloads.
     */
    private File apk;

    @Before
    public void downloadedAndInstalled() throws Exception {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        apk = new File(downloads, "game.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // The bytes are zeros; the tests check only whether the file exists.
            out.write(new byte[4096]);
        }
        PackageInfo archive = new PackageInfo();
        archive.packageName = "com.example.game";
        // The package manager reports this file as an archive of com.example.game, which ties the
        // file to the package installed below.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.game";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = "com.example.game";
        // The label Game is what the dialog's message is expected to begin with.
        installed.applicationInfo.nonLocalizedLabel = "Game";
        shadowOf(app.getPackageManager()).installPackage(installed);
        Robolectric.buildService(NSForegroundService.class).create(); // registers the install receiver
    }

    private Intent offerAfterInstall() {
        // The package: URI names the package just installed; idling the main looper lets the
        // receiver handle the broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        shadowOf(Looper.getMainLooper()).idle();
        // Started intents are taken off the queue until the dialog's intent appears; null means no
        // offer was made.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (ApkCleanAfterInstallDialog.class.getName().equals(started.getComponent().getClassName())) return started;
        }
        return null;
    }

    @Test
    public void theOfferDeletesTheInstalledAppsApk() {
        Intent offer = offerAfterInstall();
        // The offer carries the APK's path as an extra.
        assertEquals(apk.getPath(), offer.getStringExtra("apk_path_extra"));
        ApkCleanAfterInstallDialog dialog = Robolectric.buildActivity(ApkCleanAfterInstallDialog.class, offer).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) dialog.findViewById(R.id.apk_clean_message)).getText().toString().startsWith("Game "));

        TouchKt.tapThroughWindow(dialog.findViewById(R.id.apk_clean_button));
        // Tapping the clean button removes the file and closes the dialog.
        assertFalse(apk.exists());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void notAskingAgainStopsTheOffer() {
        ApkCleanAfterInstallDialog dialog = Robolectric.buildActivity(ApkCleanAfterInstallDialog.class, offerAfterInstall()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The prompt label is tapped before close, the path the test's name calls not asking
        // again.
        TouchKt.tapThroughWindow(dialog.findViewById(R.id.apk_clean_prompt_label));
        TouchKt.tapThroughWindow(dialog.findViewById(R.id.apk_clean_close));

        // After that, a second install brings no dialog, and since nothing was cleaned the file is
        // still there.
        assertNull(offerAfterInstall());
        assertTrue(apk.exists());
    }
}
