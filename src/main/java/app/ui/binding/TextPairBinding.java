/*
 * Wraps a local_config_text_row view with two required TextViews, at X and L3, under a
 * ConstraintLayout root that is stored as both rootLayout and container. bind casts the root
 * first, then checks X before L3; inflate builds the row and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.ads.adapter.R;

public final class TextPairBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    /**
     * Always the same object as rootLayout, since bind passes the cast root for both.
     */
    public final ConstraintLayout container;
    public final TextView firstText;
    public final TextView secondText;

    private TextPairBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, TextView textView, TextView textView2) {
        this.rootLayout = constraintLayout;
        this.container = constraintLayout2;
        this.firstText = textView;
        this.secondText = textView2;
    }

    public static TextPairBinding bind(View rootView) {
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        // One id serves both checks; with X found and L3 missing, id is L3 when the throw runs, so
        // the message names L3.
        int id = R.id.X;
        TextView firstText = ViewBindings.findChildViewById(rootView, id);
        if (firstText != null) {
            id = R.id.L3;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText != null){
                return new TextPairBinding(constraintLayout, constraintLayout, firstText, secondText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static TextPairBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Unattached inflate returns the row root for bind; viewGroup must be non-null whenever
        // attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.local_config_text_row, viewGroup, false);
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
