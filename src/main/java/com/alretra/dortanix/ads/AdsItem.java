package com.alretra.dortanix.ads;

/**
 * One promoted app of the remote-config "ads_json" list (a JSON array read with Gson): its name,
 * the package id of its store page and the address of its icon.
 */
public class AdsItem {
    public String name;
    public String get_link;
    public String icon_link;
}
