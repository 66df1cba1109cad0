/*
 * Plays the first video track of a fixed MP4 path on external storage by pulling samples with
 * MediaExtractor and decoding them with MediaCodec straight onto a Surface. create() opens the
 * extractor, selects the first track whose MIME type starts with "video/", configures the decoder
 * from that track's own format and starts it. decode() is then polled repeatedly; each call feeds
 * at most one sample and takes at most one output without blocking. release() frees the extractor
 * and then the codec, and get_pts() reports the presentation time of the last frame sent to the
 * surface.
 */
package com.hw.filter;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Environment;
import android.view.Surface;

import com.ralrito.utils.LogDebug;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

@SuppressLint("NewApi")
public class DecodeDemo extends BaseDecoder{

	private static final String TAG = "Decode_Demo_Test";
	private MediaCodec m_codec = null;
	/**
	 * Fetched once after start(). The output array is re-read when the codec signals
	 * INFO_OUTPUT_BUFFERS_CHANGED, and decode() indexes both arrays with the indices the codec
	 * hands out.
	 */
	private ByteBuffer[] m_InputBuffers = null; 
	private ByteBuffer[] m_OutputBuffers = null;
	private MediaCodec.BufferInfo m_info = null;
	/**
	 * Wall-clock milliseconds of the previous rendered frame, used only for the interval written
	 * to the log between frames.
	 */
	private long m_last_avaiableTime = 0;
	/**
	 * When true, create() opens m_strFile, and create() and decode() append the track's
	 * csd-0/csd-1 bytes and each sample's bytes to it.
	 */
	private boolean m_bIsWriteFile = false;
	private MediaExtractor extractor = null;
	private FileOutputStream m_outputStream = null;
	private String m_strFile = Environment.getExternalStorageDirectory() + "/test.264";
	private String m_path = Environment.getExternalStorageDirectory() + "/QT_20160720114518.mp4";
	
	private int mItemIdx = 0;
	private int m_cnt = 0;
	
	/**
	 * Presentation time in microseconds of the last rendered frame, taken from BufferInfo.
	 */
	private long m_pts = 0;
	
	public DecodeDemo(int idx){
		mItemIdx = idx;
	}
  

	
	/**
	 * Releases the extractor before the codec. DestroyCodec() always returns 0, so this does too.
	 */
	public int release(){
		if(extractor != null){
			extractor.release();
			extractor = null;
		}
		return DestroyCodec();
	}	
	
	
	/**
	 * stop() and release() are guarded separately, so a failed stop() still attempts release().
	 * m_codec is cleared only after release() returns.
	 */
	private int DestroyCodec(){
		LogDebug.i(TAG, "20150716 CodecEngineDetroy ENTER");
		

		if(m_codec != null){
			try{
				m_codec.stop();
			}catch(IllegalStateException e){
				e.printStackTrace();
			}

			LogDebug.i(TAG, "20150716 CodecEngineDetroy stop end");
			try{
				m_codec.release();
				m_codec = null;
				LogDebug.i(TAG, "20150716 release end");
			}catch(IllegalStateException ee){
				ee.printStackTrace();
			}	  
		}

		LogDebug.i(TAG, "20150716 CodecEngineDetroy end");


		return 0;
	}
	
	
	
	/**
	 * Accepts stream parameters to match the BaseDecoder interface but ignores them, because this
	 * class reads the format from the file itself. Always returns 0.
	 */
	public int tras_dec_info(int i_mine,int i_nWidth, int i_nHeight,int i_extraSize,int i_spsSize,int i_ppsSize,int fpsRatio){

		return 0;
	}	
	
	/**
	 * Returns 0 once the codec is started, and -1 if the file can't be opened or no decoder can be
	 * created for the track's MIME type.
	 */
	public int create(Surface surface){
		int ret = -1;
		
		if(m_bIsWriteFile){
			try {
				m_outputStream = new FileOutputStream(m_strFile);
				LogDebug.d(TAG, "encoded output will be saved as " + m_strFile);
			} catch (IOException ioe) {
				LogDebug.w(TAG, "Unable to create debug output file " + m_strFile);
				throw new RuntimeException(ioe);
			}
		}
	
	
		extractor = new MediaExtractor();
		if(extractor != null){
			try{
				// On failure the extractor is released and nulled so that release() won't touch it
				// again.
				extractor.setDataSource(m_path);
			}catch(IOException e){
				e.printStackTrace();
				extractor.release();
				extractor = null;
				return -1;
			}
	
	    // Select the first video track we find, ignore the rest.
	    for (int i = 0; i < extractor.getTrackCount(); i++) {
	        MediaFormat format = extractor.getTrackFormat(i);
	        String mime = format.getString(MediaFormat.KEY_MIME);
	        if (mime.startsWith("video/")) {
	            // Selecting the track makes later readSampleData() calls return samples of this
	            // track only.
	            extractor.selectTrack(i);
	            try{
	            	m_codec = MediaCodec.createDecoderByType(mime);
	            }catch(IOException e){
	            	e.printStackTrace();
	            	return -1;
	            }
	
	                int w = format.getInteger(MediaFormat.KEY_WIDTH);
	                int h = format.getInteger(MediaFormat.KEY_HEIGHT);

	            	if(m_bIsWriteFile && m_outputStream != null){
		                ByteBuffer csd0 = format.getByteBuffer("csd-0");
		                ByteBuffer csd1 = format.getByteBuffer("csd-1");
		                
		                if (csd0 != null && csd1 != null) {
		                    byte[] outData = new byte[csd0.capacity()];
		                    csd0.get(outData);
		                    try {
		                        m_outputStream.write(outData);
		                    } catch (IOException ioe) {
		                        LogDebug.w(TAG, "failed writing debug data to file");
		                        throw new RuntimeException(ioe);
		                    }
		                    
		                    byte[] outData2 = new byte[csd1.capacity()];
		                    csd1.get(outData2);
		                    try {
		                        m_outputStream.write(outData2);
		                    } catch (IOException ioe) {
		                        LogDebug.w(TAG, "failed writing debug data to file");
		                        throw new RuntimeException(ioe);
		                    }
		                }	
	            	}
	                
	            LogDebug.i(TAG, "extract width: " + w + " height: " + h + " formats: " + format );	            	            
	            // Configuring with the track's own format passes its codec-specific data to the
	            // decoder, and the surface receives the decoded frames.
	            m_codec.configure(format, surface, null, 0);
	            
	            break;
	        }
	    }
	    
	    m_codec.start();
		
	    // The input and output buffer arrays are only valid after start().
	    m_InputBuffers = m_codec.getInputBuffers();
	    m_OutputBuffers = m_codec.getOutputBuffers();  
	    
	    m_info = new MediaCodec.BufferInfo();
	    if(m_info == null){
	    	ret = -1;
	    }else{
	    	ret = 0;
	    }
		}
		
		return ret;
	}	
	
	
	
	public long get_pts(){
		
		return m_pts;
	}	
	
	
	/*
	 * 
	 * return 1 ->end of stream	
	 * 		  6 ->got frames
	 * 		  3 ->try again
	 * 
	 */
	public int decode(){
		
		// Both dequeue calls use a zero timeout, so a call may feed nothing, return nothing, or
		// both. It returns 0 after a format or buffer-array change, 3 when no output is ready, 6
		// when a frame was rendered, and 1 when the extractor is exhausted or a frame's pts passes
		// 18 s.
		int ret = -1;

		long cur_time = System.currentTimeMillis();			
		
	    // With timeout 0 this returns a negative index at once if no input buffer is free, and the
	    // call then only tries output.
	    int inIndex = m_codec.dequeueInputBuffer(0);
	    if (inIndex >= 0) {
	    	ByteBuffer buffer = m_InputBuffers[inIndex];
	        int sampleSize = extractor.readSampleData(buffer, 0);
	        if (sampleSize < 0) {
	        	LogDebug.d(TAG, "InputBuffer BUFFER_FLAG_END_OF_STREAM");
	            // An empty buffer flagged END_OF_STREAM tells the decoder that no more input
	            // follows. decode() returns 1 here without dequeuing output in this call.
	            m_codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
	            return 1;
	        } else {
	        	
	        	if(m_bIsWriteFile && m_outputStream != null){
		            byte[] outData = new byte[sampleSize];
		            buffer.get(outData);
		            try {
		                m_outputStream.write(outData);
		            } catch (IOException ioe) {
		                LogDebug.w(TAG, "failed writing debug data to file");
		                throw new RuntimeException(ioe);
		            }	        		
	        	}
	            
	        	// The extractor's sample time becomes the buffer's pts. advance() must follow so
	        	// that the next call reads the next sample instead of the same one.
	        	m_codec.queueInputBuffer(inIndex, 0, sampleSize, extractor.getSampleTime(), 0);
	            extractor.advance();
	        
	        }
	    }

	    int outIndex = m_codec.dequeueOutputBuffer(m_info,0);
	    switch(outIndex){
	    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
	    	LogDebug.i(TAG, "20160512 Time ------------ New format " + m_codec.getOutputFormat());
	    	ret = 0;
	    	break;
	    	
	    case MediaCodec.INFO_TRY_AGAIN_LATER:
	    	ret = 3;
	    	break;
	    	
	    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
	    	m_OutputBuffers = m_codec.getOutputBuffers();
	    	ret = 0;
	    	break;
	    	
	    	default:
	    		{
	    			ByteBuffer buf = m_OutputBuffers[outIndex];
	    			long out_time = System.currentTimeMillis();
	    			LogDebug.i(TAG, "20160512test decode CurTime " + out_time + " diff " + (out_time - cur_time) + " pts " + m_info.presentationTimeUs + " from last diff " + (out_time - m_last_avaiableTime) + " cnt " + m_cnt);
	    			m_cnt++;
	    			m_last_avaiableTime = out_time;
	    			// Passing true renders this buffer to the configured surface and returns it to
	    			// the codec.
	    			m_codec.releaseOutputBuffer(outIndex, true);
	    			
	    			m_pts = m_info.presentationTimeUs;
	    			ret = 6;
	    			 
	    			// 18 * 1000 * 1000 = 18,000,000 µs, so any frame past 18 seconds ends playback
	    			// even while input remains. For example, pts 18,033,333 returns 1 and pts
	    			// 17,966,666 returns 6.
	    			if(m_info.presentationTimeUs > 18 * 1000 * 1000){
	    				ret = 1;
	    			}
	    			
	    		}
	    		break;
	    		

	    }		
		

	    return ret;
	}
}
