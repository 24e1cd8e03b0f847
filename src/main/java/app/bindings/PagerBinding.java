/*
 * Binds a layout whose ConstraintLayout root holds an AppCompatImageView, two custom-font text
 * views and a ViewPager2. inflate creates the tree from R.layout.K, attaches it if asked, and
 * calls bind. bind finds the four children by id in order and builds the binding through the
 * private constructor. If a child is absent, bind throws a NullPointerException naming the first
 * id it could not find.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.iosgallery.lib.R;

public final class PagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextViewCustomFont textFirst;

  @NonNull
  public final TextViewCustomFont textSecond;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Private; every argument comes from a lookup in bind that has already succeeded.
   */
  private PagerBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView image,
      @NonNull TextViewCustomFont textFirst, @NonNull TextViewCustomFont textSecond,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.image = image;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params here; the call returns the new root, which bind
    // then casts.
    View root = inflater.inflate(R.layout.K, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The pager is looked up last. A layout without R.id.p2 therefore fails only after the image
    // and both text lookups succeed, and the message names R.id.p2.
    missingId: {
      id = R.id.i0;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.O1;
      TextViewCustomFont textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.Q1;
      TextViewCustomFont textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.p2;
      // The declared type ViewPager2 sets the generic result type; a view under R.id.p2 of another
      // class throws ClassCastException on this assignment.
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new PagerBinding((ConstraintLayout) rootView, image, textFirst, textSecond, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
