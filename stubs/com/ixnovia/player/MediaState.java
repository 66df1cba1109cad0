// Stand-in for the player SDK's playback state flags (com.ixnovia.player.MediaState): prepared,
// completed and error, cleared together by reset_state().
package com.ixnovia.player;

public class MediaState {
    private boolean prepared, complete, err;

    public void reset_state() { prepared = complete = err = false; }
    public boolean stx_is_prepare() { return prepared; }
    public void stx_set_prepare(boolean b) { prepared = b; }
    public void stx_set_complete(boolean b) { complete = b; }
    public boolean stx_is_err() { return err; }
    public void stx_set_err(boolean b) { err = b; }
}
