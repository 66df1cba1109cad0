// Stands in for the app's backend server (the host behind Contant.REQUEST_PATH), which can't be had here.
// A plain JDK HTTP server on 127.0.0.1. Replies come from stubs/backend/data.json (path -> reply, with
// {{name}} taken from the request or from what was posted before) and from the handlers in PATHS.
// A reply's lists are filtered by a search word and cut by a page number that the request carries.
// Add a path: a data.json entry, or PATHS.put("path", r -> reply) for a path that keeps state.
// Media addresses (pictures, videos, web pages) on the stand-in answer small files made in file(path).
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
    private static Runnable stop;
    private static JSONObject data;

    static {
        // media addresses of data.json ({{base}}...) are files that the stand-in itself serves (file(path))
        STATE.put("base", Contant.BACKEND_URL);
        // login: a password login signs in the account of its phone (phonenum; a new phone gets one), remembered under
        // "user"; later replies read {{userid}}, {{phone}}, {{nickname}}, {{level}}, {{auth}} from it
        Function<Req, Object> login = r -> {
            String phone = first(r, "phonenum", "phone", "mobile", "telephone", "tel");
            signIn(account(r, phone == null ? "13800000000" : phone));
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
        // phone sign-in (quick service): a code goes to a phone (the stand-in's code is 1234) and is checked;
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
            boolean fresh = !STATE.containsKey("user:" + r.s("phonenum"));
            JSONObject out = (JSONObject) account(r, r.s("phonenum")).clone();
            signIn(out);
            out.put("firstLogin", fresh ? "firstLogin" : "");
            return quick(null, out.toJSONString());
        };
        PATHS.put(gw + "login-by-phone", phoneLogin);
        PATHS.put(gw + "login-or-register", phoneLogin);
        // the shop's customers, searched by name (title), a page at a time
        PATHS.put("v38/v4/app-user/fans-list-app39", r -> {
            if (first(r, "title") != null) r.p.put("keyword", r.s("title"));
            return reply(r);
        });
        // Mogujie lists by list id (1 goods, 2 coupons, 3 selections) and purchases by type (1 credited,
        // 0 not yet, 2 experience hall), each a page at a time
        for (String[] k : new String[][]{{"v19/mogujieMore", "list", "id"}, {"v17/buyGoods17", "goodslist", "type"}})
            PATHS.put(k[0], r -> {
                JSONObject o = JSON.parseObject(JSON.toJSONString(data().get(r.path)));
                o.getJSONObject("data").getJSONArray(k[1]).removeIf(x -> !((JSONObject) x).getString(k[2]).equals(r.s(k[2])));
                shape(o, r, 0);
                return o;
            });
        // a category's (parentcatid) sub-categories and goods, of one sub-category (catid, 0 for all) and searched by
        // title, a page at a time
        PATHS.put("v20/fenleiGoods", r -> {
            JSONObject o = JSON.parseObject(JSON.toJSONString(data().get(r.path)));
            for (String l : new String[]{"categorylist", "goodslist"})
                o.getJSONObject("data").getJSONArray(l).removeIf(x -> r.i("parentcatid", 0) != 0 && ((JSONObject) x).getIntValue("parentcatid") != r.i("parentcatid", 0));
            o.getJSONObject("data").getJSONArray("goodslist").removeIf(x -> r.i("catid", 0) != 0 && ((JSONObject) x).getIntValue("catid") != r.i("catid", 0)
                    || first(r, "title") != null && !((JSONObject) x).getString("title").contains(r.s("title")));
            return paged(o, r, "goodslist");
        });
        // the signed-in user's twelve redeem codes, a page at a time
        PATHS.put("v20/myDuihuanma", r -> {
            if (r.i("userid", 0) == 0) return "{\"status\":400,\"reason\":\"请先登录\"}";
            JSONObject out = (JSONObject) reply(r);
            JSONArray codes = new JSONArray();
            for (int i = (r.i("page", 1) - 1) * PAGE_SIZE + 1; i <= Math.min(12, r.i("page", 1) * PAGE_SIZE); i++)
                codes.add(String.format("DH%s%02d", r.s("userid"), i));
            out.getJSONObject("data").put("codelist", codes);
            return out;
        });
        // a shipping address posted is the one the address path answers ("A B C \tstreet\t" -> addresslist)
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
        // phone binding; the SMS code "sent" is the phone's last four digits, unbinding needs the bound phone
        for (String k : new String[]{"sms/sendBindPhoneSms12", "sms/sendRelievePhoneSms"})
            PATHS.put(k, r -> first(r, "phonenum") == null ? "{\"status\":400,\"reason\":\"请输入手机号\"}"
                    : "{\"status\":200,\"reason\":\"验证码已发送至" + r.s("phonenum") + "\"}");
        Function<Req, String> badCode = r -> first(r, "phonenum") == null || r.s("phonenum").length() < 4
                || !r.s("phonenum").endsWith(String.valueOf(r.s("code"))) ? "{\"status\":400,\"reason\":\"验证码错误\"}" : null;
        PATHS.put("user/bindPhone", r -> {
            if (badCode.apply(r) != null) return badCode.apply(r);
            STATE.put("phone" + r.s("userid"), r.s("phonenum"));
            return "{\"status\":200,\"reason\":\"绑定成功\"}";
        });
        PATHS.put("user/relievePhone", r -> badCode.apply(r) != null ? badCode.apply(r)
                : !STATE.remove("phone" + r.s("userid"), r.s("phonenum")) ? "{\"status\":400,\"reason\":\"该手机号未绑定\"}"
                : "{\"status\":200,\"reason\":\"解绑成功\"}");
        // the share texts of a goods id (data.json "goods", or made for a goods of the store); an unknown id
        // answers 400, shown as off the shelf
        PATHS.put("v24/shareProfile", r -> {
            Object g = stored(data().getJSONObject(r.path).getJSONObject("goods"), "5001", r.s("goodsid"));
            return g == null ? "{\"status\":400,\"reason\":\"\"}" : "{\"status\":200,\"reason\":\"\",\"data\":" + g + "}";
        });
        // a user's blacklist (seeded from data.json) pages; one user or all are taken off it, one is put on it
        Function<Req, JSONArray> black = r -> (JSONArray) STATE.computeIfAbsent("black" + r.s("userid"), k ->
                new JSONArray(new java.util.ArrayList<>(data().getJSONObject("user/blacklist").getJSONObject("data").getJSONArray("user"))));
        PATHS.put("user/blacklist", r -> {
            JSONObject o = JSON.parseObject("{\"status\":200,\"data\":{}}");
            o.getJSONObject("data").put("pageAll", (black.apply(r).size() + PAGE_SIZE - 1) / PAGE_SIZE);
            o.getJSONObject("data").put("user", new JSONArray(new java.util.ArrayList<>(black.apply(r))));
            shape(o, r, 0);
            return o;
        });
        // a user (from the user store) is put on the list once
        PATHS.put("user/blacklistAdd", r -> {
            JSONObject u = person(r, r.s("touserid"));
            if (u == null) return "{\"status\":400,\"reason\":\"该用户不存在\"}";
            if (black.apply(r).stream().anyMatch(x -> ((JSONObject) x).getString("userid").equals(u.getString("userid"))))
                return "{\"status\":400,\"reason\":\"该用户已在黑名单中\"}";
            black.apply(r).add(0, JSON.parseObject("{\"userid\":" + u.get("userid") + ",\"focus\":\"\"}").fluentPut("username", u.get("username"))
                    .fluentPut("avatar", u.get("avatar")).fluentPut("note", u.get("note")).fluentPut("gender", u.get("gender")).fluentPut("auth", u.get("auth")).fluentPut("fans", u.getString("fans")));
            return "{\"status\":200,\"reason\":\"已加入黑名单\"}";
        });
        PATHS.put("user/blacklistDelete", r -> {
            if ("all".equals(r.s("touserid"))) {
                black.apply(r).clear();
                return "{\"status\":200,\"reason\":\"黑名单已清空\"}";
            }
            return black.apply(r).removeIf(u -> ((JSONObject) u).getString("userid").equals(r.s("touserid")))
                    ? "{\"status\":201,\"reason\":\"已移出黑名单\"}" : "{\"status\":400,\"reason\":\"该用户不在黑名单中\"}";
        });
        // the made-to-order shop's address ("A B C  street" -> addresslist) and its order, paid with Alipay
        PATHS.put("v32/addressAdd", r -> {
            if (first(r, "name") == null || first(r, "phonenum") == null || first(r, "addressdetail") == null)
                return "{\"status\":400,\"reason\":\"请填写完整的收货地址\"}";
            JSONObject d = new JSONObject(r.p);
            d.put("addresslist", new JSONArray(new java.util.ArrayList<>(java.util.Arrays.asList(r.s("address").trim().split("\\s+")))));
            STATE.put("cusaddress" + r.s("userid"), d);
            return "{\"status\":200,\"reason\":\"\",\"data\":\"ok\"}";
        });
        PATHS.put("v32/addressShow", r -> STATE.containsKey("cusaddress" + r.s("userid"))
                ? "{\"status\":200,\"reason\":\"\",\"data\":" + STATE.get("cusaddress" + r.s("userid")) + "}"
                : "{\"status\":400,\"reason\":\"还没有收货地址\"}");
        PATHS.put("v28/selfmallGoodsPay", r -> "{\"status\":200,\"reason\":\"\",\"data\":\"app_id=stand-in&biz_content=sku_"
                + r.s("sku_id") + "_x" + r.s("count") + "_u" + r.s("userid") + "\"}");
        // store earnings (the store's month and total share the expected-income entries), paged; a date keeps
        // that day's or month's entries
        for (String k : new String[]{"v40/dianpuYuji", "v40/dianpu", "v40/dianpuLeiji", "v40/dianzhuShouyi", "v40/dianzhuDzdYuqi", "v40/dianzhuShopYuqi"})
            PATHS.put(k, r -> {
                JSONObject o = JSON.parseObject(JSON.toJSONString(data().get(r.path.startsWith("v40/dianpu") ? "v40/dianpuYuji" : r.path)));
                JSONArray list = o.getJSONObject("data").getJSONArray("profilelist");
                if (first(r, "date") != null) list.removeIf(x -> !((JSONObject) x).getString("addtime").startsWith(r.s("date")));
                o.getJSONObject("data").put("pageAll", (list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
                shape(o, r, 0);
                return o;
            });
        // the made-to-order goods' details by spuId (or goodsid; data.json "goods")
        PATHS.put("v33/getGoodDetail", r -> {
            Object g = data().getJSONObject(r.path).getJSONObject("goods").get(first(r, "spuId", "goodsid"));
            return g == null ? "{\"status\":400,\"reason\":\"商品不存在\"}" : "{\"status\":200,\"reason\":\"\",\"data\":" + g + "}";
        });
        // the withdrawal agreement: not signed until its signing page was handed out; then signed (0)
        PATHS.put("settlement/app/withdraw/get/sign/protocol", r -> {
            boolean signed = STATE.containsKey("signed" + r.s("userId"));
            STATE.putIfAbsent("signed" + r.s("userId"), r.p);
            return "{\"status\":200,\"reason\":\"\",\"data\":{\"signResult\":" + signed + ",\"protocolList\":[{\"platId\":\"p1\","
                    + "\"protocolName\":\"提现服务协议\",\"protocolUrl\":\"" + Contant.BACKEND_URL + "H5/sign.html\",\"jsList\":[]}]}}";
        });
        PATHS.put("settlement/app/withdraw/query/sign/result", r -> "{\"status\":200,\"reason\":\"\",\"data\":"
                + (STATE.containsKey("signed" + r.s("userId")) ? 0 : 1) + "}");
        // the card purchases of a month ("2026-12"), paged, with the month's count and amount
        PATHS.put("v40/cardAll", r -> {
            JSONArray list = new JSONArray();
            int count = 0, pay = 0;
            for (Object o : data().getJSONObject(r.path).getJSONArray("list"))
                if (((JSONObject) o).getString("addtime").startsWith(r.s("date") + "-")) {
                    list.add(o);
                    count += ((JSONObject) o).getIntValue("num");
                    pay += ((JSONObject) o).getDoubleValue("money");
                }
            JSONObject o = JSON.parseObject("{\"status\":200,\"reason\":\"\",\"data\":{}}");
            o.getJSONObject("data").fluentPut("count", count).fluentPut("pay", pay + ".00")
                    .fluentPut("pageAll", (list.size() + PAGE_SIZE - 1) / PAGE_SIZE).put("list", list);
            shape(o, r, 0);
            return o;
        });
        // a WeChat sign-in bound to a phone with the SMS code sent to it signs that phone in; its device id is kept
        PATHS.put("v1.1/user_home/user_info/wx_login_bind_tel", r -> {
            if (r.s("smsCode") == null || !r.s("smsCode").equals(STATE.get("smscode:" + r.s("telephone"))))
                return "{\"ServerNo\":400,\"ServerMsg\":\"验证码错误\"}";
            Req asLogin = new Req("v1.1/user_home/user_info/telephone_login");
            asLogin.p.putAll(r.p);
            return PATHS.get(asLogin.path).apply(asLogin);
        });
        PATHS.put("v40/updateUuid", r -> {
            if (first(r, "uuid") == null) return "{\"status\":\"400\",\"reason\":\"缺少设备号\"}";
            STATE.put("uuid" + r.s("userid"), r.s("uuid"));
            return "{\"status\":\"200\",\"reason\":\"\"}";
        });
        // a withdrawal goes through with the code sent to its mobile (the last four digits)
        PATHS.put("settlement/app/withdraw/applyWithdraw", r -> first(r, "mobile") == null || r.s("mobile").length() < 4
                || !r.s("mobile").endsWith(String.valueOf(r.s("checkCode"))) ? "{\"status\":400,\"reason\":\"验证码错误\",\"data\":null}" : reply(r));
        // a phone registers once; feedback needs its text; the Taobao search filters by title;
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
        // vip module: sale (type 2) and restock (type 1) orders of the shop owner, filtered by type, then paged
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
        // messages are looked up for a user: a request without userid finds nothing (HTTP 404); listupdate is "1" only
        // when the home's list (v36/discovery as it answers now, and its goods) differs from the user's last look-up
        PATHS.put("discoveryMsg/index.php", r -> {
            if (first(r, "userid") == null) return null;
            Req home = new Req("v36/discovery");
            home.p.putAll(r.p);
            String list = String.valueOf((JSON.toJSONString(PATHS.getOrDefault(home.path, BackendServer::reply).apply(home)) + data().get("home/goods")).hashCode());
            Object seen = STATE.put("homelist:" + r.s("userid"), list);
            r.p.put("listupdate", seen != null && !seen.equals(list) ? "1" : "0");
            return reply(r);
        });
    }

    static {
        // vip module: the zone's goods (auth-goods-list) are what a detail (by id), a stock check (by ids; sold out is
        // status 2 with a tip), the fans page and the restock list answer; member pages and the restock list need a
        // signed-in user. An order
        // (shop, crown, goods or restock) is the Alipay order string of the user and what is bought, refused without them
        String a = "v38/v4/app-show-auth/", out = "{\"status\":400,\"reason\":\"请先登录\"}";
        Function<String, JSONObject> find = id -> {
            JSONObject d = JSON.parseObject(JSON.toJSONString(data().get(a + "auth-goods-list"))).getJSONObject("data");
            for (Object g : d.getJSONArray("jingxuan_goods").fluentAddAll(d.getJSONArray("tuijian_goods")))
                if (((JSONObject) g).getString("id").equals(id)) return (JSONObject) g;
            return null;
        };
        PATHS.put(a + "auth0", r -> {
            if (r.i("userid", 0) == 0) return out;
            JSONObject o = (JSONObject) reply(r);
            o.getJSONObject("data").put("goods_list", ((JSONObject) data().get(a + "auth-goods-list")).getJSONObject("data").get("jingxuan_goods"));
            return o;
        });
        for (String k : new String[]{"auth-goods-agent-lack", "auth198-new"}) PATHS.put(a + k, r -> r.i("userid", 0) == 0 ? out : reply(r));
        // a shop owner's page counts the goods of the restock list that need restocking
        PATHS.put(a + "auth680", r -> {
            if (r.i("userid", 0) == 0) return out;
            JSONObject o = (JSONObject) reply(r);
            o.getJSONObject("data").put("buhuo", String.valueOf(((JSONObject) reply(new Req(a + "auth-goods-agent-lack"))).getJSONObject("data").getJSONArray("buhuo").size()));
            return o;
        });
        PATHS.put(a + "auth-goods-detail", r -> {
            JSONObject g = find.apply(r.s("id")), o = (JSONObject) reply(r);
            if (g == null) return "{\"status\":400,\"reason\":\"商品已下架\"}";
            o.getJSONObject("data").putAll(g);
            return o;
        });
        PATHS.put(a + "auth-goods-stock", r -> {
            JSONObject d = new JSONObject();
            for (String id : String.valueOf(r.s("ids")).split(",")) {
                JSONObject g = find.apply(id);
                if (g == null) continue;
                int n = g.getIntValue("stock");
                d.put(id, JSON.parse("{\"status\":" + (n > 0 ? 1 : 2) + ",\"stock\":" + n + ",\"tips\":\"" + (n > 0 ? "" : "库存不足") + "\"}"));
            }
            return quick(null, d.toJSONString());
        });
        for (String k : new String[]{"v40/auth680Pay", "v40/auth198Pay", "v40/auth198PayPay", "v40/authAgentPay"})
            PATHS.put(k, r -> r.i("userid", 0) == 0 ? out : k.equals("v40/auth680Pay") || first(r, "cart") != null
                    ? quick(null, JSON.toJSONString("app_id=stand-in&biz_content=" + k.substring(4) + ":" + r.s("userid") + ":" + r.s("cart")))
                    : "{\"status\":400,\"reason\":\"请选择商品\"}");
        // a cart's order number before it is paid: one per user, counted
        PATHS.put("v40/auth198PayOnlyOrdernum", r -> r.i("userid", 0) == 0 ? out : quick(null, "{\"ordernum\":\"V" + r.s("userid")
                + STATE.merge("orders" + r.s("userid"), 1, (x, y) -> (Integer) x + 1) + "\"}"));
    }

    static {
        // live video: the live list is filtered by its type (1 live, 2 replay); a live's viewer count is
        // its listed count; the live SDK's server methods (api/?sdk_module=M&sdk_method=X) answer from
        // "api/M/X" in data.json, its feeds cut at the offset (an index) by num, its partner sign-in
        // needs the partner's id and token (a renewal the user's uid and token), a report (of a feed
        // or a user) is kept with its reason; a comment in a live and a gift need the signed-in user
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
                    : "{\"errno\":0,\"errmsg\":\"\",\"data\":{\"uid\":\"hj" + r.s("partner_uid") + "\",\"nickname\":\"用户"
                    + r.s("partner_uid") + "\",\"token\":\"t" + r.s("partner_token") + "\"}}";
            if ("fast.login".equals(m)) return first(r, "uid") == null || first(r, "token") == null
                    ? "{\"errno\":1501,\"errmsg\":\"login expired\"}"
                    : "{\"errno\":0,\"errmsg\":\"\",\"data\":{\"uid\":\"" + r.s("uid") + "\",\"token\":\"" + r.s("token") + "\"}}";
            if ("report".equals(m)) {
                String who = first(r, "relateid", "uid");
                if (who == null || first(r, "reason") == null) return "{\"errno\":400,\"errmsg\":\"report what?\"}";
                STATE.put("report:" + who, r.s("reason"));
                return "{\"errno\":0,\"errmsg\":\"\"}";
            }
            if (m.startsWith("live.") || ("comment.send".equals(m) || "feed.get".equals(m))
                    && STATE.containsKey("live:" + r.s("relateid"))) return live(r, m);
            if ("redpacket.get".equals(m)) return redPacket(r);
            if ("comment.send".equals(m) || "gift.send".equals(m)) return room(r, m);
            if ("feed.get".equals(m) || "privacy.check".equals(m)) return privacy(r, m);
            if ("moment.list".equals(m)) return moments(r);
            if ("video.get".equals(m) || m.startsWith("reply.") || "favorite.add".equals(m) || "follow.add".equals(m)) return clip(r, m);
            if ("label.get".equals(m)) {
                // a host's activity labels; a page of this server is named by its path
                JSONObject l = data().getJSONObject("api/activity/label.get").getJSONObject(r.s("author"));
                if (l == null) return "{\"errno\":404,\"errmsg\":\"no labels\"}";
                l = JSON.parseObject(l.toJSONString());
                for (Object x : l.getJSONArray("list")) if (((JSONObject) x).getString("url").startsWith("H5/"))
                    ((JSONObject) x).put("url", Contant.BACKEND_URL + ((JSONObject) x).getString("url"));
                return "{\"errno\":0,\"errmsg\":\"\",\"data\":" + l + "}";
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

    /** Live SDK: opening a red packet gives the signed-in user the next share while one is left. */
    static Object redPacket(Req r) {
        JSONObject p = (JSONObject) STATE.computeIfAbsent("redpacket:" + r.s("ts_id"), k -> {
            JSONObject d = data().getJSONObject("api/wallet/redpacket.get").getJSONObject(r.s("ts_id"));
            return d == null ? new JSONObject() : d.clone();
        });
        if (p.isEmpty()) return "{\"errno\":2901,\"errmsg\":\"红包不存在\"}";
        if (first(r, "uid") == null) return "{\"errno\":1501,\"errmsg\":\"请先登录\"}";
        synchronized (p) {
            JSONArray got = p.getJSONArray("receivers");
            JSONObject mine = null;
            for (Object x : got) if (r.s("uid").equals(((JSONObject) x).getString("t_uid"))) mine = (JSONObject) x;
            if (mine == null && got.size() >= p.getIntValue("shares")) return "{\"errno\":2902,\"errmsg\":\"手慢了，红包派完了\"}";
            if (mine == null) {
                mine = new JSONObject();
                mine.put("t_uid", r.s("uid"));
                mine.put("nickname", "用户" + r.s("uid"));
                mine.put("amount", p.getJSONArray("splits").get(got.size()));
                got.add(mine);
            }
            JSONObject d = new JSONObject();
            d.put("shares", p.get("shares"));
            d.put("amount", p.get("amount"));
            d.put("mamountself", mine.get("amount"));
            int from = Math.min(r.i("start", 0), got.size());
            d.put("receivers", got.subList(from, Math.min(from + r.i("length", 100), got.size())));
            JSONObject o = new JSONObject();
            o.put("errno", 0);
            o.put("data", d);
            return o;
        }
    }

    /**
     * Live SDK: a live's moments (its recorded clips), five a page from the offset (an index); the live
     * and its author (followed once the signed-in user followed them) come with the first page, the whole
     * replay (tail) with the last.
     */
    static Object moments(Req r) {
        JSONObject m = data().getJSONObject("api/feed/moment.list").getJSONObject(r.s("relateid"));
        if (m == null) return "{\"errno\":404,\"errmsg\":\"no such live\"}";
        m = JSON.parseObject(m.toJSONString());
        JSONArray list = m.getJSONArray("list");
        int from = Math.min(r.i("offset", 0), list.size()), to = Math.min(from + 5, list.size());
        JSONObject d = new JSONObject(), head = m.getJSONObject("head");
        if (from == 0) {
            head.getJSONObject("userInfo").put("followed", STATE.containsKey("follow:" + r.s("uid") + ":" + head.getJSONObject("userInfo").getString("uid")));
            d.put("head", head);
        }
        d.put("list", list.subList(from, to));
        d.put("offset", String.valueOf(to));
        d.put("more", to < list.size() ? 1 : 0);
        if (to == list.size()) d.put("tail", m.get("tail"));
        JSONObject o = new JSONObject();
        o.put("errno", 0);
        o.put("data", d);
        return o;
    }

    /**
     * Live SDK: a clip's detail (its praises counted up by each user's first praise, of a replay too; a
     * clip not listed is gone, errno 1506), its replies newest first, num (10) a page after the offset
     * (the last reply of the page before); a signed-in user follows a user, praises, replies (with the
     * quoted reply, qid) and deletes a reply of their own.
     */
    static Object clip(Req r, String m) {
        JSONObject f = data().getJSONObject("api/feed/video.get").getJSONObject(r.s("relateid")), o = new JSONObject();
        if (!"video.get".equals(m) && !"reply.list".equals(m) && first(r, "uid") == null) return "{\"errno\":1501,\"errmsg\":\"请先登录\"}";
        if ("follow.add".equals(m)) {
            if (first(r, "followid") == null) return "{\"errno\":400,\"errmsg\":\"follow whom?\"}";
            STATE.put("follow:" + r.s("uid") + ":" + r.s("followid"), true);
            return "{\"errno\":0,\"errmsg\":\"\"}";
        }
        String id = r.s("relateid");
        if ("favorite.add".equals(m)) STATE.putIfAbsent("favorite:" + r.s("uid") + ":" + id, true);
        if (f == null) return "favorite.add".equals(m) ? "{\"errno\":0,\"errmsg\":\"\"}" : "{\"errno\":1506,\"errmsg\":\"已删除\"}";
        JSONArray replies = (JSONArray) STATE.computeIfAbsent("replies:" + id, k -> f.getJSONArray("replies").clone());
        synchronized (replies) {
            if ("video.get".equals(m) || "favorite.add".equals(m)) {
                JSONObject d = JSON.parseObject(f.toJSONString());
                d.remove("replies");
                long praised = STATE.keySet().stream().filter(k -> k.startsWith("favorite:") && k.endsWith(":" + id)).count();
                d.getJSONObject("feed").put("praises", d.getJSONObject("feed").getLongValue("praises") + praised);
                d.getJSONObject("feed").put("favorited", STATE.containsKey("favorite:" + r.s("uid") + ":" + id));
                o.put("data", "video.get".equals(m) ? d : d.getJSONObject("feed"));
            } else if ("reply.add".equals(m)) {
                if (first(r, "content") == null) return "{\"errno\":400,\"errmsg\":\"说点什么吧\"}";
                JSONObject reply = new JSONObject();
                reply.put("rid", id + "-r" + STATE.merge("rid:" + id, 1, (x, y) -> (Integer) x + 1));
                reply.put("content", r.s("content"));
                reply.put("publishtime", System.currentTimeMillis() / 1000);
                reply.put("user", JSON.parseObject("{\"uid\":" + JSON.toJSONString(r.s("uid")) + ",\"nickname\":" + JSON.toJSONString("用户" + r.s("uid")) + "}"));
                for (Object x : replies) if (((JSONObject) x).getString("rid").equals(r.s("qid"))) {
                    reply.put("qid", r.s("qid"));
                    reply.put("quoteName", ((JSONObject) x).getJSONObject("user").getString("nickname"));
                    reply.put("quoteContent", ((JSONObject) x).getString("content"));
                }
                replies.add(0, reply);
                o.put("data", reply);
            } else if ("reply.delete".equals(m)) {
                if (!replies.removeIf(x -> ((JSONObject) x).getString("rid").equals(r.s("rid"))
                        && ((JSONObject) x).getJSONObject("user").getString("uid").equals(r.s("uid"))))
                    return "{\"errno\":403,\"errmsg\":\"不能删除\"}";
            } else {
                int from = 0;
                for (int i = 0; i < replies.size(); i++) if (replies.getJSONObject(i).getString("rid").equals(r.s("offset"))) from = i + 1;
                int to = Math.min(from + r.i("num", PAGE_SIZE), replies.size());
                JSONObject d = new JSONObject();
                d.put("total", replies.size());
                d.put("replies", new JSONArray(replies.subList(from, to)));
                d.put("offset", to > 0 ? replies.getJSONObject(to - 1).getString("rid") : "");
                d.put("more", to < replies.size());
                o.put("data", d);
            }
        }
        o.put("errno", 0);
        return o;
    }

    /**
     * Live SDK: a comment is answered as the room's chat line of its sender; a gift of the list
     * is answered with its order number (a world gift also with the notice that runs in every
     * room).
     */
    static Object room(Req r, String m) {
        String uid = first(r, "uid");
        if (uid == null) return "{\"errno\":1501,\"errmsg\":\"请先登录\"}";
        JSONObject d = new JSONObject();
        if ("comment.send".equals(m)) {
            if (first(r, "content") == null || r.s("content").trim().isEmpty()) return "{\"errno\":400,\"errmsg\":\"评论不能为空\"}";
            JSONObject sender = new JSONObject();
            sender.put("uid", uid);
            sender.put("nickname", "用户" + uid.replaceFirst("^hj", ""));
            d.put("type", 1);
            d.put("content", r.s("content"));
            d.put("sender", sender);
        } else {
            JSONObject gift = null;
            for (Object g : data().getJSONObject("api/gift/gift.list").getJSONObject("data").getJSONArray("gifts"))
                if (((JSONObject) g).getString("giftid").equals(r.s("giftid"))) gift = (JSONObject) g;
            if (gift == null) return "{\"errno\":2703,\"errmsg\":\"礼物已下架\"}";
            if (first(r, "receiver") == null) return "{\"errno\":2211,\"errmsg\":\"\"}";
            d.put("dcsn", r.s("dcsn"));
            if (gift.getBooleanValue("world")) {
                d.put("ts_id", "ts" + r.s("dcsn"));
                d.put("world_message", JSON.parseObject("{\"text\":" + JSON.toJSONString("用户" + uid.replaceFirst("^hj", "")
                        + "送出" + gift.getString("name")) + ",\"duration\":5}"));
            }
        }
        JSONObject o = new JSONObject();
        o.put("errno", 0);
        o.put("errmsg", "");
        o.put("data", d);
        return o;
    }

    /**
     * Live SDK: a private live is told with its privacy (authorized once the user passed it); its
     * check passes with the live's password and opens the live's stream.
     */
    static Object privacy(Req r, String m) {
        JSONObject f = data().getJSONObject("api/feed/feed.get").getJSONObject(r.s("relateid"));
        if (f == null) return "{\"errno\":404,\"errmsg\":\"no such live\"}";
        f = JSON.parseObject(f.toJSONString());
        String key = "authorized:" + r.s("uid") + ":" + r.s("relateid");
        String password = (String) f.remove("password");
        JSONObject o = new JSONObject();
        if ("feed.get".equals(m)) {
            // a live open to all (no privacy) is authorized for anyone
            JSONObject privacyInfo = f.getJSONObject("feed").getJSONObject("privacy_info");
            if (privacyInfo == null) f.getJSONObject("feed").put("privacy_info", JSON.parseObject("{\"authorized\":true}"));
            else privacyInfo.put("authorized", STATE.containsKey(key));
            f.getJSONObject("author").put("followed", STATE.containsKey("follow:" + r.s("uid") + ":" + f.getJSONObject("author").getString("uid")));
            o.put("errno", 0);
            o.put("data", f);
            return o;
        }
        if (password == null || !password.equals(r.s("ticket"))) return "{\"errno\":2101,\"errmsg\":\"密码错误\"}";
        STATE.put(key, true);
        JSONObject live = new JSONObject();
        live.put("relateid", r.s("relateid"));
        live.put("feedid", r.s("relateid"));
        live.put("link", Contant.BACKEND_URL + "live/" + r.s("relateid") + ".flv");
        JSONObject d = new JSONObject();
        d.put("liveinfo", live);
        d.put("authorinfo", f.get("author"));
        d.put("extra", "");
        o.put("errno", 0);
        o.put("data", d);
        return o;
    }

    /**
     * Live SDK: a host's own live. The signed-in host starts it with its stream (sn) and title and gets
     * its id; heartbeats and its end tell how long it has run (seconds since the start), what it earned
     * (income: no gift reaches it here) and how many others opened its info (feed.get); a comment
     * (comment.send) is kept with its sender. Only its host ends it; an ended live takes no heartbeat or
     * comment.
     */
    static Object live(Req r, String m) {
        String uid = first(r, "uid");
        if (uid == null) return "{\"errno\":1501,\"errmsg\":\"请先登录\"}";
        JSONObject o = new JSONObject(), live;
        if ("live.start".equals(m)) {
            if (first(r, "sn") == null) return "{\"errno\":400,\"errmsg\":\"直播流未准备好\"}";
            live = new JSONObject();
            live.put("relateId", String.valueOf(90100 + STATE.keySet().stream().filter(k -> k.startsWith("live:")).count()));
            live.put("sn", r.s("sn"));
            live.put("title", r.s("title") == null ? "" : r.s("title"));
            live.put("pushUrl", Contant.BACKEND_URL + "live/push/" + r.s("sn"));
            live.put("uid", uid);
            live.put("startedAt", System.currentTimeMillis());
            live.put("viewers", new JSONArray());
            live.put("comments", new JSONArray());
            STATE.put("live:" + live.getString("relateId"), live);
        } else {
            live = (JSONObject) STATE.get("live:" + r.s("relateid"));
            if (live == null || live.containsKey("endedAt") && !"feed.get".equals(m)) return "{\"errno\":404,\"errmsg\":\"直播已结束\"}";
        }
        synchronized (live) {
            if ("feed.get".equals(m)) {
                if (!uid.equals(live.getString("uid")) && !live.getJSONArray("viewers").contains(uid)) live.getJSONArray("viewers").add(uid);
                JSONObject feed = new JSONObject(), author = new JSONObject(), info = new JSONObject();
                feed.put("relateid", live.getString("relateId"));
                feed.put("image", "");
                author.put("uid", live.getString("uid"));
                author.put("nickname", "用户" + live.getString("uid"));
                info.put("type", 1);
                info.put("feed", feed);
                info.put("author", author);
                o.put("errno", 0);
                o.put("data", info);
                return o;
            }
            if ("comment.send".equals(m)) {
                if (first(r, "content") == null) return "{\"errno\":400,\"errmsg\":\"请输入评论内容\"}";
                JSONObject c = new JSONObject(), sender = new JSONObject();
                sender.put("uid", uid);
                sender.put("nickname", "用户" + uid);
                c.put("content", r.s("content"));
                c.put("sender", sender);
                live.getJSONArray("comments").add(c);
                o.put("errno", 0);
                o.put("data", c);
                return o;
            }
            if ("live.end".equals(m)) {
                if (!uid.equals(live.getString("uid"))) return "{\"errno\":403,\"errmsg\":\"不是你的直播\"}";
                live.putIfAbsent("endedAt", System.currentTimeMillis());
            }
            JSONObject d = new JSONObject();
            for (String k : new String[]{"relateId", "sn", "title", "pushUrl"}) d.put(k, live.get(k));
            long end = live.containsKey("endedAt") ? live.getLongValue("endedAt") : System.currentTimeMillis();
            d.put("duration", (end - live.getLongValue("startedAt")) / 1000);
            d.put("balance", String.valueOf(live.getLongValue("income")));
            d.put("watches", live.getJSONArray("viewers").size());
            o.put("errno", 0);
            o.put("data", d);
            return o;
        }
    }

    static {
        // an avatar is stored per user (none without a signed-in user); a profile change is kept per
        // guid and answered with the user as saved; the policy list names the member agreement to members only
        PATHS.put("v20/uploadAvatar", r -> r.i("userid", 0) == 0 ? "{\"status\":\"400\",\"data\":\"请先登录\"}"
                : "{\"status\":\"200\",\"data\":\"" + (r.s("avatar") == null ? ""
                : Contant.BACKEND_URL + "avatar/" + r.s("userid") + ".jpg") + "\"}");
        PATHS.put("v1.1/user_home/user_info/modify_userInfo", r -> {
            if (first(r, "guid") == null) return "{\"ServerNo\":401,\"ServerMsg\":\"请先登录\",\"ServerData\":{}}";
            JSONObject u = new JSONObject();
            u.put("user_guid", r.s("guid"));
            u.put("token", "tk" + r.s("guid"));
            u.put("nick_name", java.util.Base64.getEncoder().encodeToString(String.valueOf(r.s("nickName")).getBytes(StandardCharsets.UTF_8)));
            u.put("header_img", r.s("headerImg"));
            u.put("sex", r.i("sex", 1));
            u.put("age", r.i("age", 0));
            STATE.put("profile:" + r.s("guid"), r.p);
            JSONObject o = new JSONObject();
            o.put("ServerNo", 200);
            o.put("ServerMsg", "修改成功");
            o.put("ServerData", u);
            return o;
        });
        // the profile screen's save: the user as posted (its avatar once a file was sent), kept per userid
        PATHS.put("user/reinfo", r -> {
            if (r.i("userid", 0) == 0) return "{\"status\":400,\"reason\":\"请先登录\"}";
            JSONObject u = (JSONObject) STATE.computeIfAbsent("reinfo:" + r.s("userid"), k -> new JSONObject());
            for (String k : new String[]{"userid", "username", "gender", "note"}) u.put(k, r.s(k));
            if (r.s("avatar") != null) u.put("avatar", Contant.BACKEND_URL + "avatar/" + r.s("userid") + ".jpg");
            u.putIfAbsent("avatar", "");
            u.put("showid", r.s("userid"));
            u.put("level", "0");
            u.put("auth", "0");
            return "{\"status\":200,\"reason\":\"\",\"data\":" + u + "}";
        });
        // the merchant alliance: a signed-in user may apply to be a docking person (hrz360 "1"), a visitor
        // may not ("0"); the invitation code is the signed-in user's own
        PATHS.put("v36/activityInt", r -> "{\"status\":200,\"reason\":\"\",\"data\":{\"thumbtext\":\"\",\"thumb\":\"\",\"hrz360\":\""
                + (r.i("userid", 0) == 0 ? 0 : 1) + "\"}}");
        PATHS.put("v25/getQrcode", r -> r.i("userid", 0) == 0 ? "{\"status\":400,\"reason\":\"请先登录\"}"
                : "{\"status\":200,\"reason\":\"\",\"data\":{\"url\":\"" + Contant.BACKEND_URL + "qrcode/" + r.s("userid")
                + ".png\",\"h5\":\"" + Contant.BACKEND_URL + "invite?code=" + r.s("userid") + "\"}}");
        PATHS.put("v38/v4/app-resource/privacy-and-service-alert", r -> {
            JSONObject o = (JSONObject) reply(r);
            if (r.i("userid", 0) == 0) o.getJSONObject("data").getJSONArray("privacyList").remove(2);
            return o;
        });
    }

    static {
        // a money withdrawal needs the SMS code last sent to that user; a withdrawal (money in yuan,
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
        // the expected earnings from the shops of the user's fans
        PATHS.put("v19/profileYuqiDianpu", r -> {
            JSONObject o = JSON.parseObject(JSON.toJSONString(data().get(r.path)));
            o.getJSONObject("data").getJSONArray("profilelist").removeIf(x -> !((JSONObject) x).getString("owner").equals(r.s("userid")));
            return paged(o, r, "profilelist");
        });
        // the user's expected rebates: from goods shared (profileNowShare) and bought (profileActivity), of a day when asked
        for (String k : new String[]{"v28/profileNowShare", "v28/profileActivity"})
            PATHS.put(k, r -> {
                JSONObject o = JSON.parseObject(JSON.toJSONString(data().get("v28/profileNowShare")));
                o.getJSONObject("data").getJSONArray("tradelist").removeIf(x -> !((JSONObject) x).getString("owner").equals(r.s("userid"))
                        || !((JSONObject) x).getString("kind").equals(k.endsWith("Share") ? "share" : "user")
                        || first(r, "date") != null && !((JSONObject) x).getString("time").startsWith(r.s("date")));
                return paged(o, r, "tradelist");
            });
        // the user's red beans: what is left after withdrawals, and the account last withdrawn to
        PATHS.put("v20/hongdou", r -> {
            JSONObject o = JSON.parseObject(JSON.toJSONString(data().get(r.path))), d = o.getJSONObject("data");
            double left = (Double) STATE.getOrDefault("hd" + r.s("userid"), data().getJSONObject("v18/moneyExtract").getDouble("hd"));
            d.put("countSh", String.format("%.2f", left));
            d.put("countDh", String.format("%.2f", left));
            d.put("count", String.format("%.2f", left + d.getDouble("countYj")));
            JSONArray done = (JSONArray) STATE.get("hdlist" + r.s("userid"));
            if (done != null) d.put("alaccount", done.getJSONObject(0).getString("alaccount"));
            return o;
        });
        // a crown member's restock card (the user's restocks); a restock is paid for only with an address to send to
        PATHS.put("v21/huangguanCard", r -> {
            JSONObject o = JSON.parseObject(JSON.toJSONString(data().get(r.path))), d = o.getJSONObject("data");
            for (String k : new String[]{"successlist", "faillist"})
                d.getJSONArray(k).removeIf(x -> !((JSONObject) x).getString("owner").equals(r.s("userid")));
            return paged(o, r, "successlist");
        });
        PATHS.put("v21/authcardPay", r -> STATE.get("address" + r.s("userid")) == null ? "{\"status\":401,\"reason\":\"请先填写收货地址\"}"
                : "{\"status\":201,\"reason\":\"\",\"data\":\"app_id=stand-in&biz_content=card_x" + r.s("count") + "_u" + r.s("userid") + "\"}");
        // the moment a user went off to buy a goods, kept to match the order that follows
        PATHS.put("v20/buyTime", r -> {
            if (first(r, "goodsid") == null) return "{\"status\":400,\"reason\":\"缺少商品\"}";
            STATE.put("buytime" + r.s("userid"), r.p);
            return "{\"status\":200,\"reason\":\"\"}";
        });
        // a Taobao goods by its id (its own entry, or one made for a goods of the store); an unknown one is off the shelf
        PATHS.put("v30/goodsShow", r -> {
            JSONObject g = tbDetail(r.s("goodsid"));
            // the detail's five texts, which GoodsDetailActivity reads at 0 to 4: price, coupon and saving (empty without one), sales, introduction
            if (g != null && (g.getJSONArray("text") == null || g.getJSONArray("text").isEmpty())) {
                String quan = g.getString("quanMoney") == null ? "" : g.getString("quanMoney");
                g.put("text", new JSONArray(java.util.List.of("券后价 ¥" + g.getString("pricep"), quan.isEmpty() ? "" : "券 ¥" + quan,
                        quan.isEmpty() ? "" : "省 ¥" + quan, "月销 " + g.getString("sales"), String.valueOf(g.getString("introduce")))));
            }
            return g == null ? "{\"status\":400,\"reason\":\"该商品已下架\"}" : "{\"status\":200,\"reason\":\"\",\"data\":" + g.fluentPut("taobaoLogin", tbAuth(r)) + "}";
        });
        // the Taobao authorisation page: a signed-in user who has opened it is authorised, and is asked for it no more
        PATHS.put("H5/tbauth.html", r -> {
            STATE.put("tbauth:" + r.s("userid"), true);
            return null;
        });
        // its buy link (v28/goodsClickurl) and share texts (v30/goodsShare) are those of its detail
        for (String k : new String[]{"v28/goodsClickurl", "v30/goodsShare"})
            PATHS.put(k, r -> {
                JSONObject d = JSON.parseObject(String.valueOf(PATHS.get("v30/goodsShow").apply(r))), g = d.getJSONObject("data"), out = new JSONObject();
                if (g == null) return d;
                for (String f : k.endsWith("Clickurl") ? new String[]{"click_url"} : new String[]{"kouling", "wxshare", "qrcodeUrl"}) out.put(f, g.get(f));
                d.put("data", out);
                return d;
            });
        // the goods like a Taobao goods: the others of the list that shows it, as goods rows
        PATHS.put("v38/taobaoGoodsSame", r -> {
            JSONArray list = listOf(r.s("goodsid")), same = new JSONArray();
            if (list == null) return "{\"status\":400,\"reason\":\"商品已下架\"}";
            for (Object x : list)
                if (!((JSONObject) x).getString("goodsid").equals(r.s("goodsid")))
                    same.add(stored(byId(data().getJSONArray("home/goods")), "5001", ((JSONObject) x).getString("goodsid")));
            return "{\"status\":200,\"reason\":\"\",\"data\":{\"pageAll\":1,\"goodsExact\":[],\"goods\":" + same + "}}";
        });
        // the goods of one home-page section
        PATHS.put("v20/indexDetail", r -> {
            JSONObject o = JSON.parseObject(JSON.toJSONString(data().get(r.path)));
            o.getJSONObject("data").getJSONArray("goodslist").removeIf(x -> !((JSONObject) x).getString("section").equals(r.s("id")));
            return paged(o, r, "goodslist");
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

    static {
        // the user's own shopping rebates (profileNow12: those not settled yet) and vip earnings;
        // the wallet holds what withdrawals left and lists them; a withdrawal waits for the agreement, signed
        // with an 18-digit ID number
        for (String k : new String[]{"user/profileGouwu12", "user/profileNow12", "v40/vipShouyi"})
            PATHS.put(k, r -> {
                String list = k.startsWith("v40") ? "tradelist" : "profilelist";
                JSONObject o = JSON.parseObject(JSON.toJSONString(data().get(k.endsWith("Now12") ? "user/profileGouwu12" : k)));
                o.getJSONObject("data").getJSONArray(list).removeIf(x -> !((JSONObject) x).getString("owner").equals(r.s("userid"))
                        || k.endsWith("Now12") && ((JSONObject) x).getBooleanValue("settled"));
                return paged(o, r, list);
            });
        for (String k : new String[]{"wallet/index", "wallet/index4"}) PATHS.put(k, r -> {
            JSONObject o = JSON.parseObject(JSON.toJSONString(data().get("wallet/index4"))), d = o.getJSONObject("data");
            d.put("moneyNow", String.format("%.2f", (Double) STATE.getOrDefault("money" + r.s("userid"), data().getJSONObject("v18/moneyExtract").getDouble("money"))));
            d.getJSONArray("detail").addAll((JSONArray) STATE.getOrDefault("moneylist" + r.s("userid"), new JSONArray()));
            for (String u : new String[]{"detailReadme", "extractReadme"}) d.put(u, Contant.BACKEND_URL + d.getString(u));
            return paged(o, r, "detail");
        });
        // the notice of a screen (type 0 earnings, 2 withdrawal)
        PATHS.put("setting/tips/getTipInfo", r -> quick(null, new JSONObject().fluentPut("info", data().getJSONObject(r.path).getOrDefault(String.valueOf(r.s("type")), "")).toJSONString()));
        PATHS.put("settlement/app/withdraw/is/need/sign", r -> quick(null, "{\"isNeedSign\":" + !STATE.containsKey("signed" + r.s("userId"))
                + ",\"signType\":0,\"idCardNo\":\"\"}"));
        PATHS.put("settlement/app/withdraw/sign", r -> {
            if (first(r, "idNo") == null || r.s("idNo").length() != 18) return quick("身份证号码有误", "null");
            STATE.put("signed" + r.s("userId"), r.p);
            return quick(null, "\"签约成功\"");
        });
    }

    /** Takes amount/per yuan off the user's balance of that kind (from data.json at first). */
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

    /** The reply's data.list cut to the request's page, with data.pageAll. */
    static Object paged(JSONObject o, Req r, String list) {
        JSONObject d = o.getJSONObject("data");
        d.put("pageAll", (d.getJSONArray(list).size() + PAGE_SIZE - 1) / PAGE_SIZE);
        shape(o, r, 0);
        return o;
    }

    static {
        // a waybill's tracking is found in the user's shipments; the signature picture is the user's own;
        // a password set is remembered and checked when changed; an invite code binds once; an order is tracked once
        for (String k : new String[]{"v21/wuliu", "v21/wuliuDingzhi"})
            PATHS.put(k, r -> {
                for (Object o : data().getJSONObject(k + "List").getJSONArray("data"))
                    if (((JSONObject) o).getString("logistics").equals(r.s("logistics")))
                        return JSON.parse("{\"status\":200,\"data\":{\"ordernum\":\"" + ((JSONObject) o).getString("ordernum")
                                + "\",\"readme\":[\"" + ((JSONObject) o).getString("com") + "承运\",\"签收前请验货\"],\"weburl\":\""
                                + Contant.REQUEST_PATH + "wuliu/track?no=" + r.s("logistics") + "\"}}");
                return "{\"status\":400,\"reason\":\"查无此运单\"}";
            });
        PATHS.put("v20/sign", r -> "{\"status\":200,\"data\":{\"url\":\"" + Contant.REQUEST_PATH + "img/sign_" + r.s("userid") + ".png\"}}");
        // a password set (no phone posted) shares its path with the phone binding
        Function<Req, Object> bindPhone = PATHS.get("user/bindPhone");
        PATHS.put("user/bindPhone", r -> {
            if (r.s("phonenum") != null || r.s("password") == null) return bindPhone.apply(r);
            STATE.put("pw:" + r.s("userid"), r.s("password"));
            return "{\"status\":200,\"reason\":\"\"}";
        });
        PATHS.put("user/updatePassword", r -> {
            Object old = STATE.get("pw:" + r.s("userid"));
            if (old != null && !old.equals(r.s("oldPassword"))) return "{\"status\":400,\"reason\":\"原密码错误\"}";
            STATE.put("pw:" + r.s("userid"), r.s("newPassword"));
            return "{\"status\":200,\"reason\":\"\"}";
        });
        PATHS.put("user/consumeRecommendCode", r -> STATE.putIfAbsent("code:" + r.s("userid"), r.s("code")) == null
                ? "{\"status\":200,\"reason\":\"邀请码" + r.s("code") + "使用成功\"}" : "{\"status\":400,\"reason\":\"您已使用过邀请码\"}");
        PATHS.put("trade/unsureness10", r -> !r.s("ordernum").matches("\\d{6,}") ? "{\"status\":400,\"data\":\"订单号有误\"}"
                : STATE.putIfAbsent("track:" + r.s("ordernum"), r.s("userid")) == null
                ? "{\"status\":200,\"data\":\"订单" + r.s("ordernum") + "已提交追踪\"}" : "{\"status\":400,\"data\":\"订单" + r.s("ordernum") + "已在追踪中\"}");
        // the WeChat number that the user leaves is kept
        PATHS.put("user/wx12", r -> {
            if (first(r, "wx") == null) return "{\"status\":400,\"reason\":\"请输入微信号\"}";
            STATE.put("wx:" + r.s("userid"), r.s("wx"));
            return "{\"status\":200,\"reason\":\"微信号" + r.s("wx") + "已提交\"}";
        });
        // the account page: the private-user switch is kept; Pinduoduo asks the user to authorise on a page of their own
        // (without the switch it is the profile edit that user/reinfo answered before)
        Function<Req, Object> profile = PATHS.get("user/reinfo");
        PATHS.put("user/reinfo", r -> {
            if (first(r, "focusp") == null && first(r, "username") != null) return profile.apply(r);
            if (first(r, "focusp") == null) return "{\"status\":400,\"reason\":\"参数错误\"}";
            STATE.put("focusp:" + r.s("userid"), r.s("focusp"));
            return "{\"status\":200,\"reason\":\"\",\"data\":{\"userid\":\"" + r.s("userid") + "\",\"focusp\":\"" + r.s("focusp") + "\"}}";
        });
        PATHS.put("v38/v4/pdd-duoduoke/auth-url", r -> "{\"data\":{\"authUrl\":\"" + Contant.REQUEST_PATH + "pdd/auth?userid=" + r.s("userid") + "\"}}");
        // the Vipshop order page that a user reached is remembered for the user
        PATHS.put("v38/vipOrder", r -> {
            STATE.put("vipOrder:" + r.s("userid"), r.s("url"));
            return "{\"status\":200,\"reason\":\"\"}";
        });
        // an identity card goes to review once at least one of its three pictures is sent
        PATHS.put("v25/uploadCard", r -> first(r, "thumb1", "thumb2", "thumb3") == null
                ? "{\"status\":400,\"reason\":\"请上传身份证照片\"}"
                : STATE.put("card:" + r.s("userid"), "review") == null ? "{\"status\":200,\"reason\":\"资料已提交\"}"
                : "{\"status\":200,\"reason\":\"资料已更新\"}");
        // expected earnings are filtered by the month picked (date), then paged
        for (String k : new String[]{"v40/fansDianpuYuji", "v20/yuqiHongdou"})
            PATHS.put(k, r -> {
                JSONObject o = JSON.parseObject(JSON.toJSONString(data().get(k)));
                o.getJSONObject("data").getJSONArray("profilelist").removeIf(x -> first(r, "date") != null
                        && !((JSONObject) x).getString("addtime").startsWith(r.s("date")));
                shape(o, r, 0);
                return o;
            });
        // the rebate orders of type 1 (all), 2 (waiting) or 3 (paid out), a page of them, and their page count
        PATHS.put("user/profile12", r -> {
            JSONObject out = JSON.parseObject(JSON.toJSONString(data().get(r.path))), d = out.getJSONObject("data");
            d.getJSONArray("tradelist").removeIf(x -> !"1".equals(r.s("type")) && !((JSONObject) x).getString("state").equals(r.s("type")));
            d.put("pageAll", (d.getJSONArray("tradelist").size() + PAGE_SIZE - 1) / PAGE_SIZE);
            shape(out, r, 0);
            return out;
        });
        // the mine tab's account (v32/userSpacep): a user id is needed; the signed-in user's name and phone
        // when it is that user, else 用户<id>; the level (auth) of the account that signed in here
        PATHS.put("v32/userSpacep", r -> {
            if (first(r, "userid") == null || "0".equals(r.s("userid"))) return "{\"status\":400,\"reason\":\"请先登录\"}";
            JSONObject o = (JSONObject) reply(r), u = o.getJSONObject("data").getJSONObject("user");
            Object in = STATE.get("user");
            boolean signedIn = in instanceof JSONObject && r.s("userid").equals(((JSONObject) in).getString("userid"));
            u.put("nickname", signedIn ? ((JSONObject) in).getString("nickname") : "用户" + r.s("userid"));
            u.put("phonenum", signedIn ? ((JSONObject) in).getString("phone") : "");
            if (accountOf(r.s("userid")) != null) u.put("auth", accountOf(r.s("userid")).getString("auth"));
            return o;
        });
        // an order number is claimed for its rebate once; a second claim of it is refused
        PATHS.put("user/checkorder12", r -> first(r, "ordernum") == null ? "{\"status\":400,\"reason\":\"订单号不能为空\"}"
                : STATE.putIfAbsent("order:" + r.s("ordernum"), r.s("userid")) == null
                ? "{\"status\":200,\"reason\":\"订单" + r.s("ordernum") + "已提交，等待返利\"}"
                : "{\"status\":400,\"reason\":\"订单" + r.s("ordernum") + "已被提交过\"}");
    }

    static {
        // the share QR and the shop owner's renewal are a signed-in user's own (refused to userid 0; the
        // renewal's payment order goes to the pay stand-ins, which answer unpaid); the liked videos are kept per
        // user and deleted one by one or all; the alliance shops are those of the asked city, found by name
        PATHS.put("v38/shareQr", r -> r.i("userid", 0) == 0 ? "{\"status\":400,\"reason\":\"请先登录\"}"
                : "{\"status\":200,\"reason\":\"\",\"data\":{\"avatar\":\"\",\"generate\":\"1\",\"label\":\"邀请码 " + r.s("userid")
                + "\",\"text\":\"" + Contant.BACKEND_URL + "invite?code=" + r.s("userid") + "\",\"urllist\":[\"\",\"\",\"\"]}}");
        PATHS.put("v21/renewDianzhu", r -> r.i("userid", 0) == 0 ? "{\"status\":400,\"reason\":\"请先登录\"}" : reply(r));
        // opening a shop: a signed-in user may buy it (type 1) unless his account is a shop owner already (type 0, told so)
        PATHS.put("v21/disDianzhuHuangaun", r -> {
            if (r.i("userid", 0) == 0) return "{\"status\":400,\"reason\":\"请先登录\"}";
            JSONObject o = (JSONObject) reply(r), acc = accountOf(r.s("userid"));
            if (acc != null && "2".equals(acc.getString("auth"))) o.getJSONObject("data").fluentPut("type", "0").put("tips", "您已是店主，无需重复开店");
            return o;
        });
        PATHS.put("v21/renewDianzhuPay", r -> r.i("userid", 0) == 0 ? "{\"status\":400,\"reason\":\"请先登录\"}"
                : "zfb".equals(r.s("type")) ? "{\"status\":201,\"reason\":\"\",\"data\":\"renew_u" + r.s("userid") + "\"}"
                : "{\"status\":201,\"reason\":\"\",\"data\":{\"appid\":\"wx-stand-in\",\"partnerid\":\"1\",\"prepayid\":\"renew_u"
                + r.s("userid") + "\",\"noncestr\":\"n\",\"timestamp\":\"0\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}}");
        PATHS.put("notification/agreeList10", r -> {
            JSONObject o = new JSONObject(), d = new JSONObject();
            JSONArray all = likes(r);
            d.put("pageAll", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            d.put("noti", all.clone());
            o.put("status", 200);
            o.put("data", d);
            shape(d, r, 0);
            return o;
        });
        PATHS.put("notification/agreeDelete", r -> {
            if (!likes(r).removeIf(x -> "1".equals(r.s("all")) || ((JSONObject) x).getString("videoid").equals(r.s("videoid"))))
                return "{\"status\":400,\"reason\":\"没有这条提醒\"}";
            return "{\"status\":200,\"reason\":\"删除成功\"}";
        });
        PATHS.put("notification/agreeDetail", r -> {
            JSONObject o = (JSONObject) reply(r);
            likes(r).stream().filter(x -> ((JSONObject) x).getString("videoid").equals(r.s("videoid")))
                    .forEach(x -> o.getJSONObject("data").put("title", ((JSONObject) x).getString("title")));
            return o;
        });
        PATHS.put("storeAllList", r -> {
            JSONObject o = JSON.parseObject(JSON.toJSONString(data().get(r.path)));
            JSONArray list = o.getJSONObject("data").getJSONArray("list");
            list.removeIf(x -> !((JSONObject) x).getString("address").startsWith(String.valueOf(r.s("city")))
                    || !((JSONObject) x).getString("storeName").contains(r.s("shop") == null ? "" : r.s("shop")));
            o.getJSONObject("data").put("pageAll", (list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            shape(o, r, 0);
            return o;
        });
    }

    static {
        // a user's page (user/show13) is that of the asked user (touserid, from the user store), refused for an
        // unknown one; his clothes (video/show10) and welfare (fuli/show) videos, a page of the asked type
        PATHS.put("user/show13", r -> {
            JSONObject o = JSON.parseObject(JSON.toJSONString(data().get(r.path))), d = o.getJSONObject("data"), u = person(r, r.s("touserid"));
            if (u == null) return "{\"status\":400,\"reason\":\"该用户不存在\"}";
            d.put("user", u);
            o.remove("users");
            for (String[] k : new String[][]{{"clothes", "video/show10", "video"}, {"fuli", "fuli/show", "fuli"}}) {
                JSONArray all = new JSONArray();
                for (Object x : data().getJSONObject(k[1]).getJSONObject("data").getJSONArray("videos")) {
                    JSONObject v = (JSONObject) x;
                    if (!v.getString("userid").equals(u.getString("userid"))) continue;
                    JSONObject goods = v.getJSONObject("goods") == null ? new JSONObject() : v.getJSONObject("goods");
                    all.add(new JSONObject().fluentPut("type", k[2]).fluentPut("resolution", v.getIntValue("resolution")).fluentPut("id", v.get("videoid"))
                            .fluentPut("goodsid", v.get("goodsid")).fluentPut("userid", v.get("userid")).fluentPut("username", v.get("username"))
                            .fluentPut("avatar", v.get("avatar")).fluentPut("title", v.get("introduce")).fluentPut("thumb", v.get("thumb"))
                            .fluentPut("comments", v.getString("comments")).fluentPut("agrees", v.getString("agrees")).fluentPut("favourites", v.getString("favourite"))
                            .fluentPut("storeid", v.getJSONObject("store") == null ? 0 : v.getJSONObject("store").getIntValue("storeid"))
                            .fluentPut("price", goods.getString("price")).fluentPut("views", v.getString("views")).fluentPut("date", v.get("addtime")));
                }
                d.put(k[0] + "Count", all.size());
                d.put(k[0], new JSONObject().fluentPut("pageAll", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE)).fluentPut(k[0], pageOf(r, all)));
            }
            return o;
        });
    }

    static {
        // Taobao goods found by title; the shop's best sellers of a category (catid) and its videos, a page at
        // a time; a queue number for shop goods counts up per goods and carries the chosen colour, size and salesman
        PATHS.put("v18/tbSearch", r -> {
            r.p.put("keyword", r.s("title"));
            return reply(r);
        });
        PATHS.put("v29/tygBaokuan", r -> {
            JSONObject o = JSON.parseObject(JSON.toJSONString(data().get(r.path)));
            JSONArray list = o.getJSONObject("data").getJSONArray("goodslist");
            list.removeIf(x -> !((JSONObject) x).getString("catid").equals(r.s("catid")));
            o.getJSONObject("data").put("pageAll", (list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            shape(o, r, 0);
            return o;
        });
        // the hall's videos, a page at a time
        PATHS.put("v29/tygMoreVideo", r -> paged(JSON.parseObject(JSON.toJSONString(data().get(r.path))), r, "videolist"));
        // the Alipay account a withdrawal goes to is kept per user
        PATHS.put("v32/saveExtractInfo", r -> {
            if (r.i("userid", 0) == 0) return "{\"status\":400,\"reason\":\"请先登录\"}";
            STATE.put("extract:" + r.s("userid"), "{\"zfbno\":" + JSON.toJSONString(r.s("zfbno")) + ",\"cardname\":" + JSON.toJSONString(r.s("cardname")) + ",\"tips\":\"\"}");
            return "{\"status\":200,\"reason\":\"保存成功\",\"data\":\"ok\"}";
        });
        PATHS.put("v32/getExtractInfo", r -> "{\"status\":200,\"reason\":\"\",\"data\":"
                + STATE.getOrDefault("extract:" + r.s("userid"), "{\"zfbno\":\"\",\"cardname\":\"\",\"tips\":\"\"}") + "}");
        PATHS.put("v29/tygPaihao", r -> {
            if (r.i("userid", 0) == 0) return "{\"status\":400,\"reason\":\"请先登录\"}";
            int n = (Integer) STATE.merge("paihao:" + r.s("goodsid"), 1, (a, b) -> (Integer) a + 1);
            JSONObject d = new JSONObject();
            d.put("thumb", "");
            d.put("color", r.s("color"));
            d.put("size", r.s("size"));
            d.put("addtime", "2026-12-16 10:00");
            d.put("salesman", "导购" + r.s("salesmanid"));
            d.put("num", String.valueOf(n));
            return "{\"status\":200,\"reason\":\"\",\"data\":" + d + "}";
        });
    }

    /** The liked videos of the requesting user, first the data.json ones. */
    static JSONArray likes(Req r) {
        return (JSONArray) STATE.computeIfAbsent("likes:" + r.s("userid"), k -> data().getJSONArray("notification/agreeList10").clone());
    }

    static {
        // home: the home page's goods list (tab 0), those of the asked mall (1 Taobao, 2 JD, 4 VIP, 7 Pdd), a page a page
        PATHS.put("v32/discovery2", r -> {
            JSONArray all = new JSONArray();
            for (Object g : data().getJSONArray("home/goods"))
                if (((JSONObject) g).getString("mall").equals(r.s("mall"))) all.add(g);
            JSONObject d = new JSONObject();
            d.put("pageAll", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            d.put("goodslist", pageOf(r, all));
            return "{\"status\":200,\"data\":" + d + "}";
        });
    }

    static {
        // the province and city a user set (flag 1 by hand, counted in update_num; flag 0 found by the phone), as set
        PATHS.put("v40/setLocation", r -> {
            if (r.i("userid", 0) == 0) return "{\"status\":400,\"reason\":\"请先登录\"}";
            JSONObject l = (JSONObject) STATE.computeIfAbsent("location:" + r.s("userid"), k -> new JSONObject().fluentPut("update_num", "0"));
            l.fluentPut("province", r.s("province")).put("city", r.s("city"));
            if (r.i("flag", 0) == 1) l.put("update_num", String.valueOf(l.getIntValue("update_num") + 1));
            return "{\"status\":200,\"reason\":\"\",\"data\":" + l + "}";
        });
        PATHS.put("v40/getLocation", r -> "{\"status\":200,\"reason\":\"\",\"data\":"
                + STATE.getOrDefault("location:" + r.s("userid"), "{\"province\":\"\",\"city\":\"\",\"update_num\":\"0\"}") + "}");
        // the banners of a page (type: detailResource, searchPage, personal)
        PATHS.put("activity/bannerEntrance/list", r -> quick(null, JSON.toJSONString(data().getJSONObject(r.path).getOrDefault(String.valueOf(r.s("type")), new JSONArray()))));
        // the alliance shops, each with its distance (metres) from the asked location (lat, lng), nearest first
        PATHS.put("alliance/shop/list", r -> {
            JSONObject o = (JSONObject) reply(r);
            double lat = Double.parseDouble(first(r, "lat") == null ? "0" : r.s("lat")), lng = Double.parseDouble(first(r, "lng") == null ? "0" : r.s("lng"));
            for (Object x : o.getJSONArray("data")) {
                JSONObject shop = (JSONObject) x;
                double dy = (shop.getDoubleValue("lat") - lat) * 111320, dx = (shop.getDoubleValue("lng") - lng) * 111320 * Math.cos(Math.toRadians(lat));
                shop.put("distance", Math.round(Math.sqrt(dx * dx + dy * dy)));
            }
            o.getJSONArray("data").sort((a, b) -> Long.compare(((JSONObject) a).getLongValue("distance"), ((JSONObject) b).getLongValue("distance")));
            return o;
        });
    }

    static {
        // index and experience hall: the home index pages its featured sections (and Taobao goods), the experience
        // hall its all-goods grid, by the asked page; pageAll counts the pages of that list
        for (String[] k : new String[][]{{"v20/index", "jingxuanlist"}, {"v20/tiyanguan", "alllist"}})
            PATHS.put(k[0], r -> {
                JSONObject o = (JSONObject) reply(r);
                int n = data().getJSONObject(k[0]).getJSONObject("data").getJSONArray(k[1]).size();
                o.getJSONObject("data").put("pageAll", (n + PAGE_SIZE - 1) / PAGE_SIZE);
                return o;
            });
    }

    public static synchronized void start() {
        // Robolectric loads this class once per sandbox: the copy that a test class runs in serves it, so that the
        // state and handlers a test sets are the running server's; the server of another copy is stopped first
        if (server != null && System.getProperties().get("backend.stop") == stop) return;
        if (System.getProperties().get("backend.stop") instanceof Runnable) ((Runnable) System.getProperties().get("backend.stop")).run();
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
            HttpServer running = server;
            stop = () -> running.stop(0);
            System.getProperties().put("backend.stop", stop);
        } catch (Exception e) {
            server = null;
            throw new IllegalStateException("backend stand-in: " + e, e);
        }
    }

    static {
        // a password is changed with the old one (the first change sets it) and a phone with its SMS code;
        // the after-sale orders are the user's own (self 1) or the fans' (self 0)
        PATHS.put("v1.1/user_home/user_info/modify_password", r -> {
            Object old = STATE.get("password:" + r.s("guid"));
            if (old != null && !old.equals(r.s("oldPassword"))) return "{\"ServerNo\":400,\"ServerMsg\":\"旧密码错误\"}";
            STATE.put("password:" + r.s("guid"), r.s("newPassword"));
            return "{\"ServerNo\":200,\"ServerMsg\":\"密码修改成功\"}";
        });
        PATHS.put("v1.1/user_home/user_info/modify_telephone", r -> {
            if (r.s("smsCode") == null || !r.s("smsCode").equals(STATE.remove("smscode:" + r.s("telephone"))))
                return "{\"ServerNo\":400,\"ServerMsg\":\"验证码错误\"}";
            STATE.put("phone", r.s("telephone"));
            return "{\"ServerNo\":200,\"ServerMsg\":\"手机号已改为" + r.s("telephone") + "\"}";
        });
        PATHS.put("v38/refund", r -> {
            JSONObject o = (JSONObject) reply(r);
            o.getJSONObject("data").getJSONArray("trades").removeIf(t -> !((JSONObject) t).getString("self").equals(r.s("self")));
            return o;
        });
        // a saved account signs in again with its phone and the password set for it
        Function<Req, Object> login = PATHS.get("user/login");
        PATHS.put("user/login", r -> STATE.containsKey("password:" + r.s("phonenum")) && !STATE.get("password:" + r.s("phonenum")).equals(r.s("password"))
                ? "{\"status\":400,\"reason\":\"密码错误\"}" : login.apply(r));
        // the experience hall's goods whose title holds the searched words
        PATHS.put("v32/search", r -> {
            JSONObject o = JSON.parseObject(JSON.toJSONString(data().get(r.path)));
            o.getJSONObject("data").getJSONArray("goods").removeIf(g -> !((JSONObject) g).getString("title").contains(String.valueOf(r.s("title"))));
            return paged(o, r, "goods");
        });
    }

    static {
        // each user's recommend code is LC and the user id; a code of another user binds the fans once
        PATHS.put("v20/tuijiancode", r -> "{\"status\":\"200\",\"data\":\"LC" + r.s("userid") + "\"}");
        PATHS.put("v38/v4/app-user/app-bind-fans-url", r -> quick(null, "{\"url\":\"" + Contant.REQUEST_PATH + "share?code=LC" + r.s("userid") + "\"}"));
        PATHS.put("v20/submitcode", r -> {
            String code = String.valueOf(r.s("code"));
            String reason = !code.matches("LC\\d+") ? "推荐码不存在" : code.equals("LC" + r.s("userid")) ? "不能填写自己的推荐码"
                    : STATE.putIfAbsent("parent:" + r.s("userid"), code) != null ? "已绑定推荐人" : "绑定成功";
            return "{\"status\":200,\"reason\":\"" + reason + "\"}";
        });
        // a scanned invite link (code=<userid> or code=LC<userid>) binds its user as the typed code LC<userid> does; the
        // scanner reads an empty result as bound, another as the refusal
        PATHS.put("v39/bindFansByScanQrcode", r -> {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[?&]code=(?:LC)?(\\d+)").matcher(String.valueOf(r.s("url")));
            r.p.put("code", m.find() ? "LC" + m.group(1) : "");
            String reason = JSON.parseObject(String.valueOf(PATHS.get("v20/submitcode").apply(r))).getString("reason");
            return new JSONObject().fluentPut("status", 200).fluentPut("reason", "").fluentPut("data", new JSONObject().fluentPut("result", reason.equals("绑定成功") ? "" : reason));
        });
        // the chat list: one partner (2000n) shown for each conversation the device saved
        PATHS.put("hx/chatListSave", r -> {
            STATE.put("chats:" + r.s("userid"), String.valueOf(r.s("content")).split(",", -1).length - 1);
            return quick(null, "null");
        });
        PATHS.put("hx/chatlistShow", r -> {
            JSONArray a = new JSONArray();
            for (int i = 1; i <= (int) STATE.getOrDefault("chats:" + r.s("userid"), 0); i++)
                a.add(JSON.parse("{\"userid\":\"2000" + i + "\",\"username\":\"好友" + i + "\",\"avatar\":\"\",\"type\":\"receive\",\"message\":\"你好\",\"addtime\":\"2026-10-01\"}"));
            return quick(null, a.toJSONString());
        });
        // a group's members as the chat server holds them (the chat stand-in's groups): its owner first, then its members,
        // each named from the user store, 10 a page; past the last page, or for an id no group has, there is no data
        PATHS.put("hx/groupDetail", r -> {
            JSONArray ids = new JSONArray(), a = new JSONArray();
            for (com.hyphenate.chat.EMGroup g : com.hyphenate.chat.EMClient.getInstance().groupManager().getAllGroups())
                if (g.getGroupId().equals(r.s("groupid"))) {
                    ids.add(g.getOwner());
                    ids.addAll(g.getMembers());
                }
            for (Object id : pageOf(r, ids)) {
                JSONObject u = user(r, Integer.parseInt(String.valueOf(id)));
                a.add(new JSONObject().fluentPut("avatar", u.get("avatar")).fluentPut("username", u.get("username")));
            }
            return quick(null, a.isEmpty() ? "null" : "{\"userlist\":" + a + "}");
        });
        // following: users 20001-20012; each user follows 20001-20003 at first (add/delete change it),
        // 20004 and 20005 follow everyone; focus "not" marks a followed user, "focus" one to follow
        Function<Req, Object> follow = r -> {
            JSONArray f = follows(r.s("userid"));
            if ("add".equals(r.s("action"))) {
                if (!f.contains(r.i("id", 0))) f.add(r.i("id", 0));
                return "{\"status\":200,\"reason\":\"关注成功\"}";
            }
            f.remove((Object) r.i("id", 0));
            return "{\"status\":201,\"reason\":\"已取消关注\"}";
        };
        PATHS.put("focus/index", follow);
        PATHS.put("focus/index10", follow);
        Function<Req, Object> all = r -> users(r, new JSONArray(java.util.List.of(20001, 20002, 20003, 20004, 20005, 20006, 20007, 20008, 20009, 20010, 20011, 20012)));
        PATHS.put("wanghong/moreUser", all);
        PATHS.put("wanghong/moreFocusUser", all);
        PATHS.put("focus/focusList", r -> {
            JSONObject o = (JSONObject) users(r, follows(r.s("id")));
            if (o.getJSONObject("data").getJSONArray("user").isEmpty()) o.put("status", 201);
            return o;
        });
        PATHS.put("focus/fansList", r -> {
            JSONArray fans = new JSONArray(new java.util.ArrayList<>(java.util.List.of(20004, 20005)));
            STATE.forEach((k, v) -> { if (k.matches("follows:\\d+") && ((JSONArray) v).contains(r.i("id", 0))) fans.add(Integer.valueOf(k.substring(8))); });
            fans.sort(null);
            return users(r, fans);
        });
        PATHS.put("focus/discovery12", r -> {
            JSONObject o = (JSONObject) users(r, follows(r.s("userid"))), d = o.getJSONObject("data");
            JSONArray rows = new JSONArray(), rec = new JSONArray();
            for (Object u : d.getJSONArray("user"))
                rows.add(JSON.parse("{\"user\":" + u + ",\"count\":1,\"lastUploadTime\":\"2026-10-01\",\"new\":\"yes\",\"type\":\"video\",\"video\":[]}"));
            for (int n = 20006; n <= 20007; n++) rec.add(JSON.parse("{\"user\":" + user(r, n) + ",\"count\":0,\"lastUploadTime\":\"\",\"new\":\"no\",\"type\":\"video\",\"video\":[]}"));
            d.put("user", rows);
            d.put("recommendUser", rec);
            d.put("recommendUserIcon", "");
            d.put("title", "为你推荐");
            d.put("pageAll", Math.max(1, d.getIntValue("pageAll")));
            return o;
        });
    }

    static {
        // notifications: each user's lists (focus, comment, reply, favourite, agree, goods) and each video's
        // comments and favourites start with three entries; a delete takes out one (status 201) or all (all=1, status 200)
        for (String[] k : new String[][]{{"focusDetail", "focus"}, {"commentList10", "comment"}, {"replyList10", "reply"}, {"favouriteList10", "favourite"}})
            PATHS.put("notification/" + k[0], r -> notiPage(r, notis(k[1], r.s("userid"))));
        PATHS.put("notification/commentDetail", r -> notiPage(r, notis("comment", "v" + r.s("videoid"))));
        PATHS.put("notification/favouriteDetail", r -> notiPage(r, notis("favourite", "v" + r.s("videoid"))));
        for (String[] k : new String[][]{{"focusDelete", "focus", "notiid"}, {"replyDelete", "reply", "notiid"}, {"commentDelete", "comment", "video"},
                {"favouriteDelete", "favourite", "videoid"}, {"delHongrendain10", "goods", "all"}})
            PATHS.put("notification/" + k[0], r -> {
                JSONArray a = notis(k[1], r.s("userid"));
                if (k[2].equals("all") || "1".equals(r.s("all"))) {
                    a.clear();
                    return "{\"status\":200,\"reason\":\"已清空\"}";
                }
                String key = k[2].equals("notiid") ? "notiid" : "videoid";
                return a.removeIf(n -> ((JSONObject) n).getString(key).equals(r.s(k[2]))) ? "{\"status\":201,\"reason\":\"删除成功\"}" : "{\"status\":400,\"reason\":\"消息不存在\"}";
            });
        PATHS.put("focus/notificationPass", r -> {
            notis("focus", r.s("userid")).forEach(n -> { if (((JSONObject) n).getString("userid").equals(r.s("touserid"))) ((JSONObject) n).put("type", 1); });
            return "{\"status\":200,\"reason\":\"已同意\"}";
        });
        // a comment (or a reply to one) goes on the video's comments
        PATHS.put("comment/add", r -> {
            if (first(r, "message") == null) return "{\"status\":400,\"reason\":\"请输入评论内容\"}";
            JSONObject c = noti("comment", notis("comment", "v" + r.s("id")).size() + 1);
            c.putAll(user(r, r.i("userid", 0)));
            c.put("content", r.s("message"));
            notis("comment", "v" + r.s("id")).add(0, c);
            return "{\"status\":200,\"reason\":\"评论成功\"}";
        });
        // the summary of each list, and the followed shops' news a page a page
        PATHS.put("notification/index12", r -> {
            JSONObject o = (JSONObject) notiPage(r, notis("goods", r.s("userid"))), d = o.getJSONObject("data");
            d.put("hongrendianlist", d.remove("noti"));
            for (String[] k : new String[][]{{"favourite", "收藏"}, {"focus", "新粉丝"}, {"comment", "评论"}, {"agree", "赞"}}) {
                JSONArray a = notis(k[0], r.s("userid"));
                d.put(k[0], JSON.parse("{\"type\":\"" + k[0] + "\",\"count\":" + a.size() + ",\"title\":\"" + k[1] + "\",\"time\":\"2026-10-01\",\"new\":\""
                        + (a.isEmpty() ? "no" : "yes") + "\",\"content\":\"" + (a.isEmpty() ? "暂无消息" : a.getJSONObject(0).getString("content"))
                        + "\",\"replyNew\":\"" + (notis("reply", r.s("userid")).isEmpty() ? "no" : "yes") + "\"}"));
            }
            return o;
        });
    }

    static {
        // topics: 1-12, 1-6 of store 1 and 7-12 of store 2; favourites kept per user as type:id
        PATHS.put("store/topicList", r -> topics(r, r.i("id", 0)));
        PATHS.put("store/topicList2", r -> topics(r, r.i("id", 0)));
        for (String k : new String[]{"store/topicMore", "wanghong/moreTopic", "store/topicTuijianMore"}) PATHS.put(k, r -> topics(r, -1));
        PATHS.put("topic/show", r -> {
            int id = r.i("id", 0);
            if (id < 1 || id > 12) return "{\"status\":400,\"reason\":\"专题不存在\"}";
            JSONObject d = topic(id);
            long favs = STATE.entrySet().stream().filter(e -> e.getKey().startsWith("favs:") && ((JSONArray) e.getValue()).contains(r.s("type") + ":" + id)).count();
            d.putAll(JSON.parseObject("{\"views\":\"" + id * 10 + "\",\"authid\":\"" + (id <= 6 ? 1 : 2) + "\",\"avatar\":\"\",\"name\":\"店铺" + (id <= 6 ? 1 : 2)
                    + "\",\"comments\":\"0\",\"favourites\":\"" + favs + "\",\"video\":[{\"type\":\"video\",\"resolution\":1,\"id\":101,\"username\":\"红人20001\",\"avatar\":\"\",\"title\":\"视频101\",\"thumb\":\"\",\"comments\":\"1\",\"agrees\":\"2\",\"storeid\":1,\"price\":\"9.90\"}]}"));
            d.put("flag", JSON.parse("{\"favourite\":\"" + (favs(r).contains(r.s("type") + ":" + id) ? "not" : "favourite") + "\"}"));
            return "{\"status\":200,\"reason\":\"\",\"data\":" + d + "}";
        });
        PATHS.put("favourite/add", r -> favs(r).contains(r.s("type") + ":" + r.s("id")) ? "{\"status\":201,\"reason\":\"已收藏\"}"
                : favs(r).add(r.s("type") + ":" + r.s("id")) ? "{\"status\":200,\"reason\":\"收藏成功\"}" : null);
        PATHS.put("favourite/delete", r -> favs(r).remove(r.s("type") + ":" + r.s("id")) ? "{\"status\":200,\"reason\":\"已取消收藏\"}" : "{\"status\":400,\"reason\":\"未收藏\"}");
    }

    static {
        // queue numbers: each user holds two at first, and each one taken (v29/tygPaihao) joins them
        Function<Req, Object> take = PATHS.get("v29/tygPaihao");
        PATHS.put("v29/tygPaihao", r -> {
            Object o = take.apply(r);
            JSONObject d = JSON.parseObject(String.valueOf(o)).getJSONObject("data");
            if (d != null) paihaos(r).add(0, paihao(r.s("goodsid"), "体验馆商品" + r.s("goodsid"), d.getString("num"), 1));
            return o;
        });
        PATHS.put("quenling/paihao14", r -> {
            if (r.i("userid", 0) == 0) return "{\"status\":400,\"reason\":\"请先登录\"}";
            JSONArray all = paihaos(r);
            return "{\"status\":200,\"reason\":\"\",\"data\":{\"pageAll\":" + Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE) + ",\"list\":" + pageOf(r, all) + "}}";
        });
    }

    static {
        // model cards: users 20001-20012, the odd ones men (gender 0), the even ones women (1); gender 2 asks for all
        PATHS.put("wanghong/moka", r -> {
            JSONArray a = new JSONArray();
            for (int n = 20001; n <= 20012; n++)
                if ("2".equals(r.s("gender")) || String.valueOf(1 - n % 2).equals(r.s("gender"))) {
                    JSONObject m = user(r, n);
                    m.putAll(JSON.parseObject("{\"gender\":\"" + (1 - n % 2) + "\",\"title\":\"模特\",\"thumb\":\"\",\"description\":[\"身高17" + n % 10 + "\",\"体重5" + n % 10 + "\",\"三围85-60-88\"]}"));
                    a.add(m);
                }
            JSONObject o = JSON.parseObject("{\"status\":200,\"reason\":\"\",\"data\":{\"pageAll\":" + (a.size() + PAGE_SIZE - 1) / PAGE_SIZE + "}}");
            o.getJSONObject("data").put("atom", a);
            shape(o, r, 0);
            return o;
        });
    }

    static {
        // sizes to pick, and a Taobao goods (by link or by its share code) added to the user's small shop
        PATHS.put("goods/showSize", r -> "{\"status\":200,\"data\":[{\"title\":\"上衣\",\"sonSize\":[{\"sizeid\":\"11\",\"title\":\"S\"},{\"sizeid\":\"12\",\"title\":\"M\"},"
                + "{\"sizeid\":\"13\",\"title\":\"L\"}]},{\"title\":\"鞋\",\"sonSize\":[{\"sizeid\":\"21\",\"title\":\"37\"},{\"sizeid\":\"22\",\"title\":\"38\"}]}]}");
        for (String k : new String[]{"xiaodian/addByTaobao10", "xiaodian/addByTaobao11"})
            PATHS.put(k, r -> {
                String link = first(r, "linkurl", "taokouling");
                if (link == null || !link.contains("taobao")) return "{\"status\":400,\"reason\":\"请输入正确的淘宝链接\"}";
                int n = (Integer) STATE.merge("xdadded:" + r.s("userid"), 1, (a, b) -> (Integer) a + 1);
                return "{\"status\":200,\"reason\":\"\",\"data\":{\"goodsid\":" + (500 + n) + ",\"xdgoodsid\":" + (700 + n) + ",\"extendid\":" + (900 + n) + "}}";
            });
        // the goods of a Taobao link (the goods of the store that it names) joins the user's small shop (xiaodian/add10)
        PATHS.put("xiaodian/addByTaobao", r -> {
            JSONObject g = tbDetail(goodsIdIn(r.s("linkurl")));
            if (g == null) return "{\"status\":400,\"reason\":\"请输入正确的淘宝链接\"}";
            r.p.put("goodsid", g.getString("goodsid"));
            if (first(r, "introduce") == null) r.p.put("introduce", g.getString("title"));
            return PATHS.get("xiaodian/add10").apply(r);
        });
    }

    static JSONArray paihaos(Req r) {
        return (JSONArray) STATE.computeIfAbsent("paihaos:" + r.s("userid"), k -> new JSONArray(new java.util.ArrayList<>(java.util.List.of(
                paihao("301", "体验馆商品301", "3", 4), paihao("302", "体验馆商品302", "8", 2)))));
    }

    static JSONObject paihao(String goodsid, String title, String num, int steps) {
        JSONObject g = JSON.parseObject("{\"thumb\":\"\",\"title\":\"" + title + "\",\"num\":\"" + num + "\",\"addtime\":\"2026-12-16 10:00\",\"goodsid\":\"" + goodsid + "\"}");
        g.put("state", new String[]{"已排号", "备货中", "已到店", "已完成"}[steps - 1]);
        g.put("timeline", new JSONArray(new java.util.ArrayList<>(java.util.List.of("2026-12-16 10:00", "2026-12-17 10:00", "2026-12-18 10:00", "2026-12-19 10:00").subList(0, steps))));
        return g;
    }

    static JSONArray favs(Req r) {
        return (JSONArray) STATE.computeIfAbsent("favs:" + r.s("userid"), k -> new JSONArray());
    }

    static JSONObject topic(int id) {
        return JSON.parseObject("{\"id\":\"" + id + "\",\"thumb\":\"\",\"type\":\"" + new String[]{"dapian", "h5", "shangxin"}[id % 3] + "\",\"title\":\"专题" + id
                + "\",\"linkurl\":\"" + Contant.REQUEST_PATH + "topic/" + id + ".html\",\"shareThumb\":\"\",\"shareLinkurl\":\"" + Contant.REQUEST_PATH + "topic/" + id
                + ".html\",\"shareTitle\":\"专题" + id + "\",\"shareText\":\"专题" + id + "\"}");
    }

    /** The topics of a store (all of them for -1), a page a page. */
    static Object topics(Req r, int store) {
        JSONArray all = new JSONArray();
        for (int id = 1; id <= 12; id++) if (store < 0 || store == (id <= 6 ? 1 : 2)) all.add(topic(id));
        return "{\"status\":200,\"reason\":\"\",\"data\":{\"pageAll\":" + (all.size() + PAGE_SIZE - 1) / PAGE_SIZE + ",\"topic\":" + pageOf(r, all) + "}}";
    }

    static JSONArray notis(String kind, String owner) {
        return (JSONArray) STATE.computeIfAbsent("noti:" + kind + ":" + owner, k -> new JSONArray(new java.util.ArrayList<>(java.util.List.of(noti(kind, 1), noti(kind, 2), noti(kind, 3)))));
    }

    static JSONObject noti(String kind, int i) {
        return JSON.parseObject("{\"notiid\":" + i + ",\"userid\":" + (20000 + i) + ",\"username\":\"红人" + (20000 + i) + "\",\"avatar\":\"\",\"auth\":\"0\",\"time\":\"2026-10-0" + i
                + "\",\"type\":" + (kind.equals("goods") ? "\"goods\"" : kind.equals("focus") && i == 1 ? 2 : 0) + ",\"id\":" + (100 + i) + ",\"videoid\":" + (100 + i) + ",\"jump\":\"video\",\"thumb\":\"\",\"title\":\"视频" + (100 + i)
                + "\",\"introduce\":\"视频" + (100 + i) + "的介绍\",\"content\":\"" + kind + i + "\"}");
    }

    static Object notiPage(Req r, JSONArray all) {
        return JSON.parseObject("{\"status\":200,\"reason\":\"\",\"data\":{\"pageAll\":" + Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE) + ",\"title\":\"消息\",\"noti\":" + pageOf(r, all) + "}}");
    }

    /** The request's page (page, from 1) of a list, PAGE_SIZE to a page. */
    static JSONArray pageOf(Req r, JSONArray all) {
        int from = (r.i("page", 1) - 1) * PAGE_SIZE;
        return new JSONArray(new java.util.ArrayList<>(all.subList(Math.max(0, Math.min(from, all.size())), Math.max(0, Math.min(from + PAGE_SIZE, all.size())))));
    }

    static JSONArray follows(String userid) {
        return (JSONArray) STATE.computeIfAbsent("follows:" + userid, k -> new JSONArray(new java.util.ArrayList<>(java.util.List.of(20001, 20002, 20003))));
    }

    /** User n as the lists show it to the requesting user: the name, avatar and note of the user store (as his page shows them). */
    static JSONObject user(Req r, int n) {
        JSONObject u = JSON.parseObject("{\"userid\":" + n + ",\"username\":\"红人" + n + "\",\"avatar\":\"\",\"note\":\"简介" + n + "\",\"gender\":\"0\",\"auth\":\"0\",\"level\":\"1\",\"fans\":\"" + (n % 7)
                + "\",\"focus\":\"" + ((STATE.containsKey("follows:" + r.s("userid")) ? follows(r.s("userid")).contains(n) : n <= 20003) ? "not" : "focus") + "\"}");
        String id = String.valueOf(n);
        for (JSONObject from : new JSONObject[]{seenUsers().get(id), accountOf(id), data().getJSONObject("user/show13").getJSONObject("users").getJSONObject(id)})
            if (from != null) for (String k : new String[]{"username", "avatar", "note"}) if (from.get(k) != null) u.put(k, from.get(k));
        return u;
    }

    /**
     * The user store: a user as his page shows him to the requesting user, from the lists' user n (users 20001-20012),
     * the first data.json entry with his userid, the account that signed in here and data.json's "user/show13" users;
     * null for an id none of them knows.
     */
    static JSONObject person(Req r, String id) {
        int n;
        try { n = Integer.parseInt(id); } catch (Exception e) { return null; }
        JSONObject seen = seenUsers().get(id), acc = accountOf(id), own = data().getJSONObject("user/show13").getJSONObject("users").getJSONObject(id);
        if (seen == null && acc == null && own == null && (n < 20001 || n > 20012)) return null;
        JSONObject u = user(r, n);
        u.putAll(JSON.parseObject("{\"focusCount\":" + follows(id).size() + ",\"introduce\":\"\",\"shareText\":\"\",\"shareTitle\":\"\",\"thumb\":\"\",\"linkurl\":\"\","
                + "\"showid\":\"" + id + "\",\"realname\":\"\",\"moka_description\":[],\"moka\":\"\",\"mokaThumb\":\"\",\"gender\":\"man\"}"));
        for (JSONObject from : new JSONObject[]{seen, acc})
            if (from != null) for (String k : new String[]{"username", "avatar", "note", "gender", "level", "auth"})
                if (from.get(k) != null && (!k.equals("gender") || from.getString(k).matches("man|woman"))) u.put(k, from.get(k));
        if (own != null) u.putAll(own);
        u.put("focus", follows(r.s("userid")).contains(n) ? "not" : "focus");
        return u;
    }

    private static Map<String, JSONObject> seenUsers;

    /** The first data.json entry of each userid that comes with a username. */
    static synchronized Map<String, JSONObject> seenUsers() {
        if (seenUsers == null) {
            Map<String, JSONObject> seen = new HashMap<>();
            java.util.LinkedList<Object> todo = new java.util.LinkedList<>(data().values());
            while (!todo.isEmpty()) {
                Object o = todo.poll();
                if (o instanceof JSONObject) {
                    JSONObject j = (JSONObject) o;
                    if (j.get("userid") instanceof Number && j.get("username") != null) seen.putIfAbsent(j.getString("userid"), j);
                    todo.addAll(j.values());
                } else if (o instanceof JSONArray) todo.addAll((JSONArray) o);
            }
            seenUsers = seen;
        }
        return seenUsers;
    }

    /** A page of the given users, with the page count. */
    static Object users(Req r, JSONArray ids) {
        JSONArray a = new JSONArray(), page = pageOf(r, ids);
        for (int i = 0; i < page.size(); i++) a.add(user(r, page.getIntValue(i)));
        return JSON.parseObject("{\"status\":200,\"reason\":\"\",\"data\":{\"pageAll\":" + (ids.size() + PAGE_SIZE - 1) / PAGE_SIZE + ",\"user\":" + a + "}}");
    }

    static {
        // the WeChat number bound on its own screen is kept as user/wx12's is
        PATHS.put("oms/account/base/add/wx/num/php", r -> {
            STATE.put("wx:" + r.s("userId"), r.s("code"));
            return quick(null, "{}");
        });
        // a goods page's reward, by the page's URL (data.json "web/pages"); a page not there has none (400)
        for (String k : new String[]{"jd/kouling", "jd/webDetail", "vip/webDetail", "v18/brandDetail", "v39/pddKoulingJumpDetail",
                "v18/taobaoGoodsDetail", "v18/mogujieGoodsDetail"})
            PATHS.put(k, r -> data().getJSONArray("web/pages").stream().filter(g -> String.valueOf(r.s("url")).startsWith(((JSONObject) g).getString("page")))
                    .findFirst().map(g -> (Object) ("{\"status\":\"200\",\"reason\":\"\",\"data\":" + g + "}"))
                    .orElse("{\"status\":\"400\",\"reason\":\"该商品暂无奖励\"}"));
        // a Taobao, vip or Pinduoduo link copied to the clipboard (url): its goods (the first number in it that names a goods
        // of the store) as the search screen's popup shows it; another link has no reward (400)
        for (String[] k : new String[][]{{"v38/tbKouling", "tb", "7201"}, {"v38/vipKouling", "vip", "4001"}, {"v38/pddKouling", "pdd", "5001"}})
            PATHS.put(k[0], r -> {
                String id = goodsIdIn(r.s("url"));
                if (id != null) {
                    JSONObject g = linked(stored(data().getJSONObject("goodsDetail"), k[2], id), k[1], id), d = new JSONObject();
                    g.putIfAbsent("afterprice", g.getOrDefault("pricep", g.get("price")));
                    for (String[] f : new String[][]{{"title", "title"}, {"thumb", "thumb"}, {"price", "afterprice"}, {"profile", "profile"}, {"profileMoney", "profile"},
                            {"profileAll", "profileAll"}, {"couponMoney", "quanMoney"}, {"miniProfile", "miniProfile"}, {"url", "click_url"}, {"click_url", "click_url"}, {"noshare", "noshare"}})
                        d.put(f[0], g.get(f[1]));
                    d.fluentPut("goodsid", id).fluentPut("type", k[1]).fluentPut("quan", new JSONArray()).fluentPut("tips", "").fluentPut("taobaoLogin", k[1].equals("tb") ? tbAuth(r) : "");
                    return new JSONObject().fluentPut("status", "200").fluentPut("reason", "").fluentPut("data", d);
                }
                return "{\"status\":\"400\",\"reason\":\"该商品暂无奖励\",\"data\":{\"title\":\"\"}}";
            });
        // the card store's sign-in code of a user (kdf/getKdfCode/{uid})
        PATHS.put("kdf/getKdfCode/", r -> "0".equals(String.valueOf(r.s("pathid"))) ? "{\"status\":400,\"reason\":\"请先登录\"}"
                : "{\"status\":200,\"reason\":\"\",\"data\":\"KDF" + r.s("pathid") + "\"}");
        // the JD pages a user reached are kept to follow the orders made there
        PATHS.put("jd/order", r -> {
            STATE.put("jdorder:" + r.s("userid"), r.s("url"));
            return "{\"status\":200,\"reason\":\"\"}";
        });
        // JD selections by their id, a page at a time
        PATHS.put("v19/disJd", r -> {
            JSONObject o = JSON.parseObject(JSON.toJSONString(data().get(r.path)));
            o.getJSONObject("data").getJSONArray("goodslist").removeIf(x -> !((JSONObject) x).getString("id").equals(r.s("id")));
            return paged(o, r, "goodslist");
        });
        // Taobao searched by a title: the search page for it
        PATHS.put("v18/aiTaobao", r -> first(r, "title") == null ? "{\"status\":400,\"reason\":\"请输入搜索内容\"}"
                : "{\"status\":200,\"reason\":\"\",\"data\":" + JSON.toJSONString("https://s.taobao.example/search?q=" + r.s("title")) + "}");
        // an experience hall code (market...&goodsid&labelid) answers its goods (201); any other code is refused
        PATHS.put("market/qr10", r -> {
            // a "marketbuy" scan opens the goods by its id, without the code (or with an empty one)
            if (first(r, "label") == null) return PATHS.get("v23/goodsShow").apply(r);
            String[] l = String.valueOf(r.s("label")).split("&");
            if (l.length != 3 || !l[0].startsWith("market") || !l[1].matches("\\d+")) return "{\"status\":400,\"reason\":\"无法识别的二维码\"}";
            r.p.put("goodsid", l[1]);
            r.p.put("labelid", l[2].matches("\\d+") ? l[2] : "0");
            return reply(r);
        });
        // the hall goods of a code bought with Alipay: the order string to pay
        PATHS.put("market/buyZfb10", r -> r.i("goodsid", 0) == 0 ? "{\"status\":400,\"reason\":\"商品不存在\"}"
                : "{\"status\":200,\"data\":\"app_id=stand-in&biz_content=market:" + r.s("goodsid") + ":" + r.s("labelid") + ":" + r.s("userid") + "\"}");
        // a card's goods ("goodsid,num;...") bought with Alipay: the order string to pay (201)
        // the souvenir zone's goods of a page code, paid with Alipay (an order string) or WeChat (a prepay order), 201
        PATHS.put("v23/shortPay", r -> first(r, "code") == null ? "{\"status\":400,\"reason\":\"请先选择商品\"}"
                : "{\"status\":201,\"data\":" + ("zfb".equals(r.s("type")) ? "\"app_id=stand-in&biz_content=short:" + r.s("code") + ":" + r.s("userid") + "\""
                : "{\"appid\":\"stand-in\",\"partnerid\":\"1\",\"prepayid\":\"short" + r.s("code") + "\",\"noncestr\":\"n\",\"timestamp\":\"0\",\"sign\":\"s\"}") + "}");
        PATHS.put("v21/dianzhuPayOne", r -> first(r, "goodsid") == null ? "{\"status\":400,\"reason\":\"请先选择商品\"}"
                : "{\"status\":201,\"data\":\"app_id=stand-in&biz_content=card:" + r.s("goodsid") + ":" + r.s("userid") + "\"}");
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

    static {
        // the user's small shop (v18/cart) starts with data.json's goods; goods added by id
        // (xiaodian/add10) join it once, deleted ones leave it
        PATHS.put("v18/cart", r -> {
            JSONObject o = (JSONObject) reply(r);
            o.getJSONObject("data").put("goodscount", shop(r).size());
            o.getJSONObject("data").put("goodslist", shop(r).clone());
            shape(o, r, 0);
            return o;
        });
        PATHS.put("xiaodian/add10", r -> {
            if (shop(r).stream().anyMatch(g -> ((JSONObject) g).getString("goodsid").equals(r.s("goodsid"))))
                return "{\"status\":400,\"reason\":\"该商品已在小店中\"}";
            JSONObject g = (JSONObject) data().getJSONObject("v18/cart").getJSONObject("data").getJSONArray("goodslist").getJSONObject(0).clone();
            g.put("goodsid", r.i("goodsid", 0));
            g.put("xdgoodsid", shop(r).size() + 1);
            g.put("title", first(r, "introduce") == null ? "商品" + r.s("goodsid") : r.s("introduce"));
            g.put("catid", r.s("catid"));
            g.put("hide", r.i("hide", 0));
            shop(r).add(0, g);
            return "{\"status\":200,\"reason\":\"添加成功\"}";
        });
        PATHS.put("xiaodian/goodsDelete", r -> shop(r).removeIf(g -> ((JSONObject) g).getString("goodsid").equals(r.s("goodsid")))
                ? "{\"status\":200,\"reason\":\"删除成功\"}" : "{\"status\":400,\"reason\":\"商品不存在\"}");
        // a store shows whether the user collected it ("not": collected; favourite/add keeps it); its goods of one
        // category; the user's favourites of a type, a collected store listed with its title and goods count
        PATHS.put("store/show10", r -> {
            JSONObject o = (JSONObject) reply(r), d = o.getJSONObject("data");
            boolean has = favs(r).contains("store:" + r.s("storeid"));
            d.put("favourite", has ? "not" : "favourite");
            d.put("favouriteCount", has ? 1 : 0);
            return o;
        });
        PATHS.put("goods/storeCategory10", r -> {
            JSONObject o = (JSONObject) reply(r);
            o.getJSONObject("data").getJSONArray("goods").removeIf(g -> !((JSONObject) g).getString("catid").equals(r.s("storegoodscatid")));
            return o;
        });
        // hot goods (twelve, of third-level categories 21 and 22): all of them, sorted by price or rebate
        // (order), or those of one category (catid) sorted by price (sort), a page at a time
        PATHS.put("store/goodsRexiaoMore10", r -> goods(r, "goods", hot()));
        PATHS.put("discovery/rexiao12", r -> {
            JSONArray a = hot();
            String o = r.s("order") == null ? "all" : r.s("order");
            if (!o.equals("all")) a.sort(java.util.Comparator.comparingDouble(g -> ((JSONObject) g).getDoubleValue(o.replaceAll("asc|desc", ""))));
            if (o.endsWith("desc")) java.util.Collections.reverse(a);
            return goods(r, "goodslist", a);
        });
        PATHS.put("goods/category10", r -> {
            JSONArray a = hot();
            a.removeIf(g -> !((JSONObject) g).getString("catid").equals(r.s("catid")));
            if (String.valueOf(r.s("sort")).startsWith("price")) a.sort(java.util.Comparator.comparingDouble(g -> ((JSONObject) g).getDoubleValue("price")));
            if ("priceheight".equals(r.s("sort"))) java.util.Collections.reverse(a);
            return goods(r, "goods", a);
        });
        // the influencers' newest goods, their newest stores (three goods each) and their high-rebate goods, sorted
        // by rebate (order profile: highest first, profilelow: lowest first)
        PATHS.put("wanghong/zuixin10", r -> goods(r, "goods", hot()));
        PATHS.put("wanghong/xindian10", r -> {
            JSONArray a = new JSONArray();
            for (int i = 1; i <= 3; i++)
                a.add(JSON.parseObject("{\"itemid\":" + i + ",\"user\":{\"userid\":" + (20000 + i) + ",\"avatar\":\"\",\"username\":\"新店" + i
                        + "\",\"note\":\"新店" + i + "的好物\",\"auth\":\"dianzhu\"},\"goods\":" + new JSONArray(hot().subList(0, 3)) + "}"));
            return goods(r, "item", a);
        });
        PATHS.put("wanghong/zhuanqu11", r -> {
            JSONArray a = hot();
            if (String.valueOf(r.s("order")).startsWith("profile")) a.sort(java.util.Comparator.comparingDouble(g -> ((JSONObject) g).getDoubleValue("profile")));
            if ("profile".equals(r.s("order"))) java.util.Collections.reverse(a);
            return goods(r, "item", a);
        });
        // the user's browsing history: goods under the day they were seen, deleted by ids ("12;40;") or all at once
        PATHS.put("footprint/show11", r -> goods(r, "goods", foot(r)));
        PATHS.put("footprint/del11", r -> foot(r).removeIf(g -> java.util.Arrays.asList(String.valueOf(r.s("id")).split(";")).contains(((JSONObject) g).getString("id")))
                ? "{\"status\":200,\"reason\":\"\"}" : "{\"status\":400,\"reason\":\"记录不存在\"}");
        PATHS.put("footprint/delAll11", r -> {
            foot(r).clear();
            return "{\"status\":200,\"reason\":\"\"}";
        });
        // experience-hall purchases to rate (type 0) and rated (type 1); a rating (grade -1, 1, 2 or 3) moves one over
        PATHS.put("quenling/commentShow14", r -> {
            JSONArray a = new JSONArray(new java.util.ArrayList<>(rated(r)));
            a.removeIf(t -> ((JSONObject) t).getString("state").equals("已评价") != "1".equals(r.s("type")));
            return goods(r, "goodslist", a);
        });
        PATHS.put("quenling/commentAdd14", r -> {
            if (!java.util.Arrays.asList("-1", "1", "2", "3").contains(r.s("grade"))) return "{\"status\":400,\"reason\":\"请选择评分\"}";
            for (Object t : rated(r))
                if (((JSONObject) t).getString("tradeid").equals(r.s("id")) && ((JSONObject) t).getString("state").equals("待评价")) {
                    ((JSONObject) t).put("state", "已评价");
                    ((JSONObject) t).put("message", r.s("message"));
                    return "{\"status\":200,\"reason\":\"评价成功\"}";
                }
            return "{\"status\":400,\"reason\":\"该订单无需评价\"}";
        });
        // comments on a thing (type and id), newest first: those added (comment/add), then two earlier ones; one
        // deleted only by its author (202), any reported (202)
        PATHS.put("comment/index", r -> {
            JSONObject o = goods(r, "comment", shownComments(r.s("type"), r.s("id")));
            o.getJSONObject("data").put("pageNow", r.i("page", 1));
            o.getJSONObject("data").put("count", shownComments(r.s("type"), r.s("id")).size());
            return o;
        });
        PATHS.put("comment/delete", r -> {
            if ("report".equals(r.s("action"))) return "{\"status\":202,\"reason\":\"举报成功\"}";
            for (Object l : STATE.keySet().stream().filter(k2 -> k2.startsWith("comments:")).map(STATE::get).toArray())
                if (((JSONArray) l).removeIf(x -> ((JSONObject) x).getString("commentid").equals(r.s("commentid")) && ((JSONObject) x).getString("userid").equals(r.s("userid"))))
                    return "{\"status\":202,\"reason\":\"删除成功\"}";
            return "{\"status\":400,\"reason\":\"只能删除自己的评论\"}";
        });
        for (String k : new String[]{"favourite/show10", "favourite/show", "v17/show18"}) PATHS.put(k, r -> {
            JSONArray all = favList(r);
            JSONObject o = JSON.parseObject("{\"status\":200,\"reason\":\"\",\"data\":{\"pageAll\":" + Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE) + "}}");
            o.getJSONObject("data").put(r.s("type"), all);
            shape(o, r, 0);
            return o;
        });
    }

    /** The user's browsing history, first three goods seen today and two yesterday (each day a title row). */
    static JSONArray foot(Req r) {
        return (JSONArray) STATE.computeIfAbsent("foot:" + r.s("userid"), u -> {
            JSONArray a = hot(), out = new JSONArray();
            for (int i = 0; i < 5; i++) {
                if (i % 3 == 0) out.add(JSON.parseObject("{\"type\":\"title\",\"title\":\"" + (i == 0 ? "今天" : "昨天") + "\",\"id\":0,\"goodsid\":0,\"price\":\"\","
                        + "\"thumb\":\"\",\"profile\":\"\",\"profilep\":\"\",\"profileHeight\":0,\"favourites\":0,\"videoCount\":\"0\",\"shoufa\":\"0\"}"));
                a.getJSONObject(i).put("type", "goods");
                a.getJSONObject(i).put("id", i + 1);
                out.add(a.get(i));
            }
            return out;
        });
    }

    /** The user's three experience-hall purchases, rated or not. */
    static JSONArray rated(Req r) {
        return (JSONArray) STATE.computeIfAbsent("rated:" + r.s("userid"), u -> {
            JSONArray out = new JSONArray();
            for (int i = 1; i <= 3; i++)
                out.add(JSON.parseObject("{\"tradeid\":" + (700 + i) + ",\"goodsid\":\"" + (900 + i) + "\",\"title\":\"体验商品" + i + "\",\"ordernum\":\"" + i
                        + "\",\"state\":\"待评价\",\"addtime\":\"2026-12-0" + i + "\",\"thumb\":\"\"}"));
            return out;
        });
    }

    /** The comments shown on a thing (type and id): those added, then two earlier ones by other users. */
    static JSONArray shownComments(String type, String id) {
        JSONArray a = new JSONArray(new java.util.ArrayList<>(comments(type, id)));
        a.addAll(JSON.parseArray("[{\"commentid\":1,\"userid\":30001,\"username\":\"小雨\",\"avatar\":\"\",\"at\":\"\",\"message\":\"质量不错\",\"addtime\":\"2026-12-01\"},"
                + "{\"commentid\":2,\"userid\":30002,\"username\":\"阿木\",\"avatar\":\"\",\"at\":\"\",\"message\":\"发货很快\",\"addtime\":\"2026-12-02\"}]"));
        return a;
    }

    /** Twelve hot goods, in the fields that the goods lists read. */
    static JSONArray hot() {
        JSONArray a = new JSONArray();
        for (int i = 1; i <= 12; i++)
            a.add(JSON.parseObject(String.format("{\"goodsid\":%d,\"catid\":%d,\"title\":\"热销%d号\",\"thumb\":\"\",\"price\":\"%d.00\","
                    + "\"profile\":\"%d.50\",\"profilep\":\"0\",\"profileHeight\":0,\"shoufa\":\"0\",\"videoCount\":\"0\",\"favourites\":0,\"tmall\":0,"
                    + "\"type\":\"0\",\"itemid\":%1$d,\"xdgoodsid\":%1$d,\"username\":\"红人%3$d\",\"avatar\":\"\",\"auth\":\"wanghong\"}",
                    900 + i, 21 + i % 2, i, 20 + i * 37 % 50, 1 + i * 5 % 9)));
        return a;
    }

    /** A goods list reply under the given key, with its page count, cut to the request's page. */
    static JSONObject goods(Req r, String key, JSONArray a) {
        JSONObject o = new JSONObject(), d = new JSONObject();
        d.put("pageAll", (a.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        d.put(key, a);
        o.put("status", 200);
        o.put("reason", "");
        o.put("data", d);
        shape(o, r, 0);
        return o;
    }

    /**
     * The requesting user's favourites of the request's type, in full: a store with its title and goods
     * count, a goods (of the goods store) or a video (of the video details) with the fields their lists read, a topic.
     */
    static JSONArray favList(Req r) {
        JSONArray out = new JSONArray();
        String at = r.s("type") + ":";
        favs(r).stream().map(String::valueOf).filter(k -> k.startsWith(at)).sorted().forEach(k -> {
            JSONObject f = new JSONObject().fluentPut("id", Integer.parseInt(k.substring(at.length())));
            String id = k.substring(at.length());
            long count = STATE.entrySet().stream().filter(e -> e.getKey().startsWith("favs:") && ((JSONArray) e.getValue()).contains(k)).count();
            if ("store".equals(r.s("type"))) {
                Req q = new Req("store/show10");
                q.p.put("storeid", id);
                JSONObject st = ((JSONObject) reply(q)).getJSONObject("data");
                for (String x : new String[]{"title", "avatar", "goodsCount"}) f.put(x, st.getString(x));
                f.fluentPut("level", "1").fluentPut("auth", "").fluentPut("favourites", "1");
            } else if ("goods".equals(r.s("type"))) {
                JSONObject g = goodsRows().get(id);
                if (g == null) return;
                Object thumb = g.get("thumb") instanceof JSONArray ? g.getJSONArray("thumb").stream().findFirst().orElse("") : g.getOrDefault("thumb", "");
                f.fluentPut("thumb", thumb).fluentPut("title", g.get("title")).fluentPut("price", g.getOrDefault("price", g.get("afterprice"))).fluentPut("favourites", count)
                        .fluentPut("shoufa", g.getOrDefault("shoufa", "0")).fluentPut("videoCount", g.getIntValue("videoCount")).fluentPut("profileHeight", 0)
                        .fluentPut("profilep", g.getOrDefault("profilep", "0")).fluentPut("profile", g.getOrDefault("profile", g.getOrDefault("profileMoney", "0"))).fluentPut("tmall", g.getIntValue("tmall"));
            } else if ("video".equals(r.s("type"))) {
                JSONObject v = null;
                for (String p : new String[]{"video/show10", "dapian/show10", "shangxin/show10", "video/kucun10", "fuli/show", "v19/videoMarket"})
                    for (Object x : data().getJSONObject(p).getJSONObject("data").getJSONArray("videos"))
                        if (v == null && ((JSONObject) x).getString("videoid").equals(id)) v = (JSONObject) x;
                if (v == null) return;
                JSONObject goods = v.getJSONObject("goods") == null ? new JSONObject() : v.getJSONObject("goods"), store = v.getJSONObject("store") == null ? new JSONObject() : v.getJSONObject("store");
                f.fluentPut("userid", v.getIntValue("userid")).fluentPut("thumb", v.get("thumb")).fluentPut("title", v.getOrDefault("title", v.get("introduce")))
                        .fluentPut("goodsid", goods.getIntValue("goodsid")).fluentPut("resolution", v.getIntValue("resolution")).fluentPut("username", v.getOrDefault("username", ""))
                        .fluentPut("avatar", v.getOrDefault("avatar", "")).fluentPut("storeid", store.getIntValue(store.containsKey("storeid") ? "storeid" : "id")).fluentPut("type", "video")
                        .fluentPut("profile", goods.getOrDefault("profile", "")).fluentPut("price", goods.get("price")).fluentPut("goodscount", goods.isEmpty() ? 0 : 1)
                        .fluentPut("comments", v.getString("comments")).fluentPut("favourites", String.valueOf(count));
            } else if ("topic".equals(r.s("type")) && f.getIntValue("id") >= 1 && f.getIntValue("id") <= 12) f.putAll(topic(f.getIntValue("id")));
            out.add(f);
        });
        return out;
    }

    /** The goods in the requesting user's small shop. */
    static JSONArray shop(Req r) {
        return (JSONArray) STATE.computeIfAbsent("shop:" + r.s("userid"), k -> data().getJSONObject("v18/cart").getJSONObject("data").getJSONArray("goodslist").clone());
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

    /** The account of a phone (those who signed in here): the stored one, else a new one (userid from 10001 on). */
    static JSONObject account(Req r, String phone) {
        return (JSONObject) STATE.computeIfAbsent("user:" + phone, k -> {
            JSONObject u = new JSONObject();
            u.put("userid", 10001 + (int) STATE.keySet().stream().filter(x -> x.startsWith("user:")).count());
            u.put("username", r.s("username") != null ? r.s("username") : "user" + phone.substring(Math.max(0, phone.length() - 4)));
            u.put("avatar", r.s("avatar") != null ? r.s("avatar") : "");
            u.put("gender", r.s("gender") != null ? r.s("gender") : "0");
            for (String x : new String[]{"note", "level", "auth", "wx"}) u.put(x, x.equals("note") || x.equals("wx") ? "" : "0");
            u.put("phonenum", phone);
            u.put("phone", phone);
            u.put("showid", u.getString("userid"));
            u.put("unionId", r.s("unionid"));
            u.put("openId", r.s("open"));
            return u;
        });
    }

    /** Remembers the account as the signed-in user (its id, phone, name and level fill later replies). */
    static void signIn(JSONObject u) {
        for (String[] k : new String[][]{{"userid", "userid"}, {"phone", "phone"}, {"nickname", "username"}, {"level", "level"}, {"auth", "auth"}})
            STATE.put(k[0], u.getString(k[1]));
        JSONObject in = (JSONObject) u.clone();
        in.put("nickname", u.getString("username"));
        STATE.put("user", in);
    }

    /** The account of a user id, or null for one that never signed in here. */
    static JSONObject accountOf(String userid) {
        return (JSONObject) STATE.entrySet().stream().filter(e -> e.getKey().startsWith("user:") && ((JSONObject) e.getValue()).getString("userid").equals(userid))
                .map(Map.Entry::getValue).findFirst().orElse(null);
    }

    /** Whether the request carries the code last sent to its phone. */
    static boolean codeOk(Req r) {
        return r.s("code") != null && r.s("code").equals(STATE.get("sms:" + r.s("phonenum")));
    }

    public static String first(Req r, String... keys) {
        for (String k : keys) if (r.s(k) != null && !r.s(k).isEmpty()) return r.s(k);
        return null;
    }

    static {
        // the upload's goods are those of the asked label (yigou bought, hongrendian cart), or the one
        // whose link a scanned code (label) names; a category's goods are those of its catid; a Taobao link's goods
        PATHS.put("video/uploadQr10", r -> {
            JSONObject o = JSON.parseObject(JSON.toJSONString(data().get(r.path)));
            JSONArray goods = o.getJSONObject("data").getJSONArray("goods");
            if (!"yigou".equals(r.s("label")) && !"hongrendian".equals(r.s("label"))) return goods.stream()
                    .filter(g -> ((JSONObject) g).getString("linkurl").equals(r.s("label"))).findFirst()
                    .map(g -> quick(null, JSON.toJSONString(g))).orElse(quick("未识别的商品二维码", "{}"));
            goods.removeIf(g -> !((JSONObject) g).getString("label").equals(r.s("label")));
            return paged(o, r, "goods");
        });
        PATHS.put("discovery/catList10", r -> {
            JSONObject o = JSON.parseObject(JSON.toJSONString(data().get(r.path)));
            JSONArray goods = o.getJSONObject("data").getJSONArray("goods");
            goods.removeIf(g -> !((JSONObject) g).getString("catid").equals(r.s("catid")));
            return paged(o, r, "goods");
        });
        PATHS.put("xiaodian/taobao10", r -> data().getJSONObject(r.path).getJSONObject("data").getJSONArray("goods").stream()
                .filter(g -> ((JSONObject) g).getString("linkurl").equals(r.s("linkurl"))).findFirst()
                .map(g -> quick(null, JSON.toJSONString(g))).orElseGet(() -> {
                    // a goods page of another form (h5.m.taobao.com, detail.m.tmall.com, ...): the goods of the link's id
                    JSONObject g = tbDetail(goodsIdIn(r.s("linkurl")));
                    return g == null ? quick("链接无法识别", "{}") : quick(null, new JSONObject().fluentPut("linkurl", r.s("linkurl")).fluentPut("title", g.get("title"))
                            .fluentPut("price", g.get("afterprice")).fluentPut("profile", "返现" + g.getString("profile") + "元").fluentPut("thumb", g.get("thumb")).toJSONString());
                }));
        // a like of a thing (type and id) by a signed-in user counts once
        PATHS.put("agree/add", r -> r.i("userid", 0) == 0 ? "{\"status\":400,\"reason\":\"请先登录\"}"
                : agrees(r.s("type"), first(r, "id", "videoid")).add(r.s("userid")) ? "{\"status\":200,\"reason\":\"点赞成功\"}" : "{\"status\":400,\"reason\":\"您已经赞过了\"}");
        // a video's detail is that of its videoid, with the asker's follow of its author and like; a follow is kept per user
        PATHS.put("video/show10", r -> data().getJSONObject(r.path).getJSONObject("data").getJSONArray("videos").stream()
                .filter(v -> ((JSONObject) v).getString("videoid").equals(r.s("videoid"))).findFirst().map(v -> {
                    JSONObject o = JSON.parseObject(JSON.toJSONString(v));
                    o.getJSONObject("flag").put("focus", follows(r.s("userid")).contains(o.getIntValue("userid")) ? "not" : "");
                    o.getJSONObject("flag").put("agree", agrees("video", r.s("videoid")).contains(r.s("userid")) ? 1 : 0);
                    o.put("agrees", o.getIntValue("agrees") + agrees("video", r.s("videoid")).size());
                    return quick(null, o.toJSONString());
                }).orElse(quick("视频已删除", "{}")));
        // a showroom video (videoMarket) by its videoid; a feature film (dapian) or a new-in video (shangxin) by its videoid, flagged "not" (favourited) when the asker keeps it; favourites are kept
        // per user, type and id
        PATHS.put("v19/videoMarket", r -> data().getJSONObject(r.path).getJSONObject("data").getJSONArray("videos").stream()
                .filter(v -> ((JSONObject) v).getString("videoid").equals(r.s("videoid"))).findFirst()
                .map(v -> quick(null, JSON.toJSONString(v))).orElseGet(() -> {
                    // a video that a list of the hall shows (v20/tiyanguan, v29/tygMoreVideo): the first one made its own
                    JSONObject row = null;
                    for (String[] l : new String[][]{{"v20/tiyanguan", "videolist"}, {"v29/tygMoreVideo", "videolist"}})
                        for (Object v : data().getJSONObject(l[0]).getJSONObject("data").getJSONArray(l[1]))
                            if (((JSONObject) v).getString("videoid").equals(r.s("videoid"))) row = (JSONObject) v;
                    JSONObject v = made(data().getJSONObject(r.path).getJSONObject("data").getJSONArray("videos").getJSONObject(0), "7001", r.s("videoid"), row);
                    return v == null ? quick("视频已删除", "{}") : quick(null, v.toJSONString());
                }));
        for (String type : new String[]{"dapian", "shangxin"})
            PATHS.put(type + "/show10", r -> data().getJSONObject(r.path).getJSONObject("data").getJSONArray("videos").stream()
                    .filter(v -> ((JSONObject) v).getString("videoid").equals(r.s("videoid"))).findFirst().map(v -> {
                        JSONObject o = JSON.parseObject(JSON.toJSONString(v));
                        if (favs(r).contains(type + ":" + r.s("videoid"))) o.getJSONObject("flag").put("favourite", "not");
                        return quick(null, o.toJSONString());
                    }).orElse(quick("视频已删除", "{}")));
        // a stock (kucun) or welfare (fuli) video by its videoid (id), its comments newest first (those added, then the
        // data.json ones) a page at a time: page 1 with the video, later pages the comments alone
        for (String k : new String[]{"video/kucun10", "fuli/show"})
            PATHS.put(k, r -> data().getJSONObject(k).getJSONObject("data").getJSONArray("videos").stream()
                    .filter(v -> ((JSONObject) v).getString("videoid").equals(first(r, "videoid", "id")) && !STATE.containsKey("deleted:" + first(r, "videoid", "id"))).findFirst().map(v -> {
                        JSONObject o = JSON.parseObject(JSON.toJSONString(v));
                        JSONArray all = new JSONArray(comments(r.s("type") == null ? "video" : r.s("type"), first(r, "videoid", "id")));
                        all.addAll(o.getJSONArray("comment"));
                        int p = r.i("page", 1);
                        JSONArray page = new JSONArray(all.subList(Math.min(all.size(), (p - 1) * PAGE_SIZE), Math.min(all.size(), p * PAGE_SIZE)));
                        if (p > 1) return quick(null, new JSONObject().fluentPut("comment", page).toJSONString());
                        o.put("comment", new JSONObject().fluentPut("count", all.size()).fluentPut("pageAll", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE).fluentPut("comment", page).toJSONString());
                        o.put("comments", String.valueOf(all.size()));
                        return quick(null, o.toJSONString());
                    }).orElse(quick("视频已删除", "{}")));
        // a welfare video is deleted by its uploader only, and is gone from then on
        PATHS.put("fuli/delete", r -> data().getJSONObject("fuli/show").getJSONObject("data").getJSONArray("videos").stream()
                .filter(v -> ((JSONObject) v).getString("videoid").equals(r.s("videoid")) && ((JSONObject) v).getString("userid").equals(r.s("userid")))
                .findFirst().map(v -> STATE.put("deleted:" + r.s("videoid"), 1) == null ? "{\"status\":200,\"reason\":\"删除成功\"}" : quick("视频已删除", "{}"))
                .orElse(quick("只能删除自己的视频", "{}")));
        Function<Req, Object> notice = PATHS.get("comment/add"); // the comment is also on the video's notices
        PATHS.put("comment/add", r -> {
            if (r.i("userid", 0) == 0) return quick("请先登录", "{}");
            Object n = notice.apply(r);
            if (!String.valueOf(n).contains("\"status\":200")) return n;
            JSONArray list = comments(r.s("type"), r.s("id"));
            JSONObject c = new JSONObject().fluentPut("commentid", 100 + list.size()).fluentPut("userid", r.i("userid", 0))
                    .fluentPut("username", "用户" + r.s("userid")).fluentPut("avatar", "").fluentPut("message", r.s("message")).fluentPut("addtime", "刚刚")
                    .fluentPut("at", shownComments(r.s("type"), r.s("id")).stream().map(x -> (JSONObject) x).filter(x -> x.getString("userid").equals(r.s("touserid")))
                            .map(x -> x.getString("username")).findFirst().orElse(""));
            list.add(0, c);
            return "{\"status\":200,\"reason\":\"评论成功\",\"data\":" + c + "}";
        });
        // a goods page by its goodsid (its own entry, or one made for a goods of the store), or (market/qr10) by the
        // scanned code (label) that names it
        PATHS.put("v23/goodsShow", r -> {
            JSONObject g = stored(byId(data().getJSONObject("v23/goodsShow").getJSONObject("data").getJSONArray("goods")), "901", r.s("goodsid"));
            return g == null ? quick("商品已下架", "{}") : quick(null, g.toJSONString());
        });
        // whether the user may upload a video of a goods (goods page, video page): a signed-in user may
        PATHS.put("taobao/check", r -> r.i("userid", 0) == 0 ? quick("请先登录", "{}") : quick(null, "{}"));
        Function<Req, Object> follow = PATHS.get("focus/index");
        PATHS.put("focus/index", r -> r.i("userid", 0) == 0 ? quick("请先登录", "{}")
                : r.s("userid").equals(r.s("id")) ? quick("不能关注自己", "{}") : follow.apply(r));
    }

    /** The users who liked a thing (type, id). */
    @SuppressWarnings("unchecked")
    static java.util.Set<String> agrees(String type, String id) {
        return (java.util.Set<String>) STATE.computeIfAbsent("agrees:" + type + ":" + id, k -> java.util.concurrent.ConcurrentHashMap.newKeySet());
    }

    /** The comments added to a video or a goods (type, id), newest first. */
    static JSONArray comments(String type, String id) {
        return (JSONArray) STATE.computeIfAbsent("comments:" + type + ":" + id, k -> new JSONArray());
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
            // a path that ends in an id (kdf/getKdfCode/{uid}) is its folder's, with the id as pathid
            if (h == null && data().get(path) == null && path.indexOf('/') > 0 && (h = PATHS.get(path.substring(0, path.lastIndexOf('/') + 1))) != null)
                r.p.put("pathid", path.substring(path.lastIndexOf('/') + 1));
            Object out = h != null ? h.apply(r) : reply(r);
            String[] file = out == null ? file(path) : null;
            if (out == null && file == null) System.err.println("backend stand-in: HTTP 404 " + path);
            byte[] b = file != null ? file[1].getBytes(StandardCharsets.ISO_8859_1)
                    : (out == null ? "{\"status\":404,\"code\":404,\"message\":\"no such path: " + path + "\",\"msg\":\"no such path\"}"
                    : out instanceof String ? (String) out : JSON.toJSONString(out)).replace("{{base}}", Contant.BACKEND_URL).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", file != null ? file[0] : "application/json; charset=utf-8");
            ex.sendResponseHeaders(out == null && file == null ? 404 : 200, b.length);
            ex.getResponseBody().write(b);
        } catch (Exception e) {
            e.printStackTrace();
            try { ex.sendResponseHeaders(500, -1); } catch (Exception ignored) { }
        } finally {
            ex.close();
        }
    }

    /**
     * The small file that a media address on the stand-in names, by its ending: a picture (a PNG of a colour
     * taken from the path), a video (an MP4 or FLV of one empty second, an HLS list without segments, a replay's
     * with one segment as long as its feed's duration), a web page or a PDF naming the path; its type and bytes
     * (one char a byte), or null for other paths.
     */
    static String[] file(String path) {
        String x = path.substring(path.lastIndexOf('.') + 1).toLowerCase(), name = path.substring(path.lastIndexOf('/') + 1);
        try {
            switch (x) {
                case "png": case "jpg": case "jpeg": case "gif": case "webp":
                    java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
                    java.awt.Graphics g = img.getGraphics();
                    g.setColor(new java.awt.Color(0x404040 | path.hashCode() & 0xbfbfbf));
                    g.fillRect(0, 0, 64, 64);
                    // an invitation code (qrcode/<userid>.png, v25/getQrcode) is the QR code of that user's invite link (its h5)
                    if (path.matches("qrcode/\\d+\\.png")) img = qr(Contant.BACKEND_URL + "invite?code=" + name.substring(0, name.length() - 4));
                    java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
                    javax.imageio.ImageIO.write(img, "png", png);
                    return new String[]{"image/png", png.toString(StandardCharsets.ISO_8859_1)};
                case "mp4":
                    java.nio.ByteBuffer m = java.nio.ByteBuffer.allocate(136);
                    m.putInt(20).put("ftypisom".getBytes()).putInt(0x200).put("isom".getBytes());
                    m.putInt(116).put("moov".getBytes()).putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0)
                            .putInt(1000).putInt(1000).putInt(0x10000).putShort((short) 0x100).position(m.position() + 10);
                    for (int v : new int[]{0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000}) m.putInt(v);
                    m.position(m.position() + 24).putInt(1);
                    return new String[]{"video/mp4", new String(m.array(), StandardCharsets.ISO_8859_1)};
                case "flv":
                    return new String[]{"video/x-flv", "FLV\1\5\0\0\0\11\0\0\0\0"};
                case "m3u8":
                    JSONObject replay = path.startsWith("replay/") ? data().getJSONObject("api/feed/feed.get").getJSONObject(name.replace(".m3u8", "")) : null;
                    long length = replay == null ? 0 : replay.getJSONObject("feed").getLongValue("duration");
                    return new String[]{"application/vnd.apple.mpegurl", "#EXTM3U\n#EXT-X-TARGETDURATION:" + Math.max(1, length) + "\n"
                            + (length > 0 ? "#EXTINF:" + length + ",\n" + name.replace(".m3u8", ".ts") + "\n" : "") + "#EXT-X-ENDLIST\n"};
                case "html": case "htm":
                    return new String[]{"text/html; charset=iso-8859-1", "<!DOCTYPE html><html><head><title>" + name + "</title></head><body><p>" + path + "</p></body></html>"};
                case "pdf":
                    return new String[]{"application/pdf", "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj 2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj "
                            + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n"};
                default:
                    return null;
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The QR code of a text, black on white, drawn with zxing. */
    static java.awt.image.BufferedImage qr(String text) {
        try {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 256, 256);
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++) for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
            return img;
        } catch (com.google.zxing.WriterException e) {
            throw new IllegalStateException(e);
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

    static {
        // the JD, vip, Pinduoduo and Taobao (market) details of a goods id (data.json "goodsDetail", or one of
        // the goods store made from that platform's entry), with the links, share texts and rebate that the detail reads; an
        // unknown one is off the shelf
        for (String[] k : new String[][]{{"v38/jdGoodsDetail", "3001", "jd"}, {"v38/weipinhuiGoodsDetail", "4001", "vip"},
                {"v39/pinduoduoGoodsDetail", "5001", "pdd"}, {"v30/goodsMarket", "7201", "tb"}})
            PATHS.put(k[0], r -> {
                JSONObject g = stored(data().getJSONObject("goodsDetail"), k[1], r.s("goodsid"));
                return g == null ? "{\"status\":400,\"reason\":\"商品已下架\"}" : "{\"status\":200,\"reason\":\"\",\"data\":" + linked(g, k[2], r.s("goodsid")) + "}";
            });
        // a category's goods (title holding catname), with coupon "1" those with a coupon only, in the order
        // asked (price low to high; rate and sale high to low)
        PATHS.put("v38/goodsCategoryList", r -> {
            JSONObject o = JSON.parseObject(JSON.toJSONString(data().get(r.path)));
            JSONArray g = o.getJSONObject("data").getJSONArray("goods");
            g.removeIf(x -> !((JSONObject) x).getString("title").contains(String.valueOf(r.s("catname")))
                    || "1".equals(r.s("coupon")) && ((JSONObject) x).getString("couponMoney").isEmpty());
            String k = "price".equals(r.s("order")) ? "afterprice" : String.valueOf(r.s("order"));
            g.sort(java.util.Comparator.comparingDouble(x -> ((JSONObject) x).getDoubleValue(k) * (k.equals("afterprice") ? 1 : -1)));
            return paged(o, r, "goods");
        });
        // a word (title; none: all) searched among goods, users, stores and videos (type, "all" for each): the ones mentioning it
        for (String k : new String[]{"search/index", "search/index10"})
            PATHS.put(k, r -> {
                JSONObject o = JSON.parseObject(JSON.toJSONString(data().get("search/index")));
                for (String l : new String[]{"goods", "user", "store", "video"})
                    o.getJSONObject("data").getJSONArray(l).removeIf(x -> first(r, "title") != null && !JSON.toJSONString(x).contains(r.s("title")));
                return paged(o, r, "all".equals(r.s("type")) ? "goods" : r.s("type"));
            });
        // the search screen's home: the hot words (search/hotWord), the stores and goods that search/index shows; and its
        // Taobao hot words and goods (the Taobao search's goods)
        PATHS.put("search/show10", r -> {
            JSONObject d = JSON.parseObject(JSON.toJSONString(data().getJSONObject("search/index").get("data")));
            d.put("search", data().getJSONObject("search/hotWord").getJSONObject("data").get("serach"));
            d.put("hot", data().getJSONObject("search/hotWord").getJSONObject("data").get("hot"));
            d.getJSONArray("store").forEach(x -> ((JSONObject) x).put("thumb", ((JSONObject) x).get("avatar")));
            d.getJSONArray("goods").forEach(x -> ((JSONObject) x).put("type", "1"));
            return quick(null, d.toJSONString());
        });
        PATHS.put("v38/searchHot", r -> {
            JSONObject d = new JSONObject();
            d.put("keywords", data().getJSONObject("search/hotWord").getJSONObject("data").getJSONArray("hot").stream().map(x -> ((JSONObject) x).get("word")).toArray());
            d.put("goods", data().getJSONObject("v38/taobaoGoodsSearchNew").getJSONObject("data").get("goods"));
            return quick(null, d.toJSONString());
        });
        // the high-commission goods of a category (catid, 0 for all) whose title holds the searched words
        PATHS.put("wanghong/zhuantuSearch11", r -> {
            JSONObject o = JSON.parseObject(JSON.toJSONString(data().get(r.path)));
            o.getJSONObject("data").getJSONArray("goods").removeIf(x -> r.i("catid", 0) != 0 && ((JSONObject) x).getIntValue("catid") != r.i("catid", 0)
                    || first(r, "title") != null && !((JSONObject) x).getString("title").contains(r.s("title")));
            return paged(o, r, "goods");
        });
        // a store's (storeid) goods whose title holds the searched words
        PATHS.put("goods/storeSearch10", r -> {
            JSONObject o = JSON.parseObject(JSON.toJSONString(data().get(r.path)));
            o.getJSONObject("data").getJSONArray("goods").removeIf(x -> ((JSONObject) x).getIntValue("storeid") != r.i("storeid", 0)
                    || !((JSONObject) x).getString("title").contains(String.valueOf(r.s("title"))));
            return paged(o, r, "goods");
        });
        // a goods' page (type goods, data.json "goods" by id or made for a goods of the store, flagged "not"
        // when the asker keeps it; an unknown one is off the shelf)
        PATHS.put("discovery/show", r -> {
            JSONObject g = stored(data().getJSONObject(r.path).getJSONObject(String.valueOf(r.s("type"))), "9301", r.s("id"));
            if (g != null && favs(r).contains(r.s("type") + ":" + r.s("id"))) (g = (JSONObject) g.clone()).put("flag", new JSONObject().fluentPut("favourite", "not"));
            return g == null ? "{\"status\":400,\"reason\":\"商品已下架\"}" : "{\"status\":200,\"reason\":\"\",\"data\":" + g + "}";
        });
        // a small shop's goods (xdgoodsid, data.json "goods"); an unknown one is off the shelf
        PATHS.put("xiaodian/goods10", r -> {
            Object g = data().getJSONObject(r.path).getJSONObject("goods").get(r.s("xdgoodsid"));
            return g == null ? "{\"status\":400,\"reason\":\"商品已下架\"}" : "{\"status\":200,\"reason\":\"\",\"data\":" + g + "}";
        });
    }

    private static Map<String, JSONObject> goodsRows;
    private static final Map<String, JSONArray> goodsLists = new HashMap<>();

    /**
     * The goods store: each goods that a list of data.json shows (its first row, and that list in goodsLists) or
     * "goodsDetail" holds, then the hot goods.
     */
    static synchronized Map<String, JSONObject> goodsRows() {
        if (goodsRows == null) {
            Map<String, JSONObject> rows = new java.util.LinkedHashMap<>();
            java.util.LinkedList<Object> todo = new java.util.LinkedList<>(data().values());
            while (!todo.isEmpty()) {
                Object o = todo.poll();
                if (o instanceof JSONObject) {
                    JSONObject j = (JSONObject) o;
                    if (j.get("goodsid") != null && j.get("title") != null && !j.getString("goodsid").isEmpty()) rows.putIfAbsent(j.getString("goodsid"), j);
                    todo.addAll(j.values());
                } else if (o instanceof JSONArray) {
                    for (Object x : (JSONArray) o)
                        if (x instanceof JSONObject && ((JSONObject) x).get("goodsid") != null) goodsLists.putIfAbsent(((JSONObject) x).getString("goodsid"), (JSONArray) o);
                    todo.addAll((JSONArray) o);
                }
            }
            data().getJSONObject("goodsDetail").forEach((id, g) -> rows.putIfAbsent(id, ((JSONObject) g).fluentPut("goodsid", id)));
            for (Object g : hot()) rows.putIfAbsent(((JSONObject) g).getString("goodsid"), (JSONObject) g);
            goodsRows = rows;
        }
        return goodsRows;
    }

    /** The first number in a text (a copied link, a share code) that names a goods of the store, or null. */
    static String goodsIdIn(String text) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d+").matcher(String.valueOf(text));
        while (m.find()) if (goodsRows().containsKey(m.group())) return m.group();
        return null;
    }

    /** The Taobao detail (v30/goodsShow) of a goods id, or null. */
    static JSONObject tbDetail(String id) {
        JSONObject g = stored(byId(data().getJSONObject("v30/goodsShow").getJSONArray("goods")), "583920", id);
        return g == null ? null : linked(g, "tb", id);
    }

    /** The Taobao authorisation page (a page the stand-in serves) that a signed-in user passes once before buying; none for a visitor. */
    static String tbAuth(Req r) {
        return r.i("userid", 0) == 0 || STATE.containsKey("tbauth:" + r.s("userid")) ? "" : "{{base}}H5/tbauth.html?userid=" + r.s("userid");
    }

    /** The data.json list that shows a goods first, or null. */
    static JSONArray listOf(String id) {
        return goodsRows() == null ? null : goodsLists.get(id);
    }

    /** Row fields that fill a detail's field (a detail's key, then the row's keys it takes, first found first). */
    static final String[][] GOODS_FIELDS = {{"goodsid", "goodsid"}, {"title", "title"}, {"thumb", "thumb"}, {"price", "price", "afterprice"},
            {"afterprice", "afterprice", "price"}, {"originalprice", "originalprice", "price"}, {"pricep", "afterprice", "price"},
            {"quanMoney", "quanMoney", "couponMoney", "coupon_money"}, {"couponMoney", "couponMoney", "quanMoney", "coupon_money"},
            {"profile", "profile", "profileMoney"}, {"profileMoney", "profileMoney", "profile"}, {"profileAll", "profileAll", "profile", "profileMoney"},
            {"sales", "sales", "sale"}, {"sale", "sale", "sales"}, {"tmall", "tmall"}, {"storetitle", "storetitle"}, {"introduce", "title"}, {"wxshare", "title"}};

    /**
     * A goods' entry among a path's details (by goods id): its own, else, for a goods of the store, the template entry made
     * its own (the template's id and title in its texts turned into the goods', the row's title, prices and picture in its fields);
     * null for a goods the store lacks.
     */
    static JSONObject stored(JSONObject details, String template, String id) {
        if (details == null || id == null) return null;
        return details.get(id) != null ? details.getJSONObject(id) : made(details.getJSONObject(template), template, id, goodsRows().get(id));
    }

    /** A template entry (of the template id) made the entry of a listed row (of the given id); null without the row. */
    static JSONObject made(JSONObject template, String templateId, String id, JSONObject row) {
        if (row == null) return null;
        String text = JSON.toJSONString(template).replace(templateId, id), title = template.getString("title");
        JSONObject g = JSON.parseObject(title == null || row.get("title") == null ? text : text.replace(title, row.getString("title")));
        for (String[] f : GOODS_FIELDS) {
            Object v = null;
            for (int i = 1; i < f.length && v == null; i++) v = row.get(f[i]);
            if (v == null || !g.containsKey(f[0])) continue;
            if (v instanceof JSONArray && !(g.get(f[0]) instanceof JSONArray)) v = ((JSONArray) v).isEmpty() ? "" : ((JSONArray) v).get(0);
            if (f[0].equals("thumb") && String.valueOf(v).isEmpty()) v = "{{base}}img/goods/" + id + ".png";
            g.put(f[0], g.get(f[0]) instanceof JSONArray && !(v instanceof JSONArray) ? new JSONArray(java.util.List.of(v))
                    : g.get(f[0]) instanceof String ? String.valueOf(v) : v);
        }
        return g;
    }

    /** The details of a list's goods, by goods id. */
    static JSONObject byId(JSONArray list) {
        JSONObject out = new JSONObject();
        for (Object g : list) out.put(((JSONObject) g).getString("goodsid"), g);
        return out;
    }

    /** A goods page of a platform (jd, vip, pdd, tb), the link that a copied link or a buy names. */
    static String page(String mall, String id) {
        return String.format(mall.equals("jd") ? "https://item.jd.com/%s.html" : mall.equals("vip") ? "https://m.vip.com/product-%s.html"
                : mall.equals("pdd") ? "https://mobile.yangkeduo.com/goods.html?goods_id=%s" : "https://item.taobao.com/item.htm?id=%s", id);
    }

    /**
     * A detail with what the detail screens read for buying and sharing where its entry lacks it (or leaves a link
     * empty): its platform's goods page, a page of its description, its share code and text.
     */
    static JSONObject linked(JSONObject g, String mall, String id) {
        g = (JSONObject) g.clone();
        g.putIfAbsent("noshare", "0");
        g.putIfAbsent("miniProfile", g.getString("profile"));
        g.putIfAbsent("tmall", "0");
        String[][] links = {{"click_url", page(mall, id)}, {"pddBuyUrl", mall.equals("pdd") ? page(mall, id) : null}, {"detail", "{{base}}H5/goods" + id + ".html"},
                {"kouling", "￥" + mall + id + "￥"}, {"wxshare", g.getString("title") + " " + page(mall, id)}, {"qrcodeUrl", page(mall, id)}};
        for (String[] k : links) if (k[1] != null && (g.getString(k[0]) == null || g.getString(k[0]).isEmpty())) g.put(k[0], k[1]);
        return g;
    }
}
