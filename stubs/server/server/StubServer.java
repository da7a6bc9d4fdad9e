/*
 * Stand-in for the app's backend (the servers behind the placeholder hosts *.example/api/), which
 * can't be had. A small HTTP server on 127.0.0.1 with its state in memory, seeded from seed.json
 * beside this file. Retrofit paths answer the DES text (DES/ECB/PKCS5Padding, key "YOUR_KEY",
 * Base64) of {"code","errorMsg","result"}; the Task-layer paths answer that envelope as plain JSON.
 * Paths are matched by their last two segments, so any base path (e.g. /api/) works. Paths ending in
 * .png answer a plain image (a user's uploaded avatar at its address), and the version's url the
 * update file.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * handle and most test accessors are synchronized, so requests run one at a time on the in-memory
 * state. handle merges query and body fields, takes the token from a field or else the token
 * header, and wraps route's object in a code-0 envelope, a Fail in its code and message; null
 * gives 404, and AUTH routes without a known token fail with 21013 before routing. Comment ids are
 * list position plus one and deleting only flags, which commentOf and quote lookups rely on. Lists
 * page 20 rows from a 1-based start (start 3 gives rows 40 to 59), and listing messages, replies
 * or likes marks the returned rows read.
 */
public class StubServer implements HttpHandler {

    private static final int PAGE = 20;
    private static final int TOKEN_INVALID = 21013;
    /** The Task-layer paths (plain JSON replies). */
    private static final Set<String> TASK = new HashSet<>(Arrays.asList("app/launcherPage", "app/config",
            "activity/popupDetail", "app/checkVersion", "user/accountInfo"));
    private static final Set<String> AUTH = new HashSet<>(Arrays.asList("info/commentInformation",
            "info/deleteComment", "info/likeComment", "info/collectionInformation",
            "info/cancelCollectionInformation", "info/listCollectionInformation", "activity/myActivity",
            "msg/countUnreadMessage", "msg/listMessageSystem", "msg/listMessagePersonal", "info/listCommentToMe",
            "info/listLikeMyComment", "user/getUserInfo", "user/updateUserInfo", "platform/listPlatformFollow",
            "platform/cancelPlatformFollow", "user/uploadHeadImg", "user/updatePassword", "user/accountInfo"));

    public static class User {
        public int id;
        public String mobile, password, token, username, sex = "", province = "", birthday = "";
        public String avatar = "avatar/default.png";
        public byte[] avatarData;
        public final List<Integer> collections = new ArrayList<>();
        public final List<String> follows = new ArrayList<>();
        public final List<Integer> joins = new ArrayList<>();
        final Set<Message> readSystem = new HashSet<>();
    }

    public static class Comment {
        public int id, newsId, quoteId, likes;
        public User user;
        public String content;
        public boolean deleted;
        public long time;
        boolean replyRead;
    }

    static class Like {
        User user;
        Comment comment;
        long time;
        boolean read;
    }

    static class Message {
        User user; // null: a system message
        String content;
        long time;
        boolean read;
    }

    static class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class Req {
        final Map<String, List<String>> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        User user;

        void add(String k, String v) {
            if (!params.containsKey(k)) params.put(k, new ArrayList<String>());
            params.get(k).add(v);
        }

        /** The first non-empty value (a field may repeat, e.g. token). */
        String p(String k) {
            List<String> l = params.get(k);
            if (l == null) return "";
            for (String v : l) if (!v.isEmpty()) return v;
            return "";
        }

        int i(String k) throws Fail {
            try {
                return Integer.parseInt(p(k).trim());
            } catch (NumberFormatException e) {
                throw new Fail(1, "参数错误：" + k);
            }
        }
    }

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final Random random = new Random();
    private JsonObject config;
    private final List<JsonObject> news = new ArrayList<>();
    private final List<JsonObject> activities = new ArrayList<>();
    private final List<JsonObject> platforms = new ArrayList<>();
    private final List<JsonObject> feed = new ArrayList<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<Like> likes = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<String> feedback = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in backend on http://127.0.0.1:" + s.port() + "/");
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
        load();
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // ---- read access for tests

    public synchronized User user(String mobile) {
        return users.get(mobile);
    }

    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized List<Comment> comments(int newsId) {
        List<Comment> l = new ArrayList<>();
        for (Comment c : comments) if (c.newsId == newsId && !c.deleted) l.add(c);
        return l;
    }

    /** The unread counts of a user, as msg/countUnreadMessage answers them. */
    public synchronized JsonObject unread(String mobile) throws Exception {
        Req r = new Req();
        r.user = users.get(mobile);
        return (JsonObject) route("msg/countUnreadMessage", r);
    }

    /** Sends the user a new personal message, as the backend's own notices do. */
    public synchronized void message(String mobile, String content) {
        message(users.get(mobile), content, System.currentTimeMillis());
    }

    public synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    /** The seed's "config" object (version, popups, launcher ad...), live: tests may change it. */
    public JsonObject config() {
        return config;
    }

    public synchronized JsonObject news(int id) {
        return find(news, id);
    }

    public synchronized JsonObject activity(int id) {
        return find(activities, id);
    }

    // ---- seed

    private void load() throws IOException {
        String text = new String(readAll(StubServer.class.getResourceAsStream("seed.json")), StandardCharsets.UTF_8);
        JsonObject seed = gson.fromJson(text.replace("{host}", "http://127.0.0.1:" + port() + "/"), JsonObject.class);
        config = seed.getAsJsonObject("config");
        for (JsonElement e : seed.getAsJsonArray("news")) news.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("activities")) activities.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("platforms")) platforms.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("feed")) {
            String ref = e.getAsString();
            int id = Integer.parseInt(ref.substring(1));
            feed.add(ref.startsWith("a") ? find(activities, id) : find(news, id));
        }
        for (int k = 1; feed.size() < seed.get("feedRows").getAsInt(); k++) {
            String img = "http://127.0.0.1:" + port() + "/img/news-daily.png";
            JsonObject n = obj("id", 100 + k, "title", "每日财经简讯第" + k + "期", "desc", "今日要闻速览", "home_pic", img,
                    "pic", img, "isExclusive", 0, "is_share", 1, "views", 10 * k,
                    "body", "<p>每日财经简讯第" + k + "期：今日市场平稳运行。</p>");
            news.add(n);
            feed.add(n);
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(o.get("mobile").getAsString(), md5(o.get("password").getAsString()));
            u.username = o.get("username").getAsString();
            u.sex = o.get("sex").getAsString();
            u.province = o.get("province").getAsString();
            u.birthday = o.get("birthday").getAsString();
            for (JsonElement f : o.getAsJsonArray("follows")) u.follows.add(f.getAsString());
            for (JsonElement f : o.getAsJsonArray("joins")) u.joins.add(f.getAsInt());
            for (JsonElement f : o.getAsJsonArray("collections")) u.collections.add(f.getAsInt());
            for (JsonElement f : o.getAsJsonArray("messages")) message(u, f.getAsString(), now - 3600000);
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            Comment c = comment(o.get("news").getAsInt(), users.get(o.get("mobile").getAsString()),
                    o.get("content").getAsString(), o.has("quote") ? o.get("quote").getAsInt() : 0,
                    now - o.get("minutesAgo").getAsLong() * 60000);
            c.likes = o.get("otherLikes").getAsInt();
            if (o.has("likedBy")) for (JsonElement f : o.getAsJsonArray("likedBy")) like(users.get(f.getAsString()), c);
        }
        for (JsonElement e : seed.getAsJsonArray("systemMessages")) {
            JsonObject o = e.getAsJsonObject();
            message(null, o.get("content").getAsString(), now - o.get("minutesAgo").getAsLong() * 60000);
        }
    }

    private User newUser(String mobile, String password) {
        User u = new User();
        u.id = users.size() + 1;
        u.mobile = mobile;
        u.password = password;
        u.username = "用户" + mobile.substring(mobile.length() - 4);
        users.put(mobile, u);
        return u;
    }

    private Comment comment(int newsId, User u, String content, int quoteId, long time) {
        Comment c = new Comment();
        c.id = comments.size() + 1;
        c.newsId = newsId;
        c.user = u;
        c.content = content;
        c.quoteId = quoteId;
        c.time = time;
        comments.add(c);
        return c;
    }

    private void like(User u, Comment c) {
        for (Like l : likes) if (l.user == u && l.comment == c) return;
        Like l = new Like();
        l.user = u;
        l.comment = c;
        l.time = System.currentTimeMillis();
        likes.add(l);
        c.likes++;
    }

    private void message(User u, String content, long time) {
        Message m = new Message();
        m.user = u;
        m.content = content;
        m.time = time;
        messages.add(m);
    }

    // ---- HTTP

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            String[] seg = path.split("/");
            String key = seg.length > 2 ? seg[seg.length - 2] + "/" + seg[seg.length - 1] : path;
            if (path.endsWith(".png")) {
                byte[] avatar = uploaded(path);
                send(ex, 200, "image/png", avatar != null ? avatar : png(path));
                return;
            }
            if (path.endsWith("/" + config.getAsJsonObject("version").get("url").getAsString())) {
                send(ex, 200, "application/vnd.android.package-archive", apk());
                return;
            }
            Req r = new Req();
            parseForm(r, ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) parseMultipart(r, body, type.substring(type.indexOf("boundary=") + 9));
            else parseForm(r, new String(body, StandardCharsets.UTF_8));
            String token = r.p("token");
            if (token.isEmpty() && ex.getRequestHeaders().getFirst("token") != null) {
                token = ex.getRequestHeaders().getFirst("token");
            }
            r.user = tokens.get(token);
            JsonObject env = new JsonObject();
            try {
                if (AUTH.contains(key) && r.user == null) throw new Fail(TOKEN_INVALID, "登录已失效，请重新登录");
                Object result = route(key, r);
                if (result == null) {
                    send(ex, 404, "text/plain", "not found");
                    return;
                }
                env.addProperty("code", 0);
                env.addProperty("errorMsg", "");
                env.add("result", gson.toJsonTree(result));
            } catch (Fail f) {
                env.addProperty("code", f.code);
                env.addProperty("errorMsg", f.getMessage());
            }
            String json = gson.toJson(env);
            System.out.println(ex.getRequestMethod() + " " + path + " -> " + env.get("code"));
            send(ex, 200, "text/plain; charset=utf-8", TASK.contains(key) ? json : des(json));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private Object route(String key, Req r) throws Fail {
        User me = r.user;
        switch (key) {
            // home, news, search
            case "mainPage/bannerAndNotify":
                return obj("quickReport", config.get("quickReport"), "quickReportSwitch", config.get("quickReportSwitch"),
                        "list", config.get("homeBanners"));
            case "mainPage/bannerActivity":
                return obj("list", config.get("activityBanners"));
            case "activity/listActivityAndInfomation": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject o : page(feed, r)) rows.add(activities.contains(o) ? feedActivity(o) : newsRow(o));
                return obj("list", rows);
            }
            case "info/clickInformation":
                return views(newsOf(r.i("informationId")));
            case "activity/clickActivity":
                return views(activityOf(r.i("id")));
            case "info/getInformationDetail": {
                JsonObject n = newsOf(r.i("informationId"));
                JsonObject d = n.deepCopy();
                d.remove("body");
                d.addProperty("type", 1);
                d.addProperty("isCollect", me != null && me.collections.contains(d.get("id").getAsInt()) ? 1 : 0);
                List<JsonObject> relation = new ArrayList<>();
                for (int k = 0; k < news.size() && relation.size() < 3; k++) {
                    if (news.get(k) != n) relation.add(newsRow(news.get(k)));
                }
                return obj("detail", d, "relation", relation);
            }
            case "info/listInformation": {
                List<JsonObject> rows = new ArrayList<>();
                if (!r.p("id").isEmpty()) {
                    JsonObject n = find(news, r.i("id"));
                    if (n != null) rows.add(newsRow(n));
                } else {
                    for (JsonObject n : page(news, r)) rows.add(newsRow(n));
                }
                return obj("list", rows);
            }
            case "search/searchAdvertisement":
                return obj("searchAdvertisement", gson.toJson(config.get("hotword")));
            case "constant/platformInfo":
                return obj("aboutUs", config.get("aboutUs"), "aboutUsLogo", config.get("aboutUsLogo"),
                        "homePageLogo", config.get("homePageLogo"));
            case "constant/calculator":
                return obj("find", config.get("calculator"));
            // comments and collections
            case "info/listInformationComment": {
                int newsId = r.i("informationId");
                List<Comment> l = comments(newsId);
                Collections.reverse(l);
                if ("2".equals(r.p("orderBy"))) {
                    Collections.sort(l, (a, b) -> b.likes - a.likes);
                }
                List<JsonObject> rows = new ArrayList<>();
                for (Comment c : page(l, r)) rows.add(commentRow(c, me));
                return obj("size", l.size(), "list", rows);
            }
            case "info/commentInformation": {
                String content = r.p("content").trim();
                if (content.isEmpty()) throw new Fail(1, "评论内容不能为空");
                int newsId = r.i("informationId");
                newsOf(newsId);
                int quote = r.p("quoteCommentId").isEmpty() ? 0 : r.i("quoteCommentId");
                if (quote != 0) commentOf(quote);
                comment(newsId, me, content, quote, System.currentTimeMillis());
                return "评论成功";
            }
            case "info/deleteComment": {
                Comment c = commentOf(r.i("id"));
                if (c.user != me) throw new Fail(1, "只能删除自己的评论");
                c.deleted = true;
                return "删除成功";
            }
            case "info/likeComment":
                like(me, commentOf(r.i("commentId")));
                return "点赞成功";
            case "info/collectionInformation": {
                Integer id = r.i("informationId");
                newsOf(id);
                if (!me.collections.contains(id)) me.collections.add(0, id);
                return "收藏成功";
            }
            case "info/cancelCollectionInformation":
                me.collections.remove(Integer.valueOf(r.i("informationId")));
                return "已取消收藏";
            case "info/listCollectionInformation": {
                List<JsonObject> rows = new ArrayList<>();
                for (Integer id : page(me.collections, r)) {
                    JsonObject n = find(news, id);
                    if (n != null) rows.add(newsRow(n));
                }
                return obj("list", rows);
            }
            // activities
            case "activity/listActivity":
            case "activity/myActivity": {
                int type = r.i("type");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject a : activities) {
                    boolean mine = me != null && me.joins.contains(a.get("id").getAsInt());
                    if (a.get("type").getAsInt() == type && (key.equals("activity/listActivity") || mine)) rows.add(a);
                }
                return obj("list", rows);
            }
            // account
            case "user/getSmsAuthCode": {
                String mobile = mobile(r);
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(mobile, code);
                System.out.println("SMS code for " + mobile + ": " + code);
                return "验证码已发送";
            }
            case "user/register": {
                String mobile = mobile(r);
                if (users.containsKey(mobile)) throw new Fail(1, "该手机号已注册");
                checkCode(r, mobile);
                User u = newUser(mobile, r.p("password"));
                message(u, "欢迎注册！完善个人资料，获取更精准的资讯推荐。", System.currentTimeMillis());
                return login(u);
            }
            case "user/login": {
                User u = registered(r);
                if (!u.password.equalsIgnoreCase(r.p("password"))) throw new Fail(1, "密码错误");
                return login(u);
            }
            case "user/resetPassword": {
                User u = registered(r);
                checkCode(r, u.mobile);
                if (r.p("password").isEmpty()) throw new Fail(1, "请输入新密码");
                u.password = r.p("password");
                return login(u);
            }
            case "user/getUserInfo":
                return obj("username", me.username, "sex", me.sex, "genderText",
                        "1".equals(me.sex) ? "男" : "2".equals(me.sex) ? "女" : "", "province", me.province,
                        "birthday", me.birthday, "avatar", me.avatar, "mobile", me.mobile);
            case "user/updateUserInfo":
                if (!r.p("username").isEmpty()) me.username = r.p("username");
                if (!r.p("sex").isEmpty()) me.sex = r.p("sex");
                if (!r.p("province").isEmpty()) me.province = r.p("province");
                if (!r.p("birthday").isEmpty()) me.birthday = r.p("birthday");
                return "修改成功";
            case "user/updatePassword":
                if (!me.password.equalsIgnoreCase(r.p("originalPassword"))) throw new Fail(1, "原密码错误");
                if (r.p("newPassword").isEmpty()) throw new Fail(1, "请输入新密码");
                me.password = md5(r.p("newPassword"));
                return "修改成功";
            case "user/uploadHeadImg": {
                byte[] img = r.files.get("headImg");
                if (img == null || img.length == 0) throw new Fail(1, "请选择头像图片");
                me.avatarData = img;
                me.avatar = "avatar/" + me.id + "-" + System.currentTimeMillis() + ".png";
                return me.avatar;
            }
            // messages
            case "msg/suggest": {
                String content = r.p("content").trim();
                if (content.isEmpty()) throw new Fail(1, "请输入您的意见");
                feedback.add(content);
                return "提交成功";
            }
            case "msg/question":
                return obj("list", new JsonArray());
            case "msg/countUnreadMessage": {
                int personal = 0, system = 0, reply = replies(me).size(), like = likesOn(me).size();
                for (Message m : messages) {
                    if (m.user == me && !m.read) personal++;
                    if (m.user == null && !me.readSystem.contains(m)) system++;
                }
                for (Comment c : replies(me)) if (c.replyRead) reply--;
                for (Like l : likesOn(me)) if (l.read) like--;
                return obj("countUnreadTotal", "" + (personal + system + reply + like), "countUnreadPersonal", "" + personal,
                        "countUnreadSystem", "" + system, "countUnreadMessage", "" + (personal + system),
                        "countUnreadReply", "" + reply, "countUnreadLike", "" + like);
            }
            case "msg/listMessagePersonal":
            case "msg/listMessageSystem": {
                User owner = key.equals("msg/listMessagePersonal") ? me : null;
                List<Message> l = new ArrayList<>();
                for (Message m : messages) if (m.user == owner) l.add(0, m);
                List<JsonObject> rows = new ArrayList<>();
                for (Message m : page(l, r)) {
                    if (owner == null) me.readSystem.add(m);
                    else m.read = true;
                    rows.add(obj("content", m.content, "datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(m.time))));
                }
                return obj("list", rows);
            }
            case "info/listCommentToMe": {
                List<Comment> l = replies(me);
                List<JsonObject> rows = new ArrayList<>();
                for (Comment c : page(l, r)) {
                    c.replyRead = true;
                    rows.add(commentRow(c, me));
                }
                return obj("size", l.size(), "list", rows);
            }
            case "info/listLikeMyComment": {
                List<Like> l = likesOn(me);
                List<JsonObject> rows = new ArrayList<>();
                for (Like k : page(l, r)) {
                    k.read = true;
                    Comment c = k.comment;
                    rows.add(obj("id", "" + c.id, "informationId", c.newsId, "userId", k.user.id, "quoteCommentId", c.id,
                            "content", "赞了你的评论", "commendedTimes", c.likes, "addDatetime", k.time,
                            "addDatetimeTxt", ago(k.time), "username", k.user.username, "avatar", k.user.avatar,
                            "quoteUsername", me.username, "quoteAvatar", me.avatar, "quoteContent", c.content));
                }
                return obj("size", l.size(), "list", rows);
            }
            // platforms
            case "platform/listPlatform":
                return obj("list", platforms);
            case "platform/listPlatformFollow": {
                List<JsonObject> rows = new ArrayList<>();
                for (String id : page(me.follows, r)) rows.add(find(platforms, Integer.parseInt(id)));
                return obj("list", rows);
            }
            case "platform/cancelPlatformFollow":
                me.follows.remove(r.p("platform_id"));
                return "已取消关注";
            // Task layer
            case "app/launcherPage":
                return config.get("launcher");
            case "app/config":
                return config.get("appConfig");
            case "activity/popupDetail":
                for (JsonElement e : config.getAsJsonArray("popups")) {
                    if (e.getAsJsonObject().get("id").getAsInt() == r.i("id")) return e;
                }
                throw new Fail(1, "活动不存在");
            case "app/checkVersion": {
                JsonObject v = config.getAsJsonObject("version").deepCopy();
                int current = r.p("versionCode").isEmpty() ? 0 : r.i("versionCode");
                if (current >= v.get("versionCode").getAsInt()) v.addProperty("type", 0);
                v.addProperty("md5", md5(apkText()));
                return v;
            }
            case "user/accountInfo":
                return account(me);
            default:
                return null;
        }
    }

    // ---- helpers of the routes

    private JsonObject newsOf(int id) throws Fail {
        JsonObject n = find(news, id);
        if (n == null) throw new Fail(1, "该资讯不存在或已下架");
        return n;
    }

    private JsonObject activityOf(int id) throws Fail {
        JsonObject a = find(activities, id);
        if (a == null) throw new Fail(1, "该活动不存在");
        return a;
    }

    private Comment commentOf(int id) throws Fail {
        if (id < 1 || id > comments.size() || comments.get(id - 1).deleted) throw new Fail(1, "该评论不存在或已删除");
        return comments.get(id - 1);
    }

    private static JsonObject find(List<JsonObject> l, int id) {
        for (JsonObject o : l) if (o.get("id").getAsInt() == id) return o;
        return null;
    }

    private String views(JsonObject o) {
        o.addProperty("views", o.get("views").getAsInt() + 1);
        return "ok";
    }

    private static String viewsTxt(JsonObject o) {
        int v = o.get("views").getAsInt();
        return v >= 10000 ? String.format("%.1f万", v / 10000.0) : String.valueOf(v);
    }

    /** A news item as NewsInfo (type 1). */
    private JsonObject newsRow(JsonObject n) {
        JsonObject o = n.deepCopy();
        o.remove("body");
        o.addProperty("type", 1);
        o.addProperty("viewsTxt", viewsTxt(n));
        return o;
    }

    /** An activity as NewsInfo of the mixed feed: type 2, so it never reads as news (type 1). */
    private JsonObject feedActivity(JsonObject a) {
        JsonObject o = a.deepCopy();
        o.addProperty("type", 2);
        o.addProperty("viewsTxt", viewsTxt(a));
        o.addProperty("isExclusive", 0);
        return o;
    }

    private JsonObject commentRow(Comment c, User me) {
        boolean liked = false;
        for (Like l : likes) liked |= l.user == me && l.comment == c;
        JsonObject o = obj("id", "" + c.id, "informationId", c.newsId, "userId", c.user.id, "quoteCommentId", c.quoteId,
                "content", c.content, "isDelete", 0, "commendedTimes", c.likes, "addDatetime", c.time,
                "editDatetime", c.time, "username", c.user.username, "avatar", c.user.avatar,
                "isMy", c.user == me ? 1 : 0, "isMyLike", liked ? 1 : 0, "likeId", 0, "addDatetimeTxt", ago(c.time));
        if (c.quoteId != 0) {
            Comment q = comments.get(c.quoteId - 1);
            o.addProperty("quoteUsername", q.user.username);
            o.addProperty("quoteAvatar", q.user.avatar);
            o.addProperty("quoteContent", q.deleted ? "该评论已删除" : q.content);
        }
        return o;
    }

    /** Replies of others to my comments, newest first. */
    private List<Comment> replies(User me) {
        List<Comment> l = new ArrayList<>();
        for (Comment c : comments) {
            if (c.quoteId != 0 && !c.deleted && c.user != me && comments.get(c.quoteId - 1).user == me) l.add(0, c);
        }
        return l;
    }

    /** Likes of others on my comments, newest first. */
    private List<Like> likesOn(User me) {
        List<Like> l = new ArrayList<>();
        for (Like k : likes) if (k.comment.user == me && k.user != me && !k.comment.deleted) l.add(0, k);
        return l;
    }

    private String mobile(Req r) throws Fail {
        String mobile = r.p("mobile");
        if (!mobile.matches("1\\d{10}")) throw new Fail(1, "请输入正确的手机号");
        return mobile;
    }

    private User registered(Req r) throws Fail {
        User u = users.get(mobile(r));
        if (u == null) throw new Fail(1, "该手机号未注册");
        return u;
    }

    private void checkCode(Req r, String mobile) throws Fail {
        String code = smsCodes.get(mobile);
        if (code == null || !code.equals(r.p("smsAuthCode"))) throw new Fail(1, "验证码错误");
        smsCodes.remove(mobile);
    }

    private JsonObject login(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u);
        return account(u);
    }

    private JsonObject account(User u) {
        return obj("token", u.token, "userId", u.id, "mobile", u.mobile, "username", u.username, "avatar", u.avatar);
    }

    private static <T> List<T> page(List<T> l, Req r) throws Fail {
        int start = r.p("start").isEmpty() ? 1 : Math.max(1, r.i("start"));
        int from = Math.min(l.size(), (start - 1) * PAGE);
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + PAGE)));
    }

    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            o.add((String) kv[k], v instanceof JsonElement ? (JsonElement) v : gson.toJsonTree(v));
        }
        return o;
    }

    private static String ago(long t) {
        long m = (System.currentTimeMillis() - t) / 60000;
        return m < 1 ? "刚刚" : m < 60 ? m + "分钟前" : m < 1440 ? m / 60 + "小时前"
                : new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The picture a user uploaded as avatar, when path is that avatar's address; else null. */
    private byte[] uploaded(String path) {
        for (User u : users.values()) if (u.avatarData != null && path.endsWith("/" + u.avatar)) return u.avatarData;
        return null;
    }

    /** The RGB colour of the plain image that a path answers. */
    public static int colour(String path) {
        return path.hashCode() & 0xFFFFFF;
    }

    /** A plain square image whose colour follows the path: the stand-in of every image host. */
    private static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int k = 0; k < 256; k++) img.setRGB(k % 16, k / 16, colour(path));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The update file of the current version (its MD5 goes out with app/checkVersion). */
    private String apkText() {
        JsonObject v = config.getAsJsonObject("version");
        return "zaldedor " + v.get("version").getAsString() + " (" + v.get("versionCode").getAsInt() + ")";
    }

    private byte[] apk() {
        return apkText().getBytes(StandardCharsets.UTF_8);
    }

    static String des(String text) throws Exception {
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf("YOUR_KEY".getBytes(StandardCharsets.UTF_8), 8), "DES"));
        return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    // ---- request parsing

    private static void parseForm(Req r, String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) r.add(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(Req r, byte[] body, String boundary) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
        for (String part : s.split(Pattern.quote("--" + boundary.replace("\"", "")))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            String data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            Matcher m = name.matcher(head);
            if (!m.find()) continue;
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) r.files.put(m.group(1), bytes);
            else r.add(m.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(b);
            os.close();
        }
        ex.close();
    }
}
