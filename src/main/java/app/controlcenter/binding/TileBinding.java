/*
 * Binds the tile layout: a header frame, a card, a divider, two frame layouts and a name text
 * under a root ConstraintLayout. inflate builds R.layout.tile, may add it to a parent, and passes
 * the root to bind. bind checks six ids in order, throws NullPointerException naming the first one
 * absent, and reuses the root as contentLayout.
 */
package app.controlcenter.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.controlcenter.phone.ios.R;

public final class TileBinding implements ViewBinding {

    public final CardView cardView;

    /**
     * This is the root itself, because bind passes rootLayout twice.
     */
    public final ConstraintLayout contentLayout;

    public final View dividerView;

    /**
     * Filled from R.id.container_layout.
     */
    public final FrameLayout leftLayout;

    private final ConstraintLayout rootView;

    /**
     * Filled from R.id.header_container.
     */
    public final FrameLayout frameLayout;

    /**
     * Filled from R.id.end_layout.
     */
    public final FrameLayout rightLayout;

    /**
     * Filled from R.id.name_text.
     */
    public final AppCompatTextView textView;

    /**
     * The three FrameLayout parameters go, in order, to frameLayout, leftLayout and rightLayout.
     * Because they share a type, swapping the arguments still compiles but mixes up the fields.
     */
    private TileBinding(ConstraintLayout constraintLayout, FrameLayout frameLayout, CardView cardView, ConstraintLayout constraintLayout2, View view, FrameLayout frameLayout2, FrameLayout frameLayout3, AppCompatTextView appCompatTextView) {
        this.rootView = constraintLayout;
        this.frameLayout = frameLayout;
        this.cardView = cardView;
        this.contentLayout = constraintLayout2;
        this.dividerView = view;
        this.leftLayout = frameLayout2;
        this.rightLayout = frameLayout3;
        this.textView = appCompatTextView;
    }

    public static TileBinding bind(View view) {
        int i = R.id.header_container;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
        if (frameLayout != null) {
            i = R.id.card_view;
            CardView cardView = (CardView) ViewBindings.findChildViewById(view, i);
            if (cardView != null) {
                // The cast runs only after header_container and card_view are found. A wrong root
                // type gives ClassCastException only in that case; otherwise the
                // NullPointerException names the missing id.
                ConstraintLayout rootLayout = (ConstraintLayout) view;
                i = R.id.divider_view;
                View dividerView = ViewBindings.findChildViewById(view, i);
                if (dividerView != null) {
                    i = R.id.container_layout;
                    FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, i);
                    if (frameLayout2 != null) {
                        i = R.id.end_layout;
                        FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(view, i);
                        if (frameLayout3 != null) {
                            i = R.id.name_text;
                            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                            if (appCompatTextView != null) {
                                return new TileBinding(rootLayout, frameLayout, cardView, rootLayout, dividerView, frameLayout2, frameLayout3, appCompatTextView);
                            }
                        }
                    }
                }
            }
        }
        // Example: if end_layout is absent, i holds R.id.end_layout when its lookup returns null,
        // and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates without attaching and then adds manually when attachToParent is true. A null viewGroup with attachToParent
     * true throws. If bind fails, the view stays attached.
     */
    public static TileBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View viewInflate = layoutInflater.inflate(R.layout.tile, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    /**
     * Returns the same object as contentLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
