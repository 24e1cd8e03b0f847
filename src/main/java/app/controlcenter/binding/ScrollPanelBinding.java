/*
 * Binds the scroll_panel layout: a card, a frame layout, a CustomScrollView and a text view under
 * a root ConstraintLayout. inflate builds R.layout.scroll_panel, may add it to a parent, and
 * passes the root to bind. bind checks four ids in order and throws NullPointerException naming
 * the first one absent.
 */
package app.controlcenter.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.controlcenter.phone.ios.R;
import com.norravo.common.settings.custom.CustomScrollView;

public final class ScrollPanelBinding implements ViewBinding {

    public final CardView cardView;

    /**
     * bind passes rootLayout twice, so this is the root itself, not a view looked up by id.
     */
    public final ConstraintLayout contentLayout;

    /**
     * Filled from R.id.container_layout.
     */
    public final FrameLayout frameLayout;

    public final CustomScrollView scrollView;

    private final ConstraintLayout rootView;

    /**
     * Filled from R.id.panel_text.
     */
    public final TextView textView;

    private ScrollPanelBinding(ConstraintLayout constraintLayout, CardView cardView, ConstraintLayout constraintLayout2, FrameLayout frameLayout, CustomScrollView customScrollView, TextView textView) {
        this.rootView = constraintLayout;
        this.cardView = cardView;
        this.contentLayout = constraintLayout2;
        this.frameLayout = frameLayout;
        this.scrollView = customScrollView;
        this.textView = textView;
    }

    public static ScrollPanelBinding bind(View view) {
        int i = R.id.card_view;
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, i);
        if (cardView != null) {
            // The cast runs only after card_view is found. A wrong root type therefore gives
            // ClassCastException only when card_view exists; otherwise the NullPointerException
            // names card_view.
            ConstraintLayout rootLayout = (ConstraintLayout) view;
            i = R.id.container_layout;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
            if (frameLayout != null) {
                i = R.id.custom_scroll_view;
                CustomScrollView customScrollView = (CustomScrollView) ViewBindings.findChildViewById(view, i);
                if (customScrollView != null) {
                    i = R.id.panel_text;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView != null) {
                        // rootLayout becomes both rootView and contentLayout.
                        return new ScrollPanelBinding(rootLayout, cardView, rootLayout, frameLayout, customScrollView, textView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates detached, then adds only when attachToParent is true. A null viewGroup with attachToParent true throws. bind
     * runs after the add, so a failed bind leaves the view attached.
     */
    public static ScrollPanelBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View viewInflate = layoutInflater.inflate(R.layout.scroll_panel, viewGroup, false);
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
