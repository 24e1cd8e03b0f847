/*
 * Checks the old change-icon screen's gallery path end to end. A real 40×30 PNG is written to the
 * cache and returned as the gallery's answer. The screen must start uCrop's activity with that
 * file as input, and the manifest must resolve it. The crop screen built from that intent must
 * load the picture, crop it from its menu, and return a square image stored as "cropped" in the
 * cache. NATIVE graphics mode gives real PNG encoding and decoding, so the sizes checked are the
 * real pixel sizes.
 */
package com.alretra.dortanix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static testenv.WaitsKt.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import com.alretra.dortanix.R;
import com.alretra.dortanix.crop.Crop;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import testenv.LaunchableAppsKt;
import testenv.TouchKt;

/** The old change-icon screen crops a gallery pick in uCrop's crop screen, registered in the manifest. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChangeIconCropTest {
    @Test
    public void aPickedImageOpensTheCropScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // The source is deliberately not square (40 wide, 30 high), so the final equal-sides
            // check shows that the crop changed the shape.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ChangeIconActivity screen = Robolectric.buildActivity(ChangeIconActivity.class).setup().get();
        // an app's edit opens the icon dialog; its Gallery button asks for a picture
        screen.editClick(0, LaunchableAppsKt.installLauncherActivityInfo(app, "com.example.bank", "Bank"));
        // The icon dialog is shown through the main looper, so it must be idled before
        // getLatestDialog can find it.
        shadowOf(Looper.getMainLooper()).idle();
        TouchKt.tapThroughLatestDialog(ShadowDialog.getLatestDialog().findViewById(R.id.txt_gallery));
        // The gallery request is started for a result; receiveResult hands the picked file's Uri
        // back as a successful gallery answer.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // A non-null resolution shows that UCropActivity is declared in the merged manifest, so a
        // real device could start it.
        assertNotNull(app.getPackageManager().resolveActivity(crop, 0));
        assertEquals(Uri.fromFile(picked), crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));

        // uCrop's screen opens on the app's request (its names are renamed to AndroidX in deps)
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        com.yalantis.ucrop.view.UCropView view = cropScreen.findViewById(com.yalantis.ucrop.R.id.ucrop);
        // The image loads asynchronously. The crop screen either shows the picture or closes when
        // loading fails, and the next assert separates the two cases.
        waitFor("the picture is shown or the screen closes", () -> view.getCropImageView().getDrawable() != null || cropScreen.isFinishing());
        assertFalse(cropScreen.isFinishing());
        // An intrinsic width of 40 shows the picked file itself was loaded.
        assertEquals(40, view.getCropImageView().getDrawable().getIntrinsicWidth());
        // The crop menu item starts the crop, and the screen then finishes with its result.
        shadowOf(cropScreen).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        waitFor("the crop screen closes", cropScreen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        Uri output = Crop.getOutput(shadowOf(cropScreen).getResultIntent());
        assertEquals(Uri.fromFile(new File(app.getCacheDir(), "cropped")), output);
        Bitmap icon = BitmapFactory.decodeFile(output.getPath());
        // The 40×30 input comes out with equal width and height, so the crop keeps a square
        // aspect.
        assertEquals("the icon is cropped square", icon.getWidth(), icon.getHeight());
    }
}
