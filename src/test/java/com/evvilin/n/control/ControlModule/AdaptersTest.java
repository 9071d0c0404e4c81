/*
 * Robolectric tests of two list adapters over records stored through DbManager: the key list, with
 * its aliases, icons and rename message, and the older my-message list, whose recycled rows must
 * reset the visibility of every line. Each test starts from a fresh database.
 */
package com.evvilin.n.control.ControlModule;

import static com.evvilin.n.control.Records.NONE;
import static com.evvilin.n.control.Records.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvilin.n.control.R;
import com.evvilin.n.control.Records;
import com.evvilin.n.control.data.DbManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * Base record time in epoch seconds; tests add offsets so the records get a defined order.
     */
    private static final long T = 1700000000L;
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Records.resetDb();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void keyListShowsAliasesIconsAndReportsTheTappedKey() {
        // Adds finger vein key 20001 at T and opens with 10002 a minute later; the rename below is
        // then the latest update, so 20001 becomes row 0.
        save("dev1", 0x01, NONE, 20001, NONE, T);
        save("dev1", 0x01, 10002, NONE, NONE, T + 60);
        DbManager.getInstance().modifyKeyAlias("dev1", "20001", "Dad");
        final List<Message> messages = new ArrayList<>();
        GosReceiveDatamKeyManageListAdapter adapter =
                new GosReceiveDatamKeyManageListAdapter(context, DbManager.getInstance().getKeyDatas("dev1"));
        adapter.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copies the message because the looper recycles the original after handleMessage
                // returns.
                messages.add(Message.obtain(msg));
            }
        });

        View renamed = adapter.getView(0, null, null);
        // A renamed key shows its alias followed by its default name in parentheses, while an
        // unrenamed one shows only the default name.
        assertEquals("Dad (Finger vein 1 user)", text(renamed, R.id.tv_keyName));
        assertEquals(R.drawable.icon_finger_vein,
                shadowOf(((ImageView) renamed.findViewById(R.id.imgLeft)).getDrawable()).getCreatedFromResId());
        View plain = adapter.getView(1, null, null);
        assertEquals("Password 2 user", text(plain, R.id.tv_keyName));
        assertEquals("Last updated: " + DbManager.getInstance().getKeyDatas("dev1").get(1).getUpdateTime(),
                text(plain, R.id.tv_aliasModifyNearestTime));

        plain.findViewById(R.id.rl_modify).performClick();
        // The click posts its message to the main looper, and idling delivers it before the
        // assertions run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, messages.size());
        // The message carries what 1 and, as obj, the entity of the tapped row.
        assertEquals(1, messages.get(0).what);
        assertEquals("10002", ((KeyAliasEntity) messages.get(0).obj).getKeyId());
    }

    @Test
    public void oldMyMessageRowsHideEmptyLinesAndShowThemAgainWhenRecycled() {
        save("dev1", 0x01, NONE, 10001, NONE, T);
        save("dev1", 0x01, 20001, NONE, NONE, T + 60);
        // Records come newest first, so row 0 is the opening at T + 60 and row 1 the addition at
        // T.
        List<ReceiveDateEntity> records = DbManager.getInstance().getMyMessageDatas("dev1", null);
        GosReceiveDatamMyMessageListAdapterBak adapter = new GosReceiveDatamMyMessageListAdapterBak(context, records);

        View row = adapter.getView(0, null, null);
        // This older adapter prints the raw key id, not a default name.
        assertEquals("20001回家了", text(row, R.id.tv_opendoor_content));
        assertEquals(View.GONE, row.findViewById(R.id.tv_adduser_content).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_deleteuser_content).getVisibility());

        // Passing row as convertView reuses it, so the lines hidden for row 0 must be shown again
        // and the opening line hidden.
        View recycled = adapter.getView(1, row, null);
        assertSame(row, recycled);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_adduser_content).getVisibility());
        assertEquals("添加了一个10001", text(row, R.id.tv_adduser_content));
        assertEquals(View.GONE, row.findViewById(R.id.tv_opendoor_content).getVisibility());
        assertEquals(records.get(1).getTime(), text(row, R.id.tv_time));
    }
}
