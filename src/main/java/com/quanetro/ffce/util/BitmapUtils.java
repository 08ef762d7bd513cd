package com.quanetro.ffce.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
	
	/**
	 * Output is always 150x150 ARGB_8888, and non-square input is stretched. If the input is
	 * already 150x150, the scaled bitmap is the input itself, so it is not recycled at the end and
	 * the caller's bitmap stays usable.
	 */
	public static Bitmap toRoundedBitmap(Bitmap bitmap, int pixels) {
        Bitmap source = bitmap;
        bitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);

        Bitmap output = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, 150,150);
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;

        paint.setAntiAlias(true);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // The rounded shape must be drawn first: SRC_IN then keeps bitmap pixels only where that
        // shape exists.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, null, rect, paint);

        if (bitmap != source) bitmap.recycle();
        return output;
	}
	
	public static void toGrayscale(ImageView imageView){  
		 ColorMatrix colorMatrix = new ColorMatrix(); 
		 // Saturation 0 shows the view in gray without changing its drawable.
		 colorMatrix.setSaturation(0); 
		 ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix); 
		 imageView.setColorFilter(colorMatrixFilter); 
		}
	
	public static void restoreColor(ImageView imageView) { 
		ColorMatrix colorMatrix = new ColorMatrix(); 
		colorMatrix.setSaturation(100);
		ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
		// Removing the filter brings back the original colors.
		imageView.setColorFilter(null);
		}
	
	/*
	 * 压缩加载后的图片
	 */
	public static Bitmap downsampleFileInPlace(String path) {
		// Replaces the file at path with a quality-100 JPEG of the downsampled image and returns
		// that bitmap. Returns null if the file is missing or cannot be decoded.
		Bitmap out = null;
		    float w = 300.0f;


		    File f = new File(path);
		 	if (f.exists()) {
		 		
		        BitmapFactory.Options opt = new BitmapFactory.Options();

		        // Important, do not load the full version of the bitmap.
		        opt.inJustDecodeBounds = true;
		        BitmapFactory.decodeFile(path, opt);
		    
		        opt.inJustDecodeBounds = false;
		
		        // Sample size is the width divided by w, at least 1.
		        int n = (int)(opt.outWidth / w);
		
		        // For example, 1200 px wide gives n = 4, about 300 px wide. Widths under 300 give
		        // 0, which becomes 1. The decoder rounds to a power of two, so 1000 px gives n = 3
		        // but decodes at half size.
		        opt.inSampleSize = n > 0 ? n : 1;
		        out = BitmapFactory.decodeFile(path, opt);
		        if (out != null) {
		            try { 
		            	// Opening this stream truncates the source file, so from here its content
		            	// exists only in out.
		            	FileOutputStream fos = new FileOutputStream(f); 
		            //	compress方法用于把位图的压缩信息写入到一个指定的输出流中
			         /**
			             * @param format 图片的压缩格式
			             * @param quality 图片压缩质量
			             * @param stream   输出流
			             * @return boolean 是否成功压缩到指定的流中
			             * 
			             *  PNG类型，该格式为无损格式，quality参数失效
			             * JPEG类型：将位图压缩成基于JPEG的格式
			             * WEBP类型：将位图按照WEBP格式压缩
			             */
			            out.compress(Bitmap.CompressFormat.JPEG, 100, fos); //100表示图片质量，全优质量 		                
		            	fos.flush();
		                fos.close();
					} catch (FileNotFoundException e) {
					    e.printStackTrace();
					} catch (IOException e) {
				        e.printStackTrace();
					}
		        }
		    }
		    return out;
	}
	/**
	 * 使用这个方法，需要自己在手动释放bitmap   if (bitmap != null) bitmap.recycle(); 
	 */
	public static Bitmap decodeSampledBitmap(String path) {
	    // Same sampling as downsampleFileInPlace, but the file is left as it is.
	    float w = 300.0f;
		 Bitmap out =null;
		 if (new File(path).exists()) {
		 		
		        BitmapFactory.Options opt = new BitmapFactory.Options();

		        // Important, do not load the full version of the bitmap.
		        opt.inJustDecodeBounds = true;
		        BitmapFactory.decodeFile(path, opt);
	     
		        opt.inJustDecodeBounds = false;
		
		        // Sample size is the width divided by w, at least 1.
		        int n = (int)(opt.outWidth / w);
		
		        opt.inSampleSize = n > 0 ? n : 1;
		        out = BitmapFactory.decodeFile(path, opt);
	    }
	    return out;
	}
	    
	public static Bitmap loadBitmapFromInternal(Context context, String file) {
		Bitmap bitmap =null;
		FileInputStream fis = null;
		try {
			fis = context.openFileInput(file);
			bitmap = BitmapFactory.decodeStream(fis); 
			//在请求图片时会通过输入源转换为图片，就像在打开一个图片一样，
			//将图形读入到内存中开销特别大，而且速度非常慢，为了减少消耗，
			//建议将此物理图片压缩成另一张或者包装成 bitmap
		}catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch(OutOfMemoryError e){
			e.printStackTrace();
		}
		finally {
			// fis is still null if openFileInput failed. The empty catch absorbs the resulting
			// exception. An OutOfMemoryError also ends with a null return.
			try {
				fis.close();
			} catch(Exception e) { }
		}
		return bitmap;
	}
	
	public static void  saveBitmap(Context context, String filemname,Bitmap bitmap) throws IOException {
		 // Writes to app-private storage and replaces any file with the same name. A null context,
		 // name or bitmap writes nothing.
		 saveBitmapWithQuality(context, filemname, bitmap, 30);
	}
	public static void  saveBitmapWithQuality(Context context, String filemname,Bitmap bitmap,int quality) throws IOException {
		if (bitmap!=null  && filemname!=null && context!=null ) {		
			FileOutputStream fos =context.openFileOutput(filemname, Context.MODE_PRIVATE);  
			         // 用于图片的写入
			    ByteArrayOutputStream baos= new ByteArrayOutputStream(); 
			             /**
			             * @param format 如果是PNG类型，该格式为无损格式，quality参数失效
			             * JPEG类型：将位图压缩成基于JPEG的格式
			             * WEBP类型：将位图按照WEBP格式压缩
			             * 
			             * @param quality 图片压缩质量
			             * @param stream   输出流
			             * @return boolean 是否成功压缩到指定的流中
			             */
			    bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos);  
			    fos.write( baos.toByteArray() );  
			    fos.close();
		}
    }   
}
