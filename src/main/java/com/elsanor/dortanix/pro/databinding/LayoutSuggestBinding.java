/*
 * Gives typed access to the suggestion layout: three TextViewCustomFont views and an
 * ExpandableLayout looked up by id, plus the root ConstraintLayout exposed twice. Inflation always
 * ends in bind, which checks each looked-up view in order and throws on the first absent one. The
 * fields are final and set once.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.android.launcher3.views.ExpandableLayout;
import com.elsanor.dortanix.pro.R;

public final class LayoutSuggestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont appSuggest;

  @NonNull
  public final ExpandableLayout expandSuggestion;

  @NonNull
  public final TextViewCustomFont showMore;

  /**
   * Not found by id: bind fills it with the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout suggestContent;

  @NonNull
  public final TextViewCustomFont tapSetupSuggest;

  private LayoutSuggestBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont appSuggest, @NonNull ExpandableLayout expandSuggestion,
      @NonNull TextViewCustomFont showMore, @NonNull ConstraintLayout suggestContent,
      @NonNull TextViewCustomFont tapSetupSuggest) {
    this.rootView = rootView;
    this.appSuggest = appSuggest;
    this.expandSuggestion = expandSuggestion;
    this.showMore = showMore;
    this.suggestContent = suggestContent;
    this.tapSetupSuggest = tapSetupSuggest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSuggestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps one path for both cases. A
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_suggest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSuggestBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    missingId: {
      id = R.id.app_suggest;
      TextViewCustomFont appSuggest = ViewBindings.findChildViewById(rootView, id);
      if (appSuggest == null) {
        break missingId;
      }

      id = R.id.expand_suggestion;
      ExpandableLayout expandSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (expandSuggestion == null) {
        break missingId;
      }

      id = R.id.show_more;
      TextViewCustomFont showMore = ViewBindings.findChildViewById(rootView, id);
      if (showMore == null) {
        break missingId;
      }

      // No null check is needed because the root is reused. The cast throws ClassCastException if
      // the inflated root is not a ConstraintLayout.
      ConstraintLayout suggestContent = (ConstraintLayout) rootView;

      id = R.id.tap_setup_suggest;
      TextViewCustomFont tapSetupSuggest = ViewBindings.findChildViewById(rootView, id);
      if (tapSetupSuggest == null) {
        break missingId;
      }

      return new LayoutSuggestBinding((ConstraintLayout) rootView, appSuggest, expandSuggestion,
          showMore, suggestContent, tapSetupSuggest);
    }
    // id holds whichever lookup failed, e.g. R.id.show_more if the third lookup returned null, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
