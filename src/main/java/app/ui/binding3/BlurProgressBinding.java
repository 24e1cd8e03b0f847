/*
 * Wraps an inflated blur_progress view, whose root is a FrameLayout, with typed references to its
 * blur container, progress bar and two text views. inflate creates the view and hands it to bind,
 * which looks up each required child by id and builds the binding through the private constructor.
 * getRoot then returns the same FrameLayout, and every reference stays tied to that one view tree.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;
import com.norravo.common.viewlib.blur.OneShotBlurConstraintLayout;

public final class BlurProgressBinding implements ViewBinding {
    public final OneShotBlurConstraintLayout blurLayout;
    public final ProgressBar progressBar;
    /**
     * Private and reached only through getRoot, which returns the exact FrameLayout that bind
     * received.
     */
    private final FrameLayout rootView;
    public final TextViewCustomFont subtitleView;
    public final TextViewCustomFont titleView;

    private BlurProgressBinding(FrameLayout frameLayout, OneShotBlurConstraintLayout oneShotBlurConstraintLayout, ProgressBar progressBar, TextViewCustomFont textViewCustomFont, TextViewCustomFont textViewCustomFont2) {
        this.rootView = frameLayout;
        this.blurLayout = oneShotBlurConstraintLayout;
        this.progressBar = progressBar;
        this.titleView = textViewCustomFont;
        this.subtitleView = textViewCustomFont2;
    }

    /**
     * Searches the four children in a fixed order and stops at the first missing one. i always
     * holds the id being searched, so the exception names that view: for example, R.id.w3 when the
     * title is absent even though the blur layout and progress bar were found.
     */
    public static BlurProgressBinding bind(View view) {
        int i = R.id.j;
        OneShotBlurConstraintLayout oneShotBlurConstraintLayout = (OneShotBlurConstraintLayout) ViewBindings.findChildViewById(view, i);
        if (oneShotBlurConstraintLayout != null) {
            i = R.id.Q1;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
            if (progressBar != null) {
                i = R.id.w3;
                TextViewCustomFont textViewCustomFont = (TextViewCustomFont) ViewBindings.findChildViewById(view, i);
                if (textViewCustomFont != null) {
                    i = R.id.V3;
                    TextViewCustomFont textViewCustomFont2 = (TextViewCustomFont) ViewBindings.findChildViewById(view, i);
                    if (textViewCustomFont2 != null) {
                        // The root cast assumes a FrameLayout root, so any other root type fails
                        // here with ClassCastException instead of the missing-view message.
                        return new BlurProgressBinding((FrameLayout) view, oneShotBlurConstraintLayout, progressBar, textViewCustomFont, textViewCustomFont2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static BlurProgressBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached so bind gets the FrameLayout itself. It is added to viewGroup only
        // when attachToParent is true, which then needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.blur_progress, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
