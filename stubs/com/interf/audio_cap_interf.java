// Stand-in for the media SDK's callback interface (com.interf.audio_cap_interf): what a listener of
// audioPlayerQuery receives (codec extra data, each AAC frame, errors).
package com.interf;

import java.nio.ByteBuffer;

public interface audio_cap_interf {
    void onErr(int err);
    void onExtraReady(ByteBuffer extra, int size);
    int onCapAAC(ByteBuffer aac, int size, long pts, int flag);
}
