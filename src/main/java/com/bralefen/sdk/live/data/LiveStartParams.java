package com.bralefen.sdk.live.data;

import com.bralefen.sdk.liveinteract.secretlive.bean.SecretLiveBean;

import java.io.Serializable;

/**
 * What the prepare screen hands on to the live: the title, the stream the pusher prepared, the
 * place shown and the private-live choice.
 */
public class LiveStartParams implements Serializable {
    public String title;
    public boolean landscape;
    public String sn;
    public String streamParams;
    public String cameraParams;
    public String encodeParams;
    public boolean locationEnabled;
    public String location;
    public long topicId;
    public SecretLiveBean secretLive;
}
