/*
 * Flashes the camera torch in response to broadcast commands, running as a started and bindable
 * service. onCreate registers a receiver for five actions. Each start action is ignored while a
 * sequence runs; otherwise it sets the mode flags, calls KonfigurisiServis to pick the on and off
 * durations, then calls PokreniOdgovarajucuSekvencuBlicanja, which toggles the torch and reposts
 * itself through a Handler. The loop ends on the stop action, on onDestroy, or, in counted modes,
 * when the flash limit is reached. Sequence state lives in static fields shared with the
 * receivers, and the camera comes from KameraClass.
 */
package com.dalrolia.notification;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import com.lansatia.islamicringtones.Staticke;

@SuppressWarnings("deprecation")
public class LedServis extends Service {
	/**
	 * While true, every start action is ignored. It is set by each start branch and cleared by the
	 * stop action, by reaching the flash limit, and in onCreate.
	 */
	public static boolean startovanaSekvenca = false;
	/**
	 * When true, the loop counts on-phases against KameraClass.granicniBrojPonavljanjaBlicevaZaSMS
	 * and uses SMS or test timings. The call action sets it false, which gives an unbounded loop.
	 */
	public static boolean startovanaSekvencaSaOgranicenimBrojemPonavljanja = false;
	/**
	 * Counts entries into the on-phase during a counted sequence. The SMS and test actions reset
	 * it to 0 before they start.
	 */
	public static int brojOpaljenihBliceva = 0;
	private Context mContext;
	private SurfaceTexture st;
	public Handler hnUpaljen = null;
	public Runnable rnUpaljen = null;
	public Handler hnUgasen = null;
	public Runnable rnUgasen = null;
	long vremeUgasenogBlica;
	long vremeUpaljenogBlica;
	/**
	 * Decides what the next tick does: false means turn the torch on and wait the on-time; true
	 * means turn it off and wait the off-time.
	 */
	private boolean blicUpaljen = false; // indikator
	/**
	 * False makes the next turnOnFlash attach a preview texture, rebuild both parameter sets and
	 * start preview. Each start action resets it.
	 */
	private boolean previewStarted = false;	
	private final IBinder mBinder = new LocalBinder();
	/**
	 * Each test action sets one of these flags, and the next KonfigurisiServis reads it and clears
	 * it.
	 */
	private boolean testModePoziv = false;
	private boolean testModeSMS = false;
	
	@Override
	public void onCreate() {
		LedServis.startovanaSekvenca = false;
		mContext = getApplicationContext();
		IntentFilter filter1 = new IntentFilter();
	    filter1.addAction(Staticke.FILTER_LED_SERVIS_PALI);
	    filter1.addAction(Staticke.FILTER_LED_SERVIS_GASI);
	    filter1.addAction(Staticke.FILTER_LED_SERVIS_PALI_SMS);
	    filter1.addAction(Staticke.FILTER_LED_SERVIS_TEST_MODE_POZIV);
	    filter1.addAction(Staticke.FILTER_LED_SERVIS_TEST_MODE_SMS);
	    // The receiver is registered here and unregistered in onDestroy, so commands only arrive
	    // while the service exists.
	    registerReceiver(receiverStateCall, filter1);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service if it is killed, which runs
		// onCreate and registers the receiver again.
		return START_STICKY;
	}
	
	@Override
	public void onDestroy() {
		// Pending callbacks are removed first, so no queued tick can turn the torch back on after
		// the camera is released.
		OtkaciHandlere();
		unregisterReceiver(receiverStateCall);
		turnOffFlash();
		KameraClass.releaseCamera();
		super.onDestroy();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}		
	/**
	 * Lets a client in the same process bind and get the service instance directly.
	 */
	public class LocalBinder extends Binder {
		LedServis getService(){
			return LedServis.this;
		}
	}
   private final BroadcastReceiver receiverStateCall = new BroadcastReceiver() {
	   
      @Override
      public void onReceive(Context mcontext, Intent intent) {
    	  String action = intent.getAction();
    	  Log.i("call_state","servis primio intent");
    	  Log.i("call_state","akcija je "+action);    	  
    	  // Call start. turnOffFlash runs first to clear blicUpaljen, so the loop begins with an
    	  // on-phase. The counter is not reset because this mode never counts.
    	  if(action.equals(Staticke.FILTER_LED_SERVIS_PALI)){
	  	      if(!LedServis.startovanaSekvenca){	  	    	  	    	  	    	  
	  	    	  LedServis.startovanaSekvencaSaOgranicenimBrojemPonavljanja = false; 	  	    	  
	  	    	  turnOffFlash();
	  	    	  LedServis.startovanaSekvenca = true;
	  	    	  previewStarted = false;	  	    	  
	  	    	  KonfigurisiServis();
	  	    	  PokreniOdgovarajucuSekvencuBlicanja();
	  	      }					  						
		  }else if(action.equals(Staticke.FILTER_LED_SERVIS_GASI)){		  
		  	  // Stop only acts on a running sequence. It removes the callbacks, turns the torch
		  	  // off and releases the camera.
		  	  if(LedServis.startovanaSekvenca){
		  		 LedServis.startovanaSekvenca = false;
		  		 ZaustaviSekvencuBlicanja();		  				  		  						  	      		  	      		  	      		  		   
		  	  }					  
		  }else if(action.equals(Staticke.FILTER_LED_SERVIS_PALI_SMS)){
			  	  Log.i("call_state","servis je primio intent za sms");
			      // SMS start. It enters counted mode with the counter reset, so KonfigurisiServis
			      // picks the SMS timings and the stored SMS limit.
			      if(!LedServis.startovanaSekvenca){		     
			    	    Log.i("call_state","servis pokrece sekvencu za sms");
			    	    LedServis.startovanaSekvencaSaOgranicenimBrojemPonavljanja = true;
			    	    brojOpaljenihBliceva = 0;
		  	    	    LedServis.startovanaSekvenca = true; 
		  	    	    previewStarted = false;		  	    	    
		  	    	    KonfigurisiServis();
		  	    	    PokreniOdgovarajucuSekvencuBlicanja();
		  	      }
		  }else if(action.equals(Staticke.FILTER_LED_SERVIS_TEST_MODE_POZIV)){
			  	  Log.i("call_state","servis je primio intent za test poziv");
			      // Test-call start. It broadcasts the dialog-open action, then sets
			      // testModePoziv; KonfigurisiServis reads that flag to use call timings with the
			      // fixed test limit.
			      if(!LedServis.startovanaSekvenca){
			    	  Intent intentMA = new Intent();
			 		 intentMA.setAction(Staticke.FILTER_UPALI_DIJALOG_TEST_MODE);
			 		 mContext.sendBroadcast(intentMA);
			    	  testModePoziv = true;
		  	    	  Log.i("call_state","servis pokrece sekvencu za test poziv");
		  	    	  LedServis.startovanaSekvencaSaOgranicenimBrojemPonavljanja = true;
		  	    	  brojOpaljenihBliceva = 0;	  	    	  
		  	    	  LedServis.startovanaSekvenca = true;
		  	    	  previewStarted = false;		  
		  	    	  KonfigurisiServis();
		  	    	  PokreniOdgovarajucuSekvencuBlicanja();
		  	     }
		  }else if(action.equals(Staticke.FILTER_LED_SERVIS_TEST_MODE_SMS)){
			  	  Log.i("call_state","servis je primio intent za test sms");
			      // Test-SMS start. It works like the test-call branch, but testModeSMS selects
			      // SMS timings with the stored SMS limit.
			      if(!LedServis.startovanaSekvenca){
			    	  Intent intentMA = new Intent();
			 		 intentMA.setAction(Staticke.FILTER_UPALI_DIJALOG_TEST_MODE);
			 		 mContext.sendBroadcast(intentMA);
			    	  testModeSMS = true;
		  	    	  Log.i("call_state","servis pokrece sekvencu za test sms");
		  	    	  LedServis.startovanaSekvencaSaOgranicenimBrojemPonavljanja = true;
		  	    	  brojOpaljenihBliceva = 0;	  	    	  
		  	    	  LedServis.startovanaSekvenca = true;
		  	    	  previewStarted = false;		  
		  	    	  KonfigurisiServis();
		  	    	  PokreniOdgovarajucuSekvencuBlicanja();
		  	     }
		  }
      }
  };
  
  // ova funkcija se poziva pri svakom pokretanju sekvence za blicanje
  void KonfigurisiServis(){
      SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);	 
      KameraClass.vremeStanjaUpaljenZaPoziv = sp.getLong(Staticke.KLJUC_VREME_UPALJEN_BLIC_POZIV,Staticke.defaultVremeUpaljenBlicPoziv);
	  KameraClass.vremeStanjaUgasenZaPoziv = sp.getLong(Staticke.KLJUC_VREME_UGASEN_BLIC_POZIV,Staticke.defaultVremeUgasenBlicPoziv);
      KameraClass.vremeStanjaUpaljenZaSMS = sp.getLong(Staticke.KLJUC_VREME_UPALJEN_BLIC_SMS,Staticke.defaultVremeUpaljenBlicSMS);
      KameraClass.vremeStanjaUgasenZaSMS = sp.getLong(Staticke.KLJUC_VREME_UGASEN_BLIC_SMS,Staticke.defaultVremeUgasenBlicSMS);
      KameraClass.granicniBrojPonavljanjaBlicevaZaSMS = sp.getInt(Staticke.KLJUC_BROJ_BLICEVA_SMS,Staticke.defaultBrojBlicevaSMS);
	  
	  // Branch order matters: the unbounded case is tested first, then the two test flags, and the
	  // plain SMS case is the fallback. Each test flag is cleared when used, so it applies to one
	  // sequence only.
	  if(!LedServis.startovanaSekvencaSaOgranicenimBrojemPonavljanja){
		  vremeUpaljenogBlica = KameraClass.vremeStanjaUpaljenZaPoziv;
		  vremeUgasenogBlica = KameraClass.vremeStanjaUgasenZaPoziv;			  
	  }else if(LedServis.startovanaSekvencaSaOgranicenimBrojemPonavljanja && testModePoziv == true){
		  testModePoziv = false;
		  KameraClass.granicniBrojPonavljanjaBlicevaZaSMS = Staticke.brojBlicevaTestModePoziv; // puni ga sa obzirom da se koriste isti kljucevi za sva podesavanja za sms koja su koristena i za test blicanja za pozive
		  vremeUpaljenogBlica = KameraClass.vremeStanjaUpaljenZaPoziv;
		  vremeUgasenogBlica = KameraClass.vremeStanjaUgasenZaPoziv;			  
	  }else if(LedServis.startovanaSekvencaSaOgranicenimBrojemPonavljanja && testModeSMS == true){
		  testModeSMS = false;		  
		  vremeUpaljenogBlica = KameraClass.vremeStanjaUpaljenZaSMS;
		  vremeUgasenogBlica = KameraClass.vremeStanjaUgasenZaSMS;
	  }else{		  
		  vremeUpaljenogBlica = KameraClass.vremeStanjaUpaljenZaSMS;
		  vremeUgasenogBlica = KameraClass.vremeStanjaUgasenZaSMS;		  
	  }
	}


  public void PokreniOdgovarajucuSekvencuBlicanja(){
      // Counting happens only on entry to an on-phase. Example with a limit of 3: three flashes
      // bring the counter to 1, 2 and 3. The fourth on-phase raises it to 4, and 4 > 3 stops the
      // loop, so exactly three flashes fire.
      if(LedServis.startovanaSekvencaSaOgranicenimBrojemPonavljanja && !blicUpaljen){	  
		 LedServis.brojOpaljenihBliceva++;
	     if(LedServis.brojOpaljenihBliceva>KameraClass.granicniBrojPonavljanjaBlicevaZaSMS){
	        	// blicUpaljen is false here, because this branch is only reached when it is false,
	        	// so the next start begins with an on-phase. The dialog-close broadcast is sent in
	        	// every counted mode, SMS included.
	        	KameraClass.releaseCamera();
	    		OtkaciHandlere();
	    		LedServis.startovanaSekvenca = false;
	    		Intent intent = new Intent();
			    intent.setAction(Staticke.FILTER_UGASI_DIJALOG_TEST_MODE);
			    sendBroadcast(intent);  		
	        	return;
	        }
	  }
	  if(!blicUpaljen){
		  turnOnFlash();
		  // Each tick creates a new Handler and Runnable, and the fields keep only the latest
		  // pair. That is enough for OtkaciHandlere, because each tick posts a single callback.
		  hnUpaljen = new Handler(); 
		  rnUpaljen = new Runnable() {   
			  @Override
			  public void run() {
				 PokreniOdgovarajucuSekvencuBlicanja();
			 }
		  };
		  hnUpaljen.postDelayed(rnUpaljen, vremeUpaljenogBlica);
	  	 }
	  	 else{
	  	 	turnOffFlash();
	  	 	hnUgasen = new Handler();        
	  	 	rnUgasen = new Runnable() {   
		  	  @Override
		  	  public void run() {
		  		 PokreniOdgovarajucuSekvencuBlicanja();
		  	   }
		  	};
		  	hnUgasen.postDelayed(rnUgasen, vremeUgasenogBlica);
	  	 }
   }  
   public void ZaustaviSekvencuBlicanja(){
		OtkaciHandlere();	
		turnOffFlash();
		KameraClass.releaseCamera();
   }
    /**
     * Removes whichever of the two callbacks has been posted, and does nothing when neither
     * exists.
     */
    public void OtkaciHandlere(){
        if(hnUpaljen != null && rnUpaljen != null){
        	hnUpaljen.removeCallbacks(rnUpaljen);
        }
        if(hnUgasen != null && rnUgasen != null){
        	hnUgasen.removeCallbacks(rnUgasen);
        }
   	}
    
	@SuppressLint("NewApi")
	private void turnOnFlash() {
		try {
			// Returning here skips setting blicUpaljen. Without a camera, the next tick takes the
			// on branch again and, in counted mode, still counts toward the limit.
			if (KameraClass.camera == null || KameraClass.params == null) {
				return;
			}        

			if(previewStarted == false){
				
				// On API 11 and later, a new SurfaceTexture replaces any previous one as the
				// preview target before preview starts.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					try {
						if (st != null)
		                    st.release();
					 } catch (Exception e) {
						 
					 }
					
					try {
						st = new SurfaceTexture(0);
						KameraClass.camera.setPreviewTexture(st);
					} catch (Exception e) {
						
			        }
				}
				previewStarted = true;
			    // Both parameter sets are copied from the camera's current parameters: params gets
			    // torch mode and params2 gets flash off. Later ticks then only swap them with
			    // setParameters.
			    KameraClass.params = KameraClass.camera.getParameters();
			    KameraClass.params2 = KameraClass.camera.getParameters();		                            
		        KameraClass.params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		        KameraClass.params2.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		        KameraClass.camera.startPreview();       		
	        }   
			// Runs on every on-phase. Exceptions from any camera call are swallowed, and
			// blicUpaljen is still set true, so the loop keeps alternating.
			KameraClass.camera.setParameters(KameraClass.params);
		 } catch (Exception e) {
			 
		 }
	    blicUpaljen = true;
	}
	private void turnOffFlash() {
		try {
			// params2 only exists after turnOnFlash has run its setup, so before that this call
			// just clears the flag.
			if (KameraClass.camera == null || KameraClass.params2 == null) {
				blicUpaljen = false;
				return;
			}			
			KameraClass.camera.setParameters(KameraClass.params2);
		}catch(Exception e){
			
		}
		blicUpaljen = false;	    
	}
}
