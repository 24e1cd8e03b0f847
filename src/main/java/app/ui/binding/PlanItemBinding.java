/*
 * Binds layout r, requiring eight children looked up in the order a0, b0, K2, M3, N3, y3, A3, F3
 * before the root is cast and the binding built. bind nests one check per lookup and reuses a
 * single id variable, so the shared throw names the first missing view; inflate only creates the
 * view and delegates. It shares a0, K2, M3, A3 and F3 with PlanCompactBinding, adds b0, N3 and a
 * MostPopularView at y3, and does not look up V0 or r3.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.ads.adapter.R$id;
import com.norravo.common.ads.adapter.R$layout;
import com.norravo.common.ads.adapter.billing.ui.common.MostPopularView;
import com.norravo.common.ads.adapter.billing.ui.common.SweepGradientStroke;

public final class PlanItemBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final SweepGradientStroke gradientStroke;
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;
    /**
     * Filled from y3; required like every other child, so never null on a built binding.
     */
    public final MostPopularView mostPopularView;
    public final AppCompatTextView thirdText;
    /**
     * Any view class is accepted under F3, since it is bound as a plain View.
     */
    public final View plainView;

    private PlanItemBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, LinearLayout linearLayout2, SweepGradientStroke sweepGradientStroke, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, MostPopularView mostPopularView, AppCompatTextView appCompatTextView3, View view) {
        this.rootLayout = constraintLayout;
        this.firstLayout = linearLayout;
        this.secondLayout = linearLayout2;
        this.gradientStroke = sweepGradientStroke;
        this.firstText = appCompatTextView;
        this.secondText = appCompatTextView2;
        this.mostPopularView = mostPopularView;
        this.thirdText = appCompatTextView3;
        this.plainView = view;
    }

    public static PlanItemBinding bind(View rootView) {
        // Trace: if every view through N3 is found but y3 is missing, id holds y3 when control
        // falls out of the nesting, and the message names y3.
        int id = R$id.a0;
        LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
        if (firstLayout != null) {
            id = R$id.b0;
            LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLayout != null) {
                id = R$id.K2;
                SweepGradientStroke gradientStroke = ViewBindings.findChildViewById(rootView, id);
                if (gradientStroke != null) {
                    id = R$id.M3;
                    AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
                    if (firstText != null) {
                        id = R$id.N3;
                        AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
                        if (secondText != null) {
                            id = R$id.y3;
                            // The generic lookup casts to MostPopularView at this assignment, so a
                            // view of another class under y3 fails with ClassCastException.
                            MostPopularView mostPopularView = ViewBindings.findChildViewById(rootView, id);
                            if (mostPopularView != null) {
                                id = R$id.A3;
                                AppCompatTextView thirdText = ViewBindings.findChildViewById(rootView, id);
                                if (thirdText != null) {
                                    id = R$id.F3;
                                    View plainView = ViewBindings.findChildViewById(rootView, id);
                                    if (plainView != null){
                                        // The root cast happens last, so all eight lookups run
                                        // first even when the root is not a ConstraintLayout.
                                        return new PlanItemBinding((ConstraintLayout) rootView, firstLayout, secondLayout, gradientStroke, firstText, secondText, mostPopularView, thirdText, plainView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Single exit for all eight failed checks; getResourceName turns the numeric id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static PlanItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Unattached inflate keeps the returned view the layout root for bind; with attachToParent
        // true, viewGroup must be non-null because addView is called on it.
        View inflate = layoutInflater.inflate(R$layout.r, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // ViewBinding
    public ConstraintLayout getRoot() {
        // Returns the root exactly as it was given to bind.
        return this.rootLayout;
    }
}
