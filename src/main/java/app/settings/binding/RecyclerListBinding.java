/*
 * Binds a list screen with a frame, a title, an inner LinearLayout, a RecyclerView and a footer
 * text under a ConstraintLayout root. Only bind is offered, so the caller must already hold the
 * inflated view tree. bind resolves the five children in the order z, P0, B2, o3, T4 and throws
 * with the first absent one's resource name.
 */
package app.settings.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.settings.R;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class RecyclerListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final LinearLayout linearList;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextViewCustomFont footerText;

  private RecyclerListBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frame,
      @NonNull TextViewCustomFont titleText, @NonNull LinearLayout linearList,
      @NonNull RecyclerView recyclerView, @NonNull TextViewCustomFont footerText) {
    this.rootView = rootView;
    this.frame = frame;
    this.titleText = titleText;
    this.linearList = linearList;
    this.recyclerView = recyclerView;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Accepts any view; the cast to ConstraintLayout happens last, after all five children are
   * found.
   */
  @NonNull
  public static RecyclerListBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break reports the id of the missing view.
    int id;
    missingId: {
      id = R.id.z;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.P0;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.B2;
      LinearLayout linearList = ViewBindings.findChildViewById(rootView, id);
      if (linearList == null) {
        break missingId;
      }

      id = R.id.o3;
      // This class sets no adapter or layout manager on the RecyclerView; it only finds it.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.T4;
      TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // frame sits at R.id.z, the same id SettingsPanelBinding uses for its container FrameLayout.
      return new RecyclerListBinding((ConstraintLayout) rootView, frame, titleText, linearList,
          recyclerView, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
