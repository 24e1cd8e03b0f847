/*
 * Builds the launcher's zero page, a MotionLayout whose zero_page_content container holds widget
 * cards chosen by a stored preference string. bindingContentData reads that string and turns each
 * digit into a widget through getViewbyPosition. It can put a native ad card first, and it always
 * ends with the edit button and the information view. The page is built in onFinishInflate and
 * rebuilt when the preference changes while the view is attached, since the preference listener is
 * registered only between attach and detach. Taps on the search box and on the voice icon start
 * search intents.
 */
package com.alretra.dortanix.zeropage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.android.launcher3.AppInfo;
import com.alretra.launcher3.Insettable;
import com.android.launcher3.Launcher;
import com.android.launcher3.Utilities;
import com.alretra.launcher3.allapps.AlphabeticalAppsList;
import com.alretra.launcher3.dynamicui.ExtractedColors;
import com.alretra.dortanix.AppPrefs;
import com.alretra.dortanix.R;
import com.alretra.dortanix.tooltip.TapTarget;
import com.alretra.dortanix.tooltip.TapTargetView;
import com.alretra.dortanix.widget.BlurConstraintLayoutWidget;

import java.util.ArrayList;
import java.util.List;

public class ZeroPageContainerView extends MotionLayout implements Insettable,
        SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener {


    /**
     * Created once in the constructor and re-added to mContainer on every rebind.
     */
    private final View mEditButton;
    private final View mInfo;

    /**
     * Preference key whose value is a string of digits, one per widget, in display order.
     */
    private final String ZERO_PAGE_DATA = "zero_page_data";
    /**
     * Layout used when the key is absent: the single digit 2, which gives the prediction widget
     * alone.
     */
    private final String DEFAULT_ZERO_PAGE_DATA = "2";
    private LinearLayout mContainer;
    private SharedPreferences mPref;
    /**
     * Widgets from the last bind that extend BlurConstraintLayoutWidget, in display order.
     */
    private final List<View> items = new ArrayList<>();

    // The launcher activity
    private final Launcher mLauncher;
    private final AlphabeticalAppsList mApps;
    private View mContent;
    /**
     * Info text from provide_weather_info, colored in updateTextColor.
     */
    private final String highLight;


    public ZeroPageContainerView(Context context) {
        this(context, null);
    }

    public ZeroPageContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZeroPageContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must resolve to a Launcher; its extracted colors also color the info text at
        // the end of construction.
        mLauncher = Launcher.getLauncher(context);
        mApps = new AlphabeticalAppsList(context);
        mPref = Utilities.getPrefs(context);
        mEditButton = new EditBtnView(context);
        // Inflated with attachToRoot false so the view has no parent and can be added to
        // mContainer during binding.
        mInfo = LayoutInflater.from(context).inflate(R.layout.information_zero_page, this, false);
        highLight = getResources().getString(R.string.provide_weather_info);
        updateTextColor(mLauncher.getExtractedColors());
    }


    public void reset() {
    }

    @Override
    public void setInsets(Rect insets) {
    }

    private void bindingContentData() {
        // Clearing first detaches mEditButton and mInfo. Adding them again while they still had a
        // parent would throw IllegalStateException.
        mContainer.removeAllViews();
        items.clear();
        String data;
        if (mPref.getString(ZERO_PAGE_DATA, null) != null) {
            data = mPref.getString(ZERO_PAGE_DATA, null);
        } else {
            data = DEFAULT_ZERO_PAGE_DATA;
        }

        // When the remote config flag is set, a new native ad card is created on every bind and
        // placed above the widgets.
        if (AppPrefs.getInstance().getConfig().getBoolean("show_native_on_zero_page")) {
            mContainer.addView(new NativeView(mLauncher));
        }

        // Every character must be a digit, or Integer.parseInt throws NumberFormatException. E.g.
        // "041" gives calendar, weather, then favorites contacts, and a digit above 5 yields null
        // and is skipped.
        for (int i = 0; i < data.length(); i++) {
            View view = getViewbyPosition(Integer.parseInt(data.charAt(i) + ""));
            if (view != null) {
                mContainer.addView(view);

                if (view instanceof BlurConstraintLayoutWidget) {
                    items.add(view);
                }
            }
        }
        // The edit button and info view always come last, after all widgets.
        mContainer.addView(mEditButton);
        mContainer.addView(mInfo);
    }

    /**
     * Maps a digit to a new widget instance bound to the launcher; 0 to 5 are known, and any other
     * value returns null.
     */
    private View getViewbyPosition(int position) {
        View view = null;
        switch (position) {
            case 0:
                view = new CalendarWidgetView(mLauncher);
                break;
            case 1:
                view = new FavoritesContactsWidgetView(mLauncher);
                break;
            case 2:
                view = new PredictWidgetView(mLauncher);
                break;
            case 3:
                view = new ClockWidgetView(mLauncher);
                break;
            case 4:
                view = new WeatherWidgetView(mLauncher);
                break;
            case 5:
                view = new BatteryWidgetView(mLauncher);
                break;
        }

        return view;
    }

    public void setApps(List<AppInfo> apps) {
        mApps.setApps(apps);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        removeCallbacks(null);
    }

    /**
     * True only when the view and its ancestors are shown and part of it lies within the full
     * display rectangle from the system metrics.
     */
    private boolean isVisibleScreen() {
        if (!isShown()) {
            return false;
        }
        Rect actualPosition = new Rect();
        // getGlobalVisibleRect returns false when the view is entirely clipped.
        boolean isVisible = getGlobalVisibleRect(actualPosition);

        Rect screen = new Rect(0, 0, Resources.getSystem().getDisplayMetrics().widthPixels, Resources.getSystem().getDisplayMetrics().heightPixels);
        return isVisible && Rect.intersects(actualPosition, screen);
    }

    /**
     * Points a tooltip at the edit button using the app's colors and font. When it is dismissed,
     * whether by the user or not, Utilities.saveTooltipWidget records true.
     */
    private void showToolTip() {
        // The font is loaded from assets on every call.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/SFProTextSemiBold.ttf");
        String title = getResources().getString(R.string.tooltips_add_widget);
        String des = "";
        TapTarget toolTip = TapTarget.forView(mEditButton, title, des).outerCircleColor(R.color.tooltip_color).outerCircleAlpha(0.96f)
                .titleTextSize(16).titleTextColor(R.color.tooltip_color_text)
                .descriptionTextSize(14).descriptionTextColor(R.color.tooltip_color_text)
                .textColor(R.color.tooltip_color_text)
                .textTypeface(tf)
                .dimColor(R.color.Black).drawShadow(true).cancelable(true).tintTarget(true).transparentTarget(true).targetRadius(60);
        TapTargetView.showFor(mLauncher, toolTip, new TapTargetView.Listener() {
            @Override
            public void onTargetDismissed(TapTargetView tapTarget, boolean userInitiated) {
                super.onTargetDismissed(tapTarget, userInitiated);
                Utilities.saveTooltipWidget(getContext(), true);
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    protected static final String GOOGLE_QSB = "com.google.android.googlequicksearchbox";

    /**
     * Starts the given action only in the Google search app, as a new task that clears any
     * existing one; if no activity there handles it, a toast is shown instead.
     */
    protected void fallbackSearch(String action) {
        try {
            Intent searchIntent = new Intent(action)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .setPackage(GOOGLE_QSB);
            getContext().startActivity(searchIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(mLauncher, "No have google app search", Toast.LENGTH_LONG).show();
        }
    }

    public final View getContentView() {
        return mContent;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listening only while attached means preference changes rebuild the page only while it is
        // in a window.
        mPref.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The search box opens the global search activity with an empty query, and any failure to
        // start it is ignored.
        if (id == R.id.search_box) {
            try {
                Intent intent = new Intent("android.search.action.GLOBAL_SEARCH");
                intent.putExtra("query", "");
                mLauncher.startActivity(intent);
            } catch (Exception e) {
            }
        } else if (id == R.id.ic_voice) {
            // The voice icon goes through fallbackSearch, so it needs the Google search app.
            fallbackSearch("android.intent.action.VOICE_ASSIST");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPref.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // mContent and mContainer must be found before bindingContentData runs. search_box is
        // required, while ic_voice is optional.
        mContent = findViewById(R.id.apps_child);
        mContainer = findViewById(R.id.zero_page_content);
        findViewById(R.id.search_box).setOnClickListener(this);
        View voice = findViewById(R.id.ic_voice);
        if (voice != null) {
            voice.setOnClickListener(this);
        }
        getContentView().setBackground(null);
        bindingContentData();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A change to the layout key rebuilds the whole page.
        if (key.equals(ZERO_PAGE_DATA)) {
            bindingContentData();
        } else if (key.equals("dark_mode")) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch reaching this view is consumed, so it is not passed back to the parent.
        return true;
    }

    public void updateTextColor(ExtractedColors extractedColors){
        if(mInfo != null) {
            // Slot 3 of the launcher's extracted colors supplies the text color.
            int color = extractedColors.getColor(3);

            // The last 12 characters are drawn blue and everything before them in the extracted
            // color. E.g. a 30-character string gets the theme color on 0 to 18 and blue on 18 to
            // 30.
            Spannable spannable = new SpannableString(highLight);
            if(highLight.length() >= 6) {
                spannable.setSpan(new ForegroundColorSpan(Color.BLUE), highLight.length() -12, highLight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannable.setSpan(new ForegroundColorSpan(color), 0, highLight.length() -12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView)mInfo).setText(spannable);
        }
    }
}
