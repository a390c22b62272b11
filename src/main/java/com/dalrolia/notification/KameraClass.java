/*
 * Holds one camera handle and its parameter sets, shared by the whole app. getCamera opens the
 * camera lazily and caches its parameters. releaseCamera switches the flash off, stops preview,
 * frees the camera and clears the handle, so a later getCamera opens it again.
 */
package com.dalrolia.notification;

import android.hardware.Camera;
import android.util.Log;

public class KameraClass {
	public static Camera camera = null;
	public static Camera.Parameters params = null;
	public static Camera.Parameters params2 = null;
	
	// parametri definišu vreme djizdi blica u milisekundama
	public static long vremeStanjaUpaljenZaSMS;
	public static long vremeStanjaUgasenZaSMS;
	public static long vremeStanjaUpaljenZaPoziv;
	public static long vremeStanjaUgasenZaPoziv;
	public static int granicniBrojPonavljanjaBlicevaZaSMS;
	
	
	public static void getCamera() {
		if (camera == null) {
			try {
				camera = Camera.open();
				Log.e("call_state","Uspesno otvorio kameru");
				params = camera.getParameters();
				Log.e("call_state","Uspesno uhvatio parametre kamere");				
			} catch (RuntimeException e) {

			}
		}
	}

	public static void releaseCamera() {		
		if (params != null && camera != null) {
			params = camera.getParameters();
			params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(params);
		}

		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

}
