/*
 * Binds the R.layout.s item tree: a ConstraintLayout root with a check box, three LinearLayouts,
 * four image views, a markdown text view, a text view and one nested sub-layout. bind resolves the
 * children by id in a fixed order, wraps the nested sub-layout in a ButtonCardBinding and passes
 * everything to the private constructor. inflate produces the detached view and funnels it into
 * bind.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;
import com.elsanor.common.ai_lib.markdown.MarkdownTextView;

public final class MarkdownItemBinding2 implements ViewBinding {
    public final ImageView avatarImage;
    public final CheckBox checkBox;
    /**
     * Unlike the other fields, this is a binding, not a view. bind finds the plain view at
     * R.id.M1, hands it to ButtonCardBinding.bind and keeps the result here.
     */
    public final ButtonCardBinding contentBinding;
    public final LinearLayout footerLayout;
    public final LinearLayout headerLayout;
    public final ImageView iconImage;
    public final ImageView leftImage;
    public final MarkdownTextView markdownView;
    public final ImageView rightImage;
    /**
     * Exposed via getRoot and the same object as the view given to bind, so every other view field
     * was found inside it.
     */
    private final ConstraintLayout rootView;
    public final TextViewCustomFont textView;
    public final LinearLayout topLayout;

    /**
     * Argument order follows bind: K, w0, N0, V0, W0, X0, E1, z1, M1, e4, g4. So E1 fills
     * headerLayout, z1 fills footerLayout, N0 leftImage, V0 rightImage, W0 avatarImage and X0
     * iconImage.
     */
    private MarkdownItemBinding2(ConstraintLayout constraintLayout, CheckBox checkBox, LinearLayout linearLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, LinearLayout linearLayout2, LinearLayout linearLayout3, ButtonCardBinding buttonCardBinding, MarkdownTextView markdownTextView, TextViewCustomFont textViewCustomFont) {
        this.rootView = constraintLayout;
        this.checkBox = checkBox;
        this.topLayout = linearLayout;
        this.leftImage = imageView;
        this.rightImage = imageView2;
        this.avatarImage = imageView3;
        this.iconImage = imageView4;
        this.headerLayout = linearLayout2;
        this.footerLayout = linearLayout3;
        this.contentBinding = buttonCardBinding;
        this.markdownView = markdownTextView;
        this.textView = textViewCustomFont;
    }

    /**
     * Each lookup sets i before searching, and a null stops the chain, so the exception names the
     * first missing id. If R.id.E1 is absent, i is E1 and the lookups from z1 onward are skipped.
     */
    public static MarkdownItemBinding2 bind(View view) {
        int i = R.id.K;
        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, i);
        if (checkBox != null) {
            i = R.id.w0;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout != null) {
                i = R.id.N0;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView != null) {
                    i = R.id.V0;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (imageView2 != null) {
                        i = R.id.W0;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                        if (imageView3 != null) {
                            i = R.id.X0;
                            ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, i);
                            if (imageView4 != null) {
                                i = R.id.E1;
                                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                if (linearLayout2 != null) {
                                    i = R.id.z1;
                                    LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                    if (linearLayout3 != null) {
                                        i = R.id.M1;
                                        // Fetched as a plain View with no cast. The null check
                                        // here only confirms the view exists before it is handed
                                        // to ButtonCardBinding.bind.
                                        View contentView = ViewBindings.findChildViewById(view, i);
                                        if (contentView != null) {
                                            ButtonCardBinding bind = ButtonCardBinding.bind(contentView);
                                            // i moves to R.id.e4 only after the nested bind
                                            // returns. An exception thrown by that nested call
                                            // therefore leaves this method directly rather than
                                            // through the missing-view message below.
                                            i = R.id.e4;
                                            MarkdownTextView markdownTextView = (MarkdownTextView) ViewBindings.findChildViewById(view, i);
                                            if (markdownTextView != null) {
                                                i = R.id.g4;
                                                TextViewCustomFont textViewCustomFont = (TextViewCustomFont) ViewBindings.findChildViewById(view, i);
                                                if (textViewCustomFont != null) {
                                                    // The root cast requires a ConstraintLayout; any
                                                    // other root gives ClassCastException rather than
                                                    // the missing-view message.
                                                    return new MarkdownItemBinding2((ConstraintLayout) view, checkBox, linearLayout, imageView, imageView2, imageView3, imageView4, linearLayout2, linearLayout3, bind, markdownTextView, textViewCustomFont);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static MarkdownItemBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false keeps the inflated view as the bound root. With attachToParent true, viewGroup
        // must be non-null.
        View inflate = layoutInflater.inflate(R.layout.s, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
