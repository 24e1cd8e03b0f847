/*
 * Binds the views of the start_page_switch layout to typed fields, with the root LinearLayout
 * returned by getRoot. bind looks up the title, subtitle, icon and IOSSwitchView children by id in
 * that order and builds the binding only when all of them are present. The inflate overloads
 * inflate without attaching, optionally add the view to a parent, and then call bind.
 */
package app.startpage.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norravo.common.startpage.R;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.view.IOSSwitchView;

/**
 * View binding for layout R.layout.start_page_switch, a row holding text, an icon and a switch. All four children
 * are required.
 */
public final class StartPageSwitchBinding implements ViewBinding {
    public final ImageView iconImage;
    public final TextViewCustomFont subtitleText;
    public final TextViewCustomFont titleText;
    public final IOSSwitchView switchView;
    private final LinearLayout rootLayout;

    private StartPageSwitchBinding(LinearLayout root, TextViewCustomFont titleText,
            TextViewCustomFont subtitleText, ImageView iconImage,
            IOSSwitchView switchView) {
        this.rootLayout = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.switchView = switchView;
    }

    public static StartPageSwitchBinding bind(View view) {
        // id tracks the lookup in progress, so the exception names the first child not found. If
        // R.id.u is missing, the message uses R.id.u.
        int id = R.id.c;
        TextViewCustomFont titleText = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = R.id.q;
            TextViewCustomFont subtitleText = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
            if (subtitleText != null) {
                id = R.id.u;
                ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
                if (iconImage != null) {
                    id = R.id.n0;
                    IOSSwitchView switchView = (IOSSwitchView) ViewBindings.findChildViewById(view, id);
                    if (switchView != null) {
                        // The root is cast, so the layout root must be a LinearLayout or a
                        // ClassCastException follows.
                        return new StartPageSwitchBinding((LinearLayout) view, titleText,
                                subtitleText, iconImage, switchView);
                    }
                }
            }
        }
        // Reached only after a null lookup.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static StartPageSwitchBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static StartPageSwitchBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached so that bind gets the layout root. Attaching is a separate addView
        // that needs a non-null viewGroup.
        View view = layoutInflater.inflate(R.layout.start_page_switch, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
