// Stands in for the push SDK's server (com.cm.cmpush): installations, message queues, polling and status reports.
package stubs.push;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves the SDK's endpoints on 127.0.0.1 (port from the system property "cmpush.port", default 8092;
 * 0 picks a free one):
 * POST /installations (201 + poll settings), PUT /installations/{id}, GET /pendingmessages/{id},
 * POST /installations/{id}/deliveryreceipts and POST /installations/{id}/statusevents.
 * Errors answer [{"messageDetails": "..."}].
 */
public class PushServer {
    private static final Gson GSON = new Gson();

    /** Poll settings handed to every installation that registers or updates. */
    public long pollInterval = 900;
    public int pollDays = 7;

    private final Map<String, JsonObject> installations = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> queues = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> statuses = new ConcurrentHashMap<>();
    private final HttpServer server;

    public PushServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        PushServer server = new PushServer(Integer.getInteger("cmpush.port", 8092));
        System.out.println("Push server on " + server.url());
    }

    /** The base URL for the SDK's "cmpush.url" setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Queues a message (the SDK's rich message JSON) for an installation until it confirms delivery. */
    public void queueMessage(String installationId, String messageJson) {
        queues.get(installationId).add(GSON.fromJson(messageJson, JsonObject.class));
    }

    /** What the installation last sent when registering or updating; null when unknown. */
    public JsonObject installation(String installationId) {
        return installations.get(installationId);
    }

    /** The delivery receipts and status events an installation reported, in order. */
    public List<JsonObject> statuses(String installationId) {
        synchronized (statuses.get(installationId)) {
            return new ArrayList<>(statuses.get(installationId));
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        String method = exchange.getRequestMethod();
        JsonObject body = null;
        if (!method.equals("GET")) {
            body = GSON.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        }
        String id = path.length > 1 ? path[1] : null;
        if (path[0].equals("installations") && id == null && method.equals("POST")) {
            id = UUID.randomUUID().toString();
            installations.put(id, body);
            queues.put(id, Collections.synchronizedList(new ArrayList<>()));
            statuses.put(id, Collections.synchronizedList(new ArrayList<>()));
            JsonObject reply = pollSettings();
            reply.addProperty("installationId", id);
            send(exchange, 201, reply.toString());
        } else if (id == null || !installations.containsKey(id)) {
            sendError(exchange, path[0].equals("pendingmessages") ? 403 : 404, "Unknown installation");
        } else if (path[0].equals("installations") && path.length == 2 && method.equals("PUT")) {
            installations.put(id, body);
            send(exchange, 200, pollSettings().toString());
        } else if (path[0].equals("pendingmessages") && method.equals("GET")) {
            List<JsonObject> queue = queues.get(id);
            synchronized (queue) {
                send(exchange, 200, GSON.toJson(queue));
            }
        } else if (path.length == 3 && path[2].equals("deliveryreceipts") && method.equals("POST")) {
            String messageId = body.get("messageId").getAsString();
            queues.get(id).removeIf(message -> message.get("messageId").getAsString().equals(messageId));
            JsonObject status = new JsonObject();
            status.addProperty("type", "MessageDelivered");
            status.addProperty("reference", messageId);
            statuses.get(id).add(status);
            send(exchange, 200, status.toString());
        } else if (path.length == 3 && path[2].equals("statusevents") && method.equals("POST")) {
            statuses.get(id).add(body);
            send(exchange, 200, body.toString());
        } else {
            sendError(exchange, 404, "No such endpoint: " + method + " " + exchange.getRequestURI().getPath());
        }
    }

    private JsonObject pollSettings() {
        JsonObject settings = new JsonObject();
        settings.addProperty("poll_interval", pollInterval);
        settings.addProperty("poll_days", pollDays);
        return settings;
    }

    private static void sendError(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("messageDetails", message);
        JsonArray errors = new JsonArray();
        errors.add(error);
        send(exchange, status, errors.toString());
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
