// Stand-in for the player SDK's hardware-decoder base (com.ixnovia.player.AbstractHW): the calls a
// player makes on its decoder engine (EngineEx), which does the work on MediaCodec and native code.
package com.ixnovia.player;

import android.view.Surface;

public abstract class AbstractHW {
    public abstract int setSurface(Surface surface);
    public abstract int SethwListener();
    public abstract int init();
    public abstract int release();
}
