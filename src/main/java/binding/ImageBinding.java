/*
 * Binds a layout whose root is itself the ImageView, so the binding needs no child lookups and
 * getRoot returns the image.
 */
package binding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.elsanor.controlcenter.phone.ios.R;

/**
 * View binding for R.layout.cc_image_page: a page that is one picture.
 */
public final class ImageBinding implements ViewBinding {
  @NonNull
  public final ImageView imageView;

  private ImageBinding(@NonNull ImageView imageView) {
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return imageView;
  }

  @NonNull
  public static ImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view gets no parent layout params. The cast requires the layout's root
    // to be an ImageView.
    return new ImageBinding((ImageView) inflater.inflate(R.layout.cc_image_page, null, false));
  }
}
