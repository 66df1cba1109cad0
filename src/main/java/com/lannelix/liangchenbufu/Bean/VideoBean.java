/*
 * Parses a video response. Status 200 builds a VideoDetail from the "data" object, and 400 copies
 * "reason". Any other status leaves both videoDetail and reason null.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.VideoDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoBean {
    public int status;
    public String reason;
    public VideoDetail videoDetail;
    public VideoBean(String json){
        try {
            JSONObject object=new JSONObject(json);
            status=object.getInt("status");
            switch (status){
                case 200:
                    videoDetail=new VideoDetail(object.getJSONObject("data"));
                    break;
                case 400:
                    reason=object.getString("reason");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
