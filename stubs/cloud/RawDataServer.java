/*
 * Stand-in for the device cloud's raw-data API, which can't be had here. It serves
 * GET /app/devices/{did}/raw_data from a JSON file of device logs (a list of entries with did,
 * timestamp in seconds, type and payload_bin): the device's logs within start_time..end_time,
 * sorted by timestamp as sort says ("desc" or ascending), then skip and limit applied; meta holds
 * did and total (the count within the window). The body is that document written as a JSON
 * string, as the cloud sends it. 400 without an X-Gizwits-Application-Id header, 404 elsewhere.
 *
 * Run: mvn -q compile exec:java -Dexec.mainClass=cloud.RawDataServer -Dexec.args="PORT LOGS.json"
 */
package cloud;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RawDataServer {
    private static final Pattern PATH = Pattern.compile("/app/devices/([^/]+)/raw_data");
    private static final Gson GSON = new Gson();

    static class Entry {
        String did;
        Number timestamp;
        String type;
        String payload_bin;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("raw-data stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * Reads the log file and serves it on 127.0.0.1:port (0 takes a free port).
     */
    public static HttpServer start(int port, Path logFile) throws IOException {
        final List<Entry> logs;
        try (Reader reader = Files.newBufferedReader(logFile, StandardCharsets.UTF_8)) {
            logs = Arrays.asList(GSON.fromJson(reader, Entry[].class));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, logs);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, List<Entry> logs) throws IOException {
        Matcher matcher = PATH.matcher(exchange.getRequestURI().getPath());
        if (!exchange.getRequestMethod().equals("GET") || !matcher.matches()) {
            send(exchange, 404, "\"not found\"");
            return;
        }
        String appId = exchange.getRequestHeaders().getFirst("X-Gizwits-Application-Id");
        if (appId == null || appId.isEmpty()) {
            send(exchange, 400, "\"X-Gizwits-Application-Id is required\"");
            return;
        }
        String did = matcher.group(1);
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        double start = Double.parseDouble(query.getOrDefault("start_time", "0"));
        double end = Double.parseDouble(query.getOrDefault("end_time", String.valueOf(Double.MAX_VALUE)));
        List<Entry> window = new ArrayList<>();
        for (Entry entry : logs) {
            if (did.equals(entry.did) && entry.timestamp.doubleValue() >= start && entry.timestamp.doubleValue() <= end) {
                window.add(entry);
            }
        }
        Comparator<Entry> byTime = Comparator.comparingDouble(entry -> entry.timestamp.doubleValue());
        window.sort("desc".equals(query.get("sort")) ? byTime.reversed() : byTime);
        int skip = Math.min(Integer.parseInt(query.getOrDefault("skip", "0")), window.size());
        int limit = Integer.parseInt(query.getOrDefault("limit", String.valueOf(window.size())));
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("did", did);
        meta.put("total", window.size());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("meta", meta);
        page.put("objects", window.subList(skip, Math.min(skip + limit, window.size())));
        send(exchange, 200, GSON.toJson(GSON.toJson(page)));
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                params.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
