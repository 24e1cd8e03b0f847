/*
 * Wraps layout G0 in a binding with non-null references to seven descendant views, one of them a
 * CurvedTextView from the purchase package. inflate creates the tree and passes it to bind, which
 * looks up d, O, G0, g1, w4, K4 and s5 in order and constructs the binding only when all seven
 * exist. The root is held as a plain View and is never cast, so bind puts no class requirement on
 * the root beyond having children to search.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;
import com.norravo.ralvetra.purchase.CurvedTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CurvedTextBinding implements ViewBinding {
    @NonNull
    public final CurvedTextView curvedText;
    /**
     * Typed as plain View, so bind accepts whatever view class sits at s5 without a cast.
     */
    @NonNull
    public final View dividerView;
    @NonNull
    public final LinearLayout detailLayout;
    @NonNull
    public final TextViewCustomFont labelText;
    @NonNull
    private final View rootView;
    @NonNull
    public final TextViewCustomFont titleText;
    @NonNull
    public final TextViewCustomFont valueText;
    @NonNull
    public final ImageView iconImage;

    private CurvedTextBinding(@NonNull View rootView, @NonNull TextViewCustomFont titleText, @NonNull LinearLayout detailLayout, @NonNull TextViewCustomFont labelText, @NonNull TextViewCustomFont valueText, @NonNull ImageView iconImage, @NonNull CurvedTextView curvedText, @NonNull View dividerView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.detailLayout = detailLayout;
        this.labelText = labelText;
        this.valueText = valueText;
        this.iconImage = iconImage;
        this.curvedText = curvedText;
        this.dividerView = dividerView;
    }

    @NonNull
    public static CurvedTextBinding bind(@NonNull View view) {
        int id = R.id.d;
        TextViewCustomFont titleText = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = R.id.O;
            LinearLayout detailLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (detailLayout != null) {
                id = R.id.G0;
                TextViewCustomFont labelText = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                if (labelText != null) {
                    id = R.id.g1;
                    TextViewCustomFont valueText = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                    if (valueText != null) {
                        id = R.id.w4;
                        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (iconImage != null) {
                            id = R.id.K4;
                            // This cast requires the view at K4 to be a CurvedTextView or a
                            // subclass; otherwise it throws ClassCastException.
                            CurvedTextView curvedText = (CurvedTextView) ViewBindings.findChildViewById(view, id);
                            if (curvedText != null) {
                                id = R.id.s5;
                                View dividerView = ViewBindings.findChildViewById(view, id);
                                if (dividerView != null) {
                                    // view is passed on unchanged, matching the plain View type of
                                    // rootView and of getRoot.
                                    return new CurvedTextBinding(view, titleText, detailLayout, labelText, valueText, iconImage, curvedText, dividerView);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static CurvedTextBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false returns G0's root itself for bind. When attachToParent is true the
        // root is added by addView, which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.G0, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
