/*
 * Binds the chat_header layout to typed view references. inflate builds the view tree, optionally
 * adds it to the parent, and then calls bind. bind looks up each required child by ID in a fixed
 * order. Each lookup records its ID before searching, so the first view that is not found stops
 * the search and is named in a NullPointerException. The included header row is bound through
 * HeaderRowBinding, and the root view must be a ConstraintLayout.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class ChatHeaderBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and returned by getRoot; it is the view passed to bind,
   * not a looked-up child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView imageView;

  /**
   * Filled from the loading_view ID in bind.
   */
  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Nested binding for the include found under header_row_include; HeaderRowBinding.bind runs
   * inside this bind, so a view missing inside the include fails there, not here.
   */
  @NonNull
  public final HeaderRowBinding includeBinding;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final TextViewCustomFont fontText;

  private ChatHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout, @NonNull HeaderRowBinding includeBinding,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout constraintContainer,
      @NonNull TextViewCustomFont fontText) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.includeBinding = includeBinding;
    this.recyclerView = recyclerView;
    this.constraintContainer = constraintContainer;
    this.fontText = fontText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so its layout parameters can apply, while
    // adding to the parent stays a separate step controlled by attachToParent.
    View root = inflater.inflate(R.layout.chat_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every lookup writes its ID to id before searching, so a break leaves id
    // holding the ID that was not found. For example, if header_image is absent, the five later
    // lookups never run and id still holds header_image.
    missingId: {
      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.header_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.header_row_include;
      View includeBinding = ViewBindings.findChildViewById(rootView, id);
      if (includeBinding == null) {
        break missingId;
      }
      // The include's own children are bound at this point, before the remaining lookups run.
      HeaderRowBinding binding_includeBinding = HeaderRowBinding.bind(includeBinding);

      id = R.id.header_recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.header_constraint;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = R.id.header_font_text;
      TextViewCustomFont fontText = ViewBindings.findChildViewById(rootView, id);
      if (fontText == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed; a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new ChatHeaderBinding((ConstraintLayout) rootView, frameContainer, imageView,
          linearLayout, binding_includeBinding, recyclerView, constraintContainer, fontText);
    }
    // Reached only through a break; getResourceName turns the recorded ID into a name of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
