package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import javax.crypto.Cipher;

/**
 * Stand-in for the app's back end: the form-encoded API under /api/, the geo-IP lookup under /ip/json,
 * placeholder images under /img/ and /userimages/, HLS playlists under /hls/. With the JVM's http proxy
 * pointed here it also serves the fixed pages the app names (about/FAQ, the merchant's RSA key and
 * payment status pages, the default profile image) by host and path. The billing side answers unpaid.
 * What the app sent to payment_details and notification can be read back as JSON under /recorded/<call>.
 * State is kept in memory, seeded from stubs/server/catalog.json (system property stub.catalog).
 */
public final class StubServer implements HttpHandler {
    static final Gson GSON = new Gson();
    private static HttpServer shared;

    static class Menu { int cat_id, view_type; String cat_name; }
    static class Cat { String id, parent, name; }
    static class Video { String entryid, name, category, language, description, cast, director, subgenre, producer, age_code; int ispremium, duration; List<String> tags = new ArrayList<>(), regions; }
    static class Row { int tag_id, priority; String title, tag; }
    static class Slide { String entryid, msg; int priority; }
    static class Live { String entryid, name, description; List<String> regions; }
    static class Plan { String id, name, description, value, currency, duration; }
    static class Ad { String cue_point, adv_status; }
    static class Age { String msg, tag; }
    static class Playlist { String id, name; LinkedHashSet<String> videos = new LinkedHashSet<>(); }
    static class User {
        String userid, username, email, password, countrycode, location, device, dob, name, mobile, gender, interest,
                state, country, image, code, authuid, authprovider, app_token;
        boolean active = true;
        /** entry id to the date it was added */
        transient LinkedHashMap<String, String> favourite = new LinkedHashMap<>(), watch_later = new LinkedHashMap<>();
        transient LinkedHashMap<String, Integer> cont = new LinkedHashMap<>();
        transient LinkedList<String> history = new LinkedList<>();
        transient List<Playlist> playlists = new ArrayList<>();
        transient Map<String, String> subs = new HashMap<>();
        transient long watched;
    }
    static class Catalog {
        int page_size; List<Menu> menu; List<Cat> categories; List<Video> videos; List<Row> home, recommended;
        List<Slide> carousel; List<Live> live; List<Plan> plans; List<Ad> ads;
        Map<String, Age> ages; Map<String, List<String>> states; Map<String, String> pages; List<User> users;
    }

    final String base;
    final Catalog c;
    final Map<String, Video> videos = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Map<String, String>> likes = new HashMap<>();
    final Map<String, byte[]> photos = new HashMap<>();
    final Map<String, Map<String, String>> orders = new HashMap<>();
    final List<Map<String, String>> payments = new ArrayList<>();
    final List<Map<String, String>> tokens = new ArrayList<>();
    int nextId = 1, nextPid = 1, nextOrder = 1;
    KeyPair rsa;

    StubServer(String base) throws IOException {
        this.base = base;
        try (Reader r = Files.newBufferedReader(Paths.get(System.getProperty("stub.catalog", "stubs/server/catalog.json")))) {
            c = GSON.fromJson(r, Catalog.class);
        }
        for (Video v : c.videos) videos.put(v.entryid, v);
        for (User u : c.users) { users.put(u.userid, u); nextId = Math.max(nextId, Integer.parseInt(u.userid) + 1); }
    }

    public static void main(String[] args) throws IOException {
        HttpServer s = start(Integer.getInteger("stub.port", 8089));
        System.out.println("stub server on http://127.0.0.1:" + s.getAddress().getPort() + "/");
    }

    /** Starts a server with fresh state on 127.0.0.1:port (0 = any free port). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new StubServer("http://127.0.0.1:" + server.getAddress().getPort()));
        DrmServer.register(server);
        server.start();
        return server;
    }

    /** Starts the server once per JVM on stub.port (8089); a port already taken is taken as the server running. */
    public static synchronized void ensureStarted() throws IOException {
        if (shared != null) return;
        try {
            shared = start(Integer.getInteger("stub.port", 8089));
        } catch (BindException e) {
            // started by another class loader of this JVM (or by the README command)
        }
    }

    static final class Reply {
        final int code; final String type; final byte[] data;
        Reply(int code, String type, byte[] data) { this.code = code; this.type = type; this.data = data; }
        Reply(String type, String text) { this(200, type, text.getBytes(StandardCharsets.UTF_8)); }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            URI u = ex.getRequestURI();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> f = new HashMap<>();
            Map<String, Object> files = new HashMap<>();
            form(u.getRawQuery(), f);
            if (ct.startsWith("multipart/")) multipart(ct, body, f, files);
            else form(new String(body, StandardCharsets.UTF_8), f);
            Object o;
            synchronized (this) { o = route(u.getHost() == null ? "" : u.getHost(), u.getPath(), f, files); }
            r = o == null ? new Reply(404, "text/plain", "not found".getBytes())
                    : o instanceof Reply ? (Reply) o : new Reply("application/json; charset=utf-8", GSON.toJson(o));
        } catch (Exception e) {
            r = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.code, r.data.length == 0 ? -1 : r.data.length);
        ex.getResponseBody().write(r.data);
        ex.close();
    }

    static void form(String s, Map<String, String> f) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) f.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    static void multipart(String ct, byte[] body, Map<String, String> f, Map<String, Object> files) {
        String b = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(b))) {
            int i = part.indexOf("\r\n\r\n");
            if (i < 0) continue;
            String head = part.substring(0, i), val = part.substring(i + 4);
            if (val.endsWith("\r\n")) val = val.substring(0, val.length() - 2);
            Matcher n = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(head), fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!n.find()) continue;
            if (fn.find()) { files.put("name", fn.group(1)); files.put("data", val.getBytes(StandardCharsets.ISO_8859_1)); }
            else f.put(n.group(1), new String(val.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    Object route(String host, String path, Map<String, String> f, Map<String, Object> files) throws Exception {
        switch (host + path) {
            case "app.example/pages/about.php": return new Reply("text/html; charset=utf-8", html(c.pages.get("about")));
            case "app.example/pages/faq.php": return new Reply("text/html; charset=utf-8", html(c.pages.get("faq")));
            case "www.merchant.example/ccavenue/GetRSA.php": return new Reply("text/plain", Base64.getEncoder().encodeToString(rsa().getPublic().getEncoded()));
            case "test.ccavenue.com/transaction/initTrans": return gateway(f);
            case "www.merchant.example/ccavstatus.php": return status(f);
        }
        // The country comes from the stub.country system property (IN when unset), and the status
        // is always success. A geo-IP service instead looks up the caller's address, so here every
        // client appears to be in the same country however it connects.
        if (path.equals("/ip/json")) return map("status", "success", "countryCode", geo());
        if (path.startsWith("/recorded/")) return new ArrayList<>(path.endsWith("/notification") ? tokens : payments);
        if (path.startsWith("/img/")) return new Reply(200, "image/png", png(path));
        if (path.startsWith("/userimages/")) {
            byte[] p = photos.get(path.substring(12));
            return p != null ? new Reply(200, path.endsWith(".png") ? "image/png" : "image/jpeg", p) : new Reply(200, "image/png", png(path));
        }
        if (path.startsWith("/hls/")) return hls(path.substring(5));
        if (path.startsWith("/api/")) return api(path.substring(5), f, files);
        return null;
    }

    // ---- the API ----

    Object api(String name, Map<String, String> f, Map<String, Object> files) {
        User u = users.get(f.getOrDefault("userid", f.getOrDefault("uid", "0")));
        String cc = f.getOrDefault("countrycode", "").isEmpty() ? geo() : f.get("countrycode");
        String tag = f.getOrDefault("tag", ""), e = f.getOrDefault("entryid", "");
        switch (name) {
            case "signup": {
                String email = f.getOrDefault("email", ""), pw = f.getOrDefault("password", "");
                if (pw.trim().isEmpty()) return map("status", 0);
                if (byEmail(email) != null) return map("status", 2);
                for (User o : users.values()) if (o.username != null && o.username.equalsIgnoreCase(f.get("userid"))) return map("status", 3);
                User n = newUser(f.get("userid"), email);
                n.password = pw; n.countrycode = cc; n.location = f.get("location"); n.device = f.get("device"); n.dob = blank(f.get("dob"));
                return map("status", 1, "userid", n.userid, "code", n.code);
            }
            case "login": {
                if (f.containsKey("authuid")) {
                    User s = null;
                    for (User o : users.values())
                        if (f.get("authuid").equals(o.authuid) && Objects.equals(f.get("authprovider"), o.authprovider)) s = o;
                    if (s == null) s = byEmail(f.get("email"));
                    if (s == null) { s = newUser(f.get("fname"), blank(f.get("email"))); s.name = f.get("fname"); s.countrycode = cc; }
                    s.authuid = f.get("authuid"); s.authprovider = f.get("authprovider");
                    return map("status", 1, "userid", s.userid, "code", s.code, "Message", "Login successful");
                }
                User l = byEmail(f.get("userEmail"));
                if (l == null) return map("status", 0, "Message", "Email not registered");
                if (!Objects.equals(l.password, f.get("userpassword"))) return map("status", 0, "Message", "Invalid password");
                return map("status", 1, "userid", l.userid, "code", l.code, "Message", "Login successful");
            }
            case "forgot_password": return map("status", byEmail(f.get("email")) != null ? 0 : 1);
            case "notification":
                if (u != null) u.app_token = f.get("app_token");
                tokens.add(new HashMap<>(f));
                return map("status", 1, "Message", "Token saved");
            case "dob_update":
                if (u == null) return map("DB_response", "User not found");
                u.dob = blank(f.get("dob").trim());
                return map("DB_response", "Date of birth updated");
            case "profile_update": {
                if (u == null) return map("Message", "User not found");
                if (!tag.equals("view")) {
                    u.dob = or(f.get("dob"), u.dob); u.country = or(f.get("country"), u.country); u.state = or(f.get("state"), u.state);
                    u.gender = or(f.get("gender"), u.gender); u.interest = or(f.get("interest"), u.interest);
                    u.mobile = or(f.get("mobile"), u.mobile); u.name = or(f.get("name"), u.name);
                }
                return map("mobile", nul(u.mobile), "state", nul(u.state), "country", nul(u.country), "gender", nul(u.gender),
                        "interest", nul(u.interest), "dob", nul(u.dob), "name", nul(u.name), "username", nul(u.username),
                        "useremail", nul(u.email), "image_url", nul(u.image), "Message", tag.equals("view") ? "Success" : "Profile updated");
            }
            case "change_password":
                if (u == null) return map("status", "0", "Message", "User not found");
                if (!Objects.equals(u.password, f.get("oldpass"))) return map("status", "0", "Message", "Old password is incorrect");
                if (f.getOrDefault("newpass", "").isEmpty()) return map("status", "0", "Message", "New password is empty");
                u.password = f.get("newpass");
                return map("status", "1", "Message", "Password changed successfully");
            case "upload": {
                if (u == null || !files.containsKey("data")) return map("Message", u == null ? "User not found" : "No file");
                String fn = (String) files.get("name"), key = "u" + u.userid + "-" + (photos.size() + 1) + (fn.contains(".") ? fn.substring(fn.lastIndexOf('.')) : ".jpg");
                photos.put(key, (byte[]) files.get("data"));
                u.image = base + "/userimages/" + key;
                return map("Message", "Image uploaded successfully", "image_url", u.image);
            }
            case "region": return map("State", c.states.getOrDefault(f.getOrDefault("code", cc), List.of()));
            case "menu":
                return map("Menu", c.menu, "image_url", u != null && u.image != null ? u.image : base + "/userimages/default.png", "dob", u == null ? null : u.dob);
            case "home": {
                List<Object> home = new ArrayList<>(), slides = new ArrayList<>();
                for (Row r : c.home) home.add(map("tag_id", r.tag_id, "title_tag_name", r.title, "priority", r.priority, "tag_status", "1", "search_tag", items(tagged(r.tag))));
                for (Slide s : c.carousel) {
                    String img = base + "/img/" + s.entryid;
                    slides.add(map("entryid", s.entryid, "priority", s.priority, "slider_msg", s.msg, "img_url", img, "small_imgurl", img + "-s",
                            "medium_imgurl", img + "-m", "large_imgurl", img + "-l", "extralarge_imgurl", img + "-xl"));
                }
                return map("Home", home, "Carousel", slides);
            }
            case "recommend": {
                List<Object> rows = new ArrayList<>();
                for (Row r : c.recommended) rows.add(map("tag_id", "" + r.tag_id, "title_tag_name", r.title, "priority", "" + r.priority, "tag_status", "1", "search_tag", items(tagged(r.tag))));
                return map("Recommendation", rows);
            }
            case "search": {
                String q = f.getOrDefault("tag", "").trim().toLowerCase();
                List<Video> hits = new ArrayList<>();
                if (!q.isEmpty()) for (Video v : videos.values())
                    if (v.name.toLowerCase().contains(q) || v.tags.contains(q) || v.language.equalsIgnoreCase(q)) hits.add(v);
                return map("SearchResult", items(hits));
            }
            case "ondemand": {
                String id = f.getOrDefault("categoryid", "");
                List<Object> cats = new ArrayList<>(), rows = new ArrayList<>();
                for (Cat k : c.categories) if (k.parent.equals(id)) {
                    int sub = 0;
                    for (Cat s : c.categories) if (s.parent.equals(k.id)) sub++;
                    cats.add(map("Parent_id", k.id, "Parent_name", k.name, "subchild", sub, "i_original_url", base + "/img/cat" + k.id, "t_custom_url", base + "/img/cat" + k.id + "-t"));
                    rows.add(map("title_tag_name", k.name, "categoryid", k.id, "search_tag", items(under(k.id))));
                }
                int off = Integer.parseInt(f.getOrDefault("offset", "0")), lim = Integer.parseInt(f.getOrDefault("limit", "" + cats.size()));
                return map("category", cats.subList(Math.min(off, cats.size()), Math.min(off + lim, cats.size())), "pollywood", rows);
            }
            case "mediainfo": {
                List<Video> all = under(f.getOrDefault("category_id", ""));
                int n = c.page_size, from = Math.min(all.size(), n * Integer.parseInt(f.getOrDefault("page", "0")));
                return map("Mediainfo", items(all.subList(from, Math.min(all.size(), from + n))), "page_value", from + n < all.size() ? "Next" : "NULL");
            }
            case "livefeed": {
                List<Object> l = new ArrayList<>();
                for (Live v : c.live) l.add(map("entryid", v.entryid, "name", v.name, "description", v.description, "thumbnailurl", base + "/img/" + v.entryid,
                        "downloadurl", stream(v.entryid), "status", v.regions == null || v.regions.contains(cc) ? 0 : 1));
                return map("Livefeed", l);
            }
            case "videoinfo": {
                Video v = videos.get(e);
                if (v == null) return map("Video", List.of(map("entryid", e, "downloadurl", "NULL", "Message", "Video not found")), "Adv_Info", List.of());
                if (u != null) { u.history.remove(e); u.history.addFirst(e); }
                int st = status(v, u, cc);
                Age a = c.ages.get(v.age_code);
                Map<String, String> lk = likes.getOrDefault(e, Map.of());
                Map<String, Object> info = map("entryid", e, "name", v.name, "thumbnailurl", base + "/img/" + e, "downloadurl", st <= 1 ? stream(e) : "",
                        "status", st, "ispremium", v.ispremium, "duration", v.duration, "category", cat(v.category).name, "age_code", v.age_code,
                        "age_msg", a.msg, "age_tag", a.tag, "PGRating", v.age_code, "played_duration", "" + (u == null ? 0 : u.cont.getOrDefault(e, 0)),
                        "longdescription", v.description, "ShortDescription", v.description, "Cast", nul(v.cast), "Director", nul(v.director),
                        "SubGenre", nul(v.subgenre), "Producer", nul(v.producer), "Crew", "NULL", "totallike", "" + count(lk, "L"),
                        "totaldislike", "" + count(lk, "D"), "userlike", u == null ? "None" : lk.getOrDefault(u.userid, "None"), "Message", message(st));
                List<Object> ads = new ArrayList<>();
                for (int i = 0; i < c.ads.size(); i++) ads.add(map("cue_point", c.ads.get(i).cue_point, "adv_status", c.ads.get(i).adv_status, "url", stream("ad" + i)));
                return map("Video", List.of(info), "Adv_Info", ads);
            }
            case "relatedvideo": {
                Video v = videos.get(e);
                List<Video> rel = new ArrayList<>();
                if (v != null) for (Video o : videos.values())
                    if (o != v && (o.category.equals(v.category) || !Collections.disjoint(o.tags, v.tags))) rel.add(o);
                return map("RelatedVideo", items(rel));
            }
            case "like": {
                if (u == null) return map("msg", "Please login", "user_choice", "None", "total_like", "0", "total_dislike", "0", "token_status", false);
                Map<String, String> lk = likes.computeIfAbsent(e, k -> new HashMap<>());
                lk.put(u.userid, f.get("vlike"));
                return map("msg", "L".equals(f.get("vlike")) ? "Liked" : "Disliked", "user_choice", f.get("vlike"),
                        "total_like", "" + count(lk, "L"), "total_dislike", "" + count(lk, "D"), "token_status", true);
            }
            case "favourite": case "watch_later": {
                String key = name.equals("favourite") ? "Favourite" : "Watchlater", what = name.equals("favourite") ? "favourites" : "watch later";
                if (u == null) return map(key, List.of(), "Message", "Please login");
                Map<String, String> set = name.equals("favourite") ? u.favourite : u.watch_later;
                String msg = "Success";
                if (tag.equals("insert")) msg = set.putIfAbsent(e, today()) == null ? "Video added to " + what : "Video already in " + what;
                else if (tag.equals("delete")) msg = set.remove(e) != null ? "Video removed from " + what : "Video not in " + what;
                List<Map<String, Object>> l = items(ids(set.keySet()));
                for (Map<String, Object> m : l) { m.put("description", videos.get(m.get("entryid")).description); m.put("added_date", set.get(m.get("entryid"))); }
                Collections.reverse(l);
                return map(key, l, "Message", msg);
            }
            case "continue_watching": {
                if (u == null) return map("ContinueWatching", List.of(), "Message", "Please login");
                if (tag.equals("insert") && videos.containsKey(e)) { u.cont.remove(e); u.cont.put(e, Integer.parseInt(f.getOrDefault("played", "0"))); return map("Message", "Saved"); }
                if (tag.equals("delete")) return map("Message", u.cont.remove(e) != null ? "Video removed from continue watching" : "Video not in continue watching");
                List<Map<String, Object>> l = items(ids(u.cont.keySet()));
                for (Map<String, Object> m : l) { m.put("total_duration", m.remove("duration")); m.put("played_duration", u.cont.get(m.get("entryid"))); }
                Collections.reverse(l);
                return map("ContinueWatching", l);
            }
            case "userhistory": return map("History", u == null ? List.of() : items(ids(u.history)));
            case "videoduration":
                if (u == null) return map("Message", "Please login");
                u.watched += Integer.parseInt(f.getOrDefault("duration", "0"));
                return map("Message", "Watched time saved", "total", u.watched);
            case "playlist": return playlist(u, tag, f.getOrDefault("playlist", ""), e, f.getOrDefault("pid", ""), f.containsKey("entryid"));
            case "playlistview": {
                List<Object> l = new ArrayList<>();
                if (u != null) for (Playlist p : u.playlists) l.add(map("playlist_id", p.id, "playlist_name", p.name,
                        "thumbnail", base + "/img/" + (p.videos.isEmpty() ? "playlist" + p.id : p.videos.iterator().next()),
                        "count", p.videos.isEmpty() ? "NULL" : "" + p.videos.size()));
                return map("UserView", l);
            }
            case "playlistmetadata": {
                List<Object> l = new ArrayList<>();
                Playlist p = u == null ? null : find(u, f.get("pid"), null);
                if (p != null) for (String id : p.videos) {
                    Video v = videos.get(id);
                    int st = status(v, u, cc);
                    l.add(map("entry_id", id, "name", v.name, "thumbnail", base + "/img/" + id, "downloadurl", st <= 1 ? stream(id) : "NULL",
                            "duration", v.duration * 1000, "flavourID", id + "_hls", "ispremium", v.ispremium, "status", st, "msg", message(st)));
                }
                return map("UserView", l);
            }
            case "plan_details": {
                List<Object> l = new ArrayList<>();
                for (Plan p : c.plans) l.add(map("id", p.id, "name", p.name, "description", p.description, "value", p.value, "currency", p.currency,
                        "duration", p.duration, "days", u == null ? "NULL" : u.subs.getOrDefault(p.id, "NULL")));
                return map("Subscription_Plan_Details", l, "email", u == null ? "NULL" : nul(u.email));
            }
            case "payment_details": {
                payments.add(new HashMap<>(f));
                Map<String, String> o = orders.get(f.get("order_id"));
                // a plan counts as bought only when the gateway itself recorded the order as paid
                if (u != null && o != null && "Success".equals(o.get("order_status")) && "Success".equals(f.get("order_status")))
                    u.subs.put(f.get("planid"), f.get("days"));
                return map("DB_response", "Payment details saved");
            }
        }
        return null;
    }

    Object playlist(User u, String tag, String name, String e, String pid, boolean withVideo) {
        if (u == null) return map("status", 0, "Mesage", "Please login");
        switch (tag) {
            case "new": {
                if (find(u, null, name) != null) return map("status", 0, "Mesage", "Playlist Already Exists");
                Playlist p = new Playlist();
                p.id = "" + nextPid++; p.name = name;
                if (videos.containsKey(e)) p.videos.add(e);
                u.playlists.add(p);
                return map("status", 1, "Mesage", "Successfully Created", "pid", p.id);
            }
            case "insert": {
                boolean added = false;
                for (String n : name.split(",")) {
                    Playlist p = find(u, null, n.trim());
                    if (p != null && videos.containsKey(e)) added |= p.videos.add(e);
                }
                return added ? map("status", 1, "Mesage", "Video inserted Successfully in Playlist") : map("status", 0, "Mesage", "Video already inserted Playlist");
            }
            case "rename": {
                Playlist p = find(u, pid, null), o = find(u, null, name);
                if (p == null) return map("status", 0, "Mesage", "Playlist not found");
                if (o != null) return map("status", 2, "Mesage", "Playlist Already Exists");
                p.name = name;
                return map("status", 3, "Mesage", "Playlist renamed successfully");
            }
            case "delete": {
                Playlist p = find(u, pid, null);
                if (p == null) return map("status", 0, "Mesage", "Playlist not found");
                if (withVideo) return p.videos.remove(e) ? map("status", 1, "Mesage", "Video removed from playlist") : map("status", 0, "Mesage", "Video not in playlist");
                u.playlists.remove(p);
                return map("status", 1, "Mesage", "Playlist deleted successfully");
            }
        }
        return map("status", 0, "Mesage", "Unknown tag");
    }

    // ---- billing stand-in: the gateway records every order unpaid ----

    Reply gateway(Map<String, String> f) {
        String oid = f.getOrDefault("order_id", ""), plain = "";
        try {
            Cipher ci = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            ci.init(Cipher.DECRYPT_MODE, rsa().getPrivate());
            plain = new String(ci.doFinal(Base64.getMimeDecoder().decode(f.getOrDefault("enc_val", ""))), StandardCharsets.UTF_8);
        } catch (Exception ignored) {
            // undecodable amount: the order is still recorded, with no amount
        }
        Map<String, String> o = new HashMap<>();
        form(plain, o);
        o.put("order_status", "Failure");
        o.put("tracking_id", "" + (100000000L + nextOrder++));
        orders.put(oid, o);
        // A real payment gateway shows its payment page at this point. This reply has no payment
        // step: once the page loads, the browser posts straight back to redirect_url. The
        // redirect_url target receives only order_id, with no amount, card or result fields.
        return new Reply("text/html; charset=utf-8", "<html><body onload=\"document.forms[0].submit()\"><form method=\"post\" action=\""
                + f.getOrDefault("redirect_url", "") + "\"><input type=\"hidden\" name=\"order_id\" value=\"" + oid + "\"/></form></body></html>");
    }

    Reply status(Map<String, String> f) {
        String oid = f.getOrDefault("order_id", "");
        Map<String, String> o = orders.getOrDefault(oid, Map.of());
        // Only tracking_id, order_status, currency and amount come from the recorded order. An
        // unknown order_id reports Failure, with tracking id 0 and amount 0.0. Bank reference,
        // payment mode, card name and status code are always "null", and status_message is always
        // "Transaction declined". trans_date is the time of this request. A real status page
        // reports the stored transaction instead.
        String[] kv = {"order_id", oid, "tracking_id", o.getOrDefault("tracking_id", "0"), "bank_ref_no", "null", "order_status", o.getOrDefault("order_status", "Failure"),
                "failure_message", "null", "payment_mode", "null", "card_name", "null", "status_code", "null", "status_message", "Transaction declined",
                "currency", o.getOrDefault("currency", "INR"), "amount", o.getOrDefault("amount", "0.0"),
                "trans_date", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()), "bin_country", "null"};
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) s.append(i == 0 ? "" : "&amp;").append(kv[i]).append('=').append(kv[i + 1].isEmpty() ? "null" : kv[i + 1]);
        return new Reply("text/html; charset=utf-8", html("<div id=\"responseDataFromCCavenue\">" + s + "</div>"));
    }

    synchronized KeyPair rsa() throws Exception {
        if (rsa == null) { KeyPairGenerator g = KeyPairGenerator.getInstance("RSA"); g.initialize(2048); rsa = g.generateKeyPair(); }
        return rsa;
    }

    // ---- helpers ----

    static String geo() { return System.getProperty("stub.country", "IN"); }
    static String nul(String s) { return s == null || s.isEmpty() ? "NULL" : s; }
    static String or(String v, String old) { return v == null || v.isEmpty() ? old : v; }
    static String blank(String s) { return s == null || s.trim().isEmpty() ? null : s; }
    static String today() { return new SimpleDateFormat("yyyy-MM-dd").format(new Date()); }
    static String html(String body) { return "<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>"; }
    static long count(Map<String, String> m, String v) { return m.values().stream().filter(v::equals).count(); }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    User newUser(String username, String email) {
        User n = new User();
        n.userid = "" + nextId++; n.username = username; n.email = email; n.code = UUID.randomUUID().toString().substring(0, 8);
        users.put(n.userid, n);
        return n;
    }

    User byEmail(String email) {
        for (User o : users.values()) if (email != null && o.email != null && o.email.equalsIgnoreCase(email.trim())) return o;
        return null;
    }

    Playlist find(User u, String id, String name) {
        for (Playlist p : u.playlists) if (p.id.equals(id) || p.name.equalsIgnoreCase(String.valueOf(name))) return p;
        return null;
    }

    /** videoinfo status: 0 free, 1 premium and subscribed, 2 premium not subscribed, 3 account deactivated, 4 premium for a guest, 5 region. */
    int status(Video v, User u, String cc) {
        if (v.regions != null && !v.regions.contains(cc)) return 5;
        if (u != null && !u.active) return 3;
        if (v.ispremium == 0) return 0;
        return u == null ? 4 : u.subs.isEmpty() ? 2 : 1;
    }

    static String message(int st) {
        return new String[]{"Free", "Subscribed", "Subscribe to watch this video", "Your account is deactivated", "Please login to watch this video", "Content not available for this region"}[st];
    }

    Cat cat(String id) {
        for (Cat k : c.categories) if (k.id.equals(id)) return k;
        Cat k = new Cat(); k.name = "NULL"; k.parent = "";
        return k;
    }

    /** Videos in the category or any category below it. */
    List<Video> under(String id) {
        List<Video> l = new ArrayList<>();
        for (Video v : videos.values())
            for (String k = v.category; k != null && !k.isEmpty(); k = cat(k).parent) if (k.equals(id)) { l.add(v); break; }
        return l;
    }

    List<Video> tagged(String tag) {
        List<Video> l = new ArrayList<>();
        for (Video v : videos.values()) if (v.tags.contains(tag)) l.add(v);
        return l;
    }

    List<Video> ids(Collection<String> ids) {
        List<Video> l = new ArrayList<>();
        for (String id : ids) if (videos.containsKey(id)) l.add(videos.get(id));
        return l;
    }

    List<Map<String, Object>> items(List<Video> vs) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Video v : vs) l.add(map("entryid", v.entryid, "name", v.name, "thumburl", base + "/img/" + v.entryid, "ispremium", v.ispremium,
                "duration", v.duration * 1000, "language", v.language));
        return l;
    }

    String stream(String id) { return base + "/hls/" + id + "/index.m3u8"; }

    /** A playlist of three 4 s segments (live channels have no end tag), or a segment of MPEG-TS null packets. */
    Reply hls(String p) {
        String[] s = p.split("/");
        boolean live = false, known = videos.containsKey(s[0]) || s[0].matches("ad\\d+");
        for (Live l : c.live) if (l.entryid.equals(s[0])) live = known = true;
        if (!known || s.length != 2) return new Reply(404, "text/plain", "no such stream".getBytes());
        if (s[1].equals("index.m3u8")) {
            // A real live HLS playlist gains segments and raises EXT-X-MEDIA-SEQUENCE as the
            // channel runs. Here a live channel always lists the same three segments from sequence
            // 0, only without EXT-X-ENDLIST. A player therefore keeps reloading a list that never
            // changes.
            StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int i = 0; i < 3; i++) b.append("#EXTINF:4.0,\nseg").append(i).append(".ts\n");
            return new Reply("application/vnd.apple.mpegurl", live ? b.toString() : b + "#EXT-X-ENDLIST\n");
        }
        if (!s[1].matches("seg[0-2]\\.ts")) return new Reply(404, "text/plain", "no such segment".getBytes());
        // Each segment is sixteen 188-byte MPEG-TS packets on the null PID 0x1FFF. Each packet has
        // sync byte 0x47, PID bits 0x1F and 0xFF, and 0x10 for payload only with continuity
        // counter 0, and the rest is 0xFF filler. The stream parses as transport stream but,
        // unlike real segments, carries no audio or video.
        byte[] ts = new byte[188 * 16];
        Arrays.fill(ts, (byte) 0xFF);
        for (int i = 0; i < ts.length; i += 188) { ts[i] = 0x47; ts[i + 1] = 0x1F; ts[i + 3] = 0x10; }
        return new Reply(200, "video/mp2t", ts);
    }

    /** A 160x90 PNG whose colour comes from the name. */
    static byte[] png(String name) throws IOException {
        int w = 160, h = 90, rgb = name.split("/width=")[0].hashCode();
        ByteArrayOutputStream raw = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] line = new byte[1 + 3 * w];
            for (int x = 0; x < w; x++) { line[1 + 3 * x] = (byte) (rgb >> 16); line[2 + 3 * x] = (byte) (rgb >> 8); line[3 + 3 * x] = (byte) rgb; }
            for (int y = 0; y < h; y++) z.write(line);
        }
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int4(data.length));
        out.write(t);
        out.write(data);
        out.write(int4((int) crc.getValue()));
    }

    static byte[] int4(int v) { return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v}; }
}
