// Stand-in for the player SDK's player base (com.ixnovia.player.AbstractPlayer): the calls a host
// makes on a player (source, playback, capture hooks, audio effects), implemented by AwesomePlayer.
package com.ixnovia.player;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.interf.ControlInterf;

import java.nio.ByteBuffer;

public abstract class AbstractPlayer {
    public abstract int init(ControlInterf ctrListener, int media, int coreStyle);
    public abstract void setDataSource(String filename, String headers, int open_flags);
    public abstract int capture_sync_wait();
    public abstract void prepareAsync();
    public abstract int getSoundIdx();
    public abstract String getMediaInfo();
    public abstract void updateParam(String param);
    public abstract int ScreenShot(String imageFile);
    public abstract int RecVideo(String videoFile);
    public abstract int cap_aac(ByteBuffer data, int len, int total, long pts, int flag);
    public abstract int cap_yuv(byte[] data, int width, int height, int format, long pts);
    public abstract int first_cap(int width, long pts);
    public abstract int cap_rgb(ByteBuffer data, int total, int flag, long pts, int type);
    public abstract int cap_h264(ByteBuffer data, int total, long pts, long file_pos, int type);
    public abstract int set_logo(ByteBuffer data, int width, int height, int exp, int flag);
    public abstract int cap_eof();
    public abstract int get_item_idx();
    public abstract int beginKTV(String gfc_url, int param1, long nStartTime);
    public abstract int endKTV();
    public abstract int audSetFlag(int dev_flag);
    public abstract long audGetCurrent();
    public abstract long audGetDur();
    public abstract int audSetTone(float fTone);
    public abstract int audSetScale(float tempo, float pitch);
    public abstract long QueryVidPts();
    public abstract void setDisplay(SurfaceHolder surfaceHolder, int w, int h, int total);
    public abstract void setSurface(Surface surface, int w, int h, int total);
    public abstract void start();
    public abstract void pause();
    public abstract int getDuration();
    public abstract int getCurrentPosition();
    public abstract int ThumbNum();
    public abstract void seekTo(int msec);
    public abstract void seekToEx(int sec, int flag);
    public abstract void io_proc(int page);
    public abstract int getVideoWidth();
    public abstract int getVideoHeight();
    public abstract void stop();
    public abstract void reset();
    public abstract void release();
}
