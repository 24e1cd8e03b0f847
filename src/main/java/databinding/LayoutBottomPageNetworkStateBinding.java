/*
 * Wraps an offline view that already exists. There is no inflate, so a caller inflates or includes
 * the layout and passes its root to bind, which finds the message text and the retry button by id.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.norravo.bottompagelib.R;

/** Binds R.layout.layout_bottom_page_network_state (the games portal's offline view): message and retry button. */
public final class LayoutBottomPageNetworkStateBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView messageView;
    @NonNull public final Button retryButton;

    private LayoutBottomPageNetworkStateBinding(@NonNull LinearLayout rootView, @NonNull TextView messageView,
            @NonNull Button retryButton) {
        this.rootView = rootView;
        this.messageView = messageView;
        this.retryButton = retryButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Throws ClassCastException when the root is not a LinearLayout; the binding keeps references
     * to views that belong to that root.
     */
    @NonNull
    public static LayoutBottomPageNetworkStateBinding bind(@NonNull View rootView) {
        return new LayoutBottomPageNetworkStateBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.network_state_message),
                rootView.findViewById(R.id.network_state_retry));
    }
}
