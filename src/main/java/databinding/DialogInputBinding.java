/*
 * Holds the views of the text input dialog for the fragment that shows it. inflate builds the
 * layout and passes its root to bind. bind finds the title, message, text field, both dividers and
 * both buttons by id and stores them. The dialog code then reads and sets these views through the
 * binding's fields instead of searching the tree again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norravo.common.viewlib.R;

/**
 * Binds R.layout.dialog_text_input (InputDialogFragment): title, message, text field, and the
 * Cancel and OK buttons with the dividers beside them.
 */
public final class DialogInputBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView titleView;
    @NonNull public final TextView contentView;
    @NonNull public final EditText inputEditText;
    @NonNull public final View dividerLeft;
    @NonNull public final View dividerRight;
    @NonNull public final TextView cancelButton;
    @NonNull public final TextView okButton;

    private DialogInputBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
            @NonNull TextView contentView, @NonNull EditText inputEditText, @NonNull View dividerLeft,
            @NonNull View dividerRight, @NonNull TextView cancelButton, @NonNull TextView okButton) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.contentView = contentView;
        this.inputEditText = inputEditText;
        this.dividerLeft = dividerLeft;
        this.dividerRight = dividerRight;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The parent only supplies LayoutParams during inflation, and the view is attached afterwards
     * by addView if asked. A null parent therefore works only with attachToParent false.
     */
    @NonNull
    public static DialogInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_text_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * getRoot returns the same LinearLayout passed here; a root of another type fails at the cast
     * before any lookup.
     */
    @NonNull
    public static DialogInputBinding bind(@NonNull View rootView) {
        return new DialogInputBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.input_dialog_title),
                rootView.findViewById(R.id.input_dialog_content),
                rootView.findViewById(R.id.input_dialog_field),
                rootView.findViewById(R.id.input_dialog_divider_left),
                rootView.findViewById(R.id.input_dialog_divider_right),
                rootView.findViewById(R.id.input_dialog_cancel),
                rootView.findViewById(R.id.input_dialog_ok));
    }
}
