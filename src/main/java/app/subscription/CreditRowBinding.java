/*
 * Wraps an inflated item_credit_row view and finds its three child views by id once. inflate
 * creates the view, the constructor keeps it with its children, and getRoot gives it back to the
 * adapter.
 */
package app.subscription;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.norravo.common.ads.adapter.R;

/**
 * Views of R.layout.item_credit_row, the free-credit line under the AI paywall's carousel
 * (CreditsAdapter). (app.ui.binding.ItemListBinding, which the adapter named, binds another layout.)
 */
public final class CreditRowBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final TextView titleText;
  @Nullable public final View headerDivider;
  @NonNull public final View containerRemoveAds;

  private CreditRowBinding(@NonNull View rootView) {
    this.rootView = rootView;
    titleText = rootView.findViewById(R.id.credit_title);
    // Marked nullable, unlike the other two children, so callers have to check it before use.
    headerDivider = rootView.findViewById(R.id.credit_divider);
    containerRemoveAds = rootView.findViewById(R.id.credit_remove_ads);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_credit_row, parent, false);
    // With attach true the parent must be non-null despite its @Nullable mark; false leaves the
    // view detached.
    if (attachToParent) parent.addView(root);
    return new CreditRowBinding(root);
  }
}
