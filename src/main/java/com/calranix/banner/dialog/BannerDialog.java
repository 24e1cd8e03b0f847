/*
 * Shows one cross-promotion banner in a full-width dialog with a transparent window background.
 * setupItems fills the title, description and image from a BannerItem, wires the continue and
 * cancel buttons, then shows the dialog. Each user action is sent through LogEventManager as a
 * named event together with the item's package name. When built from an AppCompatActivity by the
 * one-argument constructor, a lifecycle observer dismisses the dialog if that activity is
 * destroyed while it is showing. onStop removes the observer and onStart adds it again.
 */
package com.calranix.banner.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.calranix.banner.R;
import com.calranix.banner.event.EventConst;
import com.calranix.banner.event.LogEventManager;
import com.calranix.banner.models.BannerItem;
import com.calranix.banner.util.ItemCallback;
import com.calranix.banner.util.Utils;

public class BannerDialog extends Dialog {


    /**
     * Set by setupItems and null until then, so the dismiss listener falls back to an empty
     * package name.
     */
    private BannerItem bannerItem;
    private Lifecycle hostLifecycle;
    /**
     * Set only when the context is an AppCompatActivity; otherwise both fields stay null, which is
     * why onStart and onStop check this field before using hostLifecycle.
     */
    private DefaultLifecycleObserver hostObserver;


    public BannerDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.banner_dialog);
        // The width fills the window and the height wraps the layout; the transparent background
        // leaves only the layout's own drawing visible.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            hostLifecycle = activity.getLifecycle();
            hostObserver = new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    // Any exception from dismissing during activity teardown is swallowed so that
                    // the observer removal below still runs.
                    try {
                        if (isShowing()) {
                            dismiss();
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                    // The observer removes itself, so the destroyed activity's lifecycle no longer
                    // references the dialog through it.
                    activity.getLifecycle().removeObserver(this);
                }
            };
            hostLifecycle.addObserver(hostObserver);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Re-adds the observer that onStop removed, so a dialog shown again is still dismissed
        // when the activity is destroyed.
        if (hostObserver != null) {
            hostLifecycle.addObserver(hostObserver);
        }
        // Replaced on every start, this listener logs BANNER_DISMISS for every dismissal,
        // including after continue or cancel, which log their own event first.
        setOnDismissListener(di -> {
            String targetPackage = bannerItem != null ? bannerItem.packageName : "";
            LogEventManager.logBannerCrossEvent(getContext(), EventConst.BANNER_DISMISS, targetPackage);
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (hostObserver != null) {
            hostLifecycle.removeObserver(hostObserver);
        }
    }

    public void setupItems(BannerItem bannerItem, ItemCallback listener) {
        // A null item leaves the dialog empty and not shown.
        if (bannerItem == null) return;
        this.bannerItem = bannerItem;
        final TextView title = (TextView) findViewById(R.id.title);
        title.setText(bannerItem.appName);
        final TextView description = (TextView) findViewById(R.id.description);
        description.setText(getContext().getString(R.string.dialog_description, bannerItem.appName));
        // Glide loads the banner image asynchronously into the image view.
        Glide.with(getContext()).load(bannerItem.bannerLink).into((ImageView) findViewById(R.id.bannerImage));
        findViewById(R.id.continue_button).setOnClickListener(v -> {
            // Logs the download event, opens the target package, notifies the caller, then
            // dismisses, which also triggers the BANNER_DISMISS log.
            LogEventManager.logBannerCrossEvent(getContext(), EventConst.BANNER_DOWNLOAD, bannerItem.packageName);
            Utils.openAppPackage(getContext(), bannerItem.packageName);
            if (listener != null)
                listener.onItemClickInDialog(bannerItem.packageName);
            dismiss();
        });
        findViewById(R.id.cancel_button).setOnClickListener(v -> {
            LogEventManager.logBannerCrossEvent(getContext(), EventConst.BANNER_CANCEL, bannerItem.packageName);
            dismiss();
        });
        // The dialog is shown here, so callers display it by calling setupItems rather than show.
        show();
    }

    /**
     * Registers no lifecycle observer, so this dialog is not dismissed automatically when its
     * activity is destroyed.
     */
    public BannerDialog(@NonNull Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.banner_dialog);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Also registers no lifecycle observer; cancelable and cancelListener are passed through to
     * Dialog.
     */
    protected BannerDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setContentView(R.layout.banner_dialog);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
