/*
 * Binds a ConstraintLayout-rooted layout with five required children: an ImageButton, a
 * ValueProgressView, a plain divider view, a TextView and a custom-font text view. inflate builds
 * the tree and defers to bind. bind looks each child up by ID and returns the holder only once all
 * five are present; otherwise it throws NullPointerException.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.view.ValueProgressView;
import com.elsanor.clockios.lib.R;

public final class ProgressItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final ValueProgressView progressView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextViewCustomFont valueText;

  /**
   * Parameters follow bind's lookup order, and the assignments below map each one to its public
   * field. Both lists must change together when a view is added.
   */
  private ProgressItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton actionButton, @NonNull ValueProgressView progressView,
      @NonNull View dividerLine, @NonNull TextView statusText,
      @NonNull TextViewCustomFont valueText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.progressView = progressView;
    this.dividerLine = dividerLine;
    this.statusText = statusText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      // The ImageButton, divider, TextView and custom-font IDs used here are the same ones
      // ControlItemBinding binds. Each lookup searches only under this root, so the two layouts
      // can reuse the IDs.
      id = R.id.h;
      ImageButton actionButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.f;
      ValueProgressView progressView = (ValueProgressView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.w;
      View dividerLine = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.E0;
      TextView statusText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.F0;
      TextViewCustomFont valueText = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new ProgressItemBinding((ConstraintLayout) rootView, actionButton, progressView,
          dividerLine, statusText, valueText);
    }
    // id is the ID whose lookup returned null. For instance, with the button and progress view
    // found and the divider absent, the message names the divider's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
