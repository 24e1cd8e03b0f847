/*
 * Binds a FrameLayout-rooted layout with three required children: a TextView, a custom-font text
 * view and a plain view. inflate builds the tree, attaches it only when asked, and passes the root
 * to bind. bind resolves the three children in order and builds the holder only when all exist;
 * otherwise it throws NullPointerException.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.clockios.lib.R;

public final class LabelCaptionBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextViewCustomFont caption;

  @NonNull
  public final TextView label;

  @NonNull
  public final View dividerView;

  /**
   * Parameter order matches bind's lookup order (label, caption, divider), not the order in which
   * the fields are declared, so both lists must change together when a view is added.
   */
  private LabelCaptionBinding(@NonNull FrameLayout rootView, @NonNull TextView label,
      @NonNull TextViewCustomFont caption, @NonNull View dividerView) {
    this.rootView = rootView;
    this.label = label;
    this.caption = caption;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelCaptionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.label_caption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelCaptionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out and is reported by its resource name.
    int id;
    // Each step sets id before its lookup so the throw below can name the view that failed. If
    // label and caption exist but the divider does not, the message carries the divider's resource
    // name.
    missingId: {
      id = R.id.N;
      TextView label = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.O;
      TextViewCustomFont caption = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.H0;
      View dividerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The FrameLayout cast comes after every lookup, so a root of another type fails with
      // ClassCastException, not the missing-view message.
      return new LabelCaptionBinding((FrameLayout) rootView, label, caption, dividerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
