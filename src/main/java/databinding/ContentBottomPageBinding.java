/*
 * Wraps the games portal header layout in a view binding. inflate creates the views from the
 * layout and hands the root to bind. bind looks up the two game lists, the ad frame and the
 * category list by id and keeps them as final fields. Callers either inflate a new root or bind
 * one they already have.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norravo.bottompagelib.R;

/**
 * Binds R.layout.content_bottom_page (the header row of the games portal's list): the new games,
 * the most played games, the native ad frame and the category strip.
 */
public final class ContentBottomPageBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final RecyclerView newGamesList;
    @NonNull public final RecyclerView gamesList;
    @NonNull public final FrameLayout nativeAdFrame;
    @NonNull public final RecyclerView categoryList;

    private ContentBottomPageBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView newGamesList,
            @NonNull RecyclerView gamesList, @NonNull FrameLayout nativeAdFrame, @NonNull RecyclerView categoryList) {
        this.rootView = rootView;
        this.newGamesList = newGamesList;
        this.gamesList = gamesList;
        this.nativeAdFrame = nativeAdFrame;
        this.categoryList = categoryList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root is inflated against parent so its layout_ attributes become LayoutParams of that
     * parent type. Attaching is left to addView, so the returned binding always wraps the inflated
     * root. With attachToParent true, parent must not be null.
     */
    @NonNull
    public static ContentBottomPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.content_bottom_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentBottomPageBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout or the cast throws ClassCastException; each view is
        // found by id anywhere under the root.
        return new ContentBottomPageBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.bottom_page_new_games_list),
                rootView.findViewById(R.id.bottom_page_games_list),
                rootView.findViewById(R.id.bottom_page_native_ad_frame),
                rootView.findViewById(R.id.bottom_page_category_list));
    }
}
