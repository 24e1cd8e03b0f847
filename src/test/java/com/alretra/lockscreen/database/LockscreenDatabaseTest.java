/*
 * Saves a lock-screen design through the DAO of LockscreenDatabase, reads it back by the id that
 * save returns, then saves the loaded copy again. The test checks that this second save replaces
 * the stored row rather than adding one.
 */
package com.alretra.lockscreen.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import lock.screen.core.model.LockedApp;

/** The saved lock-screen designs the unlock screens read (LockscreenDatabase). */
@RunWith(RobolectricTestRunner.class)
public class LockscreenDatabaseTest {
    @Test
    public void aDesignIsSavedReadBackAndReplacedByItsId() {
        LockscreenDatabase.instance = null; // a process singleton: this test's own database
        LockScreenItemDao dao = LockscreenDatabase.getInstance(RuntimeEnvironment.getApplication()).lockScreenItemDao();
        LockedApp item = new LockedApp();
        item.setColor("#ffffff");
        item.setFont(2);
        item.setWidgetSpecs(Arrays.asList("0|1", "1|2"));
        item.setWallpaperPath("/data/wp.png");
        long id = dao.save(item);

        LockedApp read = dao.getById(id);
        assertEquals("#ffffff", read.getColor());
        assertEquals(Arrays.asList("0|1", "1|2"), read.getWidgetSpecs());
        assertEquals("/data/wp.png", read.getWallpaperPath());

        read.setFont(5);
        // The loaded copy carries the id it was read with, so this save must return that same id;
        // getAll then still holds a single design, now with font 5.
        assertEquals(id, dao.save(read));
        assertEquals(1, dao.getAll().size());
        assertEquals(5, dao.getAll().get(0).getFont());
        // An id that no save returned gives null, not an exception.
        assertNull(dao.getById(id + 100));
    }
}
