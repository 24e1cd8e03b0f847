/*
 * Binds layout s: seven required children are looked up in a fixed sequence, and the root is cast
 * to ConstraintLayout only after all of them are found. A single id variable is overwritten before
 * each lookup, so the one shared throw names the first view that was missing. inflate builds the
 * layout and passes its root straight to bind. Several ids used here, a0, K2, M3, A3 and F3, are
 * also required by PlanItemBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.ads.adapter.R$id;
import com.norravo.common.ads.adapter.R$layout;
import com.norravo.common.ads.adapter.billing.ui.common.SweepGradientStroke;

public final class PlanCompactBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    public final LinearLayout layout;
    public final ImageView imageView;
    public final SweepGradientStroke gradientStroke;
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;
    public final AppCompatTextView thirdText;
    /**
     * Bound as a plain View, so any view class under F3 is accepted.
     */
    public final View plainView;

    private PlanCompactBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, ImageView imageView, SweepGradientStroke sweepGradientStroke, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, View view) {
        this.rootLayout = constraintLayout;
        this.layout = linearLayout;
        this.imageView = imageView;
        this.gradientStroke = sweepGradientStroke;
        this.firstText = appCompatTextView;
        this.secondText = appCompatTextView2;
        this.thirdText = appCompatTextView3;
        this.plainView = view;
    }

    public static PlanCompactBinding bind(View rootView) {
        // Example of the shared id: with a0 and V0 found but K2 missing, id was last set to K2
        // before the failing check, so the exception names K2.
        int id = R$id.a0;
        LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
        if (layout != null) {
            id = R$id.V0;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = R$id.K2;
                // The assignment casts to SweepGradientStroke; a view of another class under K2
                // raises ClassCastException here, not the missing-view exception.
                SweepGradientStroke gradientStroke = ViewBindings.findChildViewById(rootView, id);
                if (gradientStroke != null) {
                    id = R$id.M3;
                    AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
                    if (firstText != null) {
                        id = R$id.r3;
                        AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
                        if (secondText != null) {
                            id = R$id.A3;
                            AppCompatTextView thirdText = ViewBindings.findChildViewById(rootView, id);
                            if (thirdText != null) {
                                id = R$id.F3;
                                View plainView = ViewBindings.findChildViewById(rootView, id);
                                if (plainView != null){
                                    // Reached only after every child was found; a root that is not
                                    // a ConstraintLayout fails here with ClassCastException.
                                    return new PlanCompactBinding((ConstraintLayout) rootView, layout, imageView, gradientStroke, firstText, secondText, thirdText, plainView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The nested ifs have no else branches, so every failed check falls through to this one
        // throw.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static PlanCompactBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached so that bind receives the layout root; viewGroup must be non-null
        // when attachToParent is true.
        View inflate = layoutInflater.inflate(R$layout.s, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
