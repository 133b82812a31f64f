/*
 * QuizServer: a stand-in for the app's quiz server (the 49 POST endpoints of
 * src/main/java/com/brinorel/stockquiz/remote/RemoteService.java). It is not part of the app build.
 *
 * Start (Java 17 source-file mode, Gson 2.8.9 on the class path):
 *   java -cp ~/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar \
 *        stubs/server/QuizServer.java <port> [seed.json] [keystore.p12]
 * - listens on https://127.0.0.1:<port> (port 0 = any free port) and prints one line
 *   "QuizServer ready on port <port>" to stdout once it accepts connections;
 * - seed.json defaults to the seed.json beside this file; the keystore (PKCS12, password "quizserver")
 *   defaults to quiz_server.p12 beside this file (other_server.p12 is a certificate the app must refuse);
 * - GET /ad/image.png answers ad.png from beside this file;
 * - set QUIZSERVER_LOG=1 to log each request to stderr.
 * All state (members, balances, answers, joins, results, visits) lives in memory only; it starts from the
 * seed every time and is lost when the process ends.
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.Collectors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class QuizServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DISPLAY = DateTimeFormatter.ofPattern("MM-dd HH:mm");
    static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final int PAGE_SIZE = 20;
    static final String STORE_PASSWORD = "quizserver";
    static final boolean LOG = System.getenv("QUIZSERVER_LOG") != null;

    /** An HTTP error answered as {"error": message}. */
    static final class Fail extends RuntimeException {
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    /** A reply that is not JSON (member/cnt/select answers a bare number). */
    record Text(String body) { }

    /** One request: its form fields and the Host header it came with. */
    record Req(Map<String, String> form, String host) {
        String str(String key) {
            String v = form.get(key);
            if (v == null) throw new Fail(400, "missing field " + key);
            return v;
        }
        String opt(String key, String def) { return form.getOrDefault(key, def); }
        int num(String key) {
            try { return Integer.parseInt(str(key).trim()); }
            catch (NumberFormatException e) { throw new Fail(400, "field " + key + " is not a number"); }
        }
        int num(String key, int def) { return form.containsKey(key) ? num(key) : def; }
        boolean bool(String key) { return "true".equalsIgnoreCase(form.get(key)) || "1".equals(form.get(key)); }
        int page() { return Math.max(0, num("page", 0)); }
    }

    static final class Member {
        int seq, point, answerCnt, answerOkCnt;
        String deviceId, name = "", fcmToken = "", stateMessage = "", regDate;
        boolean isAdmin, isNoBuy;
        final List<JsonObject> pointHistory = new ArrayList<>(); // newest first
    }

    static final class Quiz {
        int seq, viewCnt, answerCnt, answerOkCnt, answerViewCnt;
        JsonObject data;                                   // title, memo, answer, answerMemo, url, newsDate, regDate
        final Set<String> okDevices = new HashSet<>();     // devices that answered correctly
        final List<JsonObject> answers = new ArrayList<>(); // newest first
    }

    static final class Total {
        int seq, quizCnt, joinCnt, passCnt, quizJoinPoint, quizPassPoint, maxTime, failTime;
        String ymd, quizSeqList, regDate;
        final Map<String, Integer> joins = new HashMap<>();           // deviceId -> joins
        final Set<String> passers = new HashSet<>();
        final Map<String, JsonObject> results = new LinkedHashMap<>(); // deviceId -> best result row
        JsonObject best;                                               // fastest passing row
    }

    /** One quiz kind: news (int answers -3..3), stock (";a;b;" lists), word and etc (exact strings). */
    record Kind(String name, TreeMap<Integer, Quiz> quizzes, TreeMap<Integer, Total> totals) {
        boolean intAnswer() { return name.equals("news"); }
        Quiz quiz(int seq) {
            Quiz q = quizzes.get(seq);
            if (q == null) throw new Fail(404, "no " + name + " quiz " + seq);
            return q;
        }
        Total total(int seq) {
            Total t = totals.get(seq);
            if (t == null) throw new Fail(404, "no " + name + " total " + seq);
            return t;
        }
    }

    // ---------------------------------------------------------------- state (guarded by `this`)
    final Map<String, Member> members = new LinkedHashMap<>();
    final TreeMap<String, Set<String>> visits = new TreeMap<>(); // ymd -> device ids seen that day
    final Set<String> orderIds = new HashSet<>();
    final Map<String, Kind> kinds = new LinkedHashMap<>();
    JsonObject ad;
    int versionCode, newMemberPoint, memberSeq, answerSeq, resultSeq;

    QuizServer(JsonObject seed) {
        versionCode = seed.get("versionCode").getAsInt();
        newMemberPoint = seed.has("newMemberPoint") ? seed.get("newMemberPoint").getAsInt() : 10;
        ad = seed.getAsJsonObject("ad");
        for (JsonElement e : seed.getAsJsonArray("members")) {
            JsonObject o = e.getAsJsonObject();
            Member m = member(o.get("deviceId").getAsString());
            m.name = string(o, "name", "");
            m.point = o.has("point") ? o.get("point").getAsInt() : newMemberPoint;
            m.fcmToken = string(o, "fcmToken", "");
            m.stateMessage = string(o, "stateMessage", "");
            m.isAdmin = o.has("isAdmin") && o.get("isAdmin").getAsBoolean();
            m.isNoBuy = o.has("isNoBuy") && o.get("isNoBuy").getAsBoolean();
        }
        for (String name : List.of("news", "stock", "word", "etc")) {
            Kind k = new Kind(name, new TreeMap<>(), new TreeMap<>());
            kinds.put(name, k);
            var list = seed.getAsJsonObject("quizzes").getAsJsonArray(name);
            for (int i = 0; i < list.size(); i++) {
                Quiz q = new Quiz();
                q.data = list.get(i).getAsJsonObject().deepCopy();
                q.seq = q.data.has("seq") ? q.data.remove("seq").getAsInt() : i + 1;
                JsonPrimitive a = q.data.getAsJsonPrimitive("answer");
                boolean ok = k.intAnswer() ? a.isNumber() && Math.abs(a.getAsInt()) <= 3
                        : a.isString() && (!name.equals("stock") || a.getAsString().matches(";.+;"));
                if (!ok) throw new IllegalArgumentException("bad answer in " + name + " quiz " + q.seq);
                k.quizzes.put(q.seq, q);
            }
            var sets = seed.getAsJsonObject("totals").getAsJsonArray(name);
            for (int i = 0; i < sets.size(); i++) {
                JsonObject o = sets.get(i).getAsJsonObject();
                Total t = new Total();
                t.seq = o.has("seq") ? o.get("seq").getAsInt() : i + 1;
                t.ymd = o.get("ymd").getAsString();
                t.quizSeqList = o.get("quizSeqList").getAsString();
                List<Integer> seqs = seqList(t.quizSeqList);
                for (int s : seqs) k.quiz(s); // every listed quiz must exist
                t.quizCnt = seqs.size();
                t.quizJoinPoint = o.get("quizJoinPoint").getAsInt();
                t.quizPassPoint = o.get("quizPassPoint").getAsInt();
                t.maxTime = o.get("maxTime").getAsInt();
                t.failTime = o.get("failTime").getAsInt();
                t.regDate = string(o, "regDate", t.ymd + " 00:00:00");
                k.totals.put(t.seq, t);
            }
        }
    }

    static String string(JsonObject o, String key, String def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : def;
    }

    static List<Integer> seqList(String list) {
        List<Integer> seqs = new ArrayList<>();
        for (String s : list.split(",")) {
            if (s.isBlank()) continue;
            try { seqs.add(Integer.parseInt(s.trim())); }
            catch (NumberFormatException e) { throw new Fail(400, "bad quizSeqList " + list); }
        }
        return seqs;
    }

    static String now() { return LocalDateTime.now().format(DATE_TIME); }

    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) o.add((String) keyValues[i], GSON.toJsonTree(keyValues[i + 1]));
        return o;
    }

    static <T> List<T> page(List<T> all, int page) {
        int from = page * PAGE_SIZE;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    /** The member of a device id, created on first sight (also by write calls). */
    Member member(String deviceId) {
        if (deviceId == null || deviceId.isBlank()) throw new Fail(400, "missing field deviceId");
        return members.computeIfAbsent(deviceId, id -> {
            Member m = new Member();
            m.seq = ++memberSeq;
            m.deviceId = id;
            m.point = newMemberPoint;
            m.regDate = now();
            return m;
        });
    }

    JsonObject ok(Member m) { return obj("result", "ok", "point", m.point); }

    // ---------------------------------------------------------------- members, points, ad, counts
    Object selectMember(Req r) {
        Member m = member(r.str("deviceId"));
        String ymd = r.opt("ymd", "");
        if (!ymd.matches("\\d{4}-\\d{2}-\\d{2}")) ymd = LocalDateTime.now().format(YMD);
        visits.computeIfAbsent(ymd, d -> new HashSet<>()).add(m.deviceId);
        return obj("seq", m.seq, "name", m.name, "point", m.point, "fcmToken", m.fcmToken,
                "stateMessage", m.stateMessage, "isAdmin", m.isAdmin, "isNoBuy", m.isNoBuy, "versionCode", versionCode);
    }

    Object updateName(Req r) {
        Member m = member(r.str("deviceId"));
        m.name = r.opt("name", "");
        return ok(m);
    }

    Object updateFcmToken(Req r) {
        Member m = member(r.str("deviceId"));
        m.fcmToken = r.opt("fcmToken", "");
        return ok(m);
    }

    Object insertPoint(Req r) {
        Member m = member(r.str("deviceId"));
        int point = r.num("point");
        String orderId = r.opt("orderId", "");
        if (!orderId.isBlank()) { // a purchase
            if (m.isNoBuy) throw new Fail(403, "member may not buy");
            if (!orderIds.add(orderId)) return obj("result", "duplicate", "point", m.point);
        }
        m.point += point;
        m.pointHistory.add(0, obj("point", point, "memo", r.opt("memo", ""), "regDate", now()));
        return ok(m);
    }

    Object listPoint(Req r) { return page(member(r.str("deviceId")).pointHistory, r.page()); }

    Object selectAd(Req r) {
        JsonObject o = ad.deepCopy();
        String image = string(o, "imageUrl", "");
        if (image.startsWith("/")) o.addProperty("imageUrl", "https://" + r.host() + image);
        return o;
    }

    Object memberCount(Req r) { return new Text(String.valueOf(members.size())); }

    Object memberCountList(Req r) {
        List<JsonObject> rows = visits.descendingMap().entrySet().stream()
                .map(e -> obj("ymd", e.getKey(), "cnt", String.valueOf(e.getValue().size()))).collect(Collectors.toList());
        return page(rows, r.page());
    }

    Object ranking(Req r) {
        List<JsonObject> rows = members.values().stream().filter(m -> m.answerOkCnt > 0)
                .sorted(Comparator.comparingInt((Member m) -> -m.answerOkCnt).thenComparingInt(m -> m.seq))
                .map(m -> obj("seq", m.seq, "deviceId", m.deviceId, "name", m.name, "answerOkCnt", m.answerOkCnt,
                        "answerCnt", m.answerCnt, "regDate", m.regDate))
                .collect(Collectors.toList());
        return page(rows, r.page());
    }

    // ---------------------------------------------------------------- quizzes (all four kinds)
    JsonObject quizRow(Quiz q) {
        JsonObject o = q.data.deepCopy();
        o.addProperty("seq", q.seq);
        o.addProperty("deviceId", "");
        o.addProperty("viewCnt", q.viewCnt);
        o.addProperty("answerCnt", q.answerCnt);
        o.addProperty("answerOkCnt", q.answerOkCnt);
        return o;
    }

    Object quizList(Kind k, Req r) {
        String dev = r.str("deviceId");
        boolean notAnswered = r.bool("isNotAnswer");
        List<JsonObject> rows = new ArrayList<>();
        for (Quiz q : k.quizzes().descendingMap().values()) {
            boolean mine = q.okDevices.contains(dev);
            if (notAnswered && mine) continue;
            JsonObject o = quizRow(q);
            o.addProperty("isMyAnswer", mine);
            rows.add(o);
        }
        return page(rows, r.page());
    }

    Object insertView(Kind k, Req r) {
        Member m = member(r.str("deviceId"));
        k.quiz(r.num("seq")).viewCnt++;
        return ok(m);
    }

    Object insertAnswer(Kind k, Req r) {
        Quiz q = k.quiz(r.num("seq"));
        Member m = member(r.str("deviceId"));
        boolean correct = r.num("isAnswer") == 1;
        JsonElement answer = k.intAnswer() ? new JsonPrimitive(r.num("answer")) : new JsonPrimitive(r.opt("answer", ""));
        LocalDateTime at = LocalDateTime.now();
        q.answers.add(0, obj("seq", ++answerSeq, "quizSeq", q.seq, "deviceId", m.deviceId, "name", r.opt("name", m.name),
                "answer", answer, "isAnswer", correct, "regDate", at.format(DATE_TIME), "displayDate", at.format(DISPLAY)));
        q.answerCnt++;
        m.answerCnt++;
        if (correct) {
            q.answerOkCnt++;
            q.okDevices.add(m.deviceId);
            m.answerOkCnt++;
        }
        m.point += correct ? 1 : -1;
        return ok(m);
    }

    Object insertAnswerView(Kind k, Req r) {
        Quiz q = k.quiz(r.num("seq"));
        Member m = member(r.str("deviceId"));
        q.answerViewCnt++;
        m.point -= 5;
        return ok(m);
    }

    Object answerList(Kind k, Req r) { return page(k.quiz(r.num("seq")).answers, r.page()); }

    // ---------------------------------------------------------------- daily sets (all four kinds)
    Object totalList(Kind k, Req r) {
        String dev = r.str("deviceId");
        List<JsonObject> rows = new ArrayList<>();
        for (Total t : k.totals().descendingMap().values()) {
            JsonObject best = t.best;
            rows.add(obj("seq", t.seq, "ymd", t.ymd, "quizSeqList", t.quizSeqList, "quizCnt", t.quizCnt,
                    "quizJoinPoint", t.quizJoinPoint, "quizPassPoint", t.quizPassPoint, "maxTime", t.maxTime,
                    "failTime", t.failTime, "regDate", t.regDate, "joinCnt", t.joinCnt, "passCnt", t.passCnt,
                    "myJoinCnt", t.joins.getOrDefault(dev, 0), "isMyPass", t.passers.contains(dev),
                    "rankName", best == null ? "" : best.get("name").getAsString(),
                    "rankTime", best == null ? 0 : best.get("userTime").getAsInt(),
                    "rankDeviceId", best == null ? "" : best.get("deviceId").getAsString()));
        }
        return page(rows, r.page());
    }

    Object totalTestList(Kind k, Req r) {
        r.str("deviceId");
        List<JsonObject> rows = new ArrayList<>();
        for (int seq : seqList(r.str("quizSeqList"))) {
            Quiz q = k.quizzes().get(seq);
            if (q != null) rows.add(quizRow(q));
        }
        return rows;
    }

    Object totalJoin(Kind k, Req r) {
        Member m = member(r.str("deviceId"));
        Total t = k.total(r.num("seq"));
        m.point -= t.quizJoinPoint;
        t.joins.merge(m.deviceId, 1, Integer::sum);
        t.joinCnt++;
        return ok(m);
    }

    Object totalResult(Kind k, Req r) {
        Total t = k.total(r.num("seq"));
        Member m = member(r.str("deviceId"));
        int userCnt = r.num("userCnt"), userTime = r.num("userTime");
        boolean pass = t.quizCnt > 0 && userCnt >= t.quizCnt;
        if (pass && t.passers.add(m.deviceId)) {
            t.passCnt++;
            m.point += t.quizPassPoint;
        }
        JsonObject row = obj("seq", ++resultSeq, "totalSeq", t.seq, "name", r.opt("name", m.name), "deviceId", m.deviceId,
                "quizCnt", t.quizCnt, "userCnt", userCnt, "userTime", userTime,
                "maxTime", t.maxTime + 10 * t.joins.getOrDefault(m.deviceId, 0),
                "getPoint", pass ? t.quizPassPoint : 0, "isPass", pass, "regDate", now());
        JsonObject old = t.results.get(m.deviceId);
        if (old == null || RESULT_ORDER.compare(row, old) < 0) t.results.put(m.deviceId, row);
        if (pass && (t.best == null || userTime < t.best.get("userTime").getAsInt())) t.best = row;
        return obj("result", pass ? "pass" : "fail", "point", m.point);
    }

    /** Passers first, each group by ascending time, then by arrival. */
    static final Comparator<JsonObject> RESULT_ORDER = Comparator
            .comparing((JsonObject o) -> !o.get("isPass").getAsBoolean())
            .thenComparingInt(o -> o.get("userTime").getAsInt())
            .thenComparingInt(o -> o.get("seq").getAsInt());

    Object totalRanking(Kind k, Req r) {
        Total t = k.total(r.num("totalSeq"));
        List<JsonObject> rows = new ArrayList<>(t.results.values());
        rows.sort(RESULT_ORDER);
        return page(rows, r.page());
    }

    // ---------------------------------------------------------------- routing and transport
    Map<String, Function<Req, Object>> routes() {
        Map<String, Function<Req, Object>> routes = new HashMap<>();
        routes.put("/quiz/member/select", this::selectMember);
        routes.put("/quiz/member/name/update", this::updateName);
        routes.put("/quiz/member/point/insert", this::insertPoint);
        routes.put("/quiz/member/point/list", this::listPoint);
        routes.put("/quiz/member/fcm/token/update", this::updateFcmToken);
        routes.put("/ad/app/select", this::selectAd);
        routes.put("/quiz/member/cnt/select", this::memberCount);
        routes.put("/quiz/member/cnt/list", this::memberCountList);
        routes.put("/quiz/ranking/list", this::ranking);
        for (Kind k : kinds.values()) {
            String p = "/quiz/" + k.name();
            routes.put(p + "/list", r -> quizList(k, r));
            routes.put(p + "/view/insert", r -> insertView(k, r));
            routes.put(p + "/answer/insert", r -> insertAnswer(k, r));
            routes.put(p + "/answer/view/insert", r -> insertAnswerView(k, r));
            routes.put(p + "/answer/list", r -> answerList(k, r));
            routes.put(p + "/total/list", r -> totalList(k, r));
            routes.put(p + "/total/ranking/list", r -> totalRanking(k, r));
            routes.put(p + "/total/result/insert", r -> totalResult(k, r));
            routes.put(p + "/total/test/join/insert", r -> totalJoin(k, r));
            routes.put(p + "/total/test/list", r -> totalTestList(k, r));
        }
        return routes;
    }

    static Map<String, String> parseForm(String body, Map<String, String> into) {
        if (body == null || body.isEmpty()) return into;
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return into;
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws java.io.IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    static byte[] json(Object o) { return GSON.toJson(o).getBytes(StandardCharsets.UTF_8); }

    static final String JSON = "application/json; charset=utf-8";

    void handle(HttpExchange ex, Map<String, Function<Req, Object>> routes, byte[] adImage, int port) throws java.io.IOException {
        int status = 500;
        String path = ex.getRequestURI().getPath();
        try {
            byte[] body;
            try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
            String method = ex.getRequestMethod();
            if (path.equals("/ad/image.png") && (method.equals("GET") || method.equals("HEAD"))) {
                send(ex, status = 200, "image/png", method.equals("HEAD") ? new byte[0] : adImage);
                return;
            }
            Function<Req, Object> route = routes.get(path);
            if (route == null) { send(ex, status = 404, JSON, json(obj("error", "not found"))); return; }
            if (!method.equals("POST")) { send(ex, status = 405, JSON, json(obj("error", "POST only"))); return; }
            Map<String, String> form = parseForm(ex.getRequestURI().getRawQuery(), new HashMap<>());
            parseForm(new String(body, StandardCharsets.UTF_8), form);
            String host = ex.getRequestHeaders().getFirst("Host");
            Req req = new Req(form, host == null || host.isBlank() ? "127.0.0.1:" + port : host);
            Object result;
            try {
                synchronized (this) { result = route.apply(req); }
            } catch (Fail f) {
                send(ex, status = f.status, JSON, json(obj("error", f.getMessage())));
                return;
            }
            if (result instanceof Text t) send(ex, status = 200, "text/plain; charset=utf-8", t.body().getBytes(StandardCharsets.UTF_8));
            else send(ex, status = 200, JSON, json(result));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, status = 500, JSON, json(obj("error", String.valueOf(e))));
        } finally {
            ex.close();
            if (LOG) System.err.println(ex.getRequestMethod() + " " + path + " -> " + status);
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: java -cp gson.jar QuizServer.java <port> [seed.json] [keystore.p12]");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        Path here = Paths.get(QuizServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent();
        if (!Files.isRegularFile(here.resolve("QuizServer.java"))) here = Paths.get("stubs", "server");
        Path seedPath = args.length > 1 ? Paths.get(args[1]) : here.resolve("seed.json");
        Path storePath = args.length > 2 ? Paths.get(args[2]) : here.resolve("quiz_server.p12");

        JsonObject seed;
        try (Reader in = new InputStreamReader(Files.newInputStream(seedPath), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        }
        QuizServer state = new QuizServer(seed);
        Map<String, Function<Req, Object>> routes = state.routes();
        byte[] adImage = Files.readAllBytes(here.resolve("ad.png"));

        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(storePath)) { store.load(in, STORE_PASSWORD.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, STORE_PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(Executors.newFixedThreadPool(4));
        int bound = server.getAddress().getPort();
        server.createContext("/", ex -> state.handle(ex, routes, adImage, bound));
        server.start();
        System.out.println("QuizServer ready on port " + bound);
        System.out.flush();
    }
}
