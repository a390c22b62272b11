/*
 * Runs the main screen of a ringtone app with three tabs: a sound list, flash-blink settings and
 * an about panel. The list shows bundled raw sounds in a slide-expandable list. Each row can be
 * previewed through the static MediaPlayerClass.globalniPlayer, or copied to external storage,
 * registered with MediaStore and set as ringtone, contact ringtone, notification, alarm or a
 * delayed timer sound. The flash tab keeps call and SMS blink timings and mode flags in default
 * SharedPreferences and copies them into KameraClass static fields. Small counters live in private
 * files through read and write, where a missing file reads as an empty string. Interstitials from
 * several ad networks are tried in turn by ZoviReklamu, gated by a stored last-shown time and
 * several flags, while an entry overlay blocks touches during the splash wait.
 */
package com.lansatia.islamicringtones;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrolia.notification.KameraClass;
import com.dalrolia.notification.LedServis;
import com.ekstended.views.CheckBoxImageView;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.flurry.android.FlurryAgent;
import com.geolokacija.helper.GeoLokacijaCallback;
import com.geolokacija.helper.PronadjiDrzavuIGradTask;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.moreapps.helper.MoreAppsHelper;
import com.tjerkw.slideexpandable.library.AbstractSlideExpandableListAdapter;
import com.tjerkw.slideexpandable.library.ActionSlideExpandableListView;
import com.tjerkw.slideexpandable.library.SlideExpandableListAdapter;
import com.vrednosti.identifikatori.Identifikatori;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBarStandard;

/**
 * Also acts as the MoPub interstitial listener and as the callback target of the country and city
 * lookup started in onCreate.
 */
public class GlavnaActivity extends Activity implements GeoLokacijaCallback, MoPubInterstitial.InterstitialAdListener{
    /**
     * Static handle to the live activity: set in onCreate and cleared in onDestroy.
     */
    public static GlavnaActivity instancaKlase=null;
    /**
     * Labels for the timer wheel. Each index must match the case of the same number in
     * startAlert's switch; for example index 7, "1 min", becomes 60 seconds there.
     */
    public static final String DefaultVrednosti[]={"5 sec","10 sec","15 sec","20 sec","25 sec","30 sec","45 sec","1 min","2 min","5 min","10 min","20 min","30 min","45 min","1 h"}; //Default vrednosti
    /**
     * Slide distance in pixels for the blink option panels. It starts at 200 and is replaced by
     * the measured height of optionsRLCall in IntializeViewsFlashLightViews when measuring
     * succeeds.
     */
    int vrednostZaAnimacijuTranslacije=200;
    //Promenljive za rate
    AlertDialog.Builder rateDijalog;
    /**
     * Modal dialog shown while a flash test runs. It is opened and closed by broadcasts caught in
     * receiverZaTestDijalog and is also closed on every onStop.
     */
    AlertDialog testDijalog;
    /**
     * Keeps show and dismiss of testDijalog paired, so repeated broadcasts do not show or dismiss
     * it twice.
     */
    private boolean upaljenTestDijalog=false;
    private boolean hasFlash = false;
    ProgressBar progressBarSplashDijaloga;
    /**
     * Seek bars that work in steps rather than milliseconds: progress p stands for p *
     * CallAndSMSBlinkSeekBarStep ms.
     */
    DiscreteSeekBar CallBlinkTimeOn_SB,CallBlinkTimeOFF_SB,SMSBlinkTimeOn_SB,SMSBlinkTimeOFF_SB;
    DiscreteSeekBarStandard SMSBlinkNumber_SB;
    private TextView CallBlinkTimeOn_TV,CallBlinkTimeOFF_TV,SMSBlinkTimeOn_TV,SMSBlinkTimeOFF_TV,SMSBlinkNumber_TV;
    ImageView FlashOnCallImageOnOff,FlashOnSMSImageOnOff;
    RelativeLayout dijaloziZaBlinksettings,dijalogZaCallBlinkSettings,dijalogZaSMSlBlinkSettings;
    RelativeLayout FlashOnWrapRl;
    AlertDialog alertNoFlashSupport;
    AlertDialog alertNoSMSCard;
    /**
     * Blink durations move in 100 ms steps, from the default on-time up to 2000 ms.
     */
    private long CallAndSMSBlinkSeekBarStep=100,CallAndSMSBlinkMinValue=Staticke.defaultVremeUpaljenBlicPoziv,CallAndSMSBlinkMaxValue=2000;
    /**
     * The SMS blink count moves in steps of 1, from the default count up to 10.
     */
    private int SMSBlinkNumberSeekBarStep=1,SMSBlinkNumberMinValue=Staticke.defaultBrojBlicevaSMS,SMSBlinkNumberMaxValue=10;
    /**
     * Seek bar maxima in steps: 2000 / 100 = 20 for the duration bars and 10 / 1 = 10 for the
     * blink count bar.
     */
    private int CallAndSMSBlinkSeekBarMax=(int) (CallAndSMSBlinkMaxValue/CallAndSMSBlinkSeekBarStep),SMSBlinkNumberSeekBarMax=SMSBlinkNumberMaxValue/SMSBlinkNumberSeekBarStep;
    private CheckBoxImageView CALLNormalModeAllowed_CB,CALLSilentModeAllowed_CB,CALLVibrateModeAllowed_CB,CALLLowbateryLevelAllowed_CB;
    private CheckBoxImageView SMSNormalModeAllowed_CB,SMSSilentModeAllowed_CB,SMSVibrateModeAllowed_CB,SMSLowbateryLevelAllowed_CB;
    RelativeLayout AboutAppRl;
    RelativeLayout optionsRLCall,optionsRLSMS,blinkOnCall,blinkOnSMS,blinkOnCallHeader;
    AlertDialog.Builder OdradiInviteNaFaceDaBiotkljucaoRingtoveDijalog;
    //Promenljive
    private TextView ringotnesCredits;
    private Uri newUri;
    /**
     * Number of bundled sounds, read from a string resource. The list shows br_zvukova + 1 rows,
     * and the extra last row opens the store search instead of playing a sound.
     */
    public int br_zvukova;
    /**
     * Raw resource ids for sound1 to soundN, so index i holds "sound(i+1)".
     */
    private int zvuci[];
    /**
     * Display names per row. The adapter indexes it up to br_zvukova, so the array must hold
     * br_zvukova + 1 entries, the last one labelling the extra row.
     */
    private String ImenaZvukova[];
    TextView tekstAboutApp,tekstRingtonesMode,textFlashMode;
    //Timer stvari
    private int pozicijaTocka;
    //Rasponi sa notifikacijama
    private int PomPozicijaNotifikacija=0;
    //Widgets
    private Dialog notifDijalog;

    private RelativeLayout timerLayoute,UlaznaZabranaKlikaRL;
    /**
     * Selected footer tab: 1 is the sound list, 2 is flash settings and 0 is about. The tab click
     * methods return early when the mode already matches.
     */
    private int RingtoneMode=1;
    /**
     * Play or stop icon currently shown for each row. A row's entry is swapped to its
     * pozadinskeSlikeActive value while that row plays.
     */
    public int[] pozadinskeSlikeNormal;
    /**
     * Row currently playing, or -1 when nothing plays. getView uses it to start the wave animation
     * on that row only.
     */
    public int indeksTrenutnogTonaKojiSePusta=-1;
    private int[] pozadinskeSlikeActive,BckgPozadina,slike;
    /**
     * Sound chosen for the timer; confirmed later by the timer dialog's button.
     */
    private int indekszvukaZaTimer=0;
    /**
     * Sound chosen before the contact picker opens. onActivityResult reads it back after the pick.
     */
    private int indekszvukaZaKontaktRingtone=0;
    /**
     * Row index of the last preview started. pustiIliZaustaviZvuk compares the tapped row with it
     * to tell "stop" from "switch".
     */
    private int trenutna=0;
    /**
     * Icon and row saved just before a row's icon is swapped to stop. The completion listener
     * restores this pair when playback ends on its own.
     */
    private int pomocna;
    private int pomocnaPozicija;
    /**
     * False when the SIM state is absent or unknown. Setting a ringtone or contact ringtone is
     * then replaced by a "please insert SIM" alert, and those two buttons are masked in each row.
     */
    boolean uRedjajSaKarticom=true;
    /**
     * Name of the private file whose presence marks the weekly notification as already scheduled.
     */
    String kljucZakazaneNotifikacije="zakazaneNotif";
    /**
     * When true, ZakaziNotifikaciju fires 20 seconds from now instead of at the computed date.
     */
    boolean testNotifikacija=false;
    ImageButton slikaaRingtonesMode,slikaAboutAppMode,slikaFlashMode;
    ImageView strelicaRingtonesMode,strelicaAboutAppMode,strelicaFlashMode;
    String packageId,imeAplikacije,idAplikacije;
    boolean ratePrikazan =false;
    ActionSlideExpandableListView list;
    ArrayList<String> listaPodataka;
    /**
     * Count of placeholder strings put into listaPodataka.
     */
    int brojElemenataListe =50;
    //Expandable list stvari promenljive
    CustomAdapterZaExtListu cazel;
    AbstractSlideExpandableListAdapter manageclick;
    /**
     * Position of the expanded row, or -1 when none is expanded. Set by the expand and collapse
     * listeners.
     */
    public int extendedElementIndex=-1;
    /**
     * Expand and collapse animation length, 400 ms. Also used as the delay before the list
     * refreshes, and as the duration of the corrective scroll.
     */
    final int brzinaAnimacijeUMilisekundama=400;
    /**
     * Set when a blink panel slide starts and cleared in PodesiInterfejsViewaZaFlashLightView.
     * While it is set, the toggle methods ignore taps.
     */
    private boolean animacijaUtoku=false;
    PronadjiDrzavuIGradTask pdt;
    private com.facebook.ads.InterstitialAd FBInterstitialAd;

    CallbackManager facebookCallbackManager;
    private MoreAppsHelper mAH;

    private AdView adView;
    public MoPubInterstitial mInterstitial;
    private InterstitialAd ADMobinterstitialAd;
    Activity AktivnostZAReklamu;
    /**
     * Ad chain selector: 2 by default, 1 when the cached or found city matches one of the cities
     * in OdrediPostavkuReklama.
     */
    int postavkaReklama=2;
    /**
     * Set in onStop so that only a resume that follows a stop checks for an ad. onResume clears it
     * every time.
     */
    boolean zoviNaOnResume =false;
    /**
     * Set once a resume ad has been requested. After that, "set_as" ads must also respect the
     * minimum interval between ads.
     */
    boolean reklamaOnResumePozvana =false;
    private boolean FBInterstitialUcitan=false;
    /**
     * True while an interstitial is on screen. Each network's dismiss callback resets it 500 ms
     * later, and all ad checks skip while it is true.
     */
    boolean reklamaPrikazana =false;
    /**
     * Set when a "set_as" ad is requested. Every caller checks it first, so later set actions in
     * this activity instance do not ask for another ad.
     */
    boolean reklamaSetAsPrikazanaUTokuSesije =false;
    /**
     * Splash wait in ms before the entry ad is tried.
     */
    long vremeCekanjaSplashDijalog=6000;
    //Pomocne promenljive za progress dijalog...
    int trenutniProgressSplashProgressbara=0;
    /**
     * Progress bar range is twice the wait: 6000 * 2 = 12000.
     */
    int max_SplashProgressBara=(int) vremeCekanjaSplashDijalog*2;
    int brojPunjenjaSpalshProgressBara=10;
    /**
     * Amount added per tick: round(12000 / 10) = 1200.
     */
    int korakPunjenjaSplashprogressBara=Math.round((float) max_SplashProgressBara/brojPunjenjaSpalshProgressBara);
    /**
     * Tick period: round(6000 / 10) = 600 ms. The first tick runs at once, so tick k arrives at
     * 600*(k-1) ms with progress 1200*k, and the bar is full at tick 10, at 5400 ms, before the
     * 6000 ms entry runnable runs.
     */
    long vremePunjenjaKorakaSplashDijaloga=Math.round((float) vremeCekanjaSplashDijalog/brojPunjenjaSpalshProgressBara);
    Handler smartWallUlazHandler;
    Runnable smartWallUlazRunnable;

    /**
     * Shows the test dialog only if it is not already up.
     */
    void UpaliTestDijalog(){
        if(!upaljenTestDijalog){
            testDijalog.show();
            upaljenTestDijalog=true;
        }
    }
    /**
     * Closes the test dialog if it is open, then turns the flash off. It starts LedServis, sends
     * the FILTER_LED_SERVIS_GASI broadcast 500 ms after that start request rather than in the same
     * call, and releases the camera. Runs on every onStop as well as on the "close" broadcast.
     */
    void UgasiTestDijalog(){

        if(upaljenTestDijalog){
            testDijalog.dismiss();
            upaljenTestDijalog=false;
        }
        // Uses the application context so the delayed runnable does not depend on this activity
        // still running.
        final Context con=getApplicationContext();
        Intent kamera=new Intent(this,LedServis.class);
        con.startService(kamera);
        Handler hnZagasenjeFlasha=new Handler();
        hnZagasenjeFlasha.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction(Staticke.FILTER_LED_SERVIS_GASI);
                con.sendBroadcast(intent);
            }
        },500);
        KameraClass.releaseCamera();
    }

    /**
     * Listens only for the two test-mode actions added to the filter in onStart. It is registered
     * in onStart and unregistered in onStop, so it receives nothing while the activity is stopped.
     */
    private final BroadcastReceiver receiverZaTestDijalog = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            Log.i("call_state", "mainActivity primio intent");
            Log.i("call_state","akcija je "+action);
            if(action.equals(Staticke.FILTER_UPALI_DIJALOG_TEST_MODE)){
                UpaliTestDijalog();
            }else if(action.equals(Staticke.FILTER_UGASI_DIJALOG_TEST_MODE)){
                UgasiTestDijalog();
            }

        }
    };
    /**
     * When the activity is relaunched with a notifikacija_id extra, logs an "opened" Flurry event
     * for that id; for example id 3 gives "notif_id_3_opened". The Flurry session is started here
     * as well before logging.
     */
    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        Bundle intent_extras=intent.getExtras();
        if(intent_extras!=null) {
            if(intent_extras.containsKey("notifikacija_id")){
                int notif_id=intent_extras.getInt("notifikacija_id");
                FlurryAgent.init(this, Identifikatori.flurryID);
                FlurryAgent.onStartSession(this, Identifikatori.flurryID);
                FlurryAgent.logEvent("notif_id_" + Integer.toString(notif_id)+"_opened");
                Log.i("datumlog", "notif_id_" + Integer.toString(notif_id)+"_opened");
            }
        }
    }

    /**
     * Cancels the background helpers and frees the shared player. It also clears the application's
     * ga reference, so setujDefaultStanje and ZoviReklamu treat the activity as gone. pdt is only
     * created when no city was cached, so its cancel may throw on null; that is why it sits in an
     * empty catch.
     */
    @Override
    protected void onDestroy() {
        try{
            pdt.cancel(true);
        }catch (Exception e){}

        try{
            mAH.cancel(true);
        }catch (Exception e){}
        instancaKlase=null;
        if(MediaPlayerClass.globalniPlayer!=null){
            MediaPlayerClass.globalniPlayer.release();
        }
        ((KlasaAplikacije) this.getApplication()).ga=null;
        MediaPlayerClass.globalniPlayer=null;
        indeksTrenutnogTonaKojiSePusta=-1;
        if(mInterstitial!=null){
            mInterstitial.destroy();
        }
        if(FBInterstitialAd != null){
            FBInterstitialAd.destroy();
        }
        super.onDestroy();

    }

    /**
     * Back is ignored while the entry overlay is visible. Otherwise it closes the topmost layer
     * first: the blink settings overlay, then the timer, then the about or flash tab (returning to
     * the sound list). Only from the sound list does it leave the activity.
     */
    @Override
    public void onBackPressed() {

        if(UlaznaZabranaKlikaRL.getVisibility()!=View.VISIBLE){
            if(dijaloziZaBlinksettings.getVisibility()==View.VISIBLE){
                dijaloziZaBlinksettings.setVisibility(View.GONE);
            }else if(timerLayoute.getVisibility()==View.VISIBLE){
                timerLayoute.setVisibility(View.GONE);
            }else if(AboutAppRl.getVisibility()==View.VISIBLE) {
                RingtonesModeClick(null);
            }else if(FlashOnWrapRl.getVisibility()==View.VISIBLE) {
                RingtonesModeClick(null);
            }else{
                super.onBackPressed();
            }
        }
    }
    /**
     * Starts the Flurry session and registers the test-dialog receiver. This pairs with the
     * unregister in onStop.
     */
    @Override
    protected void onStart() {
        //Flurry analytics
        super.onStart();
        FlurryAgent.init(this, Identifikatori.flurryID);
        FlurryAgent.onStartSession(this, Identifikatori.flurryID);
        IntentFilter filter=new IntentFilter();
        filter.addAction(Staticke.FILTER_UPALI_DIJALOG_TEST_MODE);
        filter.addAction(Staticke.FILTER_UGASI_DIJALOG_TEST_MODE);
        registerReceiver(receiverZaTestDijalog, filter);

    }
    /**
     * May show an ad only on a resume that follows a stop, and only when the notification dialog
     * and the rate dialog are both closed. The flag is cleared after each resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((KlasaAplikacije) this.getApplication()).gaStop=false;
        if(!notifDijalog.isShowing()){
            if(!ratePrikazan){
                if(zoviNaOnResume){
                    ProveridaLidaPustaReklamu("resume");
                }
            }
        }
        zoviNaOnResume =false;
    }
    /**
     * Order of teardown: cancel the pending entry ad and remove the overlay, close the test dialog
     * and flash, unregister the receiver, then stop any preview. Calling pustiIliZaustaviZvuk with
     * the current row while it plays takes its "same row" branch, which stops playback. Errors in
     * the later steps are swallowed so super.onStop still runs.
     */
    @Override
    protected void onStop() {
        zoviNaOnResume =true;
        OtkaciSmartWallUlazHandler();
        UgasiTestDijalog();
        unregisterReceiver(receiverZaTestDijalog);

        KameraClass.releaseCamera();
        try{
            ((KlasaAplikacije) this.getApplication()).gaStop=true;
            if(MediaPlayerClass.globalniPlayer!=null){
                if(MediaPlayerClass.globalniPlayer.isPlaying()){
                    pustiIliZaustaviZvuk(trenutna);
                }
            }
            String pozSlikeID ="item_play";
            int pozResID = getResources().getIdentifier(pozSlikeID, "drawable",getPackageName());
            // Resets only the current row's icon to play, then redraws.
            pozadinskeSlikeNormal[trenutna] = pozResID;
            cazel.notifyDataSetChanged();
            //Flurry
            FlurryAgent.onEndSession(this);
        }catch (Exception e){}

        super.onStop();
    }
    /**
     * Returns 1 when cityName equals any of the listed Staticke city constants and 2 otherwise. An
     * unmatched or empty city keeps the standard ad chain.
     */
    int OdrediPostavkuReklama(String countryCode,String cityName){

        int rez=2;
        if (cityName.equals(Staticke.GRAD_New_York) == true || cityName.equals(Staticke.GRAD_London) == true
                || cityName.equals(Staticke.GRAD_Tokyo) == true
                || cityName.equals(Staticke.GRAD_Singapore) == true
                || cityName.equals(Staticke.GRAD_Mumbai) == true
                || cityName.equals(Staticke.GRAD_Johannesburg) == true
                || cityName.equals(Staticke.GRAD_SaoPaolo) == true
                || cityName.equals(Staticke.GRAD_Pyrmont) == true
                || cityName.equals(Staticke.GRAD_Dublin) == true) {
            rez=1;
        }
        return rez;

    }
    /**
     * Sets up everything before the first frame. File counters are initialised, and the location
     * lookup starts if no city is cached. Dialogs and views are built, the sound and icon tables
     * are filled, and the list is wired up. Ad loading and the entry-ad schedule start last,
     * because they touch the overlay and views created above.
     */
    @Override
    public void onCreate(Bundle savedData) {
        mAH=new MoreAppsHelper(getApplicationContext());
        mAH.ProveriTerminZaMoreAppsPoPotrebi();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Reuses the country and city cached by PronasaoZemlju. Otherwise it starts a lookup whose
        // result arrives later through PronasaoZemlju or GreskaUPronalazenjuZemlje.
        String cc=sp.getString(Staticke.KLJUC_INTERNA_MEMORIJA_COUNTRY_CODE,Staticke.ZEMLJA_NIJE_PRONADJENA);
        String cn=sp.getString(Staticke.KLJUC_INTERNA_MEMORIJA_CITY_NAME,Staticke.GRAD_NIJE_PRONADJEN);
        if(cn.equals(Staticke.GRAD_NIJE_PRONADJEN)){
            pdt=new PronadjiDrzavuIGradTask(this);
            pdt.PokusajDaNadjesZemljuIGrad();
            Log.i("nove_reklame", "Pokusava da nadje grad za postvaku reklama");
        }else{
            Log.i("nove_reklame","Vec je pronasao grad za postvaku reklama, grad je ="+cn);
            postavkaReklama=OdrediPostavkuReklama(cc,cn);
        }

        TelephonyManager tm=(TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        Log.i("testzakarticu",Integer.toString(tm.getSimState()));
        // An absent or unknown SIM state counts as no card. Any other state, including locked
        // ones, counts as having one.
        if(tm.getSimState()==TelephonyManager.SIM_STATE_ABSENT||tm.getSimState()==TelephonyManager.SIM_STATE_UNKNOWN){
            Log.i("testzakarticu","nema karticu");
            uRedjajSaKarticom=false;
        }else{
            Log.i("testzakarticu","ima karticu");
            uRedjajSaKarticom=true;
        }

        // Forces rate to "1" on every launch, so the rate prompt only comes from the click cycle
        // in setujPromenljivuZaRate. The other counters get "0" only when their file is missing,
        // because read returns "" then.
        write("1", "rate");
        if (read("rate_no_more").equals("")) {
            write("0", "rate_no_more");
        }

        if (read("broj_klikova").equals("")) {
            write("0", "broj_klikova");
        }

        if (read("tip_ciklusa").equals("")) {
            write("0", "tip_ciklusa");
        }

        super.onCreate(savedData);

        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.glavna);

        //Credit view za ringtonese
        ringotnesCredits=(TextView)findViewById(R.id.ringtonesCredits);
        ringotnesCredits.setText(Html.fromHtml(Identifikatori.htmlTextZaCredits));
        ringotnesCredits.setMovementMethod(LinkMovementMethod.getInstance());

        // The Facebook SDK is initialised before the CallbackManager is created. onActivityResult
        // and the invite dialog both use that manager.
        FacebookSdk.sdkInitialize(getApplicationContext());
        facebookCallbackManager=CallbackManager.Factory.create();


        // Also builds alertNoFlashSupport, alertNoSMSCard, testDijalog and the invite dialog,
        // which later handlers show without null checks.
        IntializeViewsFlashLightViews();

        //Notifikacije
        if (read(kljucZakazaneNotifikacije).equals("")) {
            // Schedules the weekly notification only once per install, because the marker file is
            // written right after.
            ZakaziNotifikaciju(VratiDatumZaNotif());
            write("1", kljucZakazaneNotifikacije);

        }

        // Built once and reused by UpaliDijalog. It is blurred behind and closes on an outside
        // touch.
        notifDijalog = new Dialog(this,R.style.Theme_CustomDialog);
        notifDijalog.setTitle(R.string.set_as_notification);
        notifDijalog.setContentView(R.layout.notif_dialog);
        notifDijalog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        notifDijalog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        notifDijalog.setCanceledOnTouchOutside(true);

        // Stores "1" or "0" in notif_disabled. postaviNotificationTone reads it to skip this
        // dialog in favour of a toast.
        CheckBox NotifDisableCheckBox = (CheckBox) notifDijalog.findViewById(R.id.notif_check_box);
        NotifDisableCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    // Checked
                    write("1", "notif_disabled");
                } else {
                    // Unchecked
                    write("0", "notif_disabled");
                }
            }
        });


        Button OkButton = (Button) notifDijalog.findViewById(R.id.notif_dijalog_ok_button);

        OkButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                notifDijalog.dismiss();
            }
        });

        Button TakeMeThereButton = (Button) notifDijalog.findViewById(R.id.notif_dijalog_take_me);
        TakeMeThereButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                startSoundSettingsIntent();
            }
        });

        // However the dialog closes, it shows the "set as notification" toast for the row saved in
        // PomPozicijaNotifikacija. After 1 s it cancels the toast and runs a "set_as" ad check,
        // unless one was already requested this session.
        notifDijalog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                final Toast toast = Toast.makeText(getApplicationContext(), ImenaZvukova[PomPozicijaNotifikacija] + " "
                        + getApplicationContext().getResources().getString(R.string.set_as_notification), Toast.LENGTH_LONG);
                toast.show();

                Handler hn = new Handler();
                hn.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        toast.cancel();
                        if(!reklamaSetAsPrikazanaUTokuSesije){
                            ProveridaLidaPustaReklamu("set_as");
                        }

                    }
                }, 1000l);
            }
        });

        //Tajmeri dijalog
        timerLayoute=(RelativeLayout)findViewById(R.id.timerlayoute);
        UlaznaZabranaKlikaRL =(RelativeLayout)findViewById(R.id.UlaznaZabranaKlikaRL);
        // Confirms the timer with the remembered sound and the wheel position, then hides the
        // timer layout.
        final Button TimerButton=(Button)findViewById(R.id.dialog_time_button);
        TimerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startAlert(indekszvukaZaTimer);
                timerLayoute.setVisibility(View.GONE);
            }
        });

        // Cancelling the timer still counts as a set action for the "set_as" ad check.
        final Button TimerCancelButton=(Button)findViewById(R.id.dialog_cancel_button);
        TimerCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timerLayoute.setVisibility(View.GONE);
                if(!reklamaSetAsPrikazanaUTokuSesije){
                    ProveridaLidaPustaReklamu("set_as");
                }
            }
        });

        // The wheel lists the 15 DefaultVrednosti labels without wrapping. pozicijaTocka is
        // updated only when scrolling stops, so startAlert reads the last settled position.
        final WheelView dialog_wheel=(WheelView)findViewById(R.id.timer_wheel);
        dialog_wheel.setViewAdapter(new ArrayWheelAdapter<>(getApplicationContext(), DefaultVrednosti));
        dialog_wheel.setCyclic(false);
        dialog_wheel.setCurrentItem(0);
        pozicijaTocka=0;

        final OnWheelScrollListener minScrollListener=new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                pozicijaTocka=dialog_wheel.getCurrentItem();
            }
        };
        dialog_wheel.addScrollingListener(minScrollListener);
        //Tajmeri dijalog Kraj
        //nasi slicice
        strelicaRingtonesMode=(ImageView)findViewById(R.id.imageView1);
        // Footer views for the three tabs. The tab click methods switch their arrow visibility,
        // icon and text colour together.
        slikaaRingtonesMode=(ImageButton)findViewById(R.id.ibRingtones);
        strelicaFlashMode=(ImageView)findViewById(R.id.arrowFlashOn);
        slikaFlashMode=(ImageButton)findViewById(R.id.slicicaFlash);

        strelicaAboutAppMode=(ImageView)findViewById(R.id.ImageView02);
        slikaAboutAppMode=(ImageButton)findViewById(R.id.ImageButton01);
        tekstAboutApp=(TextView)findViewById(R.id.TextView01);
        tekstRingtonesMode=(TextView)findViewById(R.id.textView2);
        textFlashMode=(TextView)findViewById(R.id.textFlash);

        AboutAppRl=(RelativeLayout)findViewById(R.id.aboutAppRL);
        FlashOnWrapRl=(RelativeLayout)findViewById(R.id.FlashOnWrap);


        ((KlasaAplikacije) this.getApplication()).gaStop=false;
        Log.i("testiranje", "--------------------->inicijalizuje mopub");


        // Published here so static code can reach this instance until onDestroy clears it.
        instancaKlase=this;

        // cbFile counts preview taps and is reset to "0" on every launch.
        write("0", "cbFile");
        // timerIntentId is the PendingIntent request code counter. It is set to "0" when missing
        // or once it passes 1000; for example a stored "1001" becomes "0".
        String pom = read("timerIntentId");
        if (pom.equals("")) {
            write("0", "timerIntentId");
        } else {
            int pom2 = Integer.valueOf(pom);
            if (pom2 > 1000) {
                write("0", "timerIntentId");
            }
        }

        String zvuciID;
        int index, resID;
        // Sound count comes from a string resource and must parse as an integer. An id that
        // getIdentifier cannot find is stored as 0.
        br_zvukova = Integer.valueOf(getResources().getString(R.string.br_zvukova));
        zvuci = new int[br_zvukova];
        for (index = 0; index < br_zvukova; index++) {
            zvuciID = "sound" + (index + 1);
            resID = getResources().getIdentifier(zvuciID, "raw",
                    getPackageName());
            zvuci[index] = resID;
        }
        // The player is static, so a player left by an earlier instance is released before a new
        // one is made.
        if(MediaPlayerClass.globalniPlayer!=null){
            MediaPlayerClass.globalniPlayer.release();
            Log.i("test","prekida ga ovde");
        }

        MediaPlayerClass.globalniPlayer=null;
        indeksTrenutnogTonaKojiSePusta=-1;
        // Preloads the first sound so the player is not null when the first preview tap arrives.
        MediaPlayerClass.globalniPlayer=MediaPlayer.create(getBaseContext(),zvuci[0]);
        ImenaZvukova = getResources().getStringArray(R.array.sound_names);

        ImageButton share = (ImageButton) findViewById(R.id.btnShare);
        imeAplikacije = getResources().getString(R.string.app_name);
        idAplikacije = Identifikatori.packagenameId;

        share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                share(imeAplikacije + " android app", "https://play.google.com/store/apps/details?id=" + idAplikacije);
            }
        });

        String slikeID = "play_btn";

        resID = getResources().getIdentifier(slikeID, "drawable",
                getPackageName());

        // All arrays cover br_zvukova + 1 rows, so the extra last row can be indexed too.
        slike = new int[br_zvukova + 1];
        for (index = 0; index < br_zvukova + 1; index++) {
            slike[index] = resID;
        }

        pozadinskeSlikeNormal = new int[br_zvukova + 1];
        for (index = 0; index < br_zvukova + 1; index++) {
            String pozSlikeID = "item_play";
            int pozResID = getResources().getIdentifier(pozSlikeID, "drawable",
                    getPackageName());
            pozadinskeSlikeNormal[index] = pozResID;
        }

        pozadinskeSlikeActive = new int[br_zvukova + 1];
        BckgPozadina = new int[br_zvukova + 1];

        for (index = 0; index < br_zvukova + 1; index++) {
            String pozSlikeID = "item_stop";
            int pozResID = getResources().getIdentifier(pozSlikeID, "drawable",
                    getPackageName());
            pozadinskeSlikeActive[index] = pozResID;

            // Row artwork comes from drawables slika_1 to slika_(N+1), one per row including the
            // extra row.
            String bckgSlikaID = "slika_" + Integer.toString(index + 1);
            int bckgResID = getResources().getIdentifier(bckgSlikaID, "drawable",
                    getPackageName());
            BckgPozadina[index] = bckgResID;
        }


        // Frees the player created above and prepares a fresh one on the first sound, so exactly
        // one instance stays open.
        if(MediaPlayerClass.globalniPlayer!=null){
            MediaPlayerClass.globalniPlayer.release();
        }
        MediaPlayerClass.globalniPlayer=MediaPlayer.create(getBaseContext(),zvuci[0]);

        //Expandable liste stvari
        listaPodataka = new ArrayList<>();
        // Fills listaPodataka with brojElemenataListe placeholder strings such as "element 0".
        for(int i=0; i<brojElemenataListe; i++)
        {
            listaPodataka.add("element "+Integer.toString(i));
        }
        list = (ActionSlideExpandableListView) findViewById(R.id.list);
        cazel=new CustomAdapterZaExtListu();
        buildDummyData();
        // Wraps the sound adapter so each row gets an expandable action area holding the five
        // action buttons.
        manageclick=new SlideExpandableListAdapter(cazel);
        list.setAdapter(manageclick);


        ((AbstractSlideExpandableListAdapter) list.getAdapter()).setAnimationDuration(brzinaAnimacijeUMilisekundama);
        ((AbstractSlideExpandableListAdapter) list.getAdapter()).setOnItemExpandedAnimFinished(new AbstractSlideExpandableListAdapter.OnItemExpandedAnimEndedListener() {
            // After a row finishes expanding, scrolls so the whole row is in view. If its top is
            // above the list's top, it scrolls up by the gap; for example list top 100 and row top
            // 60 scroll by -40. Otherwise, if its bottom passes the list's bottom, it scrolls down
            // by the overflow; for example list bottom 900 and row bottom 1000 scroll by 100.
            // Errors are ignored.
            @Override
            public void zavrsenaAnimacijaExpand(int position) {
                Log.i("testexpand", "zavrsio sa expandom,  pozicija je = " + Integer.toString(position));
                try {
                    final View expandovanElement = getViewByPosition(position, list);
                    int[] koordinate = new int[2];
                    int[] koordinateListe = new int[2];
                    list.getLocationOnScreen(koordinateListe);
                    expandovanElement.getLocationOnScreen(koordinate);
                    Log.i("testexpand", "koordinate view nakon ekspanda su: x=" + koordinate[0] + "y: " + koordinate[1]);
                    Log.i("testexpand", "vrednost za vracanje je " + Integer.toString(koordinateListe[1] - koordinate[1]));
                    if ((koordinateListe[1] - koordinate[1]) > 0) {
                        final int finVrednostZaVracanje = koordinateListe[1] - koordinate[1];
                        // Posted with no delay, so the scroll runs on a later turn of the message
                        // loop rather than inside the animation callback.
                        Handler hn = new Handler();
                        hn.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                list.smoothScrollBy(-finVrednostZaVracanje, brzinaAnimacijeUMilisekundama);
                            }
                        }, 0);
                    } else {
                        int dnoListe = koordinateListe[1] + list.getHeight();
                        int dnoView_a = koordinate[1] + expandovanElement.getHeight();
                        Log.i("testexpand", "dno liste je " + dnoListe);
                        Log.i("testexpand", "dno viewa je " + dnoView_a);
                        final int razlika = dnoView_a - dnoListe;
                        if (razlika > 0) {
                            Handler hn = new Handler();
                            hn.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    list.smoothScrollBy(razlika, brzinaAnimacijeUMilisekundama);
                                }
                            }, 0);
                        }
                    }
                } catch (Exception ignored) {
                }

            }
        });

        ((AbstractSlideExpandableListAdapter) list.getAdapter()).setItemExpandCollapseListener(
                new AbstractSlideExpandableListAdapter.OnItemExpandCollapseListener() {
                    // Records the expanded row and refreshes after the animation delay, so the
                    // arrow and text colour update once the slide is done. Collapse sets the index
                    // back to -1 the same way.
                    @Override
                    public void onExpand(View itemView, int position) {
                        Log.i("testexpand", "poceo otvaranje,  pozicija je = " + Integer.toString(position));
                        extendedElementIndex = position;
                        osveziAdapter();
                        try {
                            View expandovanElement = getViewByPosition(position, list);
                            int[] koordinate = new int[2];
                            expandovanElement.getLocationOnScreen(koordinate);
                            Log.i("testexpand", "koordinate view pre ekspanda su: x=" + koordinate[0] + "y: " + koordinate[1]);

                        } catch (Exception ignored) {
                        }
                    }
                    @Override
                    public void onCollapse(View itemView, int position) {
                        Log.i("provera", "--------------> zatvoren");
                        extendedElementIndex = -1;
                        osveziAdapter();
                    }
                }
        );

        // Ringtone and contact ringtone need a SIM. Notification, alarm and timer work without
        // one.
        list.setItemActionListener(
                new ActionSlideExpandableListView.OnActionClickListener() {

                    @Override
                    public void onClick(View listView, View buttonview, int position) {
                        if (buttonview.getId() == R.id.btnSetRingtone) {
                            if(uRedjajSaKarticom){
                                postaviRingtone(position);
                            }else{
                                UpaliDijalogUbaciSMSKarticu();
                            }

                        } else if (buttonview.getId() == R.id.btnSetContact) {
                            if(uRedjajSaKarticom){
                                // The contact path counts a rate click here, because
                                // postaviKontaktRingtone does not. The other set methods call
                                // setujPromenljivuZaRate themselves.
                                setujPromenljivuZaRate();
                                postaviKontaktRingtone(position);
                            }else{
                                UpaliDijalogUbaciSMSKarticu();
                            }

                        } else if (buttonview.getId() == R.id.btnSetNotification) {
                            postaviNotificationTone(position);

                        } else if (buttonview.getId() == R.id.btnSetAlarm) {
                            postaviAlarmTone(position);

                        } else if (buttonview.getId() == R.id.btnSetTimer) {
                            prikaziTimerDijalog(position);
                        }
                    }
                },
                R.id.btnSetRingtone, R.id.btnSetContact, R.id.btnSetNotification, R.id.btnSetAlarm, R.id.btnSetTimer);

        ((KlasaAplikacije) this.getApplication()).ga=this;
        ucitajReklameNapocetku(savedData);
    }

    /**
     * Called once the entry overlay goes away. It shows the list, loads the banner and forces the
     * sound tab. Unlike RingtonesModeClick, it applies the tab state even when RingtoneMode is
     * already 1.
     */
    public void PostaviInicijalnoViewSaListom(){
        list.setVisibility(View.VISIBLE);
        UcitajBannerAd();
        RingtoneMode=1;
        strelicaAboutAppMode.setVisibility(View.INVISIBLE);
        slikaAboutAppMode.setImageResource(R.drawable.footer_btn_about_normal);

        strelicaRingtonesMode.setVisibility(View.VISIBLE);
        slikaaRingtonesMode.setImageResource(R.drawable.footer_btn_ringtones_active);

        strelicaFlashMode.setVisibility(View.INVISIBLE);
        slikaFlashMode.setImageResource(R.drawable.footer_btn_flash_normal);

        tekstAboutApp.setTextColor(Color.parseColor("#60000000"));
        tekstRingtonesMode.setTextColor(Color.parseColor("#ffffff"));
        textFlashMode.setTextColor(Color.parseColor("#60000000"));


        AboutAppRl.setVisibility(View.GONE);
        FlashOnWrapRl.setVisibility(View.GONE);

    }
    /**
     * Returns the live child for a visible position and otherwise a new, unattached row built by
     * the adapter. For example, with first visible 5 and 8 children, positions 5 to 12 are
     * visible, and position 7 is child index 2.
     */
    public View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }
    //Expandable list stvari metode
    public ListAdapter buildDummyData() {
        // Builds a 20-item "Item i" adapter over the list item layout and returns it.
        final int size = 20;
        String[] values = new String[size];
        for (int i = 0; i < size; i++) {
            values[i] = ("Item " + i);
        }
        return new ArrayAdapter<>(this,
                R.layout.expandable_list_item,
                R.id.song_name,
                values);
    }

    /**
     * True when the package lookup for the Facebook app succeeds; a missing package leaves false.
     */
    public boolean proveriDaLiImaInstaliranuFaceAplikaciju(){
        boolean rez=false;
         try{
             getPackageManager().getApplicationInfo("com.facebook.katana", 0);
             rez=true;
         }catch (PackageManager.NameNotFoundException ignored){
         }
        return rez;
    }


    /**
     * True only if four things hold: ringtones are not yet unlocked, the invite dialog can show,
     * the Facebook app is installed, and the row is one of the last
     * Staticke.brojRingtonovaZaZakljucavanje sound rows, not the extra row. For example, with 30
     * sounds and a lock count of 5, rows 25 to 29 are locked and row 30 is not. If invites cannot
     * show or the app is missing, the unlock flag is saved permanently and nothing is ever locked
     * again.
     */
    public boolean ProveriDaLiJeZakljucan(int pozicijaUListi){
        boolean rez=false;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        boolean otkljucaoRingtonove=sp.getBoolean(Staticke.KLJUC_OTKLJUCAO_RINGTONOVE, false);
        if(otkljucaoRingtonove==false){
            boolean mozeDaShareujePrekoFacea=AppInviteDialog.canShow();
            boolean imaInstaliranface=proveriDaLiImaInstaliranuFaceAplikaciju();

            if(!mozeDaShareujePrekoFacea){
                sp.edit().putBoolean(Staticke.KLJUC_OTKLJUCAO_RINGTONOVE,true).apply();
            }else {
                if(!imaInstaliranface){
                    sp.edit().putBoolean(Staticke.KLJUC_OTKLJUCAO_RINGTONOVE,true).apply();
                }else {
                    if(pozicijaUListi!=br_zvukova){
                        if(pozicijaUListi>=(br_zvukova-Staticke.brojRingtonovaZaZakljucavanje)){
                            if(!otkljucaoRingtonove==true){
                                rez=true;
                            }
                        }
                    }
                }
            }
        }
        return rez;
    }
    /**
     * Drives every row. Its fields come from the activity's tables, and each bind re-checks the
     * lock state and playing state, so notifyDataSetChanged is how the rest of the class redraws
     * rows.
     */
    public class CustomAdapterZaExtListu extends BaseAdapter {


        @Override
        public int getCount() {
            // One row per sound plus the trailing "more ringtones" row.
            return br_zvukova+1; //number of rows
        }

        @Override
        public String getItem(int position) {
            return ImenaZvukova[position]; //returns the item as an Object
        }

        @Override
        public long getItemId(int position) {
            return position; //returns the item's id
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Computed before inflating. It may write the unlock preference as a side effect.
            final boolean zakljucanRingtone=ProveriDaLiJeZakljucan(position);

            // Reuses recycled rows, so every visibility and listener below is set on each bind,
            // leaving no state from a previous position.
            if(convertView==null){
                convertView=getLayoutInflater().inflate(R.layout.expandable_list_item,parent,false);
            }

            //Mask
            RelativeLayout setAsRingtoneRLMask=(RelativeLayout)convertView.findViewById(R.id.setAsRingtoneRLMask);
            RelativeLayout setAsContactRingtoneRLMask=(RelativeLayout)convertView.findViewById(R.id.setAsContactRingtoneRLMask);

            // Without a SIM, masks cover the ringtone and contact ringtone actions in each row.
            if(uRedjajSaKarticom){
                setAsRingtoneRLMask.setVisibility(View.GONE);
                setAsContactRingtoneRLMask.setVisibility(View.GONE);
            }else{
                setAsRingtoneRLMask.setVisibility(View.VISIBLE);
                setAsContactRingtoneRLMask.setVisibility(View.VISIBLE);
            }

            RelativeLayout playInProg = (RelativeLayout) convertView.findViewById(R.id.wave);
            TextView tekstElementa=(TextView)convertView.findViewById(R.id.song_name);
            final TextView unlock_text=(TextView)convertView.findViewById(R.id.unlock_for_free);
            tekstElementa.setText(ImenaZvukova[position]);

            RelativeLayout rl_maskaZaIkonicu=(RelativeLayout)convertView.findViewById(R.id.itemIconRadioWrapMask);
            ImageButton toggleBtn = (ImageButton) convertView.findViewById(R.id.expandable_toggle_button);
            ImageButton toggleBtn_mask=(ImageButton)convertView.findViewById(R.id.expandable_toggle_button_mask);

            ImageView slikaPlayStop=(ImageView)convertView.findViewById(R.id.imageView1);
            ImageView pozadinska=(ImageView)convertView.findViewById(R.id.itemRadioIcon);
            pozadinska.setImageResource(BckgPozadina[position]);
            slikaPlayStop.setImageResource(pozadinskeSlikeNormal[position]);


            // The expanded row shows an up arrow and darker text; others show a down arrow.
            if(extendedElementIndex==position){
                toggleBtn.setImageResource(R.drawable.arrow_up);
                tekstElementa.setTextColor(Color.parseColor("#4c4c4c"));
            } else{
                toggleBtn.setImageResource(R.drawable.arrow_down);
                tekstElementa.setTextColor(Color.parseColor("#999999"));
            }
            // Only the playing row shows and starts the wave animation. Others reset to a static
            // frame and are hidden.
            if(indeksTrenutnogTonaKojiSePusta==position){
                playInProg.setVisibility(View.VISIBLE);
                playInProg.setBackgroundResource((R.anim.wave_animation));
                final AnimationDrawable waveAnimation = (AnimationDrawable)
                        playInProg.getBackground();
                waveAnimation.start();
            }else{
                playInProg.setBackgroundResource(R.drawable.wave_1);
                playInProg.setVisibility(View.INVISIBLE);
            }

            // Unlocked rows preview on tap. The extra last row hides its expand arrow so it cannot
            // open the action area.
            if (!zakljucanRingtone){
                toggleBtn_mask.setVisibility(View.GONE);
                if(position==br_zvukova){
                    toggleBtn.setVisibility(View.INVISIBLE);
                }else {
                    toggleBtn.setVisibility(View.VISIBLE);
                }
                convertView.setOnClickListener(new CustomClickListener(position));
                rl_maskaZaIkonicu.setVisibility(View.GONE);
                unlock_text.setVisibility(View.GONE);
            }else{
                toggleBtn_mask.setVisibility(View.VISIBLE);
                toggleBtn_mask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OdradiInviteNaFaceDaBiotkljucaoRingtoveDijalog.show();
                    }
                });
                toggleBtn.setVisibility(View.INVISIBLE);
                unlock_text.setVisibility(View.VISIBLE);
                tekstElementa.setTextColor(Color.parseColor("#90999999"));
                toggleBtn.setImageResource(R.drawable.song_item_lock);
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        OdradiInviteNaFaceDaBiotkljucaoRingtoveDijalog.show();
                    }
                });
                rl_maskaZaIkonicu.setVisibility(View.VISIBLE);
            }


            return convertView;
        }
    }

    /**
     * Delays the redraw by the animation length, so rows are not rebuilt while they are still
     * sliding.
     */
    public void osveziAdapter(){
        Handler hn =new Handler();
        hn.postDelayed(new Runnable() {
            @Override
            public void run() {
                cazel.notifyDataSetChanged();
            }
        },brzinaAnimacijeUMilisekundama);
    }
    /**
     * Click handler bound per row with the position captured at bind time.
     */
    public class CustomClickListener implements View.OnClickListener {
        private int pozicija;

        public CustomClickListener(int poz) {
            pozicija = poz;
        }

        @Override
        public void onClick(View v){

            try{
                // Sound rows bump the per-launch cbFile tap counter, then toggle playback. The
                // extra row opens the store search. A bad counter value or any other failure is
                // swallowed.
                if(pozicija<br_zvukova){
                    String cbValue=read("cbFile");
                    int cbValueInt=Integer.valueOf(cbValue);
                    cbValueInt++;
                    cbValue=Integer.toString(cbValueInt);
                    write(cbValue,"cbFile");
                    if(cbValueInt ==3){
                        Log.i("prolazi","Cahrt boost pozvan");
                    }
                    pustiIliZaustaviZvuk(pozicija);
                }else{
                    KliknutMoreRingtones();
                }

            }catch(Exception GG){
            }
        }
    }
    public void KliknutMoreRingtones(){
        MoreAppsClick(null);
    }
    public void Toastuj(String tekstZaToast){
    }

    /**
     * Toggles preview of a row through the shared static player. If it is playing the same row, it
     * stops and reloads the first sound. If it is playing another row, it switches: for example,
     * with row 2 playing and row 5 tapped, row 2's icon returns to play, row 5 shows stop, and
     * trenutna becomes 5. If nothing plays, it starts the row. Any exception releases the player
     * and resets every icon.
     */
    public void pustiIliZaustaviZvuk(int position) {
        try{
            // MediaPlayer.create returns null when it cannot prepare the sound, so a missing
            // player is first recreated on sound 1.
            if(MediaPlayerClass.globalniPlayer == null) {
                MediaPlayerClass.globalniPlayer = MediaPlayer.create(getBaseContext(),zvuci[0]);
            }
            // If creation still failed, all icons are reset to play and the player is left null.
            if (MediaPlayerClass.globalniPlayer == null) {
                trenutna = 1;
                Log.i("bug", "Ne radi nista");
                MediaPlayerClass.globalniPlayer = MediaPlayer.create(getBaseContext(), zvuci[position]);
                if(MediaPlayerClass.globalniPlayer!=null){
                    MediaPlayerClass.globalniPlayer.release();
                }
                MediaPlayerClass.globalniPlayer=null;
                indeksTrenutnogTonaKojiSePusta=-1;
                pozadinskeSlikeNormal=new int[br_zvukova+1];
                for (int index = 0; index < br_zvukova + 1; index++) {
                    String pozSlikeID = "item_play";
                    int pozResID = getResources().getIdentifier(pozSlikeID, "drawable",
                            getPackageName());
                    pozadinskeSlikeNormal[index] = pozResID;
                }

                cazel.notifyDataSetChanged();
            } else {

                if (MediaPlayerClass.globalniPlayer.isPlaying()) { //ako igra neki zvuk
                    if (MediaPlayerClass.globalniPlayer != null) {
                        MediaPlayerClass.globalniPlayer.pause();
                        indeksTrenutnogTonaKojiSePusta=-1;
                        // Switching rows: the old row's icon is restored before the new one's is
                        // swapped, and the new row's previous icon is saved so the completion
                        // listener can put it back.
                        if (trenutna != position) { //ako je novi
                            MediaPlayerClass.globalniPlayer.release();
                            MediaPlayerClass.globalniPlayer=null;
                            indeksTrenutnogTonaKojiSePusta=-1;
                            MediaPlayerClass.globalniPlayer = MediaPlayer.create(getBaseContext(), zvuci[position]);
                            String pozSlikeID = "item_play";
                            int pozResID = getResources().getIdentifier(pozSlikeID, "drawable",
                                    getPackageName());
                            pozadinskeSlikeNormal[trenutna] = pozResID;
                            cazel.notifyDataSetChanged();
                            pomocna = pozadinskeSlikeNormal[position];
                            pomocnaPozicija = position;
                            pozadinskeSlikeNormal[position] = pozadinskeSlikeActive[position];
                            cazel.notifyDataSetChanged();
                            MediaPlayerClass.globalniPlayer.start();
                            indeksTrenutnogTonaKojiSePusta=position;

                            // Fires only on natural end of playback. It clears the playing index
                            // and restores the saved icon of the row that was started.
                            MediaPlayerClass.globalniPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    indeksTrenutnogTonaKojiSePusta=-1;
                                    pozadinskeSlikeNormal[pomocnaPozicija] = pomocna;
                                    cazel.notifyDataSetChanged();

                                }
                            });
                            trenutna = position;
                        } else { //desio se stop
                            String pozSlikeID = "item_play";
                            int pozResID = getResources().getIdentifier(pozSlikeID, "drawable",
                                    getPackageName());
                            pozadinskeSlikeNormal[trenutna] = pozResID;
                            cazel.notifyDataSetChanged();

                            MediaPlayerClass.globalniPlayer.release();
                            MediaPlayerClass.globalniPlayer=null;
                            indeksTrenutnogTonaKojiSePusta=-1;
                            MediaPlayerClass.globalniPlayer = MediaPlayer.create(getBaseContext(), zvuci[0]);
                        }
                    }


                } else { //ako ne igra, pokrece ga
                    // Not playing: a player for the tapped row replaces the current one. If that
                    // create fails, the same full reset as above is done.
                    if (MediaPlayerClass.globalniPlayer != null) {
                        MediaPlayerClass.globalniPlayer.release();
                        MediaPlayerClass.globalniPlayer =
                                MediaPlayer.create(getBaseContext(), zvuci[position]);
                        if (MediaPlayerClass.globalniPlayer == null) {
                            trenutna = 1;
                            Log.i("bug", "Ne radi nista");
                            MediaPlayerClass.globalniPlayer = MediaPlayer.create(getBaseContext(), zvuci[position]);
                            if(MediaPlayerClass.globalniPlayer!=null){
                                MediaPlayerClass.globalniPlayer.release();
                            }
                            MediaPlayerClass.globalniPlayer=null;
                            indeksTrenutnogTonaKojiSePusta=-1;
                            pozadinskeSlikeNormal=new int[br_zvukova+1];
                            for (int index = 0; index < br_zvukova + 1; index++) {
                                String pozSlikeID = "item_play";
                                int pozResID = getResources().getIdentifier(pozSlikeID, "drawable",
                                        getPackageName());
                                pozadinskeSlikeNormal[index] = pozResID;
                            }
                            cazel.notifyDataSetChanged();
                        } else {
                            MediaPlayerClass.globalniPlayer.start();
                            indeksTrenutnogTonaKojiSePusta=position;
                            pomocna = pozadinskeSlikeNormal[position];
                            pomocnaPozicija = position;

                            pozadinskeSlikeNormal[position] = pozadinskeSlikeActive[position];
                            cazel.notifyDataSetChanged();

                            MediaPlayerClass.globalniPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    indeksTrenutnogTonaKojiSePusta=-1;
                                    pozadinskeSlikeNormal[pomocnaPozicija] = pomocna;
                                    cazel.notifyDataSetChanged();

                                }
                            });
                            trenutna = position;
                        }
                    }

                }

            }
        }catch(Exception GG){
            if(MediaPlayerClass.globalniPlayer!=null){
                MediaPlayerClass.globalniPlayer.release();
                MediaPlayerClass.globalniPlayer=null;
                indeksTrenutnogTonaKojiSePusta=-1;
            }
            int index;
            for (index = 0; index < br_zvukova + 1; index++) {
                String pozSlikeID = "item_play";
                int pozResID = getResources().getIdentifier(pozSlikeID, "drawable",
                        getPackageName());
                pozadinskeSlikeNormal[index] = pozResID;
            }
            cazel.notifyDataSetChanged();
        }
    }

    /**
     * Reads a whole private file as a string, using available() as the size. Returns "" if the
     * file is missing or any error occurs, and callers treat "" as "never written".
     */
    public String read(String fileName) {
        String content = "";
        FileInputStream fis;
        try {
            fis = this.openFileInput(fileName);
            byte[] input = new byte[fis.available()];
            while (fis.read(input) != -1) {
            }
            fis.close();
            // Decoded with the platform default charset, the same one write uses with getBytes.
            content += new String(input);
        } catch (FileNotFoundException e) {
        }catch (IOException e) {
        }catch (Exception e) {
        }
        return content;
    }

    /**
     * Replaces the whole private file with cont. Failures are ignored, so a later read may still
     * return the old value or "".
     */
    public void write(String cont, String fileName) {
        FileOutputStream fos;
        try {
            fos = this.openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(cont.getBytes());
            fos.close();
        } catch (FileNotFoundException e) {
        }catch (IOException e) {
        }catch (Exception e) {
        }
    }

    /**
     * Opens the system chooser to send plain text with the given subject and body.
     */
    public void share(String subject, String text) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, "Share"));
    }

    /**
     * Runs before an interstitial is shown: frees the player and resets all row icons. It does
     * nothing once onDestroy has cleared the application's ga reference.
     */
    public void setujDefaultStanje(){
        if(((KlasaAplikacije) this.getApplication()).ga!=null){
            if(MediaPlayerClass.globalniPlayer!=null){
                MediaPlayerClass.globalniPlayer.release();
            }
            MediaPlayerClass.globalniPlayer=null;
            indeksTrenutnogTonaKojiSePusta=-1;
            pozadinskeSlikeNormal=new int[br_zvukova+1];
            for (int index = 0; index < br_zvukova + 1; index++) {
                String pozSlikeID = "item_play";
                int pozResID = getResources().getIdentifier(pozSlikeID, "drawable",
                        getPackageName());
                pozadinskeSlikeNormal[index] = pozResID;
            }
            cazel.notifyDataSetChanged();
        }
    }

    /**
     * Caches the result so later launches skip the lookup, and updates the ad chain for the
     * current session.
     */
    @Override
    public void PronasaoZemlju(String countryCode, String cityName) {
        Toastuj("Country code je: "+countryCode);
        Toastuj("City name je: "+cityName);
        Log.i("test_geo_lokacija","country code je: "+countryCode);
        Log.i("test_geo_lokacija", "city name je: " + cityName);
        Log.i("nove_reklame","Uspesno pronasao grad, grad je ="+cityName);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putString(Staticke.KLJUC_INTERNA_MEMORIJA_COUNTRY_CODE, countryCode).apply();
        sp.edit().putString(Staticke.KLJUC_INTERNA_MEMORIJA_CITY_NAME, cityName).apply();

        postavkaReklama=OdrediPostavkuReklama(countryCode,cityName);

    }

    /**
     * Leaves postavkaReklama at its current value and caches nothing, so the next launch tries the
     * lookup again.
     */
    @Override
    public void GreskaUPronalazenjuZemlje() {
        Log.i("nove_reklame", "Greska pri pronalazenju grada");
        Toastuj("Nije Pronasao country code");
    }

    /**
     * Switches to the sound list tab. Also used by Back and by the no-flash alert to leave the
     * other tabs.
     */
    public void RingtonesModeClick(View v){
        if(RingtoneMode!=1){
            RingtoneMode=1;
            strelicaAboutAppMode.setVisibility(View.INVISIBLE);
            slikaAboutAppMode.setImageResource(R.drawable.footer_btn_about_normal);

            strelicaRingtonesMode.setVisibility(View.VISIBLE);
            slikaaRingtonesMode.setImageResource(R.drawable.footer_btn_ringtones_active);

            strelicaFlashMode.setVisibility(View.INVISIBLE);
            slikaFlashMode.setImageResource(R.drawable.footer_btn_flash_normal);

            tekstAboutApp.setTextColor(Color.parseColor("#60000000"));
            tekstRingtonesMode.setTextColor(Color.parseColor("#ffffff"));
            textFlashMode.setTextColor(Color.parseColor("#60000000"));


            AboutAppRl.setVisibility(View.GONE);
            FlashOnWrapRl.setVisibility(View.GONE);
        }
    }
    /**
     * Refreshes the flash controls before checking the mode, so the no-flash alert can show on
     * every tap, even when already on this tab.
     */
    public void FlashModeClick(View v){
        PodesiInterfejsViewaZaFlashLightView();
        if(RingtoneMode!=2){
            RingtoneMode=2;
            strelicaAboutAppMode.setVisibility(View.INVISIBLE);
            slikaAboutAppMode.setImageResource(R.drawable.footer_btn_about_normal);

            strelicaRingtonesMode.setVisibility(View.INVISIBLE);
            slikaaRingtonesMode.setImageResource(R.drawable.footer_btn_ringtones_normal);

            strelicaFlashMode.setVisibility(View.VISIBLE);
            slikaFlashMode.setImageResource(R.drawable.footer_btn_flash_active);

            tekstAboutApp.setTextColor(Color.parseColor("#60000000"));
            tekstRingtonesMode.setTextColor(Color.parseColor("#60000000"));
            textFlashMode.setTextColor(Color.parseColor("#ffffff"));

            AboutAppRl.setVisibility(View.GONE);
            FlashOnWrapRl.setVisibility(View.VISIBLE);

        }
    }

    public void AboutAppClick(View v){
        if(RingtoneMode!=0){
            RingtoneMode=0;
            strelicaAboutAppMode.setVisibility(View.VISIBLE);
            slikaAboutAppMode.setImageResource(R.drawable.footer_btn_about_active);

            strelicaRingtonesMode.setVisibility(View.INVISIBLE);
            slikaaRingtonesMode.setImageResource(R.drawable.footer_btn_ringtones_normal);

            strelicaFlashMode.setVisibility(View.INVISIBLE);
            slikaFlashMode.setImageResource(R.drawable.footer_btn_flash_normal);

            tekstAboutApp.setTextColor(Color.parseColor("#ffffff"));
            tekstRingtonesMode.setTextColor(Color.parseColor("#60000000"));
            textFlashMode.setTextColor(Color.parseColor("#60000000"));

            AboutAppRl.setVisibility(View.VISIBLE);
            FlashOnWrapRl.setVisibility(View.GONE);
        }

    }
    /**
     * Stops any preview, then opens a store search with the term from MoreAppsHelper. If no app
     * handles the market: link, startActivity throws and the same search opens as a web URL.
     */
    public void MoreAppsClick(View v){
        if (MediaPlayerClass.globalniPlayer != null) { //ako igra neki zvuk
            if (MediaPlayerClass.globalniPlayer.isPlaying()) {
                pustiIliZaustaviZvuk(trenutna);
            }
        }
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"" +mAH.VratiTerminZaPretragu() + "\""));
            startActivity(browserIntent);
        } catch (Exception e) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:\"" + mAH.VratiTerminZaPretragu() + "\""));
            startActivity(browserIntent);
        }
    }

    //Rate metode
    public void setujPromenljivuZaRate() {
        // Counts set actions in rounds of three. On the third click of a round, the count resets,
        // rate becomes "0" and tip_ciklusa moves from 0 to 1, or to 2 in any later round. The
        // prompt shows when rate is "0" and rate_no_more is not "1". For example, on a fresh
        // install clicks 3 and 6 prompt, and the prompt at click 6 also sets rate_no_more, so no
        // further prompts come. Accepting sets rate_no_more sooner.
        String pom = read("broj_klikova");
        // The counter file is seeded with "0" in onCreate; a non-numeric value throws here.
        int brKlikova = Integer.valueOf(pom);
        Log.i("Oceni", "prolazi ");
        brKlikova++;
        pom = Integer.toString(brKlikova);
        Log.i("Oceni", "broj klikova " + pom);
        write(pom, "broj_klikova");
        if (read("tip_ciklusa").equals("0")) {
            if (brKlikova == 3) {
                Log.i("Oceni", "prolazi I ");
                write("0", "rate");
                write("0", "broj_klikova");
                write("1", "tip_ciklusa");
            }
        } else {
            if (brKlikova == 3) {
                Log.i("Oceni", "prolazi II");
                write("0", "rate");
                write("0", "broj_klikova");
                write("2", "tip_ciklusa");
            }
        }
        if (read("rate").equals("0") && !read("rate_no_more").equals("1")) {
            rate();
            if (read("tip_ciklusa").equals("2")) {
                // 1 - nikada ne pokazuj rejt
                write("1", "rate_no_more");
            }
        }
        Log.i("Oceni", "rate " + read("rate"));
        Log.i("Oceni", "rate no more " + read("rate_no_more"));
        Log.i("Oceni", "broj klikova " + read("broj_klikova"));
        Log.i("Oceni", "tip ciklusa " + read("tip_ciklusa"));

    }
    /**
     * Shows the rate prompt, marks it as open so ad checks wait, and sets rate back to "1" so it
     * does not reappear until the next round.
     */
    public void rate() {

        rateDijalog = new AlertDialog.Builder(this);
        rateDijalog.setMessage(getResources().getString(R.string.rate_title));
        // The positive button carries the "no" label and only closes. The negative button carries
        // "yes", opens the store page and stops future prompts. Both clear ratePrikazan.
        rateDijalog.setPositiveButton(getResources().getString(R.string.no),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        write("1", "rate");
                        ratePrikazan =false;
                    }
                });
        rateDijalog.setNegativeButton(getResources().getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Intent browserIntent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + Identifikatori.packagenameId));
                        startActivity(browserIntent);
                        write("1", "rate_no_more");
                        ratePrikazan =false;
                    }
                });
        rateDijalog.show();
        ratePrikazan =true;
        write("1", "rate");
    }

    /**
     * Copies in chunks of BUFFER_SIZE until read returns -1, and closes both streams in finally,
     * even on error.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        try {
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * Copies raw "sound(pozicija+1)" to "<external storage>/Sound Board Sounds/<name>.mp3". It
     * deletes any MediaStore row for that path, inserts a fresh one flagged as ringtone,
     * notification and alarm, and makes it the default ringtone. A 1 s toast is followed by a
     * "set_as" ad check. Any failure shows the "not set" toast for that sound.
     */
    public void postaviRingtone(int pozicija) {
        setujPromenljivuZaRate();

        File sdCard = Environment.getExternalStorageDirectory();
        File dir = new File(sdCard.getAbsolutePath() + "/Sound Board Sounds");
        dir.mkdirs();

        try {
            String zvuciID;
            int resID;
            File outFile = new File(dir, ImenaZvukova[pozicija] + ".mp3");
            // The stream used to write the ringtone to the SD Card
            OutputStream out = new FileOutputStream(outFile);
            zvuciID = "sound" + (pozicija + 1);

            resID = getResources().getIdentifier(zvuciID, "raw",
                    getPackageName());
            // The stream used to "read" the ringtone from raw resources
            InputStream in = getResources().openRawResource(resID);
            copyFile(in, out);
            in.close();
            out.flush();
            out.close();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, outFile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, ImenaZvukova[pozicija]);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.ARTIST, "");
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, true);

            // The content URI is chosen from the file path, so the row goes into the volume that
            // holds the copy.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(outFile
                    .getAbsolutePath());
            // Deleting first keeps a single MediaStore row per path when the same sound is set
            // again.
            getContentResolver().delete(uri,
                    MediaStore.MediaColumns.DATA + "=?",
                    new String[]{outFile.getAbsolutePath()});
            newUri = this.getContentResolver().insert(uri, values);
            RingtoneManager.setActualDefaultRingtoneUri(this,
                    RingtoneManager.TYPE_RINGTONE, newUri);
            final Toast toast = Toast.makeText(getApplicationContext(), ImenaZvukova[pozicija] + " "
                    + getApplicationContext().getResources().getString(R.string.set_as_ringtone), Toast.LENGTH_SHORT);
            toast.show();

            Handler hn = new Handler();
            hn.postDelayed(new Runnable() {

                @Override
                public void run() {
                    toast.cancel();
                    if(!reklamaSetAsPrikazanaUTokuSesije){
                        ProveridaLidaPustaReklamu("set_as");
                    }
                }
            }, 1000l);
            //Flurry, logovanje dogadjaja
            FlurryAgent.logEvent(ImenaZvukova[pozicija]);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), ImenaZvukova[pozicija] + " " + getString(R.string.not_set), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copy buffer of 1024 * 1024 = 1048576 bytes.
     */
    private static final int BUFFER_SIZE = 1024 * 1024;

    /**
     * Same copy and register pipeline as postaviRingtone, but sets the default alarm sound. No
     * Flurry event is logged here.
     */
    public void postaviAlarmTone(int pozicija) {
        setujPromenljivuZaRate();
        File sdCard = Environment.getExternalStorageDirectory();
        File dir = new File(sdCard.getAbsolutePath() + "/Sound Board Sounds");
        dir.mkdirs();

        try {
            String zvuciID;
            File outFile = new File(dir, ImenaZvukova[pozicija] + ".mp3");
            // The stream used to write the ringtone to the SD Card
            OutputStream out = new FileOutputStream(outFile);
            zvuciID = "sound" + (pozicija + 1);
            int resID = getResources().getIdentifier(zvuciID, "raw",
                    getPackageName());
            // The stream used to "read" the ringtone from raw resources
            InputStream in = getResources().openRawResource(resID);
            copyFile(in, out);

            in.close();
            out.flush();
            out.close();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, outFile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, ImenaZvukova[pozicija]);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.ARTIST, "");
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, true);

            Uri uri = MediaStore.Audio.Media.getContentUriForPath(outFile
                    .getAbsolutePath());
            getContentResolver().delete(uri,
                    MediaStore.MediaColumns.DATA + "=?",
                    new String[]{outFile.getAbsolutePath()});
            newUri = this.getContentResolver().insert(uri, values);
            RingtoneManager.setActualDefaultRingtoneUri(this,
                    RingtoneManager.TYPE_ALARM, newUri);
            final Toast toast = Toast.makeText(getApplicationContext(), ImenaZvukova[pozicija] + " "
                    + getApplicationContext().getResources().getString(R.string.set_as_alarm), Toast.LENGTH_SHORT);
            toast.show();
            Handler hn = new Handler();
            hn.postDelayed(new Runnable() {

                @Override
                public void run() {
                    toast.cancel();
                    if(!reklamaSetAsPrikazanaUTokuSesije){
                        ProveridaLidaPustaReklamu("set_as");
                    }
                }
            }, 1000l);

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), ImenaZvukova[pozicija] + " " + getString(R.string.not_set), Toast.LENGTH_SHORT).show();
        }
    }

    //Notifikacione stvari
    public void postaviNotificationTone(int pozicija) {
        // Saved for the notification dialog's dismiss toast, which runs later.
        PomPozicijaNotifikacija=pozicija;
        setujPromenljivuZaRate();
        File sdCard = Environment.getExternalStorageDirectory();
        final File dir = new File(sdCard.getAbsolutePath()
                + "/Sound Board Sounds");
        dir.mkdirs();

        try {
            String zvuciID;
            File outFile = new File(dir, ImenaZvukova[pozicija] + ".mp3");
            // The stream used to write the ringtone to the SD Card
            OutputStream out = new FileOutputStream(outFile);
            zvuciID = "sound" + (pozicija + 1);
            int resID = getResources().getIdentifier(zvuciID, "raw",
                    getPackageName());
            // The stream used to "read" the ringtone from raw resources
            InputStream in = getResources().openRawResource(resID);
            copyFile(in, out);

            in.close();
            out.flush();
            out.close();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, outFile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, ImenaZvukova[pozicija]);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.ARTIST, "");
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, true);

            Uri uri = MediaStore.Audio.Media.getContentUriForPath(outFile
                    .getAbsolutePath());
            getContentResolver().delete(uri,
                    MediaStore.MediaColumns.DATA + "=?",
                    new String[]{outFile.getAbsolutePath()});
            newUri = this.getContentResolver().insert(uri, values);
            RingtoneManager.setActualDefaultRingtoneUri(this,
                    RingtoneManager.TYPE_NOTIFICATION, newUri);
            // On KitKat or newer with a SIM, shows the notification dialog unless the user ticked
            // it off. Otherwise, or on older systems, a 1 s toast is followed by a "set_as" ad
            // check.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) && uRedjajSaKarticom) { //KitKat verzija I usao je u dijalog
                Log.i("test", "KitKat i na gore");
                //Ako nije disabled dijalog za notif...
                try {
                    if (read("notif_disabled").equals("1")) {
                        final Toast toast = Toast.makeText(getApplicationContext(), ImenaZvukova[pozicija] + " "
                                + getApplicationContext().getResources().getString(R.string.set_as_notification), Toast.LENGTH_LONG);
                        toast.show();
                        Handler hn = new Handler();
                        hn.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                toast.cancel();
                                if (!reklamaSetAsPrikazanaUTokuSesije) {
                                    ProveridaLidaPustaReklamu("set_as");
                                }
                            }
                        }, 1000l);
                    } else {
                        UpaliDijalog();
                    }
                    Log.i("zasmssound", uri.toString());
                } catch (Exception ignored) {
                }
            } else {
                Log.i("test", "Manji sistem od Kitkat");
                final Toast toast = Toast.makeText(getApplicationContext(), ImenaZvukova[pozicija] + " "
                        + getApplicationContext().getResources().getString(R.string.set_as_notification), Toast.LENGTH_LONG);
                toast.show();
                Handler hn = new Handler();
                hn.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        toast.cancel();
                        if (!reklamaSetAsPrikazanaUTokuSesije) {
                            ProveridaLidaPustaReklamu("set_as");
                        }
                    }
                }, 1000l);
            }

        } catch (Exception ignored) {
            Toast.makeText(getApplicationContext(), ImenaZvukova[pozicija] + " " + getString(R.string.not_set), Toast.LENGTH_SHORT).show();
        }
    }

    public void UpaliDijalog() {
        notifDijalog.show();
    }

    //Timer stvari
    public void prikaziTimerDijalog(int pozicija) {
        // Remembers the sound, slides the timer in and counts a rate click. The alarm itself is
        // set later by the timer button.
        indekszvukaZaTimer = pozicija;
        prikaziTimer();
        setujPromenljivuZaRate();
    }

    /**
     * Bumps timerIntentId and uses the new value as the PendingIntent request code, so each timer
     * gets its own pending broadcast. The wheel index becomes seconds: for example index 9 gives
     * 300 s, so the alarm fires at now + 300000 ms. The sound index goes to AlarmBroadcastReceiver
     * as the POZICIJA extra.
     */
    public void startAlert(int pozicija) {
        String intentID = read("timerIntentId");
        int i = Integer.valueOf(intentID);
        i++;
        intentID = Integer.toString(i);
        write(intentID, "timerIntentId");
        // An index outside 0 to 14 leaves 0, so the alarm would fire at once.
        int vremeAlarma = 0;
        switch (pozicijaTocka) {
            case 0:
                vremeAlarma = 5;
                break;
            case 1:
                vremeAlarma = 10;
                break;
            case 2:
                vremeAlarma = 15;
                break;
            case 3:
                vremeAlarma = 20;
                break;
            case 4:
                vremeAlarma = 25;
                break;
            case 5:
                vremeAlarma = 30;
                break;
            case 6:
                vremeAlarma = 45;
                break;
            case 7:
                vremeAlarma = 60;
                break;
            case 8:
                vremeAlarma = 120;
                break;
            case 9:
                vremeAlarma = 300;
                break;
            case 10:
                vremeAlarma = 600;
                break;
            case 11:
                vremeAlarma = 1200;
                break;
            case 12:
                vremeAlarma = 1800;
                break;
            case 13:
                vremeAlarma = 2700;
                break;
            case 14:
                vremeAlarma = 60 * 60;
                break;
        }

        final Intent intent = new Intent(this, AlarmBroadcastReceiver.class);
        intent.putExtra("POZICIJA", pozicija);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), i, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP on wall-clock time, so the alarm can wake the device.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (vremeAlarma * 1000), pendingIntent);
        final Toast toast = Toast.makeText(this, ImenaZvukova[pozicija] + " " + getApplicationContext().getResources().getString(R.string.set_to_play) + " " + DefaultVrednosti[pozicijaTocka], Toast.LENGTH_LONG);
        toast.show();

        Handler hn = new Handler();
        hn.postDelayed(new Runnable() {

            @Override
            public void run() {
                toast.cancel();
                if(!reklamaSetAsPrikazanaUTokuSesije){
                    ProveridaLidaPustaReklamu("set_as");
                }

            }
        }, 1000l);
    }

    //Contact Ringtone stvari
    public void postaviKontaktRingtone(int pozicija) {
        // Opens the contact picker. The chosen contact is handled in onActivityResult under
        // RINGTONE_CONTACT.
        indekszvukaZaKontaktRingtone = pozicija;
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, RINGTONE_CONTACT);
    }

    public void UpaliDijalogUbaciSMSKarticu(){
        alertNoSMSCard.show();
    }

    /**
     * Request code used to recognise the contact picker's result.
     */
    private static final int RINGTONE_CONTACT = 7;

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {

        // Every result is passed to the Facebook callback manager first, which delivers the invite
        // dialog's success, cancel or error callbacks.
        super.onActivityResult(reqCode, resultCode, data);

        facebookCallbackManager.onActivityResult(reqCode,resultCode,data);

        switch (reqCode) {

            case (RINGTONE_CONTACT):
                // A cancelled pick does nothing. On success, the sound's MediaStore row is
                // recreated and the raw sound copied to its path. The contact's CUSTOM_RINGTONE is
                // then set to the new row's URI, and a toast names the contact.
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    String contactId = contactData.getLastPathSegment();
                    File sdCard = Environment.getExternalStorageDirectory();
                    File dir = new File(sdCard.getAbsolutePath()
                            + "/Sound Board Sounds");
                    dir.mkdirs();
                    try {
                        File outFile = new File(dir, ImenaZvukova[indekszvukaZaKontaktRingtone] + ".mp3");

                        ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.DATA,
                                outFile.getAbsolutePath());
                        values.put(MediaStore.MediaColumns.TITLE,
                                ImenaZvukova[indekszvukaZaKontaktRingtone]);
                        values.put(MediaStore.MediaColumns.MIME_TYPE,
                                "audio/mp3");
                        values.put(MediaStore.MediaColumns.SIZE,
                                outFile.length());
                        values.put(MediaStore.Audio.Media.ARTIST, getResources().getString(R.string.app_name));
                        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                        values.put(MediaStore.Audio.Media.IS_ALARM, true);
                        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

                        Uri uri = MediaStore.Audio.Media
                                .getContentUriForPath(outFile.getAbsolutePath());
                        getContentResolver()
                                .delete(uri,
                                        MediaStore.MediaColumns.DATA + "=?",
                                        new String[]{outFile.getAbsolutePath()});
                        Uri newUri = this.getContentResolver().insert(uri,
                                values);
                        OutputStream out = new FileOutputStream(outFile);
                        String zvuciID = "sound" + (indekszvukaZaKontaktRingtone + 1);
                        final int resID = getResources().getIdentifier(zvuciID,
                                "raw", getPackageName());
                        InputStream in = getResources().openRawResource(resID);
                        copyFile(in, out);
                        in.close();
                        out.flush();
                        out.close();

                        String[] PROJECTION = new String[]{
                                ContactsContract.Contacts._ID,
                                ContactsContract.Contacts.DISPLAY_NAME,
                                ContactsContract.Contacts.HAS_PHONE_NUMBER,};
                        Cursor c = managedQuery(contactData, PROJECTION, null,
                                null, null);
                        // Only a contact row returned by the query is updated; an empty cursor
                        // skips the update and the toast.
                        if (c.moveToFirst()) {

                            String name = c.getString(c
                                    .getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));

                            String contactRowId = c.getString(c
                                    .getColumnIndexOrThrow(ContactsContract.Contacts._ID));

                            final Uri localUri = Uri.withAppendedPath(
                                    ContactsContract.Contacts.CONTENT_URI,
                                    contactRowId);

                            ContentValues localContentValues = new ContentValues();

                            localContentValues.put(ContactsContract.Data.RAW_CONTACT_ID, contactId);
                            localContentValues.put(
                                    ContactsContract.Contacts.CUSTOM_RINGTONE, newUri
                                            .toString());

                            getContentResolver().update(localUri,
                                    localContentValues, null, null);

                            Toast.makeText(getApplicationContext(),
                                    ImenaZvukova[indekszvukaZaKontaktRingtone] +" "
                                                    + getApplicationContext().getResources().getString(R.string.set_as_contact_ringtone)
                                                    +" " +
                                                    getApplicationContext().getResources().getString(R.string.for_contact)+
                                                    " " + name,
                                    Toast.LENGTH_LONG).show();

                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), ImenaZvukova[indekszvukaZaKontaktRingtone] + " " + getString(R.string.not_set), Toast.LENGTH_SHORT).show();
                    }
                }
                break;



        }
    }

    /**
     * Hides the timer layout without scheduling anything.
     */
    public void SkloniTimer(View v) {

        timerLayoute.setVisibility(View.GONE);

    }

    /**
     * Shows the timer layout and slides its inner panel up. clearAnimation first makes a repeated
     * open restart the slide.
     */
    public void prikaziTimer() {
        final Animation animationNaGore = AnimationUtils.loadAnimation(this, R.anim.timer_ulaz_odozdo);
        timerLayoute.setVisibility(View.VISIBLE);

        animationNaGore.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationStart(Animation animation) {

            }
        });

        RelativeLayout samTimer = (RelativeLayout) findViewById(R.id.donjiTimerAnim);
        samTimer.clearAnimation();
        samTimer.startAnimation(animationNaGore);
    }

    /**
     * Uses a fixed request code with FLAG_CANCEL_CURRENT, so a new schedule replaces any pending
     * one rather than adding a second.
     */
    public void ZakaziNotifikaciju(Calendar datum) {
        final Intent intent = new Intent(this, NotifReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 123456, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (testNotifikacija == true) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis() + (20 * 1000), pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, datum.getTimeInMillis(), pendingIntent);
        }
    }

    /**
     * Returns the next Saturday at 19:00:00 that is at least 24 h away. For example, on Friday
     * 20:00 this week's Saturday is 23 h ahead, so 7 days are added; on Monday 10:00 this week's
     * Saturday is kept. Which week set(DAY_OF_WEEK) lands in depends on the locale's first day of
     * the week, and a past result is pushed 7 days.
     */
    public Calendar VratiDatumZaNotif() {
        long danUMiliSekundama = 1000 * 60 * 60 * 24;
        Calendar currentTime = Calendar.getInstance();
        Calendar tempTime = Calendar.getInstance();
        tempTime.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        tempTime.set(Calendar.HOUR_OF_DAY, 19);
        tempTime.set(Calendar.MINUTE, 0);
        tempTime.set(Calendar.SECOND, 0);
        if ((tempTime.getTimeInMillis() - currentTime.getTimeInMillis()) <= 0) {

            tempTime.add(Calendar.DAY_OF_MONTH, 7);
            Log.i("datumlog", "subota je prosla zakazi za sledecu subotu");
        } else {
            if ((tempTime.getTimeInMillis() - currentTime.getTimeInMillis()) < danUMiliSekundama) {
                tempTime.add(Calendar.DAY_OF_MONTH, 7);
                Log.i("datumlog", "nije prosla subota ali je vreme manje od 24h zakazi za sledecu subotu");
            } else {
                Log.i("datumlog", "nije prosla subota vreme je odgovarajuce zakazi ga tada");
            }
        }
        DateFormat df = new SimpleDateFormat("EEE yyyy/MM/dd HH:mm:ss");

        Log.i("datumlog", "Vreme za zakazivanje");
        Log.i("datumlog", df.format(tempTime.getTime()));
        return tempTime;
    }

    /**
     * Opens system sound settings and ignores failure to launch.
     */
    public void startSoundSettingsIntent() {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
            startActivityForResult(intent, 0);
        } catch (Exception ignored) {
        }
    }

    public void ToastujStepenNapunjenostiBaterije(){
    }
    //Flash stvari
    public float getBatteryLevel() {
        // Reads the last sticky battery broadcast without registering a receiver. Returns level /
        // scale * 100, for example 45 / 100 gives 45.0, and 50 when either extra is missing.
        Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        if (level == -1 || scale == -1) {
            return 50.0f;
        }

        return ((float) level / (float) scale) * 100.0f;
    }

    /**
     * Ignored while a panel animation runs. If call blinking is on it closes and disables,
     * otherwise it slides open and enables.
     */
    public void ToggleOnOfCallOptions(View v) {
        if(!animacijaUtoku){
            SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(this);
            boolean upaljenoBlicanjeZaCall=sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL,false);
            if(upaljenoBlicanjeZaCall) {
                OtvoriBlinkOnCall(optionsRLCall,false);
            }else{
                OtvoriBlinkOnCall(optionsRLCall,true);
            }
        }

    }
    public void ToggleOnOfSMSOptions(View v) {
        if(!animacijaUtoku) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            boolean upaljenoBlicanjeZaSMS = sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS, false);
            if (upaljenoBlicanjeZaSMS) {
                OtvoriBlinkOnSMS(optionsRLSMS, false);
            } else {
                OtvoriBlinkOnSMS(optionsRLSMS, true);
            }
        }
    }

    /**
     * Shows the settings overlay with the call panel and hides the SMS panel. The SMS variant
     * below does the reverse.
     */
    public void UpaliSettingsZaCallBlink(View v){
        dijaloziZaBlinksettings.setVisibility(View.VISIBLE);
        dijalogZaSMSlBlinkSettings.setVisibility(View.GONE);
        dijalogZaCallBlinkSettings.setVisibility(View.VISIBLE);
    }
    public void UpaliSettingsZaSMSBlink(View v){
        dijaloziZaBlinksettings.setVisibility(View.VISIBLE);
        dijalogZaCallBlinkSettings.setVisibility(View.GONE);
        dijalogZaSMSlBlinkSettings.setVisibility(View.VISIBLE);
    }
    public void UgasiSettingsZaBlink(View v){
        dijaloziZaBlinksettings.setVisibility(View.GONE);
    }

    public void ColiderZaBlinkSettingsDijalog(View v){
       UgasiSettingsZaBlink(null);
    }
    public void neradiNista(View v){

    }

    /**
     * Starts LedServis, opens the camera and, 500 ms after the start request, broadcasts the SMS
     * test action for the service.
     */
    public void TestirajSMS(View v){
        Intent kamera=new Intent(this,LedServis.class);
        startService(kamera);
        Log.i("call_state","poruka kobajagi primljena");
        KameraClass.getCamera();

        final Context con = getApplicationContext();
        Handler hn = new Handler();
        hn.postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction(Staticke.FILTER_LED_SERVIS_TEST_MODE_SMS);
                con.sendBroadcast(intent);
                Log.i("call_state","receiver je poslao intent servisu test mode sms");
            }
        }, 500l);
    }
    /**
     * Same sequence as TestirajSMS but broadcasts the call test action.
     */
    public void TestirajPoziv(View v){
        Intent kamera=new Intent(this,LedServis.class);
        startService(kamera);
        Log.i("call_state","poruka kobajagi primljena");
        KameraClass.getCamera();

        final Context con = getApplicationContext();
        Handler hn = new Handler();
        hn.postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction(Staticke.FILTER_LED_SERVIS_TEST_MODE_POZIV);
                con.sendBroadcast(intent);
                Log.i("call_state","receiver je poslao intent servisu test mode poziv");
            }
        }, 500l);
    }

    /**
     * Closing hides the panel at once and saves "off". Opening shows it sliding down from minus
     * its height, and moves the SMS block with the same slide. "On" is saved only when the slide
     * ends; that end handler then refreshes the UI, which also clears animacijaUtoku.
     */
    public void OtvoriBlinkOnCall(View v,boolean naDole){
        final Animation animation = new TranslateAnimation(0, 0, -vrednostZaAnimacijuTranslacije, 0);
        animation.setDuration(Staticke.duzinaTrajanjaAnimacije);
        animation.setFillAfter(true);

        if(!naDole){
            v.setVisibility(View.GONE);
            SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            sp.edit().putBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL,false).apply();
            PodesiInterfejsViewaZaFlashLightView();
        }else{
            v.setVisibility(View.VISIBLE);
            PratiBlinkOnCall(blinkOnSMS,true);
            animation.setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    sp.edit().putBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL, true).apply();
                    PodesiInterfejsViewaZaFlashLightView();
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
                @Override
                public void onAnimationStart(Animation animation) {

                }
            });
            animacijaUtoku=true;
            v.startAnimation(animation);
            Log.i("test_za_anim","visina_layouta "+Integer.toString(v.getHeight()));
        }

    }

    /**
     * Same as OtvoriBlinkOnCall for the SMS panel, without moving any other block.
     */
    public void OtvoriBlinkOnSMS(View v,boolean naDole) {
        final Animation animation = new TranslateAnimation(0, 0, -vrednostZaAnimacijuTranslacije, 0);
        animation.setDuration(Staticke.duzinaTrajanjaAnimacije);
        animation.setFillAfter(true);
        if (!naDole) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            v.setVisibility(View.GONE);
            sp.edit().putBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS, false).apply();
            PodesiInterfejsViewaZaFlashLightView();
        } else {
            if(naDole){
                v.setVisibility(View.VISIBLE);
            }
            animation.setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    sp.edit().putBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS, true).apply();
                    PodesiInterfejsViewaZaFlashLightView();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {

                }
            });
            animacijaUtoku=true;
            v.startAnimation(animation);
            Log.i("test_za_anim", "visina_layouta rlr " + Integer.toString(v.getHeight()));
        }
    }
    /**
     * Slides a neighbouring view to follow an opening panel. Downward slides keep their end
     * position; the upward variant runs three times longer without keeping it. Both refresh the
     * flash UI when done.
     */
    public void PratiBlinkOnCall(View v,boolean naDole){
        Animation animation;
        if(naDole){
            animation=new TranslateAnimation(0,0,-vrednostZaAnimacijuTranslacije,0);
            animation.setDuration(Staticke.duzinaTrajanjaAnimacije);
            animation.setFillAfter(true);
        }else{
            animation=new TranslateAnimation(0,0,0,-vrednostZaAnimacijuTranslacije);
            animation.setDuration(Staticke.duzinaTrajanjaAnimacije*3);
        }
        animation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                PodesiInterfejsViewaZaFlashLightView();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
        animacijaUtoku=true;
        v.startAnimation(animation);
        Log.i("test_za_anim","visina_layouta "+Integer.toString(v.getHeight()));
    }

    /**
     * Central refresh for the flash tab. It reloads controls from preferences, shows the no-flash
     * alert if the device lacks a camera flash, clears the animation lock, and shows or hides each
     * options panel and toggle icon from the saved on/off flags.
     */
    private void PodesiInterfejsViewaZaFlashLightView(){
        PodesiStanjeInterfejsaFlashLightOpcija();
        if(!CheckFlash()){
            alertNoFlashSupport.show();
        }
        animacijaUtoku=false;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        boolean upaljenoBlicanjeZaCall = sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL, false);
        boolean upaljenoBlicanjeZaSMS = sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS, false);
        if(upaljenoBlicanjeZaCall){
            optionsRLCall.setVisibility(View.VISIBLE);
            FlashOnCallImageOnOff.setImageResource(R.drawable.toggle_on);
        }else{
            optionsRLCall.setVisibility(View.GONE);
            FlashOnCallImageOnOff.setImageResource(R.drawable.toggle_off);
        }
        if(upaljenoBlicanjeZaSMS){
            optionsRLSMS.setVisibility(View.VISIBLE);
            FlashOnSMSImageOnOff.setImageResource(R.drawable.toggle_on);
        }else{
            optionsRLSMS.setVisibility(View.GONE);
            FlashOnSMSImageOnOff.setImageResource(R.drawable.toggle_off);
        }
    }

    /**
     * Copies saved timings and the SMS blink count into KameraClass statics, falling back to the
     * Staticke defaults. It then sets seek bars and labels. Millisecond values become steps by
     * integer division: for example 750 ms gives progress 7 and the label "0.7 s". Each mode
     * checkbox defaults to checked.
     */
    public void PodesiStanjeInterfejsaFlashLightOpcija(){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        KameraClass.vremeStanjaUpaljenZaPoziv=sp.getLong(Staticke.KLJUC_VREME_UPALJEN_BLIC_POZIV,Staticke.defaultVremeUpaljenBlicPoziv);
        KameraClass.vremeStanjaUgasenZaPoziv=sp.getLong(Staticke.KLJUC_VREME_UGASEN_BLIC_POZIV,Staticke.defaultVremeUgasenBlicPoziv);
        KameraClass.vremeStanjaUpaljenZaSMS=sp.getLong(Staticke.KLJUC_VREME_UPALJEN_BLIC_SMS,Staticke.defaultVremeUpaljenBlicSMS);
        KameraClass.vremeStanjaUgasenZaSMS=sp.getLong(Staticke.KLJUC_VREME_UGASEN_BLIC_SMS,Staticke.defaultVremeUgasenBlicSMS);
        KameraClass.granicniBrojPonavljanjaBlicevaZaSMS=sp.getInt(Staticke.KLJUC_BROJ_BLICEVA_SMS,Staticke.defaultBrojBlicevaSMS);

        boolean ukljucenoBlicanjeCallNormalMode=sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_NORMAL_MODE,true);
        boolean ukljucenoBlicanjeCallSilentMode=sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_SILENT_MODE,true);
        boolean ukljucenoBlicanjeCallVibrateMode=sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_VIBRATE_MODE,true);
        boolean ukljucenoBlicanjeCallBateryLowLevel=sp.getBoolean(Staticke.KLJUC_ISKLJUCENO_BLICANJE_ZA_CALL_BATERY_LEVEL_MODE,true);
        boolean ukljucenoBlicanjeSMSNormalMode=sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_NORMAL_MODE,true);
        boolean ukljucenoBlicanjeSMSSilentMode=sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_SILENT_MODE,true);
        boolean ukljucenoBlicanjeSMSVibrateMode=sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_VIBRATE_MODE,true);
        boolean ukljucenoBlicanjeSMSBateryLowLevel=sp.getBoolean(Staticke.KLJUC_ISKLJUCENO_BLICANJE_ZA_SMS_BATERY_LEVEL_MODE,true);

        int CallBlinkTimeOnCurrentProgress=(int)(KameraClass.vremeStanjaUpaljenZaPoziv/CallAndSMSBlinkSeekBarStep);
        CallBlinkTimeOn_SB.setProgress(CallBlinkTimeOnCurrentProgress);
        long valueInMs = CallBlinkTimeOnCurrentProgress * CallAndSMSBlinkSeekBarStep;
        CallBlinkTimeOn_TV.setText(Float.toString(valueInMs / 1000f)+" s");

        int CallBlinkTimeOffCurrentProgress=(int)(KameraClass.vremeStanjaUgasenZaPoziv/CallAndSMSBlinkSeekBarStep);
        CallBlinkTimeOFF_SB.setProgress(CallBlinkTimeOffCurrentProgress);
        valueInMs = CallBlinkTimeOffCurrentProgress * CallAndSMSBlinkSeekBarStep;
        CallBlinkTimeOFF_TV.setText(Float.toString(valueInMs / 1000f)+" s");

        int SMSBlinkTimeOnCurrentProgress=(int)(KameraClass.vremeStanjaUpaljenZaSMS/CallAndSMSBlinkSeekBarStep);
        SMSBlinkTimeOn_SB.setProgress(SMSBlinkTimeOnCurrentProgress);
        valueInMs = SMSBlinkTimeOnCurrentProgress * CallAndSMSBlinkSeekBarStep;
        SMSBlinkTimeOn_TV.setText(Float.toString(valueInMs / 1000f)+" s");

        int SMSBlinkTimeOffCurrentProgress=(int)(KameraClass.vremeStanjaUgasenZaSMS/CallAndSMSBlinkSeekBarStep);
        SMSBlinkTimeOFF_SB.setProgress(SMSBlinkTimeOffCurrentProgress);
        valueInMs = SMSBlinkTimeOffCurrentProgress * CallAndSMSBlinkSeekBarStep;
        SMSBlinkTimeOFF_TV.setText(Float.toString(valueInMs / 1000f)+" s");

        int SMSBlinkNumberCurrentProgress=KameraClass.granicniBrojPonavljanjaBlicevaZaSMS/SMSBlinkNumberSeekBarStep;
        SMSBlinkNumber_SB.setProgress(SMSBlinkNumberCurrentProgress);
        SMSBlinkNumber_TV.setText(Integer.toString(KameraClass.granicniBrojPonavljanjaBlicevaZaSMS));

        CALLNormalModeAllowed_CB.setChecked(ukljucenoBlicanjeCallNormalMode);
        CALLSilentModeAllowed_CB.setChecked(ukljucenoBlicanjeCallSilentMode);
        CALLVibrateModeAllowed_CB.setChecked(ukljucenoBlicanjeCallVibrateMode);
        CALLLowbateryLevelAllowed_CB.setChecked(ukljucenoBlicanjeCallBateryLowLevel);
        SMSNormalModeAllowed_CB.setChecked(ukljucenoBlicanjeSMSNormalMode);
        SMSSilentModeAllowed_CB.setChecked(ukljucenoBlicanjeSMSSilentMode);
        SMSVibrateModeAllowed_CB.setChecked(ukljucenoBlicanjeSMSVibrateMode);
        SMSLowbateryLevelAllowed_CB.setChecked(ukljucenoBlicanjeSMSBateryLowLevel);

    }

    /**
     * Asks the package manager for the camera-flash feature and caches the answer in hasFlash.
     */
    public boolean CheckFlash() {
        hasFlash=getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        return hasFlash;
    }

    /**
     * Binds the flash views and wires their listeners. Every seek bar and checkbox change is
     * written to preferences immediately and shown in its label. The shared dialogs are built here
     * too.
     */
    public void IntializeViewsFlashLightViews(){
        dijaloziZaBlinksettings=(RelativeLayout)findViewById(R.id.dijaloziZaBlinkSettings);
        dijalogZaCallBlinkSettings=(RelativeLayout)findViewById(R.id.flashOnCallSettings);
        dijalogZaSMSlBlinkSettings=(RelativeLayout)findViewById(R.id.flashOnSMSSettings);

        optionsRLCall=(RelativeLayout)findViewById(R.id.optionsRLCall);
        try{
            // measure(0, 0) measures with unspecified size, giving the panel's natural height for
            // the slide distance. On failure, 200 stays.
            optionsRLCall.measure(0, 0);
            int height=optionsRLCall.getMeasuredHeight();
            vrednostZaAnimacijuTranslacije=height;
        }catch (Exception ignored){}

        optionsRLSMS=(RelativeLayout)findViewById(R.id.optionsRLSMS);
        blinkOnCall=(RelativeLayout)findViewById(R.id.blinkOnCallWrap);
        blinkOnSMS=(RelativeLayout)findViewById(R.id.blinkOnSmsNotificationWrap);
        blinkOnCallHeader=(RelativeLayout)findViewById(R.id.BlinkOnCallHeader);

        FlashOnCallImageOnOff=(ImageView)findViewById(R.id.flashOnCallOnOffIV);
        FlashOnSMSImageOnOff=(ImageView)findViewById(R.id.flashOnSMSOnOffIV);

        CallBlinkTimeOn_SB=(DiscreteSeekBar)findViewById(R.id.seekBarCallLightOn);
        CallBlinkTimeOFF_SB=(DiscreteSeekBar)findViewById(R.id.seekBarCallLightOff);
        SMSBlinkTimeOn_SB=(DiscreteSeekBar)findViewById(R.id.seekBarSMSLightOn);
        SMSBlinkTimeOFF_SB=(DiscreteSeekBar)findViewById(R.id.seekBarSMSLightOff);
        SMSBlinkNumber_SB=(DiscreteSeekBarStandard)findViewById(R.id.seekBarSMSNumberOfBlinks);

        CallBlinkTimeOn_TV=(TextView)findViewById(R.id.callBlinkOnTV);
        CallBlinkTimeOFF_TV=(TextView)findViewById(R.id.callBlinkOffTV);
        SMSBlinkTimeOn_TV=(TextView)findViewById(R.id.smsBlinkOnTV);
        SMSBlinkTimeOFF_TV=(TextView)findViewById(R.id.smsBlinkOffTV);
        SMSBlinkNumber_TV=(TextView)findViewById(R.id.smsnumberOfBlinksTV);


        // Duration bars run from the default on-time in steps up to 20 steps, that is 2000 ms;
        // progress p is saved as p * 100 ms.
        CallBlinkTimeOn_SB.setMax(CallAndSMSBlinkSeekBarMax);
        CallBlinkTimeOn_SB.setMin((int) (CallAndSMSBlinkMinValue / CallAndSMSBlinkSeekBarStep));
        CallBlinkTimeOn_SB.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {
                long valueInMs = progress * CallAndSMSBlinkSeekBarStep;
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                sp.edit().putLong(Staticke.KLJUC_VREME_UPALJEN_BLIC_POZIV, valueInMs).apply();
                CallBlinkTimeOn_TV.setText(Float.toString(valueInMs / 1000f) + " s");
            }
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });

        CallBlinkTimeOFF_SB.setMax(CallAndSMSBlinkSeekBarMax);
        CallBlinkTimeOFF_SB.setMin((int) (CallAndSMSBlinkMinValue / CallAndSMSBlinkSeekBarStep));
        CallBlinkTimeOFF_SB.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {
                long valueInMs = progress * CallAndSMSBlinkSeekBarStep;
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                sp.edit().putLong(Staticke.KLJUC_VREME_UGASEN_BLIC_POZIV, valueInMs).apply();
                CallBlinkTimeOFF_TV.setText(Float.toString(valueInMs / 1000f) + " s");
            }
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });

        SMSBlinkTimeOn_SB.setMax(CallAndSMSBlinkSeekBarMax);
        SMSBlinkTimeOn_SB.setMin((int) (CallAndSMSBlinkMinValue / CallAndSMSBlinkSeekBarStep));
        SMSBlinkTimeOn_SB.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {
                long valueInMs = progress * CallAndSMSBlinkSeekBarStep;
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                sp.edit().putLong(Staticke.KLJUC_VREME_UPALJEN_BLIC_SMS, valueInMs).apply();
                SMSBlinkTimeOn_TV.setText(Float.toString(valueInMs / 1000f) + " s");
            }
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });

        SMSBlinkTimeOFF_SB.setMax(CallAndSMSBlinkSeekBarMax);
        SMSBlinkTimeOFF_SB.setMin((int) (CallAndSMSBlinkMinValue / CallAndSMSBlinkSeekBarStep));
        SMSBlinkTimeOFF_SB.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {
                long valueInMs = progress * CallAndSMSBlinkSeekBarStep;
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                sp.edit().putLong(Staticke.KLJUC_VREME_UGASEN_BLIC_SMS, valueInMs).apply();
                SMSBlinkTimeOFF_TV.setText(Float.toString(valueInMs / 1000f) + " s");
            }
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });

        // The blink count bar runs from the default count up to 10, and the step of 1 makes
        // progress equal the count.
        SMSBlinkNumber_SB.setMax(SMSBlinkNumberSeekBarMax);
        SMSBlinkNumber_SB.setMin(SMSBlinkNumberMinValue / SMSBlinkNumberSeekBarStep);
        SMSBlinkNumber_SB.setOnProgressChangeListener(new DiscreteSeekBarStandard.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBarStandard seekBar, int progress, boolean fromUser) {
                int SMSBlinkNumbers = progress * SMSBlinkNumberSeekBarStep;
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                sp.edit().putInt(Staticke.KLJUC_BROJ_BLICEVA_SMS, SMSBlinkNumbers).apply();
                SMSBlinkNumber_TV.setText(Integer.toString(SMSBlinkNumbers));
            }
            @Override
            public void onStartTrackingTouch(DiscreteSeekBarStandard seekBar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBarStandard seekBar) {

            }
        });

        // Cannot be dismissed by Back or an outside touch. OK returns to the sound list.
        alertNoFlashSupport=new AlertDialog.Builder(this).create();
        alertNoFlashSupport.setCancelable(false);
        alertNoFlashSupport.setTitle("");
        alertNoFlashSupport.setMessage(getResources().getString(R.string.device_doesnt_support_flash));
        alertNoFlashSupport.setButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                RingtonesModeClick(null);
            }
        });

        alertNoSMSCard=new AlertDialog.Builder(this).create();
        alertNoSMSCard.setCancelable(false);
        alertNoSMSCard.setTitle("");
        alertNoSMSCard.setMessage(getResources().getString(R.string.please_install_sim_card));
        alertNoSMSCard.setButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // Has no buttons and cannot be cancelled, so it closes only through UgasiTestDijalog.
        testDijalog=new AlertDialog.Builder(this).create();
        testDijalog.setCancelable(false);
        testDijalog.setTitle("");
        TextView myMsg = new TextView(this);
        myMsg.setText(getResources().getString(R.string.test));
        myMsg.setGravity(Gravity.CENTER_HORIZONTAL);
        myMsg.setPadding(50,30,50,30);
        testDijalog.setView(myMsg);


        // The positive button is labelled "cancel" and does nothing. The negative button is
        // labelled OK and opens the Facebook invite.
        OdradiInviteNaFaceDaBiotkljucaoRingtoveDijalog=new AlertDialog.Builder(this);
        OdradiInviteNaFaceDaBiotkljucaoRingtoveDijalog.setCancelable(true);
        OdradiInviteNaFaceDaBiotkljucaoRingtoveDijalog.setTitle("");
        OdradiInviteNaFaceDaBiotkljucaoRingtoveDijalog.setMessage(getResources().getString(R.string.invite_fb_friends_to_unlock));
        OdradiInviteNaFaceDaBiotkljucaoRingtoveDijalog.setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        OdradiInviteNaFaceDaBiotkljucaoRingtoveDijalog.setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                PrikaziFacebookInviteDijalog();
            }
        });

        //CB iv

        CALLNormalModeAllowed_CB=(CheckBoxImageView)findViewById(R.id.call_normal_mode_cb);
        // Each mode checkbox stores its state under its own key as soon as it changes.
        CALLNormalModeAllowed_CB.setOnCheckedChangeListener(new CheckBoxImageView.IV_CB_OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CheckBoxImageView cbIV, boolean isChecked) {
                SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                sp.edit().putBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_NORMAL_MODE,isChecked).apply();
            }
        });


        CALLSilentModeAllowed_CB=(CheckBoxImageView)findViewById(R.id.call_silent_mode_cb);
        CALLSilentModeAllowed_CB.setOnCheckedChangeListener(new CheckBoxImageView.IV_CB_OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CheckBoxImageView cbIV, boolean isChecked) {
                SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                sp.edit().putBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_SILENT_MODE,isChecked).apply();
            }
        });

        CALLVibrateModeAllowed_CB=(CheckBoxImageView)findViewById(R.id.call_vibrate_mode_cb);
        CALLVibrateModeAllowed_CB.setOnCheckedChangeListener(new CheckBoxImageView.IV_CB_OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CheckBoxImageView cbIV, boolean isChecked) {
                SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                sp.edit().putBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_VIBRATE_MODE,isChecked).apply();
            }
        });

        CALLLowbateryLevelAllowed_CB=(CheckBoxImageView)findViewById(R.id.call_batery_mode_cb);
        CALLLowbateryLevelAllowed_CB.setOnCheckedChangeListener(new CheckBoxImageView.IV_CB_OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CheckBoxImageView cbIV, boolean isChecked) {
                SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                sp.edit().putBoolean(Staticke.KLJUC_ISKLJUCENO_BLICANJE_ZA_CALL_BATERY_LEVEL_MODE,isChecked).apply();
            }
        });

        SMSNormalModeAllowed_CB=(CheckBoxImageView)findViewById(R.id.sms_normal_mode_cb);
        SMSNormalModeAllowed_CB.setOnCheckedChangeListener(new CheckBoxImageView.IV_CB_OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CheckBoxImageView cbIV, boolean isChecked) {
                SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                sp.edit().putBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_NORMAL_MODE,isChecked).apply();
            }
        });

        SMSSilentModeAllowed_CB=(CheckBoxImageView)findViewById(R.id.sms_silent_mode_cb);
        SMSSilentModeAllowed_CB.setOnCheckedChangeListener(new CheckBoxImageView.IV_CB_OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CheckBoxImageView cbIV, boolean isChecked) {
                SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                sp.edit().putBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_SILENT_MODE,isChecked).apply();
            }
        });

        SMSVibrateModeAllowed_CB=(CheckBoxImageView)findViewById(R.id.sms_vibrate_mode_cb);
        SMSVibrateModeAllowed_CB.setOnCheckedChangeListener(new CheckBoxImageView.IV_CB_OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CheckBoxImageView cbIV, boolean isChecked) {
                SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                sp.edit().putBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_VIBRATE_MODE,isChecked).apply();
            }
        });

        SMSLowbateryLevelAllowed_CB=(CheckBoxImageView)findViewById(R.id.sms_batery_mode_cb);
        SMSLowbateryLevelAllowed_CB.setOnCheckedChangeListener(new CheckBoxImageView.IV_CB_OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CheckBoxImageView cbIV, boolean isChecked) {
                SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                sp.edit().putBoolean(Staticke.KLJUC_ISKLJUCENO_BLICANJE_ZA_SMS_BATERY_LEVEL_MODE,isChecked).apply();
            }
        });


    }

    /**
     * True if any network named WIFI or MOBILE is both connected and available.
     */
    public boolean isOnline() {
        boolean connected = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            for (NetworkInfo ni : netInfo) {
                if ((ni.getTypeName().equalsIgnoreCase("WIFI")
                        || ni.getTypeName().equalsIgnoreCase("MOBILE"))
                        && ni.isConnected() && ni.isAvailable())
                    connected = true;
            }
        }
        return connected;
    }
    /**
     * Offline, it only shows a toast. Online, and if the dialog can show, it opens an app invite.
     * Success saves the unlock flag and redraws the list, so locked rows open up at once.
     */
    public void PrikaziFacebookInviteDijalog(){
        if(isOnline()){
            String appLinkUrl = getResources().getString(R.string.appLinkUrl);
            String previewImageUrl = getResources().getString(R.string.previewImageUrl);

            if(AppInviteDialog.canShow()){
                AppInviteContent content=new AppInviteContent.Builder()
                        .setApplinkUrl(appLinkUrl)
                        .setPreviewImageUrl(previewImageUrl)
                        .build();
                AppInviteDialog appInviteDialog=new AppInviteDialog(this);
                appInviteDialog.registerCallback(facebookCallbackManager, new FacebookCallback<AppInviteDialog.Result>() {
                    @Override
                    public void onSuccess(AppInviteDialog.Result result) {
                        Log.i("testfacebook","Uspesno poslao");
                        //Ide metoda koja otkljucava lokove
                        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        sp.edit().putBoolean(Staticke.KLJUC_OTKLJUCAO_RINGTONOVE,true).apply();
                        cazel.notifyDataSetChanged();

                        try{
                            FlurryAgent.logEvent("Poslat fb invite");
                        }catch (Exception ignored){}

                    }

                    @Override
                    public void onCancel() {
                        Log.i("testfacebook","Odradio cancel");
                    }

                    @Override
                    public void onError(FacebookException e) {
                        Log.i("testfacebook","Greska");
                    }
                });
                appInviteDialog.show(content);
                Log.i("testfacebook","prikazao");
            }

        }else{
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.no_internet_connection),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Preloads the Facebook and AdMob interstitials. MobileCore is initialised only on a fresh
     * start, with no saved state. MoPub is then loaded and the entry ad scheduled.
     */
    public void ucitajReklameNapocetku(Bundle savedData){
        loadFBInterstitialAd();
        ucitajGoogleadMob();
        if (savedData == null) {
            Log.i("nove_reklame","Ucitava mob core");
            MobileCore.init(this, Identifikatori.mobCoreDeveloperHash, MobileCore.LOG_TYPE.PRODUCTION ,MobileCore.AD_UNITS.INTERSTITIAL);
        }
        UcitajMopub();
        ZakaziReklameUlaz();
    }

    /**
     * Covers the screen with the entry overlay, which blocks clicks, resets the splash bar to 0
     * and starts filling it.
     */
    private void UpaliZabranuKlika(){
        progressBarSplashDijaloga=(ProgressBar)findViewById(R.id.progressBarLoaderDialog);
        progressBarSplashDijaloga.setMax(max_SplashProgressBara);
        trenutniProgressSplashProgressbara=0;
        progressBarSplashDijaloga.setProgress(trenutniProgressSplashProgressbara);
        UlaznaZabranaKlikaRL.setVisibility(View.VISIBLE);
        PuniProgressBarSplashLoadera();
    }
    /**
     * Adds one step and reschedules itself every 600 ms for as long as the overlay stays visible.
     * Hiding the overlay ends the loop.
     */
    public void PuniProgressBarSplashLoadera(){
        trenutniProgressSplashProgressbara +=korakPunjenjaSplashprogressBara;
        progressBarSplashDijaloga.setProgress(trenutniProgressSplashProgressbara);
        Handler hn=new Handler();
        hn.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(UlaznaZabranaKlikaRL.getVisibility()==View.VISIBLE){
                    PuniProgressBarSplashLoadera();
                }
            }
        }, vremePunjenjaKorakaSplashDijaloga);
    }

    /**
     * Removes the overlay and switches to the list view with its banner.
     */
    private void UgasiZabranuKlika(){
        UlaznaZabranaKlikaRL.setVisibility(View.GONE);
        PostaviInicijalnoViewSaListom();
    }

    /**
     * Backdates the last-ad time by the interval plus 100 ms, so the first resume or set check
     * passes the interval test. Online, it shows the overlay and after 6000 ms tries the entry ad,
     * then hides the overlay 500 ms later if it is still up. Offline, the list shows immediately.
     */
    private void ZakaziReklameUlaz(){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(this);
        long trenutnoMS=System.currentTimeMillis();
        sp.edit().putLong(Staticke.KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD,trenutnoMS-Staticke.timeBetweenAds-100).apply();
        smartWallUlazHandler=new Handler();
        smartWallUlazRunnable=new Runnable() {
            @Override
            public void run() {
                ProveridaLidaPustaReklamu("ulaz");
                Handler hn=new Handler();
                hn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                       if(UlaznaZabranaKlikaRL.getVisibility()==View.VISIBLE){
                           UgasiZabranuKlika();
                       }

                    }
                },500);

            }
        };
        if(isOnline()){
            UpaliZabranuKlika();
            smartWallUlazHandler.postDelayed(smartWallUlazRunnable,vremeCekanjaSplashDijalog);
        }else{
            UgasiZabranuKlika();
        }


    }

    /**
     * Alternates banner placement on each call through the postavkabannera file. "" or "0" places
     * it on top and writes "1"; anything else places it at the bottom and writes "0". The view is
     * added only once, when its layout is still empty. The divider then matches: "1" means the top
     * divider and "0" the bottom one.
     */
    private void UcitajBannerAd(){
        adView=new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        LinearLayout layout;
        if(read("postavkabannera").equals("")||read("postavkabannera").equals("0")){
            adView.setAdUnitId(Identifikatori.googleBannerGore);
            layout=(LinearLayout)findViewById(R.id.lin_AdMob1);
            write("1","postavkabannera");
        }else{
            adView.setAdUnitId(Identifikatori.googleBannerDole);
            layout=(LinearLayout)findViewById(R.id.lin_AdMob2);
            write("0","postavkabannera");
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        final LinearLayout layout1=layout;
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
            @Override
            public void onAdLoaded() {
                if(layout1.getChildCount()==0){
                    layout1.addView(adView);
                    RelativeLayout bannerDivider=(RelativeLayout)findViewById(R.id.bannerDivider);
                    RelativeLayout bannerDividerGore=(RelativeLayout)findViewById(R.id.bannerDividerGore);
                    if(!read("postavkabannera").equals("1")){
                        bannerDivider.setVisibility(View.VISIBLE);
                    }else{
                        bannerDividerGore.setVisibility(View.VISIBLE);
                    }
                }

            }
            @Override
            public void onAdClosed() {
            }
            @Override
            public void onAdLeftApplication() {
            }
        });

    }
    /**
     * Creates a new Facebook interstitial on each call and marks it not loaded until onAdLoaded.
     * Dismissal clears reklamaPrikazana 500 ms later and loads the next ad.
     */
    private void loadFBInterstitialAd(){
        FBInterstitialAd=new com.facebook.ads.InterstitialAd(this, Identifikatori.facebookInterstitialID);
        FBInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                FBInterstitialUcitan=false;
                Log.d("nove_reklame", "Nije Uspeo da ucita facebook ad");
            }
            @Override
            public void onAdLoaded(Ad ad) {
                FBInterstitialUcitan=true;
                Log.d("nove_reklame", "Uspeo da ucita facebook ad");
            }
            @Override
            public void onAdClicked(Ad ad) {
            }
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                reklamaPrikazana =true;

            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.d("nove_reklame", "onInterstitialDismissed facebook ad");
                Handler hn=new Handler();
                hn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reklamaPrikazana =false;
                    }
                },500);
                loadFBInterstitialAd();
            }
        });
        FBInterstitialUcitan=false;
        FBInterstitialAd.loadAd();
    }

    /**
     * Creates and loads a new AdMob interstitial, then attaches listeners. A close reloads it the
     * same way.
     */
    public void ucitajGoogleadMob(){
        ADMobinterstitialAd=new InterstitialAd(this);
        ADMobinterstitialAd.setAdUnitId(Identifikatori.facebookInterstitialID);
        AdRequest adRequest=new AdRequest.Builder().build();
        ADMobinterstitialAd.loadAd(adRequest);
        postaviListenereZaGoogleAdMob();
    }
    public void postaviListenereZaGoogleAdMob(){
        ADMobinterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("nove_reklame", "Uspeo da ucita google admb");
            }
            @Override
            public void onAdOpened() {
                reklamaPrikazana=true;

            }
            @Override
            public void onAdClosed() {
                Log.i("nove_reklame","--------------->  Zatvoren googlov oglas");
                Handler hn=new Handler();
                hn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reklamaPrikazana =false;
                    }
                },500);
                ucitajGoogleadMob();
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("nove_reklame","Nije Uspeo da ucita google admb");
            }
        });
    }
    /**
     * Destroys any previous MoPub interstitial before creating and loading a new one with this
     * activity as listener.
     */
    private void UcitajMopub(){
        if (mInterstitial != null) {
            mInterstitial.destroy();
        }
        mInterstitial = new MoPubInterstitial(this, Identifikatori.mopubInterstititalID);
        mInterstitial.setInterstitialAdListener(this);
        mInterstitial.load();
    }

    // MopubListeners
    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
    }
    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
    }
    /**
     * Marks an ad as on screen so the checks in ProveridaLidaPustaReklamu skip.
     */
    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        reklamaPrikazana =true;

    }
    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {

    }
    /**
     * Clears reklamaPrikazana 500 ms after dismissal and loads the next MoPub ad.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        Handler hn=new Handler();
        hn.postDelayed(new Runnable() {
            @Override
            public void run() {
                reklamaPrikazana =false;
            }
        },500);
        UcitajMopub();
    }
    /**
     * Decides whether an ad may show for a trigger. "ulaz" always proceeds. "resume" needs the
     * interval since the last ad to have passed and no ad on screen, and marks that a resume ad
     * was requested. "set_as" needs no ad on screen, no notification dialog and no rate dialog,
     * plus the interval once a resume ad was requested, and then marks the session. Any other
     * trigger does nothing.
     */
    public void ProveridaLidaPustaReklamu(String lokacija){
        Log.i("nove_reklame","proverava da li da pusti reklamu lokacija = "+lokacija);
        long trenutnoMS=System.currentTimeMillis();
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(this);
        // A missing timestamp defaults to just past the interval, so it counts as long enough ago.
        long zaKadaMS=sp.getLong(Staticke.KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD,trenutnoMS-Staticke.timeBetweenAds-100);
        long razlika=trenutnoMS-zaKadaMS;
        Log.i("nove_reklame","razlika je "+razlika);
        Log.i("nove_reklame","vrednost promenljive reklamaPrikazana je "+reklamaPrikazana);
        long granicaOkidanja=Staticke.timeBetweenAds;
        if(lokacija.equals("ulaz")){
            ZoviReklamu(lokacija);
        }else if(lokacija.equals("resume")){
            if(razlika>=granicaOkidanja){
                if(!reklamaPrikazana){
                    reklamaOnResumePozvana =true;
                    ZoviReklamu(lokacija);
                }
            }
        } else if(lokacija.equals("set_as")){
            Log.i("nove_reklame","reklama na on resumePozvana = "+ reklamaOnResumePozvana);
            if(reklamaOnResumePozvana){
                if(razlika>=granicaOkidanja) {
                    if (!reklamaPrikazana) {
                        if(!notifDijalog.isShowing()){
                            if(!ratePrikazan){
                                reklamaSetAsPrikazanaUTokuSesije =true;
                                ZoviReklamu(lokacija);
                            }
                        }
                    }
                }
            }else{
                if(!reklamaPrikazana){
                    if(!notifDijalog.isShowing()){
                        if(!ratePrikazan){
                            reklamaSetAsPrikazanaUTokuSesije =true;
                            ZoviReklamu(lokacija);
                        }
                    }
                }
            }

        }

    }

    /**
     * Tries ad networks in order and shows the first one ready, saving the show time. Entry with
     * setting 1 tries Facebook, then MobileCore, then MoPub. Every other case tries Facebook, then
     * AdMob, then MobileCore, then MoPub. Networks passed over are reloaded. Nothing happens once
     * the application's ga reference is cleared.
     */
    public void ZoviReklamu(final String location){
        Log.i("nove_reklame", "Zove reklamu lokacija=" + location);
        AktivnostZAReklamu=null;

        if(((KlasaAplikacije) this.getApplication()).ga!=null){
            AktivnostZAReklamu=((KlasaAplikacije) this.getApplication()).ga;
        }
        if(AktivnostZAReklamu!=null){
            if(location.equals("ulaz")&& postavkaReklama==1){
                Log.i("nove_reklame", "Zove reklamu za googlove testere na ulazu");
                if(FBInterstitialUcitan){
                    ResetUjVremeKadajePrikazaoReklamu();
                    FBInterstitialAd.show();
                }else{
                    if(MobileCore.isInterstitialReady()){
                        ResetUjVremeKadajePrikazaoReklamu();
                        //Za svaki slucaj jos jednom zakacini reklamu
                        loadFBInterstitialAd();
                        // MobileCore has no dismiss listener here, so the flag is set by hand and
                        // cleared in its confirmation callback.
                        reklamaPrikazana =true;
                        setujDefaultStanje();
                        MobileCore.showInterstitial(AktivnostZAReklamu, new CallbackResponse() {
                            @Override
                            public void onConfirmation(CallbackResponse.TYPE arg0) {
                                reklamaPrikazana =false;
                            }
                        });
                    }else{
                        loadFBInterstitialAd();
                        nastaviLanacPosleGoogleAdMoba();
                    }
                }


            }else{
                Log.i("nove_reklame", "Zove reklamu sa standardnom postavkom");

                if(FBInterstitialUcitan){
                    ResetUjVremeKadajePrikazaoReklamu();
                    FBInterstitialAd.show();
                }else{
                    if(ADMobinterstitialAd.isLoaded()){
                        ResetUjVremeKadajePrikazaoReklamu();
                        loadFBInterstitialAd();
                        setujDefaultStanje();
                        ADMobinterstitialAd.show();
                    }else{
                        if(MobileCore.isInterstitialReady()){
                            ResetUjVremeKadajePrikazaoReklamu();
                            //Za svaki slucaj jos jednom zakacini reklamu
                            loadFBInterstitialAd();
                            ucitajGoogleadMob();
                            reklamaPrikazana =true;
                            setujDefaultStanje();
                            MobileCore.showInterstitial(AktivnostZAReklamu, new CallbackResponse() {
                                @Override
                                public void onConfirmation(CallbackResponse.TYPE arg0) {
                                    reklamaPrikazana =false;
                                }
                            });
                        }else{
                            loadFBInterstitialAd();
                            ucitajGoogleadMob();
                            nastaviLanacPosleGoogleAdMoba();
                        }
                    }
                }

            }

        }


    }

    /**
     * Shows the MoPub interstitial if ready, saving the show time and stopping previews first.
     * Otherwise it reloads it for the next attempt.
     */
    public void nastaviLanacPosleGoogleAdMoba(){
        if(mInterstitial.isReady()){
            ResetUjVremeKadajePrikazaoReklamu();
            setujDefaultStanje();

            mInterstitial.show();

        }else{
            UcitajMopub();
        }
    }
    /**
     * Stores the current time as the last ad shown. The interval checks in
     * ProveridaLidaPustaReklamu measure from it.
     */
    public void ResetUjVremeKadajePrikazaoReklamu(){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(this);
        long trenutnoMS=System.currentTimeMillis();
        sp.edit().putLong(Staticke.KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD,trenutnoMS).apply();
    }

    /**
     * Called from onStop. It cancels the entry-ad runnable if it has not run yet, so no entry ad
     * appears after leaving. It also removes a still-visible overlay so the list shows on return.
     */
    private void OtkaciSmartWallUlazHandler(){
        if(smartWallUlazHandler!=null&&smartWallUlazRunnable!=null){
            smartWallUlazHandler.removeCallbacks(smartWallUlazRunnable);
            smartWallUlazHandler =null;
            smartWallUlazRunnable=null;
        }
        if(UlaznaZabranaKlikaRL.getVisibility()==View.VISIBLE){
            UgasiZabranuKlika(); //Metoda postavlja view sa listom kao vidljiv
        }
    }
    public void UlazZabranaZaClick(View v){

    }

}
