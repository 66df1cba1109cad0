package com.bralefen.sdk.liveinteract.secretlive.bean;

import java.io.Serializable;

/**
 * How a private live is closed: by password, ticket (price) or level; authorized once the viewer
 * may watch.
 */
public class PrivacyInfo implements Serializable {
    public int privacy_type;
    public long price;
    public int level;
    public boolean authorized;

    public boolean isAuthorized() {
        return authorized;
    }

    /** The privacy types, as SecretLiveBean numbers them. */
    public static class PrivacyType {
        public static final int LEVEL = 2;
        public static final int PASSWORD = 3;
        public static final int TICKET = 4;
    }
}
