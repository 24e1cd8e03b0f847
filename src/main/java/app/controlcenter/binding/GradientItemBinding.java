/*
 * Binds the views of an item whose root ConstraintLayout holds two images, a label, a
 * LinearGradient view and a value label. Only bind is offered: it works on a view that already
 * exists, such as the included item that PagerBinding finds under R.id.included_item. bind looks
 * up five ids in order and throws NullPointerException naming the first one that is absent.
 */
package app.controlcenter.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.controlcenter.phone.ios.R;
import com.example.controlcenter.controlcenter.custom.LinearGradient;

public final class GradientItemBinding implements ViewBinding {

    /**
     * Filled from R.id.gradient_view and cast to the custom LinearGradient type.
     */
    public final LinearGradient llGradient;

    public final ImageView iconView;

    /**
     * Filled from R.id.arrow_view.
     */
    public final ImageView actionBtn;

    public final AppCompatTextView labelView;

    private final ConstraintLayout rootView;

    /**
     * Filled from R.id.value_label.
     */
    public final AppCompatTextView valueView;

    private GradientItemBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, AppCompatTextView appCompatTextView, LinearGradient linearGradient, AppCompatTextView appCompatTextView2) {
        this.rootView = constraintLayout;
        this.iconView = imageView;
        this.actionBtn = imageView2;
        this.labelView = appCompatTextView;
        this.llGradient = linearGradient;
        this.valueView = appCompatTextView2;
    }

    /**
     * The root is cast to ConstraintLayout only in the final return, so a wrong root type shows up
     * only when all five ids are present. Example: if label_view is missing, i holds
     * R.id.label_view when the lookup returns null, and the exception message names it.
     */
    public static GradientItemBinding bind(View view) {
        int i = R.id.icon_view;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.arrow_view;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView2 != null) {
                i = R.id.label_view;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                if (appCompatTextView != null) {
                    i = R.id.gradient_view;
                    LinearGradient linearGradient = (LinearGradient) ViewBindings.findChildViewById(view, i);
                    if (linearGradient != null) {
                        i = R.id.value_label;
                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                        if (appCompatTextView2 != null) {
                            return new GradientItemBinding((ConstraintLayout) view, imageView, imageView2, appCompatTextView, linearGradient, appCompatTextView2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Returns the view that was passed to bind.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
