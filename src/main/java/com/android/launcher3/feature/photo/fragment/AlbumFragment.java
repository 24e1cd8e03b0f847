/*
 * Album screen of the photo picker. It shows the albums published by the activity-scoped
 * PhotoSelectViewModel and turns a tap into selectAlbum on that shared model. onCreateView fetches
 * the view model and sets up the grid, and onViewCreated starts observing albums. When the list is
 * empty, it tells an empty gallery apart from a missing read permission and shows an access button
 * for the latter. That button either asks for the permission or, when a rationale is due, shows a
 * tip and rechecks on the next resume.
 */
package com.android.launcher3.feature.photo.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.searchmodel.image_search.GallerySyncManager;

import com.android.launcher3.R;
import com.android.launcher3.Utilities;
import com.android.launcher3.feature.photo.PhotoSelectViewModel;
import com.android.launcher3.feature.photo.adapters.AlbumAdapter;
import com.android.launcher3.feature.photo.model.ItemAlbum;
import com.quaravex.eventlog.lib.common.EventScreen;

import java.util.List;
import java.util.Optional;

public class AlbumFragment extends Fragment implements EventScreen {
    private PhotoSelectViewModel mViewModel;

    private RecyclerView mRecyclerView;
    private AlbumAdapter mAdapter;
    private TextView mEmptyText;
    private TextView mNoPermission;
    private TextView mAccessButton;

    /**
     * Set when the tip is shown instead of a permission request, so that onResume reloads albums
     * once after the user leaves and returns.
     */
    private boolean mReloadOnResume = false;

    /**
     * Registered in a field initializer because activity-result launchers must be registered
     * before the fragment is created.
     */
    private final ActivityResultLauncher<String> mRequestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onPermissionResult);

    private void bindViews(View rootView) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        mRecyclerView = rootView.findViewById(R.id.photo_recycler);
        mEmptyText = rootView.findViewById(R.id.photo_empty_text);
        mAccessButton = rootView.findViewById(R.id.photo_access_button);
        mNoPermission = rootView.findViewById(R.id.photo_no_permission);

        int windowWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The view model's content width is used when it has a value; before that, the full
        // display width is the fallback.
        int width = mViewModel.getContentWidth().getValue() != null
                ? mViewModel.getContentWidth().getValue()
                : windowWidth;
        mAdapter = new AlbumAdapter(getContext(), this::onAlbumClicked, width);

        boolean isLandscape = getResources().getBoolean(R.bool.photo_is_landscape);
        boolean isLargeScreen = getResources().getBoolean(R.bool.photo_is_large_screen);
        // Large screens get 5 columns; otherwise landscape gets 4 and portrait 3.
        int columnCount = isLargeScreen ? 5 : (isLandscape ? 4 : 3);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), columnCount);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Later width changes are passed to the adapter, and the observer is tied to the view's
        // lifecycle.
        mViewModel.getContentWidth().observe(getViewLifecycleOwner(), this::updateContentWidth);
        mAccessButton.setOnClickListener(view -> showAccessTip(rootView, view));
    }

    private void observeAlbums() {
        mViewModel.getAlbum().observe(getViewLifecycleOwner(), this::onAlbumsLoaded);
    }

    private void updateContentWidth(Integer width) {
        mAdapter.setContentWidth(width);
    }

    @Override
    public String getScreen() {
        return "album_page";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The scope is the activity, so fragments of the same activity share one view model
        // instance; the album chosen here reaches the photo grid through it.
        ViewModelProvider factory = new ViewModelProvider(getActivity(), PhotoSelectViewModel.Companion.getFactory());
        mViewModel = factory.get(PhotoSelectViewModel.class);
        View view = inflater.inflate(R.layout.fragment_photo_albums, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pushImpEvent();
        observeAlbums();
    }

    /**
     * The granted flag is ignored because reloadAlbums rechecks the permission itself, so after a
     * denial nothing loads.
     */
    private void onPermissionResult(Boolean granted) {
        reloadAlbums();
    }

    private void onAlbumClicked(ItemAlbum album) {
        mViewModel.selectAlbum(album.getName());
    }

    /**
     * Loads only when read access is granted: READ_MEDIA_IMAGES from Android 13 (T) on,
     * READ_EXTERNAL_STORAGE before. It also passes the application context to
     * GallerySyncManager.onAppResumed.
     */
    private void reloadAlbums() {
        String permission = Utilities.ATLEAST_T
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        Context context = getContext();
        if (context != null && ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED) {
            mViewModel.loadPhotosWithPermission();
            GallerySyncManager.INSTANCE.onAppResumed(context.getApplicationContext());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mReloadOnResume) {
            reloadAlbums();
            // The flag is cleared after the reload so the recheck happens once per tip shown.
            mReloadOnResume = false;
        }
    }

    private void showAccessTip(View rootView, View refView) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        String permission = Utilities.ATLEAST_T
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        // Show a hint instead of requesting again, and recheck the permission on resume
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            // The tip is anchored to photo_tip_anchor when the activity has one, otherwise to this
            // fragment's root view.
            View customViewForTip = activity.findViewById(R.id.photo_tip_anchor);
            if (customViewForTip != null) {
                rootView = customViewForTip;
            }

            View removeView = activity.findViewById(R.id.photo_remove_target);
            // The remove target's current visibility is saved (VISIBLE when the view is absent)
            // and the view is hidden while the tip is created. Its saved state is restored right
            // afterwards.
            int gone = removeView != null
                    ? removeView.getVisibility()
                    : View.VISIBLE;
            if (removeView != null) {
                removeView.setVisibility(View.INVISIBLE);
            }

            Utilities.showTip(activity, rootView, R.string.photo_tip_message, activity.getColor(R.color.photo_tip_text));
            if (removeView != null) {
                removeView.setVisibility(gone);
            }
            mReloadOnResume = true;
        } else {
            // No rationale is due, so the system permission dialog opens; its answer arrives in
            // onPermissionResult.
            mRequestPermissionLauncher.launch(permission);
        }
    }

    private void updateEmptyState(List photos, Context context) {
        // When the list is empty, a granted permission shows only the empty text, and a missing
        // one shows the no-permission text plus the access button. A non-empty list hides all
        // three.
        if (photos.isEmpty()) {
            String permission = Utilities.ATLEAST_T
                    ? Manifest.permission.READ_MEDIA_IMAGES
                    : Manifest.permission.READ_EXTERNAL_STORAGE;

            if (ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED) {
                mEmptyText.setVisibility(View.VISIBLE);
                mNoPermission.setVisibility(View.INVISIBLE);
                mAccessButton.setVisibility(View.INVISIBLE);
            } else {
                mEmptyText.setVisibility(View.INVISIBLE);
                mNoPermission.setVisibility(View.VISIBLE);
                mAccessButton.setVisibility(View.VISIBLE);
            }
        } else {
            mEmptyText.setVisibility(View.INVISIBLE);
            mNoPermission.setVisibility(View.INVISIBLE);
            mAccessButton.setVisibility(View.INVISIBLE);
        }
    }

    private void onAlbumsLoaded(List photos) {
        mAdapter.setItems(photos);
        // The empty-state update is skipped while the fragment has no context, though the adapter
        // still receives the list.
        Optional.ofNullable(getContext()).ifPresent(context -> updateEmptyState(photos, context));
    }
}
