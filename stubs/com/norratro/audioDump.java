// Stand-in for the audio SDK's debug dump (com.norratro.audioDump): dumping PCM/AAC to files is
// off here, so the data is not written anywhere.
package com.norratro;

import java.nio.ByteBuffer;

class audioDump {
    void dumpPCM(ByteBuffer pcm, int size) {
    }

    void dumpAAC(ByteBuffer aac, int offset, int size) {
    }
}
