/*
 * Parses an account-earnings JSON response into flat string fields covering totals, per-channel
 * amounts and payout account details. reason and status are read first, then every data field is
 * read as text. Only huiyuan and dianzhongdian are optional and are checked with has. The catch
 * takes any Exception, so any failure stops parsing and keeps what was already set.
 */
package com.lannelix.liangchenbufu.Bean;

import org.json.JSONObject;

public class LjBean {
    public int status;
    public String reason;
    public String moneyAll;
    public String moneyGet;
    public String moneyNow;
    public String zfb;
    public String wx;
    public String hongdou;
    public String jd;
    public String weipinhui;
    public String tips;
    public String dainpu;
    public String mogujie;
    public String moneyGetP;
    public String zfbimg;
    public String alaccount;
    public String alname;
    public String cardnum;
    public String cardname;
    public String htmlUrl;
    public String huiyuan;
    public String dianzhongdian;

    public LjBean(String objString) {
        try {
            JSONObject jsonObject = new JSONObject(objString);
            // reason is read before status, so a response without reason leaves status at 0.
            reason = jsonObject.getString("reason");
            status = jsonObject.getInt("status");
            JSONObject data = jsonObject.getJSONObject("data");
            // Fields are read one after another, so a missing required key such as moneyGet leaves
            // that field and every field after it null.
            if (data.getString("hongdou") != null) {
                hongdou = data.getString("hongdou");
                jd = data.getString("jd");
                weipinhui = data.getString("weipinhui");
                moneyAll = data.getString("moneyAll");
                dainpu = data.getString("dainpu");
                mogujie = data.getString("mogujie");
                moneyGet = data.getString("moneyGet");
                moneyGetP = data.getString("moneyGetP");
                moneyNow = data.getString("moneyNow");
                alaccount = data.getString("alaccount");
                alname = data.getString("alname");
                cardname = data.getString("cardname");
                htmlUrl = data.getString("htmlUrl");
                tips = data.getString("tips");
                zfbimg = data.getString("zfbimg");
                cardnum = data.getString("cardnum");
                wx = data.getString("wx");
                zfb = data.getString("zfb");

                // When the optional keys are absent, huiyuan and dianzhongdian stay null and the
                // parse continues.
                if (data.has("huiyuan")) {
                    huiyuan = data.getString("huiyuan");
                }

                if (data.has("dianzhongdian")) {
                    dianzhongdian = data.getString("dianzhongdian");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
