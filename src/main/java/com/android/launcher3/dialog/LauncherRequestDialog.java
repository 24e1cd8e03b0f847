/*
 * Abstract bottom-anchored request dialog. Subclasses supply the title, description and button
 * text resources, the onAllow and onCancel hooks, and whether the not-show option is offered.
 * onCreate fills the texts from those resources and sizes the window. Clicking later or
 * set-default pushes an analytics event, runs the subclass hook, then dismisses, which notifies
 * the listener. The not-show radio and its label toggle mWillNotShow, and show records an
 * impression event.
 */
package com.android.launcher3.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.android.launcher3.BaseActivity;
import com.android.launcher3.Launcher;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.quaravex.eventlog.lib.common.EventScreen;
import com.alretra.dortanix.R;

public abstract class LauncherRequestDialog extends Dialog implements View.OnClickListener, EventScreen {
    private TextViewCustomFont mBtnLater;
    private TextViewCustomFont mBtnNotShow;
    private TextViewCustomFont mSetDefault;
    private TextViewCustomFont tvTileDialog;
    private TextViewCustomFont tvContentDialog;
    private RadioButton mRadioNotShow;
    /**
     * Starts false and flips on each tap of the not-show radio or its label, but only while
     * enableNotShow returns true.
     */
    public boolean mWillNotShow = false;
    protected final LauncherListener mListener;
    protected final Context mContext;

    public LauncherRequestDialog(@NonNull Context context, LauncherListener listener) {
        super(context, com.yalantis.ucrop.R.style.DialogSetDefaultLauncher);
        mContext = context;
        mListener = listener;
        // Back presses and outside taps do not close the dialog, so it closes only through the
        // buttons or a direct dismiss.
        setCancelable(false);
    }

    @Override
    public void dismiss() {
        // Runs after the window closes, for every dismiss, whether it comes from a button or a
        // direct call.
        super.dismiss();
        if (mListener != null) {
            mListener.onDismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_later:
                pushActionEvent("click", "later");
                // The subclass hook runs while the dialog is still showing, and the listener's
                // onDismiss follows through dismiss.
                onCancel();
                dismiss();
                break;
            case R.id.btn_set_default:
                pushActionEvent("click", "allow");
                onAllow();
                dismiss();
                break;
            case R.id.radio_btn_not_show:
            case R.id.tv_not_show:
                if(enableNotShow()) {
                    // The event is pushed only when the option turns on, not when it turns off.
                    if (!mWillNotShow) {
                        pushActionEvent("click", "not_show");
                    }
                    mWillNotShow = !mWillNotShow;
                    // Sets both selected and checked, so the radio's two states match the flag.
                    mRadioNotShow.setSelected(mWillNotShow);
                    mRadioNotShow.setChecked(mWillNotShow);
                }
                break;
        }
    }

    protected abstract boolean enableNotShow();

    protected abstract int getTitleRes();

    protected abstract int getDescriptionRes();

    protected abstract int getCancelRes();

    protected abstract int getAllowRes();

    protected abstract void onCancel();

    protected abstract void onAllow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_launcher_dialog);

        mBtnLater = findViewById(R.id.btn_later);
        mSetDefault = findViewById(R.id.btn_set_default);
        mBtnNotShow = findViewById(R.id.tv_not_show);
        mRadioNotShow = findViewById(R.id.radio_btn_not_show);
        tvTileDialog = findViewById(com.yalantis.ucrop.R.id.tv_title);
        tvContentDialog = findViewById(R.id.tv_content);

        mBtnLater.setOnClickListener(this);
        mSetDefault.setOnClickListener(this);
        mBtnNotShow.setOnClickListener(this);
        mRadioNotShow.setOnClickListener(this);
        tvTileDialog.setText(getTitleRes());
        tvContentDialog.setText(getDescriptionRes());
        mBtnLater.setText(getCancelRes());
        mSetDefault.setText(getAllowRes());

        // When the controls are hidden, onClick's own enableNotShow check also keeps the flag from
        // toggling.
        if (enableNotShow()){
            mRadioNotShow.setVisibility(View.VISIBLE);
            mBtnNotShow.setVisibility(View.VISIBLE);
        }else {
            mRadioNotShow.setVisibility(View.GONE);
            mBtnNotShow.setVisibility(View.GONE);
        }

        // Expects mContext to resolve to a Launcher. The width is the smaller of the max dimension
        // and 92% of the screen width; for a 1080 px screen with a larger dimension, that gives
        // (int) 993.6 = 993.
        BaseActivity activity = Launcher.getLauncher(mContext);
        int maxWidth = (int) Math.min(mContext.getResources().getDimensionPixelSize(
                R.dimen.max_bottom_sheet_dialog_width), activity.getDeviceProfile().widthPx * 0.92f);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copying the current attributes first means only width, height and gravity change.
        params.copyFrom(getWindow().getAttributes());
        params.width = maxWidth;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setDimAmount(0.5f);
    }

    @Override
    public void show() {
        super.show();
        // The impression event is pushed only after super.show has run.
        pushImpEvent();
    }
}
