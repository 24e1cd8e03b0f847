/*
 * Gives the option dialog's fragment typed access to its views. inflate creates the layout and
 * passes its root to bind. bind looks up ten ids and hands the results to the constructor in a
 * fixed order: title, subtitle, custom container, three dividers, three options.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norravo.common.viewlib.R;
import com.norravo.common.viewlib.TextViewCustomFont;

/**
 * Binds R.layout.dialog_options (OptionDialogFragment): title, subtitle, a container for a custom
 * view, and three option rows each under a divider.
 */
public final class OptionDialogBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvSubtitle;
    @NonNull public final FrameLayout customContainer;
    @NonNull public final View divider1;
    @NonNull public final View divider2;
    @NonNull public final View divider3;
    @NonNull public final TextViewCustomFont option1;
    @NonNull public final TextViewCustomFont option2;
    @NonNull public final TextViewCustomFont option3;

    /**
     * Parameter order matters because bind passes its lookups by position. All three dividers
     * share type View and all three options share TextViewCustomFont, so swapping two of them
     * still compiles but binds the wrong views.
     */
    private OptionDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
            @NonNull TextView tvSubtitle, @NonNull FrameLayout customContainer, @NonNull View divider1,
            @NonNull View divider2, @NonNull View divider3, @NonNull TextViewCustomFont option1,
            @NonNull TextViewCustomFont option2, @NonNull TextViewCustomFont option3) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.customContainer = customContainer;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The parent supplies LayoutParams for the root while inflating. Attaching happens separately
     * via addView, so the binding always wraps the dialog's root rather than the parent.
     * attachToParent true needs a non-null parent.
     */
    @NonNull
    public static OptionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout; the option and divider ids are looked up under it by
     * number, 1 to 3.
     */
    @NonNull
    public static OptionDialogBinding bind(@NonNull View rootView) {
        return new OptionDialogBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.option_dialog_title),
                rootView.findViewById(R.id.option_dialog_subtitle),
                rootView.findViewById(R.id.option_dialog_custom),
                rootView.findViewById(R.id.option_dialog_divider1),
                rootView.findViewById(R.id.option_dialog_divider2),
                rootView.findViewById(R.id.option_dialog_divider3),
                rootView.findViewById(R.id.option_dialog_option1),
                rootView.findViewById(R.id.option_dialog_option2),
                rootView.findViewById(R.id.option_dialog_option3));
    }
}
