/*
 * Shows calendar events as rows with a title and a date in a RecyclerView, and sends the id of a
 * tapped row's event to the CalendarEventView passed in. The owner passes the event list and a
 * dark-text flag to the constructor. updateData swaps the list and redraws every row, while
 * setData only swaps it and leaves the redraw to the caller. updateTextColor changes the flag and
 * rebinds all rows, but only when the value actually changes.
 */
package com.alretra.dortanix.zeropage.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.Launcher;
import com.alretra.dortanix.R;
import com.alretra.dortanix.widget.TextViewCustomFont;
import com.alretra.dortanix.zeropage.model.CalendaEvent;

import java.util.List;

public class CalendarsAdapter extends RecyclerView.Adapter<CalendarsAdapter.ViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private List<CalendaEvent> mList;
    private CalendarEventView mEvent;
    private boolean isDark;

    public CalendarsAdapter(Launcher launcher, List<CalendaEvent> calendaEvents, CalendarEventView event, boolean darkTextColor) {
        mLayoutInflater = LayoutInflater.from(launcher);
        mList = calendaEvents;
        mEvent = event;
        isDark = darkTextColor;
    }
    /**
     * Skips the full rebind when the flag is unchanged, so repeated calls with the same value cost
     * nothing.
     */
    public void updateTextColor(boolean darkTextColor){
        if (isDark != darkTextColor){
            isDark = darkTextColor;
            notifyDataSetChanged();
        }
    }

    @Override
    public CalendarsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View holder = mLayoutInflater.inflate(R.layout.calendar_widget_event_item,
                parent, false);
        return new ViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CalendaEvent event = mList.get(position);
        try {

            // An empty title shows a fixed placeholder text instead of a blank row. A null title
            // is shown the same way.
            if(event.title == null || event.title.equals("")){
                holder.title.setText("No have title");
            }else{
                holder.title.setText(event.title);
            }
            // A true isDark gives opaque white text and false gives opaque black; the other
            // adapters here use the same mapping.
            holder.title.setTextColor(isDark ? 0xffffffff : 0xff000000);


            holder.date.setText(event.date);
            // The listener looks the event up again in mList when tapped, using the position
            // captured at bind time, and passes only its id on.
            holder.itemView.setOnClickListener(view -> mEvent.onEventClick(mList.get(position).id));
        }catch (Exception ignored){}
    }

    /**
     * Replaces the list without notifying RecyclerView, so the caller must call
     * notifyDataSetChanged or use updateData before the rows and the item count match the new
     * list.
     */
    public void setData(List<CalendaEvent> eventList){
        mList = eventList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void updateData(List<CalendaEvent> eventList){
        mList = eventList;
        notifyDataSetChanged();
    }

    public interface CalendarEventView{
        void onEventClick(long id);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextViewCustomFont title;
        TextViewCustomFont date;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.calendar_title);
            date = itemView.findViewById(R.id.calendar_date);


        }
    }
}
