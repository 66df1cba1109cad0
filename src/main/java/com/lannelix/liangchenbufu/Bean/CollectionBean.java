/*
 * Parses one page of a user's collection. The caller's type argument picks which array under
 * "data" is read and which list is built: 0 for "video", 1 for "goods", 2 for "store" and 3 for
 * "topic". Statuses 200 and 201 are handled the same way, and any other status reads only reason.
 * Only the list for the chosen type is created and the other three stay null. A type outside 0 to
 * 3 leaves all four lists null while pageAll is still set.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.CollectionGoods;
import com.lannelix.liangchenbufu.entity.CollectionStore;
import com.lannelix.liangchenbufu.entity.CollectionVideo;
import com.lannelix.liangchenbufu.entity.ZhuanTiItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionBean {

    public int status;
    public String reason;
    public List<CollectionVideo> videoList;
    public List<CollectionGoods> goodsList;
    public List<CollectionStore> storeList;
    public List<ZhuanTiItem> zhuanTiItemList;
    public int type;
    public int pageAll;

    /**
     * type is stored before any parsing, so it keeps the caller's value even when the text is not
     * valid JSON and nothing else is read.
     */
    public CollectionBean(String jsonobject, int type) {
        try {
            this.type = type;
            JSONObject jsonObject = new JSONObject(jsonobject);
            status = jsonObject.getInt("status");
            switch (status){
                case 200:
                case 201:
                    // "data" is read as text and parsed a second time; pageAll is required before
                    // any list is built.
                    JSONObject dataJSON = new JSONObject(jsonObject.getString("data"));
                    pageAll = dataJSON.getInt("pageAll");
                    // Example: with type 2 the "store" array fills storeList. If the response has
                    // no "store" key, the exception is printed and storeList stays an empty list,
                    // because the list is created before the array is looked up.
                    switch (type){
                        case 0:
                            videoList = new ArrayList<>();
                            JSONArray video = dataJSON.getJSONArray("video");
                            int videoLen = video.length();
                            for (int i=0;i<videoLen;i++){
                                JSONObject videoItem = video.getJSONObject(i);
                                CollectionVideo collVideo = new CollectionVideo(videoItem);
                                videoList.add(collVideo);
                            }
                            break;
                        case 1:
                            goodsList = new ArrayList<>();
                            JSONArray goods = dataJSON.getJSONArray("goods");
                            int goodsLen = goods.length();
                            for (int i=0;i<goodsLen;i++){
                                JSONObject goodsItem = goods.getJSONObject(i);
                                CollectionGoods goodsBean = new CollectionGoods(goodsItem);
                                goodsList.add(goodsBean);
                            }
                            break;
                        case 2:
                            storeList = new ArrayList<>();
                            JSONArray store = dataJSON.getJSONArray("store");
                            int storeLen = store.length();
                            for (int i=0;i<storeLen;i++){
                                JSONObject storeItem = store.getJSONObject(i);
                                CollectionStore collStore = new CollectionStore(storeItem);
                                storeList.add(collStore);
                            }
                            break;
                        case 3:
                            zhuanTiItemList = new ArrayList<>();
                            JSONArray topic = dataJSON.getJSONArray("topic");
                            int zhuantiLen = topic.length();
                            for (int i=0;i<zhuantiLen;i++){
                                JSONObject zhuanTiItemJson = topic.getJSONObject(i);
                                ZhuanTiItem zhuanTiItem = new ZhuanTiItem(zhuanTiItemJson);
                                zhuanTiItemList.add(zhuanTiItem);
                            }
                            break;
                    }
                    break;
                default:
                    reason = jsonObject.getString("reason");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
