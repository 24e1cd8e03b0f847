/*
 * Shows an activity that offers to delete the APK file of an app that has just been installed. It
 * takes the app title, icon URI, APK path and size from intent extras. onCreate builds a message
 * that shows the title and the formatted size in bold green, loads the icon with Glide and wires
 * the listeners. Close finishes the activity. Clean deletes the file when a path is present, then
 * shows a toast and finishes. The checkbox stores the opposite of its checked state under the
 * APK-clean prompt preference.
 */
package com.alretra.superboost.home.junkclean.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alretra.dortanix.R;
import com.alretra.superboost.common.data.local.prefs.PrefsManager;
import com.alretra.superboost.clean.junk.util.JunkHelper;
import com.alretra.superboost.common.utils.helpers.SpannableTextBuilder;
import com.bumptech.glide.Glide;

import java.io.File;

import tracking.AppTracker;

public class ApkCleanAfterInstallDialog extends Activity {
    private String appTitle;
    private String iconUri;
    private String apkPath;
    /**
     * Stays 0 when there are no extras or the size key is absent, because Bundle.getLong then
     * returns 0.
     */
    private long apkSize;
    CheckBox promptCheckBox;
    Button closeButton;
    Button cleanButton;
    TextView messageView;
    ImageView appIconView;
    TextView toggleLabel;

    private View.OnClickListener finishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    private View.OnClickListener cleanClickListener = new View.OnClickListener() {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {
            // A null or empty path skips the deletion, but the success toast and finish still
            // follow.
            if (!TextUtils.isEmpty(apkPath)) {
                JunkHelper.delete(new File(apkPath));
            }
            Toast.makeText(getBaseContext(), getResources().getString(R.string.apk_clean_success_toast), Toast.LENGTH_SHORT).show();
            finish();
        }
    };
    private CompoundButton.OnCheckedChangeListener promptCheckListener = new CheckBox.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The value is inverted: checking the box stores false for the prompt key, and
            // unchecking it stores true.
            PrefsManager.INSTANCE.putBoolean("pref_key_apk_clean_prompt", !isChecked);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_apk_clean_after_install);
        AppTracker.attach(this);
        promptCheckBox = findViewById(R.id.apk_clean_prompt_check);
        closeButton = findViewById(R.id.apk_clean_close);
        cleanButton = findViewById(R.id.apk_clean_button);
        messageView = findViewById(R.id.apk_clean_message);
        appIconView = findViewById(R.id.apk_clean_icon);
        toggleLabel = findViewById(R.id.apk_clean_prompt_label);

        // With no extras at all, every field keeps its default: null strings and a size of 0.
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            appTitle = extras.getString("app_title_extra");
            iconUri = extras.getString("app_icon_uri_extra");
            apkPath = extras.getString("apk_path_extra");
            apkSize = extras.getLong("apk_size_extra");
        }
        // The bold and green spans are pushed, the title is appended, and both spans are popped,
        // so the styling covers only the title.
        SpannableTextBuilder spannableTextBuilder = (new SpannableTextBuilder()).pushSpan(new StyleSpan(Typeface.BOLD)).pushSpan(new ForegroundColorSpan(Color.parseColor("#40b449"))).append(appTitle).popSpan().popSpan();
        // The message reads in order: title, the lowercased installed text, a period, the
        // description, the "this saves" text, the size in the same bold green spans, then the
        // space text and a period.
        SpannableTextBuilder spanStrBuilder = spannableTextBuilder.append(" ").append(getResources().getString(R.string.apk_dialog_installed_message).toLowerCase()).append(".").append(" ").append(getResources().getString(R.string.apk_clean_dialog_description)).append(" ").append(getResources().getString(R.string.apk_clean_dialog_this_saves)).append(" ").pushSpan(new StyleSpan(Typeface.BOLD)).pushSpan(new ForegroundColorSpan(Color.parseColor("#40b449"))).append(JunkHelper.formatSize(getApplicationContext(), apkSize)).popSpan().popSpan().append(" ").append(getResources().getString(R.string.apk_clean_dialog_space)).append(".");

        Glide.with(this).load(iconUri).into(appIconView);
        messageView.setText(spanStrBuilder.build());
        cleanButton.setOnClickListener(cleanClickListener);
        closeButton.setOnClickListener(finishListener);
        promptCheckBox.setOnCheckedChangeListener(promptCheckListener);
        // Tapping the label toggles the checkbox, which fires promptCheckListener, so the
        // preference updates exactly as for a tap on the box itself.
        toggleLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptCheckBox.toggle();
            }
        });
    }
}
