/*
 * Parses a JSON response string into a thumb string and three SearchUser lists taken from the
 * zongbang, xinren and shangsheng arrays of data when status is 200, or an error reason otherwise.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.SearchUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaiHangBean {

    public List<SearchUser> zongbangList;//总榜
    public List<SearchUser> xinrenList;//新人榜
    public List<SearchUser> shangShengList;//上升最快榜
    public int status;//=200成功
    public String reason;
    public String thumb;

    public PaiHangBean(String result) {
        try {
            JSONObject json = new JSONObject(result);
            status = json.getInt("status");

            if (status == 200) {
                // All three lists are created before data is read, so on status 200 they are never
                // null, even if parsing fails.
                zongbangList = new ArrayList<>();
                xinrenList = new ArrayList<>();
                shangShengList = new ArrayList<>();
                JSONObject data = json.getJSONObject("data");
                // thumb is read first; if it is missing the exception leaves all three lists
                // empty.
                thumb = data.getString("thumb");


                // The arrays are parsed in the order zongbang, xinren, shangsheng, so a failure
                // stops at that point: a bad xinren element keeps zongbangList full, xinrenList
                // partial and shangShengList empty.
                JSONArray zongbang = data.getJSONArray("zongbang");
                int length1 = zongbang.length();
                for (int i = 0; i < length1; i++) {
                    SearchUser user = new SearchUser(zongbang.getJSONObject(i));

                    zongbangList.add(user);
                }
                JSONArray xinren = data.getJSONArray("xinren");
                int length2 = xinren.length();
                for (int i = 0; i < length2; i++) {
                    SearchUser user = new SearchUser(xinren.getJSONObject(i));

                    xinrenList.add(user);
                }

                JSONArray shangsheng = data.getJSONArray("shangsheng");
                int length3 = shangsheng.length();
                for (int i = 0; i < length3; i++) {
                    SearchUser user = new SearchUser(shangsheng.getJSONObject(i));

                    shangShengList.add(user);
                }
            }else {
                // For any other status only reason is set and the three lists stay null.
                reason = json.getString("reason");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
