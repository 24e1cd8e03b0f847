/*
 * Holds typed references to four child views (an icon, a blur container and two text views) found
 * by id under a given root. inflate puts the layout inside a required parent and passes that
 * parent to bind, so the returned binding's root is the caller's own view group. bind resolves the
 * ids one at a time and fails on the first absent one, so a binding that is returned has every
 * field set.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;
import com.norravo.common.viewlib.blur.OneShotBlurConstraintLayout;

public final class BlurImageBinding implements ViewBinding {
    @NonNull
    public final OneShotBlurConstraintLayout blurLayout;
    @NonNull
    public final ImageView snackbarIcon;
    /**
     * Kept as the plain View handed to bind, not cast, because with inflate this is the caller's
     * parent, whose concrete type this class does not fix.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final TextViewCustomFont textOne;
    @NonNull
    public final TextViewCustomFont tvBtn;

    private BlurImageBinding(
            @NonNull View view,
            @NonNull ImageView imageView,
            @NonNull OneShotBlurConstraintLayout oneShotBlurConstraintLayout,
            @NonNull TextViewCustomFont textViewCustomFont,
            @NonNull TextViewCustomFont textViewCustomFont2
    ) {
        this.rootView = view;
        this.snackbarIcon = imageView;
        this.blurLayout = oneShotBlurConstraintLayout;
        this.textOne = textViewCustomFont;
        this.tvBtn = textViewCustomFont2;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BlurImageBinding bind(@NonNull View view) {
        // id is reassigned before each lookup so that, on failure, it still holds the id that came
        // back null. If F2 is found but G2 is not, the message below names G2.
        int id = R.id.F2;
        ImageView findChildViewById = (ImageView) ViewBindings.findChildViewById(view, id);
        if (findChildViewById != null) {
            id = R.id.G2;
            OneShotBlurConstraintLayout findChildViewById2 = (OneShotBlurConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (findChildViewById2 != null) {
                id = R.id.H2;
                TextViewCustomFont findChildViewById3 = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                if (findChildViewById3 != null) {
                    id = R.id.P2;
                    TextViewCustomFont findChildViewById4 = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                    if (findChildViewById4 != null) {
                        return new BlurImageBinding(view, findChildViewById, findChildViewById2, findChildViewById3, findChildViewById4);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    // The layout is inflated straight into the parent, which then serves as the root.
    @NonNull
    public static BlurImageBinding inflate(
            @NonNull LayoutInflater layoutInflater,
            @NonNull ViewGroup viewGroup
    ) {
        // A null parent is refused before anything is inflated, because bind needs the parent as
        // the root to search. The exception message is just the word parent.
        if (viewGroup != null) {
            layoutInflater.inflate(R.layout.n0, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }
}
