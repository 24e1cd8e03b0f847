package removeads.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.elsanor.common.ai_lib.databinding.LayoutImageAiErrorBinding;
import com.norravo.common.ads.adapter.R;

/**
 * Views of R.layout.fragment_subscription_ai, the AI paywall's subscription tab (SubscriptionAiFragment):
 * the product carousel, the free-credit list, the continue button with its footnote, and the
 * retry panel shown when no product can be loaded. (app.ui.binding.PagerScreenBinding, which the
 * fragment named, binds another layout.)
 */
public final class SubscriptionAiBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ViewPager2 viewPagerSubs;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final View btnContinuePaymentAi;
  @NonNull public final View txtAtTheEnd;
  @NonNull public final LayoutImageAiErrorBinding emptyData;

  private SubscriptionAiBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    viewPagerSubs = rootView.findViewById(R.id.view_pager_subs);
    recyclerView = rootView.findViewById(R.id.recycler_view_credits);
    btnContinuePaymentAi = rootView.findViewById(R.id.btn_continue_payment_ai);
    txtAtTheEnd = rootView.findViewById(R.id.txt_at_the_end);
    emptyData = LayoutImageAiErrorBinding.bind(rootView.findViewById(R.id.empty_data));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionAiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_subscription_ai, parent, false);
    if (attachToParent) parent.addView(root);
    return new SubscriptionAiBinding((LinearLayout) root);
  }
}
