/*
 * Gives typed access to the R.layout.m0 layout. inflate builds the tree and passes the root to
 * bind. bind takes content from the root by cast, looks up seven required children by ID in a
 * fixed order and wraps them in one immutable object. The first missing child ends the nested
 * checks and is reported by resource name in a NullPointerException; the binding itself sets
 * nothing on the player.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

/**
 * View binding for the {@code R.layout.m0} layout, which hosts a media3 PlayerView.
 */
public final class PlayerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final TextViewCustomFont title;
    /**
     * Same object as root. bind assigns the cast rootView, because the child search does not
     * include the view it starts from.
     */
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final ImageView imageOne;
    @NonNull
    public final ImageView imageTwo;
    @NonNull
    public final ImageView imageThree;
    /**
     * Found at R.id.B3, between the third image and the first label in the lookup order.
     */
    @NonNull
    public final PlayerView player;
    @NonNull
    public final TextViewCustomFont labelOne;
    @NonNull
    public final TextViewCustomFont labelTwo;

    private PlayerBinding(@NonNull ConstraintLayout root, @NonNull TextViewCustomFont title,
            @NonNull ConstraintLayout content, @NonNull ImageView imageOne,
            @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
            @NonNull PlayerView player, @NonNull TextViewCustomFont labelOne,
            @NonNull TextViewCustomFont labelTwo) {
        this.root = root;
        this.title = title;
        this.content = content;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.player = player;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PlayerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // Using parent with attachToRoot false gives the root parent-derived layout parameters and
        // returns the root itself. The root is attached only when attachToParent is true.
        View root = inflater.inflate(R.layout.m0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerBinding bind(@NonNull View rootView) {
        // id is updated before every lookup so that the exception names the first missing view.
        // For example, with title and all three images present but no view at R.id.B3, the label
        // lookups are skipped and id stays R.id.B3.
        int id = R.id.K0;
        TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            // A root that is not a ConstraintLayout throws ClassCastException here, before any
            // image lookup runs.
            ConstraintLayout content = (ConstraintLayout) rootView;
            id = R.id.Q1;
            ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
            if (iv1 != null) {
                id = R.id.S1;
                ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
                if (iv2 != null) {
                    id = R.id.u2;
                    ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
                    if (iv3 != null) {
                        id = R.id.B3;
                        PlayerView player = ViewBindings.findChildViewById(rootView, id);
                        if (player != null) {
                            id = R.id.e4;
                            TextViewCustomFont tv1 = ViewBindings.findChildViewById(rootView, id);
                            if (tv1 != null) {
                                id = R.id.T4;
                                TextViewCustomFont tv2 = ViewBindings.findChildViewById(rootView, id);
                                if (tv2 != null) {
                                    return new PlayerBinding((ConstraintLayout) rootView,
                                    title,
                                    content,
                                    iv1,
                                    iv2,
                                    iv3,
                                    player,
                                    tv1,
                                    tv2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the ID of the failed lookup into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
