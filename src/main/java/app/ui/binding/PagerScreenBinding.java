/*
 * Binds the pager screen layout: a ConstraintLayout root with two side panels, an included header,
 * a recycler view, two text views, a constraint barrier and a ViewPager2. inflate builds the tree
 * and calls bind. bind looks up each child id in turn and wraps the header in its own
 * AdCompactBinding. It then either returns a fully populated instance or throws a
 * NullPointerException naming the first id it could not find. Fields are final and public, so
 * callers read views directly and no field changes after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norravo.common.ads.adapter.R;
import com.norravo.common.ads.adapter.billing.ui.view.OrientationTouchRecyclerView;

public final class PagerScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final AdCompactBinding header;

  @NonNull
  public final OrientationTouchRecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView primaryText;

  @NonNull
  public final AppCompatTextView secondaryText;

  @NonNull
  public final Barrier contentBarrier;

  @NonNull
  public final ViewPager2 viewPager;

  private PagerScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout leftPanel, @NonNull LinearLayout rightPanel,
      @NonNull AdCompactBinding header, @NonNull OrientationTouchRecyclerView recyclerView,
      @NonNull AppCompatTextView primaryText, @NonNull AppCompatTextView secondaryText,
      @NonNull Barrier contentBarrier, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.header = header;
    this.recyclerView = recyclerView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.contentBarrier = contentBarrier;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.m, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerScreenBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is not found.
    missingId: {
      id = R.id.x;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.e0;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      // Uses the same header id as ListScreenBinding and binds it through AdCompactBinding the
      // same way. Both screens therefore depend on AdCompactBinding.bind accepting this header.
      id = R.id.B0;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      AdCompactBinding binding_header = AdCompactBinding.bind(header);

      // Unlike ListScreenBinding, the recycler view here is looked up by R.id.z2 rather than
      // R.id.w2. The text at R.id.o3 is shared by both layouts.
      id = R.id.z2;
      OrientationTouchRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.o3;
      AppCompatTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.t3;
      AppCompatTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // A Barrier is a ConstraintLayout helper view, so it must be present in the layout like any
      // other child, or bind fails with its id.
      id = R.id.C4;
      Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentBarrier == null) {
        break missingId;
      }

      id = R.id.E4;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast happens last, so a wrong root type shows as ClassCastException only after
      // every child lookup has succeeded. The nine arguments must stay in constructor order.
      return new PagerScreenBinding((ConstraintLayout) rootView, leftPanel, rightPanel, binding_header, recyclerView, primaryText, secondaryText, contentBarrier, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
