/*
 * Binds the font_list layout to typed fields: the root plus six children found by id. inflate
 * creates the tree, optionally attaches it, and hands it to bind. bind checks the children in a
 * fixed order and builds an unchanging instance, or throws naming the first missing id.
 */
package app.controlcenter.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.controlcenter.phone.ios.R;
import com.example.controlcenter.custom.TextViewCustomFont;

/**
 * View binding for R.layout.font_list
 */
public final class FontListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CardView card;

  /**
   * This is the root view itself, the same object getRoot returns, not a separate child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextViewCustomFont titleText;

  private FontListBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull CardView card, @NonNull ConstraintLayout contentLayout,
      @NonNull FrameLayout listContainer, @NonNull RecyclerView list,
      @NonNull ProgressBar progressBar, @NonNull TextViewCustomFont titleText) {
    this.rootView = rootView;
    this.container = container;
    this.card = card;
    this.contentLayout = contentLayout;
    this.listContainer = listContainer;
    this.list = list;
    this.progressBar = progressBar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout parameters from a
   * container; the caller supplies those when adding it.
   */
  @NonNull
  public static FontListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FontListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; attaching is done by addView below, which throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.font_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontListBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup leaves this block with id still set to that lookup's id, which the message
    // below reports.
    missingId: {
      id = R.id.i;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.l;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a ConstraintLayout fails here
      // with ClassCastException once R.id.i and R.id.l have been found.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.g0;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.O0;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.l1;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.b2;
      // The lookup result is cast to TextViewCustomFont, so another view class under R.id.b2
      // throws ClassCastException instead of the missing-view error.
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new FontListBinding((ConstraintLayout) rootView, container, card, contentLayout,
          listContainer, list, progressBar, titleText);
    }
    // Turns the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
