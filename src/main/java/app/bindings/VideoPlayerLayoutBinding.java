/*
 * Binds a layout that holds a cover ImageView, an inner ConstraintLayout and a Media3 PlayerView
 * under a ConstraintLayout root. Either inflate overload produces the tree and passes its root to
 * bind. bind returns a binding only when all three children are found, and otherwise throws a
 * NullPointerException naming the missing one.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.iosgallery.lib.R;

public final class VideoPlayerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageCover;

  @NonNull
  public final ConstraintLayout layoutInner;

  /**
   * The Media3 PlayerView. The binding only holds the reference and attaches no player.
   */
  @NonNull
  public final PlayerView playerView;

  private VideoPlayerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageCover, @NonNull ConstraintLayout layoutInner,
      @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.imageCover = imageCover;
    this.layoutInner = layoutInner;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, so the root gets no layout params
   * from a parent.
   */
  @NonNull
  public static VideoPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; the one-argument overload never takes this branch.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup so that after a break it names the missing view. For instance,
    // a missing R.id.L leaves id at R.id.L and skips the R.id.m1 lookup.
    missingId: {
      id = R.id.x;
      ImageView imageCover = ViewBindings.findChildViewById(rootView, id);
      if (imageCover == null) {
        break missingId;
      }

      id = R.id.L;
      ConstraintLayout layoutInner = ViewBindings.findChildViewById(rootView, id);
      if (layoutInner == null) {
        break missingId;
      }

      id = R.id.m1;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      return new VideoPlayerLayoutBinding((ConstraintLayout) rootView, imageCover, layoutInner,
          playerView);
    }
    // Reached only through a break; the message carries the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
