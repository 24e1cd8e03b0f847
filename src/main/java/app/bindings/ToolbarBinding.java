/*
 * View binding for a ConstraintLayout with five CardViews, five image views and five custom-font
 * text views, named First to Fifth. bind performs fifteen nested lookups, cards then images then
 * texts, and builds the binding only if none returns null; otherwise it throws with the resource
 * name of the failing id. inflate creates the layout detached from parent, attaches it on request,
 * and passes the root to bind. It shares its first four ids per group with CompactToolbarBinding
 * and adds R.id.J, R.id.y0 and R.id.Z1 for the fifth views.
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

public final class ToolbarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Cards are looked up first, from R.id.F to R.id.J.
     */
    @NonNull
    public final CardView cardFirst;

    @NonNull
    public final CardView cardSecond;

    @NonNull
    public final CardView cardThird;

    @NonNull
    public final CardView cardFourth;

    @NonNull
    public final CardView cardFifth;

    /**
     * Images follow the cards, from R.id.u0 to R.id.y0.
     */
    @NonNull
    public final ImageView imageFirst;

    @NonNull
    public final ImageView imageSecond;

    @NonNull
    public final ImageView imageThird;

    @NonNull
    public final ImageView imageFourth;

    @NonNull
    public final ImageView imageFifth;

    /**
     * Texts are checked last, from R.id.V1 to R.id.Z1.
     */
    @NonNull
    public final TextViewCustomFont textFirst;

    @NonNull
    public final TextViewCustomFont textSecond;

    @NonNull
    public final TextViewCustomFont textThird;

    @NonNull
    public final TextViewCustomFont textFourth;

    @NonNull
    public final TextViewCustomFont textFifth;


    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private ToolbarBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull CardView cardFirst,
            @NonNull CardView cardSecond,
            @NonNull CardView cardThird,
            @NonNull CardView cardFourth,
            @NonNull CardView cardFifth,
            @NonNull ImageView imageFirst,
            @NonNull ImageView imageSecond,
            @NonNull ImageView imageThird,
            @NonNull ImageView imageFourth,
            @NonNull ImageView imageFifth,
            @NonNull TextViewCustomFont textFirst,
            @NonNull TextViewCustomFont textSecond,
            @NonNull TextViewCustomFont textThird,
            @NonNull TextViewCustomFont textFourth,
            @NonNull TextViewCustomFont textFifth
    ) {
        // Fields are final and set once, so a binding never changes which views it refers to.
        this.rootView = rootView;
        this.cardFirst = cardFirst;
        this.cardSecond = cardSecond;
        this.cardThird = cardThird;
        this.cardFourth = cardFourth;
        this.cardFifth = cardFifth;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.imageFourth = imageFourth;
        this.imageFifth = imageFifth;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.textFifth = textFifth;
    }


    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        // The nesting means each lookup runs only after the previous view was found, and i is set
        // before every search so it records the id being tried. Trace: if only textFifth is
        // missing, fourteen lookups succeed, i becomes R.id.Z1, the fifteenth returns null, and
        // control drops out of every block to the throw.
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
                        // Fifth card, the first id not used by CompactToolbarBinding; a layout
                        // lacking R.id.J fails here and the message names it.
                        i = R.id.J;
                        CardView cardFifth = ViewBindings.findChildViewById(rootView, i);
                        if (cardFifth != null) {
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
                                            // The fifth image id, R.id.y0, is another one absent
                                            // from the four-slot binding.
                                            i = R.id.y0;
                                            ImageView imageFifth = ViewBindings.findChildViewById(rootView, i);
                                            if (imageFifth != null) {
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
                                                                // Last lookup; if this one succeeds every required
                                                                // view has been found.
                                                                i = R.id.Z1;
                                                                TextViewCustomFont textFifth = ViewBindings.findChildViewById(rootView, i);
                                                                if (textFifth != null) {
                                                                    // All fifteen views exist here; the root cast throws
                                                                    // ClassCastException for any root that is not a
                                                                    // ConstraintLayout.
                                                                    return new ToolbarBinding((ConstraintLayout) rootView, cardFirst, cardSecond, cardThird, cardFourth, cardFifth, imageFirst, imageSecond, imageThird, imageFourth, imageFifth, textFirst, textSecond, textThird, textFourth, textFifth);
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
                }
            }
        }
        // Reached from any failed lookup; getResourceName maps the id in i to its resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }


    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated with attachToParent false so that parent contributes layout params
        // only; addView then attaches it when requested, and bind receives the layout root either
        // way.
        View root = inflater.inflate(R.layout.C, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    /**
     * Returns the root captured by bind.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
