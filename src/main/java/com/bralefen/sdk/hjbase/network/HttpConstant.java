/*
 * Builds each server address once, when its nested group is first used, from Contant.REQUEST_PATH
 * as it stands then. The groups only sort the addresses by server module.
 */
package com.bralefen.sdk.hjbase.network;

import com.lannelix.liangchenbufu.base.Contant;

/**
 * Addresses of the SDK's server methods. The server is the app's backend (Contant.REQUEST_PATH);
 * each address already carries its query string, so parameters follow with "&".
 */
public class HttpConstant {
    /**
     * Joins base, module and method: api("live", "live.end") gives REQUEST_PATH +
     * "api/?sdk_module=live&sdk_method=live.end". Module and method go in unencoded, so they must
     * be URL-safe as written.
     */
    static String api(String module, String method) {
        return Contant.REQUEST_PATH + "api/?sdk_module=" + module + "&sdk_method=" + method;
    }

    /**
     * Each nested class is initialized on its own, so touching FEED builds only the feed
     * addresses.
     */
    public static class FEED {
        public static final String MOMENT_LIST = api("feed", "moment.list");
        public static final String VIDEO_DETAIL = api("feed", "video.get");
        public static final String getFeed = api("feed", "feed.get");
        public static final String TAG_FEEDS = api("feed", "feed.tag");
        public static final String MOMENT_COUNT = api("feed", "moment.count");
    }

    public static class REPLY {
        public static final String LIST = api("reply", "reply.list");
        public static final String ADD = api("reply", "reply.add");
        public static final String DELETE = api("reply", "reply.delete");
    }

    public static class ACTIVITY {
        public static final String LiveIconLabel = api("activity", "label.get");
    }

    public static class LIVE {
        public static final String START = api("live", "live.start");
        public static final String HEARTBEAT = api("live", "live.heartbeat");
        public static final String END = api("live", "live.end");
    }

    public static class WALLET {
        public static final String getRedPacket = api("wallet", "redpacket.get");
    }

    public static class CHAT {
        public static final String SEND = api("chat", "comment.send");
    }

    public static class GIFT {
        public static final String LIST = api("gift", "gift.list");
        public static final String SEND = api("gift", "gift.send");
    }

    public static class USER {
        /**
         * Requests to these sign-in addresses carry uid and token only once a user is signed in,
         * because ModelRequest.build adds them just then.
         */
        public static final String LOGIN = api("user", "partner.login");
        public static final String FAST_LOGIN = api("user", "fast.login");
        public static final String REPORT = api("user", "report");
        public static final String ADD_FAVORITE = api("user", "favorite.add");
        public static final String FOLLOW = api("user", "follow.add");
    }
}
