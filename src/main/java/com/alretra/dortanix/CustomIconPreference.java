/*
 * A ListPreference subclass whose four constructors only pass their arguments up, and whose dialog
 * hook adds nothing, so it acts as a plain list preference.
 */
package com.alretra.dortanix;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class CustomIconPreference extends ListPreference {

    public CustomIconPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CustomIconPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomIconPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomIconPreference(Context context) {
        super(context);
    }

    /**
     * Calls super first, so the builder already holds the entries and single-choice handling that
     * ListPreference sets up before anything else is added.
     */
    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
    }
}
