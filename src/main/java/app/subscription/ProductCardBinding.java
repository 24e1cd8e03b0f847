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
 * Views of R.layout.item_product_card_ai, one page of the AI paywall's product carousel
 * (ProductCarouselAdapter): a stroked card (selected = chosen product) holding period, title,
 * price and the "hot" badge. (app.ui.binding.StrokedCardBinding, which the adapter named, binds
 * another layout.)
 */
public final class ProductCardBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final View gradientStroke;
  @NonNull public final View content;
  @NonNull public final View customView;
  @NonNull public final TextView titleText;
  @NonNull public final TextView subtitleText;
  @NonNull public final TextView priceText;

  private ProductCardBinding(@NonNull View rootView) {
    this.rootView = rootView;
    gradientStroke = rootView.findViewById(R.id.gradient_stroke);
    content = rootView.findViewById(R.id.product_content);
    customView = rootView.findViewById(R.id.product_hot_badge);
    titleText = rootView.findViewById(R.id.product_title);
    subtitleText = rootView.findViewById(R.id.product_subtitle);
    priceText = rootView.findViewById(R.id.product_price);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_product_card_ai, parent, false);
    if (attachToParent) parent.addView(root);
    return new ProductCardBinding(root);
  }
}
