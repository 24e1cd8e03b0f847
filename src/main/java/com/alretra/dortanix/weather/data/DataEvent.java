/*
 * Mutable event with an int type and any payload; setters return the same object so calls chain,
 * and Builder.create only supplies a fresh instance with type 0 and null data.
 */
package com.alretra.dortanix.weather.data;

public class DataEvent {
    private int mType;
    private Object mData;

    public DataEvent setType(int mType) {
        this.mType = mType;
        return this;
    }

    public DataEvent setData(Object mData) {
        this.mData = mData;
        return this;
    }


    public static class Builder {
        public static DataEvent create() {
            return new DataEvent();
        }
    }

    public Object getData() {
        return mData;
    }

    public int getType() {
        return mType;
    }
}
