/*
 * Records mono 16-bit PCM at 44100 Hz from the microphone with AudioRecord and supplies it through
 * an audioenc callback to the AAC encoder. Encoded frames and errors go to a CaptureInterf
 * listener. The call order is init (creates AudioRecord), then open (creates audTimeCtrl, sets up
 * and starts the encoder, starts recording), then reset or release, which tear down in reverse.
 * The callback puts zero-filled frames in place of microphone data while silence is set, when the
 * recorder failed to initialize, and after any failed read. Each frame's time is written to
 * m_timectrl, and getAudTime reads it back.
 */
package com.norratro;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.interf.CaptureInterf;
import com.ralrito.utils.LogDebug;

import java.nio.ByteBuffer;

public class norratro
{
    private static final String TAG = "norratro";
    private static final int s_nBitRate = 54780;
    private static final int s_nSampleRate = 44100;
    /**
     * This field is static and not final, so every instance shares it. The constructor sets it
     * back to 1, and it sizes each frame in getAudioData.
     */
    static int s_nChannel = 1; //mono
    private static final int s_nChannelStyle = AudioFormat.CHANNEL_IN_MONO;
    /**
     * Integer division gives 1024000 / 44100 = 23, truncated from 23.2.
     */
    private static final int s_nFrameOff = (1000 * 1024) / s_nSampleRate;  //ms of one 1024-sample aac frame
    private static final int s_time_cnt = 100;
    int m_bufferSize = 0;
    AudioRecord mAudioRecord = null;

    //录音的时间 audio+sys
    private long m_startTime = 0;

    private audioenc m_audioEnc = null;

    /**
     * Set when the recorder is not in STATE_INITIALIZED. In that case stop and startRecording are
     * skipped, and reads take the zero-fill error path.
     */
    boolean m_bAuthorityFlag = false; //麦克风权限
    /*
        status event cb define
    */
    CaptureInterf m_capListen = null;
    public norratro()
    {
        s_nChannel = 1;
    }

    public void setListen(CaptureInterf listen)
    {
        m_capListen = listen;
    }

    /**
     * The encoder is released first, which joins its worker thread; only then are mAudioRecord and
     * m_timectrl released and nulled. Each step checks for null, so repeated calls are harmless.
     */
    private void pri_stop()
    {
        if (m_audioEnc != null)
        {
            m_audioEnc.release();
            m_audioEnc = null;
        }
        if (mAudioRecord != null)
        {
            if(!m_bAuthorityFlag)
            {
                try
                {
                    mAudioRecord.stop();
                }
                catch(IllegalStateException e)
                {
                    e.printStackTrace();
                }
            }


            LogDebug.i(TAG, "release");
            mAudioRecord.release();
            mAudioRecord = null;
        }

        if (m_timectrl != null)
        {
            m_timectrl.release();
            m_timectrl = null;
        }

    }
    public void reset()
    {
        pri_stop();
    }
    public void release()
    {
        pri_stop();
    }

    boolean m_bIsSilence = false;
    private long m_nSilenceTime = 0;
    long m_nSilenceStartTime = 0;//当前的声音时间
    long m_nSilenceEndTime = 0;//当前的声音时间
    /**
     * When true, the window starts one frame in the past and ends nTime ms after that. Example:
     * nTime 1000 at time T gives start T-23 and end T+977. Each silent frame adds 23 to the start
     * until it passes the end. When false, only the flag changes.
     */
    public void set_silence(boolean bIs,long nTime)
    {
        m_bIsSilence = bIs;
        if(m_bIsSilence)
        {
            m_nSilenceTime = nTime;
            m_nSilenceStartTime = (System.currentTimeMillis()  - s_nFrameOff);
            m_nSilenceEndTime = m_nSilenceStartTime+nTime;
        }
    }

    /**
     * Returns -1 below API 16 or on a bad buffer size or argument. A recorder that failed to
     * initialize still returns 0, with m_bAuthorityFlag set.
     */
    public int init()
    {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
        {
            LogDebug.e(TAG, "version is low not support aac encode "+android.os.Build.VERSION.SDK_INT);
            return -1;
        }

        int min_buffer_size = AudioRecord.getMinBufferSize(
                s_nSampleRate, s_nChannelStyle,
                AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize reports errors as negative values, and doubling keeps them negative, so
        // the check below still catches them.
        m_bufferSize = 2*min_buffer_size;
        if(m_bufferSize < 0)
        {
            return -1;
        }

        try{
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, s_nSampleRate,
                    s_nChannelStyle, AudioFormat.ENCODING_PCM_16BIT,m_bufferSize);
            if (null == mAudioRecord)
            {
                LogDebug.e(TAG,"AudioRecord failed");
                return -1;
            }
            else {
                if(AudioRecord.STATE_INITIALIZED != mAudioRecord.getState()) //麦克风权限
                {
                    LogDebug.e(TAG,"record no authority");
                    m_bAuthorityFlag = true;
                }
            }
        }catch(IllegalArgumentException e)
        {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }
    audTimeCtrl m_timectrl = null;

    /**
     * init must run first, because mAudioRecord is used here. On an early return, the objects
     * already made are kept for pri_stop to clean up.
     */
    public int open()
    {
        m_timectrl = new audTimeCtrl();
        if (m_timectrl == null)
        {
            LogDebug.e(TAG, "new audTimeCtrl fail");
            return -1;
        }
        else
        {
            int ret = m_timectrl.init(s_time_cnt);
            if(ret < 0)
            {
                return ret;
            }
        }

        m_audioEnc = new audioenc();
        if(m_audioEnc == null)
        {
            return -1;
        }

        int ret = m_audioEnc.init(m_audio_cb);
        if(ret < 0)
        {
            return ret;
        }
        m_startTime = System.currentTimeMillis();
        try
        {
            // Without a working recorder, recording never starts, and the callback makes zero
            // frames instead.
            if(!m_bAuthorityFlag)
            {
                LogDebug.i(TAG, "audiorecord audio startRecoding begin "+m_startTime);
                mAudioRecord.startRecording();
                long curTime = System.currentTimeMillis();
                LogDebug.i(TAG, "audiorecord audio end timediff "+(curTime - m_startTime)+" curTime "+curTime);
            }

        }catch(IllegalStateException e)
        {
            e.printStackTrace();
            return -1;
        }
        //aac编码录制
        LogDebug.i(TAG, "the record time diff "+(System.currentTimeMillis() - m_startTime));
        ret = m_audioEnc.start();
        if (ret < 0)
        {
            return ret;
        }
        return 0;
    }
    /**
     * The state fields belong to this callback object, so they persist across calls for the life
     * of the instance.
     */
    private audioenc.audio_recrod_cb m_audio_cb = new audioenc.audio_recrod_cb()
    {
        private boolean m_bStatFirst = false;
        private boolean m_bIsReadErr = false;    //flag mic failed
        // Counts frames made since a read failed. The failing call makes frame 0, so this starts
        // at 1.
        private long   m_err_aac_idx = 0;   //the idx total write for aac
        private long   m_err_start_time = 0;//the first time(sys) start.

        // Always makes one frame of s_nChannel*1024*2 bytes (2048 for mono) and ignores
        // buffersize. `out` must have that much room left. It returns the byte count, or 1 once
        // the silence window is used up; that early return writes no timestamp.
        @Override
        public int getAudioData(ByteBuffer out, int buffersize)
        {
            long audio_time = 0;
            int buflen = 0;
            int ret = 0;

            buflen = s_nChannel*1024*2;
            if(m_bIsSilence)
            {
                if(m_nSilenceStartTime > m_nSilenceEndTime)
                {
                    return 1;//真正的大于实际长度
                }
                long timeStap = System.currentTimeMillis() ;
                // Relative puts write the zeros. clear then sets the position back to 0 and the
                // limit to capacity, so the frame can be read from the start.
                for(int i=0;i< buflen;i++)
                {
                    out.put((byte) 0);
                }
                out.clear();
                // Silent frame times step 23 ms at a time from the backdated start instead of
                // following the wall clock.
                m_nSilenceStartTime += s_nFrameOff;
                audio_time = m_nSilenceStartTime;
                ret = buflen;
            }
            else
            {
                //error for mic read
                if(m_bIsReadErr)
                {
                    int i = 0;
                    for(i=0;i< buflen;i++)
                    {
                        out.put((byte) 0);
                    }
                    out.clear();

                    // Paces the zero frames to real time. For example, at idx 10 the target is
                    // 10240000 / 44100 = 232 ms; if 200 ms have passed since the failure, it
                    // sleeps 32 ms.
                    long lAudTm = (m_err_aac_idx) * 1024 * 1000 / s_nSampleRate;//ms,需要实际要编码的时间
                    long lSystime = System.currentTimeMillis()-m_err_start_time;
                    long lTmpElapse = lAudTm - lSystime;
                    m_err_aac_idx++;
                    LogDebug.i(TAG,"20161109t aacTime "+lAudTm+" sysTime elapse "+lSystime+" sleep "+lTmpElapse);
                    if(lTmpElapse > 0)
                    {
                        try {
                            Thread.sleep(lTmpElapse);
                        } catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    ret = buflen;

                }
                else
                {
                    if(m_bAuthorityFlag) //no authority
                    {
                        // A negative value sends the first call into the failure branch below.
                        ret = -1;
                    }
                    else
                    {
                        ret = mAudioRecord.read(out, buflen);
                    }

                    // The flag is never cleared in this code, so after the first failure every
                    // later call takes the paced zero path, and the listener hears onErr(1,-1)
                    // only once. m_capListen must have been set through setListen.
                    if(ret < 0)
                    {
                        //err
                        m_bIsReadErr = true;
                        m_capListen.onErr(1,-1);
                        int i = 0;
                        m_err_aac_idx = 1;
                        m_err_start_time = System.currentTimeMillis();
                        LogDebug.e(TAG," read fail ret "+ret);
                        for(i=0;i< buflen;i++)
                        {
                            out.put((byte) 0);
                        }
                        out.clear();
                        ret = buflen;
                    }
                }

                // Marks microphone and error frames with the current time less 23 ms, about when
                // the frame began.
                audio_time = System.currentTimeMillis()-s_nFrameOff;;

            }
            m_timectrl.write(audio_time);

            return ret;
        }

        @Override
        public int getBufferSize()
        {
            return m_bufferSize;
        }

        @Override
        public int getSampleRate()
        {
            return s_nSampleRate;
        }

        @Override
        public int getChannel()
        {
            return s_nChannel;
        }

        @Override
        public int getBitRate()
        {
            return s_nBitRate;
        }

        // Passes encoded output straight to the listener and always returns 0.
        @Override
        public int cap_aac(ByteBuffer buffer,int offset,int size,long timestampUs,int nFlag)
        {
            m_capListen.onCapAAC(buffer, offset, size, timestampUs, nFlag);
            return 0;
        }

        @Override
        public boolean is_silence()
        {
            return m_bIsSilence;
        }
        @Override
        public int setErr(int err)
        {
            // Reports encoder errors to the listener with the same code 1 used for read failures.
            m_capListen.onErr(1, err);
            return 0;
        }
        @Override
        public long getAudTime()
        {
            return m_timectrl.read();
        }

    };
}
