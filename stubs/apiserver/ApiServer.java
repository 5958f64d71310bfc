/*
 * Each POST passes through serve, which merges the URL query and the body into one string map,
 * reading the body as either a URL-encoded form or a multipart form, in which case file parts are
 * kept apart. It then calls call while holding the server's lock, so requests on the pool threads
 * read and change the in-memory maps one at a time; smsCode takes the same lock. A Fail from a
 * handler becomes a status-200 reply with checked 1 and its message, while any other
 * RuntimeException gives status 500. The caller is looked up by auth_key, or by customerID when
 * auth_key is empty; both hold the username, which is also the uuid under which users are keyed.
 * Any request that carries lat and lng, unless both are zero, moves a known caller to that point
 * before the endpoint runs. The counter clock, not wall time, orders registration, login and
 * notice times.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend (no real one can be had here): an HTTP server on 127.0.0.1 that
 * answers every endpoint the app calls from state it keeps in memory. Every call is a POST to
 * /&lt;path&gt; answered with one JSON object ({@code checked} 0 on success); GET /upload/... serves
 * stored uploads. SMS codes are written to the log, never sent. Nothing grants VIP: that needs a
 * paid Alipay notification, which never comes.
 */
public class ApiServer {
    private static final int PAGE_SIZE = 10;
    private static final String[] LIST_KEYS = {"uuid", "username", "nickname", "face", "isVIP"};
    private static final String[] FRIEND_KEYS = {"uuid", "username", "nickname", "face"};
    private static final String[] SEARCH_KEYS = {"uuid", "username", "isVIP", "distance", "age", "sex", "picList"};
    private static final String[] MAP_KEYS = {"uuid", "username", "isVIP", "distance", "age", "sex", "face", "lat", "lng"};
    private static final String[] NOTICE_OWNER_KEYS = {"nickname", "face"};
    private static final String[] NOTICE_DETAIL_KEYS = {"face", "isVIP", "username", "age", "sex"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService pool;
    private final Path root;
    private final JsonObject texts;
    private final String privateKey;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Notice> notices = new LinkedHashMap<>();
    private final List<Map<String, Object>> reports = new ArrayList<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private long clock;
    private int nextId = 1;

    static class User {
        String uuid, tel, password, nickname, face = "", birthday = "", astro = "", height = "", weight = "",
                education = "", location = "", career = "", language = "", city = "", serv = "", travelExp = "",
                qq = "", wechat = "", vipEndDate = "", sign;
        int type, sex, age, isMarried = 4, isVIP;
        long regTime, loginTime;
        Double lat, lng;
        final List<String> pics = new ArrayList<>();
        final Set<String> likes = new LinkedHashSet<>(), blacklist = new LinkedHashSet<>(),
                friends = new LinkedHashSet<>(), applies = new LinkedHashSet<>();
        final List<Map<String, Object>> messages = new ArrayList<>();
    }

    static class Notice {
        String id, owner, goTime, day, city, cost, descr, peopleCount, insertTime;
        long time;
    }

    static class Part {
        String filename;
        byte[] data;
    }

    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    private ApiServer(int port) throws IOException {
        try (InputStreamReader in = new InputStreamReader(ApiServer.class.getResourceAsStream("texts.json"), StandardCharsets.UTF_8)) {
            texts = gson.fromJson(in, JsonObject.class);
        }
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            privateKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        root = Files.createTempDirectory("eescort-api");
        Files.createDirectories(root.resolve("upload"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server on the port (0 = a free one). */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code made for the phone (what the log shows), or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public static void main(String[] args) {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server at " + server.getBaseUrl());
    }

    // ---- transport ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if ("GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path);
                return;
            }
            Map<String, String> p = new HashMap<>();
            Map<String, List<Part>> files = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                parseMultipart(body, type, p, files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            Map<String, Object> reply;
            synchronized (this) {
                try {
                    reply = call(path, p, files);
                } catch (Fail f) {
                    reply = fail(f.getMessage());
                }
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", gson.toJson(fail("服务器错误")).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        Path file = root.resolve(path).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getFileName().toString().toLowerCase(Locale.ROOT);
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif"
                : name.endsWith(".webp") ? "image/webp" : "image/jpeg";
        send(ex, 200, type, Files.readAllBytes(file));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static void parseForm(String text, Map<String, String> p) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String type, Map<String, String> p, Map<String, List<Part>> files) {
        String boundary = type.substring(type.indexOf("boundary=") + 9);
        if (boundary.contains(";")) boundary = boundary.substring(0, boundary.indexOf(';'));
        byte[] dash = ("--" + boundary.replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] sep = new byte[dash.length + 2];
        sep[0] = '\r';
        sep[1] = '\n';
        System.arraycopy(dash, 0, sep, 2, dash.length);
        int pos = indexOf(body, dash, 0);
        if (pos < 0) return;
        pos += dash.length;
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (headEnd < 0) return;
            String head = new String(body, pos, headEnd - pos, StandardCharsets.UTF_8);
            int start = headEnd + 4;
            int end = indexOf(body, sep, start);
            if (end < 0) return;
            String name = attribute(head, "name");
            String filename = attribute(head, "filename");
            byte[] data = Arrays.copyOfRange(body, start, end);
            if (name != null && filename != null) {
                Part part = new Part();
                part.filename = filename;
                part.data = data;
                files.computeIfAbsent(name, k -> new ArrayList<>()).add(part);
            } else if (name != null) {
                p.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = end + sep.length;
        }
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---- endpoints ----

    private Map<String, Object> call(String path, Map<String, String> p, Map<String, List<Part>> files) {
        User me = users.get(s(p, "auth_key").isEmpty() ? s(p, "customerID") : s(p, "auth_key"));
        locate(me, p);
        switch (path) {
            case "customer/sendphonesms": {
                String phone = s(p, "phone");
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                System.out.println("SMS code for " + phone + ": " + code);
                return ok();
            }
            case "customer/regist3": {
                String phone = s(p, "phone"), name = s(p, "username");
                checkCode(phone, s(p, "code"));
                if (byTel(phone) != null) throw new Fail("手机号已注册");
                if (name.isEmpty()) throw new Fail("请输入您的用户名");
                if (users.containsKey(name)) throw new Fail("用户名已存在");
                User u = new User();
                u.uuid = name;
                u.nickname = name;
                u.tel = phone;
                u.password = s(p, "password");
                u.type = "0".equals(s(p, "type")) ? 0 : 1;
                u.regTime = u.loginTime = ++clock;
                users.put(name, u);
                locate(u, p);
                smsCodes.remove(phone);
                return ok("customerID", u.uuid);
            }
            case "customer/login": {
                User u = byTel(s(p, "username"));
                if (u == null) throw new Fail("该手机号未注册");
                if (!u.password.equals(s(p, "password"))) throw new Fail("密码错误");
                u.loginTime = ++clock;
                locate(u, p);
                Map<String, Object> customer = pick(full(u, u), "uuid", "isVIP", "type", "face");
                customer.put("password", u.password);
                return ok("customer", customer);
            }
            case "customer/findpwd3": {
                String phone = s(p, "phone");
                checkCode(phone, s(p, "code"));
                User u = byTel(phone);
                if (u == null) throw new Fail("该手机号未注册");
                u.password = s(p, "newpwd");
                smsCodes.remove(phone);
                return ok();
            }
            case "customer/updatephone": {
                need(me);
                String phone = s(p, "phone");
                checkCode(phone, s(p, "code"));
                User other = byTel(phone);
                if (other != null && other != me) throw new Fail("手机号已注册");
                me.tel = phone;
                smsCodes.remove(phone);
                return ok();
            }
            case "customer/updatePwd":
                need(me);
                if (!me.password.equals(s(p, "oldPwd"))) throw new Fail("原密码错误");
                me.password = s(p, "newPwd");
                return ok();
            case "customer/registOtherInfo2":
                need(me);
                me.birthday = s(p, "birthday");
                me.age = num(p.get("age"), me.age);
                me.astro = s(p, "astro");
                me.sex = num(p.get("sex"), me.sex);
                return ok();
            case "customer/uploadFace": {
                need(me);
                List<String> stored = store(files);
                if (stored.isEmpty()) throw new Fail("请上传头像");
                me.face = stored.get(0);
                return ok();
            }
            case "customer/personalData":
                need(me);
                return ok("customer", full(me, me));
            case "customer/update":
                need(me);
                update(me, num(p.get("type"), -1), s(p, "value"));
                return ok();
            case "sign/update":
                need(me);
                me.sign = s(p, "content");
                return ok();
            case "customer/informant": {
                need(me);
                String target = s(p, "beInformantID");
                if (target.isEmpty()) {
                    List<String> stored = store(files);
                    if (stored.isEmpty()) throw new Fail("请选择图片");
                    me.pics.addAll(stored);
                    return ok();
                }
                User t = user(target);
                Map<String, Object> report = new LinkedHashMap<>();
                report.put("informant", me.uuid);
                report.put("beInformant", t.uuid);
                report.put("content", s(p, "content"));
                report.put("files", store(files));
                report.put("time", now());
                reports.add(report);
                defriend(me, t);
                return ok();
            }
            case "customer/like":
                need(me);
                user(s(p, "likerID")).likes.add(me.uuid);
                return ok();
            case "customer/details": {
                User t = user(s(p, "Searchuuid"));
                return ok("isfriend", me != null && me.friends.contains(t.uuid) ? "1" : "0", "customer", full(t, me));
            }
            case "customer/search":
                return ok("list", search(me, p));
            case "customer/showMap": {
                int type = num(p.get("type"), 0);
                Double max = dbl(p.get("distance"));
                List<Object> list = new ArrayList<>();
                for (User u : users.values()) {
                    if (u == me || u.lat == null || u.type != type || hidden(me, u) || max != null && km(me, u) > max) continue;
                    list.add(pick(full(u, me), MAP_KEYS));
                }
                return ok("list", list);
            }
            case "customer/searchcustomer": {
                String text = s(p, "searchText").trim();
                List<Object> list = new ArrayList<>();
                for (User u : users.values()) {
                    if (u != me && (u.nickname.contains(text) || u.uuid.contains(text))) list.add(pick(full(u, me), LIST_KEYS));
                }
                return ok("list", list);
            }
            case "customer/defriend":
                need(me);
                defriend(me, user(s(p, "blackerID")));
                return ok();
            case "customer/cancelDefriend":
                need(me);
                me.blacklist.remove(s(p, "blackerID"));
                return ok();
            case "customer/blackList":
                need(me);
                return ok("list", page(picks(me.blacklist, me, LIST_KEYS), p));
            case "friend/sendApply":
                need(me);
                sendApply(me, s(p, "type"), s(p, "friendID"), s(p, "message"));
                return ok();
            case "friend/list": {
                need(me);
                // one group holding every friend
                return ok("list", Collections.singletonList(one("customers", picks(me.friends, me, FRIEND_KEYS))));
            }
            case "message/systemMsg":
                need(me);
                return ok("list", page(me.messages, p));
            case "message/systemMsgDeleteAll":
                need(me);
                me.messages.clear();
                return ok();
            case "notice/release":
            case "notice/update": {
                need(me);
                Notice n = notices.get(me.uuid);
                if (n == null) {
                    n = new Notice();
                    n.id = "" + nextId++;
                    n.owner = me.uuid;
                    notices.put(me.uuid, n);
                }
                n.goTime = s(p, "goTime");
                n.day = s(p, "day");
                n.city = s(p, "city");
                n.cost = s(p, "cost");
                n.descr = s(p, "descr");
                n.peopleCount = s(p, "peopleCount");
                n.insertTime = now();
                n.time = ++clock;
                return ok();
            }
            case "notice/delete":
                need(me);
                notices.remove(me.uuid);
                return ok();
            case "notice/myNotice": {
                need(me);
                Notice n = notices.get(me.uuid);
                if (n == null) throw new Fail("暂无公告");
                return ok("notice", notice(n, NOTICE_OWNER_KEYS));
            }
            case "notice/noticeBoard": {
                List<Object> list = latestNotices(-1);
                return ok("list", list.subList(0, Math.min(PAGE_SIZE, list.size())));
            }
            case "notice/noticeArea":
                return ok("list", page(latestNotices("1".equals(s(p, "type")) ? 0 : 1), p));
            case "notice/details": {
                Notice n = noticeById(s(p, "noticeID"));
                if (n == null) throw new Fail("公告不存在");
                return ok("notice", notice(n, NOTICE_DETAIL_KEYS));
            }
            case "customer/queryLawTerms":
                return ok("content", texts.get("lawTerms").getAsString());
            case "customer/queryAgreement":
                return ok("content", texts.get("agreement").getAsString());
            case "customer/customerhelpjson":
                return ok("content", texts.get("help").getAsString());
            case "message/rule":
                return ok("rule", texts.get("rule").getAsString());
            case "public/get_client_version": {
                Map<String, Object> r = ok();
                for (Map.Entry<String, JsonElement> e : texts.getAsJsonObject("version").entrySet()) r.put(e.getKey(), e.getValue());
                return r;
            }
            case "feedback/add": {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("customer", me == null ? "" : me.uuid);
                item.put("content", s(p, "content"));
                item.put("time", now());
                feedback.add(item);
                return ok();
            }
            case "vip/list":
                return ok("list", texts.get("vip"));
            case "vip/anzhuoalipaybuyVIP":
                need(me);
                return order(me, s(p, "vipID"));
            default:
                throw new Fail("接口不存在");
        }
    }

    private void update(User me, int type, String value) {
        switch (type) {
            case 1: {
                String[] parts = value.split(",", -1);
                me.birthday = parts[0];
                if (parts.length > 1) me.age = num(parts[1], me.age);
                if (parts.length > 2) me.astro = parts[2];
                break;
            }
            case 2: me.height = value; break;
            case 3: me.weight = value; break;
            case 4: me.education = value; break;
            case 5: me.isMarried = num(value, me.isMarried); break;
            case 6: me.location = value; break;
            case 7: me.career = value; break;
            case 8: me.language = value; break;
            case 9: me.city = value; break;
            case 10: me.travelExp = value; break;
            case 11: me.serv = value; break;
            case 13: me.qq = value; break;
            case 14: me.wechat = value; break;
            case 16: me.nickname = value; break;
            default: throw new Fail("参数错误");
        }
    }

    private List<Object> search(User me, Map<String, String> p) {
        int sex = num(p.get("sex"), 0), type = num(p.get("type"), 0);
        int minAge = num(p.get("minAge"), 0), maxAge = num(p.get("maxAge"), Integer.MAX_VALUE);
        int minHeight = num(p.get("minHeight"), 0), maxHeight = num(p.get("maxHeight"), Integer.MAX_VALUE);
        String education = s(p, "education"), area = s(p, "area");
        List<User> found = new ArrayList<>();
        for (User u : users.values()) {
            if (u == me || hidden(me, u)) continue;
            if (sex != 0 && u.sex != sex - 1) continue;
            if (type != 0 && u.type != type - 1) continue;
            if (u.age > 0 && (u.age < minAge || u.age > maxAge)) continue;
            int height = num(u.height.replaceAll("\\D", ""), 0);
            if (height > 0 && (height < minHeight || height > maxHeight)) continue;
            if (!education.isEmpty() && !education.equals(u.education)) continue;
            if (!area.isEmpty() && !u.location.equals(area) && !u.location.startsWith(area + "-")) continue;
            found.add(u);
        }
        Collections.reverse(found);
        Comparator<User> order;
        switch (num(p.get("orderCondition"), 2)) {
            case 0: order = Comparator.comparingLong(u -> -u.regTime); break;
            case 1: order = Comparator.comparingLong(u -> -u.loginTime); break;
            case 3: order = Comparator.comparingInt(u -> -u.age); break;
            case 4: order = Comparator.comparingDouble(u -> km(me, u) < 0 ? Double.MAX_VALUE : km(me, u)); break;
            case 5: order = Comparator.comparingInt(u -> u.age); break;
            case 6: order = Comparator.comparingInt(u -> u.likes.size()); break;
            default: order = Comparator.comparingInt(u -> -u.likes.size()); break;
        }
        found.sort(order);
        List<Object> list = new ArrayList<>();
        for (User u : found) {
            Map<String, Object> item = pick(full(u, me), SEARCH_KEYS);
            item.put("age", "" + u.age);
            list.add(item);
        }
        return page(list, p);
    }

    private void sendApply(User me, String type, String to, String text) {
        if ("2".equals(type)) {
            Notice n = noticeById(to);
            if (n == null) throw new Fail("公告不存在");
            message(users.get(n.owner), 2, me.nickname + "回复了你的公告: " + text, me.uuid);
            return;
        }
        User t = user(to);
        if ("1".equals(type)) {
            boolean accepted = me.applies.remove(t.uuid);
            if (accepted) {
                me.friends.add(t.uuid);
                t.friends.add(me.uuid);
            } else if (!t.friends.contains(me.uuid)) {
                t.applies.add(me.uuid);
            }
            message(t, 3, me.nickname + (accepted ? "已和你成为好友: " : "请求添加你为好友: ") + text, me.uuid);
        } else {
            message(t, 3, me.nickname + "给你留言: " + text, me.uuid);
        }
    }

    private Map<String, Object> order(User me, String vipID) {
        JsonObject plan = null;
        for (JsonElement e : texts.getAsJsonArray("vip")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(vipID)) plan = e.getAsJsonObject();
        }
        if (plan == null) throw new Fail("套餐不存在");
        String id = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + (nextId++);
        String price = plan.get("discountPrice").getAsString();
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("customer", me.uuid);
        item.put("vipID", vipID);
        item.put("price", price);
        item.put("paid", false);
        orders.put(id, item);
        JsonObject alipay = texts.getAsJsonObject("alipay");
        return ok("account", id, "fan", price, "callback", getBaseUrl() + "vip/alipaynotify",
                "part", alipay.get("part").getAsString(), "alizhanghao", alipay.get("alizhanghao").getAsString(),
                "privateKey", privateKey);
    }

    // ---- state helpers ----

    private static void locate(User u, Map<String, String> p) {
        Double lat = dbl(p.get("lat")), lng = dbl(p.get("lng"));
        if (u != null && lat != null && lng != null && (lat != 0 || lng != 0)) {
            u.lat = lat;
            u.lng = lng;
        }
    }

    private static void need(User me) {
        if (me == null) throw new Fail("请先登录");
    }

    private void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) throw new Fail("验证码错误");
    }

    private User byTel(String tel) {
        for (User u : users.values()) {
            if (u.tel.equals(tel)) return u;
        }
        return null;
    }

    private User user(String uuid) {
        User u = users.get(uuid);
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    private static boolean hidden(User me, User u) {
        return me != null && me.blacklist.contains(u.uuid);
    }

    private static void defriend(User me, User t) {
        me.blacklist.add(t.uuid);
        me.friends.remove(t.uuid);
        t.friends.remove(me.uuid);
        me.applies.remove(t.uuid);
        t.applies.remove(me.uuid);
    }

    private static void message(User to, int type, String content, String propID) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("content", content);
        m.put("sendTime", now());
        m.put("propID", propID);
        to.messages.add(0, m);
    }

    private Notice noticeById(String id) {
        for (Notice n : notices.values()) {
            if (n.id.equals(id)) return n;
        }
        return null;
    }

    /** Notices as listed, newest first; ownerType -1 = all. */
    private List<Object> latestNotices(int ownerType) {
        List<Notice> found = new ArrayList<>();
        for (Notice n : notices.values()) {
            if (ownerType < 0 || users.get(n.owner).type == ownerType) found.add(n);
        }
        found.sort(Comparator.comparingLong(n -> -n.time));
        List<Object> list = new ArrayList<>();
        for (Notice n : found) list.add(notice(n, NOTICE_OWNER_KEYS));
        return list;
    }

    private List<Object> picks(Set<String> ids, User me, String... keys) {
        List<Object> list = new ArrayList<>();
        for (String id : ids) list.add(pick(full(users.get(id), me), keys));
        return list;
    }

    private Map<String, Object> notice(Notice n, String... ownerKeys) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", n.id);
        m.put("insertTime", n.insertTime);
        m.put("goTime", n.goTime);
        m.put("day", n.day);
        m.put("city", n.city);
        m.put("cost", n.cost);
        m.put("descr", n.descr);
        m.put("peopleCount", n.peopleCount);
        m.put("customer", pick(full(users.get(n.owner), null), ownerKeys));
        return m;
    }

    private List<String> store(Map<String, List<Part>> files) {
        List<String> paths = new ArrayList<>();
        for (List<Part> parts : files.values()) {
            for (Part part : parts) {
                String name = part.filename.toLowerCase(Locale.ROOT);
                String ext = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.'));
                String rel = "upload/" + UUID.randomUUID().toString().replace("-", "") + (ext.matches("\\.[a-z0-9]{1,5}") ? ext : ".jpg");
                try {
                    Files.write(root.resolve(rel), part.data);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                paths.add(rel);
            }
        }
        return paths;
    }

    /** Every field of a user as the app reads it, with the distance from the caller. */
    private static Map<String, Object> full(User u, User me) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uuid", u.uuid);
        m.put("username", u.uuid);
        m.put("nickname", u.nickname);
        m.put("tel", u.tel);
        m.put("face", u.face);
        m.put("type", u.type);
        m.put("isVIP", u.isVIP);
        m.put("vipEndDate", u.vipEndDate);
        m.put("sex", u.sex);
        m.put("birthday", u.birthday);
        m.put("age", u.age);
        m.put("astro", u.astro);
        m.put("height", u.height);
        m.put("weight", u.weight);
        m.put("isMarried", u.isMarried);
        m.put("education", u.education);
        m.put("location", u.location);
        m.put("career", u.career);
        m.put("language", u.language);
        m.put("city", u.city);
        m.put("serv", u.serv);
        m.put("travelExp", u.travelExp);
        m.put("qq", u.qq);
        m.put("wechat", u.wechat);
        List<Object> pics = new ArrayList<>();
        for (String path : u.pics) pics.add(one("path", path));
        m.put("picList", pics);
        m.put("likeCount", u.likes.size());
        m.put("sign", u.sign == null ? null : one("content", u.sign));
        double km = km(me, u);
        m.put("distance", km < 0 ? "-1" : String.format(Locale.US, "%.1f", km));
        m.put("lat", u.lat == null ? "" : "" + u.lat);
        m.put("lng", u.lng == null ? "" : "" + u.lng);
        return m;
    }

    /** Haversine kilometres, -1 when either location is unknown. */
    private static double km(User a, User b) {
        if (a == null || a.lat == null || b.lat == null) return -1;
        double la1 = Math.toRadians(a.lat), la2 = Math.toRadians(b.lat);
        double dLat = la2 - la1, dLng = Math.toRadians(b.lng - a.lng);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    // ---- small utilities ----

    private static Map<String, Object> ok(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("checked", 0);
        m.put("msg", "");
        m.put("des", "");
        for (int i = 0; i + 1 < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    private static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("checked", 1);
        m.put("msg", msg);
        m.put("des", msg);
        return m;
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    private static Map<String, Object> pick(Map<String, Object> from, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, from.get(k));
        return m;
    }

    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int index = Math.max(0, num(s(p, "page").isEmpty() ? p.get("pageIndex") : p.get("page"), 0));
        int from = (int) Math.min(all.size(), (long) index * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    private static String s(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private static int num(String v, int fallback) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static Double dbl(String v) {
        try {
            double d = Double.parseDouble(v.trim());
            return Double.isNaN(d) || Double.isInfinite(d) ? null : d;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }
}
