package com.alretra.lockscreen.database;

import java.util.List;

import lock.screen.core.model.LockedApp;

/** The saved lock-screen designs (table LockScreenItem). */
public interface LockScreenItemDao {
    List<LockedApp> getAll();

    LockedApp getById(long lockId);

    /** Inserts a new design (id 0) or replaces the one with its id; returns the row id. */
    long save(LockedApp item);
}
