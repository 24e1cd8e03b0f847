/*
 * Binds the upscale_quality_sheet layout, rooted at a ConstraintLayout, to typed fields: a card, a
 * title, an icon, four row containers and six text views. inflate produces the view without
 * attaching it, adds it to a parent only on request, and passes it to bind. bind resolves thirteen
 * children by id in a fixed nested sequence, where each step is reached only if the one before
 * found its view, and it builds the binding only when all are present. A missing child ends in an
 * exception naming that id, and a child or root of the wrong type ends in a ClassCastException.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class CardListBinding implements ViewBinding {
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final LinearLayout row1;
    @NonNull
    public final LinearLayout row2;
    @NonNull
    public final LinearLayout row3;
    @NonNull
    public final LinearLayout row4;
    /**
     * This is the view bind was called on, cast to ConstraintLayout. Every other field is a
     * descendant found beneath it.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextViewCustomFont textFive;
    @NonNull
    public final TextViewCustomFont textFour;
    @NonNull
    public final TextViewCustomFont textOne;
    @NonNull
    public final TextViewCustomFont textSix;
    @NonNull
    public final TextViewCustomFont textThree;
    @NonNull
    public final TextViewCustomFont textTwo;
    @NonNull
    public final TextViewCustomFont titleText;

    /**
     * Parameter order follows the lookup order in bind, not the order the fields are declared in.
     * The six text views go in as textOne through textSix in that sequence.
     */
    private CardListBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull CardView cardView,
            @NonNull TextViewCustomFont titleText,
            @NonNull ImageView iconImage,
            @NonNull LinearLayout row1,
            @NonNull LinearLayout row2,
            @NonNull LinearLayout row3,
            @NonNull LinearLayout row4,
            @NonNull TextViewCustomFont textOne,
            @NonNull TextViewCustomFont textTwo,
            @NonNull TextViewCustomFont textThree,
            @NonNull TextViewCustomFont textFour,
            @NonNull TextViewCustomFont textFive,
            @NonNull TextViewCustomFont textSix
    ) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CardListBinding bind(@NonNull View view) {
        // Lookup order: S is the card, X the title and e1 the icon. v1, A1, F1 and B1 become row1
        // to row4, then r3, T2, A3, D3, Q3 and R3 become textOne to textSix. id is reassigned
        // before each call, so if row2 (A1) is absent the exception reports A1's resource name.
        int id = R.id.S;
        CardView findChildViewById = (CardView) ViewBindings.findChildViewById(view, id);
        if (findChildViewById != null) {
            id = R.id.X;
            TextViewCustomFont findChildViewById2 = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
            if (findChildViewById2 != null) {
                id = R.id.e1;
                ImageView findChildViewById3 = (ImageView) ViewBindings.findChildViewById(view, id);
                if (findChildViewById3 != null) {
                    id = R.id.v1;
                    LinearLayout findChildViewById4 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (findChildViewById4 != null) {
                        id = R.id.A1;
                        LinearLayout findChildViewById5 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (findChildViewById5 != null) {
                            id = R.id.F1;
                            LinearLayout findChildViewById6 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (findChildViewById6 != null) {
                                id = R.id.B1;
                                LinearLayout findChildViewById7 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (findChildViewById7 != null) {
                                    id = R.id.r3;
                                    // A view found under any of these text ids that is not a
                                    // TextViewCustomFont fails the cast at once with
                                    // ClassCastException instead of producing the missing-view
                                    // message.
                                    TextViewCustomFont findChildViewById8 = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                    if (findChildViewById8 != null) {
                                        id = R.id.T2;
                                        TextViewCustomFont findChildViewById9 = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                        if (findChildViewById9 != null) {
                                            id = R.id.A3;
                                            TextViewCustomFont findChildViewById10 = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                            if (findChildViewById10 != null) {
                                                id = R.id.D3;
                                                TextViewCustomFont findChildViewById11 = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                                if (findChildViewById11 != null) {
                                                    id = R.id.Q3;
                                                    TextViewCustomFont findChildViewById12 = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                                    if (findChildViewById12 != null) {
                                                        id = R.id.R3;
                                                        TextViewCustomFont findChildViewById13 = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                                        if (findChildViewById13 != null) {
                                                            // Reached only when all thirteen lookups are
                                                            // non-null. The root cast happens here, so a root
                                                            // that is not a ConstraintLayout passes every lookup
                                                            // first and only then fails.
                                                            return new CardListBinding((ConstraintLayout) view, findChildViewById, findChildViewById2, findChildViewById3, findChildViewById4, findChildViewById5, findChildViewById6, findChildViewById7, findChildViewById8, findChildViewById9, findChildViewById10, findChildViewById11, findChildViewById12, findChildViewById13);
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
        // Every failed branch falls through to this single throw. getResourceName turns the
        // numeric id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static CardListBinding inflate(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup,
            boolean attachToParent
    ) {
        // The parent only provides layout params during inflation. Attaching happens below and
        // only when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.upscale_quality_sheet, viewGroup, false);
        // If attachToParent is true, viewGroup must be non-null or addView throws.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind receives the inflated view rather than viewGroup, so lookups cover only this
        // layout's views even when it was just added to a parent.
        return bind(inflate);
    }
}
