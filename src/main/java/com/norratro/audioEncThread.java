/*
 * Runs an encode loop on its own thread around an already prepared MediaCodec: PCM is pulled from
 * the record callback into codec input buffers, and encoded output is handed back to that callback
 * with a timestamp and a first-or-later flag. run calls init_param once, then repeats audioEncProc
 * until setQuit is called, a negative value comes back or a sleep is interrupted. Output is
 * drained only on a pass where no input buffer was free, and failures reach the callback through
 * setErr.
 */
package com.norratro;

import android.annotation.SuppressLint;
import android.media.MediaCodec;

import com.ralrito.utils.LogDebug;

import java.nio.ByteBuffer;

@SuppressLint("NewApi")
class audioEncThread extends Thread {

	private static final String TAG = "audioencthread";
	/**
	 * Carries the dequeued buffer and its index from Input_Init_Proc to Input_Deliver_Proc.
	 */
	class InputInfo {
		ByteBuffer buffer;
		int nIdx;
	};

	private MediaCodec m_codec = null;
	private audioenc.audio_recrod_cb m_record_cb = null;
	private volatile boolean m_bIsQuit = false;
	private volatile boolean m_bIsStart = false;

	private ByteBuffer[] m_InputBuffers = null;
	private ByteBuffer[] m_OutputBuffers = null;
	private MediaCodec.BufferInfo m_info = null;
	private InputInfo  m_inputInfo = null;
	
	/**
	 * 0 means no input buffer is held; 1 means one is held and waiting for PCM.
	 */
	private int m_input_state =0;
	private int m_output_state =0;

	private int m_nMaxSize = 0;

	private long m_inputSize = 0;
	private long m_outputSize = 0;
	
	private audioDump m_dump = null;
	/**
	 * True until the first encoded buffer goes out, which gets pts 0 and flag 1.
	 */
	private boolean m_bFirst = true;
	
	private boolean m_bStatFlag = false;
	
	public audioEncThread(MediaCodec codec,audioenc.audio_recrod_cb cb) 
	{
		m_codec = codec;
		m_record_cb = cb;
		
		m_dump = new audioDump();
	}
	public void setQuit()
	{
		m_bIsQuit = true;
	}
	
    private boolean IsQuit()
    {
        return m_bIsQuit;
    }
	public boolean isStart() {
		return m_bIsStart;
	}

	/**
	 * Caches the codec's buffer arrays, which each dequeued index selects from, so the codec must
	 * already be started; returns 0 on success and -1 on any failure.
	 */
	private int init_param() {
		int ret = -1;

		try {
			m_inputInfo = new InputInfo();
			if (m_inputInfo == null) {
				return ret;
			}

			m_InputBuffers = m_codec.getInputBuffers();
			if (m_InputBuffers == null) {
				return ret;
			}
			m_OutputBuffers = m_codec.getOutputBuffers();
			if (m_OutputBuffers == null) {
				return ret;
			}
		} catch (IllegalArgumentException e) {
			LogDebug.i(TAG, "codec configure fail");
			e.printStackTrace();
			return ret;
		}
		m_info = new MediaCodec.BufferInfo();
		if (m_info != null) {
			m_nMaxSize = m_record_cb.getBufferSize();
			ret = 0 ;
		} 
		
		return ret;
	}
	
	@Override
	public void run() {
		m_bIsStart = true;
		int ret = init_param();

		if (ret < 0) {
			LogDebug.e(TAG, "init param fail");
			m_record_cb.setErr(ret);
			return ;
		}

		// 3 means nothing to do, so sleep 1 ms; negative ends the loop and is reported through
		// setErr; 0 loops again at once.
		while (!IsQuit()) {
			ret = audioEncProc(0);
			if (ret == 3) {
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
			} else if (ret < 0) {
				break;
			} else if (ret == 1) {
                LogDebug.i(TAG, "20161008 audio encode eof!");
                break;
            }
		}
		if (ret < 0 ) {
			m_record_cb.setErr(ret);
		}
	}
	
	private int Input_Init_Proc(int timeout)
	{
		int ret = 0;
		// With the timeout of 0 passed from run this does not block; a negative index means no
		// free buffer and maps to 3.
		int cnt = m_codec.dequeueInputBuffer(timeout);
		if (cnt >= 0) {
			m_inputInfo.nIdx = cnt;
			m_inputInfo.buffer = m_InputBuffers[cnt];
			m_inputInfo.buffer.clear();
			if (m_inputInfo.buffer == null) {
				ret = -1;
			} 
		}
		else {
			ret = 3 ;
		}
		return ret;
	}
	
	private int Input_Deliver_Proc(int timeout) 
	{
		int ret = 0;
		int nSize = 0;
		
		if (m_record_cb.is_silence()) {
		}
	
		 /*get audio data*/
        nSize = m_record_cb.getAudioData(m_inputInfo.buffer, m_nMaxSize);
        // getAudioData returns the byte count written, at most m_nMaxSize; zero or less ends the
        // encode loop through -1.
        if (nSize <= 0) {
            ret = -1;
            LogDebug.e(TAG, "getaudiodata err size " + nSize);
        }
        else {
            if (m_dump != null && nSize > 0) {
			    m_dump.dumpPCM(m_inputInfo.buffer, nSize);
		    }
		     m_inputSize += nSize;
            // The presentation time is the monotonic clock in microseconds (nanoTime / 1000), the
            // unit MediaCodec expects.
            m_codec.queueInputBuffer(m_inputInfo.nIdx, 0,nSize, (System
					.nanoTime() / 1000), 0);
            
        }
		return ret;
			
	}
	
	
	/**
	 * In state 0 a buffer is dequeued and, on success, state becomes 1 and the same call fills and
	 * queues it, returning to state 0 with 0. With no free buffer state stays 0 and 3 comes back.
	 */
	private int InputProc(int timeout) 
	{
		int ret = 0;
		if (0 == m_input_state) {
			ret = Input_Init_Proc(timeout);
			if (0 == ret) {
				m_input_state = 1;
			}
		}
		
		if ( 1 == m_input_state ) {
			ret = Input_Deliver_Proc(timeout);
			if (0 == ret) {
				m_input_state = 0; 
				return ret;
			} else if (ret == 3) {
				return 0;
			}
		}
		
		return ret;
	}
	
	private int OutputInitProc(int timeout)
	{
		 int ret =0;
		 int cnt = m_codec.dequeueOutputBuffer(m_info, timeout);
		 
		 if (cnt == MediaCodec.INFO_TRY_AGAIN_LATER ) {
			ret = 3;
		} else if (cnt == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
			// nothing to do
		} else if (cnt == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
			// The old array no longer matches the indices after this signal, so it is fetched
			// again.
			m_OutputBuffers = m_codec.getOutputBuffers();
		} else {
			ByteBuffer outputBuffer = m_OutputBuffers[cnt];
			if (outputBuffer == null) {
				LogDebug.e(TAG, "outputFrame == null");
				return -1;
			}

			// Bounds the valid bytes, e.g. offset 0 and size 200 give position 0 and limit 200.
			outputBuffer.position(m_info.offset);
			outputBuffer.limit(m_info.offset + m_info.size);

			if (m_dump != null) {
				m_dump.dumpAAC(outputBuffer, m_info.offset, m_info.size);
			}

			long pts = 0;
			int nFlag = 0;
			if (m_bFirst) {
				nFlag = 1;
				pts = 0;
				m_bFirst = false;
			} else {
				pts = m_record_cb.getAudTime();
				nFlag = 2;
			}
			
			
			m_record_cb.cap_aac(outputBuffer, m_info.offset, m_info.size,
					pts, nFlag);
			m_outputSize += m_info.size;

			// Released only after cap_aac returns, so the callback must be done reading the
			// buffer; the codec may then reuse it.
			m_codec.releaseOutputBuffer(cnt, false);
			
			if (!m_bStatFlag) {
				m_bStatFlag = true;
				LogDebug.i(TAG, "20151016 first produce aac time " + System.currentTimeMillis());
			}
		 }
		 return ret;
	}
	
	
	/**
	 * m_output_state is only ever set to 0, so this always forwards to OutputInitProc.
	 */
	private int OutputProc(int timeout) 
	{
		int ret = 0;
		if (m_output_state == 0) {
			ret = OutputInitProc(timeout);
			return ret;
		}
		return 0;
	}
	
	private  void stateflush()
	{
		m_input_state = 0;
		m_output_state = 0;
	}
	
	
	/**
	 * An input result of 0 (a buffer was queued) becomes 3 so run sleeps; only an input result of
	 * 3 leads on to draining one output buffer. IllegalStateException, which MediaCodec throws
	 * outside its running state, becomes -1.
	 */
	private int audioEncProc(int timeout) 
	{
		int ret = 0; 
		try {
    		ret = InputProc(timeout);
    		if (ret == -1) {
    			LogDebug.e(TAG, "InputProc err");
    			return ret;
    		}
    		else if (ret == 0){
    			return 3;
    		} else if (ret == 1) {
                return ret;
            }
    		ret = OutputProc(timeout);
    		if (ret == -1) {
    			LogDebug.e(TAG, "OutputProc err");
    		}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			ret = -1;
		}
		return ret;
	}
}
