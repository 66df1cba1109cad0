/*
 * Connects native code to an Android MediaCodec video decoder that renders decoded frames onto a
 * Surface. Native code drives it through the EngineExCb object registered by SethwListener: create
 * builds and starts the decoder, prob runs one input step and one output step, and flush, destroy
 * and release-buf reset the decoder or give back output buffers. Input and output each run as a
 * small state machine (m_input_state, m_output_state), and those states and the EOF flag carry
 * over between prob calls. Each callback path locks on the instance, so creation, pumping,
 * flushing and surface changes never overlap. A codec is only created after a non-null surface has
 * been set.
 */
package com.ralrito.core;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import com.ixnovia.player.AbstractHW;
import com.ralrito.utils.LogDebug;

import java.io.IOException;
import java.nio.ByteBuffer;

@SuppressLint("NewApi")
public class EngineEx extends AbstractHW{
    private final static String TAG = "Codec";
    private MediaCodec m_codec = null;
    private Surface m_surface = null;
    private ByteBuffer[] m_InputBuffers = null;
    private ByteBuffer[] m_OutputBuffers = null;
    private MediaCodec.BufferInfo m_info = null;
    /**
     * Sample size and timestamp read back by Input_Deliver_Proc after GetESData reports a sample
     * (result 0); the pts is in the native side's units, ten per microsecond.
     */
    private int m_mdatSize = 0;
    private long m_mdatPts = 0;
    /**
     * Set once the decoder emits a buffer flagged end-of-stream; OutputProc then keeps answering
     * STP_CODEC_DRAIN_STATE_RET until flush_state or a teardown clears it.
     */
    private boolean m_bIsEOF = false;
    /**
     * Becomes true when the first sample is queued, and EngineExFlush calls MediaCodec.flush only
     * in that case.
     */
    private boolean m_bIsGetMdat = false;

    private boolean IsCodecEOF() {
        return m_bIsEOF;
    }

    private void SetCodecEOF() {
        m_bIsEOF = true;
    }

    public int mItemIdx = 0;
    private int m_test_incnt = 0;
    private int m_test_outcnt = 0;
    private long m_last_in_time = 0;
    private long m_last_time = 0;

    interface EngineExCb{
        int EngineExCbCreate(int i_fmt, int i_width, int i_height, int i_extraSize, int i_spsSize, int i_ppsSize);
        int EngineExCbDetroy();
        int EngineExCbProb(int i_is_reserve, int i_timeOutUs);
        int EngineExCbFlush();
        int EngineExCbReleaseBuf(int i_index);
    }

    private native int GetESHeader(ByteBuffer extraBuffer, ByteBuffer spsBuf, ByteBuffer ppsBuf);
    private native int GetESData(ByteBuffer buffer);
    private native int SetOutFrame(long i_pts);
    private native int ResetSur(int i_fd);
    private native int SetListenEx(EngineExCb listen);

    public  EngineEx(int no) {
        super();
        mItemIdx = no;
    }

    /**
     * A null surface tears the codec down under the lock and clears m_surface; native ResetSur(0)
     * is then called outside the lock. A non-null surface is only stored, and the next
     * EngineExCreate configures the decoder with it.
     */
    @Override
    public int setSurface(Surface surface) {
        int ret = 0;

        synchronized (this) {
            if(null == surface){
                LogDebug.i(TAG, "20150428 setSurface null");
                DestroyCodec(true);
            } else {
                LogDebug.i(TAG, "20150428 setSurface hash: " + surface.hashCode());
            }
            m_surface = surface;
        }

        if (null == surface) {
            LogDebug.i(TAG, "ResetSur");
            ret = ResetSur(0);
        }

        return ret;
    }

    @Override
    public int SethwListener() {
        // Registers m_codeclisten with native code; until this runs, native code has no way to
        // create or pump the decoder.
        int ret = SetListenEx(m_codeclisten);
        return ret;
    }

    @Override
    public int init() {
        return 0;
    }

    @Override
    public int release() {
        return 0;
    }

    /**
     * Clears per-codec state first, then stops and releases the decoder in separate try blocks, so
     * a stop that throws still lets release be tried. m_codec becomes null only when release does
     * not throw.
     */
    private int DestroyCodec(boolean i_b_clear_surface) {
        m_bIsEOF = false;
        m_bIsGetMdat = false;
        reset_val();

        LogDebug.i(TAG, "EngineExDetroy ENTER");
        if (m_codec != null) {
            try {
                m_codec.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

            LogDebug.i(TAG, "Detroy stop end");
            try {
                m_codec.release();
                m_codec = null;
                LogDebug.i(TAG, "release end");
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        LogDebug.i(TAG, "Detroy end");
        m_info = null;

        m_inputInfo = null;
        m_outputInfo = null;
        // Only setSurface(null) passes true; native destroy passes false and keeps the surface, so
        // a later create can reuse it.
        if(i_b_clear_surface) {
            m_surface = null;
        }
        return 0;
    }

    public int EngineExDetroy() {
        synchronized (this) {
            return DestroyCodec(false);
        }
    }

    /**
     * Returns an output buffer to the decoder without rendering it; this does nothing once the
     * codec has been destroyed.
     */
    final int EngineOutPut(int buf_idx) {
        synchronized (this) {
            if (m_codec != null) {
                m_codec.releaseOutputBuffer(buf_idx, false);
            }
            return 0;
        }
    }

    /**
     * Format 0 maps to "video/avc"; every other value yields "", which stxCodecEngineCreate treats
     * as an unsupported format.
     */
    private String stx_get_mine(int format) {
        String strMime = "";
        switch (format) {
            case 0: {
                strMime = "video/avc";
            }
            break;
        }
        return strMime;
    }

    public int HWDECSetMdatSize(int size) {
        m_mdatSize = size;
        return 0;
    }

    public int GetMdatSize() {
        return m_mdatSize;
    }

    public int HWDECSetMdatPts(long pts) {
        m_mdatPts = pts;
        return 0;
    }

    public long GetMdatPts() {
        return m_mdatPts;
    }

    /**
     * Holds the input buffer that has been dequeued but not yet filled, so it survives between
     * prob calls while m_input_state is 1.
     */
    class InputInfo {
        int nIdx;
        ByteBuffer buffer;
    }
    class OutputInfo {
        int nIdx;
        ByteBuffer buffer;
        int offset;
        int size;
        int capacity;
        long pts;
    }

    private InputInfo m_inputInfo = null;
    private OutputInfo m_outputInfo = null;
    private int m_input_state = 0;
    private int m_output_state = 0;


    /**
     * State 0 dequeues an input buffer and, on success, falls through to delivery in the same
     * call; state 1 fills and queues it, then goes back to 0. State 2 (after end of stream is
     * queued) skips both steps and returns 0, so prob keeps draining output. An empty dequeue
     * returns RET_STP_CODEC_NO_BUFFER (3), which prob still passes on to OutputProc.
     */
    private int InputProc(int i_time_out_us) {
        int ret_val = 0;
        if (0 == m_input_state) {
            ret_val = Input_Init_Proc(i_time_out_us);
            if (RET_STP_CODEC_SUCESS == ret_val) {
                m_input_state = 1;
            } else {
                return ret_val;
            }
        }

        if (1 == m_input_state) {
            ret_val = Input_Deliver_Proc(i_time_out_us);
            if (RET_STP_CODEC_SUCESS == ret_val) {
                m_input_state = 0;
            } else if (RET_STP_CODEC_EOF == ret_val) {
                LogDebug.i(TAG, "===============CODEC ENGINE EOF==============");
                m_input_state = 2;
            } else if (RET_STP_CODEC_NO_BUFFER == ret_val) {
                return RET_STP_CODEC_NO_ES;
            } else {
                return ret_val;
            }
        }

        return ret_val;
    }

    /**
     * A negative index (no free buffer within the timeout) is reported as NO_BUFFER, and
     * m_input_state stays 0 so the next call dequeues again.
     */
    private int Input_Init_Proc(int i_time_out_us) {
        int idx = m_codec.dequeueInputBuffer(i_time_out_us);
        if (idx >= 0) {
            m_inputInfo.nIdx = idx;
            m_inputInfo.buffer = m_InputBuffers[idx];
            if(null ==  m_inputInfo.buffer) {
                return RET_STP_CODEC_FAIL;
            }
        } else {
            return RET_STP_CODEC_NO_BUFFER;
        }
        return RET_STP_CODEC_SUCESS;
    }

    /**
     * GetESData fills the dequeued buffer: a negative result becomes RET_STP_CODEC_FAIL, 0 means a
     * sample is ready, 1 means end of stream, and any other value is returned unchanged. On
     * failure nothing is queued and m_input_state stays 1, so the next call refills the same
     * buffer.
     */
    private int Input_Deliver_Proc(int i_time_out_us) {
        long i_pts = 0;
        int sampleSize = -1;
        int ret = -1;

        ret = GetESData(m_inputInfo.buffer);
        if (ret < 0) {
            ret = RET_STP_CODEC_FAIL;
            LogDebug.e(TAG, "GetSampleData ERR");
        } else if (ret == 0) {
            sampleSize = GetMdatSize();
            // Native pts is ten units per microsecond, so a pts of 1,000,000 is queued as 100,000
            // us; OutputInitProc multiplies by 10 on the way back.
            i_pts = GetMdatPts() / 10;
            m_bIsGetMdat = true;
            m_test_incnt++;
            m_last_in_time = System.currentTimeMillis();
            m_codec.queueInputBuffer(m_inputInfo.nIdx, 0, sampleSize, i_pts, 0);
        } else if (ret == 1) {
            LogDebug.i(TAG, "Input_Deliver_Proc EOF");
            // Queues an empty buffer flagged end-of-stream; returning 1 (RET_STP_CODEC_EOF) moves
            // InputProc to state 2.
            m_codec.queueInputBuffer(m_inputInfo.nIdx, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }

        return ret;
    }

    /**
     * Dequeues output only while m_output_state is 0. A result equal to STP_CODEC_DRAIN_STATE_RET
     * (1) moves it to state 2, which stops further dequeuing until flush_state. When the EOF flag
     * is set, the result is replaced by STP_CODEC_DRAIN_STATE_RET.
     */
    private int OutputProc(int i_time_out_us) {

        int ret_val = 0;

        if (m_output_state == 0) {
            ret_val = OutputInitProc(i_time_out_us);
            if (STP_CODEC_DRAIN_STATE_RET == ret_val) {
                m_output_state = 2;
            }
        }

        if (IsCodecEOF()) {
            return STP_CODEC_DRAIN_STATE_RET;
        }

        return ret_val;
    }

    /**
     * Handles at most one decoded frame per call. A format change loops back and dequeues again
     * within the same call, while a buffer-set change refreshes m_OutputBuffers and reports
     * NO_BUFFER. A timeout also reports NO_BUFFER.
     */
    private int OutputInitProc(int i_time_out_us) {
        boolean b_continue = false;
        int ret = 0;

        int i_index = -4;
        do {
            i_index = m_codec.dequeueOutputBuffer(m_info, i_time_out_us);
            b_continue = false;
            if (i_index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                m_OutputBuffers = m_codec.getOutputBuffers();
                LogDebug.i(TAG, "20160601 buffer change");
                return RET_STP_CODEC_NO_BUFFER;
            } else if (MediaCodec.INFO_TRY_AGAIN_LATER == i_index) {
                return RET_STP_CODEC_NO_BUFFER;
            } else if (MediaCodec.INFO_OUTPUT_FORMAT_CHANGED == i_index) {

                LogDebug.i(TAG, "20160601 output format change - New format " + m_codec.getOutputFormat());
                b_continue = true;
                continue;
            } else if (i_index < 0) {
                LogDebug.e(TAG, "20160601 outdx err: " + i_index);
                return -1;
            }

            m_test_outcnt++;
            m_last_time = System.currentTimeMillis();
            if ((m_info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                LogDebug.i(TAG, "20160601 STP_CODEC_DRAIN_STATE_RET output eof");
                // The end-of-stream buffer is returned unrendered; this call returns 0 and
                // OutputProc turns it into STP_CODEC_DRAIN_STATE_RET because the EOF flag is now
                // set.
                m_codec.releaseOutputBuffer(i_index, false);
                SetCodecEOF();
                return RET_STP_CODEC_SUCESS;
            }
            // pts goes back to the native side in its own units (x10 of microseconds)
            ret = SetOutFrame(m_info.presentationTimeUs * 10);
            if (ret < 0) {
                LogDebug.e(TAG, "SetOutFrameInfo fail");
                return -1;
            } else if (ret == 2) {
                LogDebug.i(TAG, "no display");
                m_codec.releaseOutputBuffer(i_index, false);
                ret = 0;
            } else {
                m_codec.releaseOutputBuffer(i_index, true);
            }
        } while (b_continue);
        return ret;
    }

    /**
     * RET_STP_CODEC_EOF and STP_CODEC_DRAIN_STATE_RET share the value 1, and prob returns the
     * latter to native code when output has reached end of stream.
     */
    private static final int RET_STP_CODEC_SUCESS = 0;
    private static final int RET_STP_CODEC_FAIL = -1;
    private static final int RET_STP_CODEC_NO_BUFFER = 3;
    private static final int RET_STP_CODEC_NO_ES = 5;
    private static final int RET_STP_CODEC_EOF = 1;
    private static final int STP_CODEC_DRAIN_STATE_RET = 1;

    /**
     * Resets only the state machines, EOF flag and counters; the codec and its buffers stay, as
     * flush needs.
     */
    private void flush_state() {
        m_bIsEOF = false;
        m_input_state = 0;
        m_output_state = 0;
        m_test_incnt = 0;
        m_test_outcnt = 0;
    }

    /**
     * Also drops the buffer arrays and holders, which must be rebuilt by stxCodecEngineCreate
     * before InputProc or OutputProc can run.
     */
    private void reset_val() {
        flush_state();
        m_outputInfo = null;
        m_inputInfo = null;
        m_InputBuffers = null;
        m_OutputBuffers = null;
    }

    /**
     * Builds, configures and starts the decoder; any failure returns nonzero, and EngineExCreate
     * then calls DestroyCodec to release a partly built codec. The width and height must both be
     * positive.
     */
    private int stxCodecEngineCreate(int i_fmt, int i_width, int i_height, int i_extraSize, int i_spsSize, int i_ppsSize) {
        int ret_val = 0;
        m_bIsEOF = false;
        m_bIsGetMdat = false;
        reset_val();

        String strMime = stx_get_mine(i_fmt);
        if (strMime.equals("")) {
            ret_val = -1;
            LogDebug.e(TAG, "stx_get_mine fail: -1 mine: " + strMime);
        } else if (0 < i_width && 0 < i_height) {
            m_info = new MediaCodec.BufferInfo();
            if (null == m_info) {
                LogDebug.e(TAG, "m_info new fail");
                ret_val = -1;
            } else {
                m_inputInfo = new InputInfo();
                if (null == m_inputInfo) {
                    LogDebug.e(TAG, "m_inputInfo null");
                    ret_val = -1;
                } else {
                    m_outputInfo = new OutputInfo();
                    if (null == m_outputInfo) {
                        LogDebug.e(TAG, "m_outputInfo null");
                        ret_val = -1;
                    } else {
                        ByteBuffer extraBuf = null;
                        ByteBuffer spsBuf = null;
                        ByteBuffer ppsBuf = null;

                        long sys_time = System.currentTimeMillis();
                        try {
                            MediaFormat format = MediaFormat.createVideoFormat(strMime, i_width, i_height);
                            if (null == format) {
                                LogDebug.e(TAG, "format null");
                                ret_val = -1;
                            } else {
                                LogDebug.i(TAG, "createDecoderByType systime " + (System.currentTimeMillis()-sys_time));
                                try {
                                    m_codec = MediaCodec.createDecoderByType(strMime);
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                    return -1;
                                }
                                if (null == m_codec) {
                                    LogDebug.e(TAG, "createDecoderByType fail");
                                    ret_val = -1;
                                } else {
                                    LogDebug.i(TAG, "20160504 i_extraSize: " + i_extraSize
										+ " SPS " + i_spsSize + " PPS " + i_ppsSize + " systime "+(System.currentTimeMillis()-sys_time));
                                    // Codec-specific data is fetched only when all three sizes are
                                    // positive; otherwise the format carries no csd buffers.
                                    if (i_extraSize > 0 && i_spsSize > 0 && i_ppsSize > 0) {

                                        extraBuf = ByteBuffer.allocate(i_extraSize);
                                        spsBuf = ByteBuffer.allocate(i_spsSize);
                                        ppsBuf = ByteBuffer.allocate(i_ppsSize);

                                        if (null == extraBuf || null == spsBuf || null == ppsBuf) {
                                            LogDebug.e(TAG, "allocate ByteBuffer fail");
                                            ret_val = -1;
                                            return ret_val;
                                        }

                                        ret_val = GetESHeader(extraBuf, spsBuf, ppsBuf);
                                        if (0 != ret_val) {
                                            LogDebug.e(TAG, "codec GetExtraData fail");
                                            return ret_val;
                                        } else {
                                            // The SPS goes in as csd-0 and the PPS as csd-1, as
                                            // MediaCodec expects for H.264.
                                            format.setByteBuffer("csd-0", spsBuf);
                                            format.setByteBuffer("csd-1", ppsBuf);
                                        }
                                    }
                                    LogDebug.i(TAG, "codec configure systime " + (System.currentTimeMillis()-sys_time));
                                    try{
                                        // Configuring with m_surface makes decoded frames render
                                        // to that surface when an output buffer is released with
                                        // render true.
                                        m_codec.configure(format, m_surface, null, 0);
                                    }catch(IllegalArgumentException iae) {
                                        LogDebug.i(TAG, "codec configure fail");
                                        iae.printStackTrace();
                                        return -1;
                                    }
                                    LogDebug.i(TAG, "codec start systime " + (System.currentTimeMillis()-sys_time));
                                    m_codec.start();

                                    // Buffers are looked up by index from these arrays;
                                    // OutputInitProc refreshes the output array when the decoder
                                    // reports a change.
                                    m_InputBuffers = m_codec.getInputBuffers();
                                    m_OutputBuffers = m_codec.getOutputBuffers();
                                    LogDebug.i(TAG, "codec create end===== format  " + format + " systime "+(System.currentTimeMillis()-sys_time));
                                }
                            }
                        } catch(IllegalStateException e)
                        {
                            LogDebug.i(TAG, "codec create fail");
                            e.printStackTrace();
                            ret_val = -1;
                        }

                    }
                }
            }
        } else {
            LogDebug.e(TAG, "i_nWidth: " + i_width + " i_nHeight: " + i_height);
            ret_val = -1;
        }

        return ret_val;
    }

    /**
     * Returns 0 and does nothing when a codec already exists or no surface is set, so repeated
     * create calls are harmless.
     */
    final int EngineExCreate(int i_fmt, int i_width, int i_height, int i_extraSize, int i_spsSize, int i_ppsSize) {
        int ret_val = 0;
        synchronized (this) {
            if (null != m_codec) {
                LogDebug.i(TAG, "codec != null");
            } else if(null ==m_surface) {
                LogDebug.i(TAG, "sufrace null, no create exit");
            }
            else {
                ret_val = stxCodecEngineCreate(i_fmt, i_width, i_height, i_extraSize, i_spsSize, i_ppsSize);
                if (0 != ret_val) {
                    DestroyCodec(false);
                }
            }
        }
        return ret_val;
    }

    /**
     * Without a codec, returns 17 (STX_RESTART in the native code's terms) if a surface is
     * available, else NO_BUFFER (3). With a codec, one input step runs first; output is skipped on
     * input failure or NO_ES. An IllegalStateException from the codec becomes RET_STP_CODEC_FAIL.
     */
    final int EngineExProb(int i_is_reserve, int i_timeOutUs) {
        int ret_val = RET_STP_CODEC_NO_BUFFER;
        synchronized (this) {
            try {
                if (null == m_codec) {
                    if (null != m_surface) {
                        ret_val = 17;//STX_RESTART;
                        LogDebug.i(TAG, "codec STX_RESTART");
                    }
                } else {
                    int in_ret = InputProc(i_timeOutUs);
                    if (RET_STP_CODEC_FAIL == in_ret) {
                        LogDebug.e(TAG, "InputProc err");
                        ret_val = in_ret;
                    } else if (RET_STP_CODEC_NO_ES == in_ret) {
                        LogDebug.i(TAG, "no es, not output");
                    } else {
                        ret_val = OutputProc(i_timeOutUs);
                        if (RET_STP_CODEC_FAIL == ret_val) {
                            LogDebug.e(TAG, "OutputProc err");
                        }
                    }
                }
            } catch(IllegalStateException e) {
                e.printStackTrace();
                ret_val = RET_STP_CODEC_FAIL;
            }
        }
        return ret_val;
    }

    /**
     * Resets the input/output state machines even when no sample was ever queued; MediaCodec.flush
     * is called only after at least one sample has been queued.
     */
    final int EngineExFlush() {
        int retVal = 0;
        synchronized (this) {
            if (m_codec != null) {
                LogDebug.i(TAG, "codec is flush:"+m_bIsGetMdat);
                flush_state();
                if (m_bIsGetMdat) {
                    try {
                        m_codec.flush();
                    }catch(IllegalStateException e) {
                        e.printStackTrace();
                        retVal = RET_STP_CODEC_FAIL;
                    }
                }
            }
            return retVal;
        }
    }

    /**
     * Each callback forwards to a method that locks on the enclosing EngineEx, so native calls
     * from any thread are serialized with setSurface.
     */
    EngineExCb m_codeclisten = new EngineExCb() {
        @Override
        public int EngineExCbCreate(int i_fmt, int i_width, int i_height, int i_extraSize, int i_spsSize, int i_ppsSize) {
            return EngineExCreate(i_fmt, i_width, i_height, i_extraSize, i_spsSize, i_ppsSize);
        }

        @Override
        public int EngineExCbDetroy() {
            return EngineExDetroy();
        }

        @Override
        public int EngineExCbProb(int i_is_reserve, int i_timeOutUs) {
            return EngineExProb(i_is_reserve, i_timeOutUs);
        }

        @Override
        public int EngineExCbFlush() {
            return EngineExFlush();
        }

        @Override
        public int EngineExCbReleaseBuf(int i_index) {
            return EngineOutPut(i_index);
        }
    };

}
