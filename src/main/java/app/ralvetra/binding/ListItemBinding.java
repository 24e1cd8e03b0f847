/*
 * Binds a list-item layout whose root is kept as a plain View, together with four custom-font text
 * views, two LinearLayouts and an image view. inflate builds R.layout.t and passes it to bind,
 * which resolves seven ids in field order. bind either returns with every view set or throws,
 * naming the first id it could not find.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class ListItemBinding implements ViewBinding {
    /**
     * Declared as View, not a layout subclass, so bind stores the given root without any cast and
     * accepts any root type; getRoot returns View as well.
     */
    private final View rootView;

    public final TextViewCustomFont titleText;

    /**
     * Found by R.id.D1; like every public field here, it is non-null once bind returns.
     */
    public final LinearLayout container;

    public final ImageView iconView;

    public final TextViewCustomFont labelOne;

    public final TextViewCustomFont labelTwo;

    /**
     * Found by R.id.m5; footerText, found by R.id.n5, is searched separately under the root, so
     * bind does not check that one lies inside the other.
     */
    public final LinearLayout footerContainer;

    public final TextViewCustomFont footerText;

    private ListItemBinding(
            View rootView,
            TextViewCustomFont titleText,
            LinearLayout container,
            ImageView iconView,
            TextViewCustomFont labelOne,
            TextViewCustomFont labelTwo,
            LinearLayout footerContainer,
            TextViewCustomFont footerText
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.container = container;
        this.iconView = iconView;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.footerContainer = footerContainer;
        this.footerText = footerText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ListItemBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent with attachToRoot false gives the root layout params taken from parent
        // without attaching it.
        View root = inflater.inflate(R.layout.t, parent, false);
        // A true flag requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemBinding bind(View rootView) {
        int id;
        // Order of lookup: F0, D1, i2, K4, R4, m5, n5. id is updated before each search, so the
        // first null stops binding and that id appears in the message; for example, a missing R4
        // is reported even if m5 is also gone.
        missingId:
        {
            id = R.id.F0;
            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.D1;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.i2;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.K4;
            TextViewCustomFont labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.R4;
            TextViewCustomFont labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = R.id.m5;
            LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
            if (footerContainer == null) {
                break missingId;
            }

            id = R.id.n5;
            TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The root is passed through as is; unlike the other bindings here, a root that is not
            // a ViewGroup causes no ClassCastException.
            return new ListItemBinding(
                    rootView,
                    titleText,
                    container,
                    iconView,
                    labelOne,
                    labelTwo,
                    footerContainer,
                    footerText);
        }
        // Reached only by a break, with id naming the failed lookup; it is turned into a resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
