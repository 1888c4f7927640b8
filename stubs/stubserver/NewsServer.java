package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's news server, which is not in the repository. It answers the requests of
 * the app's apis/ classes (form or query parameters, paths under "/") with the JSON or plain text
 * the app parses, keeping users, push tokens, categories, news items, comments, favourites,
 * follows and password resets in memory, seeded from stubs/stubserver/seed.txt.
 * Run: mvn -q compile exec:java -Dexec.mainClass=stubserver.NewsServer [-Dexec.args=PORT] (default 8765).
 */
public class NewsServer implements HttpHandler {
    private static final int PAGE = 10;

    static class User { int id; String email, password, name; }
    static class Category { int id; String en, ar; }
    static class Item { int id, category, views; String date, image, titleAr, titleEn, contentAr, contentEn; }
    static class Comment { int item, user; String date, text; }

    private final HttpServer http;
    private final List<User> users = new ArrayList<>();
    private final List<Category> categories = new ArrayList<>();
    private final List<Item> items = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Set<Integer>> faves = new HashMap<>();
    private final Map<String, Set<Integer>> follows = new HashMap<>();
    private final List<String> resets = new ArrayList<>();

    private NewsServer(int port) throws IOException {
        seed();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
        http.start();
    }

    /** Starts a server with fresh state read from the seed file. */
    public static NewsServer start(int port) {
        try {
            return new NewsServer(port);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Stops at once and frees the port. */
    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("News server on http://127.0.0.1:" + port + "/");
    }

    /** The push token last sent for a user id, or null. */
    public synchronized String tokenOf(String userId) {
        return tokens.get(userId);
    }

    /** Whether a password reset was asked for this email. */
    public synchronized boolean resetRequested(String email) {
        return resets.contains(email);
    }

    private void seed() throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/stubserver/seed.txt"), StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|", -1);
            if (f[0].equals("user")) {
                addUser(Integer.parseInt(f[1]), f[2], f[3], f[4]);
            } else if (f[0].equals("category")) {
                Category c = new Category();
                c.id = Integer.parseInt(f[1]);
                c.en = f[2];
                c.ar = f[3];
                categories.add(c);
            } else if (f[0].equals("item")) {
                Item i = new Item();
                i.id = Integer.parseInt(f[1]);
                i.category = Integer.parseInt(f[2]);
                i.date = f[3];
                i.views = Integer.parseInt(f[4]);
                i.image = f[5];
                i.titleAr = f[6];
                i.titleEn = f[7];
                i.contentAr = f[8];
                i.contentEn = f[9];
                items.add(i);
            } else if (f[0].equals("comment")) {
                addComment(Integer.parseInt(f[1]), Integer.parseInt(f[2]), f[3], f[4]);
            }
        }
        // Newest first: by date, then by id.
        Collections.sort(items, new Comparator<Item>() {
            @Override
            public int compare(Item a, Item b) {
                int c = b.date.compareTo(a.date);
                return c != 0 ? c : b.id - a.id;
            }
        });
    }

    private User addUser(int id, String email, String password, String name) {
        User u = new User();
        u.id = id;
        u.email = email;
        u.password = password;
        u.name = name;
        users.add(u);
        return u;
    }

    private void addComment(int item, int user, String date, String text) {
        Comment c = new Comment();
        c.item = item;
        c.user = user;
        c.date = date;
        c.text = text;
        comments.add(c);
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String body;
        try {
            Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
            p.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            body = answer(ex.getRequestURI().getPath().substring(1), p);
        } catch (RuntimeException e) {
            body = null; // a missing or malformed parameter: answered as not found
        }
        byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
        boolean json = body != null && (body.startsWith("{") || body.startsWith("["));
        ex.getResponseHeaders().set("Content-Type", (json ? "application/json" : "text/plain") + "; charset=utf-8");
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String path, Map<String, String> p) {
        String uid = p.get("user_id");
        User me = user(uid);
        switch (path) {
            case "login": {
                User u = byEmail(p.get("email"));
                if (u == null || !u.password.equals(p.get("password"))) return "{\"success\":false}";
                return "{\"success\":true,\"userName\":" + q(u.name) + ",\"userID\":" + u.id + "}";
            }
            case "signup": {
                if (byEmail(p.get("email")) != null) return "{\"success\":false}";
                int id = 0;
                for (User u : users) id = Math.max(id, u.id);
                User u = addUser(id + 1, p.get("email"), p.get("password"), p.get("fullname"));
                return "{\"success\":true,\"userID\":" + u.id + "}";
            }
            case "forgot":
                if (byEmail(p.get("email")) == null) return "{\"success\":false}";
                resets.add(p.get("email"));
                return "{\"success\":true}";
            case "update_password":
                if (me != null) me.password = p.get("password");
                return "{\"success\":[" + (me != null) + "]}";
            case "send_token":
                tokens.put(uid, p.get("token"));
                return "true";
            case "news_latest":
                return list(page(items, p));
            case "news_by_category": {
                int cat = Integer.parseInt(p.get("category_id"));
                List<Item> in = new ArrayList<>();
                for (Item i : items) if (i.category == cat) in.add(i);
                return list(page(in, p));
            }
            case "faved": {
                List<Item> in = new ArrayList<>();
                for (Item i : items) if (set(faves, uid).contains(i.id)) in.add(i);
                return list(page(in, p));
            }
            case "item": {
                Item i = item(Integer.parseInt(p.get("item_id")));
                if (i == null) return "{\"singleNew\":[],\"comments\":[]}";
                i.views++;
                StringBuilder sb = new StringBuilder("{\"singleNew\":[").append(itemJson(i, true)).append("],\"comments\":[");
                String sep = "";
                for (Comment c : comments) {
                    if (c.item != i.id) continue;
                    User u = user("" + c.user);
                    sb.append(sep).append("{\"commentDateTime\":").append(q(c.date)).append(",\"commentText\":").append(q(c.text))
                            .append(",\"userFullName\":").append(q(u == null ? "" : u.name)).append(",\"commentEditor\":").append(c.user).append('}');
                    sep = ",";
                }
                return sb.append("]}").toString();
            }
            case "add_comment": {
                Item i = item(Integer.parseInt(p.get("item_id")));
                if (me == null || i == null) return "{\"success\":false}";
                addComment(i.id, me.id, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), p.get("comment"));
                return "{\"success\":true}";
            }
            case "categories": {
                StringBuilder sb = new StringBuilder("[");
                for (Category c : categories) {
                    int n = 0;
                    for (Item i : items) if (i.category == c.id) n++;
                    sb.append(sb.length() > 1 ? "," : "").append("{\"categoryID\":").append(c.id).append(",\"categoryDescription\":")
                            .append(q(c.en)).append(",\"categoryDescriptionAr\":").append(q(c.ar)).append(",\"news_counter\":").append(n).append('}');
                }
                return sb.append(']').toString();
            }
            case "unread_count": {
                int cat = Integer.parseInt(p.get("category_id")), last = Integer.parseInt(p.get("last_seen")), n = 0;
                for (Item i : items) if (i.category == cat && i.id > last) n++;
                return "[{\"news_counter\":" + n + "}]";
            }
            case "is_followed":
                return "" + set(follows, uid).contains(Integer.parseInt(p.get("category_id")));
            case "follow":
            case "unfollow": {
                int cat = Integer.parseInt(p.get("category_id"));
                if (me == null || category(cat) == null) return "false";
                if (path.equals("follow")) set(follows, uid).add(cat);
                else set(follows, uid).remove(cat);
                return "true";
            }
            case "fave_add":
            case "fave_delete": {
                int id = Integer.parseInt(p.get("item_id"));
                if (me == null || item(id) == null) return "false";
                if (path.equals("fave_add")) set(faves, uid).add(id);
                else set(faves, uid).remove(id);
                return "true";
            }
            default:
                return null;
        }
    }

    private List<Item> page(List<Item> in, Map<String, String> p) {
        int from = Math.min(Math.max(Integer.parseInt(p.get("offset")), 0), in.size());
        return in.subList(from, Math.min(from + PAGE, in.size()));
    }

    private String list(List<Item> in) {
        StringBuilder sb = new StringBuilder("[");
        for (Item i : in) sb.append(sb.length() > 1 ? "," : "").append(itemJson(i, false));
        return sb.append(']').toString();
    }

    private String itemJson(Item i, boolean content) {
        Category c = category(i.category);
        int n = 0;
        for (Comment cm : comments) if (cm.item == i.id) n++;
        return "{\"newID\":" + i.id + ",\"newTitleAr\":" + q(i.titleAr) + ",\"newTitleEn\":" + q(i.titleEn)
                + ",\"newCategory\":" + i.category + ",\"categoryDescription\":" + q(c == null ? "" : c.en)
                + ",\"categoryDescriptionAr\":" + q(c == null ? "" : c.ar) + ",\"newImage\":" + q(i.image)
                + ",\"commentsCounter\":" + n + ",\"newViewsCounter\":" + i.views + ",\"newDateTime\":" + q(i.date)
                + (content ? ",\"newContentAr\":" + q(i.contentAr) + ",\"newContentEn\":" + q(i.contentEn) : "") + "}";
    }

    private Set<Integer> set(Map<String, Set<Integer>> map, String uid) {
        if (!map.containsKey(uid)) map.put(uid, new HashSet<Integer>());
        return map.get(uid);
    }

    private User user(String id) {
        for (User u : users) if (("" + u.id).equals(id)) return u;
        return null;
    }

    private User byEmail(String email) {
        for (User u : users) if (u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    private Item item(int id) {
        for (Item i : items) if (i.id == id) return i;
        return null;
    }

    private Category category(int id) {
        for (Category c : categories) if (c.id == id) return c;
        return null;
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> p = new HashMap<>();
        if (form == null || form.isEmpty()) return p;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return p;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** A JSON string literal. */
    private static String q(String s) {
        if (s == null) return "null";
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }
}
