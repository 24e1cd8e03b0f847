/*
 * Binds the item_list_suggesstion layout, a ConstraintLayout root with an ImageButton, a
 * MaterialCardView and two LinearLayout children. Both inflate overloads funnel into bind, which
 * resolves the four children in a fixed order and builds the holder only when all of them exist.
 * The public fields are final and non-null, so a holder never carries a partly resolved set of
 * views.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.common.ai_lib.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemListSuggesstionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnExpand;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout llAddFilePicker;

  private ItemListSuggesstionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnExpand, @NonNull MaterialCardView cardView,
      @NonNull LinearLayout headerLayout, @NonNull LinearLayout llAddFilePicker) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.cardView = cardView;
    this.headerLayout = headerLayout;
    this.llAddFilePicker = llAddFilePicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListSuggesstionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListSuggesstionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so parent contributes only layout params. The addView below attaches the
    // view when asked, and it needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.item_list_suggesstion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListSuggesstionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // If btnExpand resolves but card_view does not, the break leaves id equal to R.id.card_view.
    // The exception message then reads "Missing required view with ID: " followed by the full
    // resource name ending in id/card_view, and the later ids are never checked.
    missingId: {
      id = R.id.btnExpand;
      ImageButton btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.ll_add_file_picker;
      LinearLayout llAddFilePicker = ViewBindings.findChildViewById(rootView, id);
      if (llAddFilePicker == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; any other type throws
      // ClassCastException after all four lookups have passed.
      return new ItemListSuggesstionBinding((ConstraintLayout) rootView, btnExpand, cardView,
          headerLayout, llAddFilePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
