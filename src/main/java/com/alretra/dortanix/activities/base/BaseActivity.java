package com.alretra.dortanix.activities.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.launcher3.Utilities;
import com.alretra.launcher3.util.SystemUiController;
import com.alretra.dortanix.R;
import com.alretra.dortanix.settings.SettingsItem;

/**
 * Base for settings screens. It wraps each layout in a shared frame and follows the "dark_mode"
 * preference for as long as the activity lives.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView, SharedPreferences.OnSharedPreferenceChangeListener {
    /** Log tag of the old screens. */
    public static final String TAG = "BaseActivity";
    public SharedPreferences mPref;
    public SystemUiController mSystemUiController;
    public boolean isDarkMode;

    // item setting background
    public int bgResource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // enterAnim and the call after super.onCreate set the same transition pair, once before
        // the superclass runs and once after it.
        enterAnim();
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.right_to_left, R.anim.right_to_left_exit);
        mPref = Utilities.getPrefs(this);
        // The listener is registered here and removed in onDestroy. isDarkMode stays false until
        // updateBg first runs.
        mPref.registerOnSharedPreferenceChangeListener(this);
    }


    /**
     * Reads "dark_mode" (default false), passes its inverse to the system UI controller and
     * recolors both system bars.
     */
    public void updateBg() {
        isDarkMode = mPref.getBoolean("dark_mode", false);
        getSystemUiController().updateUiState(0, !isDarkMode);
        changeStatusBarColor();
    }

    public void changeStatusBarColor() {
        Window window = getWindow();
        int color = Color.WHITE;
        if (isDarkMode) {
            color = Color.BLACK;
        }

        // The status and navigation bar colors only show once the translucent flags are cleared
        // and the window draws the bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // change status
        window.setStatusBarColor(color);
        // change nav bar color
        window.setNavigationBarColor(color);
    }

    @Override
    public void checkNetworkConnectedAndDeviceState() {
    }

    @Override
    public void setContentView(int layoutResID) {
        // The shared frame is inflated with the application context. The screen's own layout goes
        // into its body frame.
        ViewGroup root = (ViewGroup) LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.activity_base_layout, null, false);

        FrameLayout body = root.findViewById(R.id.body);
        body.addView(getLayoutInflater().inflate(layoutResID, null));
        super.setContentView(root);
    }

    /** The old screens' name for showProgressBody. */
    public void setLoading(boolean loading) {
        showProgressBody(loading);
    }

    /** The layout's own loading overlay (R.id.loading_view), found by initBaseViews. */
    private View mLoadingView;

    /** Finds the base views of a screen whose layout carries its own loading overlay. */
    public void initBaseViews() {
        mLoadingView = findViewById(R.id.loading_view);
        showLoading(false);
    }

    /** Shows or hides the layout's loading overlay; without one, the shared progress. */
    public void showLoading(boolean show) {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            showProgressBody(show);
        }
    }

    @Override
    public void showProgressBody(boolean isShow) {
        // Does nothing on screens whose layout has no sign_in_progress view.
        View container = findViewById(R.id.sign_in_progress);
        if (container != null) {
            ImageView imgProgress = container.findViewById(R.id.progress_item);
            if (isShow) {
                container.setVisibility(View.VISIBLE);
                imgProgress.startAnimation(AnimationUtils.loadAnimation(this, R.anim.ios_spinner_rotate));
            } else {
                imgProgress.clearAnimation();
                container.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setRootTitle(String title) {

    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public Context getCurrentApplicationContext() {
        return getApplicationContext();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on every focus change, whether focus is gained or lost.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    public void finish() {
        // The exit transition has to be set right after finish so it replaces the default one.
        super.finish();
        finishAnim();
    }


    /**
     * Full-screen look of the lock and boost screens: transparent status and navigation bars
     * drawn over by the screen's own background.
     */
    public void setupWindow() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    /** Colours the system bars of a boost screen; screens with their own colours override it. */
    protected void applySystemBarStyle() {
        setupWindow();
    }

    /** The old screens draw their own top bar (action_back, action_bar_label): no system one. */
    public void setupActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    /** The boost screens' action bar, shown with the Up arrow. */
    public void setupToolbar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /** Paints the status bar of a boost screen in the given colour; -1 keeps the theme's. */
    public void selectTab(int color) {
        if (color != -1) {
            getWindow().setStatusBarColor(color);
        }
    }

    /** The old boost screens' names for setupToolbar and selectTab. */
    public void initToolbar() {
        setupToolbar();
    }

    /** Status bar set-up of the old boost screens; they override it (the window look by default). */
    protected void setupStatusBar() {
        setupWindow();
    }

    public void initWindow() {
        setupWindow();
    }

    public void setStatusBarColor(int color) {
        selectTab(color);
    }

    public void applyStatusBarColor(int color) {
        selectTab(color);
    }

    /** Lays the content out under the system bars (edge to edge), as the lock screens draw it. */
    public void setupContent() {
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
    }

    /** Hooks for screens that restyle themselves (theme colours, layout); nothing by default. */
    public void updateTheme() {
    }

    public void updateLayout() {
    }

    public void enterAnim() {
        overridePendingTransition(R.anim.right_to_left, R.anim.right_to_left_exit);
    }


    public void finishAnim() {
        overridePendingTransition(R.anim.left_to_right_enter, R.anim.left_to_right);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("dark_mode".equals(key)) {
            updateBg();
        }
    }

    @Override
    protected void onDestroy() {
        // Covers onDestroy running when onCreate never reached the preference setup.
        if (mPref != null) {
            mPref.unregisterOnSharedPreferenceChangeListener(this);
        }
        super.onDestroy();
    }

    /**
     * Created on first use and reused afterwards. It is bound to this activity's window.
     */
    public SystemUiController getSystemUiController() {
        if (mSystemUiController == null) {
            mSystemUiController = new SystemUiController(getWindow());
        }
        return mSystemUiController;
    }

    /**
     * Updates background and text color of the settings items in the given view
     *
     * @param itemView The root view is usually <b>LinearLayout</b>
     */
    public void updateItemView(ViewGroup itemView) {
        // Only direct children are styled, so nested SettingsItems are skipped. Any exception
        // silently ends the loop and leaves later children unchanged. bgResource is 0 unless a
        // subclass sets it.
        try {
            for (int i = 0; i < itemView.getChildCount(); i++) {
                View view = itemView.getChildAt(i);
                if (view instanceof SettingsItem) {
                    view.setBackgroundResource(bgResource);
                    ((SettingsItem) view).updateTextColor(isDarkMode);
                }
            }
        } catch (Exception ex) {
        }
    }
}
