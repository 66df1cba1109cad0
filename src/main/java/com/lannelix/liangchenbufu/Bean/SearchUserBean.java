/*
 * Parses a paged user search. Statuses 200 and 201 both read data.pageAll and build a SearchUser
 * from each data.user object, while any other status stores only reason.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.SearchUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索用户
 */

public class SearchUserBean {
  public int status;
  public List<SearchUser> searchUserList;
  public String reason;
  public int pageAll;

  public SearchUserBean(String jsonString) {
    try {
      JSONObject jsonObject = new JSONObject(jsonString);
      status = jsonObject.getInt("status");
      switch (status) {
        case 201:
        case 200:


          JSONObject dataObj = jsonObject.getJSONObject("data");
          pageAll = dataObj.getInt("pageAll");
          // Created after pageAll, so a missing pageAll leaves searchUserList null instead of
          // empty.
          searchUserList = new ArrayList<>();

          JSONArray videoArray = dataObj.getJSONArray("user");
          for (int i = 0, j = videoArray.length(); i < j; i++) {
            JSONObject object = videoArray.getJSONObject(i);
            SearchUser searchUser = new SearchUser(object);
            searchUserList.add(searchUser);
          }
          break;
        default:
          reason = jsonObject.getString("reason");

          break;
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }


}
