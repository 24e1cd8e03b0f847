/*
 * Builds the launcher's arrange-mode animations: delete badges and widget resize handles scale in
 * or out, the add and save buttons scale with them, and workspace items shake with randomized
 * repeating view animations. createArrangeModeAnimation gathers badge animators into one
 * AnimatorSet and, when that set starts, starts or stops shaking on the requested pages through
 * startShake or stopShake. When a folder is floating, its own badge and shake set is started right
 * away, and the add/save buttons are left out of the main set. The badge, shake and stop operators
 * for workspace items all skip the view recorded as the current drag cell. The only state is the
 * Launcher passed to the constructor.
 */
package com.android.launcher3.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.appwidget.AppWidgetProviderInfo;
import android.util.Property;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAnimUtils;
import com.android.launcher3.Utilities;
import com.android.launcher3.Workspace;
import com.android.launcher3.folder.Folder;
import com.android.launcher3.folder.FolderIcon;
import com.android.launcher3.widget.LauncherAppWidgetHostView;

import java.util.ArrayList;

public class ArrangeModeAnimation {
    private Launcher mLauncher;

    public ArrangeModeAnimation(Launcher launcher) {
        this.mLauncher = launcher;
    }

    /**
     * Handles one view while arrange mode is on and does nothing otherwise. Apps and folders start
     * the icon shake, and apps also fade in their delete badge. Widgets fade in their delete
     * button, fade in the resize handle only if the provider allows resizing, and start the
     * smaller widget shake. Views of any other type are left untouched.
     */
    public static void animateShowDeleteIconIfNeed(final Launcher launcher, final View view) {
        if (!launcher.isArrangeMode()) {
            return;
        }

        if (view instanceof BubbleTextView || view instanceof FolderIcon) {
            if (view instanceof BubbleTextView) {
                BubbleTextView bubbleTextView = (BubbleTextView) view;
                bubbleTextView.mAppDelete.setVisibility(View.VISIBLE);
                bubbleTextView.mAppDelete.setScaleX(1);
                bubbleTextView.mAppDelete.setScaleY(1);
                // Scale is forced to 1 because the hide path of createArrangeModeAnimation leaves
                // the badge at scale 0. Alpha starts at 0 so the 150 ms fade, delayed 50 ms,
                // begins from invisible.
                bubbleTextView.mAppDelete.setAlpha(0f);
                bubbleTextView.mAppDelete.animate().alpha(1f).setDuration(150).
                        setStartDelay(50).start();
            }
            view.startAnimation(getShakeAnim());
        } else if (view instanceof LauncherAppWidgetHostView) {
            LauncherAppWidgetHostView launcherAppWidgetHostView =
                    ((LauncherAppWidgetHostView) view);
            launcherAppWidgetHostView.setWidgetButtonVisible(0);
            launcherAppWidgetHostView.mDelete.animate().alpha(1f).setDuration(150).
                    setStartDelay(50).start();
            AppWidgetProviderInfo appWidgetProviderInfo =
                    launcherAppWidgetHostView.getAppWidgetInfo();
            // A provider whose resizeMode has neither the horizontal nor the vertical flag set
            // gets no handle animation. A null provider info is treated the same way.
            if (appWidgetProviderInfo != null &&
                    (appWidgetProviderInfo.resizeMode &
                            (AppWidgetProviderInfo.RESIZE_HORIZONTAL |
                                    AppWidgetProviderInfo.RESIZE_VERTICAL)) != 0) {
                launcherAppWidgetHostView.mResizeHandle.animate().alpha(1f).setDuration(150).
                        setStartDelay(50).start();
            }
            view.startAnimation(getShakeAnimforWidget());
        }
    }

    /**
     * Plays start→end when showing and end→start when hiding, so callers pass the shown range only
     * once. For example, scale 0f,1f gives 0→1 on show and 1→0 on hide.
     */
    private Animator getAnimator(View view, Property property, float start, float end, final boolean isShow) {
        return isShow ? LauncherAnimUtils.ofFloat(view, property, new float[]{start, end}) :
                LauncherAnimUtils.ofFloat(view, property, new float[]{end, start});
    }

    /**
     * The icon shake is three independent infinite children in one AnimationSet; false means the
     * set does not impose a shared interpolator. The base duration is a random 120–129 ms, and
     * each child adds its own random 0–49 ms start offset, so neighbouring icons stay out of
     * phase.
     */
    public static Animation getShakeAnim() {
        int duration = (int) (Math.random() * 10) + 120;
        AnimationSet animationSet = new AnimationSet(false);
        Animation animation = new RotateAnimation(-1.5f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Each sweep rotates ±1.5 degrees about the view centre and lasts 1.5× the base duration,
        // for example 180 ms at a base of 120. REVERSE makes it swing back and forth.
        animation.setDuration((long) (1.5f * duration));
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setFillAfter(true);
        animation.setStartOffset((long) (Math.random() * 50));
        animationSet.addAnimation(animation);


        animation = new TranslateAnimation(0, 1.2f,
                0, 0);
        animation.setDuration(2 * duration);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setFillAfter(true);
        // The sine maps time 0..1 through one full cycle, so the horizontal offset goes 0 → +1.2 →
        // 0 → −1.2 → 0 pixels. It ends where it started, so RESTART causes no jump. Each cycle
        // lasts twice the base duration, 240–258 ms.
        Interpolator interpolator = new Interpolator() {
            @Override
            public float getInterpolation(float v) {
                return (float) Math.sin(v * Math.PI * 2);
            }
        };
        animation.setInterpolator(interpolator);
        animation.setStartOffset((long) (Math.random() * 50));
        animationSet.addAnimation(animation);

        animation = new TranslateAnimation(0, 0,
                0, 1.2f);
        animation.setDuration(2 * duration);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setFillAfter(true);
        // The cosine starts and ends at 1, so the vertical offset is continuous across restarts.
        // Paired with the sine track it moves the view along a small loop rather than a straight
        // line.
        interpolator = new Interpolator() {
            @Override
            public float getInterpolation(float v) {
                return (float) Math.cos(v * Math.PI * 2);
            }
        };
        animation.setInterpolator(interpolator);
        animation.setStartOffset((long) (Math.random() * 50));
        animationSet.addAnimation(animation);

        return animationSet;
    }

    /**
     * Same structure, timing and random offsets as getShakeAnim. The amplitudes are smaller: ±0.4
     * degrees of rotation and 1 pixel of translation.
     */
    public static Animation getShakeAnimforWidget() {
        int duration = (int) (Math.random() * 10) + 120;
        Animation animation = new RotateAnimation(-0.4f, 0.4f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration((long) (1.5f * duration));
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setFillAfter(true);
        animation.setStartOffset((long) (Math.random() * 50));

        Animation animation2 = new TranslateAnimation(0, 1f,
                0, 0);
        animation2.setDuration(2 * duration);
        animation2.setRepeatCount(Animation.INFINITE);
        animation2.setRepeatMode(Animation.RESTART);
        animation2.setFillAfter(true);
        Interpolator interpolator = new Interpolator() {
            @Override
            public float getInterpolation(float v) {
                return (float) Math.sin(v * Math.PI * 2);
            }
        };
        animation2.setInterpolator(interpolator);
        animation2.setStartOffset((long) (Math.random() * 50));

        Animation animation3 = new TranslateAnimation(0, 0,
                0, 1f);
        animation3.setFillAfter(true);
        animation3.setDuration(2 * duration);
        animation3.setRepeatCount(Animation.INFINITE);
        animation3.setRepeatMode(Animation.RESTART);
        interpolator = new Interpolator() {
            @Override
            public float getInterpolation(float v) {
                return (float) Math.cos(v * Math.PI * 2);
            }
        };
        animation3.setInterpolator(interpolator);
        animation3.setStartOffset((long) (Math.random() * 50));

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(animation);
        animationSet.addAnimation(animation2);
        animationSet.addAnimation(animation3);
        return animationSet;
    }

    /**
     * The add/save listener in createWidgetButtonAnimation uses this to reach the launcher given
     * to the constructor.
     */
    static Launcher getLauncher(ArrangeModeAnimation arrangeModeAnimation) {
        return arrangeModeAnimation.mLauncher;
    }

    /**
     * Targets the current page and its direct neighbours. Page 2 of 5 gives [2, 1, 3], and page 0
     * of 1 gives [0]. If no index qualifies, the array is empty, and startShake/stopShake then
     * iterate without a page filter.
     */
    public AnimatorSet createArrangeModeAnimation(boolean isShow) {
        int pageNum = mLauncher.getWorkspace().getCurrentPage();
        ArrayList<Integer> pageArray = new ArrayList<>();
        if (pageNum < mLauncher.getWorkspace().getPageCount()) {
            pageArray.add(pageNum);
        }
        if (pageNum > 0) {
            pageArray.add(pageNum - 1);
        }
        if (pageNum < mLauncher.getWorkspace().getPageCount() - 1) {
            pageArray.add(pageNum + 1);
        }
        return createArrangeModeAnimation(isShow, Utilities.toIntArray(pageArray));
    }

    /**
     * Includes the add/save buttons in the folder animation.
     */
    public AnimatorSet createArrangeModeAnimationFolder(Folder folder, boolean firstShow) {
        return createArrangeModeAnimationFolder(folder, firstShow, true);
    }

    /**
     * Scales the add and save buttons together over 100 ms. Both are made visible before either
     * direction runs, so a hide animates from visible down to scale 0. On show they first receive
     * the blurred wallpaper for drawing, and each button's reDraw runs on every frame of its scale
     * animator.
     */
    public AnimatorSet createWidgetButtonAnimation(final boolean isShow) {
        AnimatorSet set = new AnimatorSet();
        set.setDuration(100);
        if (isShow) {
            mLauncher.mAdd.getBlurDrawer().setBlurWallpaper(mLauncher.mWallpaperHelper.getBlurWallpaper());
            mLauncher.mSave.getBlurDrawer().setBlurWallpaper(mLauncher.mWallpaperHelper.getBlurWallpaper());
        }
        // add animation
        mLauncher.mAdd.setVisibility(View.VISIBLE);
        mLauncher.mSave.setVisibility(View.VISIBLE);
        ValueAnimator addAnim = (ObjectAnimator)
                getAnimator(mLauncher.mAdd, LauncherAnimUtils.SCALE_PROPERTY, 0, 1, isShow);
        addAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mLauncher.mAdd.reDraw();
            }
        });
        set.play(addAnim);

        // save animation
        ValueAnimator saveAnim = (ObjectAnimator)
                getAnimator(mLauncher.mSave, LauncherAnimUtils.SCALE_PROPERTY, 0, 1, isShow);
        saveAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mLauncher.mSave.reDraw();
            }
        });
        set.play(saveAnim);

        // Visibility is settled only at the end. On hide the buttons become GONE, so hidden
        // buttons take no layout space; on show they stay VISIBLE.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isShow) {
                    getLauncher(ArrangeModeAnimation.this).mAdd.setVisibility(View.VISIBLE);
                    getLauncher(ArrangeModeAnimation.this).mSave.setVisibility(View.VISIBLE);
                } else {
                    getLauncher(ArrangeModeAnimation.this).mAdd.setVisibility(View.GONE);
                    getLauncher(ArrangeModeAnimation.this).mSave.setVisibility(View.GONE);
                }
            }
        });
        return set;
    }

    /**
     * items which are being dragged do not start shaking.
     * warning  Here, we don't check whether pages exist, so make sure pages exist when used;
     */
    public void startShake(final boolean skipEmptyScreen, final int... pages) {
        // Leaves the dragged view alone. Apps and folder icons get the icon shake, and every other
        // visited view gets the widget shake.
        Workspace.ItemOperator op = new Workspace.ItemOperator() {
            @Override
            public boolean evaluate(ItemInfo info, View view) {
                if (mLauncher.getWorkspace().mDragInfo != null
                        && mLauncher.getWorkspace().mDragInfo.cell != null &&
                        mLauncher.getWorkspace().mDragInfo.cell == view) {
                    return false;
                }

                if (view instanceof BubbleTextView || view instanceof FolderIcon) {
                    view.startAnimation(ArrangeModeAnimation.getShakeAnim());
                } else {
                    view.startAnimation(ArrangeModeAnimation.getShakeAnimforWidget());
                }
                return false;
            }
        };

        // The page filter is used only when the first index is non-negative. startShake(true) and
        // startShake(true, -1) both take the unfiltered branch.
        if (pages.length > 0 && pages[0] >= 0) {
            mLauncher.iterateOverItems(op, skipEmptyScreen, pages);
        } else {
            mLauncher.iterateOverItems(op, skipEmptyScreen);
        }
    }

    /**
     * clear shake anim;
     * will not clear items which are dragging.
     */
    public void stopShake(final boolean skipEmptyScreen, final int... pages) {
        // Clears the view animation of every visited view except the one being dragged, which
        // keeps shaking.
        Workspace.ItemOperator op = new Workspace.ItemOperator() {
            @Override
            public boolean evaluate(ItemInfo info, View view) {
                if (mLauncher.getWorkspace().mDragInfo != null
                        && mLauncher.getWorkspace().mDragInfo.cell != null &&
                        mLauncher.getWorkspace().mDragInfo.cell == view) {
                    return false;
                }
                view.clearAnimation();
                return false;
            }
        };
        if (pages.length > 0 && pages[0] >= 0) {
            mLauncher.iterateOverItems(op, skipEmptyScreen, pages);
        } else {
            mLauncher.iterateOverItems(op, skipEmptyScreen);
        }
    }

    /**
     * @param widgetButton false, widget button will not participate animation
     */
    public AnimatorSet createArrangeModeAnimationFolder(final Folder folder, final boolean firstShow,
                                                        boolean widgetButton) {
        // firstShow true shows the folder's badges. The add/save buttons run in the opposite
        // direction: they hide as the badges appear and show as they go.
        AnimatorSet set = new AnimatorSet();
        set.setDuration(100);
        if (widgetButton) {
            set.play(createWidgetButtonAnimation(!firstShow));
        }
        folder.mContent.iterateOverItems(new Workspace.ItemOperator() {
            @Override
            public boolean evaluate(ItemInfo info, View v) {
                if (v instanceof BubbleTextView) {
                    BubbleTextView appsView = (BubbleTextView) v;
                    appsView.mAppDelete.setVisibility(View.VISIBLE);
                    // Each app badge is set VISIBLE and then scaled and faded together, in or out.
                    // After a hide it stays VISIBLE at scale and alpha 0.
                    set.play(getAnimator(appsView.mAppDelete, LauncherAnimUtils.SCALE_PROPERTY, 0f, 1f, firstShow));
                    set.play(getAnimator(appsView.mAppDelete, View.ALPHA, 0f, 1f, firstShow));
                }
                return false;
            }
        });
        // Shaking changes when the set starts, not as animators are queued. On show, only app
        // icons in the folder start shaking; on hide, every folder item's animation is cleared.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                folder.mContent.iterateOverItems(new Workspace.ItemOperator() {
                    @Override
                    public boolean evaluate(ItemInfo info, View v) {
                        if (firstShow) {
                            if (v instanceof BubbleTextView) {
                                v.startAnimation(ArrangeModeAnimation.getShakeAnim());
                            }
                        } else {
                            v.clearAnimation();
                        }
                        return false;
                    }
                });
            }
        });
        return set;
    }

    /**
     * @param firstEnter  true when entering arrange mode, false when leaving it
     * @param screenIndex pages whose items start or stop shaking
     */
    public AnimatorSet createArrangeModeAnimation(final boolean firstEnter, int... screenIndex) {
        // AnimatorSet.setDuration applies the 100 ms to every child played in the set. With a
        // floating folder, the folder animation starts at once without the buttons; otherwise the
        // buttons join this set in the same direction.
        AnimatorSet set = LauncherAnimUtils.createAnimatorSet();
        set.setDuration(100);
        Folder folder = Folder.getFloating(mLauncher);
        if (folder != null) {
            createArrangeModeAnimationFolder(folder, firstEnter, false).start();
        } else {
            set.play(createWidgetButtonAnimation(firstEnter));
        }

        // delete animation
        Workspace.ItemOperator anim = new Workspace.ItemOperator() {
            @Override
            public boolean evaluate(ItemInfo info, View view) {
                if (mLauncher.getWorkspace().mDragInfo != null
                        && mLauncher.getWorkspace().mDragInfo.cell != null &&
                        mLauncher.getWorkspace().mDragInfo.cell == view) {
                    return false;
                }

                if (view instanceof BubbleTextView) {
                    BubbleTextView appsView = (BubbleTextView) view;
                    appsView.mAppDelete.setVisibility(View.VISIBLE);
                    set.play(getAnimator(appsView.mAppDelete, LauncherAnimUtils.SCALE_PROPERTY, 0f, 1f, firstEnter));
                } else if (view instanceof LauncherAppWidgetHostView) {
                    LauncherAppWidgetHostView appWidgetHostView = ((LauncherAppWidgetHostView) view);
                    appWidgetHostView.mDelete.setVisibility(View.VISIBLE);
                    set.play(getAnimator(appWidgetHostView.mDelete, LauncherAnimUtils.SCALE_PROPERTY, 0f, 1f, firstEnter));

                    AppWidgetProviderInfo appWidgetProviderInfo = appWidgetHostView.getAppWidgetInfo();
                    if (appWidgetProviderInfo != null &&
                            (appWidgetProviderInfo.resizeMode &
                                    (AppWidgetProviderInfo.RESIZE_HORIZONTAL |
                                            AppWidgetProviderInfo.RESIZE_VERTICAL)) != 0) {
                        appWidgetHostView.mResizeHandle.setVisibility(View.VISIBLE);
                        set.play(getAnimator(appWidgetHostView.mResizeHandle,
                                LauncherAnimUtils.SCALE_PROPERTY, 0f, 1f, firstEnter));
                    }
                }
                return false;
            }
        };
        // Badge animators are queued here with no page filter, whereas shaking is limited to
        // screenIndex in the start listener below.
        mLauncher.iterateOverItems(anim);
        // Shaking starts or stops when the set starts, so it begins together with the badge
        // animation, always with skipEmptyScreen true.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (firstEnter) {
                    startShake(true, screenIndex);
                } else {
                    stopShake(true, screenIndex);
                }
            }
        });
        return set;
    }
}
