/*
 * Holds the parameters of one video stream or frame: size, visible area, aspect ratio, frame rate,
 * pixel format, scale mode, bitrate and timing values. The constructor fills defaults through
 * setDefaultInfo. copy writes every field into another instance, giving it its own clones of the
 * area and rational objects, and deepClone is built on copy. clone instead gives a field-for-field
 * copy that shares those objects. equals compares all thirteen fields, timing included.
 */
package com.welsatix.media;

import android.graphics.ImageFormat;

import com.welsatix.utils.MTArea;
import com.welsatix.utils.MTRational;

public class MTVideoInfo implements Cloneable
{
	private static final String TAG = "MTVideoInfo";

	public int m_Id;
	public int m_Type;
	public int m_Width;
	public int m_Height;
	public MTArea m_Area;
	public MTRational m_AspectRatio;
	public MTRational m_FrameRate;
	public int m_PixelFormat;
	public int m_ScaleMode;
	public int m_Bitrate;
	public long m_PTS;
	public long m_DTS;
	public long m_Duration;
	
	
	
	public MTVideoInfo()
	{
		setDefaultInfo();
	}

	public void setDefaultInfo()
	{
		m_Id = 0;
		m_Type = 0;
		m_Width = 1280;
		m_Height = 720;
		// The area is built from the width and height set just above, so it starts as the full
		// 1280x720 frame at 0,0; changing m_Width or m_Height later does not resize it.
		m_Area = new MTArea(0, 0, m_Width, m_Height);
		m_AspectRatio = new MTRational(1,1);
		m_FrameRate = new MTRational(15,1);
		m_PixelFormat = ImageFormat.NV21;
		m_ScaleMode = 0;
		// 1024*1000 gives 1,024,000.
		m_Bitrate = 1024*1000;
		m_PTS = 0;
		m_DTS = 0;
		m_Duration = 0;
	}
	
	protected MTVideoInfo deepClone() throws CloneNotSupportedException {     
        //首先判断本类是否支持clone
		int ret = 0;
        if (!(this instanceof Cloneable)) {    
            throw new CloneNotSupportedException("Class " + getClass().getName()                    
                            + " doesn't implement Cloneable");    
        }     
          
        MTVideoInfo stuObj = new MTVideoInfo();     
        // copy returns 0 on success and -18 if a member clone fails; in that case null is returned
        // rather than a partly filled object.
        ret = copy(stuObj);
       
        return (0==ret)?stuObj:null;
    }
	
	@Override
	public MTVideoInfo clone() throws CloneNotSupportedException
	{
		// Object.clone copies fields one by one, so the result shares m_Area, m_AspectRatio and
		// m_FrameRate with this instance; use deepClone or copy to get separate ones.
		return (MTVideoInfo)super.clone();       
	}

	public int copy(Object obj)
	{
		if (null == obj) {
			return -19;
		}
		
		int ret = 0;
		// The cast throws ClassCastException when obj is not an MTVideoInfo; only null is turned
		// into an error code.
		MTVideoInfo dstPara = (MTVideoInfo)obj;
		try{
			dstPara.m_Id = m_Id;
			dstPara.m_Type = m_Type;
			dstPara.m_Width = m_Width;
			dstPara.m_Height = m_Height;
			dstPara.m_Area = m_Area.clone();
			dstPara.m_AspectRatio = m_AspectRatio.clone();
			dstPara.m_FrameRate = m_FrameRate.clone();
			dstPara.m_PixelFormat = m_PixelFormat;
			dstPara.m_ScaleMode = m_ScaleMode;
			dstPara.m_Bitrate = m_Bitrate;
			dstPara.m_PTS = m_PTS;
			dstPara.m_DTS = m_DTS;
			dstPara.m_Duration = m_Duration;
		}catch(CloneNotSupportedException e){
			e.printStackTrace();
			ret = -18;
		}
		return ret;

	}

    public boolean equals(Object obj)
    {
    	if (null == obj) {
    		return false;
    	}
    	if (this == obj) {
    		return true;
    	}
    	
    	if (!(obj instanceof MTVideoInfo)) return false;
    	MTVideoInfo info = (MTVideoInfo)obj;
    	
    	// The other instance's m_Area, m_AspectRatio and m_FrameRate must be non-null, because
    	// their equals is called on them.
    	boolean EQUAL =  ((m_Id==info.m_Id)
				&&(m_Type==info.m_Type)
				&&(m_Width==info.m_Width)
				&&(m_Height==info.m_Height)
				&&(info.m_Area.equals(m_Area))
				&&(info.m_AspectRatio.equals(m_AspectRatio))
    			&&(info.m_FrameRate.equals(m_FrameRate))
				&&(m_PixelFormat==info.m_PixelFormat)
				&&(m_ScaleMode==info.m_ScaleMode)
				&&(m_Bitrate==info.m_Bitrate)
				&&(m_PTS==info.m_PTS)
    			&&(m_DTS==info.m_DTS)
    			&&(m_Duration==info.m_Duration)
				);
    	
        return EQUAL;
    }
    
    public String toJson()    
    {    	
    	return null;
    }
    
    @Override
    public String toString()
    {
    	return super.toString();
    }
    
    public int ImageFormatToPixelFormat(int format)
    {
    	int f = 0;
    	
    	return f;
    }
}
