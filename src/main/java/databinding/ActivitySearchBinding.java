/*
 * Holds the search page's views, each found once by id under a LinearLayout root. Both inflate
 * overloads inflate without attaching and end in bind, which looks up the eight children and hands
 * them to the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norravo.bottompagelib.R;
import com.norravo.bottompagelib.view.ExtendedEditText;

/**
 * Binds R.layout.activity_bottom_page_search (the games portal's SearchActivity): back button,
 * query field, result list with its empty view, the history (suggestion) list and the banner frame.
 */
public final class ActivitySearchBinding implements ViewBinding {
    /**
     * This field stays private, and getRoot exposes it, for example to setContentView.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView backButton;
    /**
     * The query field in the layout must be the library's ExtendedEditText for this field's type
     * to hold.
     */
    @NonNull public final ExtendedEditText searchEditText;
    @NonNull public final RecyclerView searchResultList;
    @NonNull public final TextView searchEmptyView;
    @NonNull public final LinearLayout suggestionContainer;
    @NonNull public final TextView suggestionEmptyView;
    @NonNull public final RecyclerView suggestionList;
    @NonNull public final FrameLayout bannerAdFrame;

    private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
            @NonNull ExtendedEditText searchEditText, @NonNull RecyclerView searchResultList,
            @NonNull TextView searchEmptyView, @NonNull LinearLayout suggestionContainer,
            @NonNull TextView suggestionEmptyView, @NonNull RecyclerView suggestionList,
            @NonNull FrameLayout bannerAdFrame) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.searchEditText = searchEditText;
        this.searchResultList = searchResultList;
        this.searchEmptyView = searchEmptyView;
        this.suggestionContainer = suggestionContainer;
        this.suggestionEmptyView = suggestionEmptyView;
        this.suggestionList = suggestionList;
        this.bannerAdFrame = bannerAdFrame;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached so that a given parent can still supply layout params;
        // it is attached below only when asked.
        View root = inflater.inflate(R.layout.activity_bottom_page_search, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchBinding bind(@NonNull View rootView) {
        // The layout root must be a LinearLayout for this cast. Each id is searched only inside
        // rootView's subtree, and the order of the lookups matches the constructor's parameters.
        return new ActivitySearchBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.bottom_page_search_back),
                rootView.findViewById(R.id.bottom_page_search_edit_text),
                rootView.findViewById(R.id.bottom_page_search_result_list),
                rootView.findViewById(R.id.bottom_page_search_empty_view),
                rootView.findViewById(R.id.bottom_page_suggestion_container),
                rootView.findViewById(R.id.bottom_page_suggestion_empty_view),
                rootView.findViewById(R.id.bottom_page_suggestion_list),
                rootView.findViewById(R.id.bottom_page_search_banner_ad_frame));
    }
}
