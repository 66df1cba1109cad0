/*
 * Drives a native media query from Java and forwards its output to an audio_cap_interf listener.
 * open starts the native query with a type and the current time, then starts a worker thread that
 * repeatedly asks native code to fill a 16 KB direct buffer. After each successful query the
 * worker reads size, flag and pts from this object's m_nSize, m_nFlag and m_nPts, sending extra
 * data first when the flag is 1. reset and release both stop the worker and then close the native
 * query.
 */
package com.norratro;

import android.os.Environment;

import com.interf.audio_cap_interf;
import com.ralrito.utils.LogDebug;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class audioPlayerQuery {
    private static final String TAG = "audioPlayerQuery";

    public int mItemIdx = 0;
    
    private PlayerThreadPool m_thread = null;
    private audio_cap_interf m_ui_listen = null;
    
    private int    m_nChannes = 0;
    private int    m_nPcmSize = 0;
    private boolean m_bIsTestDump = false;
    private FileOutputStream m_outputStream = null;
    private FileOutputStream m_inputStream = null;
    
    /**
     * Read by the worker after each successful QueryPlayerAAC as the data length, the flag (1 also
     * triggers the extra-data copy) and the timestamp.
     */
    private int m_nSize = 0;
    private int m_nFlag = 0;
    private long m_nPts = 0;
    
    public void set_ui_listen(audio_cap_interf user_cb) {
        m_ui_listen = user_cb;
    }
    
    private void test_out_pcm(byte[] pcm ,int size) 
    {
        try {
            if (m_bIsTestDump) {
                if (m_outputStream == null) {
                    // Each stream is opened once, named from the external storage root and the
                    // current milliseconds, and later calls append to it.
                    String strPath = Environment.getExternalStorageDirectory()+"/"+
                        System.currentTimeMillis() + "_out_.pcm";
                    m_outputStream = new FileOutputStream(strPath);
                }

                if (m_outputStream != null) {
                    try {
                        m_outputStream.write(pcm,0,size);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    
   private void test_input_pcm(byte[] pcm ,int size) 
    {
        try {
            if (m_bIsTestDump) {
                if (m_inputStream == null) {
                    String strPath = Environment.getExternalStorageDirectory()+"/"+
                        System.currentTimeMillis() + "_in_.pcm";
                    m_inputStream = new FileOutputStream(strPath);
                }

                if (m_inputStream != null) {
                    try {
                        m_inputStream.write(pcm,0,size);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Order matters: the quit flag ends the loop at its next check, interrupt cuts a 5 ms sleep
     * short so the worker exits, and join waits for the thread so no QueryPlayerAAC call is still
     * running when CloseQueryMedia runs. CloseQueryMedia runs even when no worker was started.
     */
    private void pri_stop() {
        if (m_thread != null) {
            try {
                m_thread.join_cap();
                m_thread.interrupt();
                m_thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        
        LogDebug.i(TAG, "player query stop");
        
        CloseQueryMedia();
    }
    
    public void reset() {
        pri_stop();
    }
    
    public void release() {
        pri_stop();
    }
    
    public int open(int nItemIdx,int queryType) {
    	int nRet = -1 ;
    	mItemIdx = nItemIdx ;
    	// A negative index or a missing listener returns -1 without calling native code.
    	if (mItemIdx >= 0 && m_ui_listen != null) {
    		nRet = BeingQueryMedia(queryType,System.currentTimeMillis());
    		if (nRet >= 0 ) {
    			m_thread = new PlayerThreadPool(m_ui_listen,mItemIdx);
    			m_thread.start();
    			
    			// Waits in 1 ms steps until run has begun, so the worker is already looping when
    			// open returns; an interrupt ends the wait early.
    			while (!m_thread.is_start()) {
    				try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
    			}

    			return nRet ;
    		} else {
    			LogDebug.e(TAG, "BeingQueryMedia fail");
    		}
    	}
    	
    	
    	
	   return nRet ;
	}
	
	public native int QueryPlayerAAC(ByteBuffer aac);
	public native int BeingQueryMedia(int queryType,long timeMs);
	public native int CloseQueryMedia();
    
    public class PlayerThreadPool extends Thread {
        private volatile boolean m_bStart = false;
        private volatile boolean m_bIsQuit = false;
        private boolean m_bIsEof = false;
        /**
         * Reused for every query; allocated direct, a form native code can address without a copy;
         * 16 * 1024 = 16384 bytes.
         */
        private ByteBuffer m_aac_buf = null;
        private ByteBuffer m_extra_buf = null;
        private audio_cap_interf m_ui_interf = null;
        public int mItemIdx = 0;
        public PlayerThreadPool(audio_cap_interf user_cb,int nItemIdx) {
            m_ui_interf = user_cb;
            mItemIdx = nItemIdx ;
            m_aac_buf = ByteBuffer
                    .allocateDirect(16 * 1024);
        }
        
        /**
         * Null until the first flag 1 result; afterwards the most recent extra-data buffer.
         */
        public ByteBuffer get_extradata()
        {
            return m_extra_buf;
        }
        
        public boolean is_start() {
            return m_bStart;
        }
        
        public void join_cap() {
            m_bIsQuit = true;
        }
        
        public boolean is_eof() {
            return m_bIsEof;
        }

        /**
         * Result 3 means no data yet and is retried after 5 ms; any negative result reports -2
         * through onErr and ends the thread.
         */
        @Override
        public void run() {
        	int nRet = 0 ;
            m_bStart = true;
            while (!m_bIsQuit) {
            	
                nRet = QueryPlayerAAC(m_aac_buf);
                if (0 > nRet) {
                    m_ui_interf.onErr(-2);
                    break;
                } else if (nRet == 3) {
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                } else {
                    // With flag 1, m_nSize bytes are copied from the query buffer's current
                    // position into a new buffer of exactly that size, then both are rewound so
                    // onCapAAC still sees the same data from position 0. onExtraReady is skipped
                    // when the size is 0.
                    if (m_nFlag == 1) {
                        m_extra_buf = ByteBuffer.allocateDirect(m_nSize);
                        byte[] pcm = new byte[m_extra_buf.capacity()];
                        m_aac_buf.get(pcm);
                        m_extra_buf.put( pcm);
                        m_extra_buf.rewind();
                        m_aac_buf.rewind();
                        if (m_nSize > 0) {
                            m_ui_interf.onExtraReady(m_extra_buf,m_nSize);
                        }
                    }
                    
                    // Every result, including a flag 1 one, reaches onCapAAC; a negative return
                    // stops the worker.
                    nRet = m_ui_interf.onCapAAC(m_aac_buf, m_nSize, m_nPts,m_nFlag);
                    
                    if (nRet < 0) {
                    	break ;
                    }
                    
                }
            }
        }

    }

}
