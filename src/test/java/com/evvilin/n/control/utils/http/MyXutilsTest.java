/*
 * Checks MyXutils GET and POST against a local HttpServer that records each request's method, raw
 * query, body and two headers, and answers "answer" with a settable status. Callbacks record
 * success or error per request id, and the tests wait for them by idling the main looper.
 */
package com.evvilin.n.control.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.evvilin.n.control.R;
import com.evvilin.n.control.utils.DialogUtils;
import com.evvilin.n.control.view.GifView;
import com.evvilin.n.control.view.LoadingDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyXutilsTest {
    private HttpServer server;
    private String url;
    /**
     * Status for the next response, read when the request arrives, so a test sets it before
     * sending.
     */
    private int status = 200;
    private final List<String> arrived = new ArrayList<>();
    private final List<String> results = new ArrayList<>();

    private final IRequestCallback<String> callback = new IRequestCallback<String>() {
        @Override
        public void onSuccess(int requestId, String result) {
            results.add(requestId + " ok " + result);
        }

        @Override
        public void onError(int requestId, int error, String msg) {
            results.add(requestId + " error " + error);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Clears any loading dialog left from an earlier test, since the field is static.
        DialogUtils.loadingDialog = null;
        // Stores the token that common headers send as X-Gizwits-User-token; commit writes it
        // before any request is made.
        RuntimeEnvironment.getApplication().getSharedPreferences("set", Context.MODE_PRIVATE)
                .edit().putString("Token", "tok-1").commit();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // One line per request: method, raw query, body, application id header and token
            // header, joined by single spaces; missing parts appear as null or empty.
            arrived.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) + " "
                    + exchange.getRequestHeaders().getFirst("X-Gizwits-Application-Id") + " "
                    + exchange.getRequestHeaders().getFirst("X-Gizwits-User-token"));
            byte[] body = "answer".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/path";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void awaitResult() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        // Polls for up to 10 seconds, idling the main looper each time so callbacks posted to it
        // run.
        while (results.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (results.isEmpty()) {
            fail("no answer");
        }
    }

    private static Map<String, Object> params() {
        // LinkedHashMap keeps a before b, so the encoded order is fixed.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("a", 5);
        params.put("b", "x y");
        return params;
    }

    @Test
    public void getSendsQueryAndCommonHeadersAndReportsTheBody() throws Exception {
        MyXutils.get(7, url, UrlCommonParamJoint.COMMON_HEADER, params(), callback, false);
        awaitResult();

        // GET puts the form-encoded params in the query, the space in x y becoming +, and sends an
        // empty body, hence the double space; the headers carry the application id and tok-1.
        assertEquals(List.of("GET a=5&b=x+y  00000000000000000000000000000000 tok-1"), arrived);
        assertEquals(List.of("7 ok answer"), results);
    }

    @Test
    public void postSendsFormBodyAndReportsTheErrorStatus() throws Exception {
        status = 404;
        MyXutils.post(8, url, UrlCommonParamJoint.NON_HEADER, params(), callback, false);
        awaitResult();

        // POST sends the params as the form body with no query, and NON_HEADER leaves both headers
        // out.
        assertEquals(List.of("POST null a=5&b=x+y null null"), arrived);
        // A 404 reaches onError with the status as the error code, not onSuccess.
        assertEquals(List.of("8 error 404"), results);
    }

    @Test
    public void requestWithDialogShowsLoadingUntilTheAnswer() throws Exception {
        // With true, the request shows a LoadingDialog holding a GifView before the call returns;
        // null params are accepted.
        MyXutils.get(9, url, UrlCommonParamJoint.COMMON_HEADER, null, callback, true);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingDialog);
        assertTrue(dialog.isShowing());
        assertEquals("测试", ((TextView) dialog.findViewById(R.id.tvTips)).getText().toString());
        assertTrue(dialog.findViewById(R.id.loadingGif) instanceof GifView);

        awaitResult();
        // The dialog is dismissed once the answer arrives.
        assertFalse(dialog.isShowing());
    }
}
