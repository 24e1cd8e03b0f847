/*
 * Binds layout w: five required children, a SweepGradientStroke at Z and text views at s0, p3, A3
 * and D3, plus the root. bind casts the root partway through, after the first two checks, and
 * passes that one object both as the root and as container. A single reassigned id feeds the
 * shared throw, so the message names the first missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.ads.adapter.R$id;
import com.norravo.common.ads.adapter.R$layout;
import com.norravo.common.ads.adapter.billing.ui.common.SweepGradientStroke;

public final class StrokedCardBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    public final SweepGradientStroke gradientStroke;
    public final AppCompatTextView firstText;
    /**
     * Same object as rootLayout; no separate container view is looked up.
     */
    public final ConstraintLayout container;
    public final AppCompatTextView secondText;
    public final AppCompatTextView thirdText;
    public final AppCompatTextView fourthText;

    private StrokedCardBinding(ConstraintLayout constraintLayout, SweepGradientStroke sweepGradientStroke, AppCompatTextView appCompatTextView, ConstraintLayout constraintLayout2, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4) {
        this.rootLayout = constraintLayout;
        this.gradientStroke = sweepGradientStroke;
        this.firstText = appCompatTextView;
        this.container = constraintLayout2;
        this.secondText = appCompatTextView2;
        this.thirdText = appCompatTextView3;
        this.fourthText = appCompatTextView4;
    }

    public static StrokedCardBinding bind(View rootView) {
        int id = R$id.Z;
        SweepGradientStroke gradientStroke = ViewBindings.findChildViewById(rootView, id);
        if (gradientStroke != null) {
            id = R$id.s0;
            AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText != null) {
                // This cast runs after Z and s0 are found but before p3 is looked up, so a root
                // that is not a ConstraintLayout fails with ClassCastException even if p3, A3 or
                // D3 would also be missing.
                ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                id = R$id.p3;
                AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
                if (secondText != null) {
                    id = R$id.A3;
                    AppCompatTextView thirdText = ViewBindings.findChildViewById(rootView, id);
                    if (thirdText != null) {
                        id = R$id.D3;
                        AppCompatTextView fourthText = ViewBindings.findChildViewById(rootView, id);
                        if (fourthText != null) {
                            // constraintLayout is passed in both the first and fourth positions,
                            // filling rootLayout and container.
                            return new StrokedCardBinding(constraintLayout, gradientStroke, firstText, constraintLayout, secondText, thirdText, fourthText);
                        }
                    }
                }
            }
        }
        // Example: with Z, s0 and p3 found and A3 missing, id was last set to A3, so the message
        // names A3.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static StrokedCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Unattached inflate returns the layout root for bind; viewGroup must be non-null when
        // attachToParent is true.
        View inflate = layoutInflater.inflate(R$layout.w, viewGroup, false);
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
