/*
 * Adapts android.media.MediaPlayer to the player interface. init checks its settings and stores
 * the control listener, setDataSource builds the MediaPlayer and registers this object for its
 * callbacks, and prepareAsync starts preparation. A shared MediaState holds prepare, error and
 * complete flags. The callbacks set these flags and forward events to the control listener, and
 * is_can_proc reads them so playback calls run only after onPrepared and before any error.
 * Failures in setDataSource are reported later through a main-looper Handler. The capture, KTV and
 * audio methods shown return 0 or do nothing.
 */
package com.ixnovia.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.interf.ControlInterf;
import com.ralrito.utils.LogDebug;

import java.io.IOException;
import java.nio.ByteBuffer;

public class AwesomePlayer extends AbstractPlayer implements
	    MediaPlayer.OnBufferingUpdateListener,
	    MediaPlayer.OnCompletionListener,
	    MediaPlayer.OnErrorListener,
	    MediaPlayer.OnInfoListener,
	    MediaPlayer.OnPreparedListener,
	    MediaPlayer.OnSeekCompleteListener,
	    MediaPlayer.OnVideoSizeChangedListener {
	
	private static final String    TAG = "player";
	
	private ControlInterf		  m_ctrlistener = null;
	private MediaState			  m_playstate = null;
	
	private MediaPlayer 		  m_player = null;
	
	private EventHandler 		  mEventHandler = null;
	
	/**
	 * The Message what code that send_err posts and EventHandler matches.
	 */
	private static final int    PLAYER_ERROR     = 100;
	
	AwesomePlayer() {
		m_ctrlistener = null;
	}
	
	/**
	 * Returns 0 only when media is 0, coreStyle is 2 and ctrListener is non-null; otherwise it
	 * returns -1. The for loop runs once, and each failed check breaks out with ret still -1. For
	 * example, init(l, 0, 1) fails the coreStyle check and returns -1.
	 */
	@Override
	public int init(ControlInterf ctrListener, int media, int coreStyle){
		int ret = -1;
		if(Looper.getMainLooper() != null) {
			mEventHandler = new EventHandler(this, Looper.getMainLooper());
			for(;;) {
				m_playstate = new MediaState();
				if(m_playstate == null) {
					LogDebug.e(TAG, "m_playstate fail");
					break;
				}
				if(media != 0) {
					LogDebug.e(TAG, "media style fail" + media);
					break;
				}
				if(coreStyle != 2) {
					LogDebug.e(TAG, "CoreStyle fail" + coreStyle);
					break;
				}
				if(ctrListener == null) {
					LogDebug.e(TAG, "i_ctrlisten null");
					break;
				}
				m_ctrlistener = ctrListener;

				ret = 0;
				break;
			}
		} else {
			mEventHandler = null;
		}
		
		// The error is marked only when a MediaState exists; if the main looper was missing, none
		// was created.
		if(ret != 0) {
			if(m_playstate != null) {
				m_playstate.stx_set_err(true);
			}
		}
		
		return ret;
	}
	
	/**
	 * Creates the MediaPlayer only on first use, so after release a new one is built. Any
	 * exception in the try block sets ret to -1, and send_err then flags the error and queues
	 * PLAYER_ERROR. The method returns nothing, so callers learn of the failure only through
	 * onCtrlError.
	 */
	@Override
	public void setDataSource(String filename, String headers, int open_flags) 
	{
		int ret = 0;

		do{

			if (m_player == null)
			{
				m_player = new MediaPlayer();
				if (m_player == null) 
				{
					ret = -1;
					LogDebug.e(TAG, "Player Core Constructor fail");
					break;
				}
			}
			
			try {
				// The error listener is set before setDataSource. If that call throws, the
				// listeners after it are never registered.
				m_player.setOnErrorListener(this);
				m_player.setDataSource(filename);
				m_player.setOnPreparedListener(this);
				m_player.setOnCompletionListener(this);
				m_player.setOnBufferingUpdateListener(this);
				m_player.setOnInfoListener(this);
				m_player.setOnSeekCompleteListener(this);
				m_player.setOnVideoSizeChangedListener(this);
			} catch (IllegalArgumentException e) {
				ret = -1;
				e.printStackTrace();
				break;
			} catch (SecurityException e) {
				ret = -1;
				e.printStackTrace();
				break;
			} catch (IllegalStateException e) {
				ret = -1;
				e.printStackTrace();
				break;
			} catch (IOException e) {
				ret = -1;
				e.printStackTrace();
				break;
			}
			
			break;
		}while(false);
		
		if(ret != 0) {
			send_err(-1);
		}
	}

	@Override
	public int capture_sync_wait() {
		return 0;
	}

	/**
	 * Prepares the player for playback, asynchronously.
	 */
	@Override
	public void prepareAsync() {
		// Skips preparation when an error was already flagged. Success is reported later through
		// onPrepared, not by this call.
		if(m_playstate.stx_is_err()) {
			LogDebug.e(TAG, "prepare err");
			return;
		}
		if(m_player == null) {
			LogDebug.e(TAG, "m_player null");
			return;
		}

		m_player.prepareAsync();
	}

	@Override
	public int getSoundIdx() {
		return 0;
	}

	@Override
	public String getMediaInfo(){
		return null;
	}
	
	
	@Override
	public void updateParam(String param) {
	}

	@Override
	public int ScreenShot(String imageFile) {
		return 0;
	}

	@Override
	public int RecVideo(String videoFile) {
		return 0;
	}

	@Override
	public int cap_aac(ByteBuffer data, int len, int total, long pts, int flag){
		return 0;
	}

	@Override
	public int cap_yuv(byte[] data, int width, int height, int format,
		long pts) {
		return 0;
	}

	@Override
	public int first_cap(int width, long pts) {
		return 0;
	}
	@Override
	public int cap_rgb(ByteBuffer data, int total, int flag, long pts, int type) {
		return 0;
	}
	@Override
	public int cap_h264(ByteBuffer data, int total, long pts, long file_pos,
		int type) {
		return 0;
	}

	@Override
	public int set_logo(ByteBuffer data, int width, int height, int exp, int flag) {
		return 0;
	}

	@Override
	public int cap_eof() {
		return 0;
	}
	@Override
	public int get_item_idx() {
		return 0;
	}
	
	@Override
	public int beginKTV(String gfc_url, int param1, long nStartTime) {
		return 0;
	}

	@Override
	public int endKTV() {
		return 0;
	}
	@Override
	public int audSetFlag(int dev_flag) {
		return 0;
	}
	@Override
	public long audGetCurrent() {
		return 0;
	}
	@Override
	public long audGetDur() {
		return 0;
	}
	@Override
	public int audSetTone(float fTone) {
		return 0;
	}
	@Override
	public int audSetScale(float tempo, float pitch) {
		return 0;
	}
	@Override
	public long QueryVidPts() {
		return 0;
	}
	
	/**
	 * Sets the {@link SurfaceHolder} to use for displaying the video portion of
	 * the media.
	 */
	@Override
	public void setDisplay(SurfaceHolder surfaceHolder, int w, int h, int total) 
	{
		// w, h and total are unused. A null holder is still passed on to the MediaPlayer.
		if(m_playstate.stx_is_err()) {
			LogDebug.e(TAG, "prepare err");
			return;
		}
		if(m_player == null) {
			LogDebug.e(TAG, "m_player null");
			return;
		}
		if(surfaceHolder == null) {
			LogDebug.i(TAG, "awesome setDisplay null");
		} else {
			LogDebug.i(TAG, "awesome setDisplay holder " + surfaceHolder.hashCode());
		}
		m_player.setDisplay(surfaceHolder);
	}

	@Override
	public void setSurface(Surface surface, int w, int h, int total) {
		/// Set surface to use by player display
		if(m_playstate.stx_is_err()) {
			LogDebug.e(TAG, "prepare err");
			return;
		}
		if(m_player == null) {
			LogDebug.e(TAG, "m_player null");
			return;
		}
		if(surface == null) {
			LogDebug.i(TAG, "awesome setSurface null");
		} else {
			LogDebug.i(TAG, "awesome setDisplay holder " + surface.hashCode());
		}
		m_player.setSurface(surface);
	}

	/**
	 * Starts or resumes playback.
	 */
	@Override
	public void start() {
		// Calls made before onPrepared has set the prepare flag, or after any error, are dropped
		// without notice.
		if(is_can_proc()) {
			LogDebug.i(TAG, "start");
			m_player.start();
		}

	}

	@Override
	public void pause() {
		if(is_can_proc()) {
			LogDebug.i(TAG, "pause");
			m_player.pause();
		}
	}

	@Override
	public int getDuration() {
		// Returns -1 instead of a duration when playback calls are not allowed yet.
		if(!is_can_proc()) {
			return -1;
		}
		return m_player.getDuration();
	}

	@Override
	public int getCurrentPosition() {
		if(!is_can_proc()) {
			return -1;
		}
		return (int)m_player.getCurrentPosition();
	}

	@Override
	public int ThumbNum() {
		return 0;
	}
	
	@Override
	public void seekTo(int msec) 
	{
		if(is_can_proc()) {
			m_player.seekTo(msec);
		}
	}

	@Override
	public void seekToEx(int sec, int flag) {
	}

	@Override
	public void io_proc(int page) {
	}

	@Override
	public int getVideoWidth() {
		if(!is_can_proc()) {
			return 0;
		}
		return m_player.getVideoWidth();
	}

	@Override
	public int getVideoHeight() {
		if(!is_can_proc()) {
			return 0;
		}
		return m_player.getVideoHeight();
	}
    
    /**
     * Stops playback after playback has been started or paused.
     */
	@Override
	public void stop() 
	{
		if(m_playstate != null) {
			m_playstate.reset_state();
		}
		if(m_player != null) {
			m_player.stop();
		}
	}

	@Override
	public void reset() {
		if(m_playstate != null) {
			m_playstate.reset_state();
		}
		if(m_player != null) {
			m_player.reset();
		}
	}
	
	@Override
	public void release() 
	{
		if(m_playstate != null) {
			m_playstate.reset_state();
		}
		// The listener and player are dropped only when a player existed. After that, callbacks no
		// longer reach the control listener, and setDataSource builds a new MediaPlayer.
		if(m_player != null) {
			m_player.release();
			m_ctrlistener = null;
			m_player = null;
		}
	}
	
	/**
	 * True only when a MediaPlayer exists, the prepare flag is set and no error is flagged.
	 * m_playstate is dereferenced without a check, so init must have created it.
	 */
	private boolean is_can_proc() {
		boolean ret = false;

		do{

			if (m_player == null)
			{
				break;
			}
			if(!m_playstate.stx_is_prepare()) {
				LogDebug.e(TAG, "Player is can proc player no prepare, false");
				break;
			}
			if(m_playstate.stx_is_err()) {
				LogDebug.e(TAG, "have err, false");
				break;
			}

			ret = true;
			
			break;
		}while(false);

		return ret;
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		if(m_playstate != null) {
			// The prepare flag is set before the listener is told, so the listener can call start
			// right away.
			m_playstate.stx_set_prepare(true);
		}
		if(m_ctrlistener != null) {
			m_ctrlistener.onCtrlPrepared();
		}
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		if(m_playstate != null) {
			m_playstate.stx_set_complete(true);
		}
		if(m_ctrlistener != null) {
			m_ctrlistener.onCtrlCompletion();
		}
	}
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		if(m_ctrlistener != null) {
			m_ctrlistener.onCtrlBufferingUpdate(percent);
		}
	}
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// false when there is no listener, which tells MediaPlayer the info was not handled.
		boolean ret = false;
		if(m_ctrlistener != null) {
			ret = m_ctrlistener.onCtrlInfo(what, extra);
		}
		
		return ret;
	}
	
	/**
	 * Shared by the MediaPlayer error callback and the handler path from send_err. It flags the
	 * error, which blocks later playback calls, and returns the listener's answer, or false when
	 * there is no listener.
	 */
	private boolean onErrProc(int what, int extra) {
		boolean ret = false;
		if(m_playstate != null) {
			m_playstate.stx_set_err(true);
		}
		if(m_ctrlistener != null) {
			ret = m_ctrlistener.onCtrlError(what, extra);
		}
		
		return ret;
	}
	
	/**
	 * Returning false makes MediaPlayer also call onCompletion, which then sets the complete flag
	 * and notifies the listener.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		boolean ret = onErrProc(what, extra);
		
		return ret;
	}
	@Override
	public void onSeekComplete(MediaPlayer mp) {
		if(m_ctrlistener != null) {
			m_ctrlistener.onCtrlSeekComplete();
		}
	}
	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		if(m_ctrlistener != null) {
			m_ctrlistener.onCtrlVideoSizeChanged(width, height);
		}
	}
	
	private void send_err(int err) {
		if(m_playstate != null) {
			m_playstate.stx_set_err(true);
		}

		// Queues the report instead of calling onErrProc directly, so the listener hears of the
		// failure on the main thread after setDataSource has returned. With no handler, only the
		// flag is set.
		if(mEventHandler != null) {
			Message m = mEventHandler.obtainMessage();
			m.what = PLAYER_ERROR;
			m.arg1 = err;
			mEventHandler.sendMessage(m);
		}
	}
	
	private class EventHandler extends Handler
	{
		private AwesomePlayer mPlayer;

		public EventHandler(AwesomePlayer mp, Looper looper) {
			super(looper);
			mPlayer = mp;
		}
		
		@Override
		public void handleMessage(Message msg) {
			// Drops queued messages when the player has no handler.
			if (mPlayer.mEventHandler == null) {
				LogDebug.w(TAG, " handler null return");
				return;
			}

			switch (msg.what) {
			case PLAYER_ERROR:
				LogDebug.e(TAG, "Error (" + msg.arg1 + "," + msg.arg2+ ")");
				// send_err never sets arg2, so the listener receives 0 as extra, while arg1
				// carries the -1 passed by setDataSource.
				mPlayer.onErrProc(msg.arg1, msg.arg2);
				break;
			default:
				break;
			}
		}
		
	}
}
