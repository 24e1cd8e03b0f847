/*
 * Holds the bottom page's views, each found once by id. Both inflate overloads end in bind, which
 * casts the root to FrameLayout, looks up the children and builds the nested network-state binding
 * from its included view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.norravo.bottompagelib.R;

/**
 * Binds R.layout.activity_bottom_page (BottomPageActivity): search and policy buttons, the
 * pull-to-refresh list of games, the loading view, the offline view and the banner frame.
 */
public final class ActivityBottomPageBinding implements ViewBinding {
    /**
     * This field stays private, and getRoot exposes it, for example to setContentView.
     */
    @NonNull private final FrameLayout rootView;
    @NonNull public final ImageView searchButton;
    @NonNull public final ImageView policyButton;
    @NonNull public final SwipeRefreshLayout swipeRefresh;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final ProgressBar loadingView;
    /**
     * A nested binding built from the included view, so that view's own children are reached
     * through this field.
     */
    @NonNull public final LayoutBottomPageNetworkStateBinding networkState;
    @NonNull public final FrameLayout bannerAdFrame;

    private ActivityBottomPageBinding(@NonNull FrameLayout rootView, @NonNull ImageView searchButton,
            @NonNull ImageView policyButton, @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull RecyclerView recyclerView, @NonNull ProgressBar loadingView,
            @NonNull LayoutBottomPageNetworkStateBinding networkState, @NonNull FrameLayout bannerAdFrame) {
        this.rootView = rootView;
        this.searchButton = searchButton;
        this.policyButton = policyButton;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
        this.loadingView = loadingView;
        this.networkState = networkState;
        this.bannerAdFrame = bannerAdFrame;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBottomPageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBottomPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached so that a given parent can still supply layout params
        // from the root's layout_ attributes; it is attached below only when asked.
        View root = inflater.inflate(R.layout.activity_bottom_page, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBottomPageBinding bind(@NonNull View rootView) {
        // The layout root must be a FrameLayout for this cast. Each id is searched only inside
        // rootView's subtree.
        return new ActivityBottomPageBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.bottom_page_search_button),
                rootView.findViewById(R.id.bottom_page_policy_button),
                rootView.findViewById(R.id.bottom_page_swipe_refresh),
                rootView.findViewById(R.id.bottom_page_recycler_view),
                rootView.findViewById(R.id.bottom_page_loading_view),
                LayoutBottomPageNetworkStateBinding.bind(rootView.findViewById(R.id.bottom_page_network_state)),
                rootView.findViewById(R.id.bottom_page_banner_ad_frame));
    }
}
