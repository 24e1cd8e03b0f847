/*
 * Wraps uCrop and the system picker for a pick-then-crop flow. pickImage starts the picker, and
 * the chosen Uri goes into of. asSquare can fix a 1:1 frame before start. getOutput reads the
 * cropped file's Uri from the crop result.
 */
package com.alretra.dortanix.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

/**
 * Picks a gallery image (result code 9162) and crops it (6709) for the old icon screen; the
 * cropping is uCrop's screen.
 */
public class Crop {
    public static final int REQUEST_PICK = 9162;
    public static final int REQUEST_CROP = 6709;

    private final UCrop crop;

    private Crop(Uri source, Uri destination) {
        crop = UCrop.of(source, destination);
    }

    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    public Crop asSquare() {
        crop.withAspectRatio(1, 1);
        return this;
    }

    public void start(Activity activity) {
        // The result returns to onActivityResult under REQUEST_CROP.
        activity.startActivityForResult(crop.getIntent(activity), REQUEST_CROP);
    }

    public static void pickImage(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
    }

    public static Uri getOutput(Intent result) {
        return UCrop.getOutput(result);
    }
}
