/*
 * Binds a layout with a LinearLayout root that holds a list and a title text. inflate builds
 * R.layout.J0 and passes the root to bind. bind looks up the list first and the title second. So
 * when both are missing, the exception names R.id.U3, the same id ScrollListBinding uses for its
 * list.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class ListTitleBinding implements ViewBinding {
    private final LinearLayout root;

    public final RecyclerView list;

    public final TextViewCustomFont title;

    private ListTitleBinding(LinearLayout root, RecyclerView list, TextViewCustomFont title) {
        this.root = root;
        this.list = list;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ListTitleBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching returns the layout's root rather than parent; addView then
        // attaches it only on request.
        View root = inflater.inflate(R.layout.J0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListTitleBinding bind(View rootView) {
        int id;
        // The block is left on the first null lookup; reaching its end means both views were
        // found.
        missingId: {
            id = R.id.U3;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.K4;
            TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new ListTitleBinding((LinearLayout) rootView, list, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
