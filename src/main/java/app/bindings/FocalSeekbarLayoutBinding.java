/*
 * Binds the five required child views of a layout whose root is a LinearLayout, among them a
 * RecyclerView, a FocalSeekbarView and a ValueProgressView. inflate creates the tree and forwards
 * its root to bind. bind checks each id in turn and either returns a fully populated binding or
 * throws a NullPointerException naming the first absent view.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.view.FocalSeekbarView;
import com.norravo.common.viewlib.view.ValueProgressView;
import com.elsanor.iosgallery.lib.R;

public final class FocalSeekbarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameTop;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final FrameLayout frameBottom;

  @NonNull
  public final FocalSeekbarView seekbarFocal;

  @NonNull
  public final ValueProgressView progressValue;

  /**
   * Private, and called only by bind after every lookup has returned non-null.
   */
  private FocalSeekbarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameTop, @NonNull RecyclerView recyclerList,
      @NonNull FrameLayout frameBottom, @NonNull FocalSeekbarView seekbarFocal,
      @NonNull ValueProgressView progressValue) {
    this.rootView = rootView;
    this.frameTop = frameTop;
    this.recyclerList = recyclerList;
    this.frameBottom = frameBottom;
    this.seekbarFocal = seekbarFocal;
    this.progressValue = progressValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FocalSeekbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the layout's own root rather than parent,
    // which is what bind needs. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.P, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FocalSeekbarLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A break from any step jumps past the return to the error code below, with id still set to
    // the lookup that failed.
    missingId: {
      id = R.id.C;
      FrameLayout frameTop = ViewBindings.findChildViewById(rootView, id);
      if (frameTop == null) {
        break missingId;
      }

      id = R.id.D;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.k1;
      FrameLayout frameBottom = ViewBindings.findChildViewById(rootView, id);
      if (frameBottom == null) {
        break missingId;
      }

      id = R.id.u1;
      FocalSeekbarView seekbarFocal = ViewBindings.findChildViewById(rootView, id);
      if (seekbarFocal == null) {
        break missingId;
      }

      id = R.id.C1;
      ValueProgressView progressValue = ViewBindings.findChildViewById(rootView, id);
      if (progressValue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a root of another type throws
      // ClassCastException only after all five children were found.
      return new FocalSeekbarLayoutBinding((LinearLayout) rootView, frameTop, recyclerList,
          frameBottom, seekbarFocal, progressValue);
    }
    // Reached only through a break. getResourceName turns the stored id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
