// Stand-in for OneAPM (blueware) monitoring's JSONObjectInstrumentation: parses as new JSONObject(text) does.
package com.blueware.agent.android.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectInstrumentation {
    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }
}
