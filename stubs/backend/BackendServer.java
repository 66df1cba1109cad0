// Stands in for the app's backend server (the host behind Contant.REQUEST_PATH), which can't be had here.
// A plain JDK HTTP server on 127.0.0.1. Replies come from stubs/backend/data.json (path -> reply, with
// {{name}} taken from the request or from what was posted before) and from the handlers in PATHS.
// A reply's lists are filtered by a search word and cut by a page number that the request carries.
// Add a path: a data.json entry, or PATHS.put("path", r -> reply) for a path that keeps state.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lannelix.liangchenbufu.base.Contant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class BackendServer {

    /** One request: its path and its parameters (query, form, multipart text parts and JSON body merged). */
    public static class Req {
        public final String path;
        public final JSONObject p = new JSONObject();
        Req(String path) { this.path = path; }
        public String s(String k) { return p.getString(k); }
        public int i(String k, int def) { try { return Integer.parseInt(s(k)); } catch (Exception e) { return def; } }
    }

    /** What was posted before: the logged-in user, added addresses, ... */
    public static final Map<String, Object> STATE = new ConcurrentHashMap<>();
    /** Paths that keep state or compute their reply; paths not here answer from data.json. */
    public static final Map<String, Function<Req, Object>> PATHS = new ConcurrentHashMap<>();
    public static final int PAGE_SIZE = 10;
    private static HttpServer server;
    private static JSONObject data;

    static {
        // login: remembered under "user", later replies read {{userid}}, {{phone}}, {{nickname}} from it
        Function<Req, Object> login = r -> {
            JSONObject u = new JSONObject();
            String phone = first(r, "phone", "mobile", "telephone", "tel");
            u.put("userid", STATE.getOrDefault("userid", "10001"));
            u.put("phone", phone == null ? "13800000000" : phone);
            u.put("nickname", first(r, "nickname") == null ? "user" + u.getString("phone").substring(7) : r.s("nickname"));
            STATE.putAll(u);
            STATE.put("user", u);
            return reply(r);
        };
        for (String k : new String[]{"v1.1/user_home/user_info/telephone_login", "v1.1/user_home/user_info/weixin_login",
                "v4/app-user/login-phone", "user/login"})
            PATHS.put(k, login);
        // a sign-in by the open id of an outside account: refused without one
        PATHS.put("user/open", r -> first(r, "open") == null ? "{\"status\":400,\"reason\":\"请先授权登录\"}" : login.apply(r));
        // an SMS code goes only to a phone number
        PATHS.put("sms/sendSmsRepassword", r -> first(r, "phone") == null
                ? "{\"status\":400,\"reason\":\"请输入手机号\",\"data\":null}" : reply(r));
        // act3: the user's twelve redeem codes, a page at a time
        PATHS.put("v20/myDuihuanma", r -> {
            JSONObject out = (JSONObject) reply(r);
            JSONArray codes = new JSONArray();
            for (int i = (r.i("page", 1) - 1) * PAGE_SIZE + 1; i <= Math.min(12, r.i("page", 1) * PAGE_SIZE); i++)
                codes.add(String.format("DH%s%02d", r.s("userid"), i));
            out.getJSONObject("data").put("codelist", codes);
            return out;
        });
        // act1: a shipping address posted is the one the address path answers ("A B C \tstreet\t" -> addresslist)
        PATHS.put("buyaddress/add13", r -> {
            if (first(r, "name") == null || first(r, "phonenum") == null)
                return "{\"status\":400,\"reason\":\"请填写完整的收货信息\"}";
            String[] a = r.s("address").split("\t", -1);
            JSONArray list = new JSONArray();
            for (String x : (a[0].trim() + (a.length > 1 && !a[1].isEmpty() ? " " + a[1] : "")).split(" +")) list.add(x);
            JSONObject d = new JSONObject(r.p);
            d.put("addresslist", list);
            STATE.put("address" + r.s("userid"), d);
            return "{\"status\":200,\"reason\":\"保存成功\"}";
        });
        PATHS.put("v38/address", r -> {
            Object d = STATE.get("address" + r.s("userid"));
            JSONObject o = new JSONObject();
            o.put("status", d == null ? 400 : 200);
            o.put("reason", d == null ? "还没有收货地址" : "");
            o.put("data", d);
            return o;
        });
        // act5: a phone registers once; feedback needs its text; the Taobao search filters by title;
        // the small shop's categories are listed, added, renamed and deleted per user
        PATHS.put("v1.1/user_home/user_info/register_user", r -> STATE.putIfAbsent("registered:" + r.s("telephone"), r.p) == null
                ? "{\"ServerNo\":200,\"ServerMsg\":\"注册成功\"}" : "{\"ServerNo\":400,\"ServerMsg\":\"该手机号已注册\"}");
        PATHS.put("feedback/add", r -> first(r, "content") == null ? "{\"status\":400,\"reason\":\"请填写问题\"}"
                : "{\"status\":200,\"reason\":\"感谢您的反馈\"}");
        PATHS.put("xiaodian/searchTaobao", r -> {
            JSONObject o = (JSONObject) reply(r);
            o.getJSONObject("data").getJSONArray("goodslist").removeIf(g -> first(r, "title") != null
                    && !((JSONObject) g).getString("title").contains(r.s("title")));
            return o;
        });
        PATHS.put("xiaodian/categoryList", r -> {
            JSONObject o = new JSONObject(), d = new JSONObject();
            d.put("category", cats(r));
            o.put("status", 200);
            o.put("data", d);
            return o;
        });
        PATHS.put("xiaodian/categoryAdd", r -> {
            JSONObject c = new JSONObject();
            c.put("catid", cats(r).size() + 100);
            c.put("catname", r.s("catname"));
            c.put("descript", r.s("descript"));
            cats(r).add(c);
            return "{\"status\":200,\"reason\":\"\",\"data\":" + c + "}";
        });
        PATHS.put("xiaodian/categoryUpdate", r -> {
            for (Object o : cats(r)) if (((JSONObject) o).getString("catid").equals(r.s("catid"))) {
                ((JSONObject) o).put("catname", r.s("catname"));
                ((JSONObject) o).put("descript", r.s("descript"));
                return "{\"status\":200,\"reason\":\"\",\"data\":" + o + "}";
            }
            return "{\"status\":400,\"reason\":\"分类不存在\"}";
        });
        PATHS.put("xiaodian/categoryDelete", r -> cats(r).removeIf(o -> ((JSONObject) o).getString("catid").equals(r.s("catid")))
                ? "{\"status\":200,\"reason\":\"\"}" : "{\"status\":400,\"reason\":\"分类不存在\"}");
    }

    static {
        // vip: sale (type 2) and restock (type 1) orders of the shop owner, filtered by type, then paged
        PATHS.put("v38/v4/app-show-auth/auth-goods-agent-list", r -> {
            JSONObject out = JSON.parseObject(JSON.toJSONString(data().get(r.path)));
            out.getJSONArray("data").removeIf(x -> !String.valueOf(((JSONObject) x).get("type")).equals(r.s("type")));
            shape(out, r, 0);
            return out;
        });
        // alliance commission: a change waits for the shop (status 4) and the info then shows the new rate
        PATHS.put("alliance/commission/change", r -> {
            STATE.put("commission" + r.s("merchantId"), r.s("newCommission"));
            return JSON.parse("{\"code\":\"00000\",\"msg\":\"ok\"}");
        });
        PATHS.put("alliance/commission/info", r -> {
            JSONObject o = (JSONObject) reply(r), d = o.getJSONObject("data");
            Object c = STATE.get("commission" + r.s("merchantId"));
            if (c != null) { d.put("status", 4); d.put("statusName", "等待商家确认"); d.put("newCommissionString", c + "%"); }
            return o;
        });
        // messages are looked up for a user: a request without userid finds nothing (HTTP 404)
        PATHS.put("discoveryMsg/index.php", r -> first(r, "userid") == null ? null : reply(r));
    }

    static {
        // part live: the live list is filtered by its type (1 live, 2 replay); a live's viewer count is
        // its listed count; the live SDK's server methods (api/?sdk_module=M&sdk_method=X) answer from
        // "api/M/X" in data.json, its feeds cut at the offset (an index) by num, its partner sign-in
        // needs the partner's id and token, a report (of a feed or a user) is kept with its reason
        PATHS.put("v21/livelist", r -> {
            JSONObject o = JSON.parseObject(JSON.toJSONString(data().get(r.path)));
            o.getJSONObject("data").getJSONArray("livelist").removeIf(x -> !((JSONObject) x).getString("type").equals(r.s("type")));
            shape(o, r, 0);
            return o;
        });
        PATHS.put("v21/livenum", r -> {
            for (Object x : data().getJSONObject("v21/livelist").getJSONObject("data").getJSONArray("livelist"))
                if (((JSONObject) x).getString("liveid").equals(r.s("liveid")))
                    return "{\"status\":\"200\",\"reason\":\"\",\"data\":{\"views\":\"" + ((JSONObject) x).getString("views") + "\"}}";
            return "{\"status\":\"400\",\"reason\":\"直播不存在\"}";
        });
        PATHS.put("api/", r -> {
            String m = r.s("sdk_method");
            if ("partner.login".equals(m)) return first(r, "partner_uid") == null || first(r, "partner_token") == null
                    ? "{\"errno\":1501,\"errmsg\":\"login failed\"}"
                    : "{\"errno\":0,\"errmsg\":\"\",\"data\":{\"uid\":\"hj" + r.s("partner_uid") + "\",\"token\":\"t" + r.s("partner_token") + "\"}}";
            if ("report".equals(m)) {
                String who = first(r, "relateid", "uid");
                if (who == null || first(r, "reason") == null) return "{\"errno\":400,\"errmsg\":\"report what?\"}";
                STATE.put("report:" + who, r.s("reason"));
                return "{\"errno\":0,\"errmsg\":\"\"}";
            }
            Req q = new Req("api/" + r.s("sdk_module") + "/" + m);
            q.p.putAll(r.p);
            JSONObject o = (JSONObject) reply(q);
            if (o == null) return "{\"errno\":404,\"errmsg\":\"no such method: " + m + "\"}";
            JSONArray feeds = o.getJSONObject("data") == null ? null : o.getJSONObject("data").getJSONArray("feeds");
            if (feeds != null) {
                int from = Math.min(r.i("offset", 0), feeds.size()), to = Math.min(from + r.i("num", PAGE_SIZE), feeds.size());
                o.getJSONObject("data").put("feeds", new JSONArray(feeds.subList(from, to)));
                o.getJSONObject("data").put("offset", to < feeds.size() ? String.valueOf(to) : "");
                o.getJSONObject("data").put("more", to < feeds.size());
            }
            return o;
        });
    }

    public static synchronized void start() {
        // Robolectric loads this class once per sandbox: a server that another copy started serves them all
        if (server != null || "running".equals(System.getProperty("backend.stand-in"))) return;
        try {
            URI u = URI.create(Contant.BACKEND_URL);
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", u.getPort() < 0 ? 80 : u.getPort()), 50);
            server.createContext("/", BackendServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(run -> {
                Thread t = new Thread(run, "backend");
                t.setDaemon(true);
                return t;
            }));
            // the dispatcher thread takes its daemon flag from the thread that starts it
            Thread t = new Thread(server::start);
            t.setDaemon(true);
            t.start();
            t.join();
            System.setProperty("backend.stand-in", "running");
        } catch (Exception e) {
            server = null;
            throw new IllegalStateException("backend stand-in: " + e, e);
        }
    }

    /** The data.json entry of a path, {{name}} filled, lists filtered and paged by the request. */
    public static Object reply(Req r) {
        Object d = data().get(r.path);
        if (d == null) return null;
        String text = JSON.toJSONString(d);
        StringBuilder b = new StringBuilder();
        int at = 0, open;
        while ((open = text.indexOf("{{", at)) >= 0) {
            int close = text.indexOf("}}", open);
            String k = text.substring(open + 2, close);
            Object v = r.p.containsKey(k) ? r.p.get(k) : STATE.getOrDefault(k, "");
            b.append(text, at, open).append(JSON.toJSONString(String.valueOf(v)), 1, JSON.toJSONString(String.valueOf(v)).length() - 1);
            at = close + 2;
        }
        Object out = JSON.parse(b.append(text.substring(at)).toString());
        shape(out, r, 0);
        return out;
    }

    /** Filters lists (to depth 3) by the request's search word and cuts them to its page. */
    static void shape(Object o, Req r, int depth) {
        if (depth > 3 || !(o instanceof JSONObject)) return;
        String word = first(r, "keyword", "keywords", "key", "search", "q", "kw", "searchkey");
        String page = first(r, "page", "p", "pageno", "pageNum", "pageIndex", "current");
        int size = r.i("pagesize", r.i("pageSize", r.i("size", PAGE_SIZE)));
        for (Map.Entry<String, Object> e : ((JSONObject) o).entrySet()) {
            if (e.getValue() instanceof JSONArray) {
                JSONArray a = (JSONArray) e.getValue(), out = new JSONArray();
                for (Object x : a)
                    if (word == null || !(x instanceof JSONObject) || JSON.toJSONString(x).contains(word)) out.add(x);
                if (page != null && !out.isEmpty() && out.get(0) instanceof JSONObject) {
                    int from;
                    try { from = Math.max(0, (Integer.parseInt(page) - 1) * size); } catch (NumberFormatException x) { from = 0; }
                    out = new JSONArray(out.subList(Math.min(from, out.size()), Math.min(from + size, out.size())));
                }
                e.setValue(out);
            } else shape(e.getValue(), r, depth + 1);
        }
    }

    /** The small shop categories of the requesting user, first the data.json ones. */
    static JSONArray cats(Req r) {
        return (JSONArray) STATE.computeIfAbsent("cats:" + r.s("userid"), k -> data().getJSONArray("xiaodian/categoryList").clone());
    }

    public static String first(Req r, String... keys) {
        for (String k : keys) if (r.s(k) != null && !r.s(k).isEmpty()) return r.s(k);
        return null;
    }

    static synchronized JSONObject data() {
        if (data == null) {
            try {
                File f = new File("stubs/backend/data.json");
                if (!f.exists()) {
                    // from target/classes (or test-classes) of this project up to its root
                    File c = new File(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                    f = new File(c.getParentFile().getParentFile(), "stubs/backend/data.json");
                }
                data = JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in: no data.json", e);
            }
        }
        return data;
    }

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Req r = new Req(path);
            params(r, ex.getRequestURI().getRawQuery());
            InputStream in = ex.getRequestBody();
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String t = body.trim();
            if (t.startsWith("{")) {
                try { r.p.putAll(JSON.parseObject(t)); } catch (Exception ignored) { }
            } else if (type.contains("multipart")) {
                for (String part : body.split("--" + type.replaceFirst(".*boundary=", "").replace("\"", ""))) {
                    int n = part.indexOf("name=\""), h = part.indexOf("\r\n\r\n");
                    if (n < 0 || h < 0) continue;
                    String k = part.substring(n + 6, part.indexOf('"', n + 6)), v = part.substring(h + 4);
                    r.p.put(k, v.endsWith("\r\n") ? v.substring(0, v.length() - 2) : v);
                }
            } else params(r, t);
            Function<Req, Object> h = PATHS.get(path);
            Object out = h != null ? h.apply(r) : reply(r);
            byte[] b = (out == null ? "{\"status\":404,\"code\":404,\"message\":\"no such path: " + path + "\",\"msg\":\"no such path\"}"
                    : out instanceof String ? (String) out : JSON.toJSONString(out)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(out == null ? 404 : 200, b.length);
            ex.getResponseBody().write(b);
        } catch (Exception e) {
            try { ex.sendResponseHeaders(500, -1); } catch (Exception ignored) { }
        } finally {
            ex.close();
        }
    }

    private static void params(Req r, String q) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) r.p.put(URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }
}
