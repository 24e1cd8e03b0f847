/*
 * Holds the rain amount Gson reads from key "1h", stored in _1h because a Java identifier can't
 * start with a digit.
 */
package com.alretra.dortanix.weather.model;

import com.google.gson.annotations.SerializedName;

public class Rain {

    @SerializedName("1h")
    private double _1h;

    public double get1h() {
        return _1h;
    }

    public void set1h(double _1h) {
        this._1h = _1h;
    }


}
