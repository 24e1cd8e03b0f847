/*
 * Empty abstract base type with no members, state or behavior of its own.
 */
package com.android.launcher3.widget;

public abstract class WidgetBase {
}
