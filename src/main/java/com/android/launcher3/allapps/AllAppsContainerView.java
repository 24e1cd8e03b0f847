package com.android.launcher3.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher3.InsettableFrameLayout;
import com.android.launcher3.Launcher;
import com.android.launcher3.R;

/**
 * Root of the all_apps layout (LauncherBinding's appsView): the app lists and the search field
 * of the all-apps page, laid out inside the window insets. Once inflated it is the launcher's
 * apps view (its fast scroller scrolls only while the search field has focus).
 */
public class AllAppsContainerView extends InsettableFrameLayout {

    /** The page's search field. */
    public View searchInput;

    public AllAppsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        searchInput = findViewById(R.id.search_container_all_apps);
        Launcher.getLauncher(getContext()).setAppsView(this);
    }
}
