/*
 * Runs DataPullService against a local server that serves a raw-data log written to a temporary
 * file, then checks what reached DbManager. Each pull ends in a broadcast whose data is the device
 * id, or the error constant when the request fails. The tests show that the pull keeps only
 * device-reported entries from the last seven days and stops at a reset record.
 */
package com.evvilin.n.control.data;

import static com.evvilin.n.control.Records.NONE;
import static com.evvilin.n.control.Records.keys;
import static com.evvilin.n.control.Records.payload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.evvilin.n.control.CommonModule.GosDeploy;
import com.evvilin.n.control.Records;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cloud.RawDataServer;

@RunWith(RobolectricTestRunner.class)
public class DataPullServiceTest {
    private static final long DAY = 86400;
    /**
     * Epoch seconds when the test instance is made; log times are offsets back from it.
     */
    private final long now = System.currentTimeMillis() / 1000;
    private final List<String> logs = new ArrayList<>();
    private HttpServer server;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        Records.resetDb();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Adds one log entry as the cloud's JSON, its payload built by Records.payload with no deleted
     * user.
     */
    private void log(String type, int status, int openDoor, int addUser, long time) {
        logs.add(String.format("{\"did\":\"dev1\",\"timestamp\":%d,\"type\":\"%s\",\"payload_bin\":\"%s\"}",
                time, type, payload(status, openDoor, addUser, NONE, time)));
    }

    private String pull() throws Exception {
        File file = folder.newFile("logs.json");
        // The entries form one JSON array; port 0 gives the server a free port, and api_url is
        // then pointed at that port.
        Files.write(file.toPath(), ("[" + String.join(",", logs) + "]").getBytes(StandardCharsets.UTF_8));
        server = RawDataServer.start(0, file.toPath());
        GosDeploy.infoMap.put("api_url", "http://127.0.0.1:" + server.getAddress().getPort());
        return startAndAwaitBroadcast();
    }

    private static String startAndAwaitBroadcast() throws Exception {
        Intent intent = new Intent().putExtra("deviceId", "dev1");
        // startCommand calls onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(DataPullService.class, intent).create().startCommand(0, 1);
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            // Idling the main looper lets work the service posted to it run, including the
            // broadcast; the loop gives up after 20 seconds.
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if (DataPullService.DATAPULL_SERVICE_BROADCAST_ACTION.equals(sent.getAction())) {
                    return sent.getStringExtra(DataPullService.DATAPULL_SERVICE_BROADCAST_DATA);
                }
            }
            Thread.sleep(10);
        }
        fail("no broadcast");
        return null;
    }

    @Test
    public void firstPullReadsEveryPageOfTheLastSevenDays() throws Exception {
        log("dev2app", 0x09, NONE, NONE, now - 100);                 // pick-lock alarm
        log("dev2app", 0x01, NONE, 30001, now - 160);                // card user 1 added
        // i from 2 to 54 gives 53 openings a minute apart, from now - 220 back to now - 3340.
        for (int i = 2; i < 55; i++) {
            log("dev2app", 0x01, 10001, NONE, now - 100 - i * 60);  // password user 1 opens
        }
        log("app2dev", 0x01, NONE, 30005, now - 130);                // sent to the lock: not stored
        log("dev2app", 0x01, 20001, NONE, now - DAY - 3600);         // two days back
        log("dev2app", 0x01, 11002, NONE, now - 2 * DAY - 3600);     // three days back, emergency
        log("dev2app", 0x01, 10009, NONE, now - 9 * DAY);            // past the seven days

        assertEquals("dev1", pull());

        // My messages are the 53 openings, the card addition and the 20001 opening; the pick-lock
        // alarm, the emergency opening 11002, the app2dev entry and the nine-day-old entry are not
        // counted.
        assertEquals(53 + 1 + 1, DbManager.getInstance().getMyMessageDatas("dev1", null).size());
        // Alarms are the pick-lock record and the emergency opening 11002.
        assertEquals(2, DbManager.getInstance().getAlarmMessageDatas("dev1", null).size());
        assertEquals(List.of("30001", "10001", "20001", "11002"), keys("dev1"));
    }

    @Test
    public void resetRecordEndsThePull() throws Exception {
        log("dev2app", 0x01, 10001, NONE, now - 100);
        log("dev2app", 0x05, NONE, NONE, now - 200);                 // reset
        log("dev2app", 0x01, 10002, NONE, now - 300);
        // Older than the reset, like the 10002 entry, so neither is stored.
        log("dev2app", 0x01, 10003, NONE, now - DAY - 3600);

        assertEquals("dev1", pull());

        // The stored records are the 10001 opening and the reset itself.
        assertEquals(2, DbManager.getInstance().getMyMessageDatas("dev1", null).size());
        assertEquals(List.of("10001"), keys("dev1"));
    }

    @Test
    public void stickyRestartWithoutIntentIsAccepted() {
        DataPullService service = Robolectric.buildService(DataPullService.class).create().get();
        // A sticky restart redelivers no intent, so onStartCommand gets null and must still return
        // START_STICKY.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 2));
    }

    @Test
    public void failedRequestBroadcastsDataError() throws Exception {
        int port;
        // Binding and then closing a socket yields a port nothing listens on, so the request fails
        // to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        GosDeploy.infoMap.put("api_url", "http://127.0.0.1:" + port);

        assertEquals(DataPullService.DATAPULL_SERVICE_BROADCAST_DATA_ERROR, startAndAwaitBroadcast());
    }
}
