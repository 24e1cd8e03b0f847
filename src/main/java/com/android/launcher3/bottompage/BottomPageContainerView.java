/*
 * Hosts the bottom page's header (content) and frame (footer) layouts, which BottomPageAnimator
 * fades and slides. When the animator reports the page fully open, showFullscreen closes an open
 * BottomPageEduView, records the screen for the ad manager, logs an event and stores a preference
 * flag. If the launcher is then in the BOTTOM_PAGE state, it starts AIPageNewActivity. Half a
 * second after that launch the launcher is sent back to NORMAL. The layout fields are bound in
 * onFinishInflate, so they are null until inflation finishes.
 */
package com.android.launcher3.bottompage;

import databinding.BottomPageContainerBinding;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.launcher3.InsettableFrameLayout;
import com.android.launcher3.InsetAwareView;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherState;
import com.android.launcher3.LauncherUtils;
import com.android.launcher3.Utilities;
import com.android.launcher3.views.BottomPageEduView;
import com.elsanor.common.ai_lib.AIPageNewActivity;
import com.quaravex.eventlog.lib.common.EventScreen;

import ads3.AdManagerProvider;
import launcher.events.EventLogHelper;

public class BottomPageContainerView extends FrameLayout implements InsetAwareView, EventScreen {
    Launcher launcher;
   /**
    * Set once fullscreen handling has run; nothing in this class clears it.
    */
   public  boolean shown = false;
    private BottomPageContainerBinding binding;

    public BottomPageContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomPageContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BottomPageContainerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        launcher = Launcher.getLauncher(context);
    }

    LinearLayout contentLayout;
    LinearLayout footerLayout;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the already-inflated children, whose header and frame BottomPageAnimator uses as
        // contentLayout and footerLayout.
        binding = BottomPageContainerBinding.bind(this);
        contentLayout = binding.header;
        footerLayout = binding.frame;
    }

    @Override
    public void setInsets(Rect insets) {
        MarginLayoutParams mlp = (MarginLayoutParams) getLayoutParams();
        mlp.rightMargin = 0;
        mlp.leftMargin = 0;
        setPadding(0, 0, 0, 0);
        // Only the bottom inset is applied, as header padding; the side margins and the
        // container's own padding are forced to zero.
        binding.header.setPadding(0, 0, 0, insets.bottom);
        setLayoutParams(mlp);
        // Passes the insets on to this view's InsettableFrameLayout children.
        InsettableFrameLayout.dispatchInsets(this, insets);
    }

    public void hideEdu() {
    }

    private void markEduDismissed() {
        launcher.getStateManager().goToState(LauncherState.NORMAL, false);
    }


    /**
     * Wall-clock time of the last fullscreen showing, in milliseconds.
     */
    public long shownTime = 0;

    private void launchAiPage() {
        Intent intent = getIntent();
        // NEW_TASK together with CLEAR_TASK starts the page in a fresh task, with no transition
        // animation.
        launcher.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // Return the launcher to its normal state once the AI page is on top.
        postDelayed(this::markEduDismissed, 500);
    }

    private void launchIfEligible() {
        if (launcher.isInState(LauncherState.BOTTOM_PAGE)) {
            launchAiPage();
        }
    }

    public void showFullscreen() {
        // applyVisibility calls this every time progress reaches 0, so the state is checked here
        // before any side effect.
        if (!launcher.isInState(LauncherState.BOTTOM_PAGE)) {
            return;
        }
        LauncherUtils edu = LauncherUtils.getTopOpenView(launcher);
        if (edu instanceof BottomPageEduView) {
            if (edu.isOpen()) {
                edu.close(false);
            }
        }
        AdManagerProvider.getInstance().getInterShowManager().setScreen(getScreen());
        shown = true;
        shownTime = System.currentTimeMillis();
        EventLogHelper.sendOverlayEvent(this, "fullscreen");
        // Records that the education has been seen, so the flag outlasts the process.
        Utilities.getPrefs(launcher).edit().putBoolean("bottom_page_edu_showed_v6", true).apply();

        launchIfEligible();
    }

    private Intent getIntent() {
        // Explicit intent; its three boolean extras are read by the AI page.
        Intent intent = new Intent(launcher, AIPageNewActivity.class);
        intent.putExtra("extra_from_launcher", true);
        intent.putExtra("extra_auto_show_payment", true);
        intent.putExtra("extra_show_in_app_dialog", true);
        return intent;
    }

    @Override
    public String getScreen() {
        return "bottom_page";
    }
}
