/*
 * Holds typed references to the views of the R.layout.icon_edit layout, so callers do not have to
 * look them up again. inflate creates the layout and hands its root to bind. bind looks up
 * thirteen child views in a fixed order and wraps one of them in a nested ContentCardBinding.
 * Every field is final and set once in the private constructor. An instance therefore exists only
 * when each lookup has succeeded; otherwise bind throws a NullPointerException that names the
 * first missing ID.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;
import com.norravo.ralvetra.icon_studio.view.icon_edit.IconEditView;

public final class IconEditBinding implements ViewBinding {
    /**
     * Root returned by getRoot. It is private while each child is public, and it is typed
     * ConstraintLayout because bind casts the root to that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCanvas;

    @NonNull
    public final Button buttonApply;

    @NonNull
    public final ImageView ivRotate;

    @NonNull
    public final ImageView ivFlip;

    @NonNull
    public final ImageView ivScale;

    @NonNull
    public final ImageView ivColor;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final FrameLayout frameCanvas;

    @NonNull
    public final IconEditView iconEditView;

    @NonNull
    public final EditText editText;

    @NonNull
    public final FrameLayout frameTools;

    @NonNull
    public final TextView textHint;

    /**
     * Stores the nested binding built from the view found under R.id.N4, not that raw view, so
     * callers reach its children through this object.
     */
    @NonNull
    public final ContentCardBinding panelOptions;

    private IconEditBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCanvas,
            @NonNull Button buttonApply, @NonNull ImageView ivRotate, @NonNull ImageView ivFlip,
            @NonNull ImageView ivScale, @NonNull ImageView ivColor, @NonNull ImageView ivDelete,
            @NonNull FrameLayout frameCanvas, @NonNull IconEditView iconEditView,
            @NonNull EditText editText, @NonNull FrameLayout frameTools,
            @NonNull TextView textHint, @NonNull ContentCardBinding panelOptions) {
        this.rootView = rootView;
        this.ivCanvas = ivCanvas;
        this.buttonApply = buttonApply;
        this.ivRotate = ivRotate;
        this.ivFlip = ivFlip;
        this.ivScale = ivScale;
        this.ivColor = ivColor;
        this.ivDelete = ivDelete;
        this.frameCanvas = frameCanvas;
        this.iconEditView = iconEditView;
        this.editText = editText;
        this.frameTools = frameTools;
        this.textHint = textHint;
        this.panelOptions = panelOptions;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so that parent only supplies layout parameters, then adds
     * the root to parent itself when attachToParent is true. In that case parent must be non-null,
     * because addView is called on it.
     */
    @NonNull
    public static IconEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.icon_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step writes its ID into id before searching, so when a lookup returns null the break
     * leaves id holding exactly that ID. For example, if R.id.u, R.id.P and R.id.U are found but
     * R.id.V is absent, the exception names R.id.V and none of the later views are searched.
     */
    @NonNull
    public static IconEditBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.u;
            ImageView ivCanvas = ViewBindings.findChildViewById(rootView, id);
            if (ivCanvas == null) {
                break missingId;
            }

            id = R.id.P;
            Button buttonApply = ViewBindings.findChildViewById(rootView, id);
            if (buttonApply == null) {
                break missingId;
            }

            id = R.id.U;
            ImageView ivRotate = ViewBindings.findChildViewById(rootView, id);
            if (ivRotate == null) {
                break missingId;
            }

            id = R.id.V;
            ImageView ivFlip = ViewBindings.findChildViewById(rootView, id);
            if (ivFlip == null) {
                break missingId;
            }

            id = R.id.W;
            ImageView ivScale = ViewBindings.findChildViewById(rootView, id);
            if (ivScale == null) {
                break missingId;
            }

            id = R.id.Y;
            ImageView ivColor = ViewBindings.findChildViewById(rootView, id);
            if (ivColor == null) {
                break missingId;
            }

            id = R.id.Z;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.a0;
            FrameLayout frameCanvas = ViewBindings.findChildViewById(rootView, id);
            if (frameCanvas == null) {
                break missingId;
            }

            id = R.id.i1;
            IconEditView iconEditView = ViewBindings.findChildViewById(rootView, id);
            if (iconEditView == null) {
                break missingId;
            }

            id = R.id.l1;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.Y2;
            FrameLayout frameTools = ViewBindings.findChildViewById(rootView, id);
            if (frameTools == null) {
                break missingId;
            }

            id = R.id.C4;
            TextView textHint = ViewBindings.findChildViewById(rootView, id);
            if (textHint == null) {
                break missingId;
            }

            id = R.id.N4;
            View panelOptions = ViewBindings.findChildViewById(rootView, id);
            if (panelOptions == null) {
                break missingId;
            }
            // The nested binding is built as soon as its view is found, with that included view
            // passed to it as the root, before the constructor call below.
            ContentCardBinding binding_panelOptions = ContentCardBinding.bind(panelOptions);

            // The cast requires rootView to be a ConstraintLayout. Any other root type throws
            // ClassCastException here even though every child was found.
            return new IconEditBinding((ConstraintLayout) rootView, ivCanvas, buttonApply, ivRotate,
                    ivFlip, ivScale, ivColor, ivDelete, frameCanvas, iconEditView, editText,
                    frameTools, textHint, binding_panelOptions);
        }
        // Reached only through a break. getResourceName turns the numeric ID into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
