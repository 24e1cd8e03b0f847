/*
 * Binds the value_editor layout: four custom-font labels, a value TextView, a progress view, an
 * inner ConstraintLayout and two included sections under a ConstraintLayout root. One section is
 * wrapped by SearchBarBinding and the other by IconTextRowBinding. inflate builds the tree and
 * delegates to bind. bind resolves the plain views first, then each included section, binding it
 * through its own class before moving on. The result exposes the nested bindings as fields, so
 * callers reach the sections' children through them.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.view.ValueProgressView;
import com.elsanor.clockios.lib.R;

public final class ValueEditorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Holds the nested binding rather than the raw view. The section's root and children come from
   * this object.
   */
  @NonNull
  public final SearchBarBinding detailSection;

  @NonNull
  public final IconTextRowBinding footerRow;

  @NonNull
  public final TextViewCustomFont primaryLabel;

  @NonNull
  public final ValueProgressView progressView;

  @NonNull
  public final TextViewCustomFont secondaryLabel;

  @NonNull
  public final TextViewCustomFont tertiaryLabel;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextViewCustomFont unitLabel;

  /**
   * Parameters follow bind's lookup order, while the fields above are declared in a different
   * order. Three labels share one type, so the call must pass primary, secondary and tertiary in
   * exactly these positions.
   */
  private ValueEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont primaryLabel, @NonNull TextViewCustomFont secondaryLabel,
      @NonNull TextViewCustomFont tertiaryLabel, @NonNull TextView valueText,
      @NonNull TextViewCustomFont unitLabel, @NonNull ValueProgressView progressView,
      @NonNull ConstraintLayout contentLayout, @NonNull SearchBarBinding detailSection,
      @NonNull IconTextRowBinding footerRow) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.detailSection = detailSection;
    this.footerRow = footerRow;
    this.primaryLabel = primaryLabel;
    this.progressView = progressView;
    this.secondaryLabel = secondaryLabel;
    this.tertiaryLabel = tertiaryLabel;
    this.valueText = valueText;
    this.unitLabel = unitLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValueEditorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated with false and attached separately, so bind always receives the editor's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.value_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValueEditorBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.g;
      TextViewCustomFont primaryLabel = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (primaryLabel == null) {
        break missingId;
      }

      // R.id.k and R.id.l are also used by PanelHeaderBinding. The lookup only searches below this
      // root, so the other layout's views are never matched.
      id = R.id.k;
      TextViewCustomFont secondaryLabel = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (secondaryLabel == null) {
        break missingId;
      }

      id = R.id.l;
      TextViewCustomFont tertiaryLabel = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (tertiaryLabel == null) {
        break missingId;
      }

      id = R.id.o;
      // The value text only needs to be a TextView or a subclass. A non-text view with R.id.o
      // fails the cast with ClassCastException.
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.D;
      TextViewCustomFont unitLabel = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (unitLabel == null) {
        break missingId;
      }

      id = R.id.c0;
      ValueProgressView progressView = (ValueProgressView) ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.d0;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.u0;
      // Only the existence of this view is checked here, and its children are left to
      // SearchBarBinding.bind. If that call throws, the footer-row lookup never runs.
      View detailSection = ViewBindings.findChildViewById(rootView, id);
      if (detailSection == null) {
        break missingId;
      }
      SearchBarBinding binding_detailSection = SearchBarBinding.bind(detailSection);

      id = R.id.x0;
      // The footer is looked up after the detail section. With both missing, the message names
      // R.id.u0.
      View footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }
      // The footer row must contain the icon and two texts that IconTextRowBinding requires. A
      // missing one is reported with the row's inner id, not R.id.x0.
      IconTextRowBinding binding_footerRow = IconTextRowBinding.bind(footerRow);

      // The outer root is cast only after both nested bindings succeed, so a wrong root type shows
      // up as ClassCastException at the very end.
      return new ValueEditorBinding((ConstraintLayout) rootView, primaryLabel, secondaryLabel,
          tertiaryLabel, valueText, unitLabel, progressView, contentLayout, binding_detailSection,
          binding_footerRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
