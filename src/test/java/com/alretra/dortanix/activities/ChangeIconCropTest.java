package com.alretra.dortanix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.alretra.dortanix.crop.Crop;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old change-icon screen crops a gallery pick in uCrop's crop screen, registered in the manifest. */
@RunWith(RobolectricTestRunner.class)
public class ChangeIconCropTest {
    @Test
    public void aPickedImageOpensTheCropScreen() {
        Application app = RuntimeEnvironment.getApplication();
        File picked = new File(app.getCacheDir(), "picked.png");
        ChangeIconActivity screen = Robolectric.buildActivity(ChangeIconActivity.class).setup().get();
        Crop.pickImage(screen); // the icon dialog's Gallery button
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        assertNotNull(app.getPackageManager().resolveActivity(crop, 0));
        assertEquals(Uri.fromFile(picked), crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        // Creating UCropActivity itself fails here: uCrop 2.2.0 is built on the support library
        // (android.support.v7), whose abc_* layouts clash with androidx appcompat's (see issue14.md).
    }
}
