/*
 * Binds item_list, where only two children, at ids f0 and s3, are required and six others may be
 * absent. bind checks the two required ids, collects the optional views whether or not they exist,
 * and builds the binding; inflate creates the layout and delegates to bind. Unlike most of the
 * other bindings here, the root is kept as a plain View, so no root class is enforced.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.ads.adapter.R;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class ItemListBinding implements ViewBinding {
    /**
     * Typed View, so getRoot works with any root view class and bind never casts it.
     */
    private final View rootView;
    public final LinearLayout firstLayout;
    /**
     * Nullable, as are secondLayout through fourthView; callers must check them before use.
     */
    public final View firstView;
    public final TextViewCustomFont textView;
    public final LinearLayout secondLayout;
    public final View secondView;
    public final LinearLayout thirdLayout;
    public final View thirdView;
    public final LinearLayout fourthLayout;
    public final View fourthView;

    private ItemListBinding(View rootView, LinearLayout firstLayout, View firstView, TextViewCustomFont textView, LinearLayout secondLayout, View secondView, LinearLayout thirdLayout, View thirdView, LinearLayout fourthLayout, View fourthView) {
        this.rootView = rootView;
        this.firstLayout = firstLayout;
        this.firstView = firstView;
        this.textView = textView;
        this.secondLayout = secondLayout;
        this.secondView = secondView;
        this.thirdLayout = thirdLayout;
        this.thirdView = thirdView;
        this.fourthLayout = fourthLayout;
        this.fourthView = fourthView;
    }

    public static ItemListBinding bind(View rootView) {
        // One id variable serves both required lookups, while the optional lookups pass their ids
        // inline, so when the throw runs id holds either f0 or s3. For example, with f0 present
        // and s3 missing, the message names s3.
        int id = R.id.f0;
        LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
        if (firstLayout != null) {
            // Optional view, may be null.
            View firstView = ViewBindings.findChildViewById(rootView, R.id.w0);
            id = R.id.s3;
            TextViewCustomFont textView = ViewBindings.findChildViewById(rootView, id);
            if (textView != null) {
                // Optional views, may be null.
                LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, R.id.x4);
                View secondView = ViewBindings.findChildViewById(rootView, R.id.y4);
                LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, R.id.z4);
                View thirdView = ViewBindings.findChildViewById(rootView, R.id.A4);
                LinearLayout fourthLayout = ViewBindings.findChildViewById(rootView, R.id.B4);
                View fourthView = ViewBindings.findChildViewById(rootView, R.id.F4);
                return new ItemListBinding(rootView, firstLayout, firstView, textView, secondLayout, secondView, thirdLayout, thirdView, fourthLayout, fourthView);
            }
        }
        // Reached from either failed check; when f0 is missing, nothing after it is looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ItemListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attach false keeps the returned view the layout root rather than
        // viewGroup; attachToParent then decides separately whether to add it, and viewGroup must
        // be non-null in that case.
        View inflate = layoutInflater.inflate(R.layout.item_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // ViewBinding
    public View getRoot() {
        return this.rootView;
    }
}
