/*
 * Reacts to phone-state broadcasts by deciding whether call flashing is allowed, based on
 * preferences, ringer mode and battery level. If it is allowed, it starts LedServis and tells it
 * to flash while ringing, or to stop when the call is answered or goes idle. Turning on opens the
 * shared camera and broadcasts the start action after a delay. Turning off releases the camera and
 * broadcasts the stop action.
 */
package com.dalrolia.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lansatia.islamicringtones.MediaPlayerClass;
import com.lansatia.islamicringtones.Staticke;

public class PhoneStateBroadcastReceiver extends BroadcastReceiver{

	/**
	 * Stored by onReceive so the helper methods and the delayed Runnable can use the context.
	 */
	private Context con;	
   
    @Override 
    public void onReceive(Context context, Intent intent) {
		this.con = context;	
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(con);		 		
		// The master switch defaults to off; each ringer-mode switch and the low-battery cutoff
		// default to on.
		boolean dozvoljenoBlicanje = sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL,false);	
		boolean dozvoljenoBlicanjeNormalMode = sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_NORMAL_MODE,true);
		boolean dozvoljenoBlicanjeSilentMode = sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_SILENT_MODE,true);
		boolean dozvoljenoBlicanjeVibrateMode = sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_VIBRATE_MODE,true);		
		boolean zabranjenoBlicanjeLowBattery = sp.getBoolean(Staticke.KLJUC_ISKLJUCENO_BLICANJE_ZA_CALL_BATERY_LEVEL_MODE,true);		
		float currentBateryLevel = getBatteryLevel();		
		boolean dozvoljenoBlicanjeUOdgovarajucemModu = true;		
		AudioManager audio = (AudioManager)con.getSystemService(Context.AUDIO_SERVICE);
		// A ringer mode outside these three cases leaves the allowed flag at true.
		switch( audio.getRingerMode() ){
		    case AudioManager.RINGER_MODE_NORMAL:
		    	try{
					dozvoljenoBlicanjeUOdgovarajucemModu = dozvoljenoBlicanjeNormalMode;
		    	}catch(Exception e){
		    		return;
		    	}
		        break;
		    case AudioManager.RINGER_MODE_SILENT:
		    	try{
					dozvoljenoBlicanjeUOdgovarajucemModu = dozvoljenoBlicanjeSilentMode;
		    	}catch(Exception e){
		    		return;
		    	}
		        break;
		    case AudioManager.RINGER_MODE_VIBRATE:
		    	try{
					dozvoljenoBlicanjeUOdgovarajucemModu = dozvoljenoBlicanjeVibrateMode;
		    	}catch(Exception e){
		    		return;
		    	}
		       break;
		}	
		// With the cutoff on, a battery level below Staticke.donjiNivoBaterije blocks flashing
		// whatever the ringer mode.
		if(zabranjenoBlicanjeLowBattery)
    		if(currentBateryLevel<Staticke.donjiNivoBaterije)
    			dozvoljenoBlicanjeUOdgovarajucemModu = false; 		
		if(dozvoljenoBlicanje && dozvoljenoBlicanjeUOdgovarajucemModu ){
		 	// The service is started before the state is read, so it is also started for off-hook
		 	// and idle.
		 	con.startService(new Intent(con, LedServis.class));
		 	try{    	
		        // A missing state extra leaves state null; the resulting exception is caught, so
		        // nothing is sent.
		        String state = intent.getStringExtra("state");
		        if(state.equals(TelephonyManager.EXTRA_STATE_RINGING)){
		        	Log.i("call_state","EXTRA_STATE_RINGING");  
		        	if(MediaPlayerClass.globalniPlayer != null)
		        		MediaPlayerClass.globalniPlayer.stop();		        	
		        	SaljiServisuDaUpaliBlic();
		        }else if(state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)){
		        	SaljiServisuDaUgasiBlic();
		        	Log.i("call_state","EXTRA_STATE_OFFHOOK");
		        }else if(state.equals(TelephonyManager.EXTRA_STATE_IDLE)){
		            SaljiServisuDaUgasiBlic();
		        	Log.i("call_state","EXTRA_STATE_IDLE");
		        }	
		    }catch(Exception e){
		    	
		    }
		}		
	 }			
		public void SaljiServisuDaUpaliBlic(){	
    	    KameraClass.getCamera();		      
			Handler hn = new Handler();
			// The broadcast waits 500 ms after startService, because LedServis only receives it
			// once its onCreate has registered the receiver.
			hn.postDelayed(new Runnable() {
				 @Override
				 public void run() {
					 Intent intent = new Intent();
					 intent.setAction(Staticke.FILTER_LED_SERVIS_PALI);
					 con.sendBroadcast(intent);
				 }
			}, 500);	
		}
		public void SaljiServisuDaUgasiBlic(){		  	
		  KameraClass.releaseCamera();
		  Intent intent = new Intent();
		  intent.setAction(Staticke.FILTER_LED_SERVIS_GASI);
		  con.sendBroadcast(intent);
		}
      public float getBatteryLevel() {
          float f = 50;
          try{
         	 // Passing a null receiver returns the sticky battery intent without registering
         	 // anything.
         	 Intent batteryIntent =  con.getApplicationContext().registerReceiver(null,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
  	    	int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
  	        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
  	        if(level == -1 || scale == -1) {
  	            return 50.0f;
  	        }
  	        // The level is scaled to a percentage; for example, level 90 with scale 200 gives
  	        // 45.0. Missing extras return 50, and an exception leaves the initial 50.
  	        f =  ((float)level / (float)scale) * 100.0f;
          }catch(Exception e){
          }
          return f;
      }	
}
