/*
 * Binds a layout whose root is a FrameLayout to typed fields for a blur container, four text views
 * and a linear container. inflate creates the layout detached, adds it to the parent only on
 * request, then passes the new view to bind. bind resolves each child by id in a fixed order and
 * casts the root. Any missing child aborts with an exception naming that id, so a returned binding
 * never has an unset field.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;
import com.norravo.common.viewlib.blur.OneShotBlurConstraintLayout;

public final class BlurTextBinding2 implements ViewBinding {
    /**
     * Declared as FrameLayout so getRoot can return it without a cast. bind therefore requires the
     * view passed to it to be a FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final OneShotBlurConstraintLayout blurLayout;
    @NonNull
    public final TextViewCustomFont buttonText;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextViewCustomFont footerText;
    @NonNull
    public final TextViewCustomFont subtitleText;
    @NonNull
    public final TextViewCustomFont titleText;

    /**
     * Parameters arrive in lookup order: the text view with id G becomes titleText, N becomes
     * subtitleText, W becomes buttonText and X becomes footerText. The LinearLayout comes last
     * even though its field is declared before some of them.
     */
    private BlurTextBinding2(
            @NonNull FrameLayout frameLayout,
            @NonNull OneShotBlurConstraintLayout oneShotBlurConstraintLayout,
            @NonNull TextViewCustomFont textViewCustomFont,
            @NonNull TextViewCustomFont textViewCustomFont2,
            @NonNull TextViewCustomFont textViewCustomFont3,
            @NonNull TextViewCustomFont textViewCustomFont4,
            @NonNull LinearLayout linearLayout
    ) {
        this.rootView = frameLayout;
        this.blurLayout = oneShotBlurConstraintLayout;
        this.titleText = textViewCustomFont;
        this.subtitleText = textViewCustomFont2;
        this.buttonText = textViewCustomFont3;
        this.footerText = textViewCustomFont4;
        this.container = linearLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BlurTextBinding2 bind(@NonNull View view) {
        // Each lookup runs only if all earlier ones succeeded. id is updated first, so the
        // exception below reports the first id that was not found.
        int id = R.id.j;
        OneShotBlurConstraintLayout findChildViewById = (OneShotBlurConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (findChildViewById != null) {
            id = R.id.G;
            TextViewCustomFont findChildViewById2 = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
            if (findChildViewById2 != null) {
                id = R.id.N;
                TextViewCustomFont findChildViewById3 = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                if (findChildViewById3 != null) {
                    id = R.id.W;
                    TextViewCustomFont findChildViewById4 = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                    if (findChildViewById4 != null) {
                        id = R.id.X;
                        TextViewCustomFont findChildViewById5 = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                        if (findChildViewById5 != null) {
                            id = R.id.o4;
                            LinearLayout findChildViewById6 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (findChildViewById6 != null) {
                                // The root is cast only after all six children are found, so a
                                // root of the wrong type surfaces as a ClassCastException rather
                                // than as the missing-view message.
                                return new BlurTextBinding2((FrameLayout) view, findChildViewById, findChildViewById2, findChildViewById3, findChildViewById4, findChildViewById5, findChildViewById6);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static BlurTextBinding2 inflate(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup,
            boolean attachToParent
    ) {
        // Inflated with attachToRoot false so the parent only supplies layout params. Attaching
        // is done separately below.
        View inflate = layoutInflater.inflate(R.layout.i, viewGroup, false);
        // When attachToParent is true, viewGroup must be non-null or addView throws.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind is given the inflated view, not viewGroup, so lookups stay within the new layout
        // even after it joins a parent that may hold other views with the same ids.
        return bind(inflate);
    }
}
