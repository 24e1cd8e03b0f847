/*
 * Gives typed access to the R.layout.m layout. inflate builds the tree and calls bind, which looks
 * up six required children by ID in a fixed order. Two of them are included layouts, so the view
 * found at each is passed to ItemFontPickerBinding.bind or IconGroupBinding.bind and the nested
 * binding is stored instead. A missing child ends the chain, and its resource name goes into a
 * NullPointerException.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

/**
 * View binding for the {@code R.layout.m} layout.
 */
public final class ThemeListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextViewCustomFont titleText;
    @NonNull
    public final FrameLayout frame;
    /**
     * Nested binding over the included view at R.id.w3; the footer below is the same for R.id.P3.
     */
    @NonNull
    public final ItemFontPickerBinding header;
    @NonNull
    public final IconGroupBinding footer;
    @NonNull
    public final RecyclerView list;

    private ThemeListBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout container,
            @NonNull TextViewCustomFont titleText, @NonNull FrameLayout frame,
            @NonNull ItemFontPickerBinding header, @NonNull IconGroupBinding footer,
            @NonNull RecyclerView list) {
        this.root = root;
        this.container = container;
        this.titleText = titleText;
        this.frame = frame;
        this.header = header;
        this.footer = footer;
        this.list = list;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ThemeListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false lets parent supply layout parameters
        // while the root itself is returned. The root is added to parent only when attachToParent
        // is set.
        View root = inflater.inflate(R.layout.m, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThemeListBinding bind(@NonNull View rootView) {
        // id follows the lookup in progress. For example, with container, titleText and frame
        // present but nothing at R.id.w3, the nested bindings are never built and id stays
        // R.id.w3.
        int id = R.id.s;
        LinearLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = R.id.y2;
            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = R.id.s3;
                FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
                if (frame != null) {
                    id = R.id.w3;
                    // Fetched as a plain View and then handed to ItemFontPickerBinding.bind, so
                    // the header's binding is built before the footer lookup starts.
                    View header = ViewBindings.findChildViewById(rootView, id);
                    if (header != null) {
                        ItemFontPickerBinding headerBinding = ItemFontPickerBinding.bind(header);
                        id = R.id.P3;
                        View footer = ViewBindings.findChildViewById(rootView, id);
                        if (footer != null) {
                            IconGroupBinding footerBinding = IconGroupBinding.bind(footer);
                            id = R.id.y5;
                            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
                            if (list != null) {
                                return new ThemeListBinding((ConstraintLayout) rootView,
                                        container,
                                        titleText,
                                        frame,
                                        headerBinding,
                                        footerBinding,
                                        list);
                            }
                        }
                    }
                }
            }
        }
        // Resolves the failed lookup's ID to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
