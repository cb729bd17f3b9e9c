/*
 * STAND-IN: a small working replacement of the app's backend, which cannot be had, with WeChat's
 * web sign-in (code -> token, refresh, user info, and the avatar it names) as a plain stand-in
 * beside it. Plain JDK HttpServer and Gson, state in memory. Run alone: `java
 * stubserver.StubServer [port]`; tests and the start command run it in-process through start(port).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class StubServer {
    public static final int PORT = 8866;
    /** Beans per 0.1 yuan, the rate the make-money tab shows. */
    public static final int BEANS_PER_DIME = 1000;
    /** The newest version of the app, and its download. */
    public int versionCode;
    public byte[] apk;

    /** The activities: plays a day, whether they pay cash, their own reward, plays counted at start. */
    static final Map<String, Act> ACTS = new HashMap<>();

    static {
        act("10", 10, false, "60", false);   // daily video
        act("11", 1, false, "30", false);    // return-visit reward
        act("38", 20, false, "0", false);    // big wheel
        act("39", 20, false, "0", true);     // idioms
        act("42", 10, false, "0", true);     // money tree
        act("43", 10, false, "0", true);     // smash eggs
        act("44", 10, false, "0", false);    // scratch card
        act("50", 1, false, "0", false);     // daily sign-in
        act("51", 1, true, "0", false);      // sign-in doubled into cash
        act("52", 2, true, "0.3", false);    // withdrawal speed-up: two videos
        act("53", 1, false, "0", false);     // red envelope claimed
        act("54", 3, true, "0.3", false);    // red envelope cash
    }

    public final Gson gson = new Gson();
    public final List<User> users = new ArrayList<>();
    public final Map<String, User> usersByDev = new HashMap<>();
    public final Map<String, String> wxAccess = new HashMap<>();   // access token -> openid
    public final Map<String, String> wxRefresh = new HashMap<>();  // refresh token -> openid
    public final List<String> log = new ArrayList<>();             // "path actId" of each request
    final List<String> idioms;
    /** The avatar of every WeChat account. */
    final byte[] head;
    HttpServer http;
    int nextId = 1;
    int nextToken = 1;

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("stand-in server on http://127.0.0.1:" + server.http.getAddress().getPort() + "/");
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** Forgets every user, token and request; version 1 is the newest. */
    public synchronized void reset() {
        versionCode = 1;
        apk = "stand-in update package".getBytes(StandardCharsets.UTF_8);
        users.clear();
        usersByDev.clear();
        wxAccess.clear();
        wxRefresh.clear();
        log.clear();
        nextId = 1;
    }

    StubServer() throws IOException {
        reset();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                StubServer.class.getResourceAsStream("idioms.txt"), StandardCharsets.UTF_8))) {
            idioms = in.lines().filter(l -> !l.trim().isEmpty()).collect(Collectors.toList());
        }
        try (InputStream in = StubServer.class.getResourceAsStream("head.png")) {
            head = readAll(in);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }

    static class Act {
        int limit;
        boolean cash;
        String reward;
        boolean countedAtStart;
    }

    static void act(String id, int limit, boolean cash, String reward, boolean countedAtStart) {
        Act a = new Act();
        a.limit = limit;
        a.cash = cash;
        a.reward = reward;
        a.countedAtStart = countedAtStart;
        ACTS.put(id, a);
    }

    public static class User {
        public int id;
        public String dev;
        public String openId;
        public String nickname;
        public String headImg;
        public int treasureA;
        public BigDecimal treasureB = BigDecimal.ZERO;
        public String inviteCode;
        public int inviteUserId;
        public String createdAt = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(LocalDateTime.now());
        public int exCount;
        public boolean newUser = true;
        public List<Integer> invitees = new ArrayList<>();
        public java.util.Set<LocalDate> signDays = new java.util.TreeSet<>();
        public java.util.Set<LocalDate> startDays = new java.util.TreeSet<>();
        LocalDate day = LocalDate.now();
        int todayTreasureA;
        public Map<String, Integer> plays = new HashMap<>();     // plays used today, per activity
        Map<String, Integer> rewards = new HashMap<>();   // records paid today, per activity

        public void rollDay() {
            if (!LocalDate.now().equals(day)) {
                day = LocalDate.now();
                todayTreasureA = 0;
                plays.clear();
                rewards.clear();
            }
        }

        public int left(String actId) {
            Act a = ACTS.get(actId);
            return a == null ? 0 : Math.max(0, a.limit - plays.getOrDefault(actId, 0));
        }
    }

    /** The answer to a request: the body the app reads. */
    static class Reply {
        final int status;
        final String msg;
        final Object data;

        Reply(int status, String msg, Object data) {
            this.status = status;
            this.msg = msg;
            this.data = data;
        }
    }

    static Reply ok(Object data) {
        return new Reply(200, "成功", data);
    }

    static Reply refuse(String msg) {
        return new Reply(201, msg, null);
    }

    void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex);
        String path = ex.getRequestURI().getPath();
        Object body;
        synchronized (this) {
            log.add(path + (p.containsKey("actId") ? " " + p.get("actId") : ""));
            if (path.equals("/app/download")) {
                body = apk;
            } else if (path.startsWith("/head/")) {
                body = head;
            } else if (path.startsWith("/wx/")) {
                body = wechat(path.substring(4), p);
            } else {
                User u = user(ex.getRequestHeaders().getFirst("dev"));
                u.rollDay();
                Reply r = api(path.replaceFirst("^/api/", ""), p, u);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("statusCode", r.status);
                m.put("msg", r.msg);
                m.put("data", r.data);
                body = m;
            }
        }
        byte[] out = (body instanceof byte[]) ? (byte[]) body : gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", body instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(body == null ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/json")) {
            gson.fromJson(body, JsonObject.class).entrySet().forEach(e -> p.put(e.getKey(), e.getValue().getAsString()));
            body = "";
        }
        String query = ex.getRequestURI().getRawQuery();
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    public synchronized User user(String dev) {
        return usersByDev.computeIfAbsent(dev == null ? "" : dev, d -> {
            User u = new User();
            u.id = nextId++;
            u.dev = d;
            u.inviteCode = String.valueOf(100000 + u.id);
            users.add(u);
            return u;
        });
    }

    Reply api(String path, Map<String, String> p, User u) {
        String actId = p.getOrDefault("actId", "");
        switch (path) {
            case "act/count":
                return ok(count(u.left(actId), actId));
            case "act/rewardCount": {
                Act a = ACTS.get(actId);
                int limit = a == null ? 0 : a.limit;
                return ok(count(Math.max(0, limit - u.rewards.getOrDefault(actId, 0)), actId));
            }
            case "act/start":
                if (u.left(actId) <= 0) {
                    return refuse("今日次数已用完");
                }
                u.plays.merge(actId, 1, Integer::sum);
                return ok(new JsonObject());
            case "act/fail":
            case "act/cp":
                return ok(new JsonObject());
            case "act/record":
                return record(u, actId, p.getOrDefault("amount", ""));
            case "app/start":
                return appStart(u, p.getOrDefault("devNum", ""));
            case "app/updateDev":
                usersByDev.putIfAbsent(p.getOrDefault("devNum", ""), u);
                return ok(new JsonObject());
            case "app/version": {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("versionCode", versionCode);
                m.put("versionName", "1." + versionCode);
                m.put("url", "http://127.0.0.1:" + http.getAddress().getPort() + "/app/download");
                return ok(m);
            }
            case "adv/info":
                return ok(advInfo());
            case "act/signDays":
                return ok(signDays(u));
            case "home/list":
                return ok(homeList(Integer.parseInt(p.getOrDefault("page", "1"))));
            case "user/exchange":
                return exchange(u, Integer.parseInt(p.getOrDefault("treasureA", "0")));
            case "idiom/page":
                return idiomPage(p.get("kind"), Integer.parseInt(p.getOrDefault("page", "1")), Integer.parseInt(p.getOrDefault("size", "10")));
            case "adv/exp":
            case "adv/exp2":
            case "adv/click":
            case "adv/fail":
            case "adv/markEx":
            case "adv/return":
                return ok(new JsonObject());
            case "adv/rules":
                return ok(advRules());
            case "user/info":
                return ok(userInfo(u));
            case "user/headImg":
                u.headImg = p.get("url");
                return ok(new JsonObject());
            case "user/wxRegister":
                return wxRegister(u, p);
            case "user/inviteCode":
                return inviteCode(u, p.getOrDefault("inviteCode", ""));
            case "user/invites":
                return ok(invites(u));
            case "user/withdraw":
                return withdraw(u, p.getOrDefault("money", ""));
            default:
                return new Reply(404, "没有这个接口: " + path, null);
        }
    }

    static Map<String, Object> count(int left, String actId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("act_count", left);
        m.put("limit_count", ACTS.containsKey(actId) ? ACTS.get(actId).limit : 0);
        return m;
    }

    /** Pays what a play of an activity earned; a play not counted at its start is counted here. */
    Reply record(User u, String actId, String amount) {
        Act a = ACTS.get(actId);
        if (a != null && !a.countedAtStart) {
            if (u.left(actId) <= 0) {
                return refuse("今日次数已用完");
            }
            u.plays.merge(actId, 1, Integer::sum);
        }
        String pay = amount.isEmpty() && a != null ? a.reward : amount;
        try {
            if (a != null && a.cash) {
                u.treasureB = u.treasureB.add(new BigDecimal(pay));
            } else {
                int beans = new BigDecimal(pay).intValueExact();
                u.treasureA += beans;
                u.todayTreasureA += beans;
            }
        } catch (ArithmeticException | NumberFormatException e) {
            return refuse("金额不对: " + amount);
        }
        u.rewards.merge(actId, 1, Integer::sum);
        if ("50".equals(actId)) {
            u.signDays.add(LocalDate.now());
        }
        return ok(count(u.left(actId), actId));
    }

    Reply idiomPage(String kind, int page, int size) {
        List<Map<String, Object>> result = new ArrayList<>();
        int n = idioms.size() - 1;   // the chain needs a next idiom
        for (int i = (page - 1) * size; i < Math.min(page * size, n); i++) {
            Map<String, Object> q = new LinkedHashMap<>();
            String idiom = idioms.get(i);
            List<String> options = new ArrayList<>();
            if ("chain".equals(kind)) {
                // the idiom that begins with this one's last character continues the chain
                q.put("question", idiom);
                q.put("answer", idioms.get(i + 1));
                for (int k = 1; k <= 4; k++) {
                    options.add(idioms.get((i + k * 3 - 2) % idioms.size()));
                }
            } else {
                // one character is hidden; the choices are it and the next idioms' characters
                int hidden = i % 4;
                q.put("question", idiom.substring(0, hidden) + "□" + idiom.substring(hidden + 1));
                q.put("answer", String.valueOf(idiom.charAt(hidden)));
                for (int k = 0; k < 4; k++) {
                    options.add(String.valueOf(idioms.get((i + k) % idioms.size()).charAt(hidden)));
                }
            }
            java.util.Collections.rotate(options, i % 4);
            q.put("options", options);
            result.add(q);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", result);
        m.put("num", (n + size - 1) / size);
        return ok(m);
    }

    /** The days signed in a row up to today (or yesterday, while today is not signed yet). */
    static Map<String, Object> signDays(User u) {
        boolean today = u.signDays.contains(LocalDate.now());
        int days = 0;
        for (LocalDate d = today ? LocalDate.now() : LocalDate.now().minusDays(1); u.signDays.contains(d); d = d.minusDays(1)) {
            days++;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("days", days);
        m.put("today", today);
        return m;
    }

    /** A start of the app: the device number it gives joins the user, who is new on the first start. */
    Reply appStart(User u, String devNum) {
        if (!devNum.isEmpty()) {
            usersByDev.putIfAbsent(devNum, u);
        }
        boolean isNew = u.startDays.isEmpty();
        u.startDays.add(LocalDate.now());
        Map<String, Object> m = slimming(u, isNew);
        m.put("loginDay", u.startDays.size());
        return ok(m);
    }

    /** The app's ad positions (the ad unit ids are the stand-in SDKs') and what a click counts. */
    static Map<String, Object> advInfo() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : new String[]{"2", "3", "4", "5", "6", "38"}) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("csjId", "9458770" + id);
            m.put("jhId", "10270" + id);
            m.put("source", "csj");
            list.add(m);
        }
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("jl", 1.0);
        values.put("xx", 0.3);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", list);
        m.put("values", values);
        return m;
    }

    static Map<String, Object> row(int itemType, String rule, String title, String desc) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("itemType", itemType);
        m.put("rule", rule);
        m.put("title", title);
        m.put("desc", desc);
        return m;
    }

    /** Rows of the make-money list on a page. */
    static final int HOME_PAGE_ROWS = 8;

    /**
     * A page of the make-money list: the head with sign-in, then the tasks, each leading to its
     * rule; a page past the last is empty.
     */
    static Map<String, Object> homeList(int page) {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(row(0, "sign", "每日签到", ""));
        list.add(row(1, null, "赚钱任务", ""));
        Map<String, Object> video = row(2, "dayVedio", "看视频赚金豆", "每看一次得60金豆");
        video.put("videoType", 29);
        list.add(video);
        list.add(row(2, "act_dzp", "幸运大转盘", "每天20次，次次有金豆"));
        list.add(row(2, "act_ccy", "猜成语", "猜对就有金豆"));
        list.add(row(2, "act_jl", "成语接龙", "接对就有金豆"));
        list.add(row(2, "act_yyy", "摇钱树", "摇一摇，金豆掉下来"));
        list.add(row(2, "act_zjd", "砸金蛋", "金蛋里有金豆"));
        list.add(row(2, "act_ggl", "刮刮卡", "刮开赢金豆"));
        list.add(row(2, "web_link", "热门资讯", "看资讯，涨见识"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", list.subList(Math.min((page - 1) * HOME_PAGE_ROWS, list.size()), Math.min(page * HOME_PAGE_ROWS, list.size())));
        m.put("pages", (list.size() + HOME_PAGE_ROWS - 1) / HOME_PAGE_ROWS);
        return m;
    }

    /** Turns whole thousands of gold beans into cash, 1000 beans for 0.1 yuan. */
    Reply exchange(User u, int beans) {
        int thousands = beans / BEANS_PER_DIME;
        if (thousands <= 0) {
            return refuse("满1000金豆才能兑换");
        }
        if (thousands * BEANS_PER_DIME > u.treasureA) {
            return refuse("金豆不足");
        }
        u.treasureA -= thousands * BEANS_PER_DIME;
        u.treasureB = u.treasureB.add(new BigDecimal(thousands).movePointLeft(1));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user", userBean(u));
        return ok(m);
    }

    static Map<String, Object> advRules() {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("codeId", "jl_video");
        item.put("factor", 0.5);
        item.put("gmAdvItemId", 1);
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("gmAdvId", 1);
        group.put("list", java.util.Collections.singletonList(item));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("target", 5);
        m.put("data", java.util.Collections.singletonList(group));
        return m;
    }

    Map<String, Object> userBean(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("treasureA", u.treasureA);
        m.put("treasureB", u.treasureB.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());   // yuan and fen
        m.put("openId", u.openId);
        m.put("inviteCode", u.inviteCode);
        m.put("inviteUserId", u.inviteUserId);
        m.put("createdAt", u.createdAt);
        return m;
    }

    Map<String, Object> userInfo(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user", userBean(u));
        m.put("today_treasureA", u.todayTreasureA);
        m.put("ex_count", u.exCount);
        m.put("can_ex", u.openId != null && u.treasureB.signum() > 0);
        m.put("newUser", u.newUser);
        return m;
    }

    Map<String, Object> slimming(User u, boolean isNew) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user", userBean(u));
        m.put("isNew", isNew);
        return m;
    }

    /** Binds a WeChat account to the device's user; an account seen before keeps its user. */
    Reply wxRegister(User u, Map<String, String> p) {
        String openid = p.getOrDefault("openid", "");
        if (openid.isEmpty()) {
            return refuse("缺少openid");
        }
        for (User other : users) {
            if (openid.equals(other.openId) && other != u) {
                usersByDev.replaceAll((dev, user) -> user == u ? other : user);   // each of this phone's numbers
                other.newUser = false;
                return ok(slimming(other, false));
            }
        }
        boolean isNew = u.openId == null;
        u.openId = openid;
        u.nickname = p.get("nickname");
        u.headImg = p.get("iconurl");
        return ok(slimming(u, isNew));
    }

    Reply inviteCode(User u, String code) {
        User inviter = users.stream().filter(o -> code.equals(o.inviteCode)).findFirst().orElse(null);
        if (inviter == null) {
            return refuse("邀请码不存在");
        }
        if (inviter == u) {
            return refuse("不能填写自己的邀请码");
        }
        if (u.inviteUserId != 0) {
            return refuse("已经填写过邀请码");
        }
        u.inviteUserId = inviter.id;
        inviter.invitees.add(u.id);
        return ok(slimming(u, false));
    }

    Map<String, Object> invites(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (User o : users) {
            if (u.invitees.contains(o.id)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", o.id);
                m.put("nickname", o.nickname != null ? o.nickname : "用户" + o.id);
                m.put("createdAt", o.createdAt);
                list.add(m);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("inviteList", list);
        return m;
    }

    /** Pays cash out to the user's WeChat account: within the balance, to a bound account. */
    Reply withdraw(User u, String money) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(money);
        } catch (NumberFormatException e) {
            return refuse("提现金额不对");
        }
        if (u.openId == null) {
            return refuse("请先微信登录再提现");
        }
        if (amount.signum() <= 0 || amount.compareTo(u.treasureB) > 0) {
            return refuse("余额不足");
        }
        u.treasureB = u.treasureB.subtract(amount);
        u.exCount++;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user", userBean(u));
        return ok(m);
    }

    /** WeChat's web sign-in: a code gives tokens for an account; tokens give its profile. */
    Object wechat(String path, Map<String, String> p) {
        Map<String, Object> m = new LinkedHashMap<>();
        String openid;
        switch (path) {
            case "sns/oauth2/access_token":
                // WeChat accepts only a code it issued, once and within minutes, and answers an
                // unknown or reused code with an error. Here every code, even an empty one, signs
                // in, and the same code always gives the same account: wx_ followed by the code.
                openid = "wx_" + p.getOrDefault("code", "");
                return tokens(openid);
            case "sns/oauth2/refresh_token":
                openid = wxRefresh.get(p.getOrDefault("refresh_token", ""));
                if (openid == null) {
                    m.put("errcode", 40030);
                    m.put("errmsg", "invalid refresh_token");
                    return m;
                }
                return tokens(openid);
            case "sns/userinfo":
                openid = wxAccess.get(p.getOrDefault("access_token", ""));
                if (openid == null || !openid.equals(p.get("openid"))) {
                    m.put("errcode", 40001);
                    m.put("errmsg", "invalid access_token");
                    return m;
                }
                // WeChat's profile also holds sex, province, city, country, privilege and, for
                // some apps, unionid. Here only the openid, a nickname built from it and a link to
                // this server's avatar come back, and that avatar is the same image for every
                // account.
                m.put("openid", openid);
                m.put("nickname", "用户" + openid.substring(3));
                m.put("headimgurl", "http://127.0.0.1:" + http.getAddress().getPort() + "/head/" + openid + ".png");
                return m;
            default:
                return null;
        }
    }

    /**
     * WeChat's token answer also gives expires_in and scope, and a success carries no errcode. Its
     * access token lapses after two hours, while these tokens never lapse, and errcode 0 is always
     * sent.
     */
    public synchronized Map<String, Object> tokens(String openid) {
        String access = "AT" + nextToken++;
        String refresh = "RT" + nextToken++;
        wxAccess.put(access, openid);
        wxRefresh.put(refresh, openid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("access_token", access);
        m.put("refresh_token", refresh);
        m.put("openid", openid);
        m.put("errcode", 0);
        return m;
    }
}
