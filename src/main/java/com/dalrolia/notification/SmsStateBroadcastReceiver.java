/*
 * Decides on each received broadcast whether SMS flashing is allowed, based on the SMS
 * preferences, ringer mode and battery level. If it is, it starts LedServis, opens the shared
 * camera and sends the SMS start action after a delay. The intent's action and contents are not
 * examined.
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
import android.util.Log;

import com.lansatia.islamicringtones.Staticke;

public class SmsStateBroadcastReceiver extends BroadcastReceiver{

	private Context con;		 
   
     @Override 
    public void onReceive(Context context, Intent intent) {
		this.con = context;	
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(con);		 		
		// The master switch defaults to off; the ringer-mode switches and the low-battery cutoff
		// default to on. A ringer mode outside the three cases stays allowed.
		boolean dozvoljenoBlicanje = sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS,false);	
		boolean dozvoljenoBlicanjeNormalMode = sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_NORMAL_MODE,true);
		boolean dozvoljenoBlicanjeSilentMode = sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_SILENT_MODE,true);
		boolean dozvoljenoBlicanjeVibrateMode = sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_VIBRATE_MODE,true);
		boolean zabranjenoBlicanjeLowBattery = sp.getBoolean(Staticke.KLJUC_ISKLJUCENO_BLICANJE_ZA_SMS_BATERY_LEVEL_MODE,true);
		float currentBateryLevel = getBatteryLevel();		
		boolean dozvoljenoBlicanjeUOdgovarajucemModu = true;	
		AudioManager audio = (AudioManager)con.getSystemService(Context.AUDIO_SERVICE);
		switch( audio.getRingerMode() ){
		    case AudioManager.RINGER_MODE_NORMAL:
				dozvoljenoBlicanjeUOdgovarajucemModu = dozvoljenoBlicanjeNormalMode;
		        break;
		    case AudioManager.RINGER_MODE_SILENT:
				dozvoljenoBlicanjeUOdgovarajucemModu = dozvoljenoBlicanjeSilentMode;
		        break;
		    case AudioManager.RINGER_MODE_VIBRATE:
				dozvoljenoBlicanjeUOdgovarajucemModu = dozvoljenoBlicanjeVibrateMode;
		       break;
		}
		if(zabranjenoBlicanjeLowBattery)
    		if(currentBateryLevel<Staticke.donjiNivoBaterije)
    			dozvoljenoBlicanjeUOdgovarajucemModu = false;	 		
		if(dozvoljenoBlicanje && dozvoljenoBlicanjeUOdgovarajucemModu ){
			con.startService(new Intent(con, LedServis.class));
			Log.i("call_state","receiver je primio sms poruku ");
			SaljiServisuDaUpaliSMSBlic();			
		}
	 }		
		public void SaljiServisuDaUpaliSMSBlic(){
			 KameraClass.getCamera();
			 Handler hn = new Handler();
			 // Sent 500 ms after startService, because LedServis only receives the action once its
			 // onCreate has registered the receiver. The service ignores it while a sequence is
			 // already running.
			 hn.postDelayed(new Runnable(){
				 @Override
					 public void run(){
						 Intent intent = new Intent();
						 intent.setAction(Staticke.FILTER_LED_SERVIS_PALI_SMS);
						 con.sendBroadcast(intent);
						 Log.i("call_state","receiver je poslao intent servisu");
				 }
			}, 500);	
		}
		
      public float getBatteryLevel() {
          float f = 50;
          try{
         	 // Gives the same percentage as the call receiver: level 30 with scale 100 gives 30.0,
         	 // and missing extras or an exception give 50. When the cutoff is on, a value below
         	 // Staticke.donjiNivoBaterije blocks flashing.
         	 Intent batteryIntent =  con.getApplicationContext().registerReceiver(null,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
  	    	int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
  	        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
  	        if(level == -1 || scale == -1) {
  	            return 50.0f;
  	        }
  	        f =  ((float)level / (float)scale) * 100.0f;
          }catch(Exception e){
          }
          return f;
      }	
}
