/*
 * Binds settings_panel: a ConstraintLayout root exposed as both getRoot and content, plus fifteen
 * children found by id. inflate creates the tree, optionally attaches it, and hands it to bind.
 * bind looks the children up in a fixed order and builds an unchanging instance only when all are
 * present. Otherwise it throws a NullPointerException naming the first missing id. The root cast
 * happens after the first two lookups, so a wrong root type surfaces as ClassCastException, not a
 * missing-view error.
 */
package app.controlcenter.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.osview.view.OsSwitchView;
import com.elsanor.controlcenter.phone.ios.R;
import com.norravo.common.settings.custom.CustomScrollView;

/**
 * View binding for R.layout.settings_panel
 */
public final class SettingsPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CardView card;

  /**
   * The root view itself, not a looked-up child; it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatImageView iconStart;

  @NonNull
  public final AppCompatImageView iconEnd;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final LinearLayout leftColumn;

  @NonNull
  public final LinearLayout middleColumn;

  @NonNull
  public final LinearLayout rightColumn;

  /**
   * Found under R.id.Y0 and typed as CustomScrollView, so the layout must declare that class or a
   * subclass there.
   */
  @NonNull
  public final CustomScrollView scrollView;

  /**
   * Both switches share one type, so only their ids (R.id.H1 and R.id.I1) tell them apart;
   * swapping those ids in the layout would bind them the other way round with no error. The same
   * holds for the two labels and the three columns.
   */
  @NonNull
  public final OsSwitchView firstSwitch;

  @NonNull
  public final OsSwitchView secondSwitch;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  /**
   * Private; bind is the sole caller and has already checked each argument for null.
   */
  private SettingsPanelBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull CardView card, @NonNull ConstraintLayout content,
      @NonNull AppCompatImageView iconStart, @NonNull AppCompatImageView iconEnd,
      @NonNull AppCompatTextView titleText, @NonNull ConstraintLayout headerLayout,
      @NonNull ConstraintLayout footerLayout, @NonNull LinearLayout leftColumn,
      @NonNull LinearLayout middleColumn, @NonNull LinearLayout rightColumn,
      @NonNull CustomScrollView scrollView, @NonNull OsSwitchView firstSwitch,
      @NonNull OsSwitchView secondSwitch, @NonNull TextView firstLabel,
      @NonNull TextView secondLabel) {
    this.rootView = rootView;
    this.container = container;
    this.card = card;
    this.content = content;
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
    this.titleText = titleText;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.leftColumn = leftColumn;
    this.middleColumn = middleColumn;
    this.rightColumn = rightColumn;
    this.scrollView = scrollView;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given layout parameters from a
   * container.
   */
  @NonNull
  public static SettingsPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attach is always false for the inflater; addView attaches instead, and it throws
   * NullPointerException if attachToParent is true and parent is null.
   */
  @NonNull
  public static SettingsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPanelBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id holding that lookup's id; completing every check returns
    // from inside the block.
    missingId: {
      id = R.id.h;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.l;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after R.id.h and
      // R.id.l have been found.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.C0;
      AppCompatImageView iconStart = ViewBindings.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }

      id = R.id.D0;
      AppCompatImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
      if (iconEnd == null) {
        break missingId;
      }

      id = R.id.E0;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.I0;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.J0;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.W0;
      LinearLayout leftColumn = ViewBindings.findChildViewById(rootView, id);
      if (leftColumn == null) {
        break missingId;
      }

      // Lookup order sets which id is reported when several are absent. For example, if R.id.T0
      // and R.id.X0 are both missing, the break happens here and R.id.T0 is named.
      id = R.id.T0;
      LinearLayout middleColumn = ViewBindings.findChildViewById(rootView, id);
      if (middleColumn == null) {
        break missingId;
      }

      id = R.id.X0;
      LinearLayout rightColumn = ViewBindings.findChildViewById(rootView, id);
      if (rightColumn == null) {
        break missingId;
      }

      id = R.id.Y0;
      CustomScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.H1;
      OsSwitchView firstSwitch = ViewBindings.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = R.id.I1;
      OsSwitchView secondSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = R.id.X1;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.Y1;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      // The root is cast again for the private field; the earlier cast has already checked its
      // type.
      return new SettingsPanelBinding((ConstraintLayout) rootView, container, card, content,
          iconStart, iconEnd, titleText, headerLayout, footerLayout, leftColumn, middleColumn,
          rightColumn, scrollView, firstSwitch, secondSwitch, firstLabel, secondLabel);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
