/*
 * Holds the payment theme page's views, looked up by the private constructor itself; there is no
 * bind method and only the three-argument inflate. Two nested holders, Options and ErrorBlock,
 * each take a sub-root found by id and look up their own children inside it. The loading overlay's
 * included view becomes a ThemeLoadingLayoutBinding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norravo.ralvetra.R;
import com.norravo.ralvetra.databinding.ThemeLoadingLayoutBinding;
import com.norravo.ralvetra.purchase.CelebrationView;

/**
 * Binds R.layout.activity_payment_theme (PaymentThemeActivity): the yearly/monthly options, the
 * error block shown when the store has no product, the loading overlay and the success view.
 */
public final class ActivityPaymentThemeBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    /**
     * Most children are typed as plain View, which is enough for visibility and click listeners;
     * anything more needs a cast.
     */
    @NonNull public final View backButton;
    @NonNull public final View contentView;
    @NonNull public final View footer;
    @NonNull public final View termsButton;
    @NonNull public final View restoreButton;
    @NonNull public final View unlockRemoveAds;
    @NonNull public final View loadingView;
    @NonNull public final ThemeLoadingLayoutBinding progressItem;
    @NonNull public final View successView;
    /**
     * findViewById's generic return lets this assignment cast to CelebrationView, so the layout's
     * view must be that class.
     */
    @NonNull public final CelebrationView celebrationView;
    @NonNull public final Options subscriptionOptions;
    @NonNull public final ErrorBlock errorBlock;

    /** The plan block: a yearly and a monthly option and the purchase button. */
    public static final class Options {
        /**
         * This is the subscription_options view, and the lookups below search only inside it, so
         * these ids need to be unique only within this block.
         */
        @NonNull public final View root;
        @NonNull public final View containerYear;
        @NonNull public final View containerMonth;
        @NonNull public final TextView yearPrice;
        @NonNull public final TextView yearNote;
        @NonNull public final TextView monthPrice;
        @NonNull public final TextView monthNote;
        @NonNull public final View purchaseButton;

        /**
         * Package-private, so only the outer binding's constructor creates it.
         */
        Options(@NonNull View root) {
            this.root = root;
            containerYear = root.findViewById(R.id.container_year);
            containerMonth = root.findViewById(R.id.container_month);
            yearPrice = root.findViewById(R.id.year_price);
            yearNote = root.findViewById(R.id.year_note);
            monthPrice = root.findViewById(R.id.month_price);
            monthNote = root.findViewById(R.id.month_note);
            purchaseButton = root.findViewById(R.id.purchase_button);
        }
    }

    /** Shown instead of the plans when the store has nothing to sell. */
    public static final class ErrorBlock {
        @NonNull public final View root;
        @NonNull public final View retryButton;

        /**
         * The retry button is looked up inside the error block, not in the whole page.
         */
        ErrorBlock(@NonNull View root) {
            this.root = root;
            retryButton = root.findViewById(R.id.retry_button);
        }
    }

    /**
     * Each holder resolves its sub-root first and then its children within that sub-root.
     */
    private ActivityPaymentThemeBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        backButton = rootView.findViewById(R.id.back_button);
        contentView = rootView.findViewById(R.id.content_view);
        footer = rootView.findViewById(R.id.footer);
        termsButton = rootView.findViewById(R.id.terms_button);
        restoreButton = rootView.findViewById(R.id.restore_button);
        unlockRemoveAds = rootView.findViewById(R.id.unlock_remove_ads);
        loadingView = rootView.findViewById(R.id.loading_view);
        // progress_item is an included layout, bound by its own binding class.
        progressItem = ThemeLoadingLayoutBinding.bind(rootView.findViewById(R.id.progress_item));
        successView = rootView.findViewById(R.id.success_view);
        celebrationView = rootView.findViewById(R.id.celebration_view);
        subscriptionOptions = new Options(rootView.findViewById(R.id.subscription_options));
        errorBlock = new ErrorBlock(rootView.findViewById(R.id.error_block));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPaymentThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached so that a given parent still supplies layout params;
        // it is attached below only when asked, and parent must not be null then.
        View root = inflater.inflate(R.layout.activity_payment_theme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout root must be a FrameLayout for this cast.
        return new ActivityPaymentThemeBinding((FrameLayout) root);
    }
}
