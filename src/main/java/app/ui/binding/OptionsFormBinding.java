/*
 * Gives typed access to a small form made of two text inputs, three radio buttons with a radio
 * group, and two buttons. inflate builds the tree and delegates to bind. bind checks the children
 * by id one after another and throws on the first absent one, so callers never receive a partly
 * bound form.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.ads.adapter.R;

/**
 * Binds layout R.layout.local_config_add_form (the mangled j is another screen's RecyclerView) with a LinearLayout root. All eight child fields are non-null once bind
 * returns.
 */
public final class OptionsFormBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button cancelButton;

    public final RadioGroup optionGroup;

    public final EditText emailInput;

    public final RadioButton optionOne;

    public final RadioButton optionThree;

    public final RadioButton optionTwo;

    public final EditText nameInput;

    public final Button okButton;

    /**
     * Two Buttons, two EditTexts and three RadioButtons sit side by side in this parameter list,
     * so swapped arguments of the same type compile and bind the wrong widgets.
     */
    private OptionsFormBinding(@NonNull LinearLayout rootView, @NonNull Button okButton,
            @NonNull Button cancelButton, @NonNull EditText nameInput, @NonNull EditText emailInput,
            @NonNull RadioButton optionOne, @NonNull RadioButton optionTwo,
            @NonNull RadioButton optionThree, @NonNull RadioGroup optionGroup) {
        this.rootView = rootView;
        this.okButton = okButton;
        this.cancelButton = cancelButton;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.optionGroup = optionGroup;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OptionsFormBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no LayoutParams from its layout attributes until
        // something adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OptionsFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the form's own root rather than parent,
        // which is what bind's cast to LinearLayout needs.
        View root = inflater.inflate(R.layout.local_config_add_form, parent, false);
        // parent must be non-null when attachToParent is true; addView is called on it directly,
        // before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OptionsFormBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first one missing is reported by its resource name.
        int id;
        missingId: {
            // Only presence and class are checked; bind does not verify that the radio buttons
            // belong to optionGroup.
            id = R.id.t;
            Button okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.A;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.z0;
            EditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = R.id.A0;
            EditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = R.id.n4;
            RadioButton optionOne = ViewBindings.findChildViewById(rootView, id);
            if (optionOne == null) {
                break missingId;
            }

            id = R.id.o4;
            RadioButton optionTwo = ViewBindings.findChildViewById(rootView, id);
            if (optionTwo == null) {
                break missingId;
            }

            id = R.id.p4;
            RadioButton optionThree = ViewBindings.findChildViewById(rootView, id);
            if (optionThree == null) {
                break missingId;
            }

            // The group is looked up last, after its buttons; when several ids are missing, this
            // order decides which one the exception names.
            id = R.id.w4;
            RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
            if (optionGroup == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, and only after all
            // eight lookups have passed.
            return new OptionsFormBinding((LinearLayout) rootView, okButton, cancelButton, nameInput,
                    emailInput, optionOne, optionTwo, optionThree, optionGroup);
        }
        // id still holds the failed lookup, for example R.id.A0 when the email input is absent,
        // and its full resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
