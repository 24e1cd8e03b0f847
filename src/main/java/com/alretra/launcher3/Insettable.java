package com.alretra.launcher3;

import com.android.launcher3.InsetAwareView;

/**
 * A view of the older launcher that is given the system window insets: the same contract as the
 * launcher's InsetAwareView, so the drag layer hands them on to it (setInsets).
 */
public interface Insettable extends InsetAwareView {
}
