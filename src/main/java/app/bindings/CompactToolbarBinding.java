/*
 * View binding for a ConstraintLayout holding four CardViews, four image views and four
 * custom-font text views, exposed as First to Fourth fields. bind resolves all twelve in a fixed
 * order, cards then images then texts, and either returns a complete binding or throws naming the
 * first id it could not find. inflate creates the layout detached, adds it to parent when asked,
 * and then calls bind. The ids used are the same as the first four of each group in
 * ToolbarBinding.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.iosgallery.lib.R;

public final class CompactToolbarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The four cards are resolved from R.id.F through R.id.I, in First to Fourth order.
     */
    @NonNull
    public final CardView cardFirst;

    @NonNull
    public final CardView cardSecond;

    @NonNull
    public final CardView cardThird;

    @NonNull
    public final CardView cardFourth;

    /**
     * Image views come from R.id.u0 through R.id.x0 and are looked up only after all cards are
     * found.
     */
    @NonNull
    public final ImageView imageFirst;

    @NonNull
    public final ImageView imageSecond;

    @NonNull
    public final ImageView imageThird;

    @NonNull
    public final ImageView imageFourth;

    /**
     * Text views come from R.id.V1 through R.id.Y1 and are the last group checked.
     */
    @NonNull
    public final TextViewCustomFont textFirst;

    @NonNull
    public final TextViewCustomFont textSecond;

    @NonNull
    public final TextViewCustomFont textThird;

    @NonNull
    public final TextViewCustomFont textFourth;


    private CompactToolbarBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull CardView cardFirst,
            @NonNull CardView cardSecond,
            @NonNull CardView cardThird,
            @NonNull CardView cardFourth,
            @NonNull ImageView imageFirst,
            @NonNull ImageView imageSecond,
            @NonNull ImageView imageThird,
            @NonNull ImageView imageFourth,
            @NonNull TextViewCustomFont textFirst,
            @NonNull TextViewCustomFont textSecond,
            @NonNull TextViewCustomFont textThird,
            @NonNull TextViewCustomFont textFourth
    ) {
        this.rootView = rootView;
        this.cardFirst = cardFirst;
        this.cardSecond = cardSecond;
        this.cardThird = cardThird;
        this.cardFourth = cardFourth;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.imageFourth = imageFourth;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
    }


    @NonNull
    public static CompactToolbarBinding bind(@NonNull View rootView) {
        // Each lookup is nested inside the previous success, so later ids are searched only once
        // earlier ones exist, and i is reassigned just before each search so it holds the id that
        // failed. Example: with all cards present but imageSecond absent, the chain stops at the
        // sixth lookup with i equal to R.id.v0.
        int i = R.id.F;
        CardView cardFirst = ViewBindings.findChildViewById(rootView, i);
        if (cardFirst != null) {
            i = R.id.G;
            CardView cardSecond = ViewBindings.findChildViewById(rootView, i);
            if (cardSecond != null) {
                i = R.id.H;
                CardView cardThird = ViewBindings.findChildViewById(rootView, i);
                if (cardThird != null) {
                    i = R.id.I;
                    CardView cardFourth = ViewBindings.findChildViewById(rootView, i);
                    if (cardFourth != null) {
                        // Reaching here means all four cards were found; the image lookups start.
                        i = R.id.u0;
                        ImageView imageFirst = ViewBindings.findChildViewById(rootView, i);
                        if (imageFirst != null) {
                            i = R.id.v0;
                            ImageView imageSecond = ViewBindings.findChildViewById(rootView, i);
                            if (imageSecond != null) {
                                i = R.id.w0;
                                ImageView imageThird = ViewBindings.findChildViewById(rootView, i);
                                if (imageThird != null) {
                                    i = R.id.x0;
                                    ImageView imageFourth = ViewBindings.findChildViewById(rootView, i);
                                    if (imageFourth != null) {
                                        i = R.id.V1;
                                        TextViewCustomFont textFirst = ViewBindings.findChildViewById(rootView, i);
                                        if (textFirst != null) {
                                            i = R.id.W1;
                                            TextViewCustomFont textSecond = ViewBindings.findChildViewById(rootView, i);
                                            if (textSecond != null) {
                                                i = R.id.X1;
                                                TextViewCustomFont textThird = ViewBindings.findChildViewById(rootView, i);
                                                if (textThird != null) {
                                                    i = R.id.Y1;
                                                    TextViewCustomFont textFourth = ViewBindings.findChildViewById(rootView, i);
                                                    if (textFourth != null) {
                                                        // Only reached after all twelve lookups succeed; the
                                                        // cast requires the root to be a ConstraintLayout.
                                                        return new CompactToolbarBinding(
                                                            (ConstraintLayout) rootView, cardFirst, cardSecond, cardThird, cardFourth, imageFirst, imageSecond, imageThird, imageFourth, textFirst, textSecond, textThird, textFourth);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any null above falls through to here; getResourceName converts the failed id into a
        // readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }


    @NonNull
    public static CompactToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent false keeps parent as a layout-params source only; the addView below
        // attaches the root when requested.
        View root = inflater.inflate(R.layout.D, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    /**
     * Returns the ConstraintLayout captured in bind, the same view that inflate created.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
