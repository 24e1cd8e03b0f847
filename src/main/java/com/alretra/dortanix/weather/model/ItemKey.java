/*
 * Holds two public string fields, with no behaviour or JSON mapping.
 */
package com.alretra.dortanix.weather.model;

public class ItemKey {
    public String mai;
    public String key;
}
