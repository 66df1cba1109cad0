package com.lannelix.liangchenbufu.entity;

import org.json.JSONObject;

/**
 * A store of a sort page. No caller reads any of its values yet.
 */
public class SortStore {
    public SortStore(JSONObject object) {
    }
}
