/*
 * Plain record for one placed widget: type, size code, app-widget id, photo paths with a rotation
 * index, text fields, a time value and per-index colours. BaseProvider persists these records
 * through Utilities and serializes them with Gson into the weather tap intent. Getters turn null
 * collections and text into empty values.
 */
package com.alretra.dortanix.basewidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ItemWidget {
    private WidgetType type;
    private int size;
    private int idWidget;
    private int count;
    private ArrayList<String> arrPhoto;
    private String title;
    private String content;
    private long time;
    private HashMap<Integer, Integer> mapColor;

    /**
     * Id held until a real app-widget id is assigned.
     */
    public static final int DEFAULT_ID = 0;

    /**
     * Leaves type null and the other fields at Java defaults, unlike the no-arg constructor, which
     * sets NONE.
     */
    public ItemWidget(int size) {
        this.size = size;
        this.idWidget = DEFAULT_ID;
    }


    /**
     * Creates the map on first use. A missing index returns def, so getColor(2, 0xff000000) with
     * no entry gives 0xff000000.
     */
    public int getColor(int index, int def) {
        if (mapColor == null) mapColor = new HashMap<>();
        Integer color = mapColor.get(index);
        return color == null ? def : color;
    }

    public ItemWidget() {
        type = WidgetType.NONE;
        size = Constants.SIZE_SMALL;
        idWidget = DEFAULT_ID;
        count = 0;
    }

    public WidgetType getType() {
        return type;
    }

    public void setType(WidgetType type) {
        this.type = type;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getIdWidget() {
        return idWidget;
    }

    public void setIdWidget(int idWidget) {
        this.idWidget = idWidget;
    }

    /**
     * Wraps to 0 once count reaches the photo list size and stores that. Example: count 5 with 5
     * photos returns 0.
     */
    public int getCount() {
        if (count >= arrPhoto.size()) {
            count = 0;
        }
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<String> getArrPhoto() {
        if (arrPhoto == null) arrPhoto = new ArrayList<>();
        return arrPhoto;
    }

    /**
     * Replaces the whole list rather than appending; count is kept, and getCount wraps it if it
     * now runs past the end.
     */
    public void addPhoto(List<String> paths) {
        if (arrPhoto == null) arrPhoto = new ArrayList<>();
        else arrPhoto.clear();
        arrPhoto.addAll(paths);
    }

    /**
     * Null text reads as an empty string, and getContent does the same.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
