/*
 * Binds layout H0, a LinearLayout root with a RecyclerView at U3 and a TextViewCustomFont at K4.
 * inflate creates the tree and passes it to bind, which finds both in order and builds the binding
 * only if both are present.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LinearRecyclerBinding implements ViewBinding {
    @NonNull
    public final TextViewCustomFont footerText;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;

    private LinearRecyclerBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull TextViewCustomFont footerText) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.footerText = footerText;
    }

    @NonNull
    public static LinearRecyclerBinding bind(@NonNull View view) {
        int id = R.id.U3;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            id = R.id.K4;
            TextViewCustomFont footerText = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
            if (footerText != null) {
                // view must be a LinearLayout; any other root type fails this cast with
                // ClassCastException.
                return new LinearRecyclerBinding((LinearLayout) view, recyclerView, footerText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LinearRecyclerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false returns the root itself for bind. An attachToParent of true requires
        // a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.H0, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
