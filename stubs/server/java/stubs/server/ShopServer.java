/*
 * Stand-in for the shop app's backend and its NexID auth service, which can't be had here.
 * A small HTTP server on localhost (the JDK's com.sun.net.httpserver and Gson) that keeps
 * accounts, tokens, shops, shipments, shippers, notifications, settings and uploaded avatars in
 * memory and answers the routes that the app's connectors call. Its seed shippers and the app's
 * config values come from /server-seed.json on the class path; a seed avatar names an image beside
 * it, served under uploads/. It also plays the shipper app's one move that the shop waits for: a
 * shipper takes an available shipment (shipperTakes, or POST /test/shipper-take/{uid}), and the
 * shop's notification of it goes out as a push through the push stand-in, when the app runs in
 * this process.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.urbanairship.PushStandIn;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopServer {

    public static final int DEFAULT_PORT = 18080;
    /** Shippers farther than this from the asked point are not "around". */
    private static final double AROUND_RADIUS_M = 10000;
    private static final int TOP_SIZE = 10;
    private static final int MAX_RATING = 3;

    private static final Map<Integer, ShopServer> RUNNING = new HashMap<>();
    private static volatile long accessLifetimeMs = 3600 * 1000L;

    private final HttpServer http;
    private final ExecutorService pool;
    private final CountDownLatch stopped = new CountDownLatch(1);
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();

    // State, guarded by this.
    private JsonObject config;
    private List<JsonObject> shippers;
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Session> byAccess = new HashMap<>();
    private final Map<String, Session> byRefresh = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private int shipmentSeq;

    private static class Account {
        String password;
        JsonObject profile;
        JsonObject shop;
        JsonObject settings;
        final List<JsonObject> shipments = new ArrayList<>();
        final List<JsonObject> notifications = new ArrayList<>();
    }

    private static class Session {
        Account account;
        String access;
        String refresh;
        long issued;
        boolean expired;
    }

    private static class Upload {
        String type;
        byte[] bytes;
        String fileName;
    }

    /** An error reply: HTTP status, body code and the message the app shows. */
    private static class Fail extends RuntimeException {
        final int status;
        final int code;

        Fail(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private ShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        reset();
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1:port, once per JVM and port; port 0 picks a free one. */
    public static synchronized ShopServer start(int port) {
        ShopServer s = RUNNING.get(port);
        if (s == null) {
            try {
                s = new ShopServer(port);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            RUNNING.put(s.port(), s);
        }
        return s;
    }

    public void stop() {
        synchronized (ShopServer.class) {
            RUNNING.remove(port());
        }
        http.stop(0);
        pool.shutdownNow();
        stopped.countDown();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base the app's server_base_url points at, ending with '/'. */
    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    /** Lifetime of access tokens, also for ones already issued; refresh tokens don't expire. */
    public static void setAccessTokenLifetime(long seconds) {
        accessLifetimeMs = seconds * 1000L;
    }

    public static long getAccessTokenLifetime() {
        return accessLifetimeMs / 1000L;
    }

    /** Every access token issued so far answers 301 from now on; their refresh tokens still work. */
    public synchronized void expireAccessTokens() {
        for (Session s : byAccess.values()) {
            s.expired = true;
        }
    }

    /** Ends every session of the account with this phone number: its calls answer 302, refresh 401. */
    public synchronized boolean endSession(String phoneNumber) {
        Account a = accountByPhone(phoneNumber);
        if (a == null) {
            return false;
        }
        dropSessions(a);
        return true;
    }

    /**
     * A shipper takes the available shipment with this uid (or, with null, the oldest available
     * one of any shop): status 1, the nearest shipper set, and a notification for the shop.
     * Returns the shipment's uid, or null when there was no such available shipment.
     */
    public synchronized String shipperTakes(String shipmentUid) {
        JsonObject s = take(shipmentUid);
        return s == null ? null : s.get("uid").getAsString();
    }

    /** Forgets accounts, sessions, shipments and uploads and reloads the seed. */
    public synchronized void reset() {
        InputStream in = ShopServer.class.getResourceAsStream("/server-seed.json");
        if (in == null) {
            throw new IllegalStateException("server-seed.json is not on the class path");
        }
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        config = seed.getAsJsonObject("setting");
        accounts.clear();
        byAccess.clear();
        byRefresh.clear();
        uploads.clear();
        shippers = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("shippers")) {
            JsonObject shipper = e.getAsJsonObject();
            for (String k : new String[]{"avatar", "avatarThumbnail"}) {
                shipper.addProperty(k, seedImage(str(shipper, k)));
            }
            shippers.add(shipper);
        }
        shipmentSeq = 0;
    }

    /** Serves the image of this name that lies beside the seed as an upload, and gives its URL. */
    private String seedImage(String name) {
        if (!uploads.containsKey(name)) {
            Upload u = new Upload();
            u.type = "image/png";
            try (InputStream in = ShopServer.class.getResourceAsStream("/" + name)) {
                u.bytes = readAll(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            uploads.put(name, u);
        }
        return baseUrl() + "uploads/" + name;
    }

    /** Optional args: port (default 18080), access-token lifetime in seconds (default 3600). */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        if (args.length > 1) {
            setAccessTokenLifetime(Long.parseLong(args[1]));
        }
        ShopServer server = start(port);
        System.out.println("Shop server listening on " + server.baseUrl()
                + " (access tokens live " + getAccessTokenLifetime() + " s)");
        server.stopped.await();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
            byte[] body = readAll(ex.getRequestBody());
            if (ex.getRequestMethod().equals("GET") && path.startsWith("uploads/")) {
                serveUpload(ex, path.substring("uploads/".length()));
                return;
            }
            JsonObject reply;
            synchronized (this) {
                reply = route(ex, ex.getRequestMethod(), path, query(ex.getRequestURI().getRawQuery()), body);
            }
            send(ex, 200, reply);
        } catch (Fail f) {
            send(ex, f.status, error(f.code, f.getMessage()));
        } catch (JsonParseException | IllegalStateException | ClassCastException
                | NumberFormatException | UnsupportedOperationException | NullPointerException e) {
            send(ex, 400, error(400, "Bad request"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, error(500, "Server error"));
        } finally {
            ex.close();
        }
    }

    private JsonObject route(HttpExchange ex, String method, String path, Map<String, String> q, byte[] body) {
        String[] parts = path.split("/");
        boolean get = method.equals("GET");
        boolean post = method.equals("POST");
        if (post && path.equals("nexid/signup")) {
            return signup(data(body));
        } else if (post && path.equals("nexid/login")) {
            return login(data(body));
        } else if (post && path.equals("nexid/token/refresh")) {
            return refresh(data(body));
        } else if (post && path.equals("nexid/password/forgot")) {
            return forgotPassword(data(body));
        } else if (post && parts.length > 1 && parts.length <= 3 && parts[0].equals("test") && parts[1].equals("shipper-take")) {
            JsonObject s = take(parts.length == 3 ? parts[2] : null);
            if (s == null) {
                throw new Fail(400, 107, "No available shipment to take");
            }
            return reply("shipment", s);
        } else if (!parts[0].equals("nexid") && !parts[0].equals("shop")) {
            throw notFound();
        }

        Session session = auth(ex);
        Account a = session.account;
        if (post && path.equals("nexid/password/change")) {
            return changePassword(a, data(body));
        } else if (post && path.equals("nexid/logout")) {
            byAccess.remove(session.access);
            byRefresh.remove(session.refresh);
            return reply(new JsonObject(), null);
        } else if (get && path.equals("shop/profile")) {
            return profileReply(a);
        } else if (post && path.equals("shop/profile")) {
            JsonObject sent = obj(data(body), "profile");
            Account other = accountByEmail(str(sent, "email"));
            if (other != null && other != a) {
                throw new Fail(400, 101, "This email is already registered");
            }
            other = accountByPhone(str(sent, "phoneNumber"));
            if (other != null && other != a) {
                throw new Fail(400, 101, "This phone number is already registered");
            }
            merge(a.profile, sent, "uid");
            return profileReply(a);
        } else if (post && path.equals("shop/info")) {
            merge(a.shop, obj(data(body), "shop"), "uid", "userId", "created");
            a.shop.addProperty("updated", String.valueOf(System.currentTimeMillis()));
            return profileReply(a);
        } else if (post && (path.equals("shop/profile/avatar") || path.equals("shop/info/avatar"))) {
            String url = store(ex, body);
            JsonObject target = parts[1].equals("info") ? a.shop : a.profile;
            target.addProperty("avatar", url);
            target.addProperty("avatarThumbnail", url);
            return profileReply(a);
        } else if (path.equals("shop/setting") && (get || post)) {
            if (post) {
                merge(a.settings, obj(data(body), "userSettings"));
            }
            return reply("userSettings", a.settings.deepCopy());
        } else if (get && path.equals("shop/notifications")) {
            return notifications(a, q);
        } else if (method.equals("DELETE") && parts.length == 3 && parts[1].equals("notifications")) {
            if (!a.notifications.removeIf(n -> parts[2].equals(str(n, "uid")))) {
                throw new Fail(404, 404, "Notification not found");
            }
            return reply(new JsonObject(), null);
        } else if (method.equals("PUT") && path.equals("shop/shipments")) {
            return reply("shipment", render(createShipment(a, obj(data(body), "shipment"))));
        } else if (get && path.equals("shop/shipments")) {
            return listShipments(a, q);
        } else if (get && parts.length == 3 && parts[1].equals("shipments")) {
            return reply("shipment", render(ownShipment(a, parts[2])));
        } else if (post && parts.length == 4 && parts[1].equals("shipments") && parts[3].equals("status")) {
            return updateStatus(ownShipment(a, parts[2]), data(body));
        } else if (post && parts.length == 4 && parts[1].equals("shipments") && parts[3].equals("rate")) {
            return rate(ownShipment(a, parts[2]), data(body));
        } else if (get && path.equals("shop/shippers/around")) {
            return shippersAround(a, q);
        } else if (get && path.equals("shop/shippers/top")) {
            List<JsonObject> top = new ArrayList<>(shippers);
            top.sort((x, y) -> Integer.compare(y.get("rating").getAsInt(), x.get("rating").getAsInt()));
            return reply("shippers", copies(top.subList(0, Math.min(TOP_SIZE, top.size()))));
        }
        throw notFound();
    }

    private void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void serveUpload(HttpExchange ex, String name) throws IOException {
        Upload u;
        synchronized (this) {
            u = uploads.get(name);
        }
        if (u == null) {
            send(ex, 404, error(404, "Not found"));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", u.type);
        ex.sendResponseHeaders(200, u.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(u.bytes);
        }
    }

    private static JsonObject error(int code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("uiMessage", message);
        JsonArray list = new JsonArray();
        list.add(e);
        JsonObject body = new JsonObject();
        body.add("errors", list);
        return body;
    }

    private static Fail notFound() {
        return new Fail(404, 404, "Not found");
    }

    private static JsonObject reply(JsonObject data, JsonObject metaData) {
        JsonObject r = new JsonObject();
        r.add("data", data);
        if (metaData != null) {
            r.add("metaData", metaData);
        }
        return r;
    }

    private static JsonObject reply(String name, JsonElement value) {
        JsonObject data = new JsonObject();
        data.add(name, value);
        return reply(data, null);
    }

    /** The object under "data" of a {"data":{...}} request body; empty when there is none. */
    private static JsonObject data(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        JsonElement data = JsonParser.parseString(text).getAsJsonObject().get("data");
        return data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                q.put(decode(i < 0 ? kv : kv.substring(0, i)), decode(i < 0 ? "" : kv.substring(i + 1)));
            }
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private JsonObject signup(JsonObject d) {
        String phone = str(d, "phoneNumber");
        String password = str(d, "password");
        String email = str(d, "email");
        if (phone == null || phone.trim().isEmpty() || password == null || password.isEmpty()) {
            throw new Fail(400, 103, "Phone number and password are required");
        }
        if (accountByPhone(phone) != null) {
            throw new Fail(400, 101, "This phone number is already registered");
        }
        if (email != null && !email.isEmpty() && accountByEmail(email) != null) {
            throw new Fail(400, 101, "This email is already registered");
        }
        long now = System.currentTimeMillis();
        Account a = new Account();
        a.password = password;
        a.profile = new JsonObject();
        a.profile.addProperty("uid", newId());
        a.profile.addProperty("displayName", str(d, "fullName"));
        a.profile.addProperty("email", email);
        a.profile.addProperty("phoneNumber", phone.trim());
        a.profile.addProperty("gender", str(d, "gender"));
        a.profile.addProperty("dateOfBirth", d.has("dateOfBirth") ? d.get("dateOfBirth").getAsLong() : 0L);
        a.profile.addProperty("avatar", "");
        a.profile.addProperty("avatarThumbnail", "");
        a.shop = new JsonObject();
        a.shop.addProperty("uid", newId());
        a.shop.addProperty("userId", a.profile.get("uid").getAsString());
        a.shop.addProperty("name", "");
        a.shop.addProperty("avatar", "");
        a.shop.addProperty("avatarThumbnail", "");
        a.shop.addProperty("status", 1);
        a.shop.addProperty("created", String.valueOf(now));
        a.shop.addProperty("updated", String.valueOf(now));
        a.settings = new JsonObject();
        a.settings.addProperty("allowNotification", 1);
        a.settings.addProperty("visibility", 1);
        a.settings.addProperty("enableSound", 1);
        accounts.add(a);
        return loginReply(a);
    }

    private JsonObject login(JsonObject d) {
        Account a = accountByPhone(str(d, "login"));
        if (a == null || !a.password.equals(str(d, "password"))) {
            throw new Fail(400, 100, "Wrong phone number or password");
        }
        return loginReply(a);
    }

    private JsonObject loginReply(Account a) {
        Session s = issue(a);
        JsonObject user = new JsonObject();
        for (String k : new String[]{"uid", "displayName", "email", "phoneNumber", "gender", "dateOfBirth"}) {
            if (a.profile.has(k)) {
                user.add(k, a.profile.get(k).deepCopy());
            }
        }
        JsonObject r = reply("user", user);
        r.add("token", token(s));
        return r;
    }

    private JsonObject refresh(JsonObject d) {
        Session old = byRefresh.get(String.valueOf(str(d, "refreshToken")));
        if (old == null) {
            throw new Fail(401, 401, "Refresh token is invalid");
        }
        // The refresh token stays and earlier access tokens live out their time, so requests
        // that found their token expired at the same moment can each refresh and resend.
        Session s = new Session();
        s.account = old.account;
        s.access = randomToken();
        s.refresh = old.refresh;
        s.issued = System.currentTimeMillis();
        byAccess.put(s.access, s);
        return reply(token(s), null);
    }

    private JsonObject forgotPassword(JsonObject d) {
        if (accountByEmail(str(d, "login")) == null) {
            throw new Fail(400, 102, "No account uses this email");
        }
        return reply(new JsonObject(), null);
    }

    private JsonObject changePassword(Account a, JsonObject d) {
        String newPassword = str(d, "newPassword");
        if (!a.password.equals(str(d, "oldPassword"))) {
            throw new Fail(400, 104, "The old password is wrong");
        }
        if (newPassword == null || newPassword.isEmpty()) {
            throw new Fail(400, 103, "The new password is empty");
        }
        a.password = newPassword;
        return reply(new JsonObject(), null);
    }

    private Session issue(Account a) {
        Session s = new Session();
        s.account = a;
        s.access = randomToken();
        s.refresh = randomToken();
        s.issued = System.currentTimeMillis();
        byAccess.put(s.access, s);
        byRefresh.put(s.refresh, s);
        return s;
    }

    private static JsonObject token(Session s) {
        JsonObject t = new JsonObject();
        t.addProperty("accessToken", s.access);
        t.addProperty("refreshToken", s.refresh);
        return t;
    }

    /** The session of the request's "authorization: Bearer <token>"; 302 unknown, 301 expired. */
    private Session auth(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("Authorization");
        token = token == null ? "" : token.trim();
        if (token.regionMatches(true, 0, "Bearer ", 0, 7)) {
            token = token.substring(7).trim();
        }
        Session s = byAccess.get(token);
        if (s == null) {
            throw new Fail(401, 302, "Your session has ended, please log in again");
        }
        if (s.expired || System.currentTimeMillis() - s.issued >= accessLifetimeMs) {
            throw new Fail(401, 301, "Access token expired");
        }
        return s;
    }

    private void dropSessions(Account a) {
        byAccess.values().removeIf(s -> s.account == a);
        byRefresh.values().removeIf(s -> s.account == a);
    }

    private Account accountByPhone(String phone) {
        for (Account a : accounts) {
            if (phone != null && phone.trim().equals(str(a.profile, "phoneNumber"))) {
                return a;
            }
        }
        return null;
    }

    private Account accountByEmail(String email) {
        for (Account a : accounts) {
            if (email != null && email.trim().equalsIgnoreCase(str(a.profile, "email"))) {
                return a;
            }
        }
        return null;
    }

    private JsonObject profileReply(Account a) {
        JsonObject d = new JsonObject();
        d.add("profile", a.profile.deepCopy());
        d.add("shop", a.shop.deepCopy());
        d.add("userSettings", a.settings.deepCopy());
        JsonObject meta = new JsonObject();
        meta.add("setting", config.deepCopy());
        meta.addProperty("unreadNotifications", unread(a));
        return reply(d, meta);
    }

    /** Saves the multipart part "file" and gives the URL it is served at. */
    private String store(HttpExchange ex, byte[] body) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
        if (!m.find()) {
            throw new Fail(400, 400, "Expected a multipart/form-data upload");
        }
        Upload u = filePart(body, m.group(1));
        if (u == null) {
            throw new Fail(400, 400, "The upload has no file");
        }
        String ext = ".jpg";
        if (u.fileName != null && u.fileName.lastIndexOf('.') >= 0) {
            ext = u.fileName.substring(u.fileName.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "");
        }
        if (u.type == null || u.type.equals("application/octet-stream")) {
            u.type = ext.equalsIgnoreCase(".png") ? "image/png" : "image/jpeg";
        }
        String name = newId() + ext;
        uploads.put(name, u);
        String host = ex.getRequestHeaders().getFirst("Host");
        return (host == null ? baseUrl() : "http://" + host + "/") + "uploads/" + name;
    }

    private static Upload filePart(byte[] body, String boundary) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        // Every part starts after "--boundary"; the first one may lack the leading CRLF.
        int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (pos >= 0) {
            int start = pos + delimiter.length - 2;
            int headersEnd = indexOf(body, blank, start);
            int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd + 4);
            if (next < 0) {
                return null;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            if (Pattern.compile("(?i)[;\\s]name=\"?file\"?(;|\\s|$)").matcher(headers).find()) {
                Upload u = new Upload();
                u.bytes = Arrays.copyOfRange(body, headersEnd + 4, next);
                Matcher f = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(headers);
                u.fileName = f.find() ? f.group(1) : null;
                Matcher t = Pattern.compile("(?im)^content-type:\\s*(\\S+)").matcher(headers);
                u.type = t.find() ? t.group(1) : null;
                return u;
            }
            pos = next + 2;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private JsonObject notifications(Account a, Map<String, String> q) {
        List<JsonObject> newest = new ArrayList<>();
        for (int i = a.notifications.size() - 1; i >= 0; i--) {
            newest.add(a.notifications.get(i));
        }
        List<JsonObject> page = page(newest, q, "page");
        JsonArray list = copies(page);
        // A page the shop has been shown counts as read from then on.
        for (JsonObject n : page) {
            n.addProperty("isRead", true);
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("unreadNotifications", unread(a));
        JsonObject data = new JsonObject();
        data.add("notifications", list);
        return reply(data, meta);
    }

    private static int unread(Account a) {
        int n = 0;
        for (JsonObject x : a.notifications) {
            n += x.get("isRead").getAsBoolean() ? 0 : 1;
        }
        return n;
    }

    private JsonObject createShipment(Account a, JsonObject sent) {
        JsonObject s = sent.deepCopy();
        s.remove("shipper");
        s.remove("shipperId");
        s.remove("rating");
        s.addProperty("uid", newId());
        s.addProperty("shipmentId", String.format("NE%06d", ++shipmentSeq));
        s.addProperty("shopId", a.shop.get("uid").getAsString());
        s.addProperty("status", 0);
        s.addProperty("created", System.currentTimeMillis());
        JsonObject from = obj(s, "addressFrom");
        JsonObject to = obj(s, "addressTo");
        double metres = from.has("latitude") && to.has("latitude")
                ? haversine(dbl(from, "latitude"), dbl(from, "longitude"), dbl(to, "latitude"), dbl(to, "longitude"))
                : 0;
        s.addProperty("distance", String.valueOf(Math.round(metres)));
        a.shipments.add(s);
        return s;
    }

    private JsonObject listShipments(Account a, Map<String, String> q) {
        Set<Integer> statuses = null;
        String status = q.get("status");
        if (status != null && !status.trim().isEmpty()) {
            statuses = new HashSet<>();
            for (String one : status.split(",")) {
                statuses.add(Integer.parseInt(one.trim()));
            }
        }
        String keys = q.get("keys") == null ? "" : q.get("keys").replace("#", "").trim().toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (int i = a.shipments.size() - 1; i >= 0; i--) {
            JsonObject s = a.shipments.get(i);
            if ((statuses == null || statuses.contains(s.get("status").getAsInt()))
                    && (has(s, "shipmentId", keys) || has(s, "customerName", keys) || has(s, "customerPhone", keys))) {
                found.add(s);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject s : page(found, q, "pageNO")) {
            list.add(render(s));
        }
        return reply("shipments", list);
    }

    /** Whether the shipment's field holds the lower-case text, in any case. */
    private static boolean has(JsonObject s, String key, String text) {
        String value = str(s, key);
        return value != null && value.toLowerCase().contains(text);
    }

    private JsonObject ownShipment(Account a, String uid) {
        for (JsonObject s : a.shipments) {
            if (uid.equals(str(s, "uid"))) {
                return s;
            }
        }
        throw new Fail(404, 404, "Shipment not found");
    }

    /** The stored shipment with its shipper's current record under "shipper". */
    private JsonObject render(JsonObject s) {
        JsonObject r = s.deepCopy();
        JsonObject shipper = shipper(str(s, "shipperId"));
        if (shipper != null) {
            r.add("shipper", shipper.deepCopy());
        }
        return r;
    }

    private JsonObject updateStatus(JsonObject s, JsonObject d) {
        int status = d.get("status").getAsInt();
        if (status < 0 || status > 4) {
            throw new Fail(400, 400, "Unknown shipment status");
        }
        // The shop's moves: cancel a new shipment, accept or reject a taken one, complete a running one.
        int from = s.get("status").getAsInt();
        if (!(from == 0 ? status == 4 : from == 1 ? status == 2 || status == 0 : from == 2 && status == 3)) {
            throw new Fail(400, 108, "Shipment #" + str(s, "shipmentId") + " can't be moved to that status any more");
        }
        s.addProperty("status", status);
        if (status == 0) {
            // Rejected: the shipment is available again, with no shipper.
            s.remove("shipperId");
        }
        return reply("shipment", render(s));
    }

    private JsonObject rate(JsonObject s, JsonObject d) {
        JsonObject shipper = shipper(str(s, "shipperId"));
        int rating = Integer.signum(d.get("rating").getAsInt());
        if (shipper == null) {
            throw new Fail(400, 105, "This shipment has no shipper to rate");
        } else if (s.has("rating")) {
            throw new Fail(400, 106, "This shipment's shipper is already rated");
        } else if (rating == 0) {
            throw new Fail(400, 400, "A rating is +1 or -1");
        }
        int newRating = shipper.get("rating").getAsInt() + rating;
        shipper.addProperty("rating", Math.max(0, Math.min(MAX_RATING, newRating)));
        s.addProperty("rating", rating);
        return reply("shipment", render(s));
    }

    private JsonObject shippersAround(Account a, Map<String, String> q) {
        double lng = Double.parseDouble(q.get("lng"));
        double lat = Double.parseDouble(q.get("lat"));
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject shipper : shippers) {
            double d = distanceTo(shipper, lat, lng);
            if (d <= AROUND_RADIUS_M) {
                JsonObject c = shipper.deepCopy();
                c.getAsJsonObject("activity").addProperty("distance", String.valueOf(Math.round(d)));
                near.add(c);
            }
        }
        near.sort((x, y) -> Double.compare(distanceTo(x, lat, lng), distanceTo(y, lat, lng)));
        JsonObject meta = new JsonObject();
        meta.addProperty("unreadNotifications", unread(a));
        JsonObject data = new JsonObject();
        data.add("shippers", copies(near));
        return reply(data, meta);
    }

    private JsonObject shipper(String uid) {
        for (JsonObject s : shippers) {
            if (uid != null && uid.equals(str(s, "uid"))) {
                return s;
            }
        }
        return null;
    }

    private static double distanceTo(JsonObject shipper, double lat, double lng) {
        JsonArray c = shipper.getAsJsonObject("activity").getAsJsonObject("location").getAsJsonArray("coordinates");
        return haversine(lat, lng, c.get(1).getAsDouble(), c.get(0).getAsDouble());
    }

    private JsonObject take(String uid) {
        JsonObject s = null;
        Account shop = null;
        for (Account a : accounts) {
            for (JsonObject x : a.shipments) {
                boolean available = x.get("status").getAsInt() == 0;
                if (uid != null ? uid.equals(str(x, "uid")) && available
                        : available && (s == null || x.get("created").getAsLong() < s.get("created").getAsLong())) {
                    s = x;
                    shop = a;
                }
            }
        }
        if (s == null || shippers.isEmpty()) {
            return null;
        }
        JsonObject from = obj(s, "addressFrom");
        JsonObject best = shippers.get(0);
        if (from.has("latitude")) {
            for (JsonObject shipper : shippers) {
                if (distanceTo(shipper, dbl(from, "latitude"), dbl(from, "longitude"))
                        < distanceTo(best, dbl(from, "latitude"), dbl(from, "longitude"))) {
                    best = shipper;
                }
            }
        }
        s.addProperty("shipperId", best.get("uid").getAsString());
        s.addProperty("status", 1);
        JsonObject n = new JsonObject();
        n.addProperty("uid", newId());
        n.addProperty("userId", shop.profile.get("uid").getAsString());
        n.addProperty("subjectId", s.get("uid").getAsString());
        n.addProperty("subjectType", "shipment");
        n.addProperty("title", "Shipment taken");
        n.addProperty("message", str(best, "displayName") + " took shipment #" + str(s, "shipmentId"));
        n.addProperty("created", System.currentTimeMillis());
        n.addProperty("isRead", false);
        n.addProperty("status", 0);
        shop.notifications.add(n);
        if (shop.settings.get("allowNotification").getAsInt() != 0) {
            push(str(shop.profile, "uid"), n);
        }
        return render(s);
    }

    /**
     * Sends the notification to the shop's alias as the push service would, with the extras the
     * app's push receiver reads. Run alone, without the app's classes, the server sends none.
     */
    private static void push(String alias, JsonObject n) {
        Map<String, String> extras = new HashMap<>();
        for (String k : new String[]{"title", "message", "subjectId", "subjectType", "created"}) {
            extras.put(k, str(n, k));
        }
        try {
            PushStandIn push = PushStandIn.shared();
            if (push != null) {
                push.send(alias, extras);
            }
        } catch (NoClassDefFoundError e) {
            // No app in this process: nobody to push to.
        }
    }

    /** Copies the sent fields over the stored ones, except the server-owned keys. */
    private static void merge(JsonObject stored, JsonObject sent, String... kept) {
        List<String> keep = Arrays.asList(kept);
        for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
            if (!keep.contains(e.getKey())) {
                stored.add(e.getKey(), e.getValue().deepCopy());
            }
        }
    }

    private static <T> List<T> page(List<T> all, Map<String, String> q, String pageKey) {
        int page = Math.max(1, intParam(q, pageKey, 1));
        int size = Math.max(1, intParam(q, "pageSize", 10));
        int from = (int) Math.min(all.size(), (long) (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static int intParam(Map<String, String> q, String key, int fallback) {
        String v = q.get(key);
        return v == null || v.trim().isEmpty() ? fallback : Integer.parseInt(v.trim());
    }

    private static JsonArray copies(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o.deepCopy());
        }
        return a;
    }

    private static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static double dbl(JsonObject o, String key) {
        return o.get(key).getAsDouble();
    }

    /** Great-circle distance in metres. */
    static double haversine(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private String newId() {
        return randomToken().substring(0, 24);
    }

    private String randomToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
