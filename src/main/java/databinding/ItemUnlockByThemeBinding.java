/*
 * Holds the views of one unlock-by-theme row. inflate builds the layout, and bind stores the
 * container, icon and title it finds by id under the root. Callers either inflate a new row or
 * bind an existing root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norravo.ralvetra.R;

/**
 * Binds R.layout.item_unlock_by_theme (ItemUnLockByThemeView): the row's background container with
 * its icon and title.
 */
public final class ItemUnlockByThemeBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final LinearLayout container;
    @NonNull public final ImageView icon;
    @NonNull public final TextView title;

    private ItemUnlockByThemeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
            @NonNull ImageView icon, @NonNull TextView title) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent only supplies LayoutParams during inflation. The row is added to parent afterwards
     * only when attachToParent is true, which then needs a non-null parent.
     */
    @NonNull
    public static ItemUnlockByThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_unlock_by_theme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The cast needs a LinearLayout root; the three ids are looked up under it in the order of the
     * constructor's parameters.
     */
    @NonNull
    public static ItemUnlockByThemeBinding bind(@NonNull View rootView) {
        return new ItemUnlockByThemeBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.container),
                rootView.findViewById(R.id.icon),
                rootView.findViewById(R.id.title));
    }
}
