/*
 * Binds one history chip's layout. inflate creates the views and bind checks that the icon and
 * label exist, in that order, before building the binding. If either is missing, bind fails with a
 * message naming the first id it could not find.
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

import com.alretra.dortanix.R;

/** Binds R.layout.item_history (a search history chip of HistoryFlowLayout): icon and label. */
public final class ItemHistoryBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView icon;
    @NonNull public final TextView label;

    private ItemHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
            @NonNull TextView label) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_history, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemHistoryBinding bind(@NonNull View rootView) {
        // id always holds the id of the last lookup, so a failed check names the view that was
        // missing. If icon is absent, the message names R.id.icon and label is never searched.
        int id = R.id.icon;
        ImageView icon = rootView.findViewById(id);
        if (icon != null) {
            id = R.id.label;
            TextView label = rootView.findViewById(id);
            if (label != null) {
                return new ItemHistoryBinding((LinearLayout) rootView, icon, label);
            }
        }
        // getResourceName turns the int id into its full resource name, of the form
        // package:id/name, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
