/*
 * Gives non-null typed access to six children of layout F0, whose root is a FrameLayout: two
 * LinearLayouts, two ImageViews and two TextViewCustomFont views. inflate creates the tree and
 * passes it to bind. bind resolves B2, C2, o3, u4, k5 and l5 in that order and constructs the
 * binding only if every one of them exists.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameImageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout leftLayout;
    @NonNull
    public final LinearLayout rightLayout;
    @NonNull
    public final ImageView iconOne;
    @NonNull
    public final TextViewCustomFont textOne;
    @NonNull
    public final ImageView iconTwo;
    @NonNull
    public final TextViewCustomFont textTwo;
    /**
     * Exposed only through getRoot, and typed FrameLayout to match the root cast in bind.
     */
    @NonNull
    private final FrameLayout rootView;

    private FrameImageBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout leftLayout, @NonNull LinearLayout rightLayout, @NonNull ImageView iconOne, @NonNull TextViewCustomFont textOne, @NonNull ImageView iconTwo, @NonNull TextViewCustomFont textTwo) {
        this.rootView = rootView;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.iconOne = iconOne;
        this.textOne = textOne;
        this.iconTwo = iconTwo;
        this.textTwo = textTwo;
    }

    @NonNull
    public static FrameImageBinding bind(@NonNull View view) {
        int id = R.id.B2;
        LinearLayout leftLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (leftLayout != null) {
            id = R.id.C2;
            LinearLayout rightLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (rightLayout != null) {
                id = R.id.o3;
                ImageView iconOne = (ImageView) ViewBindings.findChildViewById(view, id);
                if (iconOne != null) {
                    id = R.id.u4;
                    TextViewCustomFont textOne = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                    if (textOne != null) {
                        id = R.id.k5;
                        ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (iconTwo != null) {
                            id = R.id.l5;
                            TextViewCustomFont textTwo = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                            if (textTwo != null) {
                                // The root cast to FrameLayout runs only after all six children
                                // were found, and it throws ClassCastException for any other root
                                // type.
                                return new FrameImageBinding((FrameLayout) view, leftLayout, rightLayout, iconOne, textOne, iconTwo, textTwo);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FrameImageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false keeps the returned view as F0's root so bind can cast it. Attaching,
        // if requested, is done by addView on a viewGroup that must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.F0, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
