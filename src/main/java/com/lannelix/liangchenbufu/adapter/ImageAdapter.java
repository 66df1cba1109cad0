package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.List;

public class ImageAdapter extends BaseAdapter {

	private Context mContext;
	private List<Bitmap> bitmaplist;
	private ImageView[] mImages;

	public ImageAdapter(Context c,List<Bitmap> bitmaplist) {
		mContext = c;
		this.bitmaplist = bitmaplist;
		// mImages keeps the list size from construction, so the list must not grow before
		// createReflectedImages runs.
		mImages=new ImageView[bitmaplist.size()];
	}

	/**
	 * Must run before getView or getItem, or they return null. It recycles every source bitmap that
	 * it scales to a new bitmap, so the caller's list should not be drawn afterwards. It always returns true.
	 */
	public boolean createReflectedImages() {
		int i = 0;
		for (Bitmap originalImage : bitmaplist) {
			
			// The gap we want between the reflection and the original image
			final int reflectionGap = 4;
			
			int width = originalImage.getWidth();
			int height = originalImage.getHeight();
			
			final Matrix sMatrix = new Matrix();
			
			//缩小，确保图片的高度是200
			final float scale = 200.0f / height;
			// Scales uniformly to 200 px high. A 300x400 bitmap gives scale 0.5 and a 150x200
			// result.
			sMatrix.postScale(scale, scale);
			
			Bitmap miniBitmap = Bitmap.createBitmap(originalImage, 0, 0, originalImage.getWidth(), originalImage.getHeight(), sMatrix, true);
				
			//可以将原来的图片回收掉
			if (miniBitmap != originalImage) {
				originalImage.recycle();
			}
			
			int mwidth = miniBitmap.getWidth();
			int mheight = miniBitmap.getHeight();
			
			//图片上下翻转，X轴不变，Y轴反转，只取下半部分
			Matrix matrix = new Matrix();
            matrix.preScale(1, -1);
            // Takes the lower half and flips it. For mheight 200, rows 100 to 199 become a 100-row
            // reflection.
            Bitmap reflectionImage = Bitmap.createBitmap(miniBitmap, 0, mheight / 2, mwidth, mheight/2, matrix, false);

            //创建一个图片，把缩小后的图片和翻转后的图片画上去
            Bitmap bitmapWithReflection = Bitmap.createBitmap(mwidth, (mheight + mheight / 2), Bitmap.Config.ARGB_8888);
            
            Canvas canvas = new Canvas(bitmapWithReflection);
            canvas.drawBitmap(miniBitmap, 0, 0, null);
            
            Paint defaultPaint = new Paint();
            canvas.drawRect(0, mheight, mwidth, mheight + reflectionGap, defaultPaint);

            canvas.drawBitmap(reflectionImage, 0, mheight + reflectionGap, null);
            
            Paint paint = new Paint();
            
            //这里是实现图片的初显到消失的渐变色，通过LinearGradient（线性反射、渐变） 从上向下（图片原来的位置，为null时没有这个屏蔽层）
            LinearGradient shader = new LinearGradient(0,miniBitmap.getHeight(), 0, bitmapWithReflection.getHeight() + reflectionGap, 0x70ffffff,
            		0x00ffffff, Shader.TileMode.CLAMP);
            
            paint.setShader(shader);
            // Set the Transfer mode to be porter duff and destination in
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            // Draw a rectangle using the paint with our linear gradient
            canvas.drawRect(0, mheight, mwidth, bitmapWithReflection.getHeight() + reflectionGap, paint);

            ImageView imageView = new ImageView(mContext);
            imageView.setImageBitmap(bitmapWithReflection);

            // The height is 1.5 times mheight plus the gap, so 304 for a 200-high image.
            // width*scale equals mwidth up to rounding.
            imageView.setLayoutParams(new Gallery.LayoutParams((int)(width * scale), (int) (mheight * 1.5 + reflectionGap)));

            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            
			mImages[i++]=imageView;

		}
		
		return true;

	}

	public int getCount() {
		return bitmaplist.size();
	}
	
	//根据偏移量计算缩放比例
	public float getScale(boolean focused, int offset) {
		/* Formula: 1 / (2 ^ offset) */
		return Math.max(0, 1.0f / (float) Math.pow(2, Math.abs(offset)));
	}
	
	

	public Object getItem(int position) {
		return mImages[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return mImages[position];
	}

}
