/*
 * Replacement for the leasing REST server that HttpConstants.BASE_URL names (that server can't be
 * had here). Written from the app's ApiService/ApiManager and the screens that read the answers;
 * it keeps real rules on in-memory state seeded from stubs/server/lease-seed.json (LeaseState).
 *
 * It listens on 127.0.0.1 at the port of the JVM's proxy setting (http.proxyPort, 18089 by
 * default): the app's requests keep their own URL and arrive here as proxy requests with absolute
 * URIs, routed on the path below BASE_URL's path ("/tgood-0.1/"). Every file address it hands out
 * (pictures, attachments, manuals, avatars, the update package) is built from the request's own
 * Host and served under "/tgood-0.1/files/", so downloads come back through the same setting.
 *
 * For tests:
 *   LeaseServer.start()   starts it once per JVM (later calls do nothing), with the seed's state
 *   LeaseServer.reset()   puts the state back to the seed (users, bookings, messages, outbox...);
 *                         tokens issued before are forgotten, so log in again after it
 *   LeaseServer.state()   the live LeaseState: users, bookings, messages, leaseMessages, downloads,
 *                         outbox (the SMS codes sent, each with mobile, code and key), appVersion;
 *                         state().user(nameOrMobile) and state().lastSms(mobile) find one.
 * Seed users: manager 王建林, user name "wangjl" or mobile 13800000001, password "manager123",
 * employee number "M1001"; his customer 李明, user name and mobile 13900000002, password
 * "customer123". Each code request prints the code to System.out, standing in for the SMS gateway.
 * Also seeded: 3 equipment classes (挖掘机 with 11 pieces, so its list pages; 起重机; 装载机), each
 * class's filter parameters, 4 operation manuals (the last without a file), app version "1.0:1",
 * and booking 1 of the customer awaiting review, with one lease message and the manager's messages
 * (one unread). Only login, code requests, register, find password, the version and the files
 * answer without a token; the rest refuse a missing or unknown one (returnCode 401).
 */
package com.alteren.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.Executors;

public final class LeaseServer {

    public static final String BASE = "/tgood-0.1/";
    static final String SEED = "stubs/server/lease-seed.json";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Asks a server left by another Robolectric sandbox of this JVM to free the port. */
    private static final String STOP = "/lease-server/stop/";
    private static final String JVM = jvmId();

    private static HttpServer server;
    private static LeaseState state;

    private LeaseServer() {
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        reset();
        int port = Integer.getInteger("http.proxyPort", 18089);
        for (int attempt = 0; server == null; attempt++) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (BindException e) {
                if (attempt == 0) {
                    askToStop(port);
                } else if (attempt > 50) {
                    throw new IllegalStateException("port " + port + " is taken", e);
                }
                sleep();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        server.createContext("/", LeaseServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "lease-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    public static synchronized void reset() {
        try {
            state = new LeaseState(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("seed data " + Paths.get(SEED).toAbsolutePath(), e);
        }
    }

    public static synchronized LeaseState state() {
        if (state == null) {
            reset();
        }
        return state;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            if (path.equals(STOP + JVM)) {
                send(exchange, 200, "text/plain", new byte[0]);
                new Thread(LeaseServer::stopHere).start();
            } else if (path.startsWith(BASE + "files/")) {
                serveFile(exchange, path.substring((BASE + "files/").length()));
            } else if (path.startsWith(BASE)) {
                answer(exchange, path.substring(BASE.length()), body);
            } else {
                send(exchange, 404, "application/json", json(refusal(404, "接口不存在")));
            }
        } finally {
            exchange.close();
        }
    }

    private static void answer(HttpExchange exchange, String route, byte[] body) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        LeaseState.Call call = new LeaseState.Call(exchange.getRequestMethod(), route,
                exchange.getRequestHeaders().getFirst("Host"),
                exchange.getRequestHeaders().getFirst("Authorization"));
        int status = 200;
        JsonObject answer;
        try {
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                call.file = filePart(body, contentType);
            } else if (body.length > 0) {
                JsonElement parsed = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                call.body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            }
            JsonElement data;
            synchronized (LeaseServer.class) {
                data = state().dispatch(call);
            }
            answer = call.bare ? data.getAsJsonObject() : success(data);
        } catch (LeaseState.Refusal refusal) {
            status = refusal.httpStatus;
            answer = refusal(refusal.code, refusal.getMessage());
        } catch (JsonParseException | IllegalStateException | ClassCastException e) {
            answer = refusal(400, "请求格式错误");
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer = refusal(500, "服务器内部错误");
        }
        send(exchange, status, "application/json;charset=UTF-8", json(answer));
    }

    private static JsonObject success(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("returnCode", 200);
        answer.addProperty("returnMsg", "操作成功");
        answer.add("returnData", data);
        return answer;
    }

    private static JsonObject refusal(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("returnCode", code);
        answer.addProperty("returnMsg", message);
        return answer;
    }

    private static byte[] json(JsonObject object) {
        return GSON.toJson(object).getBytes(StandardCharsets.UTF_8);
    }

    /** Serves a stored file, whole or the part a "Range: bytes=from-[to]" asks for. */
    private static void serveFile(HttpExchange exchange, String name) throws IOException {
        byte[] bytes;
        synchronized (LeaseServer.class) {
            bytes = state().files.get(name);
        }
        if (bytes == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        int status = 200;
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            String[] ends = range.substring(6).split("-", -1);
            int from = Integer.parseInt(ends[0]);
            int to = ends[1].isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(ends[1]), bytes.length - 1);
            if (from <= to) {
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
                bytes = Arrays.copyOfRange(bytes, from, to + 1);
                status = 206;
            }
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        send(exchange, status, LeaseState.contentType(name), bytes);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        if (head) {
            exchange.getResponseHeaders().set("Content-Length", Integer.toString(bytes.length));
        }
        exchange.sendResponseHeaders(status, head ? -1 : bytes.length == 0 ? -1 : bytes.length);
        if (!head && bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** The bytes of the multipart part named "file" (the avatar upload). */
    static byte[] filePart(byte[] body, String contentType) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = contentType.substring(at + 9).replace("\"", "").split(";")[0].trim();
        byte[] end = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), 0);
        while (start >= 0) {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headEnd < 0 ? -1 : indexOf(body, end, headEnd + 4);
            if (next < 0) {
                return null;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            if (head.contains("name=\"file\"")) {
                return Arrays.copyOfRange(body, headEnd + 4, next);
            }
            start = next + 2;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Robolectric loads this class once per sandbox: an older copy may still hold the port. */
    private static void askToStop(int port) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + STOP + JVM)
                    .openConnection(Proxy.NO_PROXY);
            connection.setConnectTimeout(1000);
            connection.setReadTimeout(1000);
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException ignored) {
            // not one of ours: the bind attempts below report the taken port
        }
    }

    private static synchronized void stopHere() {
        if (server != null) {
            server.stop(0);
            ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdown();
            server = null;
        }
    }

    /** One id for all sandboxes of this JVM (system properties are shared by its class loaders). */
    private static String jvmId() {
        synchronized (System.getProperties()) {
            String id = System.getProperty("lease.server.jvm");
            if (id == null) {
                id = java.util.UUID.randomUUID().toString();
                System.setProperty("lease.server.jvm", id);
            }
            return id;
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
