package com.android.launcher3.dragndrop;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import com.android.launcher3.LauncherAppState;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.Utilities;
import com.elsanor.dortanix.pro.databinding.AddItemConfirmationActivityBinding;

/**
 * Confirms another app's pin request (ShortcutManager.requestPinShortcut, started with
 * LauncherApps.ACTION_CONFIRM_PIN_SHORTCUT): a card shows the shortcut's icon and label; a click
 * on it accepts the request and places the shortcut on the home screen; back refuses it.
 * Widget pin requests are refused (the launcher hosts no app widgets from other apps).
 */
public class AddItemActivity extends Activity {

    private static final String TAG = "AddItemActivity";
    /** Category of the intent of a placed deep shortcut; the launcher starts it by its id. */
    public static final String INTENT_CATEGORY_DEEP_SHORTCUT = "com.android.launcher3.DEEP_SHORTCUT";
    public static final String EXTRA_SHORTCUT_ID = "shortcut_id";

    private LauncherApps.PinItemRequest mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequest = getSystemService(LauncherApps.class).getPinItemRequest(getIntent());
        if (mRequest == null || mRequest.getRequestType() != LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT
                || mRequest.getShortcutInfo() == null) {
            finish();
            return;
        }
        android.content.pm.ShortcutInfo shortcut = mRequest.getShortcutInfo();
        AddItemConfirmationActivityBinding binding =
                AddItemConfirmationActivityBinding.inflate(getLayoutInflater());
        binding.widgetCell.applyPreview(shortcut.getShortLabel(), icon(shortcut));
        binding.widgetCell.setOnClickListener(v -> onPlaceAutomaticallyClick());
        setContentView(binding.getRoot());
    }

    private Drawable icon(android.content.pm.ShortcutInfo shortcut) {
        try {
            Drawable d = getSystemService(LauncherApps.class).getShortcutIconDrawable(shortcut,
                    getResources().getDisplayMetrics().densityDpi);
            if (d != null) return d;
        } catch (RuntimeException e) {
            Log.w(TAG, "no icon for shortcut " + shortcut.getId());
        }
        return getPackageManager().getDefaultActivityIcon();
    }

    /** Accepts the request and places the shortcut on the home screen (last page with room). */
    private void onPlaceAutomaticallyClick() {
        android.content.pm.ShortcutInfo shortcut = mRequest.getShortcutInfo();
        if (mRequest.isValid() && mRequest.accept()) {
            ShortcutInfo info = new ShortcutInfo();
            info.title = shortcut.getShortLabel();
            info.intent = new Intent(Intent.ACTION_MAIN)
                    .addCategory(INTENT_CATEGORY_DEEP_SHORTCUT)
                    .setPackage(shortcut.getPackage())
                    .putExtra(EXTRA_SHORTCUT_ID, shortcut.getId());
            info.iconBitmap = Utilities.drawableToBitmap(icon(shortcut));
            LauncherAppState.getInstance(this).getModel().addAndBindWorkspaceItem(info);
            setResult(RESULT_OK);
        }
        finish();
    }
}
