/*
 * Shows a feedback dialog whose checkboxes fill one shared Bundle, then logs that Bundle as a
 * single Firebase Analytics event when Send is pressed. The constructor sizes and inflates the
 * dialog. onCheckedChanged keeps the Bundle in step with the first three boxes and records whether
 * the fourth is checked. onClick then adds the free text, logs the event, calls the listener and
 * dismisses. setIListerFeedBack needs to be called before Send is pressed, because onClick calls
 * the listener without checking it.
 */
package com.alretra.launcher3.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.alretra.dortanix.R;
import com.google.firebase.analytics.FirebaseAnalytics;

public class DialogFeedBack extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Keys are added and removed here as boxes toggle, and nothing in this class clears it.
     */
    private final Bundle params = new Bundle();
    private EditText editText;
    private boolean isOthers;
    private IListerFeedBack iListerFeedBack;

    public DialogFeedBack(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Width is a percentage of the shorter screen side, so it matches in portrait and
        // landscape; for example 1080x1920 with dialog_default_width 90 gives 1080*90/100 = 972
        // pixels.
        int smallestWidth = Math.min(getContext().getResources().getDisplayMetrics().widthPixels,
                getContext().getResources().getDisplayMetrics().heightPixels);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = smallestWidth * getContext().getResources().getInteger(R.integer.dialog_default_width) / 100;
        window.setLayout(params.width, WindowManager.LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.dialog_feed_back);
        setContentView(R.layout.dialog_feed_back);
        editText = findViewById(R.id.edit_feed_back);
        ((CheckBox) findViewById(R.id.radio_button_one)).setOnCheckedChangeListener(this);
        ((CheckBox) findViewById(R.id.radio_button_two)).setOnCheckedChangeListener(this);
        ((CheckBox) findViewById(R.id.radio_button_three)).setOnCheckedChangeListener(this);
        ((CheckBox) findViewById(R.id.radio_button_four)).setOnCheckedChangeListener(this);
        findViewById(R.id.button_send).setOnClickListener(this);
        findViewById(R.id.button_cancel).setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            // Options one to three add their key when checked and remove it when unchecked.
            case R.id.radio_button_one:
                if (isChecked) params.putString("action_feed_back_one", "1");
                else params.remove("action_feed_back_one");
                break;
            case R.id.radio_button_two:
                if (isChecked) params.putString("action_feed_back_two", "2");
                else params.remove("action_feed_back_two");
                break;
            case R.id.radio_button_three:
                if (isChecked) params.putString("action_feed_back_three", "3");
                else params.remove("action_feed_back_three");
                break;
            case R.id.radio_button_four:
                // The fourth box adds no key itself; it only reveals the text field and marks that
                // its text should be sent.
                isOthers = isChecked;
                editText.setVisibility(isOthers ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_cancel:
                // Cancel logs nothing and goes straight to dismiss.
                break;
            case R.id.button_send:
                if (isOthers) {
                    // The text is read at send time, so the latest typed value is used, prefixed
                    // with "4 ".
                    params.putString("action_feed_back_four", "4 " + editText.getText().toString());
                }
                FirebaseAnalytics.getInstance(getContext()).logEvent("action_feed_back", params);
                iListerFeedBack.saveFeedBack();
                break;
            default:
                // Any other view returns without dismissing.
                return;
        }
        dismiss();
    }

    public void setIListerFeedBack(IListerFeedBack iListerFeedBack) {
        this.iListerFeedBack = iListerFeedBack;
    }

    /**
     * Called after the event is logged and before the dialog is dismissed.
     */
    public interface IListerFeedBack {
        public void saveFeedBack();
    }
}
