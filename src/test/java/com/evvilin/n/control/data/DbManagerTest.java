/*
 * Checks how DbManager.saveReceiveData keeps a device's keys and records: deletes by mapped user
 * number, by key type or for everyone, record time winning over arrival order, duplicates stored
 * once, and resets clearing what came before. keys() lists key ids most recently updated first.
 */
package com.evvilin.n.control.data;

import static com.evvilin.n.control.Records.NONE;
import static com.evvilin.n.control.Records.keys;
import static com.evvilin.n.control.Records.save;
import static org.junit.Assert.assertEquals;

import com.evvilin.n.control.Records;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {
    private static final long T = 1700000000L;

    @Before
    public void setUp() throws Exception {
        Records.resetDb();
    }

    @Test
    public void deletesRemoveMappedAndBulkKeys() {
        save("dev1", 0x01, NONE, 10002, NONE, T);
        save("dev1", 0x01, NONE, 20001, NONE, T + 1);
        save("dev1", 0x01, NONE, 20003, NONE, T + 2);
        save("dev1", 0x01, NONE, 30001, NONE, T + 3);
        save("dev1", 0x01, NONE, NONE, 2, T + 4);            // password user 2 is key 10002
        // 10002 is gone; the rest run from the latest addition at T + 3 down to T + 1.
        assertEquals(List.of("30001", "20003", "20001"), keys("dev1"));
        save("dev1", 0x01, NONE, NONE, 20000, T + 5);        // all finger vein users
        assertEquals(List.of("30001"), keys("dev1"));
        save("dev1", 0x01, NONE, NONE, 0, T + 6);            // everyone
        assertEquals(List.of(), keys("dev1"));
    }

    @Test
    public void olderRecordsDoNotUndoNewerOnesAndDuplicatesAreStoredOnce() {
        save("dev1", 0x01, NONE, NONE, 1, T + 60);           // finger vein user 1 (key 20001) deleted
        // Records may arrive out of time order; an opening dated before a delete must not bring
        // the key back.
        save("dev1", 0x01, 20001, NONE, NONE, T);            // an earlier opening arrives later
        save("dev1", 0x01, 20001, NONE, NONE, T);
        assertEquals(List.of(), keys("dev1"));
        // The delete plus one copy of the twice-saved opening.
        assertEquals(2, DbManager.getInstance().getMyMessageDatas("dev1", null).size());
        save("dev1", 0x01, NONE, NONE, 0, T + 30);           // everyone deleted
        save("dev1", 0x01, 10002, NONE, NONE, T + 2);
        save("dev1", 0x01, NONE, NONE, 20000, T + 61);       // all finger vein users deleted
        // Dated after the delete-all at T + 30 but before the finger vein delete at T + 61, so the
        // key stays deleted.
        save("dev1", 0x01, 20003, NONE, NONE, T + 40);
        assertEquals(List.of(), keys("dev1"));
        save("dev1", 0x01, NONE, 30001, NONE, T + 300);      // card user 1 added again
        // Here the deleted user is the key id itself; dated before the re-add, this delete leaves
        // 30001 in place.
        save("dev1", 0x01, NONE, NONE, 30001, T + 240);      // after this earlier delete
        assertEquals(List.of("30001"), keys("dev1"));
    }

    @Test
    public void resetClearsOlderRecordsAndKeys() {
        save("dev1", 0x01, NONE, 10001, NONE, T);
        save("dev1", 0x05, NONE, NONE, NONE, T + 60);
        save("dev1", 0x01, 20001, NONE, NONE, T + 120);
        assertEquals(List.of("20001"), keys("dev1"));
        // Only the reset and the later opening remain; the addition before the reset and its key
        // are gone.
        assertEquals(2, DbManager.getInstance().getMyMessageDatas("dev1", null).size());
    }
}
