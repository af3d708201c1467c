package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stands in for the app's SOAP web service (main, merchant and GoShop paths alike). State lives in memory,
 * seeded from replacement-server.json, whose "methods" table says how each method reads or changes its table:
 * k = kind (list, all, one, detail, create, update, delete, upload, or the user kinds salt, login, logout,
 * user, pwd, lost), t = table, a = 1 token needed / 2 token needed and rows limited to the user's UserId /
 * 3 the same for owners only, id = "ReqKey[=RowKey]", f = filters "ReqKey[=RowKey|~RowKey|~*][!anyValue]",
 * s = fields to set, to = ["Key/Key?/...", {"v/v/true": {field: value}}]: an update sets the fields listed under
 * the key made of the request's (else the row's) values ("Key?": whether the request gives Key) and refuses
 * (ResultType 2) a key not listed, d = defaults of new rows ("$Key" takes a request field, a user field, $ID or
 * $NOW; "$Key.Sub" a field of a request object; "$Key?x:y" gives x when the request has Key, else y;
 * "@Table.Col.Key..." takes Col of the user's latest
 * Table row whose Keys match the request's), multi = array field giving one new row per element, w = wrap the
 * result under a key, arr = wrap it into an array, str = answer this field as a string, bare = answer without the
 * envelope, or = the method answering when no row matches the id, j = [group, list, table, groupKey, rowKey, nameTable]: a detail answer lists the table's rows of this
 * row (rowKey) under group entries (groupKey, named from nameTable), items = {col: array field of the row, key: its
 * elements' id, from: request field "v<sep>v|v<sep>v" read as elements with keys, sep, d: element defaults, up:
 * keys the row takes from its first element, count: field given their number when the request leaves it empty}: a
 * create builds col from it, an update sets s (or the values read) on the elements key names. A default "X$ID" gives
 * X and the new id; "#Table.List.ReqKey=Key.Field" takes Field of the Table row's List element whose Key is the
 * request's ReqKey ("^Field": Field of that row); "@Table.?..." is whether the user has such a row. A one/detail
 * answer takes s too. empty = answer an empty list as success, q = [field, ReqKey...]: the answer's URL field carries
 * these request fields as its query ("$QUERY" in a served page is the page's query), go = where a GET /form/Method
 * (a stand-in web form's completion, its query read as the request) goes on, slot = {date: request field of the day,
 * b: bookings table, bs/be: their start/end, n: their count field (else 1 each), on: fields a booking shares with the
 * slot row, off: its DataStatus values that hold nothing, free/used/total: answer fields}: each answered row is a slot
 * of that day (its StartTime/EndTime clock times, else the request's period) with what remains of its Total after the
 * bookings in it.
 */
public class ReplacementServer {
    private static final Set<String> SKIP = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);

    static {
        SKIP.addAll(Arrays.asList("MasterSecret", "AppEstateId", "AppMerchantId", "DeviceInfo", "ClientType",
                "Language", "Version", "UserId", "UserToken", "page", "CurrentServerTime", "currentFileBytes", "JsonData",
                "FilesData", "mArg", "DoType", "Location", "RegistrationID", "HashedValue"));
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final String started = now();
    private JsonObject methods;
    private int seq = 1000;

    private ReplacementServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        String text = new String(read(ReplacementServer.class.getResourceAsStream("/replacement-server.json")),
                StandardCharsets.UTF_8).replace("$BASE", getBaseUrl());
        JsonObject data = JsonParser.parseString(text).getAsJsonObject();
        methods = data.getAsJsonObject("methods");
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("tables").entrySet()) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement r : e.getValue().getAsJsonArray()) rows.add(r.getAsJsonObject());
            tables.put(e.getKey(), rows);
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("files").entrySet())
            files.put(e.getKey(), Base64.getMimeDecoder().decode(e.getValue().getAsString()));
        http.start();
    }

    public static ReplacementServer start(int port) throws IOException {
        return new ReplacementServer(port);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Replacement server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8099).getBaseUrl());
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** The rows of a table, live: a test may change the server's state through them. */
    public List<JsonObject> table(String name) {
        return tables.get(name);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (!"POST".equals(ex.getRequestMethod())) {
                String q = ex.getRequestURI().getRawQuery();
                if (path.startsWith("/form/")) { // a stand-in web form's completion (see go)
                    Map<String, String> p = new LinkedHashMap<>();
                    for (String kv : q == null ? new String[0] : q.split("&")) {
                        String[] v = kv.split("=", 2);
                        p.put(URLDecoder.decode(v[0], "UTF-8"), v.length > 1 ? URLDecoder.decode(v[1], "UTF-8") : "");
                    }
                    call(path.substring(6), p);
                    ex.getResponseHeaders().set("Location", str(methods.getAsJsonObject(path.substring(6)), "go"));
                    send(ex, 302, "text/html", new byte[0]);
                    return;
                }
                byte[] b = path.startsWith("/files/") ? files.get(path.substring(7)) : null;
                if (b != null && q != null && path.endsWith(".html"))
                    b = new String(b, StandardCharsets.UTF_8).replace("$QUERY", q).getBytes(StandardCharsets.UTF_8);
                send(ex, b == null ? 404 : 200, type(path), b == null ? new byte[0] : b);
                return;
            }
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Element body = null;
            for (Node n = f.newDocumentBuilder().parse(ex.getRequestBody()).getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling())
                if (n instanceof Element && "Body".equals(n.getLocalName())) body = (Element) n;
            Node call = body.getFirstChild();
            while (!(call instanceof Element)) call = call.getNextSibling();
            Map<String, String> params = new LinkedHashMap<>();
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling())
                if (n instanceof Element) params.put(n.getLocalName(), n.getTextContent());
            String m = call.getLocalName();
            String result = call(m, params);
            if (result == null) throw new IllegalArgumentException("Unknown method " + m);
            send(ex, 200, "text/xml; charset=utf-8", ("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><"
                    + m + "Response xmlns=\"http://tempuri.org/\"><" + m + "Result>" + esc(result) + "</" + m + "Result></"
                    + m + "Response></s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            System.err.println("ReplacementServer " + path + ": " + e);
            send(ex, 500, "text/xml; charset=utf-8", ("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><s:Fault>"
                    + "<faultcode>s:Client</faultcode><faultstring>" + esc(String.valueOf(e)) + "</faultstring></s:Fault></s:Body></s:Envelope>")
                    .getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized String call(String method, Map<String, String> params) throws Exception {
        JsonObject spec = methods.getAsJsonObject(method);
        if (spec == null) return null;
        Map<String, JsonElement> a = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, String> p : params.entrySet()) {
            String v = p.getValue().trim();
            JsonElement j = null;
            if (v.startsWith("{")) {
                try {
                    j = JsonParser.parseString(v);
                } catch (RuntimeException ignored) {
                }
            }
            if (j != null && j.isJsonObject()) a.putAll(j.getAsJsonObject().asMap());
            else a.put(p.getKey(), new JsonPrimitive(p.getValue()));
        }
        String kind = str(spec, "k");
        int auth = spec.has("a") ? spec.get("a").getAsInt() : 0;
        JsonObject user = find(tables.get("User"), "UserId", arg(a, "UserId"));
        String token = arg(a, "UserToken");
        if (user != null && (token == null || !token.equals(str(user, "UserToken")))) user = null;
        if (auth > 0 && user == null) return envelope(spec, 1006, null);
        List<JsonObject> table = tables.get(str(spec, "t"));
        String[] id = spec.has("id") ? str(spec, "id").split("=") : new String[0];
        String idCol = id.length > 1 ? id[1] : id.length > 0 ? id[0] : null;
        String idVal = id.length > 0 ? arg(a, id[0]) : null;
        JsonObject named = Arrays.asList("salt", "login", "lost").contains(kind) ? find(tables.get("User"), "UserName", arg(a, "UserName")) : null;
        JsonElement data;
        switch (kind) {
            case "salt":
                if (named == null) return envelope(spec, 2002, null);
                data = new JsonObject();
                data.getAsJsonObject().add("UserName", named.get("UserName"));
                data.getAsJsonObject().add("Salt", named.get("Salt"));
                break;
            case "login":
                if (named == null || !md5(str(named, "_Password") + str(named, "Salt")).equalsIgnoreCase(arg(a, "HashedValue"))) {
                    data = result(0, "Wrong user name or password");
                } else {
                    named.addProperty("UserToken", UUID.randomUUID().toString().replace("-", ""));
                    data = view(named, now());
                }
                break;
            case "lost":
                data = named == null ? result(0, "No such user") : result(1, "A new password was sent to " + str(named, "Email"));
                break;
            case "logout":
                user.remove("UserToken");
                data = result(1, "Logged out");
                break;
            case "user":
                data = view(user, now());
                break;
            case "pwd":
                if (!str(user, "_Password").equals(arg(a, "OldPassword"))) {
                    data = result(0, "The old password is wrong");
                } else {
                    user.addProperty("_Password", arg(a, "NewPassword"));
                    data = result(1, "Password changed");
                }
                break;
            case "upload":
                String name = arg(a, "CurrentFileName");
                String key = ++seq + "_" + (name == null ? "file" : name.replaceAll("[^\\w.-]", "_"));
                String b64 = arg(a, "currentFileBytes");
                files.put(key, b64 == null ? new byte[0] : Base64.getMimeDecoder().decode(b64));
                a.put("FileUrl", new JsonPrimitive(getBaseUrl() + "/files/" + key));
                data = result(1, "Uploaded");
                data.getAsJsonObject().add("FileUrl", a.get("FileUrl"));
                if (spec.has("s")) set(user, spec.getAsJsonObject("s"), a, user, null);
                break;
            case "create":
                JsonArray items = new JsonArray();
                if (spec.has("multi")) items = JsonParser.parseString(arg(a, str(spec, "multi"))).getAsJsonArray();
                else items.add(new JsonObject());
                JsonObject row = null;
                for (JsonElement item : items) {
                    row = new JsonObject();
                    for (Map.Entry<String, JsonElement> e : a.entrySet())
                        if (!SKIP.contains(e.getKey())) row.add(e.getKey(), e.getValue());
                    for (Map.Entry<String, JsonElement> e : item.getAsJsonObject().entrySet()) row.add(e.getKey(), e.getValue());
                    String newId = String.valueOf(++seq);
                    row.addProperty(idCol, newId);
                    row.addProperty("AddTime", now());
                    row.addProperty("_c", now());
                    if (user != null) row.add("UserId", user.get("UserId"));
                    if (spec.has("d")) set(row, spec.getAsJsonObject("d"), a, user, newId);
                    if (spec.has("items")) {
                        JsonObject it = spec.getAsJsonObject("items");
                        JsonArray made = items(it, a, user, newId);
                        row.add(str(it, "col"), made);
                        if (it.has("up") && made.size() > 0)
                            for (JsonElement k : it.getAsJsonArray("up")) row.add(k.getAsString(), made.get(0).getAsJsonObject().get(k.getAsString()));
                        if (it.has("count") && str(row, str(it, "count")) == null) row.addProperty(str(it, "count"), String.valueOf(made.size()));
                    }
                    table.add(0, row);
                }
                data = view(row, null);
                break;
            default:
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject r : table)
                    if (visible(r, spec, a, auth == 2 || auth == 3 && !"false".equals(str(user, "IsOwner")) ? user : null)
                            && (idCol == null || idVal != null && Arrays.asList(idVal.split(",")).contains(str(r, idCol))))
                        rows.add(r);
                if ("list".equals(kind) || "all".equals(kind)) {
                    String cst = arg(a, "CurrentServerTime");
                    String snap = "all".equals(kind) || cst == null || cst.length() < 19 || cst.compareTo(started) < 0 ? now() : cst.substring(0, 19);
                    int size = "all".equals(kind) || arg(a, "page") == null ? Integer.MAX_VALUE : 10;
                    int skip = "all".equals(kind) || arg(a, "page") == null ? 0 : (Integer.parseInt(arg(a, "page")) - 1) * size;
                    JsonArray out = new JsonArray();
                    for (JsonObject r : rows)
                        if (!r.has("_c") || str(r, "_c").compareTo(snap) <= 0)
                            if (skip-- <= 0 && out.size() < size) out.add(slot(view(r, snap), spec, a));
                    if (out.size() == 0 && !spec.has("empty")) return envelope(spec, 2003, null);
                    data = out;
                } else if (rows.isEmpty()) {
                    return spec.has("or") ? call(str(spec, "or"), params) : envelope(spec, 2002, null);
                } else if ("delete".equals(kind)) {
                    table.removeAll(rows);
                    data = result(1, "Deleted");
                } else if ("update".equals(kind)) {
                    row = rows.get(0);
                    if (spec.has("to")) {
                        JsonArray to = spec.getAsJsonArray("to");
                        List<String> k = new ArrayList<>();
                        for (String p : to.get(0).getAsString().split("/")) {
                            String n = p.replace("?", ""), v = a.containsKey(n) ? arg(a, n) : str(row, n);
                            k.add(p.endsWith("?") ? String.valueOf(v != null && !v.isEmpty()) : v);
                        }
                        JsonObject w = to.get(1).getAsJsonObject().getAsJsonObject(String.join("/", k));
                        if (w == null) return envelope(spec, 1001, result(2, "Not allowed in the current state"));
                        for (Map.Entry<String, JsonElement> e : w.entrySet()) row.add(e.getKey(), e.getValue());
                    }
                    if (spec.has("items")) {
                        JsonObject it = spec.getAsJsonObject("items");
                        String k = str(it, "key");
                        int n = 0;
                        JsonArray given = new JsonArray();
                        if (it.has("from")) given = items(it, a, user, null);
                        else given.add(new JsonObject());
                        for (JsonElement g : given)
                            for (JsonObject r : rows)
                                for (JsonElement e : r.getAsJsonArray(str(it, "col"))) {
                                    String have = str(e.getAsJsonObject(), k);
                                    if (have != null && have.equals(g.getAsJsonObject().has(k) ? str(g.getAsJsonObject(), k) : arg(a, k))) {
                                        n++;
                                        e.getAsJsonObject().asMap().putAll(g.getAsJsonObject().asMap());
                                        if (spec.has("s")) set(e.getAsJsonObject(), spec.getAsJsonObject("s"), a, user, null);
                                    }
                                }
                        if (n == 0) return envelope(spec, 2002, null);
                    } else if (spec.has("s")) set(row, spec.getAsJsonObject("s"), a, user, null);
                    else for (Map.Entry<String, JsonElement> e : a.entrySet())
                        if (!SKIP.contains(e.getKey()) && !e.getKey().equalsIgnoreCase(id.length > 0 ? id[0] : "")) row.add(e.getKey(), e.getValue());
                    data = view(row, null);
                } else {
                    data = slot(view(rows.get(0), now()), spec, a);
                    if (spec.has("j")) join(data.getAsJsonObject(), spec.getAsJsonArray("j"));
                    if (spec.has("s")) set(data.getAsJsonObject(), spec.getAsJsonObject("s"), a, user, null);
                }
        }
        if (data.isJsonObject() && !data.getAsJsonObject().has("ResultType")) {
            data.getAsJsonObject().addProperty("ResultType", 1);
            data.getAsJsonObject().addProperty("ResultMessage", "Success");
        }
        if (spec.has("str")) data = data.getAsJsonObject().get(str(spec, "str"));
        if (spec.has("w")) {
            JsonObject w = new JsonObject();
            w.add(str(spec, "w"), data);
            data = w;
        }
        if (spec.has("arr")) {
            JsonArray arr = new JsonArray();
            arr.add(data);
            data = arr;
        }
        return envelope(spec, 1001, data);
    }

    private static boolean visible(JsonObject r, JsonObject spec, Map<String, JsonElement> a, JsonObject owner) {
        if (owner != null && r.has("UserId") && !str(owner, "UserId").equals(str(r, "UserId"))) return false;
        if (!spec.has("f")) return true;
        for (JsonElement fe : spec.getAsJsonArray("f")) {
            String[] f = fe.getAsString().split("!");
            String[] p = f[0].split("[=~]");
            String v = arg(a, p[0]);
            String col = p.length > 1 ? p[1] : p[0];
            if (v == null || v.isEmpty() || "N/A".equals(v) || f.length > 1 && f[1].equals(v)) continue;
            String have = "*".equals(col) ? r.toString() : str(r, col);
            if (have != null && (f[0].contains("~") ? !have.toLowerCase().contains(v.toLowerCase()) : !have.equals(v))) return false;
        }
        return true;
    }

    private void set(JsonObject row, JsonObject values, Map<String, JsonElement> a, JsonObject user, String newId) {
        for (Map.Entry<String, JsonElement> e : values.entrySet()) {
            JsonElement v = e.getValue();
            String ref = v.isJsonPrimitive() && v.getAsString().startsWith("$") ? v.getAsString().substring(1) : null;
            String[] cond = ref != null && ref.contains("?") ? ref.split("[?:]") : null;
            if (cond != null) {
                JsonElement c = a.get(cond[0]);
                String pick = c != null && !c.isJsonNull() ? cond[1] : cond[2];
                v = pick.matches("\\d+") ? new JsonPrimitive(Integer.parseInt(pick)) : new JsonPrimitive(pick);
            } else if (v.isJsonPrimitive() && v.getAsString().endsWith("$ID")) v = new JsonPrimitive(v.getAsString().replace("$ID", newId));
            else if ("NOW".equals(ref)) v = new JsonPrimitive(now());
            else if (v.isJsonPrimitive() && v.getAsString().startsWith("@")) v = latest(v.getAsString().substring(1).split("\\."), a, user);
            else if (v.isJsonPrimitive() && v.getAsString().startsWith("#")) v = nested(v.getAsString().substring(1).split("\\."), a);
            else if (ref != null && ref.contains(".")) {
                JsonElement o = a.get(ref.substring(0, ref.indexOf('.')));
                v = o instanceof JsonObject ? ((JsonObject) o).get(ref.substring(ref.indexOf('.') + 1)) : null;
            } else if (ref != null) v = a.containsKey(ref) ? a.get(ref) : user != null && user.has(ref) ? user.get(ref) : null;
            if (v != null) row.add(e.getKey(), v);
        }
    }

    private void join(JsonObject row, JsonArray j) {
        String group = j.get(0).getAsString(), list = j.get(1).getAsString(), by = j.get(3).getAsString(), of = j.get(4).getAsString();
        JsonArray groups = new JsonArray();
        for (JsonObject m : tables.get(j.get(2).getAsString())) {
            if (!str(row, of).equals(str(m, of)) || str(m, by) == null) continue;
            JsonObject g = null;
            for (JsonElement e : groups) if (str(m, by).equals(str(e.getAsJsonObject(), by))) g = e.getAsJsonObject();
            if (g == null) {
                JsonObject named = find(tables.get(j.get(5).getAsString()), by, str(m, by));
                groups.add(g = named == null ? new JsonObject() : view(named, null));
                g.addProperty(by, str(m, by));
                g.add(list, new JsonArray());
            }
            g.getAsJsonArray(list).add(view(m, null));
        }
        row.add(group, groups);
    }

    private JsonElement latest(String[] p, Map<String, JsonElement> a, JsonObject user) {
        JsonObject filters = new JsonObject();
        JsonArray f = new JsonArray();
        for (int i = 2; i < p.length; i++) f.add(p[i]);
        filters.add("f", f);
        JsonObject best = null;
        for (JsonObject r : tables.get(p[0]))
            if (visible(r, filters, a, user) && (best == null || str(r, "AddTime").compareTo(str(best, "AddTime")) > 0)) best = r;
        return "?".equals(p[1]) ? new JsonPrimitive(best != null) : best == null ? null : best.get(p[1]);
    }

    private JsonElement nested(String[] p, Map<String, JsonElement> a) {
        String[] k = p[2].split("=");
        for (JsonObject r : tables.get(p[0]))
            for (JsonElement e : r.getAsJsonArray(p[1]))
                if (String.valueOf(arg(a, k[0])).equals(str(e.getAsJsonObject(), k[1])))
                    return p[3].startsWith("^") ? r.get(p[3].substring(1)) : e.getAsJsonObject().get(p[3]);
        return null;
    }

    /** The answer row as the spec's q and slot say (see the top). */
    private JsonObject slot(JsonObject row, JsonObject spec, Map<String, JsonElement> a) throws Exception {
        if (spec.has("q")) {
            JsonArray q = spec.getAsJsonArray("q");
            StringBuilder url = new StringBuilder(str(row, q.get(0).getAsString()));
            for (int i = 1; i < q.size(); i++)
                url.append(i == 1 ? "?" : "&").append(q.get(i).getAsString()).append("=").append(URLEncoder.encode(String.valueOf(arg(a, q.get(i).getAsString())), "UTF-8"));
            row.addProperty(q.get(0).getAsString(), url.toString());
        }
        if (!spec.has("slot")) return row;
        JsonObject s = spec.getAsJsonObject("slot");
        String day = time(arg(a, str(s, "date"))).substring(0, 10);
        String from = row.has("StartTime") ? day + "T" + str(row, "StartTime") : time(arg(a, "StartTime"));
        String to = row.has("EndTime") ? day + "T" + str(row, "EndTime") : time(arg(a, "EndTime"));
        int used = 0;
        for (JsonObject b : tables.get(str(s, "b"))) {
            boolean same = !s.getAsJsonArray("off").contains(b.get("DataStatus"));
            for (JsonElement k : s.getAsJsonArray("on")) same &= str(row, k.getAsString()).equals(str(b, k.getAsString()));
            if (same && time(str(b, str(s, "bs"))).compareTo(to) < 0 && time(str(b, str(s, "be"))).compareTo(from) > 0)
                used += s.has("n") ? Integer.parseInt(str(b, str(s, "n"))) : 1;
        }
        int total = row.get("Total").getAsInt();
        if (row.has("StartTime")) {
            row.addProperty("StartTime", from + ":00");
            row.addProperty("EndTime", to + ":00");
        }
        row.addProperty(str(s, "free"), total - used);
        if (s.has("used")) row.addProperty(str(s, "used"), used);
        if (s.has("total")) row.addProperty(str(s, "total"), total);
        return row;
    }

    /** A time the app sends ("yyyy/MM/dd HH:mm", ISO, with or without seconds) as "yyyy-MM-ddTHH:mm". */
    private static String time(String t) {
        String s = t.replace('/', '-').replace(' ', 'T');
        return s.length() > 16 ? s.substring(0, 16) : s;
    }

    private JsonArray items(JsonObject it, Map<String, JsonElement> a, JsonObject user, String rowId) {
        JsonArray out = new JsonArray();
        JsonArray keys = it.getAsJsonArray("keys");
        String src = arg(a, str(it, "from"));
        if (src != null) for (String part : src.split("\\|")) {
            String[] v = part.split(java.util.regex.Pattern.quote(str(it, "sep")), -1);
            JsonObject e = new JsonObject();
            for (int i = 0; i < keys.size() && i < v.length; i++) e.addProperty(keys.get(i).getAsString(), v[i]);
            if (rowId != null) {
                e.addProperty(str(it, "key"), String.valueOf(++seq));
                if (it.has("d")) set(e, it.getAsJsonObject("d"), a, user, rowId);
            }
            out.add(e);
        }
        return out;
    }

    private String envelope(JsonObject spec, int code, JsonElement data) {
        if (spec.has("bare")) return data == null ? "[]" : data.toString();
        JsonObject state = new JsonObject();
        state.addProperty("StateCode", code);
        state.addProperty("StateMsg", code == 1001 ? "Success" : code == 1006 ? "Token invalid" : code == 2002 ? "Not found" : "No more data");
        JsonArray list = new JsonArray();
        list.add(state);
        JsonObject env = new JsonObject();
        env.add("StateList", list);
        env.add("ResultData", data == null ? new JsonArray() : data);
        return env.toString();
    }

    private static JsonObject result(int type, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("ResultType", type);
        r.addProperty("ResultMessage", msg);
        return r;
    }

    private static JsonObject view(JsonObject row, String stamp) {
        JsonObject v = new JsonObject();
        for (Map.Entry<String, JsonElement> e : row.entrySet())
            if (!e.getKey().startsWith("_")) v.add(e.getKey(), e.getValue().deepCopy());
        if (stamp != null) v.addProperty("CurrentServerTime", stamp);
        return v;
    }

    private static JsonObject find(List<JsonObject> rows, String col, String value) {
        for (JsonObject r : rows) if (value != null && value.equals(str(r, col))) return r;
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        for (Iterator<Map.Entry<String, JsonElement>> i = o.entrySet().iterator(); e == null && i.hasNext(); ) {
            Map.Entry<String, JsonElement> n = i.next();
            if (n.getKey().equalsIgnoreCase(key)) e = n.getValue();
        }
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String arg(Map<String, JsonElement> a, String key) {
        JsonElement e = a.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    private static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String type(String path) {
        return path.endsWith(".pdf") ? "application/pdf" : path.endsWith(".png") ? "image/png" : path.endsWith(".jpg")
                ? "image/jpeg" : path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(b.length));
            b = new byte[0];
        }
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        OutputStream out = ex.getResponseBody();
        out.write(b);
        out.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }
}
