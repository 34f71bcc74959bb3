package com.live.stream.control;

import android.app.Activity;
import android.graphics.Point;
import android.hardware.Camera;

import com.live.stream.utils.Logs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Camera util
 *  
 * @Description: supply some camera util functions
 */
public class CameraUtil {
	
	public static final int CAMERA_TYPE_BACK = 0;
	public static final int CAMERA_TYPE_FRONT = 1;
	
	private static final float CAMERA_RATIO_4_3 = 1.33f;//4:3 Aspect Ratio
	private static final float CAMERA_RATIO_16_9 = 1.77f;//16:9 Aspect Ratio
	
	
	public static Point getDefaultDisplaySize(Activity activity, Point size) {
		activity.getWindowManager().getDefaultDisplay()
		.getSize(size);
		return size;
	}

	/**
	 * get flash mode, if support torch mode, return torch, else would choose on mode;
	 * when the flash is to be closed, choose off mode.
	 * @param flashModes supported flash modes
	 * @param open_flag whether the flash should be on
	 * @return the chosen flash mode, or null if none fits
	 */
	public static String getOptimalFlashMode(List<String> flashModes,boolean open_flag) {
		// Returns null both when the list is null or empty and when no mode matches the request.
		if(flashModes==null||flashModes.isEmpty()){
			Logs.i("CameraUtil", String.format("camera do not support Flash"));
        	return null;
		}

		String optimal = null;
		int size = flashModes.size();
		for (int i = 0; i < size; i++) {
			String temp = flashModes.get(i);

            // Torch wins whatever its position in the list; ON is taken only while nothing has
            // been chosen yet, so a later torch still replaces it.
            if ((open_flag) && ( temp.contentEquals(Camera.Parameters.FLASH_MODE_TORCH))) {
                optimal = temp;
			}
            if ( open_flag && ( temp.contentEquals(Camera.Parameters.FLASH_MODE_ON)) && optimal== null ) {
                optimal = temp;
            }
            // When closing, only OFF is accepted; a list without it yields null.
            if ((!open_flag) && ( temp.contentEquals(Camera.Parameters.FLASH_MODE_OFF))) {
                optimal = temp;
            }
		}
		if(optimal!=null){
			Logs.i("CameraUtil", String.format("camera final Flashmode %s",optimal));
		}
		return optimal;
	}
	
	/**
	 * get optimal preview size,
	 *  Select the widest 16:9 size not larger than 1280x720; if none fits,
	 *  the first size is set to 1280x720 and returned.
	 * @param sizes supported preview sizes
	 * @return the chosen size, or null if there are no sizes
	 */
	public static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes) {
		// null check
		if(sizes == null || sizes.isEmpty()){
			return null;
		}
	    
		List<CandidateSize> candidateSizes = new ArrayList<CandidateSize>();
		// find best size
		int size = sizes.size();
		int index = -1;
		for (int i = 0; i < size; i++) {
			Camera.Size s = sizes.get(i);
			Logs.w("CameraUtil",String.format("camera supported picture size %dx%d",s.width,s.height));
			int maxAxis = Math.max(s.width, s.height);
			int minAxis = Math.min(s.width, s.height);
			// Orientation-independent ratio: 1280x720 and 720x1280 both give 1.778, diff 0.008
			// from 1.77, so they pass; 640x480 gives 1.333 and is skipped.
			double ratio = (double)maxAxis / (double)minAxis;
			double diff = Math.abs(ratio - CAMERA_RATIO_16_9);
			if(diff > 0.02)//16:9 threshold
				continue;
			
			// Both bounds apply as written, so only landscape sizes up to 1280x720 qualify.
			if(s.width<=1280 && s.height<=720) {
                candidateSizes.add(new CandidateSize(i, s));
            }
		}
		
		if(candidateSizes.isEmpty() == false){
			//Sort by width, widest first
			Collections.sort(candidateSizes, new Comparator<CandidateSize>(){
				@Override
				public int compare(CandidateSize lhs, CandidateSize rhs) {
					// Descending by width; equal widths keep their list order because
					// Collections.sort is stable.
					return rhs.size.width-lhs.size.width;
				}});
			
			index = candidateSizes.get(0).index;
		}
		
		// The returned object is the list's first element with its fields overwritten, so the
		// caller's list sees 1280x720 there too.
		if(index==-1){
			Camera.Size s = sizes.get(0);
			s.width=1280;
			s.height=720;
			return s;
		}
		return sizes.get(index);
	}

	public static Camera.Size getQmOptimalPreviewSize(Camera.Parameters parameters, int surfaceWidth, int surfaceHeight) {
		// null check
		List<Camera.Size> results = parameters.getSupportedPreviewSizes();
		if(results==null||results.isEmpty()){
			return null;
		}
		// Always the first supported entry, overwritten in place to 640x360, whatever the surface
		// size.
		Camera.Size s = results.get(0);
		s.height = 360;
		s.width = 640;
		return s;
	}

	/** store temporary */
	private static class CandidateSize {
		// store index
		public int index;
		public Camera.Size size;
		
		
		public CandidateSize(int index, Camera.Size s) {
			this.index = index;
			this.size = s;
		}
		
		@Override
		public String toString() {
			return "CandidateSize{" +
					"index=" + index +
					", size=" + size +
					'}';
		}
	}
	
}
