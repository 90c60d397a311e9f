/*
 * Every request goes through one handler that splits the path after /v1/ into segments. GET
 * picture/<name> returns the stored JPEG bytes; any other request goes to route, which builds a
 * key from the method and the path, with each all-digit segment replaced by # (PUT /v1/me/friend/7
 * becomes "PUT me/friend/#" with id "7"). Picture downloads, POST login and POST logout skip the
 * token check; every other route needs an unexpired token header, and an expired one is removed
 * and answered 403. A thrown Fail becomes an error envelope with its own HTTP code, any other
 * RuntimeException one with code 400.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's REST backend (the real one can't be had here). It serves the endpoints of
 * network/retrofit2/api on 127.0.0.1 and keeps users, tokens, sessions, comments, friendships,
 * friend requests, notifications and uploaded pictures in memory; every answer is computed from
 * what earlier requests stored. Answers use the envelope {status, result, extra}.
 * Sign-in: the Facebook token names the Facebook user; the Digits identity is the phone_number in
 * the X-Verify-Credentials-Authorization header. Start it with {@link #start()} and point the app
 * at {@link #baseUrl()} through the system property scenecast.api.url.
 */
public class BackendServer {

    /** Lifetime of a login token; a test may shorten it to see a token expire. */
    public long tokenLifetimeMillis = 30L * 24 * 3600 * 1000;

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<Integer, Session> sessions = new LinkedHashMap<>();
    private final List<FriendRequest> requests = new ArrayList<>();
    private final List<Note> notes = new ArrayList<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private int commentIds;

    static class User {
        int id;
        String name, headPicture, locale, email, fbId, phone;
        long cdt = System.currentTimeMillis();
        JsonObject adv = new JsonObject(); // device fields and gcm_token as PUT me sent them
        Map<Integer, Boolean> friends = new LinkedHashMap<>(); // friend id -> blocked by this user
    }

    static class Token {
        int user;
        long expire;
    }

    static class Session {
        int id, creator;
        String status = "init", authType, city, title, picture;
        JsonElement latitude, longitude;
        long cdt = System.currentTimeMillis(), mdt = cdt;
        Set<Integer> joined = new HashSet<>(), liked = new HashSet<>();
        List<Comment> comments = new ArrayList<>();
        Map<Integer, Integer> notified = new HashMap<>(); // receiver -> user who notified them
    }

    static class Comment {
        int id, user;
        String text;
        long cdt = System.currentTimeMillis();
    }

    static class FriendRequest {
        int from, to;
        boolean pending; // left pending (ignored) by the receiver
    }

    static class Note {
        int id, owner, target;
        String t; // like, comment, friend, reqfriend
        LinkedList<Integer> triggers = new LinkedList<>();
        long udt;
        Long kdt;
    }

    /** An error answer: envelope status "error" with this extra, sent with this HTTP code. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String extra) {
            super(extra);
            this.code = code;
        }
    }

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1/", this::handle);
    }

    /** Starts a new, empty backend on a free port of 127.0.0.1. */
    public static BackendServer start() {
        try {
            BackendServer backend = new BackendServer();
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/";
    }

    public void stop() {
        server.stop(0);
    }

    // ---- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath().substring("/v1/".length());
            List<String> seg = new ArrayList<>(Arrays.asList(path.split("/")));
            if (ex.getRequestMethod().equals("GET") && seg.size() == 2 && seg.get(0).equals("picture")) {
                out = pictures.get(seg.get(1));
                if (out == null) throw new Fail(404, "notfound");
                type = "image/jpeg";
            } else {
                JsonElement result = route(ex, seg, body);
                out = envelope("ok", result, "").getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            code = f.code;
            out = envelope("error", new JsonArray(), f.getMessage()).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            code = 400;
            out = envelope("error", new JsonArray(), String.valueOf(e)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private String envelope(String status, JsonElement result, String extra) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.add("result", result);
        o.addProperty("extra", extra);
        return gson.toJson(o);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        return buf.toByteArray();
    }

    private static JsonObject json(byte[] body) {
        String s = new String(body, StandardCharsets.UTF_8).trim();
        if (s.isEmpty()) return new JsonObject();
        JsonElement e = new JsonParser().parse(s);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return q;
    }

    /** The bytes of the multipart part named "form" (the whole body when it is not multipart). */
    private static byte[] formPart(HttpExchange ex, byte[] body) {
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!b.find()) return body;
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        String delimiter = "--" + b.group(1);
        for (int at = text.indexOf(delimiter); at >= 0; ) {
            int next = text.indexOf("\r\n" + delimiter, at + delimiter.length());
            int headersEnd = text.indexOf("\r\n\r\n", at);
            if (next < 0 || headersEnd < 0) break;
            if (text.substring(at, headersEnd).contains("name=\"form\"")) {
                return Arrays.copyOfRange(body, headersEnd + 4, next);
            }
            at = next + 2;
        }
        return new byte[0];
    }

    // ---- identities and tokens

    /** The phone number a Digits sign-in names, or null. Kept lenient about the header's layout. */
    static String digitsPhone(String provider, String credentials) {
        if (provider == null || provider.isEmpty() || credentials == null) return null;
        Matcher m = Pattern.compile("phone_number=\"?(\\+|%2B)?([0-9]+)").matcher(credentials);
        return m.find() ? "+" + m.group(2) : null;
    }

    /** The Digits user id of a phone number: its digits read as a long. */
    static long digitsId(String phone) {
        return Long.parseLong(phone.replaceAll("[^0-9]", ""));
    }

    private User me(HttpExchange ex) {
        String raw = ex.getRequestHeaders().getFirst("token");
        Token token = raw == null ? null : tokens.get(raw);
        if (token != null && token.expire <= System.currentTimeMillis()) {
            tokens.remove(raw);
            token = null;
        }
        if (token == null) throw new Fail(403, "token");
        return users.get(token.user);
    }

    private User userByFb(String fbId) {
        for (User u : users.values()) if (fbId.equals(u.fbId)) return u;
        return null;
    }

    private User userByPhone(String phone) {
        for (User u : users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    private User newUser(String name) {
        User u = new User();
        u.id = users.size() + 1;
        u.name = name != null ? name : "user" + u.id;
        users.put(u.id, u);
        return u;
    }

    private User user(String id) {
        User u = users.get(Integer.valueOf(id));
        if (u == null) throw new Fail(404, "notfound");
        return u;
    }

    private Session session(String id) {
        Session s = sessions.get(Integer.valueOf(id));
        if (s == null) throw new Fail(404, "notfound");
        return s;
    }

    private String storePicture(byte[] jpeg) {
        if (jpeg.length == 0) throw new Fail(200, "picture");
        String name = "p" + (pictures.size() + 1) + ".jpeg";
        pictures.put(name, jpeg);
        return baseUrl() + "picture/" + name;
    }

    // ---- routes

    private JsonElement route(HttpExchange ex, List<String> seg, byte[] body) {
        List<String> ids = new ArrayList<>();
        StringBuilder key = new StringBuilder(ex.getRequestMethod());
        for (int i = 0; i < seg.size(); i++) {
            boolean id = seg.get(i).matches("[0-9]+");
            if (id) ids.add(seg.get(i));
            key.append(i == 0 ? " " : "/").append(id ? "#" : seg.get(i));
        }
        String route = key.toString();
        String id = ids.isEmpty() ? null : ids.get(0);
        JsonObject in = json(route.contains("picture") ? new byte[0] : body);
        if (route.equals("POST login")) return login(in);
        if (route.equals("POST logout")) {
            if (tokens.remove(String.valueOf(str(in, "token"))) == null) throw new Fail(403, "token");
            return new JsonArray();
        }
        User me = me(ex);
        switch (route) {
            case "GET me":
                return list(meItem(me));
            case "PUT me":
                return putMe(me, in);
            case "PUT me/binding":
                return bind(me, in);
            case "POST me/picture/head":
                me.headPicture = storePicture(formPart(ex, body));
                return list(meItem(me));
            case "GET me/wall":
                return wall(me);
            case "GET me/notifysession":
                return notifySessions(me);
            case "GET me/notification":
                return notifications(me);
            case "GET me/notification/count": {
                int unread = 0;
                for (Note n : notes) if (n.owner == me.id && (n.kdt == null || n.udt > n.kdt)) unread++;
                JsonObject count = new JsonObject();
                count.addProperty("count", unread);
                return list(count);
            }
            case "PUT me/notification/#": {
                for (Note n : notes) {
                    if (n.owner == me.id && String.valueOf(n.id).equals(id)) {
                        n.kdt = System.currentTimeMillis();
                        return list(noteItem(n));
                    }
                }
                throw new Fail(404, "notfound");
            }
            case "POST me/comment/session/#":
                return comment(me, session(id), str(in, "text"));
            case "POST me/join/session/#": {
                Session s = session(id);
                s.joined.add(me.id);
                return list(sessionItem(s, me));
            }
            case "POST me/like/session/#": {
                Session s = session(id);
                if (s.liked.add(me.id)) notify(s.creator, "like", s.id, me.id);
                return list(sessionItem(s, me));
            }
            case "DELETE me/like/session/#": {
                Session s = session(id);
                s.liked.remove(me.id);
                return list(sessionItem(s, me));
            }
            case "GET me/friend/suggestion/fb": { // Facebook users, for a user who has Facebook too
                JsonArray out = new JsonArray();
                for (User u : users.values()) if (u.fbId != null && me.fbId != null && u != me) out.add(userItem(u, me));
                return out;
            }
            case "GET me/friendreq": {
                boolean sent = "send".equals(query(ex).get("type"));
                JsonArray out = new JsonArray();
                for (FriendRequest r : requests) {
                    if (sent ? r.from == me.id : r.to == me.id && !r.pending) {
                        out.add(userItem(users.get(sent ? r.to : r.from), me));
                    }
                }
                return out;
            }
            case "POST me/friendreq/#":
                return sendRequest(me, user(id));
            case "DELETE me/friendreq/#": {
                User other = user(id);
                if (request(me.id, other.id) == null && request(other.id, me.id) == null) throw new Fail(404, "notfound");
                requests.remove(request(me.id, other.id));
                requests.remove(request(other.id, me.id));
                return list(userItem(other, me));
            }
            case "PUT me/friendreq/#":
                return answerRequest(me, user(id), str(in, "action"));
            case "GET me/friend": {
                JsonArray out = new JsonArray();
                for (Integer f : me.friends.keySet()) out.add(userItem(users.get(f), me));
                return out;
            }
            case "PUT me/friend/#": {
                User other = user(id);
                if (!me.friends.containsKey(other.id)) throw new Fail(404, "notfound");
                me.friends.put(other.id, in.has("block") && in.get("block").getAsBoolean());
                return list(userItem(other, me));
            }
            case "DELETE me/friend/#": {
                User other = user(id);
                if (me.friends.remove(other.id) == null) throw new Fail(404, "notfound");
                other.friends.remove(me.id);
                return list(userItem(other, me));
            }
            case "POST session":
                return createSession(me, in);
            case "GET session/#":
                return list(sessionItem(session(id), me));
            case "PUT session/#/progress": {
                Session s = session(id);
                String status = str(in, "status");
                if (s.creator != me.id) throw new Fail(403, "owner");
                if (!"open".equals(status) && !"end".equals(status)) throw new Fail(400, "status");
                s.status = status;
                s.mdt = System.currentTimeMillis();
                return list(sessionItem(s, me));
            }
            case "POST session/#/picture": {
                Session s = session(id);
                if (s.creator != me.id) throw new Fail(403, "owner");
                s.picture = storePicture(formPart(ex, body));
                return list(sessionItem(s, me));
            }
            case "GET session/#/comment": {
                Session s = session(id);
                JsonArray out = new JsonArray();
                for (Comment c : s.comments) out.add(commentItem(c));
                return out;
            }
            case "POST session/#/receive/user": {
                Session s = session(id);
                if ("end".equals(s.status)) throw new Fail(200, "ended"); // an ended session is no longer forwarded
                return repush(me, s, in);
            }
            case "POST userquery": {
                Set<Long> wanted = new HashSet<>();
                if (in.has("digits_id")) for (JsonElement e : in.getAsJsonArray("digits_id")) wanted.add(e.getAsLong());
                JsonArray out = new JsonArray();
                for (User u : users.values()) if (u.phone != null && wanted.contains(digitsId(u.phone))) out.add(userItem(u, me));
                return out;
            }
            case "GET user": {
                String keyword = query(ex).get("keyword");
                JsonArray out = new JsonArray();
                if (keyword == null || keyword.isEmpty()) return out;
                for (User u : users.values()) {
                    if (u.name.toLowerCase().contains(keyword.toLowerCase())) out.add(userItem(u, me));
                }
                return out;
            }
            default:
                throw new Fail(404, "notfound");
        }
    }

    private JsonElement login(JsonObject in) {
        String fb = str(in, "fbtoken");
        String phone = digitsPhone(str(in, "digits_header1"), str(in, "digits_header2"));
        User u;
        boolean created = false;
        if (fb != null && !fb.isEmpty()) {
            u = userByFb(fb);
            if (u == null) {
                u = newUser(fb);
                u.fbId = fb;
                created = true;
            }
        } else if (phone != null) {
            u = userByPhone(phone);
            if (u == null) {
                u = newUser(null);
                u.phone = phone;
                created = true;
            }
        } else {
            throw new Fail(401, "login");
        }
        Token token = new Token();
        token.user = u.id;
        token.expire = System.currentTimeMillis() + tokenLifetimeMillis;
        String raw = UUID.randomUUID().toString();
        tokens.put(raw, token);
        JsonObject out = new JsonObject();
        out.addProperty("token", raw);
        out.addProperty("new_user", created);
        out.addProperty("expire_date", String.valueOf(token.expire));
        return out;
    }

    private JsonElement putMe(User me, JsonObject in) {
        JsonObject basic = obj(in, "basic");
        if (str(basic, "user_name") != null) me.name = str(basic, "user_name");
        if (str(basic, "head_picture") != null) me.headPicture = str(basic, "head_picture");
        if (str(basic, "locale") != null) me.locale = str(basic, "locale");
        JsonObject adv = obj(in, "adv");
        if (adv != null) for (Map.Entry<String, JsonElement> e : adv.entrySet()) me.adv.add(e.getKey(), e.getValue());
        return list(meItem(me));
    }

    private JsonElement bind(User me, JsonObject in) {
        String fb = str(in, "fbtoken");
        String phone = digitsPhone(str(in, "digits_header1"), str(in, "digits_header2"));
        if (fb != null && !fb.isEmpty()) {
            User holder = userByFb(fb);
            if (holder != null && holder != me) throw new Fail(200, "exist");
            me.fbId = fb;
        } else if (phone != null) {
            User holder = userByPhone(phone);
            if (holder != null && holder != me) throw new Fail(200, "exist");
            me.phone = phone;
        } else {
            throw new Fail(200, "invalid");
        }
        return list(userItem(me, me));
    }

    private JsonElement createSession(User me, JsonObject in) {
        Session s = new Session();
        s.id = sessions.size() + 1;
        s.creator = me.id;
        s.authType = str(in, "auth_type") != null ? str(in, "auth_type") : "private";
        s.city = str(in, "city");
        s.title = str(in, "title");
        s.latitude = in.get("latitude");
        s.longitude = in.get("longitude");
        sessions.put(s.id, s);
        pushTo(s, me, obj(in, "notify"), me.friends.keySet());
        JsonObject item = new JsonObject();
        item.add("basic", sessionBasic(s));
        item.add("creator", creator(me));
        return list(item);
    }

    /** Marks the session as notified by {@code by} to the given users, or to all of {@code friends}. */
    private List<User> pushTo(Session s, User by, JsonObject notify, Set<Integer> friends) {
        Set<Integer> to = new LinkedHashSet<>();
        if (notify != null && notify.has("all") && notify.get("all").getAsBoolean()) to.addAll(friends);
        if (notify != null && notify.has("users")) for (JsonElement e : notify.getAsJsonArray("users")) to.add(e.getAsInt());
        List<User> reached = new ArrayList<>();
        for (Integer r : to) {
            if (r != by.id && users.containsKey(r)) {
                s.notified.put(r, by.id);
                reached.add(users.get(r));
            }
        }
        return reached;
    }

    private JsonElement repush(User me, Session s, JsonObject in) {
        JsonArray out = new JsonArray();
        for (User u : pushTo(s, me, in, me.friends.keySet())) {
            JsonObject item = new JsonObject();
            item.add("basic", userBasic(u));
            out.add(item);
        }
        return out;
    }

    private JsonElement comment(User me, Session s, String text) {
        if (text == null || text.isEmpty()) throw new Fail(400, "text");
        Comment c = new Comment();
        c.id = ++commentIds;
        c.user = me.id;
        c.text = text;
        s.comments.add(c);
        notify(s.creator, "comment", s.id, me.id);
        return list(commentItem(c));
    }

    private FriendRequest request(int from, int to) {
        for (FriendRequest r : requests) if (r.from == from && r.to == to) return r;
        return null;
    }

    private JsonElement sendRequest(User me, User other) {
        if (other == me) throw new Fail(400, "self");
        if (me.friends.containsKey(other.id)) throw new Fail(409, "friend");
        if (request(me.id, other.id) == null) {
            FriendRequest r = new FriendRequest();
            r.from = me.id;
            r.to = other.id;
            requests.add(r);
            notify(other.id, "reqfriend", me.id, me.id);
        }
        return list(userItem(other, me));
    }

    private JsonElement answerRequest(User me, User other, String action) {
        FriendRequest r = request(other.id, me.id);
        if (r == null) throw new Fail(404, "notfound");
        if ("accept".equals(action)) {
            requests.remove(r);
            requests.remove(request(me.id, other.id));
            me.friends.put(other.id, false);
            other.friends.put(me.id, false);
            notify(other.id, "friend", me.id, me.id);
        } else if ("pending".equals(action)) {
            r.pending = true;
        } else {
            throw new Fail(400, "action");
        }
        return list(userItem(other, me));
    }

    /** Adds a trigger to the owner's notification of this kind and target, newest trigger first. */
    private void notify(int owner, String t, int target, int trigger) {
        if (owner == trigger) return;
        Note note = null;
        for (Note n : notes) if (n.owner == owner && n.t.equals(t) && n.target == target) note = n;
        if (note == null) {
            note = new Note();
            note.id = notes.size() + 1;
            note.owner = owner;
            note.t = t;
            note.target = target;
            notes.add(note);
        }
        note.triggers.remove(Integer.valueOf(trigger));
        note.triggers.addFirst(trigger);
        note.udt = System.currentTimeMillis();
    }

    private JsonElement notifications(User me) {
        List<Note> mine = new ArrayList<>();
        for (Note n : notes) if (n.owner == me.id) mine.add(n);
        Collections.sort(mine, (a, b) -> a.udt != b.udt ? Long.compare(b.udt, a.udt) : b.id - a.id);
        JsonArray out = new JsonArray();
        for (Note n : mine) out.add(noteItem(n));
        return out;
    }

    private JsonElement wall(User me) {
        JsonArray out = new JsonArray();
        for (Session s : newestFirst()) if (s.creator == me.id) out.add(sessionItem(s, me));
        return out;
    }

    /** Sessions notified to the user, and public ones, newest first; blocked friends' are left out. */
    private JsonElement notifySessions(User me) {
        JsonArray out = new JsonArray();
        for (Session s : newestFirst()) {
            Integer by = s.notified.get(me.id);
            if (by == null && !"public".equals(s.authType)) continue;
            if (Boolean.TRUE.equals(me.friends.get(s.creator))) continue;
            User notifier = users.get(by != null ? by : s.creator);
            JsonObject notify = new JsonObject();
            notify.addProperty("id", notifier.id);
            notify.addProperty("user_name", notifier.name);
            JsonObject item = sessionItem(s, me);
            item.add("notify", notify);
            out.add(item);
        }
        return out;
    }

    private List<Session> newestFirst() {
        List<Session> all = new ArrayList<>(sessions.values());
        Collections.sort(all, (a, b) -> a.cdt != b.cdt ? Long.compare(b.cdt, a.cdt) : b.id - a.id);
        return all;
    }

    // ---- answer shapes

    private static JsonArray list(JsonElement item) {
        JsonArray a = new JsonArray();
        a.add(item);
        return a;
    }

    private JsonObject userBasic(User u) {
        JsonObject b = new JsonObject();
        b.addProperty("id", u.id);
        b.addProperty("user_name", u.name);
        b.addProperty("head_picture", u.headPicture);
        b.addProperty("locale", u.locale);
        b.addProperty("cdt", String.valueOf(u.cdt));
        b.addProperty("binding_fb", u.fbId != null);
        b.addProperty("binding_digits", u.phone != null);
        b.addProperty("cnt_friend", u.friends.size());
        return b;
    }

    private JsonObject creator(User u) {
        JsonObject c = new JsonObject();
        c.add("basic", userBasic(u));
        return c;
    }

    private JsonObject meItem(User u) {
        JsonObject adv = u.adv.deepCopy();
        adv.addProperty("id", String.valueOf(u.id));
        adv.addProperty("email", u.email);
        adv.addProperty("fb_id", u.fbId);
        adv.addProperty("digits_phone_no", u.phone);
        adv.addProperty("digits_id", u.phone == null ? null : String.valueOf(digitsId(u.phone)));
        JsonObject item = new JsonObject();
        item.add("basic", userBasic(u));
        item.add("adv", adv);
        item.add("relation", new JsonArray());
        return item;
    }

    /** A user with its relations to the caller: friend {block}, reqfriend {receiver, trigger}. */
    private JsonObject userItem(User u, User caller) {
        JsonArray relation = new JsonArray();
        if (caller.friends.containsKey(u.id)) {
            JsonObject properties = new JsonObject();
            properties.addProperty("block", caller.friends.get(u.id));
            relation.add(relation("friend", properties));
        }
        for (FriendRequest r : requests) {
            boolean trigger = r.from == caller.id && r.to == u.id;
            boolean receiver = r.to == caller.id && r.from == u.id;
            if (trigger || receiver) {
                JsonObject properties = new JsonObject();
                properties.addProperty("receiver", receiver);
                properties.addProperty("trigger", trigger);
                relation.add(relation("reqfriend", properties));
            }
        }
        JsonObject item = new JsonObject();
        item.add("basic", userBasic(u));
        item.add("relation", relation);
        return item;
    }

    private static JsonObject relation(String type, JsonObject properties) {
        JsonObject r = new JsonObject();
        r.addProperty("type", type);
        r.add("properties", properties);
        return r;
    }

    private JsonObject sessionBasic(Session s) {
        JsonObject b = new JsonObject();
        b.addProperty("id", s.id);
        b.addProperty("status", s.status);
        b.addProperty("auth_type", s.authType);
        b.addProperty("city", s.city);
        b.addProperty("title", s.title);
        b.add("latitude", s.latitude);
        b.add("longitude", s.longitude);
        b.addProperty("picture", s.picture);
        b.addProperty("upload_url", "rtmp://127.0.0.1/live/" + s.id);
        b.addProperty("download_url", "rtmp://127.0.0.1/live/" + s.id);
        b.addProperty("cdt", String.valueOf(s.cdt));
        b.addProperty("mdt", String.valueOf(s.mdt));
        b.addProperty("cnt_join", s.joined.size());
        b.addProperty("cnt_like", s.liked.size());
        b.addProperty("cnt_comment", s.comments.size());
        b.addProperty("cnto_comment", s.comments.size());
        return b;
    }

    /** A session with its creator and the caller's relation to it ("like"). */
    private JsonObject sessionItem(Session s, User caller) {
        JsonArray relation = new JsonArray();
        if (s.liked.contains(caller.id)) relation.add(relation("like", new JsonObject()));
        JsonObject item = new JsonObject();
        item.add("basic", sessionBasic(s));
        item.add("creator", creator(users.get(s.creator)));
        item.add("relation", relation);
        return item;
    }

    private JsonObject commentItem(Comment c) {
        JsonObject basic = new JsonObject();
        basic.addProperty("id", c.id);
        basic.addProperty("cdt", String.valueOf(c.cdt));
        basic.addProperty("text", c.text);
        JsonObject item = new JsonObject();
        item.add("basic", basic);
        item.add("creator", creator(users.get(c.user)));
        return item;
    }

    private JsonObject noteItem(Note n) {
        JsonObject properties = new JsonObject();
        properties.addProperty("t", n.t);
        properties.addProperty("udt", String.valueOf(n.udt));
        properties.addProperty("kdt", n.kdt == null ? null : String.valueOf(n.kdt));
        JsonObject notification = new JsonObject();
        notification.addProperty("id", n.id);
        notification.add("properties", properties);
        JsonArray trigger = new JsonArray();
        for (Integer t : n.triggers) trigger.add(creator(users.get(t)));
        boolean onSession = n.t.equals("like") || n.t.equals("comment");
        JsonObject item = new JsonObject();
        item.addProperty("id", n.id);
        item.add("notification", notification);
        item.add("trigger", trigger);
        item.addProperty("triggercount", n.triggers.size());
        item.add("target", onSession ? sessionBasic(sessions.get(n.target)) : userBasic(users.get(n.target)));
        item.addProperty("now", String.valueOf(System.currentTimeMillis()));
        return item;
    }
}
