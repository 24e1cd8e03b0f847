/*
 * Binds the image_preview layout, whose root is a FrameLayout, to typed references for its image
 * views, a zoomable image and a loading view. inflate builds the tree, optionally adds it to the
 * parent and hands it to bind. bind checks seven IDs in a fixed order and sets each into id before
 * searching. The first view not found is reported by resource name in a NullPointerException.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.LoadingView;
import com.elsanor.common.ai_lib.R;
import com.elsanor.common.ai_lib.customView.ZoomableImageView;

public final class ImagePreviewBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled from the preview_first_image ID; the constructor maps firstImage to this field.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  /**
   * Filled from the zoom_image ID; the constructor maps zoomImage to this field.
   */
  @NonNull
  public final ZoomableImageView ivPreview;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final ImageView fifthImage;

  @NonNull
  public final LoadingView loadingView;

  private ImagePreviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
      @NonNull ZoomableImageView zoomImage, @NonNull ImageView fourthImage,
      @NonNull ImageView fifthImage, @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.ivBack = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.ivPreview = zoomImage;
    this.fourthImage = fourthImage;
    this.fifthImage = fifthImage;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent's layout parameters can apply; adding to the parent is done
    // only by the addView below.
    View root = inflater.inflate(R.layout.image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePreviewBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the ID that was not found. For example, if zoom_image is missing,
    // the three later lookups are skipped and that ID is reported.
    missingId: {
      id = R.id.preview_first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.preview_second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.preview_third_image;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.zoom_image;
      ZoomableImageView zoomImage = ViewBindings.findChildViewById(rootView, id);
      if (zoomImage == null) {
        break missingId;
      }

      id = R.id.preview_fourth_image;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = R.id.preview_fifth_image;
      ImageView fifthImage = ViewBindings.findChildViewById(rootView, id);
      if (fifthImage == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Built only after all seven lookups succeed; a root that is not a FrameLayout throws
      // ClassCastException at this cast.
      return new ImagePreviewBinding((FrameLayout) rootView, firstImage, secondImage, thirdImage,
          zoomImage, fourthImage, fifthImage, loadingView);
    }
    // Only a break reaches this line; the recorded ID becomes a package:id/entry name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
