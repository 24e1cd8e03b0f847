/*
 * Callbacks through which zero-page rows report taps and long presses, edit, drag and delete
 * requests; the boolean methods return whether the long press was consumed.
 */
package com.android.launcher3.zeropage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ZeroPageItemListener {

    void onClickOutside();

    boolean onLongClickOutside();

    void onEdit();

    boolean onLongClick(View v);

    void onStartDrag(RecyclerView.ViewHolder viewHolder);

    void onShowDeleteDialog(View v);

    void openSubscription(String source);

    void closePremiumIntro(int duration);
}
