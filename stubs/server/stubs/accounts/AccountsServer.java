// Stands in for the streaming service's accounts server: the PKCE authorization and token endpoints of the account link.
package stubs.accounts;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves on 127.0.0.1 (port from the system property "spotify.accounts.port", default 8093; 0 picks a free one):
 * GET /authorize approves at once and redirects to redirect_uri with a code bound to the code_challenge;
 * POST /api/token (form) exchanges a code whose challenge matches the code_verifier, or a refresh token,
 * for {"access_token", "refresh_token", "expires_in"}; anything else answers 400 {"error": "invalid_grant"}.
 */
public class AccountsServer {
    /** Seconds each access token lasts. */
    public long expiresIn = 3600;

    private final Map<String, Map<String, String>> codes = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final HttpServer server;

    public AccountsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        AccountsServer server = new AccountsServer(Integer.getInteger("spotify.accounts.port", 8093));
        System.out.println("Accounts server on " + server.url());
    }

    /** The base URL for the app's "spotify.accounts.url" setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/authorize") && exchange.getRequestMethod().equals("GET")) {
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            String code = UUID.randomUUID().toString();
            codes.put(code, query);
            // The redirect carries only the code, and any state parameter of the request is not
            // sent back, unlike Spotify's accounts service, which returns it with the code.
            exchange.getResponseHeaders().set("Location", query.get("redirect_uri") + "?code=" + URLEncoder.encode(code, StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
            return;
        }
        Map<String, String> body = path.equals("/api/token") && exchange.getRequestMethod().equals("POST")
                ? form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)) : Map.of();
        Map<String, String> authorization = codes.remove(String.valueOf(body.get("code")));
        boolean valid = "authorization_code".equals(body.get("grant_type")) && authorization != null
                && Objects.equals(authorization.get("client_id"), body.get("client_id"))
                && Objects.equals(authorization.get("redirect_uri"), body.get("redirect_uri"))
                && Objects.equals(authorization.get("code_challenge"), challenge(body.get("code_verifier")));
        valid |= "refresh_token".equals(body.get("grant_type")) && refreshTokens.remove(String.valueOf(body.get("refresh_token"))) != null;
        // The token reply has no scope field, unlike Spotify's token endpoint, which also returns
        // the granted scopes.
        JsonObject reply = new JsonObject();
        if (valid) {
            String refreshToken = UUID.randomUUID().toString();
            refreshTokens.put(refreshToken, body.get("client_id"));
            reply.addProperty("access_token", UUID.randomUUID().toString());
            reply.addProperty("token_type", "Bearer");
            reply.addProperty("expires_in", expiresIn);
            reply.addProperty("refresh_token", refreshToken);
        } else {
            reply.addProperty("error", "invalid_grant");
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(valid ? 200 : 400, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String challenge(String verifier) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(verifier).getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> values = new HashMap<>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            String[] parts = pair.split("=", 2);
            values.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }
}
