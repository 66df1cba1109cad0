/*
 * Wraps an Android MediaCodec AAC-LC encoder whose bit rate, channel count, sample rate and
 * maximum input size come from an audio_recrod_cb callback. The call order is init, then start,
 * then release: init creates and configures the codec, start starts it and launches an
 * audioEncThread built from the codec and the callback, and release stops that thread before
 * stopping and freeing the codec. Methods return 0 on success and -1 on failure.
 */
package com.norratro;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.ralrito.utils.LogDebug;

import java.io.IOException;
import java.nio.ByteBuffer;

@SuppressLint("NewApi")
public class audioenc
{

    /**
     * Set by init and read there for the codec format, then handed to the worker thread in start.
     */
    private audio_recrod_cb m_record_cb = null;
    private static final String TAG = "audioenc";
    private MediaCodec mMediaCodec = null;
    public interface audio_recrod_cb
    {
        int getAudioData(ByteBuffer out,int buffersize);
        int getSampleRate();
        int getChannel();
        int getBitRate();
        int getBufferSize();
        int cap_aac(ByteBuffer buffer,int offset,int size,long timestampUs,int nFlag);
        boolean is_silence();
        int setErr(int err);
        long getAudTime();
    }

    /**
     * The callback is stored before the null check, so a null argument still replaces an earlier
     * one. init must succeed before start, because start uses mMediaCodec.
     */
    public int init(audio_recrod_cb cb)
    {
        m_record_cb = cb;
        if(m_record_cb == null)
        {
            return -1;
        }

        try {

            mMediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        }catch (IOException e)
        {
            e.printStackTrace();
            return -1;
        }
        catch(IllegalArgumentException e)
        {
            LogDebug.i(TAG,"codec configure fail");
            e.printStackTrace();
            return -1;
        }


        if (mMediaCodec == null) return -1;

        try{
            MediaFormat format = new MediaFormat();
            format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, m_record_cb.getBitRate());
            format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, m_record_cb.getChannel());
            format.setInteger(MediaFormat.KEY_SAMPLE_RATE, m_record_cb.getSampleRate());
            format.setInteger(MediaFormat.KEY_AAC_PROFILE,MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            // norratro answers getBufferSize with twice the AudioRecord minimum buffer, so that
            // becomes the largest input buffer the codec expects.
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE,  m_record_cb.getBufferSize());

            // No surface or crypto is given, and the encode flag makes the codec an encoder rather
            // than a decoder.
            mMediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        }
        catch(IllegalArgumentException e)
        {
            LogDebug.i(TAG,"codec configure fail");
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * The codec is started before the worker thread is created. If it was not configured,
     * IllegalStateException gives -1 and no thread is made.
     */
    public int start()
    {

        try
        {
            mMediaCodec.start();
        }catch(IllegalStateException e)
        {
            e.printStackTrace();
            return -1;
        }
        m_thread = new audioEncThread(mMediaCodec,m_record_cb);
        if(m_thread != null)
        {
            m_thread.start();
            // Polls every 1 ms until the thread reports it has started, so a caller returns only
            // once the worker is running. An interrupt ends the wait early but still returns 0.
            while(!m_thread.isStart())
            {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                    return 0;
                }
            }
            return 0;
        }
        return -1;
    }

    private audioEncThread m_thread = null;

    /**
     * The thread is stopped and joined before the codec is stopped, so the worker no longer uses
     * the codec during stop and release. Fields are nulled, so a second call does nothing, and the
     * result is always 0.
     */
    public int release()
    {

        if(m_thread != null)
        {
            m_thread.interrupt();

            m_thread.setQuit();

            try{
                m_thread.join();

            }catch(InterruptedException e)//判断被中断
            {
                e.printStackTrace();
            }
            m_thread = null;
        }
        if(mMediaCodec != null)
        {
            try{
                mMediaCodec.stop();
                LogDebug.i(TAG,"stop end");
            }catch (IllegalStateException  e)
            {
                e.printStackTrace();
            }
            // This is a separate try, so a failed stop still reaches release.
            try{
                mMediaCodec.release();
                mMediaCodec = null;
                LogDebug.i(TAG,"release end");
            }catch (IllegalStateException  e)
            {
                e.printStackTrace();

            }
        }
        return 0;
    }
}
