/*
 * Binds the image_text2 layout, rooted at a ConstraintLayout, to one image view and two text
 * views. inflate creates the layout, attaches it only on request, and calls bind on it. bind looks
 * up V0, f4 and g4 in turn and builds the binding only if all three exist; otherwise it throws,
 * naming the first absent id.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class ImageTextBinding2 implements ViewBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextViewCustomFont textOne;
    @NonNull
    public final TextViewCustomFont textTwo;

    /**
     * The two text views are taken in lookup order: f4 becomes textOne and g4 becomes textTwo.
     */
    private ImageTextBinding2(
            @NonNull ConstraintLayout constraintLayout,
            @NonNull ImageView imageView,
            @NonNull TextViewCustomFont textViewCustomFont,
            @NonNull TextViewCustomFont textViewCustomFont2
    ) {
        this.rootView = constraintLayout;
        this.imageView = imageView;
        this.textOne = textViewCustomFont;
        this.textTwo = textViewCustomFont2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ImageTextBinding2 bind(@NonNull View view) {
        // id is set before each lookup, so a missing f4 after V0 was found yields a message naming
        // f4, not V0.
        int id = R.id.V0;
        ImageView findChildViewById = (ImageView) ViewBindings.findChildViewById(view, id);
        if (findChildViewById != null) {
            id = R.id.f4;
            TextViewCustomFont findChildViewById2 = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
            if (findChildViewById2 != null) {
                id = R.id.g4;
                TextViewCustomFont findChildViewById3 = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                if (findChildViewById3 != null) {
                    return new ImageTextBinding2((ConstraintLayout) view, findChildViewById, findChildViewById2, findChildViewById3);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ImageTextBinding2 inflate(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup,
            boolean attachToParent
    ) {
        // Inflated without attaching so the parent only supplies layout params. When attachToParent is true it
        // is attached below, and viewGroup must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.image_text2, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind works on the inflated view, so it finds this layout's children and never searches
        // the rest of viewGroup.
        return bind(inflate);
    }
}
