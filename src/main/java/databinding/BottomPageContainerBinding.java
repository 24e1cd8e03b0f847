package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alretra.dortanix.R;
import com.android.launcher3.bottompage.BottomPageContainerView;

/**
 * Views of layout/bottom_page.xml as the bottom page itself binds them: the header that takes the
 * bottom inset and the frame that slides with the page.
 */
public final class BottomPageContainerBinding implements ViewBinding {
    private final BottomPageContainerView rootView;
    public final LinearLayout header;
    public final LinearLayout frame;

    private BottomPageContainerBinding(BottomPageContainerView root) {
        rootView = root;
        header = root.findViewById(R.id.header);
        frame = root.findViewById(R.id.frame);
    }

    @NonNull
    public static BottomPageContainerBinding bind(@NonNull BottomPageContainerView root) {
        return new BottomPageContainerBinding(root);
    }

    @Override
    @NonNull
    public BottomPageContainerView getRoot() {
        return rootView;
    }
}
