/*
 * Runs an HTTP server on a free loopback port whose root context sends every request to handle.
 * Unless failWith is nonzero, handle serves avatar paths as raw bytes and parses other requests'
 * query, form or multipart fields into a map for call, which answers with a JSON object of status,
 * message and data. Users, follow relations and reset tokens live in in-memory lists and maps
 * guarded by the instance lock, since handle and location are synchronized. The register, login,
 * checkPhone, resetPassword and findUser paths run without a session, while every other path must
 * first match a stored token. A follow starts pending and counts as following once accepted. A
 * Refusal becomes a status-false reply with HTTP 200, and a path call does not know gives 404 with
 * the JSON body null.
 */
package app.data.remote.host;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend server, which can't be had here: an HTTP server on a loopback
 * port with in-memory users and follow relations that does each call of ApiService for real.
 * Replies are {status, message, data}; every call but the account and lookup ones checks the token.
 */
public class BackendStandIn {
    private static final Gson GSON = new Gson();

    static class User {
        int id;
        String countryCode, phone, password, name, surname, token;
        byte[] avatar;
        double[] location;
    }

    static class Follow {
        int id;
        User from, to;
        boolean accepted;
    }

    private final HttpServer server;
    private final List<User> users = new ArrayList<>();
    private final List<Follow> follows = new ArrayList<>();
    private final Map<String, User> resetTokens = new HashMap<>();
    private int nextId = 1;
    /** While not 0, every call is answered with this HTTP status and no body, as a failing server does. */
    public volatile int failWith;

    public BackendStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL the app's ApiClient is pointed at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The last location the user with this phone sent, or null. */
    public synchronized double[] location(String phone) {
        User user = byPhone(null, phone);
        return user == null ? null : user.location;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        if (failWith != 0) {
            exchange.sendResponseHeaders(failWith, -1);
            exchange.close();
            return;
        }
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith("avatar/")) {
            User user = byId(Integer.parseInt(path.substring(7)));
            byte[] image = user == null ? null : user.avatar;
            exchange.sendResponseHeaders(image == null ? 404 : 200, image == null ? -1 : image.length);
            if (image != null) exchange.getResponseBody().write(image);
            exchange.close();
            return;
        }
        Map<String, String> p = params(exchange);
        Map<String, Object> reply;
        try {
            reply = call(path, p);
        } catch (Refusal refusal) {
            reply = reply(false, refusal.getMessage(), null);
        }
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Object> call(String path, Map<String, String> p) {
        switch (path) {
            case "register": {
                if (byPhone(p.get("countryCode"), p.get("phone")) != null)
                    throw new Refusal("This phone number is already registered");
                User user = new User();
                user.id = nextId++;
                user.countryCode = p.get("countryCode");
                user.phone = p.get("phone");
                user.password = p.get("password");
                user.name = p.get("name");
                user.surname = p.get("surname");
                user.token = UUID.randomUUID().toString();
                users.add(user);
                return ok(view(user, true));
            }
            case "login": {
                User user = byPhone(p.get("countryCode"), p.get("phone"));
                if (user == null || !user.password.equals(p.get("password")))
                    throw new Refusal("Wrong phone number or password");
                return ok(view(user, true));
            }
            case "checkPhone": {
                User user = byPhone(p.get("countryCode"), p.get("phone"));
                if (user == null) throw new Refusal("No account has this phone number");
                String resetToken = UUID.randomUUID().toString();
                resetTokens.put(resetToken, user);
                Map<String, Object> data = new HashMap<>();
                data.put("token", resetToken);
                return ok(data);
            }
            case "resetPassword": {
                User user = resetTokens.remove(String.valueOf(p.get("resetToken")));
                if (user == null) throw new Refusal("The reset request has expired");
                user.password = p.get("password");
                return ok(view(user, true));
            }
            case "findUser": {
                User user = byPhone(p.get("countryCode"), p.get("phone"));
                if (user == null) throw new Refusal("No user has this phone number");
                return ok(view(user, false));
            }
        }
        User me = users.stream().filter(u -> u.token.equals(p.get("token"))).findFirst().orElse(null);
        if (me == null) throw new Refusal("Your session has ended, please log in again");
        switch (path) {
            case "profile":
                return ok(view(me, false));
            case "updateProfileWithAvatar":
                if (p.containsKey("avatar")) me.avatar = p.get("avatar").getBytes(StandardCharsets.ISO_8859_1);
                if (!p.get("password").isEmpty()) me.password = p.get("password");
                // fall through: the fields are stored as updateProfile stores them
            case "updateProfile":
                me.name = p.get("name");
                me.surname = p.get("surname");
                me.phone = p.get("phone");
                return ok(view(me, false));
            case "location":
                me.location = new double[]{Double.parseDouble(p.get("latitude")), Double.parseDouble(p.get("longitude"))};
                return ok(null);
            case "sendFollowRequest":
                return request(me, byPhone(null, p.get("phone")));
            case "sendTrackingRequest":
                return request(me, byPhone(p.get("countryCode"), p.get("phone")));
            case "follows": {
                List<Map<String, Object>> followers = new ArrayList<>();
                List<Map<String, Object>> following = new ArrayList<>();
                for (Follow f : follows) {
                    if (!f.accepted) continue;
                    if (f.to == me) {
                        Map<String, Object> row = row(f.from, f.from.id);
                        row.put("followStatus", find(me, f.from, true) != null ? 1 : 0);
                        followers.add(row);
                    }
                    if (f.from == me) following.add(row(f.to, f.to.id));
                }
                Map<String, Object> data = new HashMap<>();
                data.put("followList", followers);
                data.put("followingList", following);
                return ok(data);
            }
            case "unfollow": {
                Follow f = find(me, byId(Integer.parseInt(p.get("id"))), true);
                if (f == null) throw new Refusal("You do not follow this user");
                follows.remove(f);
                return reply(true, "You no longer follow " + f.to.name, null);
            }
            case "followList":
                return followList(me);
            case "acceptFollowRequest": {
                Follow f = pending(p.get("id"), me, false);
                f.accepted = true;
                return followList(me);
            }
            case "removeFollow":
                follows.remove(pending(p.get("id"), me, "1".equals(p.get("type"))));
                return ok(null);
            case "deleteAccount":
                users.remove(me);
                follows.removeIf(f -> f.from == me || f.to == me);
                return reply(true, "Your account has been deleted", null);
        }
        return null;
    }

    /** A pending request from me to that user. */
    private Map<String, Object> request(User me, User to) {
        if (to == null) throw new Refusal("No user has this phone number");
        if (to == me) throw new Refusal("You cannot send a request to yourself");
        if (find(me, to, false) != null || find(me, to, true) != null) throw new Refusal("You have already sent a request to this user");
        Follow f = new Follow();
        f.id = nextId++;
        f.from = me;
        f.to = to;
        follows.add(f);
        return reply(true, "Request sent", null);
    }

    /** followRequests: pending requests to me; followings: my pending requests. */
    private Map<String, Object> followList(User me) {
        List<Map<String, Object>> toMe = new ArrayList<>();
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Follow f : follows) {
            if (f.accepted) continue;
            if (f.to == me) toMe.add(row(f.from, f.id));
            if (f.from == me) mine.add(row(f.to, f.id));
        }
        Map<String, Object> data = new HashMap<>();
        data.put("followRequests", toMe);
        data.put("followings", mine);
        return ok(data);
    }

    /** The pending request with this id, mine when outgoing, else one to me. */
    private Follow pending(String id, User me, boolean outgoing) {
        for (Follow f : follows)
            if (!f.accepted && String.valueOf(f.id).equals(id) && (outgoing ? f.from : f.to) == me) return f;
        throw new Refusal("No such follow request");
    }

    private Follow find(User from, User to, boolean accepted) {
        for (Follow f : follows)
            if (f.from == from && f.to == to && f.accepted == accepted) return f;
        return null;
    }

    private User byPhone(String countryCode, String phone) {
        for (User u : users)
            if (u.phone.equals(phone) && (countryCode == null || u.countryCode.equals(countryCode))) return u;
        return null;
    }

    private User byId(int id) {
        for (User u : users)
            if (u.id == id) return u;
        return null;
    }

    private Map<String, Object> view(User user, boolean withToken) {
        Map<String, Object> data = new HashMap<>();
        if (withToken) data.put("token", user.token);
        data.put("name", user.name);
        data.put("surname", user.surname);
        data.put("phone", user.phone);
        data.put("countryCode", user.countryCode);
        data.put("avatar", url() + "avatar/" + user.id);
        int[] counts = new int[4];
        for (Follow f : follows) {
            if (f.to == user) counts[f.accepted ? 0 : 2]++;
            if (f.from == user) counts[f.accepted ? 1 : 3]++;
        }
        data.put("followers", counts[0]);
        data.put("following", counts[1]);
        data.put("followersRequests", counts[2]);
        data.put("followingRequests", counts[3]);
        return data;
    }

    /** A list row: the user and the id its actions send. */
    private Map<String, Object> row(User user, int id) {
        Map<String, Object> row = new HashMap<>();
        row.put("id", id);
        row.put("firstName", user.name);
        row.put("lastName", user.surname);
        row.put("phone", user.phone);
        row.put("imagePath", "avatar/" + user.id);
        row.put("image", url() + "avatar/" + user.id);
        return row;
    }

    private static Map<String, Object> ok(Object data) {
        return reply(true, "", data);
    }

    private static Map<String, Object> reply(boolean status, String message, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("message", message);
        reply.put("data", data);
        return reply;
    }

    /** The query, form or multipart fields of a request; multipart text fields are JSON strings. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(exchange.getRequestURI().getRawQuery(), p);
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(raw, p);
        } else if (type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : raw.split(boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String headers = part.substring(0, split);
                String value = part.substring(split + 4, part.length() - 2);
                String name = headers.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
                if (headers.contains("filename=")) p.put(name, value);
                else p.put(name, GSON.fromJson(new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), String.class));
            }
        }
        return p;
    }

    private static void form(String encoded, Map<String, String> p) throws IOException {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            p.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    static class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }
}
