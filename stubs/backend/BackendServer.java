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
        // act3: phone sign-in (quick service): a code goes to a phone (the stand-in's code is 1234) and is checked;
        // signing in with it answers the phone's user (a new phone gets one, firstLogin), remembered as the login
        String gw = "user/gateway/make/";
        PATHS.put(gw + "login-or-register-check", r -> quick(null, "{\"action\":\"" + (STATE.containsKey("user:" + r.s("phonenum")) ? 1 : 2) + "\"}"));
        PATHS.put(gw + "send-login-or-register-sms", r -> {
            if (first(r, "phonenum") == null) return quick("请输入手机号", null);
            STATE.put("sms:" + r.s("phonenum"), "1234");
            return quick(null, JSON.toJSONString("验证码已发送至" + r.s("phonenum")));
        });
        PATHS.put(gw + "check-login-or-register-sms", r -> codeOk(r) ? quick(null, "{\"action\":\"2\"}") : quick("验证码错误", null));
        Function<Req, Object> phoneLogin = r -> {
            if (!codeOk(r)) return quick("验证码错误", null);
            String phone = r.s("phonenum");
            JSONObject u = (JSONObject) STATE.get("user:" + phone), out;
            boolean fresh = u == null;
            if (fresh) {
                u = new JSONObject();
                u.put("userid", 10001 + (int) STATE.keySet().stream().filter(k -> k.startsWith("user:")).count());
                u.put("username", r.s("username") != null ? r.s("username") : "user" + phone.substring(phone.length() - 4));
                u.put("avatar", r.s("avatar") != null ? r.s("avatar") : "");
                u.put("gender", r.s("gender") != null ? r.s("gender") : "0");
                for (String k : new String[]{"note", "level", "auth", "wx"}) u.put(k, k.equals("note") || k.equals("wx") ? "" : "0");
                u.put("phonenum", phone);
                u.put("phone", phone);
                u.put("unionId", r.s("unionid"));
                u.put("openId", r.s("open"));
                STATE.put("user:" + phone, u);
            }
            STATE.put("userid", u.getString("userid"));
            STATE.put("phone", phone);
            STATE.put("nickname", u.getString("username"));
            out = (JSONObject) u.clone();
            out.put("firstLogin", fresh ? "firstLogin" : "");
            STATE.put("user", out);
            return quick(null, out.toJSONString());
        };
        PATHS.put(gw + "login-by-phone", phoneLogin);
        PATHS.put(gw + "login-or-register", phoneLogin);
        // act3: the shop's customers, searched by name (title), a page at a time
        PATHS.put("v38/v4/app-user/fans-list-app39", r -> {
            if (first(r, "title") != null) r.p.put("keyword", r.s("title"));
            return reply(r);
        });
        // act3: the signed-in user's twelve redeem codes, a page at a time
        PATHS.put("v20/myDuihuanma", r -> {
            if (r.i("userid", 0) == 0) return "{\"status\":400,\"reason\":\"请先登录\"}";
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
        // act2: a money withdrawal needs the SMS code last sent to that user; a withdrawal (money in yuan,
        // red beans in beans) beyond the balance is refused, a granted one leaves the balance and a
        // red-bean one is listed first by the red-bean history
        PATHS.put("v18/moneyExtractSms", r -> {
            STATE.put("extractCode" + r.s("userid"), data().getJSONObject(r.path).getString("code"));
            return "{\"status\":200,\"reason\":\"验证码已发送\"}";
        });
        PATHS.put("v18/moneyExtract", r -> !String.valueOf(STATE.get("extractCode" + r.s("userid"))).equals(r.s("code"))
                ? "{\"status\":400,\"reason\":\"验证码错误\"}" : withdraw(r, "money", 1));
        PATHS.put("v17/extract17", r -> withdraw(r, "hd", 100));
        PATHS.put("wallet/extractDetail16", r -> {
            JSONObject o = JSON.parseObject(JSON.toJSONString(data().get(r.path)));
            o.getJSONObject("data").getJSONArray("detail").addAll(0, (JSONArray) STATE.getOrDefault("hdlist" + r.s("userid"), new JSONArray()));
            return paged(o, r, "detail");
        });
        // a new password needs the SMS code last sent to that phone (the number also comes as phonenum)
        Function<Req, Object> sms = PATHS.get("sms/sendSmsRepassword");
        PATHS.put("sms/sendSmsRepassword", r -> {
            if (first(r, "phone") == null && r.s("phonenum") != null) r.p.put("phone", r.s("phonenum"));
            if (first(r, "phone") != null) STATE.put("smscode:" + r.s("phone"), data().getJSONObject("v18/moneyExtractSms").getString("code"));
            return sms.apply(r);
        });
        PATHS.put("common/common_message/smsAuthCode", r -> {
            STATE.put("smscode:" + r.s("telephone"), data().getJSONObject("v18/moneyExtractSms").getString("code"));
            return reply(r);
        });
        PATHS.put("v1.1/user_home/user_info/retrieve_password", r -> {
            if (r.s("smsCode") == null || !r.s("smsCode").equals(STATE.remove("smscode:" + r.s("telephone"))))
                return "{\"ServerNo\":400,\"ServerMsg\":\"验证码错误\"}";
            STATE.put("password:" + r.s("telephone"), r.s("password"));
            return "{\"ServerNo\":200,\"ServerMsg\":\"密码修改成功\"}";
        });
        PATHS.put("sms/checkRegisterCode", r -> r.s("code") != null && r.s("code").equals(STATE.get("smscode:" + r.s("phonenum")))
                ? "{\"status\":200,\"reason\":\"\"}" : "{\"status\":400,\"reason\":\"验证码错误\"}");
        PATHS.put("user/rePassword", r -> {
            if (STATE.remove("smscode:" + r.s("phonenum")) == null) return "{\"status\":400,\"reason\":\"请先验证手机号\"}";
            STATE.put("password:" + r.s("phonenum"), r.s("password"));
            return "{\"status\":200,\"reason\":\"\"}";
        });
        // an exchange after sale needs its reason, a picture and the parcel sent back; it is kept per user
        PATHS.put("v19/buyback", r -> {
            if (first(r, "content") == null || first(r, "thumb1", "thumb2") == null || first(r, "express_number") == null)
                return "{\"status\":400,\"reason\":\"请填写完整的换货信息\"}";
            STATE.put("buyback" + r.s("userid"), r.p);
            return "{\"status\":200,\"reason\":\"换货申请已提交，快递单号" + r.s("express_number") + "\"}";
        });
        // the benefit pictures of a member tier
        PATHS.put("v37/authlist", r -> {
            Object t = data().getJSONObject(r.path).get(r.s("auth"));
            return t == null ? "{\"status\":400,\"reason\":\"没有这个会员等级\"}" : "{\"status\":200,\"reason\":\"\",\"data\":" + JSON.toJSONString(t) + "}";
        });
        // JD orders: those not settled yet (expected rebates) and the settled ones
        for (String k : new String[]{"v19/profileJingdong", "v19/leijiJingdong"})
            PATHS.put(k, r -> {
                JSONObject o = JSON.parseObject(JSON.toJSONString(data().get("v19/profileJingdong")));
                o.getJSONObject("data").getJSONArray("goods").removeIf(g -> ((JSONObject) g).getBooleanValue("settled") != k.contains("leiji"));
                return paged(o, r, "goods");
            });
        // a shop owner's earnings of one kind (type 1 shop, 2 shopping, 3 shop-in-shop)
        // and the expected earnings from the shops of the user's fans
        for (String k : new String[]{"v40/dianzhuShouyi", "v19/profileYuqiDianpu"})
            PATHS.put(k, r -> {
                JSONObject o = JSON.parseObject(JSON.toJSONString(data().get(r.path)));
                o.getJSONObject("data").getJSONArray("profilelist").removeIf(x -> !((JSONObject) x).getString("owner").equals(r.s("userid"))
                        || r.s("type") != null && !r.s("type").equals(((JSONObject) x).getString("type")));
                return paged(o, r, "profilelist");
            });
        // the fans of one user (by their parent), with that user's own recommender
        PATHS.put("v38/v4/app-user/fans-list-second", r -> {
            JSONObject o = JSON.parseObject(JSON.toJSONString(data().get(r.path))), d = o.getJSONObject("data");
            JSONArray all = d.getJSONArray("fanslist");
            Object parent = all.stream().filter(f -> ((JSONObject) f).getString("userid").equals(r.s("userid")))
                    .map(f -> ((JSONObject) f).getString("parent")).findFirst().orElse(null);
            d.put("parentuser", all.stream().filter(f -> ((JSONObject) f).getString("userid").equals(parent)).findFirst().orElse(null));
            d.put("parentempty", d.get("parentuser") == null ? "1" : "0");
            all.removeIf(f -> !((JSONObject) f).getString("parent").equals(r.s("userid")));
            return paged(o, r, "fanslist");
        });
    }

    /** act2: takes amount/per yuan off the user's balance of that kind (from data.json at first). */
    static Object withdraw(Req r, String kind, int per) {
        double left = (Double) STATE.computeIfAbsent(kind + r.s("userid"), k -> data().getJSONObject("v18/moneyExtract").getDouble(kind)), yuan;
        try { yuan = Double.parseDouble(r.s("amount")) / per; } catch (Exception e) { yuan = -1; }
        if (yuan <= 0 || yuan > left) return "{\"status\":400,\"reason\":\"可提现余额不足\"}";
        STATE.put(kind + r.s("userid"), left - yuan);
        JSONObject e = new JSONObject();
        e.put("money", String.format("%.2f", yuan));
        e.put("status", "审核中");
        e.put("addtime", java.time.LocalDate.now().toString());
        e.put("alaccount", r.s("account"));
        e.put("type", r.i("type", 1));
        ((JSONArray) STATE.computeIfAbsent(kind + "list" + r.s("userid"), k -> new JSONArray())).add(0, e);
        return "{\"status\":200,\"reason\":\"已申请提现" + e.getString("money") + "元至" + r.s("account") + "\"}";
    }

    /** act2: the reply's data.list cut to the request's page, with data.pageAll. */
    static Object paged(JSONObject o, Req r, String list) {
        JSONObject d = o.getJSONObject("data");
        d.put("pageAll", (d.getJSONArray(list).size() + PAGE_SIZE - 1) / PAGE_SIZE);
        shape(o, r, 0);
        return o;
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

    /** The quick service's envelope: status 200 with data, or 400 with the reason. */
    static String quick(String reason, String data) {
        return "{\"status\":" + (reason == null ? 200 : 400) + ",\"reason\":" + JSON.toJSONString(reason == null ? "" : reason) + ",\"data\":" + data + "}";
    }

    /** Whether the request carries the code last sent to its phone. */
    static boolean codeOk(Req r) {
        return r.s("code") != null && r.s("code").equals(STATE.get("sms:" + r.s("phonenum")));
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
