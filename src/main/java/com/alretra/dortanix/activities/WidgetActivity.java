/*
 * Edits which zero-page widgets are shown and in what order. The choice is kept in the
 * "zero_page_data" preference as a string of digits, one per widget id from 0 to 5. On create, the
 * string splits the six ids into two lists: the selected ones in stored order and the rest in id
 * order, each shown by its own WidgetsAdapter. Drag support is attached only to the selected list,
 * and clicking an item moves it to the other list. Done saves the selected list as digits and
 * closes; back closes without saving.
 */
package com.alretra.dortanix.activities;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.Utilities;
import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;
import com.alretra.dortanix.activities.controller.SimpleItemTouchHelperCallback;
import com.alretra.dortanix.activities.controller.WidgetsAdapter;
import com.alretra.dortanix.activities.model.WidgetItems;

import java.util.ArrayList;

public class WidgetActivity extends BaseActivity implements View.OnClickListener, WidgetsAdapter.ItemClickListener {
    private final String ZERO_PAGE_DATA = "zero_page_data";
    /**
     * Every widget id, in the order the available list is built; getItemByPos has a case for each.
     */
    private final int[] FULL_DATA = new int[]{0, 1, 2, 3, 4, 5};
    private ViewGroup mRootView;
    private TextView mLable;
    private TextView addTitle;
    private TextView allTitle;
    private RecyclerView mWidgets;
    private RecyclerView mAllWidget;
    private WidgetsAdapter mWidgetsAdapter;
    private WidgetsAdapter mAllWidgetAdapter;
    private Resources mResource;
    private ArrayList<WidgetItems> mList;
    private ArrayList<WidgetItems> mFullList;
    private SharedPreferences mPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initWidgetData();
        // The second argument marks the list, 0 for selected and 1 for available; onClickItem
        // treats type 0 as a click in the selected list.
        mWidgetsAdapter = new WidgetsAdapter(this, 0, mList, this,isDarkMode);
        mAllWidgetAdapter = new WidgetsAdapter(this, 1, mFullList, this,isDarkMode);
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(mWidgetsAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        mWidgets.setAdapter(mWidgetsAdapter);
        mAllWidget.setAdapter(mAllWidgetAdapter);
        touchHelper.attachToRecyclerView(mWidgets);
        // Called last because it recolours both adapters and would fail if they were not yet
        // built.
        updateBg();
    }

    private void initView() {
        setContentView(R.layout.activity_widget);
        mRootView = findViewById(R.id.root_layout);
        mLable = findViewById(R.id.action_bar_label);
        addTitle = findViewById(R.id.add_widget_title);
        allTitle = findViewById(R.id.all_widget_title);
        mWidgets = findViewById(R.id.widgets);
        mAllWidget = findViewById(R.id.all_widgets);
        findViewById(R.id.action_back).setOnClickListener(this);
        findViewById(R.id.action_done).setOnClickListener(this);
        mWidgets.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAllWidget.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mResource = getResources();
        mList = new ArrayList<>();
        mFullList = new ArrayList<>();
        mPref = Utilities.getPrefs(this);

    }

    private void initWidgetData() {
        String currentData = mPref.getString(ZERO_PAGE_DATA, null);
        // With no stored preference, only suggestions (id 2) is selected. An empty stored string
        // is not null, so it yields an empty selected list and all six ids available.
        if (currentData == null)
            currentData = "2";
        for (int i = 0; i < currentData.length(); i++) {
            // Each character is parsed on its own, so ids must be single digits. A non-digit
            // throws NumberFormatException, a digit above 5 adds null, and a repeated digit adds
            // the widget twice. Example: "40" selects weather, then calendar.
            int dataItem = Integer.parseInt("" + currentData.charAt(i));
            mList.add(getItemByPos(dataItem));
        }
        // Continuing the example, "40" puts ids 1, 2, 3 and 5 in the available list, in that
        // order.
        for (int item : FULL_DATA) {
            if (!isContain(currentData, item))
                mFullList.add(getItemByPos(item));
        }
    }

    private WidgetItems getItemByPos(int pos) {
        switch (pos) {
            case 0:
                return new WidgetItems(getString(R.string.calendar_widget_title), getDrawable(R.drawable.calendar_widget_icon), 0);
            case 1:
                return new WidgetItems(mResource.getString(R.string.favorites), getDrawable(R.drawable.favorite_widget_icon), 1);
            case 2:
                return new WidgetItems(mResource.getString(R.string.suggestions), getDrawable(R.drawable.suggestion_widget_icon), 2);
            case 3:
                return new WidgetItems(mResource.getString(R.string.clock_widget_title), getDrawable(R.drawable.clock_widget_icon), 3);
            case 4:
                return new WidgetItems(mResource.getString(R.string.weather), getDrawable(R.drawable.weather_widget_icon), 4);
            case 5:
                return new WidgetItems(mResource.getString(R.string.battery), getDrawable(R.drawable.battery_widget_icon), 5);
        }
        // Reached for any id outside 0 to 5.
        return null;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.action_done:
                // Saving runs on a new thread while finish proceeds at once, and mList is read
                // from that thread. Any exception in the loop is printed, and nothing is saved.
                new Thread(() -> {
                    try {
                        SharedPreferences.Editor editor = mPref.edit();
                        String data = "";
                        for (WidgetItems item : mList) {
                            // Each item's getValues is appended in list order, so items with
                            // values 4, 0 and 2 store "402"; an empty list stores "".
                            data += item.getValues() + "";
                        }
                        editor.putString(ZERO_PAGE_DATA, data);
                        editor.apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
                finish();
                break;
        }
    }

    /**
     * Uses the same single-character parsing as initWidgetData and returns at the first digit
     * equal to pos; an empty string gives false.
     */
    private boolean isContain(String data, int pos) {
        for (int i = 0; i < data.length(); i++) {
            int dataItem = Integer.parseInt("" + data.charAt(i));
            if (dataItem == pos)
                return true;
        }
        return false;

    }

    @Override
    public void onClickItem(WidgetItems item, int type) {
        // Type 0 moves the item out of the selected list into the available one; any other type
        // moves it the other way.
        if (type == 0) {
            mWidgetsAdapter.removeItem(item);
            mAllWidgetAdapter.addItem(item);
        } else {
            mWidgetsAdapter.addItem(item);
            mAllWidgetAdapter.removeItem(item);
        }
    }

    @Override
    public void updateBg() {
        super.updateBg();
        mRootView.setBackgroundColor(isDarkMode ? Color.BLACK : Color.WHITE);
        mLable.setTextColor(isDarkMode ? Color.WHITE : Color.BLACK);
        addTitle.setTextColor(isDarkMode?Color.WHITE:Color.BLACK);
        allTitle.setTextColor(isDarkMode?Color.WHITE:Color.BLACK);
        mWidgetsAdapter.updateItemBgColor(isDarkMode);
        mAllWidgetAdapter.updateItemBgColor(isDarkMode);
    }
}
