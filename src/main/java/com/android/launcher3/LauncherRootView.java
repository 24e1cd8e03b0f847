package com.android.launcher3;

import android.content.Context;
import android.graphics.Rect;
import android.view.WindowInsets;
import androidx.core.view.WindowInsetsCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** The root of the launcher's layout; once inflated it hands itself to each {@link Child} in it. */
public class LauncherRootView extends InsettableFrameLayout {

    /** A view that wants the root (for window insets animations) once the layout is inflated. */
    public interface Child {
        void attachToRoot(LauncherRootView rootView);

        /** The keyboard's insets (bottom = its height over the window), each time they change. */
        default void setImeInsets(Rect insets) { }
    }

    private final java.util.ArrayList<Child> mChildren = new java.util.ArrayList<>();

    public void addChild(Child child) {
        if (!mChildren.contains(child)) mChildren.add(child);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        androidx.core.graphics.Insets ime = WindowInsetsCompat.toWindowInsetsCompat(insets)
                .getInsets(WindowInsetsCompat.Type.ime());
        for (Child child : mChildren) child.setImeInsets(new Rect(ime.left, ime.top, ime.right, ime.bottom));
        return super.onApplyWindowInsets(insets);
    }

    public LauncherRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attachChildren(this);
    }

    private void attachChildren(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Child) ((Child) child).attachToRoot(this);
            if (child instanceof ViewGroup) attachChildren((ViewGroup) child);
        }
    }
}
