/*
 * Wraps the item_suggest_prompt layout, whose root is itself the BlurTextView that callers use, so
 * rootView and tvGetPrompt are the same object.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elsanor.common.ai_lib.R;
import com.elsanor.common.ai_lib.customView.BlurTextView;

public final class ItemSuggestPromptBinding implements ViewBinding {
  @NonNull
  private final BlurTextView rootView;

  @NonNull
  public final BlurTextView tvGetPrompt;

  private ItemSuggestPromptBinding(@NonNull BlurTextView rootView,
      @NonNull BlurTextView tvGetPrompt) {
    this.rootView = rootView;
    this.tvGetPrompt = tvGetPrompt;
  }

  @Override
  @NonNull
  public BlurTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSuggestPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSuggestPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by addView only on request, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_suggest_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSuggestPromptBinding bind(@NonNull View rootView) {
    // With no children to look up, this method can fail in two ways. A null root is reported here
    // with the message rootView, and a root that is not a BlurTextView is rejected by the cast
    // below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    BlurTextView tvGetPrompt = (BlurTextView) rootView;

    return new ItemSuggestPromptBinding((BlurTextView) rootView, tvGetPrompt);
  }
}
