/*
 * View-binding holder for the main AI screen layout, whose root is a FrameLayout. It keeps typed
 * references to eighteen required child views and to two nested bindings, one for each included
 * sub-layout. bind walks the ids in a fixed order. When it finds an included sub-layout's root, it
 * immediately builds that sub-layout's binding with the sub-binding's own bind method. A view
 * missing at any step stops the walk and produces a NullPointerException naming that id. inflate
 * only produces the root view and then defers to bind, so both entry points give the same checked
 * result.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.common.ai_lib.R;
import com.norravo.common.ads.adapter.billing.ui.common.GradientBorderView;
import com.elsanor.common.ai_lib.ui.views.RootConstraintLayout;

public final class AiMainBinding implements ViewBinding {
    /**
     * The layout root returned by getRoot. bind passes this same object again as contentFrame.
     */
    private final FrameLayout rootLayout;

    /**
     * Binding for the included effect-mode sub-layout. It is created by EffectModeBinding.bind on
     * the child found under R.id.g.
     */
    public final EffectModeBinding effectMode;

    public final ImageButton undoButton;

    public final ImageView previewImage;

    public final ImageView previewOverlay;

    public final ImageButton saveButton;

    public final ImageButton closeButton;

    public final ImageView logoImage;

    public final CardView inputCard;

    /**
     * Not a separate child: it is the same FrameLayout instance as the root, because bind supplies
     * rootLayout for this parameter.
     */
    public final FrameLayout contentFrame;

    public final ConstraintLayout chatLayout;

    public final EditText inputField;

    public final GradientBorderView topBorder;

    public final GradientBorderView bottomBorder;

    public final LinearLayout toolbar;

    /**
     * Looked up under R.id.T1 and cast to RootConstraintLayout, so that id must belong to a view
     * of that type.
     */
    public final RootConstraintLayout rootContainer;

    /**
     * Kept as a plain View because bind applies no cast to it.
     */
    public final View overlayDivider;

    public final ConstraintLayout bottomPanel;

    /**
     * Binding for the included card-image sub-layout, built by CardImageBinding.bind on the child
     * found under R.id.f2.
     */
    public final CardImageBinding includedBinding;

    /**
     * Bound from R.id.q2, the same id that AiHistoryBinding and AiPanelBinding also bind to a
     * RecyclerView in their own layouts.
     */
    public final RecyclerView messageList;

    public final RecyclerView suggestionList;

    public final TextView statusText;

    /**
     * Only bind calls this, with views it has already checked for null. The constructor only
     * stores them, in the same order as the fields.
     */
    private AiMainBinding(FrameLayout rootLayout, EffectModeBinding effectMode, ImageButton undoButton, ImageView previewImage, ImageView previewOverlay, ImageButton saveButton, ImageButton closeButton, ImageView logoImage, CardView inputCard, FrameLayout contentFrame, ConstraintLayout chatLayout, EditText inputField, GradientBorderView topBorder, GradientBorderView bottomBorder, LinearLayout toolbar, RootConstraintLayout rootContainer, View overlayDivider, ConstraintLayout bottomPanel, CardImageBinding includedBinding, RecyclerView messageList, RecyclerView suggestionList, TextView statusText) {
        this.rootLayout = rootLayout;
        this.effectMode = effectMode;
        this.undoButton = undoButton;
        this.previewImage = previewImage;
        this.previewOverlay = previewOverlay;
        this.saveButton = saveButton;
        this.closeButton = closeButton;
        this.logoImage = logoImage;
        this.inputCard = inputCard;
        this.contentFrame = contentFrame;
        this.chatLayout = chatLayout;
        this.inputField = inputField;
        this.topBorder = topBorder;
        this.bottomBorder = bottomBorder;
        this.toolbar = toolbar;
        this.rootContainer = rootContainer;
        this.overlayDivider = overlayDivider;
        this.bottomPanel = bottomPanel;
        this.includedBinding = includedBinding;
        this.messageList = messageList;
        this.suggestionList = suggestionList;
        this.statusText = statusText;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootLayout;
    }

    public static AiMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the returned view is the FrameLayout root that bind expects. The
        // root is added to the parent only when attachToParent is true.
        View root = inflater.inflate(R.layout.z, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AiMainBinding bind(View rootView) {
        // Declared ahead of the chain because it holds the root of an included sub-layout rather
        // than a typed widget.
        View effectModeView;
        // Lookup order: effect mode, undo, preview image, preview overlay, save, close, logo,
        // input card, chat layout, input field, two borders, toolbar, root container, divider,
        // bottom panel, card image, message list, suggestion list, status text. id always names
        // the view currently being checked.
        int id = R.id.g;
        effectModeView = ViewBindings.findChildViewById(rootView, id);
        if (effectModeView != null) {
            // The nested binding is built as soon as its root is found, before any of the
            // remaining lookups run.
            EffectModeBinding effectMode = EffectModeBinding.bind(effectModeView);
            id = R.id.s;
            ImageButton undoButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (undoButton != null) {
                id = R.id.w;
                ImageView previewImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (previewImage != null) {
                    id = R.id.y;
                    ImageView previewOverlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (previewOverlay != null) {
                        id = R.id.B;
                        ImageButton saveButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                        if (saveButton != null) {
                            id = R.id.C;
                            ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                            if (closeButton != null) {
                                id = R.id.D;
                                ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (logoImage != null) {
                                    id = R.id.J;
                                    CardView inputCard = (CardView) ViewBindings.findChildViewById(rootView, id);
                                    if (inputCard != null) {
                                        // The root is cast here, after eight lookups have
                                        // succeeded. A root that is not a FrameLayout throws
                                        // ClassCastException at this point instead of the
                                        // missing-view exception. The same reference later fills
                                        // both rootLayout and contentFrame.
                                        FrameLayout rootLayout = (FrameLayout) rootView;
                                        id = R.id.a0;
                                        ConstraintLayout chatLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (chatLayout != null) {
                                            id = R.id.c0;
                                            EditText inputField = (EditText) ViewBindings.findChildViewById(rootView, id);
                                            if (inputField != null) {
                                                id = R.id.i0;
                                                GradientBorderView topBorder = (GradientBorderView) ViewBindings.findChildViewById(rootView, id);
                                                if (topBorder != null) {
                                                    id = R.id.j0;
                                                    GradientBorderView bottomBorder = (GradientBorderView) ViewBindings.findChildViewById(rootView, id);
                                                    if (bottomBorder != null) {
                                                        id = R.id.G1;
                                                        LinearLayout toolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (toolbar != null) {
                                                            id = R.id.T1;
                                                            RootConstraintLayout rootContainer = (RootConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (rootContainer != null) {
                                                                id = R.id.V1;
                                                                // No cast is applied, so any view type under R.id.V1
                                                                // is accepted.
                                                                View overlayDivider = ViewBindings.findChildViewById(rootView, id);
                                                                if (overlayDivider != null) {
                                                                    id = R.id.W1;
                                                                    ConstraintLayout bottomPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                    if (bottomPanel != null) {
                                                                        id = R.id.f2;
                                                                        // Root of the included card-image layout; it must
                                                                        // exist before its nested binding can be created.
                                                                        View includedView = ViewBindings.findChildViewById(rootView, id);
                                                                        if (includedView != null) {
                                                                            CardImageBinding includedBinding = CardImageBinding.bind(includedView);
                                                                            // Shares its id with the RecyclerViews in the
                                                                            // history and panel bindings, which is valid because
                                                                            // each bind searches only under its own root.
                                                                            id = R.id.q2;
                                                                            RecyclerView messageList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (messageList != null) {
                                                                                id = R.id.s2;
                                                                                RecyclerView suggestionList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (suggestionList != null) {
                                                                                    id = R.id.R2;
                                                                                    TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (statusText != null) {
                                                                                        // Argument order must match the constructor's
                                                                                        // parameter order. rootLayout appears twice, first
                                                                                        // as the root and then as contentFrame.
                                                                                        return new AiMainBinding(rootLayout, effectMode, undoButton, previewImage, previewOverlay, saveButton, closeButton, logoImage, inputCard, rootLayout, chatLayout, inputField, topBorder, bottomBorder, toolbar, rootContainer, overlayDivider, bottomPanel, includedBinding, messageList, suggestionList, statusText);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. The message carries the resource name of the id
        // that failed, for example R.id.R2 if only the status text is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
