// Stand-in for the live-cloud SDK's recorder input base (com.qihoo.livecloud.recorder.input.BaseInput):
// the life cycle an input (camera, microphone) follows, and the settings it was given.
package com.qihoo.livecloud.recorder.input;

import android.content.Context;

import com.qihoo.livecloud.recorder.setting.MediaSettings;

public abstract class BaseInput {
    protected MediaSettings inputSetting;

    public abstract boolean init(Context context, MediaSettings inputSetting);
    public abstract void unInit();
    public abstract void start();
    public abstract void stop();
}
