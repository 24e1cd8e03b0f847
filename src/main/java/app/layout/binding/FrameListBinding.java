/*
 * Binds six views of the R.layout.g layout under a ConstraintLayout root: a FrameLayout, three
 * custom-font text views, a RecyclerView and a nested ConstraintLayout. inflate builds the tree
 * detached, adds it to the parent only on request, and always passes the root to bind. bind checks
 * the ids one at a time in a fixed order and calls the private constructor only once every view is
 * found. Otherwise it throws, naming the first absent id. Callers then reach the views through the
 * public final fields.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.clockios.lib.R;

public final class FrameListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final TextViewCustomFont footerText;

  @NonNull
  public final TextViewCustomFont subtitleText;

  @NonNull
  public final TextViewCustomFont titleText;

  /**
   * Parameters follow the lookup order in bind, not the field order above. titleText, subtitleText
   * and footerText share one type, so swapping any two of them at the call compiles and silently
   * crosses the fields.
   */
  private FrameListBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout headerFrame,
      @NonNull TextViewCustomFont titleText, @NonNull RecyclerView listView,
      @NonNull TextViewCustomFont subtitleText, @NonNull TextViewCustomFont footerText,
      @NonNull ConstraintLayout footerLayout) {
    this.rootView = rootView;
    this.headerFrame = headerFrame;
    this.listView = listView;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView gives the same tree as attaching in one step. It
    // also keeps the return value the inflated root, which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.g, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameListBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // Only the earliest missing id is reported. For example, with both titleText and footerText
      // absent, the message carries the name of R.id.m, because that lookup runs before R.id.w0.
      id = R.id.a;
      FrameLayout headerFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerFrame == null) {
        break missingId;
      }

      id = R.id.m;
      TextViewCustomFont titleText = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.P;
      RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.q0;
      TextViewCustomFont subtitleText = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.w0;
      TextViewCustomFont footerText = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.x0;
      // Here R.id.x0 must be a ConstraintLayout. Other bindings in this package read the same id
      // as an icon-and-text row, which works because each lookup only searches below its own root.
      ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      return new FrameListBinding((ConstraintLayout) rootView, headerFrame, titleText, listView,
          subtitleText, footerText, footerLayout);
    }
    // getResources().getResourceName converts the numeric id back to its package:type/name form,
    // so the exception identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
