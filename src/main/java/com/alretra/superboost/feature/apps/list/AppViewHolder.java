package com.alretra.superboost.feature.apps.list;

import com.alretra.superboost.process.ui.adapter.ProcessItemHolder;

/** A cell of the CPU cooler's app list (the battery saver's cell). */
public class AppViewHolder extends ProcessItemHolder {
}
