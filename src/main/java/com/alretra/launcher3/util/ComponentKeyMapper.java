package com.alretra.launcher3.util;

/** A predicted app of the App Library (T: the item it stands for). */
public class ComponentKeyMapper<T> {
}
