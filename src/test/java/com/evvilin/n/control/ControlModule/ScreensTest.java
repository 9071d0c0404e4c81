/*
 * Drives three screens through Robolectric: the alarm and my-message lists, built from stored
 * records for a device id given as an intent extra, and the password screen's share action. The
 * list screens also store, in epoch seconds, when they were viewed.
 */
package com.evvilin.n.control.ControlModule;

import static com.evvilin.n.control.Records.NONE;
import static com.evvilin.n.control.Records.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvilin.n.control.R;
import com.evvilin.n.control.Records;
import com.evvilin.n.control.data.DbManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static final long T = 1700000000L;

    @Before
    public void setUp() throws Exception {
        Records.resetDb();
    }

    /**
     * Starts the screen with one string extra; setup runs it through create, start and resume, so
     * its lists are filled before the test reads them.
     */
    private static <A extends Activity> A start(Class<A> screen, String name, String value) {
        Intent intent = new Intent().putExtra(name, value);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String rowText(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.lv_messages);
        ListAdapter adapter = list.getAdapter();
        // Builds a fresh row view from the adapter, without recycling, and reads its text line.
        return ((TextView) adapter.getView(position, null, list).findViewById(R.id.tv_data_content)).getText().toString();
    }

    @Test
    public void alarmScreenListsTheDevicesAlarmsNewestFirstAndStoresTheViewTime() {
        // Status 0x09 is binary 1001, lock status 1 with alarm 1; 0x03 is lock status 3 with no
        // alarm bit, yet the alarm screen lists it too.
        save("dev1", 0x09, NONE, NONE, NONE, T);          // pick-lock alarm
        save("dev1", 0x03, NONE, NONE, NONE, T + 60);     // auto-lock mode
        save("dev1", 0x01, 11005, NONE, NONE, T + 120);   // emergency password opening
        save("dev1", 0x01, 10001, NONE, NONE, T + 180);   // normal opening: not an alarm
        save("dev2", 0x09, NONE, NONE, NONE, T + 240);    // another device
        DbManager.getInstance().modifyKeyAlias("dev1", "11005", "Grandma");
        // Epoch seconds before the screen opens, the lower bound for the stored view time.
        long before = System.currentTimeMillis() / 1000;

        Activity activity = start(GosDeviceControlAlarmMessageActivity.class, "deviceId", "dev1");

        ListView list = activity.findViewById(R.id.lv_messages);
        // Only the pick-lock, auto-lock and emergency-opening records of dev1 count as alarms,
        // listed newest first; the emergency row shows the alias set above instead of a default
        // name.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Grandma opened the door", rowText(activity, 0));
        assertEquals("The lock is in auto-lock mode", rowText(activity, 1));
        assertEquals("Pick-lock alarm", rowText(activity, 2));
        // The view time is read back as a string of epoch seconds; the plus one allows for the
        // second turning over.
        long viewed = Long.parseLong(DbManager.getInstance().getLatestTime("dev1").getAlarmMessageTime());
        assertTrue(viewed > before && viewed <= System.currentTimeMillis() / 1000 + 1);

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void myMessageScreenListsUsersOpeningsAndResets() {
        // Status 0x05 is lock status 5 with no alarm bit, which the screen shows as a reset.
        save("dev1", 0x05, NONE, NONE, NONE, T);          // reset
        save("dev1", 0x01, NONE, 10001, NONE, T + 60);    // password user 1 added
        save("dev1", 0x01, NONE, NONE, 2, T + 120);       // password user 2 deleted
        save("dev1", 0x01, 20001, NONE, NONE, T + 180);   // finger vein user 1 opened

        Activity activity = start(GosDeviceControlMyMessageActivity.class, "deviceId", "dev1");

        // Rows run newest first, from the opening at T + 180 down to the reset at T.
        assertEquals("Finger vein 1 user came home", rowText(activity, 0));
        assertEquals("Password 2 user deleted", rowText(activity, 1));
        assertEquals("Added Password 1 user", rowText(activity, 2));
        assertEquals("The lock was reset", rowText(activity, 3));
        assertTrue(DbManager.getInstance().getLatestTime("dev1").getMyMessageTime().matches("\\d+"));
    }

    @Test
    public void passwordScreenSharesThePassword() {
        Activity activity = start(GosDeviceControlPwdActivity.class, "devicePwd", "246810");

        assertEquals("246810", ((TextView) activity.findViewById(R.id.tv_pwd)).getText().toString());
        activity.findViewById(R.id.sharePwdImg).performClick();
        // Sharing starts a chooser wrapping a plain-text ACTION_SEND whose text carries the
        // password in a sentence.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("The door password is 246810, please keep it safe.", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
