/*
 * Binds the shape_image layout: a ConstraintLayout root with a title, two Guidelines, a plain
 * ImageView, a ShapeableImageView and three TextViewCustomFont labels. inflate creates the tree
 * and passes its root to bind. bind resolves eight ids in order and throws a NullPointerException
 * naming the first absent one. Two of those ids, image_view and card_label, are also looked up by
 * CardRecyclerBinding, so changing them in the layouts touches both bindings.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ShapeImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont title;

  /**
   * The guidelines are bound like any other child and checked for null, so a layout without them
   * cannot be bound.
   */
  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView imageView;

  /**
   * Material ShapeableImageView, kept apart from the plain imageView found under image_view.
   */
  @NonNull
  public final ShapeableImageView shapeImage;

  @NonNull
  public final TextViewCustomFont firstLabel;

  @NonNull
  public final TextViewCustomFont secondLabel;

  @NonNull
  public final TextViewCustomFont thirdLabel;

  private ShapeImageBinding(@NonNull ConstraintLayout rootView, @NonNull TextViewCustomFont title,
      @NonNull Guideline startGuideline, @NonNull Guideline endGuideline,
      @NonNull ImageView imageView, @NonNull ShapeableImageView shapeImage,
      @NonNull TextViewCustomFont firstLabel, @NonNull TextViewCustomFont secondLabel,
      @NonNull TextViewCustomFont thirdLabel) {
    this.rootView = rootView;
    this.title = title;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.imageView = imageView;
    this.shapeImage = shapeImage;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShapeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; when attachToParent is true, parent must be
    // non-null because it is then passed to addView.
    View root = inflater.inflate(R.layout.shape_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShapeImageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.title;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      // The Guideline type comes from the variable, so a different view under start_guideline
      // fails with ClassCastException at this step.
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.shape_image;
      ShapeableImageView shapeImage = ViewBindings.findChildViewById(rootView, id);
      if (shapeImage == null) {
        break missingId;
      }

      id = R.id.shape_first_label;
      TextViewCustomFont firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      // secondLabel is resolved through card_label, the same id CardRecyclerBinding uses for its
      // label.
      id = R.id.card_label;
      TextViewCustomFont secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.shape_third_label;
      TextViewCustomFont thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      // Reached only after all eight lookups found a view; the ConstraintLayout cast comes last.
      return new ShapeImageBinding((ConstraintLayout) rootView, title, startGuideline, endGuideline,
          imageView, shapeImage, firstLabel, secondLabel, thirdLabel);
    }
    // Example: with title, both guidelines and image_view found but shape_image absent, id holds
    // shape_image and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
