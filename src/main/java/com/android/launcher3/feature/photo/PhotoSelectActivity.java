/*
 * Shows an album list first, then a photo grid for the chosen album; both fragments share
 * PhotoSelectViewModel for the selected album, the selected photos and the container width.
 * Observing the selected album pushes or pops the photo fragment and sets the title. Observing the
 * selected photos updates the counter and, in single-select mode, finishes the pick at once;
 * multi-select mode waits for the done icon instead. Back pops the photo grid if it is showing and
 * otherwise cancels. mOriginalSelectedUri is saved across recreation so it can be attached to the
 * crop result.
 */
package com.android.launcher3.feature.photo;

import com.norravo.common.ads.adapter.nativead.NativeType;
import com.norravo.common.ads.adapter.config.AdManagerProvider;
import com.norravo.common.ads.adapter.nativead.NativeConfig;
import ads3.AppConfig;
import app.json.types.UiUtils;
import app.settings.binding.HeaderBinding;
import app.ui.binding2.ConstraintCardBinding;
import launcher.category.LauncherConfig;
import base.BaseActivity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.android.launcher3.R;
import com.android.launcher3.Utilities;
import com.android.launcher3.feature.photo.fragment.AlbumFragment;
import com.android.launcher3.feature.photo.fragment.PhotoFragment;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Picks one or several images. A single pick can be cropped with UCrop into the file URI given in
 * EXTRA_CROP_TARGET, when that file lies inside the app's files folder. Every result carries the
 * caller's original extras back.
 */
public class PhotoSelectActivity extends BaseActivity {
    public static final String TAG = "PhotoSelectActivity";
    /**
     * Key for the saved-state entry and for the source image URI in the crop result.
     */
    public static final String EXTRA_ORIGINAL_URI = "extra_original_uri";
    /**
     * String form of a file URI, honoured only when isInFilesDir accepts it.
     */
    public static final String EXTRA_CROP_TARGET = "extra_crop_target";
    /**
     * UCrop locks the aspect ratio only when both ratio extras are positive.
     */
    public static final String EXTRA_CROP_ASPECT_RATIO_X = "extra_crop_aspect_ratio_x";
    public static final String EXTRA_CROP_ASPECT_RATIO_Y = "extra_crop_aspect_ratio_y";
    public static final String EXTRA_MULTIPLE_SELECT = "extra_multiple_select";
    /**
     * Result key that holds every selected URI as a string; the intent's data is the first of
     * them.
     */
    public static final String EXTRA_MULTIPLE_SELECT_RESULT = "extra_multiple_select_result";
    public FragmentManager mFragmentManager;
    public String mOriginalSelectedUri = null;
    public ConstraintCardBinding mBinding;
    public PhotoSelectViewModel mViewModel;
    public HeaderBinding mActionBinding;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_ORIGINAL_URI, mOriginalSelectedUri);
    }

    /**
     * Reports the container's width to the view model after each layout pass.
     */
    public View.OnLayoutChangeListener mLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            mViewModel.setContentWidth(mBinding.container.getWidth());
        }
    };

    public boolean mMultipleSelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ConstraintCardBinding.inflate(getLayoutInflater());
        mActionBinding = HeaderBinding.bind(mBinding.header);
        setContentView(mBinding.getRoot());

        if (savedInstanceState != null) {
            mOriginalSelectedUri = savedInstanceState.getString(EXTRA_ORIGINAL_URI, null);
        }

        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to single select when the extra is missing.
            mMultipleSelect = intent.getBooleanExtra(PhotoSelectActivity.EXTRA_MULTIPLE_SELECT, false);
        }
        mViewModel = new ViewModelProvider(this, PhotoSelectViewModel.Companion.getFactory()).get(PhotoSelectViewModel.class);
        mViewModel.getMultipleSelect().setValue(mMultipleSelect);

        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                navigateBack();
            }
        });

        mBinding.actionText.setVisibility(mMultipleSelect ? View.VISIBLE : View.GONE);
        mActionBinding.iconView.setVisibility(mMultipleSelect ? View.VISIBLE : View.GONE);

        mActionBinding.toolbar.backButton.setOnClickListener(this::onBackClick);
        mActionBinding.iconView.setOnClickListener(this::onDoneClick);

        // Photos load only if the read permission for this API level is already granted:
        // READ_MEDIA_IMAGES from Android 13, otherwise READ_EXTERNAL_STORAGE. No permission
        // request is made here.
        int permission = ContextCompat.checkSelfPermission(this, Utilities.ATLEAST_T ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            mViewModel.loadPhotosWithPermission();
        }

        mFragmentManager = getSupportFragmentManager();
        mBinding.frame.setTag("launcher_photo_select");

        // The native ad goes into the frame only when the remote config flag is true.
        if (AppConfig.getInstance().getBoolean("show_ads_native_album_page")) {
            AdManagerProvider.getInstance().getActivityNativeAdManager().applyNativeAd(this, this, mBinding.frame, new NativeConfig.Builder().setId(LauncherConfig.selectedCategory).setType(NativeType.SETTING_NEW).build());
        }

        // After recreation the fragment manager restores the album fragment itself, so adding it
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            mFragmentManager.beginTransaction().add(R.id.view_album_container, new AlbumFragment()).commit();
        }
        mBinding.container.addOnLayoutChangeListener(mLayoutChangeListener);
        mViewModel.getSelectedAlbum().observe(this, this::onAlbumSelected);
        mViewModel.getSelectedPhoto().observe(this, this::onSelectionChanged);
    }

    private void navigateBack() {
        // With no photo grid in front, back ends the pick as cancelled.
        if (!(mFragmentManager.findFragmentByTag("fragment_photo") instanceof PhotoFragment)) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            mFragmentManager.popBackStack();
            // Clearing the album makes onAlbumSelected pop the grid by name and reset the title,
            // on top of the pop above.
            mViewModel.selectAlbum(null);
        }
    }

    private void onBackClick(View v) {
        navigateBack();
    }

    private void onDoneClick(View v) {
        confirmSelection();
    }


    private void confirmSelection() {
        // Read straight from the view model; a null or empty selection only shows a toast, and the
        // activity stays open.
        List<Uri> selection = mViewModel.getSelectedPhoto().getValue();
        if (selection == null || selection.isEmpty()) {
            Toast.makeText(this, R.string.photo_select_required, Toast.LENGTH_SHORT).show();
        } else {
            // A single selection takes the crop path even in multi-select mode.
            if (selection.size() == 1) {
                onSingleSelected(selection.get(0));
            } else {
                Intent data = new Intent();
                // Copies the caller's extras so the caller can match the result to its request.
                data.putExtras(getIntent());
                data.putStringArrayListExtra(EXTRA_MULTIPLE_SELECT_RESULT, selection.stream().map(Uri::toString).collect(Collectors.toCollection(ArrayList<String>::new)));
                data.setData(selection.get(0));
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
    }

    private void onSingleSelected(Uri uri) {
        // Clears the shared selection before handling the pick.
        mViewModel.setSelectedPhotos(new ArrayList<>());
        mOriginalSelectedUri = uri.toString();
        String s = getIntent().getStringExtra(EXTRA_CROP_TARGET);
        // With a crop target inside the app's files folder the result is sent later, from
        // onActivityResult. Without one, or with one elsewhere, it is returned at once.
        if (s != null && isInFilesDir(Uri.parse(s))) {
            float x = getIntent().getFloatExtra(EXTRA_CROP_ASPECT_RATIO_X, 0);
            float y = getIntent().getFloatExtra(EXTRA_CROP_ASPECT_RATIO_Y, 0);

            Uri destinationUri = Uri.parse(s);
            // Ratio extras of 16 and 9 lock the crop to 16:9; a zero or missing value leaves the
            // ratio free.
            if (x > 0 && y > 0) {
                UCrop.of(uri, destinationUri).withAspectRatio(x, y).start(this);
            } else {
                UCrop.of(uri, destinationUri).start(this);
            }
        } else {
            Intent data = new Intent();
            data.putExtras(getIntent());
            data.setData(uri);
            setResult(Activity.RESULT_OK, data);
            finish();
            // Cleared because no crop result will arrive to use it.
            mOriginalSelectedUri = null;
        }
    }

    private boolean isInFilesDir(Uri target) {
        try {
            // Canonical paths resolve ".." and symlinks, so a path like files/../other does not
            // pass the prefix check. The trailing separator stops a sibling folder such as files2
            // from matching, and any scheme other than file is rejected.
            return "file".equals(target.getScheme()) && target.getPath() != null
                    && new File(target.getPath()).getCanonicalPath().startsWith(getFilesDir().getCanonicalPath() + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside the folder.
            return false;
        }
    }

    public void onAlbumSelected(String albumName) {
        if (albumName != null) {
            // An empty album name stands for the recent-photos view and shows the recent title.
            mActionBinding.titleText.setText(TextUtils.isEmpty(albumName) ? getString(R.string.recent) : albumName);
            try {
                // Checked so that repeated album changes do not push a second grid.
                boolean exists = mFragmentManager.findFragmentByTag("fragment_photo") instanceof PhotoFragment;
                if (!exists) {
                    mFragmentManager.beginTransaction().setCustomAnimations(R.anim.launcher_photo_slide_up_enter, R.anim.launcher_photo_slide_down_pop, R.anim.launcher_photo_slide_up_pop, R.anim.launcher_photo_slide_down_exit).replace(R.id.view_album_container, new PhotoFragment(), "fragment_photo").addToBackStack("fragment_photo").commit();
                }
            } catch (Exception e) {
                // A failed transaction is only logged, and the title has already changed.
                Log.e(TAG, "albumSelected: ", e);
            }
        } else {
            // The inclusive pop removes the grid's back-stack entry by its name.
            mFragmentManager.popBackStack("fragment_photo", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            mActionBinding.titleText.setText(getString(R.string.launcher_photo));
        }
    }

    @Override
    public void applyInsets(View rootView) {
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.getRoot(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                // System bars and the display cutout are applied together as root padding; the
                // insets are returned unconsumed.
                Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                ViewCompat.setPaddingRelative(mBinding.getRoot(), statusBars.left, statusBars.top, statusBars.right, statusBars.bottom);
                return insets;
            }
        });
    }

    public void onSelectionChanged(List<Uri> selectedPhotos) {
        // The counter text takes the selection size as its format argument.
        mBinding.actionText.setText(getString(R.string.photo_selected, selectedPhotos.size()));
        if (selectedPhotos.isEmpty()) {
            // The done icon is only dimmed while nothing is selected, so it can still be tapped,
            // and confirmSelection then shows the toast.
            mActionBinding.iconView.setAlpha(0.3f);
        } else {
            mActionBinding.iconView.setAlpha(1f);
            if (!mMultipleSelect) {
                // In single-select mode the done icon is hidden, so choosing one photo finishes
                // the pick here.
                onSingleSelected(selectedPhotos.get(0));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener that onCreate added.
        mBinding.container.removeOnLayoutChangeListener(mLayoutChangeListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop returns a result; a cancelled crop leaves this activity open for
        // another pick.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            String s = getIntent().getStringExtra(EXTRA_CROP_TARGET);
            // UCrop writes the image to the crop target, so that URI becomes the result data.
            Uri uri = Uri.parse(s);

            Intent resultIntent = new Intent();
            resultIntent.putExtras(getIntent());
            resultIntent.putExtra(EXTRA_ORIGINAL_URI, mOriginalSelectedUri);
            resultIntent.setData(uri);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
        // Reset after every result, including a cancelled crop.
        mOriginalSelectedUri = null;
    }
}
