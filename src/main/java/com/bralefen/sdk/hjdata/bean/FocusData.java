package com.bralefen.sdk.hjdata.bean;

import java.util.List;

/**
 * A page of a feed list; offset is handed back to ask for the next page.
 */
public class FocusData {
    public String offset;
    public boolean more;
    public List<FocusInfo> feeds;
}
