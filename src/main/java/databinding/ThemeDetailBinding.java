/*
 * Gives the theme detail screen typed access to its views. inflate builds the layout without a
 * parent, and the constructor resolves every view once by id. The error and loading blocks are
 * wrapped in their own bindings, so their inner views are reached through errorLayout and
 * progressItem.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.ralvetra.R;
import com.norravo.ralvetra.databinding.LayoutNoItemWallpaperBinding;
import com.norravo.ralvetra.databinding.ThemeLoadingLayoutBinding;

/**
 * Binds R.layout.theme_detail (the store's detail screens, phase2.detail.BaseDetailActivity): back,
 * title, edit, the preview list, the loading and error blocks, the apply button, the user's coins
 * and the success animation.
 */
public final class ThemeDetailBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    /**
     * Typed as View, so the back control can be any view type in the layout.
     */
    @NonNull public final View btnBack;
    @NonNull public final TextView label;
    @NonNull public final View btnEdit;
    @NonNull public final RecyclerView rvPreview;
    @NonNull public final FrameLayout noItemContainer;
    @NonNull public final LayoutNoItemWallpaperBinding errorLayout;
    @NonNull public final ThemeLoadingLayoutBinding progressItem;
    @NonNull public final TextView apply;
    @NonNull public final TextView ownerCoin;
    @NonNull public final LottieAnimationView successAnim;

    private ThemeDetailBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        btnBack = rootView.findViewById(R.id.btn_back);
        label = rootView.findViewById(R.id.label);
        btnEdit = rootView.findViewById(R.id.btn_edit);
        rvPreview = rootView.findViewById(R.id.rv_preview);
        noItemContainer = rootView.findViewById(R.id.no_item_container);
        // The view with id error_layout becomes the root of a LayoutNoItemWallpaperBinding, and
        // progress_item becomes the root of a ThemeLoadingLayoutBinding. Both are bound as soon as
        // this binding is built.
        errorLayout = LayoutNoItemWallpaperBinding.bind(rootView.findViewById(R.id.error_layout));
        progressItem = ThemeLoadingLayoutBinding.bind(rootView.findViewById(R.id.progress_item));
        apply = rootView.findViewById(R.id.apply);
        ownerCoin = rootView.findViewById(R.id.owner_coin);
        successAnim = rootView.findViewById(R.id.success_anim);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root's layout_ attributes are not turned into LayoutParams here.
     * The caller attaches the root, for example as the activity content.
     */
    @NonNull
    public static ThemeDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return new ThemeDetailBinding((ConstraintLayout) inflater.inflate(R.layout.theme_detail, null, false));
    }
}
