/*
 * Inflates the icon pack top bar layout and wraps it, exposing its action text, back button, back
 * text and title as typed fields. inflate always goes through bind. bind checks for each child in
 * order and throws a NullPointerException naming the first absent one, so a returned binding
 * always has all four views.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;

public final class IconPackTopBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView backText;

  @NonNull
  public final TextView topBarTitle;

  private IconPackTopBarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionText,
      @NonNull ImageView backButton, @NonNull TextView backText, @NonNull TextView topBarTitle) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.backButton = backButton;
    this.backText = backText;
    this.topBarTitle = topBarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconPackTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconPackTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the bar's root as the returned view; the parent only supplies layout params
    // until addView attaches it.
    View root = inflater.inflate(R.layout.icon_pack_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconPackTopBarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump past the constructor to the single error path
    // below.
    missingId: {
      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_text;
      TextView backText = ViewBindings.findChildViewById(rootView, id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.top_bar_title;
      // Last lookup; if it succeeds, every required view is present.
      TextView topBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (topBarTitle == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; another type throws ClassCastException.
      return new IconPackTopBarBinding((ConstraintLayout) rootView, actionText, backButton,
          backText, topBarTitle);
    }
    // Resolves the failing id to its full resource name, e.g. R.id.back_text when only that view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
