package base;

import androidx.activity.EdgeToEdge;

import com.norravo.common.viewlib.activity.BaseLanguageApplyActivity;

import com.norravo.common.ads.adapter.nativead.NativeType;

/**
 * Base of the settings screens: the chosen language and window insets come from
 * BaseLanguageApplyActivity; screens restyle the system bars in setupSystemBars. Written in Java
 * because callers read the ad type both as nativeAdType and as getNativeAdType().
 */
public abstract class BaseActivity extends BaseLanguageApplyActivity {

    /**
     * Native ad layout that the settings screens show.
     */
    public NativeType getNativeAdType() {
        return NativeType.SETTING_NEW;
    }

    /**
     * Runs from onCreate, before the content view is set.
     */
    @Override
    public void enableEdgeToEdge() {
        setupSystemBars();
    }

    /**
     * Edge to edge with the default bar styles.
     */
    public void setupSystemBars() {
        EdgeToEdge.enable(this);
    }
}
