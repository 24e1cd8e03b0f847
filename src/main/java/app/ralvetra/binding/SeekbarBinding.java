/*
 * Exposes the parts of an inflated seek bar layout whose root is a SeekbarLayout: a divider, three
 * text labels and a CustomSeekBar. Only bind is offered, so the caller supplies the view. bind
 * finds divider, startLabel, endLabel, seekBar and valueLabel in that order before building the
 * binding.
 */
package app.ralvetra.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;
import com.norravo.ralvetra.view.seekbar.CustomSeekBar;
import com.norravo.ralvetra.view.seekbar.SeekbarLayout;

public final class SeekbarBinding implements ViewBinding {
    private final SeekbarLayout root;

    public final View divider;

    public final TextView endLabel;

    public final CustomSeekBar seekBar;

    public final TextView startLabel;

    public final TextView valueLabel;

    /**
     * The parameter order, with endLabel before seekBar and startLabel, differs from bind's lookup
     * order. startLabel, endLabel and valueLabel are all TextView, so a mismatched argument order
     * in bind would still compile while swapping the labels.
     */
    private SeekbarBinding(SeekbarLayout root, View divider, TextView endLabel,
            CustomSeekBar seekBar, TextView startLabel, TextView valueLabel) {
        this.root = root;
        this.divider = divider;
        this.endLabel = endLabel;
        this.seekBar = seekBar;
        this.startLabel = startLabel;
        this.valueLabel = valueLabel;
    }

    @Override
    public SeekbarLayout getRoot() {
        return root;
    }

    public static SeekbarBinding bind(View rootView) {
        int id;
        missingId: {
            // Lookup order decides which id the exception names when several views are absent;
            // here the divider's id comes first.
            id = R.id.Y0;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.y2;
            TextView startLabel = ViewBindings.findChildViewById(rootView, id);
            if (startLabel == null) {
                break missingId;
            }

            id = R.id.W3;
            TextView endLabel = ViewBindings.findChildViewById(rootView, id);
            if (endLabel == null) {
                break missingId;
            }

            id = R.id.k4;
            CustomSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.r5;
            TextView valueLabel = ViewBindings.findChildViewById(rootView, id);
            if (valueLabel == null) {
                break missingId;
            }

            // rootView must be a SeekbarLayout for this cast to succeed.
            return new SeekbarBinding((SeekbarLayout) rootView, divider, endLabel, seekBar, startLabel, valueLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
