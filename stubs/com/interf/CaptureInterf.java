// Stand-in for the media SDK's capture callback (com.interf.CaptureInterf): encoded AAC frames and
// errors from the audio capture (norratro).
package com.interf;

import java.nio.ByteBuffer;

public interface CaptureInterf {
    void onCapAAC(ByteBuffer buffer, int offset, int size, long timestampUs, int flag);
    void onErr(int type, int err);
}
