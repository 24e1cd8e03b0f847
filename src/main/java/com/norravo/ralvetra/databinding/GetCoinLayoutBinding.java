/*
 * Inflates the get-coin layout and wraps it, exposing its icon and two ItemGetCoin entries as
 * typed fields. inflate delegates to bind. bind resolves the children in declaration order, and
 * the first missing one aborts with a NullPointerException naming its resource id.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;
import com.norravo.ralvetra.theme_pack.view.ItemGetCoin;

public final class GetCoinLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icGetCoin;

  @NonNull
  public final ItemGetCoin shareOnFacebook;

  @NonNull
  public final ItemGetCoin watchAd;

  private GetCoinLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icGetCoin,
      @NonNull ItemGetCoin shareOnFacebook, @NonNull ItemGetCoin watchAd) {
    this.rootView = rootView;
    this.icGetCoin = icGetCoin;
    this.shareOnFacebook = shareOnFacebook;
    this.watchAd = watchAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GetCoinLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GetCoinLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the return value while still using the parent for layout
    // params. Attaching happens separately, and only when asked.
    View root = inflater.inflate(R.layout.get_coin_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GetCoinLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ic_get_coin;
      ImageView icGetCoin = ViewBindings.findChildViewById(rootView, id);
      if (icGetCoin == null) {
        break missingId;
      }

      id = R.id.share_on_facebook;
      // The looked-up view is assigned straight to ItemGetCoin, so a child with this id but of
      // another class fails with ClassCastException rather than a null check.
      ItemGetCoin shareOnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (shareOnFacebook == null) {
        break missingId;
      }

      id = R.id.watch_ad;
      ItemGetCoin watchAd = ViewBindings.findChildViewById(rootView, id);
      if (watchAd == null) {
        break missingId;
      }

      // Only reached after all three lookups return non-null, and the root must be a
      // ConstraintLayout for the cast.
      return new GetCoinLayoutBinding((ConstraintLayout) rootView, icGetCoin, shareOnFacebook,
          watchAd);
    }
    // id names whichever lookup broke out, e.g. R.id.watch_ad if only that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
