package com.alretra.launcher3.util;

/** A Runnable that equals another of the same id, so a queue can hold one of each. */
public abstract class RunnableWithId implements Runnable {
    public final int id;

    public RunnableWithId(int id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RunnableWithId && ((RunnableWithId) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
