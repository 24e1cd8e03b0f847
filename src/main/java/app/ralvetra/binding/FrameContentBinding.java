/*
 * Binds a layout whose root is a FrameLayout holding seven views: two custom-font text views, two
 * plain text views, two image views and a LinearLayout. inflate turns R.layout.frame_content into
 * a view tree and hands it to bind, which resolves all seven ids in a fixed order. bind returns a
 * binding only when every view is found; otherwise it throws and names the first missing id.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class FrameContentBinding implements ViewBinding {
    /**
     * Root of the bound tree; bind casts the given view to FrameLayout when it builds the binding.
     */
    private final FrameLayout rootView;

    /**
     * Found by R.id.b0; every public view field here is non-null once bind returns.
     */
    public final TextViewCustomFont titleText;

    public final TextView primaryText;

    public final TextView secondaryText;

    public final ImageView imageOne;

    public final ImageView imageTwo;

    public final TextViewCustomFont actionText;

    /**
     * Found by R.id.A5, the same id PagerLayoutBinding uses for its pageText. There is no clash,
     * because each bind searches only below the root it is given.
     */
    public final LinearLayout contentContainer;

    private FrameContentBinding(
            FrameLayout rootView,
            TextViewCustomFont titleText,
            TextView primaryText,
            TextView secondaryText,
            ImageView imageOne,
            ImageView imageTwo,
            TextViewCustomFont actionText,
            LinearLayout contentContainer
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.actionText = actionText;
        this.contentContainer = contentContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FrameContentBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Using parent here only supplies layout params for the new root; nothing is attached to
        // parent on this call.
        View root = inflater.inflate(R.layout.frame_content, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FrameContentBinding bind(View rootView) {
        int id;
        // Lookups run in field order, b0 through A5, and each one writes its id before searching.
        // A break therefore reports the earliest view that is missing; if both U0 and g2 are
        // absent, only U0 is named.
        missingId:
        {
            id = R.id.b0;
            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.R0;
            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.U0;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            id = R.id.g2;
            ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = R.id.k2;
            ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            id = R.id.B4;
            TextViewCustomFont actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.A5;
            LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            // The root cast happens only after all seven lookups succeed, so a root that is not a
            // FrameLayout fails here with ClassCastException rather than a missing-view error.
            return new FrameContentBinding(
                    (FrameLayout) rootView,
                    titleText,
                    primaryText,
                    secondaryText,
                    imageOne,
                    imageTwo,
                    actionText,
                    contentContainer);
        }
        // id still holds the value from the lookup that broke out; its resource name is put into
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
