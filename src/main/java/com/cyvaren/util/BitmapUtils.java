/*
 * Decodes, samples, rotates, scales and shrinks bitmaps. decodeSampledBitmap ties the pieces
 * together: a bounds-only decode feeds calculateSampleSize, the real decode uses that sample size,
 * and readExifRotation feeds rotateBitmap. Each transform that produces a new bitmap recycles its
 * input, so callers must keep only the returned one.
 */
package com.cyvaren.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public class BitmapUtils {
	
	/**
	 * Picks the larger floored ratio of source to requested size, a zero request meaning that side
	 * is ignored: 4000x3000 against 1000x1000 gives ratios 4 and 3, so 4; an image within both
	 * bounds gives 1, and a floor of 0 decodes like 1.
	 */
	private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth,
			int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            if(reqHeight == 0){
            	inSampleSize = (int)Math.floor((float)width / (float)reqWidth);
            }else if(reqWidth == 0){
            	inSampleSize = (int)Math.floor((float)height / (float)reqHeight);
            }else{
            	final int heightRatio = (int)Math.floor((float) height / (float) reqHeight);
            	final int widthRatio = (int)Math.floor((float) width / (float) reqWidth);
            	inSampleSize = Math.max(heightRatio, widthRatio);
            }
        }
        return inSampleSize;
	}
	
	public static Bitmap rotateBitmap(Bitmap bitmap, int rotate){
		Matrix matrix = new Matrix();
        // A non-positive angle leaves the identity matrix, so the copy keeps its orientation.
        if(rotate > 0){
        	matrix.setRotate(rotate);
        }
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The source is recycled only when a distinct bitmap came back, so the returned one stays
        // usable.
        if(rotatedBitmap != bitmap && !bitmap.isRecycled()){
        	bitmap.recycle();
        }
       return rotatedBitmap;
	}
	
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height){
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
		if(scaledBitmap != bitmap && !bitmap.isRecycled())
			bitmap.recycle();
		return scaledBitmap;
	}
	
	public static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight){
		final BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight without allocating pixels; sampling
        // uses these stored, unrotated dimensions.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        
        options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap bm = BitmapFactory.decodeFile(filePath, options);
        int rotate = BitmapUtils.readExifRotation(filePath);
        return bm == null ? null : BitmapUtils.rotateBitmap(bm, rotate);
	}
	
	public static String getMimeType(String filePath){
		final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        String type = options.outMimeType;
        // An unreadable file or undetected type defaults to JPEG.
        if(type == null)
        	type = "image/jpeg";
        return type;
	}
	
	public static int readExifRotation(String filePath){
		ExifInterface exif;
		int rotate = 0;
		try {
			exif = new ExifInterface(filePath);
			int ori = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to degrees; normal, flipped and transposed
            // orientations, and an unreadable file, give 0.
            switch(ori) {
            	case ExifInterface.ORIENTATION_ROTATE_90:
            		rotate = 90;
            		break;
            	case ExifInterface.ORIENTATION_ROTATE_180:
            		rotate = 180;
            		break;
            	case ExifInterface.ORIENTATION_ROTATE_270:
            		rotate = 270;
            		break;
            	default:
            		break;
            }
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rotate;
	}
	
	public static Bitmap shrinkToArea(Bitmap bitmap, int maxWidth, int maxHeight){
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix m = new Matrix();
		// At or above the target area the longer side is scaled to the smaller limit: 2000x1000
		// with limits 800x600 has area 2,000,000 against 480,000, so ratio is 600/2000 = 0.3 and
		// the result is 600x300.
		int maxLength = Math.min(maxHeight, maxWidth);
		float ratio = 0f;
		// smaller than the target area: leave the bitmap unscaled
        if(width*height < maxWidth*maxHeight){
        }else{
        	if(width > height)
        		ratio = (float)maxLength/(float)width;
        	else
        		ratio = (float)maxLength/(float)height;
        }
        if(ratio > 0 && ratio != 1){
        	m.setScale(ratio, ratio);
        	Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
            if(bm != bitmap && !bitmap.isRecycled()){
            	bitmap.recycle();
            }
            bitmap = bm;
        }
        return bitmap;
	}
}
