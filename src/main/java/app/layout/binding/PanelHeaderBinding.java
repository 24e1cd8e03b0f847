/*
 * Binds the panel_header layout: four custom-font texts, a FrameLayout, a RecyclerView, an
 * AppCompatTextView and a divider view under a ConstraintLayout root. inflate builds the tree,
 * attaches it only when asked, and passes it to bind. bind checks eight ids in a fixed order and
 * throws naming the first that is absent. Only when all are found does it build the binding, whose
 * public final fields then give direct access to each view.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.clockios.lib.R;

public final class PanelHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont captionText;

  @NonNull
  public final TextViewCustomFont firstLabel;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final RecyclerView listContent;

  /**
   * Typed as plain View, so any kind of view with R.id.H0 satisfies bind. Callers need a cast of
   * their own to use anything beyond View methods.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatTextView fourthLabel;

  @NonNull
  public final TextViewCustomFont secondLabel;

  @NonNull
  public final TextViewCustomFont thirdLabel;

  /**
   * The lookup order in bind is caption, first, second, third, frame, list, fourth, divider, but
   * the arguments follow this signature. firstLabel, secondLabel and thirdLabel share a type, so
   * mixing them up at the call compiles and silently swaps the labels.
   */
  private PanelHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont captionText, @NonNull TextViewCustomFont firstLabel,
      @NonNull FrameLayout frameContainer, @NonNull RecyclerView listContent,
      @NonNull View dividerView, @NonNull AppCompatTextView fourthLabel,
      @NonNull TextViewCustomFont secondLabel, @NonNull TextViewCustomFont thirdLabel) {
    this.rootView = rootView;
    this.captionText = captionText;
    this.firstLabel = firstLabel;
    this.frameContainer = frameContainer;
    this.listContent = listContent;
    this.dividerView = dividerView;
    this.fourthLabel = fourthLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view separately keeps the return value the panel root
    // instead of the parent, which the cast in bind relies on.
    View root = inflater.inflate(R.layout.panel_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelHeaderBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // Because caption is checked first, a tree missing every view reports R.id.i. Later ids are
      // never looked up once one check fails.
      id = R.id.i;
      TextViewCustomFont captionText = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.j;
      TextViewCustomFont firstLabel = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      // R.id.k and R.id.l are also read by ValueEditorBinding. Each lookup searches only below its
      // own root, so sharing ids between layouts does not mix up their views.
      id = R.id.k;
      TextViewCustomFont secondLabel = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.l;
      TextViewCustomFont thirdLabel = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.p;
      FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.e0;
      RecyclerView listContent = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listContent == null) {
        break missingId;
      }

      id = R.id.D0;
      // This is the only text here cast to AppCompatTextView. A view with R.id.D0 that is not of
      // that type fails the cast with ClassCastException instead of being reported as missing.
      AppCompatTextView fourthLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.H0;
      // No cast is applied, so the null check is the only requirement for this view.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The root cast comes last, after all eight lookups. A wrong root type therefore surfaces as
      // ClassCastException rather than as a missing-view message.
      return new PanelHeaderBinding((ConstraintLayout) rootView, captionText, firstLabel,
          frameContainer, listContent, dividerView, fourthLabel, secondLabel, thirdLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
