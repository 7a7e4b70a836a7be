// Stands in for the festival content REST API (the app's api_url_v6 and api_function_url): serves one festival from festival.json.
package stubs.content;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Serves {@code /api/v6/} and {@code /function/} + {@code events/{festival}/editions/{edition}[/<resource>]}:
 * the edition itself, every resource of the data file (arrays paged by max_per_page with {@code _links.next},
 * objects as they are), {@code loyalty/refresh?identifier=}, the ticketing and cashless services ({@code tickets},
 * {@code wallets}), badge unlocks, personal posters ({@code personal-poster}, drawn at {@code /posters/}), what the app
 * POSTs, {@code /images/*.png} and {@code /audio/*.wav}.
 * The data file is read on every request, so a test may change it between two syncs.
 */
public class ContentServer {

    public static final File DATA = new File("stubs/server/stubs/content/festival.json");
    public static final int PORT = Integer.getInteger("briterio.content.port", 8089);

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern HOLDINGS = Pattern.compile("(tickets|wallets)(?:/([^/]+))?");
    private static final Pattern UNLOCK = Pattern.compile("games/([^/]+)/badges/unlock");
    private static final Pattern ROUTE = Pattern.compile("/(?:api/v6|function)/events/([^/]+)/editions/([^/]+)/?(.*)");
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS][XXX][XX]");

    private final File data;
    private final HttpServer server;
    private final Map<String, List<JsonElement>> posted = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> favorites = new ConcurrentHashMap<>();

    public ContentServer(File data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        ContentServer server = new ContentServer(args.length > 0 ? new File(args[0]) : DATA, PORT).start();
        System.out.println("Content server on " + server.base());
    }

    public ContentServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** What the app has POSTed to a resource path (as after editions/{edition}/), oldest first. */
    public List<JsonElement> posted(String resource) {
        return posted.getOrDefault(resource, List.of());
    }

    /** The data file as it stands ({base} not yet replaced). */
    public JsonObject data() throws IOException {
        return GSON.fromJson(Files.readString(data.toPath()), JsonObject.class);
    }

    /** Replaces the data file in one move, so a request never reads it half written. */
    public void data(JsonObject content) throws IOException {
        Path tmp = Files.writeString(new File(data.getPath() + ".tmp").toPath(), GSON.toJson(content));
        Files.move(tmp, data.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    private String base() {
        return "http://127.0.0.1:" + getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                image(exchange, path);
                return;
            }
            if (path.startsWith("/audio/")) {
                audio(exchange);
                return;
            }
            if (path.matches("/users-api/favorites/?")) {
                favorites(exchange);
                return;
            }
            JsonObject content = GSON.fromJson(Files.readString(data.toPath()).replace("{base}", base()), JsonObject.class);
            JsonObject edition = content.getAsJsonObject("edition");
            if (path.startsWith("/posters/")) {
                posterImage(exchange, posterArtists(content, query(exchange.getRequestURI().getRawQuery()).get("artist_ids")));
                return;
            }
            Matcher route = ROUTE.matcher(path);
            if (!route.matches() || !route.group(1).equals(content.get("festival").getAsString())
                    || !route.group(2).equals(edition.get("route_identifier").getAsString())) {
                error(exchange, path);
                return;
            }
            String resource = route.group(3).replaceAll("/$", "");
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            JsonElement found = resource.isEmpty() ? edition : content.getAsJsonObject("resources").get(resource);
            List<JsonElement> added = posted(resource);
            Matcher holdings = HOLDINGS.matcher(resource);
            Matcher unlock = UNLOCK.matcher(resource);

            if (holdings.matches()) {
                holdings(exchange, content.getAsJsonArray(holdings.group(1)), holdings.group(2), query);
            } else if (unlock.matches()) {
                unlock(exchange, content, unlock.group(1), query);
            } else if (exchange.getRequestMethod().equals("POST")) {
                JsonElement body = GSON.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonElement.class);
                if (body != null && body.isJsonObject() && !body.getAsJsonObject().has("id")) {
                    body.getAsJsonObject().addProperty("id", String.valueOf(added.size() + 1));
                }
                posted.computeIfAbsent(resource, key -> new CopyOnWriteArrayList<>()).add(body);
                send(exchange, 201, body);
            } else if (resource.equals("personal-poster")) {
                poster(exchange, content, query);
            } else if (resource.equals("loyalty/refresh")) {
                JsonObject card = null;
                for (JsonElement item : content.getAsJsonObject("resources").getAsJsonArray("loyalty")) {
                    if (item.getAsJsonObject().get("identifier").getAsString().equals(query.get("identifier"))) {
                        card = item.getAsJsonObject();
                    }
                }
                send(exchange, card == null ? 204 : 200, card);
            } else if (found != null && found.isJsonObject()) {
                send(exchange, 200, found);
            } else if (found != null || !added.isEmpty()) {
                page(exchange, path, query, found == null ? new JsonArray() : found.getAsJsonArray(), added);
            } else {
                error(exchange, path);
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * The ticketing and cashless services. POST checks the query's code against the data file: an unknown code is
     * refused (404); a code with "requires" is answered with its inputs (422) until the first value sent equals the
     * required answer; a valid code is answered with the ticket or wallet. GET {id} answers one, GET the ones of the
     * account named by the x-account-id header.
     */
    private void holdings(HttpExchange exchange, JsonArray items, String id, Map<String, String> query) throws IOException {
        if (exchange.getRequestMethod().equals("POST")) {
            JsonObject body = GSON.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            JsonElement values = body == null ? null : body.get("values");
            for (JsonElement element : items) {
                JsonObject item = element.getAsJsonObject();
                if (!item.get("code").getAsString().equals(query.get("code"))) {
                    continue;
                }
                JsonObject required = item.getAsJsonObject("requires");
                if (required != null && (values == null || !values.isJsonArray() || values.getAsJsonArray().isEmpty()
                        || !values.getAsJsonArray().get(0).getAsString().equals(required.get("answer").getAsString()))) {
                    JsonObject code = new JsonObject();
                    code.addProperty("key", "code");
                    code.addProperty("value", query.get("code"));
                    JsonArray keys = new JsonArray();
                    keys.add(code);
                    JsonObject error = refusal(required.get("message").getAsString());
                    error.add("inputs", required.get("inputs"));
                    error.add("query", keys);
                    send(exchange, 422, error);
                } else {
                    send(exchange, 200, shown(item));
                }
                return;
            }
            send(exchange, 404, refusal("This code is not valid."));
            return;
        }
        String account = exchange.getRequestHeaders().getFirst("x-account-id");
        JsonArray found = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            if (id != null ? item.get("id").getAsString().equals(id) : item.has("account") && item.get("account").getAsString().equals(account)) {
                found.add(shown(item));
            }
        }
        if (id == null) {
            JsonObject result = new JsonObject();
            result.add("data", found);
            result.add("_links", new JsonObject());
            send(exchange, 200, result);
        } else if (found.isEmpty()) {
            send(exchange, 404, refusal("Not found."));
        } else {
            send(exchange, 200, found.get(0));
        }
    }

    /** A ticket or wallet without what only the service knows. */
    private static JsonObject shown(JsonObject item) {
        JsonObject shown = item.deepCopy();
        shown.remove("requires");
        shown.remove("account");
        return shown;
    }

    private static JsonObject refusal(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error_message", message);
        return error;
    }

    /** A badge of the game, by the query's id or by its unlock_code (query code), is unlocked; anything else is not found. */
    private void unlock(HttpExchange exchange, JsonObject content, String gameId, Map<String, String> query) throws IOException {
        for (JsonElement game : content.getAsJsonObject("resources").getAsJsonArray("games")) {
            if (!game.getAsJsonObject().get("id").getAsString().equals(gameId)) {
                continue;
            }
            for (JsonElement element : game.getAsJsonObject().getAsJsonArray("badges")) {
                JsonObject badge = element.getAsJsonObject();
                if (badge.get("id").getAsString().equals(query.get("id"))
                        || badge.has("unlock_code") && badge.get("unlock_code").getAsString().equals(query.get("code"))) {
                    send(exchange, 200, badge);
                    return;
                }
            }
        }
        JsonObject error = new JsonObject();
        error.addProperty("error_title", "Badge not found");
        error.addProperty("error_message", "This code does not unlock a badge.");
        send(exchange, 404, error);
    }

    /**
     * The personal poster of the query's template, made from the favourite artists of artist_ids: its image (drawn at
     * /posters/), the template's backgrounds and its share options (the link goes to the image). An unknown template
     * is not found; no known artist is refused.
     */
    private void poster(HttpExchange exchange, JsonObject content, Map<String, String> query) throws IOException {
        String name = query.getOrDefault("template", "");
        JsonObject template = content.getAsJsonObject("poster_templates").getAsJsonObject(name);
        List<JsonObject> artists = posterArtists(content, query.get("artist_ids"));
        if (template == null || artists.isEmpty()) {
            send(exchange, template == null ? 404 : 422, refusal(template == null ? "No poster template " + name + "." : "Add favourite artists to make your poster."));
            return;
        }
        String image = base() + "/posters/" + name + ".png?artist_ids="
                + artists.stream().map(artist -> artist.get("id").getAsString()).collect(Collectors.joining(","));
        JsonArray shares = new JsonArray();
        for (JsonElement type : template.getAsJsonArray("share_options")) {
            JsonObject share = new JsonObject();
            share.add("type", type);
            if (type.getAsString().equals("link")) {
                share.addProperty("url", image);
            }
            shares.add(share);
        }
        JsonObject poster = new JsonObject();
        poster.addProperty("image_url", image);
        poster.add("background_options", template.get("background_options"));
        poster.add("share_options", shares);
        send(exchange, 200, poster);
    }

    /** The artists of the data file whose ids the comma-separated list names, by priority. */
    private static List<JsonObject> posterArtists(JsonObject content, String ids) {
        List<String> wanted = ids == null ? List.of() : List.of(ids.split(","));
        List<JsonObject> artists = new ArrayList<>();
        for (JsonElement artist : content.getAsJsonObject("resources").getAsJsonArray("artists")) {
            if (wanted.contains(artist.getAsJsonObject().get("id").getAsString())) {
                artists.add(artist.getAsJsonObject());
            }
        }
        artists.sort(Comparator.comparing(artist -> artist.get("priority").getAsInt()));
        return artists;
    }

    /** A poster PNG with one band per artist, in a colour taken from the artist's name. */
    private static void posterImage(HttpExchange exchange, List<JsonObject> artists) throws IOException {
        BufferedImage image = new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 160 && !artists.isEmpty(); y++) {
            String name = artists.get(y * artists.size() / 160).get("name").getAsString();
            int rgb = java.awt.Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
            for (int x = 0; x < 90; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        exchange.getResponseBody().write(png.toByteArray());
    }

    /** Half a second of a 440 Hz tone as 8 kHz 8-bit mono WAV, for the streams and tracks. */
    private static void audio(HttpExchange exchange) throws IOException {
        int samples = 4000;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        for (int i = 0; i < samples; i++) {
            wav.put((byte) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        }
        exchange.getResponseHeaders().set("Content-Type", "audio/wav");
        exchange.sendResponseHeaders(200, wav.capacity());
        exchange.getResponseBody().write(wav.array());
    }

    /**
     * The data connector's users API: the favourite artists and panels of the user its Cognito-Token header
     * names, as {@code {"artists":[{"id":..}],"panels":[..]}}; POST adds and DELETE removes the
     * {@code artist_id} or {@code panel_id} of the body.
     */
    private void favorites(HttpExchange exchange) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("Cognito-Token");
        if (token == null) {
            error(exchange, "a user");
            return;
        }
        JsonObject lists = favorites.computeIfAbsent(token, key -> GSON.fromJson("{\"artists\":[],\"panels\":[]}", JsonObject.class));
        if (!exchange.getRequestMethod().equals("GET")) {
            JsonObject body = GSON.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            boolean artist = body.has("artist_id");
            JsonObject item = new JsonObject();
            item.add("id", body.get(artist ? "artist_id" : "panel_id"));
            synchronized (lists) {
                JsonArray list = lists.getAsJsonArray(artist ? "artists" : "panels");
                list.remove(item);
                if (exchange.getRequestMethod().equals("POST")) {
                    list.add(item);
                }
            }
        }
        send(exchange, 200, lists);
    }

    /**
     * One page of a collection, newest change first (deleted_at, else modified_at), as the app's incremental
     * sync stops at the first item older than its last sync. With child_edition, items whose child_editions
     * list leaves it out are skipped.
     */
    private void page(HttpExchange exchange, String path, Map<String, String> query, JsonArray all, List<JsonElement> added) throws IOException {
        String child = query.get("child_edition");
        List<JsonElement> items = new ArrayList<>();
        all.forEach(items::add);
        items.addAll(added);
        items.removeIf(item -> child != null && item.isJsonObject() && item.getAsJsonObject().has("child_editions")
                && !item.getAsJsonObject().getAsJsonArray("child_editions").contains(GSON.toJsonTree(child)));
        items.sort(Comparator.comparing(ContentServer::changed, Comparator.nullsLast(Comparator.reverseOrder())));

        int perPage = Integer.parseInt(query.getOrDefault("max_per_page", "20"));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int from = Math.min(items.size(), (page - 1) * perPage);
        int to = Math.min(items.size(), from + perPage);
        String next = null;
        if (to < items.size()) {
            query.put("page", String.valueOf(page + 1));
            next = base() + path + "?" + query.entrySet().stream()
                    .map(entry -> entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8))
                    .collect(Collectors.joining("&"));
        }
        JsonArray pageItems = new JsonArray();
        items.subList(from, to).forEach(pageItems::add);
        JsonObject result = new JsonObject();
        result.add("data", pageItems);
        JsonObject links = new JsonObject();
        links.addProperty("next", next);
        result.add("_links", links);
        send(exchange, 200, result);
    }

    private static OffsetDateTime changed(JsonElement item) {
        for (String field : new String[]{"deleted_at", "modified_at"}) {
            JsonElement date = item.isJsonObject() ? item.getAsJsonObject().get(field) : null;
            if (date != null && !date.isJsonNull() && !date.getAsString().isEmpty()) {
                return OffsetDateTime.parse(date.getAsString(), ISO);
            }
        }
        return null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    /** A small PNG of one colour, taken from the image's path so different images tell apart. */
    private static void image(HttpExchange exchange, String path) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = java.awt.Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
        for (int i = 0; i < 32 * 32; i++) {
            image.setRGB(i % 32, i / 32, rgb);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        exchange.getResponseBody().write(png.toByteArray());
    }

    private static void error(HttpExchange exchange, String path) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("error_type", "not_found");
        error.addProperty("error_message", "Nothing at " + path);
        send(exchange, 404, error);
    }

    private static void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        if (status == 204) {
            exchange.sendResponseHeaders(204, -1);
            return;
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
