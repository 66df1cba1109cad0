// Stand-in for the player SDK's control callback (com.interf.ControlInterf): the player's events as
// AwesomePlayer passes them on from MediaPlayer.
package com.interf;

public interface ControlInterf {
    void onCtrlPrepared();
    void onCtrlCompletion();
    void onCtrlBufferingUpdate(int percent);
    boolean onCtrlInfo(int what, int extra);
    boolean onCtrlError(int what, int extra);
    void onCtrlSeekComplete();
    void onCtrlVideoSizeChanged(int width, int height);
}
