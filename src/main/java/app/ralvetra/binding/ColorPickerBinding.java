/*
 * Wraps an already inflated color picker layout whose root is a ColorPickerLayout. It exposes
 * twelve swatch views and one preview image as final fields. Only bind is offered, so the caller
 * supplies the view tree. bind looks up the thirteen children in order, from R.id.m0 through
 * R.id.z0 and then R.id.M0. It stops at the first one missing and throws with that id's resource
 * name.
 */
package app.ralvetra.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;
import com.norravo.ralvetra.view.colorpicker.ColorPickerLayout;

public final class ColorPickerBinding implements ViewBinding {
    private final ColorPickerLayout root;

    /**
     * The swatches are typed as plain View, so callers reach only View methods through them.
     * colorSwatchN is whatever view the Nth lookup in bind returned.
     */
    public final View colorSwatch1;
    public final View colorSwatch2;
    public final View colorSwatch3;
    public final View colorSwatch4;
    public final View colorSwatch5;
    public final View colorSwatch6;
    public final View colorSwatch7;
    public final View colorSwatch8;
    public final View colorSwatch9;
    public final View colorSwatch10;
    public final View colorSwatch11;
    public final View colorSwatch12;

    /**
     * Looked up last, so it is only searched for after every swatch has been found.
     */
    public final ImageView preview;
    private ColorPickerBinding(ColorPickerLayout root, View colorSwatch1, View colorSwatch2,
                               View colorSwatch3, View colorSwatch4, View colorSwatch5,
                               View colorSwatch6, View colorSwatch7, View colorSwatch8,
                               View colorSwatch9, View colorSwatch10, View colorSwatch11,
                               View colorSwatch12, ImageView preview) {
        this.root = root;
        this.colorSwatch1 = colorSwatch1;
        this.colorSwatch2 = colorSwatch2;
        this.colorSwatch3 = colorSwatch3;
        this.colorSwatch4 = colorSwatch4;
        this.colorSwatch5 = colorSwatch5;
        this.colorSwatch6 = colorSwatch6;
        this.colorSwatch7 = colorSwatch7;
        this.colorSwatch8 = colorSwatch8;
        this.colorSwatch9 = colorSwatch9;
        this.colorSwatch10 = colorSwatch10;
        this.colorSwatch11 = colorSwatch11;
        this.colorSwatch12 = colorSwatch12;
        this.preview = preview;
    }

    @Override
    public ColorPickerLayout getRoot() {
        return root;
    }

    /**
     * Takes a view the caller has already inflated or found. It must be a ColorPickerLayout for
     * the final cast to succeed, and must contain all thirteen ids below it.
     */
    public static ColorPickerBinding bind(View rootView) {
        int id;
        // id is overwritten before every lookup, so a break leaves it at the failing id. If the
        // first five swatches resolve but the sixth does not, id is R.id.r0 and the seven later
        // lookups never run.
        missingId: {
            id = R.id.m0;
            View colorSwatch1 = ViewBindings.findChildViewById(rootView, id);
            if (colorSwatch1 == null) {
                break missingId;
            }

            id = R.id.n0;
            View colorSwatch2 = ViewBindings.findChildViewById(rootView, id);
            if (colorSwatch2 == null) {
                break missingId;
            }

            id = R.id.o0;
            View colorSwatch3 = ViewBindings.findChildViewById(rootView, id);
            if (colorSwatch3 == null) {
                break missingId;
            }

            id = R.id.p0;
            View colorSwatch4 = ViewBindings.findChildViewById(rootView, id);
            if (colorSwatch4 == null) {
                break missingId;
            }

            id = R.id.q0;
            View colorSwatch5 = ViewBindings.findChildViewById(rootView, id);
            if (colorSwatch5 == null) {
                break missingId;
            }

            id = R.id.r0;
            View colorSwatch6 = ViewBindings.findChildViewById(rootView, id);
            if (colorSwatch6 == null) {
                break missingId;
            }

            id = R.id.s0;
            View colorSwatch7 = ViewBindings.findChildViewById(rootView, id);
            if (colorSwatch7 == null) {
                break missingId;
            }

            id = R.id.t0;
            View colorSwatch8 = ViewBindings.findChildViewById(rootView, id);
            if (colorSwatch8 == null) {
                break missingId;
            }

            id = R.id.u0;
            View colorSwatch9 = ViewBindings.findChildViewById(rootView, id);
            if (colorSwatch9 == null) {
                break missingId;
            }

            id = R.id.v0;
            View colorSwatch10 = ViewBindings.findChildViewById(rootView, id);
            if (colorSwatch10 == null) {
                break missingId;
            }

            id = R.id.w0;
            View colorSwatch11 = ViewBindings.findChildViewById(rootView, id);
            if (colorSwatch11 == null) {
                break missingId;
            }

            id = R.id.z0;
            View colorSwatch12 = ViewBindings.findChildViewById(rootView, id);
            if (colorSwatch12 == null) {
                break missingId;
            }

            id = R.id.M0;
            ImageView preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }

            // Argument order matches the constructor's parameter order. The swatches all share the
            // View type, so swapping two of them here would still compile.
            return new ColorPickerBinding((ColorPickerLayout) rootView, colorSwatch1, colorSwatch2,
                    colorSwatch3, colorSwatch4, colorSwatch5, colorSwatch6,
                    colorSwatch7, colorSwatch8, colorSwatch9, colorSwatch10, colorSwatch11, colorSwatch12, preview);
        }
        // Reached only after a break. getResourceName turns the int id into its full resource name
        // for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
