/*
 * Parses a top-level category and its children: guarded keys are read only when present and
 * non-null, then each "sonCategory" element becomes a FenLei appended to erJiFenList. isSelector
 * is not set in this file, so it starts false.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YiJiFenLei {
    public boolean isSelector;
    public int catid;
    public String catname;
    public String thumb;
    public String note;
    public List<YiJiFenLei.FenLei> erJiFenList;

    public YiJiFenLei(JSONObject jsonObject) {
        try {
            // Creating the list first keeps it non-null even when a missing "catname" or
            // "sonCategory" stops parsing early.
            erJiFenList = new ArrayList<>();
            if (!jsonObject.isNull("catid")) {
                catid = jsonObject.getInt("catid");
            }

            catname = jsonObject.getString("catname");
            if (!jsonObject.isNull("thumb")) {
                thumb = jsonObject.getString("thumb");
            }
            if (!jsonObject.isNull("note")) {
                note = jsonObject.getString("note");
            }
            JSONArray jsonArray = jsonObject.getJSONArray("sonCategory");
            int arrayLength = jsonArray.length();
            for (int i = 0; i < arrayLength; i++) {
                YiJiFenLei.FenLei fenLei = new YiJiFenLei.FenLei(jsonArray.getJSONObject(i));
                erJiFenList.add(fenLei);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public class FenLei {
        public int catid;
        public String catname;
        public String thumb;

        /**
         * All three keys are required: a missing "catname" leaves catname and thumb unset but
         * keeps catid.
         */
        public FenLei(JSONObject jsoniItem) {
            try {
                catid = jsoniItem.getInt("catid");
                catname = jsoniItem.getString("catname");
                thumb = jsoniItem.getString("thumb");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
