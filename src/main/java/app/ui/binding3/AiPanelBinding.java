/*
 * View-binding holder for an AI panel layout: a ConstraintLayout root with seven required
 * children, namely a container, a separator, an icon, a message list, a send icon and two text
 * views. inflate inflates detached, optionally attaches, and delegates to bind. bind checks the
 * children in a fixed order and either returns a fully populated holder or throws for the first
 * one it cannot find.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class AiPanelBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final LinearLayout container;

    /**
     * Held as a plain View since bind does not cast it.
     */
    public final View separator;

    public final ImageView icon;

    public final RecyclerView messageList;

    /**
     * Uses R.id.u3, the id that AiHistoryBinding binds as its close icon. Each binding resolves it
     * only inside its own layout.
     */
    public final ImageView sendIcon;

    public final TextViewCustomFont titleText;

    /**
     * Uses R.id.V3, which AiHistoryBinding binds as its footer text.
     */
    public final TextViewCustomFont subtitleText;

    private AiPanelBinding(ConstraintLayout rootLayout, LinearLayout container, View separator, ImageView icon, RecyclerView messageList, ImageView sendIcon, TextViewCustomFont titleText, TextViewCustomFont subtitleText) {
        this.rootLayout = rootLayout;
        this.container = container;
        this.separator = separator;
        this.icon = icon;
        this.messageList = messageList;
        this.sendIcon = sendIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    public static AiPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so bind receives the panel's own root. attachToParent true
        // requires a non-null parent, or addView throws.
        View root = inflater.inflate(R.layout.ai_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AiPanelBinding bind(View rootView) {
        // Order is container, separator, icon, message list, send icon, title, subtitle. id is
        // updated before each lookup so a failure reports the right view.
        int id = R.id.F;
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = R.id.Z;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator != null) {
                id = R.id.l1;
                ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (icon != null) {
                    id = R.id.q2;
                    RecyclerView messageList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (messageList != null) {
                        id = R.id.u3;
                        ImageView sendIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (sendIcon != null) {
                            id = R.id.P3;
                            TextViewCustomFont titleText = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
                            if (titleText != null) {
                                id = R.id.V3;
                                TextViewCustomFont subtitleText = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
                                if (subtitleText != null) {
                                    // The root is cast without a check, so the layout root must be
                                    // a ConstraintLayout.
                                    return new AiPanelBinding((ConstraintLayout) rootView, container, separator, icon, messageList, sendIcon, titleText, subtitleText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if every view but the subtitle is present, id is still R.id.V3 and its resource
        // name ends up in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
