/*
 * Wraps a local_config_switch_row view, requiring a Switch at L2 and a TextView at L3 under a
 * ConstraintLayout root. bind casts the root first, then checks L2 and L3 in that order; inflate
 * builds the layout and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.ads.adapter.R;

/**
 * Binds layout local_config_switch_row. container is the root itself, not a child. It shares id L3 with TextPairBinding,
 * so both layouts must keep it on a TextView.
 */
public final class SwitchRowBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    public final ConstraintLayout container;
    public final Switch switchView;
    public final TextView textView;

    private SwitchRowBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, Switch sw, TextView textView) {
        this.rootLayout = constraintLayout;
        this.container = constraintLayout2;
        this.switchView = sw;
        this.textView = textView;
    }

    public static SwitchRowBinding bind(View rootView) {
        // The cast comes before any lookup, so a root of another class fails with
        // ClassCastException before the children are checked.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        // Reused for both lookups: if L2 is missing, the message names L2 and L3 is never checked;
        // if only L3 is missing, it names L3.
        int id = R.id.L2;
        Switch switchView = ViewBindings.findChildViewById(rootView, id);
        if (switchView != null) {
            id = R.id.L3;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView != null){
                return new SwitchRowBinding(constraintLayout, constraintLayout, switchView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static SwitchRowBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached so the returned view is the row root that bind expects; viewGroup
        // must be non-null when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.local_config_switch_row, viewGroup, false);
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
