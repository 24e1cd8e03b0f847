/*
 * Wraps one inflated layout, rooted in a ConstraintLayout, and exposes its five required children
 * as typed final fields. inflate creates the view tree and passes its root to bind, and bind can
 * also take a root built elsewhere. bind finds every child before it constructs the holder, so a
 * returned instance never has an unset field. A missing child ends in NullPointerException
 * instead.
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
import com.elsanor.clockios.lib.R;

public final class ControlItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont captionText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final View separatorView;

  @NonNull
  public final ImageButton stopButton;

  /**
   * Parameters follow bind's lookup order, not field order. The two ImageButton parameters share a
   * type, so swapping them still compiles and silently exchanges the play and stop buttons.
   */
  private ControlItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton playButton, @NonNull ImageButton stopButton,
      @NonNull View separatorView, @NonNull TextView infoText,
      @NonNull TextViewCustomFont captionText) {
    this.rootView = rootView;
    this.captionText = captionText;
    this.infoText = infoText;
    this.playButton = playButton;
    this.separatorView = separatorView;
    this.stopButton = stopButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false builds layout params from parent, yet returns the new
    // root itself rather than parent, which bind needs. Attaching is then done by hand, only when
    // asked.
    View root = inflater.inflate(R.layout.A, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.h;
      ImageButton playButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.k;
      ImageButton stopButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.w;
      View separatorView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.E0;
      TextView infoText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.F0;
      TextViewCustomFont captionText = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      return new ControlItemBinding((ConstraintLayout) rootView, playButton, stopButton,
          separatorView, infoText, captionText);
    }
    // id still holds the last ID tried, so the message names the first missing child in lookup
    // order. For example, if both buttons are found but the separator is not, the message names
    // the separator's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
