package zeropageitems;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.zeropage.ZeroPageAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The zero page's rows as the adapter shows them: each change to the list is made on the
 * adapter's list and told to the adapter.
 */
public class ZeroPageItemList {
    private final ZeroPageAdapter adapter;
    private final List<WidgetItem2> items = new ArrayList<>();

    public ZeroPageItemList(ZeroPageAdapter adapter) {
        this.adapter = adapter;
        adapter.setItems(items);
    }

    /** Replaces all rows. */
    public void setItems(List<WidgetItem2> newItems) {
        items.clear();
        items.addAll(newItems);
        adapter.notifyDataSetChanged();
    }

    /** Adds a row at the end; returns its position. */
    public int add(WidgetItem2 item) {
        items.add(item);
        adapter.notifyItemInserted(items.size() - 1);
        return items.size() - 1;
    }

    public WidgetItem2 get(int position) {
        return items.get(position);
    }

    public void remove(int position) {
        items.remove(position);
        adapter.notifyItemRemoved(position);
    }

    /** Moves the row at from to to, shifting the rows between them by one. */
    public void move(int from, int to) {
        if (from == to || from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) return;
        if (from < to) {
            for (int i = from; i < to; i++) Collections.swap(items, i, i + 1);
        } else {
            for (int i = from; i > to; i--) Collections.swap(items, i, i - 1);
        }
        adapter.notifyItemMoved(from, to);
    }

    /** The rows in their order (a copy). */
    public List<WidgetItem2> getItems() {
        return new ArrayList<>(items);
    }
}
