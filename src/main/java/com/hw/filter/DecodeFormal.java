/*
 * Decodes an H.264 stream whose data comes from native code, rendering frames to a Surface with
 * MediaCodec. The caller first stores stream parameters with tras_dec_info(). create() then builds
 * a MediaFormat from them, asks the native GetTrasInputInfo() for SPS and PPS when all sizes are
 * given, and configures and starts the decoder. Each decode() call runs one non-blocking step of
 * an input state machine and then one step of output handling. The input step holds a dequeued
 * buffer until native code fills it, then queues it with the size and pts stored by
 * tras_set_mdat(). The output step drops frames by the fps ratio and renders the rest. The
 * input/output states, the EOF flag and the buffer arrays persist across calls and are reset by
 * create() and release().
 */
package com.hw.filter;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import com.ralrito.utils.LogDebug;

import java.io.IOException;
import java.nio.ByteBuffer;

@SuppressLint("NewApi")
public class DecodeFormal extends BaseDecoder{
  private static final String TAG = "DecodeFormal";
		
  private MediaCodec m_codec = null;
  private ByteBuffer[] m_InputBuffers = null; 
  private ByteBuffer[] m_OutputBuffers = null;
  private MediaCodec.BufferInfo m_info = null;
  
  /**
   * Size and millisecond pts of the next access unit, stored by tras_set_mdat() and read when the
   * filled input buffer is queued.
   */
  private int m_mdatSize = 0;
  private long m_mdatPts = 0;
  
  private boolean m_bIsEOF = false;
  private InputInfo m_inputInfo = null;
  
  /**
   * Input states: 0 means a free input buffer is needed, 1 means a buffer is held awaiting data,
   * and 2 means end of stream was queued so input stops. Output states: 0 means draining, and 2
   * means end of stream was seen.
   */
  private int m_input_state = 0;
  private int m_output_state = 0;
  
  private int nMine = 0;
  private int nDecWidth = 0;
  private int nDecHeight = 0;
  private int nExtraSize = 0;
  private int nSpsSize = 0;
  private int nPpsSize = 0;
  /**
   * Keeps one decoded frame in every nFpsRatio; a value of 0 or 1 keeps every frame.
   */
  private int nFpsRatio = 0;
  
  public int mItemIdx = 0;
  
  /**
   * Count of input buffers queued with data, used only in log lines.
   */
  private int m_nInDecIdx = 0;
  
  /**
   * pts in µs of the last rendered frame, and the running count of output buffers received, which
   * drives frame dropping.
   */
  private long m_nDecPts = 0;
  private int m_nDecIdx = 0;
  
  public DecodeFormal(int idx){
	  mItemIdx = idx;
  }
  
  /**
   * Carries a dequeued input buffer and its index from the dequeue step to the fill step, which
   * may happen in a later decode() call.
   */
  class InputInfo{
	  
	  ByteBuffer buffer;
	  int nIdx;
  }
  
	public int release(){
		return DestroyCodec();
	}	  
  
	/**
	 * Only stores the values. They take effect at the next create(), so this must be called before
	 * it.
	 */
	public int tras_dec_info(int i_mine,int i_nWidth, int i_nHeight,int i_extraSize,int i_spsSize,int i_ppsSize,int fpsRatio){
		
		nMine = i_mine;
		nDecWidth = i_nWidth;
		nDecHeight = i_nHeight;
		nExtraSize = i_extraSize;
		nSpsSize = i_spsSize;
		nPpsSize = i_ppsSize;
		nFpsRatio = fpsRatio;
		
		
		return 0;
	}
	
	public int create(Surface surface){
		int ret = createCodec(surface);
		// A failed create releases the decoder it may have made, as release() does.
		if(ret != 0){
			DestroyCodec();
		}
		return ret;
	}

	/**
	 * Returns 0 when the decoder is configured and started, and -1 otherwise. On failure any
	 * decoder already made stays in m_codec for create() to destroy.
	 */
	private int createCodec(Surface surface){
		
		int ret = 0;
		
		String mime = ""; 
		MediaFormat format = null;
		
		m_bIsEOF = false;
		// reset_val() nulls m_inputInfo, so the new InputInfo below must be made after this call.
		reset_val();
		
		// Only type 0 maps to a MIME type, "video/avc". Any other value yields an empty string and
		// create fails.
		mime = stx_get_mine(nMine);
		if(mime.equals("")){
			ret = -1;
			LogDebug.e(TAG, "stx_get_mine fail: " + ret + " mine: " + mime);
			return ret;
		}
		

		if(nDecWidth <= 0 || nDecHeight <= 0){
			ret = -1;
			LogDebug.e(TAG, "i_nWidth: " + nDecWidth + " i_nHeight: " + nDecHeight);
			return ret;
		}

		m_info = new MediaCodec.BufferInfo();
		if(m_info == null){
			ret = -1;
			LogDebug.e(TAG, "m_info new fail");
			return ret;
			}

		m_inputInfo = new InputInfo();
		if(m_inputInfo == null){
			ret = -1;
			LogDebug.e(TAG, "m_inputInfo null");
			return ret;
		}

		long nTime = System.currentTimeMillis();
		
		try{
			format = MediaFormat.createVideoFormat(mime, nDecWidth, nDecHeight); 
			
		    if(format == null){
			  ret = -1;
			  LogDebug.e(TAG, "format null");
			  return ret;
			}
			
			LogDebug.i(TAG, "createDecoderByType systime " + (System.currentTimeMillis() - nTime));
			try{
				m_codec = MediaCodec.createDecoderByType(mime);
			}catch(IOException e){
				e.printStackTrace();
				ret = -1;
				return ret;
			}
			

			if(m_codec == null){
				ret = -1;
				LogDebug.e(TAG, "createDecoderByType fail");
				return ret;
			}
			
			LogDebug.i(TAG, "20160504 i_extraSize: " + nExtraSize + " SPS " + nSpsSize + " PPS " + nPpsSize + " systime " + (System.currentTimeMillis() - nTime));
			

		
			// Codec-specific data is supplied only when all three sizes are positive; otherwise
			// the decoder is configured from the MIME type and dimensions alone.
			if(nExtraSize > 0 && nSpsSize > 0 && nPpsSize > 0){
              
				ByteBuffer csd_0 = null;
				ByteBuffer csd_1 = null;
				ByteBuffer csd_2 = null;
			
				csd_0 = ByteBuffer.allocateDirect(nExtraSize);
				csd_1 = ByteBuffer.allocateDirect(nSpsSize);
				csd_2 = ByteBuffer.allocateDirect(nPpsSize);	
			
				if(csd_0 == null || csd_1 == null || csd_2 == null){
					ret = -1;
					LogDebug.e(TAG, "allocate ByteBuffer fail");
					return ret;
				}else{
				
					//get extra data 
					ret = GetTrasInputInfo(2, csd_1);
					if(ret != 0){
						LogDebug.e(TAG, "codec GetExtraData fail");
						return ret;
					}	
				
					ret = GetTrasInputInfo(4, csd_2);
					if(ret != 0){
						LogDebug.e(TAG, "codec GetExtraData fail");
						return ret;
					}	
				}
				
				// The buffer filled by native kind 2 (sized nSpsSize) becomes csd-0, and the one
				// filled by kind 4 (sized nPpsSize) becomes csd-1. This is the SPS-then-PPS order
				// MediaCodec takes for video/avc.
				format.setByteBuffer("csd-0", csd_1);
				format.setByteBuffer("csd-1", csd_2);
            }
			
			
			LogDebug.i(TAG, "codec configure systime " + (System.currentTimeMillis() - nTime));
			try{
				// An IllegalArgumentException from configure maps to -1. An IllegalStateException
				// from any codec call in this block is caught by the outer handler.
				m_codec.configure(format, surface, null, 0);			
			}catch(IllegalArgumentException e){
				ret = -1;
				LogDebug.i(TAG, "codec configure fail");
				e.printStackTrace();
				return ret;
			}

			LogDebug.i(TAG, "codec start systime " + (System.currentTimeMillis() - nTime));

			m_codec.start();
			

			// The buffer arrays are only valid after start().
			m_InputBuffers = m_codec.getInputBuffers();
			m_OutputBuffers = m_codec.getOutputBuffers();  

			LogDebug.i(TAG, "codec create end===== format  " + format + " systime " + (System.currentTimeMillis() - nTime));

		  }catch(IllegalStateException ee){
			ret = -1;  	
			LogDebug.i(TAG, "codec create fail");
			ee.printStackTrace();
		  }		
		
		return ret;
	} 
	
	/**
	 * Presentation time in µs of the last frame sent to the surface. Dropped frames and the
	 * end-of-stream buffer leave it unchanged.
	 */
	public long get_pts(){
		return m_nDecPts;
	}
	
	/*
	 * 
	 * return 1 ->end of stream	
	 * 		  6 ->got frames
	 * 		  3 ->try again
	 * 		  -1 ->err
	 * 
	 */
	public int decode(){
		
		// Returns 6 when a frame was rendered, 3 when the caller should try again, 1 at end of
		// stream, and -1 on error or when no codec exists. Input is stepped first. If the held
		// input buffer got no data (InputProc returns 5), the output step is skipped; otherwise
		// output is stepped even when no input buffer was free.
		int ret = -1;
		
		do{
			try{
				if(m_codec != null){
					ret = InputProc(0);
					if(ret == -1){
						LogDebug.e(TAG, "InputProc err");
						break;
					}else if(ret == 5){
						LogDebug.i(TAG, "no es, not output");
						ret = 3;
						break;
					}else{
						ret = OutputProc(0);
						if(ret == -1){
							LogDebug.e(TAG, "OutputProc err");
							break;
						}						
					}
				}
			}catch(IllegalStateException e){
				// Any IllegalStateException from the codec becomes -1 instead of propagating to
				// the caller.
				ret = -1;
				e.printStackTrace();
			}			
		}while(false);
		
		
		return ret;
	}	
	
	
	/*
	 * flag ->return 1 set true
	 */
	private boolean IsCodecEOF(){
		return m_bIsEOF;
	}

	/**
	 * Set only when the decoder emits its end-of-stream buffer; create() and release() clear it.
	 */
	private void SetCodecEOF(){
		m_bIsEOF = true;
	}	
	
	/**
	 * Resets the states and the EOF flag first, then stops and releases the codec. A failed stop()
	 * still attempts release(), and m_codec stays set if release() throws. Always returns 0.
	 */
	private int DestroyCodec(){
		m_bIsEOF = false;
		reset_val();
		
		LogDebug.i(TAG, "EngineExDetroy ENTER");
		if(m_codec != null){

				try{
					m_codec.stop();
				}catch(IllegalStateException e){
					e.printStackTrace();
				}
			
				LogDebug.i(TAG, "Detroy stop end");
				try{
					m_codec.release();
					m_codec = null;
					LogDebug.i(TAG, "release end");
				}catch(IllegalStateException ee){
					ee.printStackTrace();
				}
		}
		LogDebug.i(TAG, "Detroy end");
		
		m_info = null;
		m_inputInfo = null;
		
		return 0;
	}	


	
	private String stx_get_mine(int mine){
		String ret = "";
		
		switch(mine){
		case 0:
			ret = "video/avc";
			break;			
		}
		
		return ret;
	}
	
	
	
	private int GetMdatSize(){
		
		return m_mdatSize;		
	}
	
	private long GetMdatPts(){
		
		return m_mdatPts;
	}
	

	

	
/*
 * size
 * pts
 */
	public int tras_set_mdat(int size,long pts){
		// Values are only stored here. Input_Deliver_Proc uses them when queuing the filled
		// buffer, with pts in milliseconds.
		m_mdatSize = size;
		m_mdatPts = pts;
		return 0;
	}
	/**
	 * Returns 0 with m_inputInfo filled when a buffer index was dequeued, 3 when none is free
	 * within the timeout, and -1 if the array slot is null.
	 */
	private int Input_Init_Proc(int timeout_us){
		
		int ret = 0;
		
		int inIdx = m_codec.dequeueInputBuffer(timeout_us);
		
		do
		{
			if(inIdx >= 0){
				
				m_inputInfo.nIdx = inIdx;
				m_inputInfo.buffer = m_InputBuffers[inIdx];
				if(m_inputInfo.buffer == null){
					ret = -1;
				}
				
			}else{
				ret = 3;
				
				LogDebug.i(TAG, "20160601 dequeueInputBuffer woudld block idx " + inIdx);
			}
			
		}while(false);	
		
		return ret;
	}	
	
	
	private int Input_Deliver_Proc(int timeoutUs){
		

		int ret = 0;

		// Kind 8 asks native code to fill the held buffer. A negative result is an error, 0 means
		// data is ready, and 1 means end of stream. Other results are passed back unchanged and
		// the buffer stays held.
		ret = GetTrasInputInfo(8, m_inputInfo.buffer);
		if(ret < 0){
			ret = -1;
			LogDebug.e(TAG, "GetSampleData ERR");
		}else if(ret == 0){
			int nMdatSize = GetMdatSize();
			// The stored pts is in milliseconds while queueInputBuffer takes microseconds, so for
			// example 40 becomes 40,000.
			long nMdataPts = GetMdatPts() * 1000;
			
			LogDebug.i(TAG, "20160601 dequeueInputBuffer nMdatSize: " + nMdatSize + " nMdataPts: " + nMdataPts + " in_cnt " + m_nInDecIdx++);
			m_codec.queueInputBuffer(m_inputInfo.nIdx, 0, nMdatSize, nMdataPts, 0);
			ret = 0;
		}else if(ret == 1){
			LogDebug.i(TAG, "Input_Deliver_Proc EOF");

			// Reuses the held index for an empty buffer flagged END_OF_STREAM, telling the decoder
			// that no more input follows.
			m_codec.queueInputBuffer(m_inputInfo.nIdx, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
		}

		return ret;
	}
	
	
	/**
	 * A freshly dequeued buffer is filled in the same call. A fill result of 3 becomes 5, so
	 * decode() skips output, and the state stays 1 so the same buffer is retried on the next call.
	 * In state 2 neither step runs and 0 is returned.
	 */
	private int InputProc(int usTimeout){

		
		int ret = 0;
		
		do
		{
			if(m_input_state == 0){
				ret = Input_Init_Proc(usTimeout);
				if(ret == 0){
					m_input_state = 1;
				}
			}

			if(1 == m_input_state){
				ret = Input_Deliver_Proc(usTimeout);
				if(ret == 0){
					m_input_state = 0;
				}else if(ret == 1){


					LogDebug.i(TAG, "===============CODEC ENGINE EOF==============");
					
					m_input_state = 2;
				}else if(ret == 3){

					ret = 5;
				}
			}

		}while(false);		
		
		return ret;
	}	
	
	/**
	 * Loops only after INFO_OUTPUT_FORMAT_CHANGED, so a format change doesn't use up the call;
	 * every other outcome ends it. Returns 6 for a rendered frame; 3 for no output, a buffer-array
	 * change or a dropped frame; 1 at end of stream; and -1 for any other negative index.
	 */
	private int OutputInitProc(int usTimeout){
		
		int ret = 0;
		
		boolean bNew = false;
		
		do
		{
			bNew = false;
			
			int outIdx = m_codec.dequeueOutputBuffer(m_info, usTimeout);
			if(outIdx == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED ){
				bNew = true;
				
				LogDebug.i(TAG, "20160601 dec output ----------- New format " + m_codec.getOutputFormat());
			}else if(outIdx == MediaCodec.INFO_TRY_AGAIN_LATER ){
				ret = 3;
				
				LogDebug.i(TAG, "20160601 dec output try again");
				
				break;
			}else if(outIdx == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED ){
				m_OutputBuffers = m_codec.getOutputBuffers();
				ret = 3;
				
				LogDebug.i(TAG, "20160601 dec output buffer change");
				break;
			}else if(outIdx < 0){
				ret = -1;
				
				LogDebug.e(TAG, "20160601 dec output err: " + outIdx);
				break;
			}

			if(!bNew){
				LogDebug.i(TAG, "20160601 dec output pts " + m_info.presentationTimeUs + " cnt " + m_nDecIdx);
				// The counter is bumped before the drop test. With nFpsRatio 3, counts 1 and 2 are
				// dropped and count 3 is rendered, keeping one frame in three.
				m_nDecIdx++;
				if((m_info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0){
					LogDebug.i(TAG, "20160531 decode eof");
					
					// The end-of-stream buffer is returned to the codec without being rendered.
					m_codec.releaseOutputBuffer(outIdx, false);
					SetCodecEOF();
					
					ret = 1;
					break;
				}
				
				if(nFpsRatio > 1){
					if((m_nDecIdx % nFpsRatio) != 0){
						m_codec.releaseOutputBuffer(outIdx, false);
						LogDebug.i(TAG, "20160531 decode drop this frame cnt " + m_nDecIdx);
						
						ret = 3;
						break;
					}
				}

				
				m_nDecPts = m_info.presentationTimeUs;
				ret = 6;
				m_codec.releaseOutputBuffer(outIdx, true);
			}
			
		}while(bNew);
		
		return ret;
	}	
	
	
	/**
	 * The decoder is dequeued only in state 0. After end of stream, every call returns 1 without
	 * touching the codec.
	 */
	private int OutputProc(int usTimeout){

		
		int ret = 0;
		
		do
		{
			if(m_output_state == 0){
				ret = OutputInitProc(usTimeout);
				if(1 == ret){
					m_output_state = 2;
				}
			}
			
			if(IsCodecEOF()){
				
				ret = 1;
				
				break;
			}
			
		}while(false);	
		
		return ret;
	}
	

	


	/**
	 * Returning both sides to state 0 makes the next decode() dequeue a new input buffer and
	 * resume draining output.
	 */
	private void flush_state(){
		/*
		 * 跟源相关的状态重置 
		 */
		m_input_state = 0;
		m_output_state = 0;
		
	}

	/**
	 * Drops the held input buffer and the cached buffer arrays along with the states; the arrays
	 * are fetched again after the codec starts.
	 */
	private void reset_val(){

		flush_state();
		
		m_inputInfo = null;
		m_InputBuffers = null;
		m_OutputBuffers = null;
	}
	
    /**
     * Native source of codec data: kind 2 fills the SPS buffer, kind 4 the PPS buffer, and kind 8
     * the next sample. Callers treat 0 as success.
     */
    private native int GetTrasInputInfo(int kind, ByteBuffer bb);    
}
