/*
 * Binds a card layout with a ConstraintLayout root to seven children: a card, a container, a
 * frame, a progress bar, a page indicator, a ViewPager2 and an image. inflate builds
 * R.layout.pager_card and passes the root to bind. bind checks the seven children through nested
 * ifs in a fixed order. It returns only from the innermost branch, when every one is present.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norravo.ralvetra.R;
import com.norravo.ralvetra.icon_studio.view.preview.PagerIndicatorView;

public final class PagerCardBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final CardView card;

    public final LinearLayout container;

    public final FrameLayout frame;

    public final ProgressBar progress;

    public final ImageView image;

    public final PagerIndicatorView indicator;

    public final ViewPager2 pager;

    /**
     * Parameters list indicator and pager before image, unlike the field declarations, matching
     * the order in which bind finds them.
     */
    private PagerCardBinding(ConstraintLayout rootView, CardView card, LinearLayout container,
            FrameLayout frame, ProgressBar progress, PagerIndicatorView indicator, ViewPager2 pager, ImageView image) {
        this.root = rootView;
        this.card = card;
        this.container = container;
        this.frame = frame;
        this.progress = progress;
        this.indicator = indicator;
        this.pager = pager;
        this.image = image;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static PagerCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the card layout's own root; passing true would
        // return parent instead.
        View root = inflater.inflate(R.layout.pager_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PagerCardBinding bind(View rootView) {
        int id;
        // id is reassigned before every lookup, so when any if fails, control falls out of all
        // enclosing ifs with id still holding the failing lookup. If progress is null, for
        // example, id is R.id.W2.
        id = R.id.d0;
        CardView card = ViewBindings.findChildViewById(rootView, id);
        if (card != null) {
            id = R.id.K1;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
                id = R.id.n2;
                FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
                if (frame != null) {
                    id = R.id.W2;
                    ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
                    if (progress != null) {

                        id = R.id.A3;
                        PagerIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
                        if (indicator != null) {

                            id = R.id.u5;
                            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
                            if (pager != null) {

                                id = R.id.v5;
                                ImageView image = ViewBindings.findChildViewById(rootView, id);
                                if (image != null) {

                                    // rootView must be a ConstraintLayout for this cast to
                                    // succeed.
                                    return new PagerCardBinding((ConstraintLayout) rootView, card, container, frame, progress, indicator, pager, image);
                                }
                            }
                        }

                    }
                }
            }
        }
        // Reached only when some lookup returned null. The nested ifs give the same result as the
        // labeled block used in the other bindings here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
