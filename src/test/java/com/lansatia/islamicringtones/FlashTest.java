/*
 * Robolectric tests for torch flashing on calls and SMS, and for the flash settings screen. The
 * shadow KameraTelefona hands out copies of the camera parameters, and blic() reads the torch
 * state from KameraClass.camera. brojBliceva samples that state every 50 ms to count turn-ons,
 * while phone-state or SMS broadcasts drive the LedServis created before each test. Settings are
 * written straight into the default SharedPreferences under Staticke keys, and the screen tests
 * drive GlavnaActivity through clicks and seek bars.
 */
package com.lansatia.islamicringtones;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalrolia.notification.KameraClass;
import com.dalrolia.notification.LedServis;
import com.ekstended.views.CheckBoxImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FlashTest.KameraTelefona.class)
public class FlashTest {

    /** The phone's camera: as on a real one, each getParameters() is a fresh copy of the parameters last set. */
    @Implements(Camera.class)
    public static class KameraTelefona extends ShadowCamera {
        @RealObject Camera kamera;

        @Override
        @Implementation
        protected Camera.Parameters getParameters() {
            // Camera.Parameters has no public constructor, so reflection builds one bound to the
            // real camera.
            Camera.Parameters kopija = ReflectionHelpers.callConstructor(Camera.Parameters.class,
                    ReflectionHelpers.ClassParameter.from(Camera.class, kamera));
            // Copying through flatten and unflatten means edits to the returned object do not
            // reach the camera until they are set back. As a result, blic() reports only the
            // parameters the code actually applied.
            kopija.unflatten(super.getParameters().flatten());
            return kopija;
        }
    }

    /**
     * JUnit makes a new instance for each test, so these fields are rebuilt every time.
     */
    Context con = Telefon.kontekst();
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(con);

    @Before
    public void telefonSaBlicem() {
        shadowOf(con.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // Only onCreate runs on the service here; it is not started.
        Robolectric.buildService(LedServis.class).create();
    }

    private static boolean blic() {
        // A null camera counts as dark, so a released camera reads as off.
        return KameraClass.camera != null && "torch".equals(KameraClass.camera.getParameters().getFlashMode());
    }

    /** How many times the torch turns on in this many milliseconds. */
    private static int brojBliceva(long ms) {
        int broj = 0;
        // Starting from the current state keeps a torch that is already on at time zero from being
        // counted.
        boolean bio = blic();
        for (long t = 0; t < ms; t += 50) {
            Telefon.sacekaj(50);
            boolean sad = blic();
            // Only off-to-on edges count. A torch on for less than one 50 ms step may be missed,
            // while the 200 ms default on-time spans about four samples.
            if (sad && !bio) {
                broj++;
            }
            bio = sad;
        }
        return broj;
    }

    private void poziv(String stanje) {
        con.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, stanje));
        Telefon.sacekaj(0);
    }

    private static boolean prikazanaSlika(CheckBoxImageView cb, int slika) {
        return shadowOf(cb.getDrawable()).getCreatedFromResId() == slika;
    }

    @Test
    public void bezBlicaUpozoriIVratiNaRingtonove() {
        // Overrides the flash feature that the @Before method turned on.
        shadowOf(con.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        GlavnaActivity a = Telefon.pokreni();
        a.findViewById(R.id.slicicaFlash).performClick();
        AlertDialog upozorenje = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.device_doesnt_support_flash), shadowOf(upozorenje).getMessage().toString());
        upozorenje.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Telefon.sacekaj(0);
        assertEquals(View.GONE, a.findViewById(R.id.FlashOnWrap).getVisibility());
    }

    @Test
    public void podesavanjaSeCuvajuIPonovoPrikazuju() {
        GlavnaActivity a = Telefon.pokreni();
        a.findViewById(R.id.slicicaFlash).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.FlashOnWrap).getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        a.findViewById(R.id.BlinkOnCallHeader).performClick();
        Telefon.sacekaj(1000);
        assertTrue(sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL, false));
        assertEquals(View.VISIBLE, a.findViewById(R.id.optionsRLCall).getVisibility());
        a.findViewById(R.id.BlinkOnSMSHeader).performClick();
        Telefon.sacekaj(1000);
        assertTrue(sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS, false));
        // A second tap turns SMS flashing back off and hides its options, as checked below.
        a.findViewById(R.id.BlinkOnSMSHeader).performClick();
        Telefon.sacekaj(1000);
        assertFalse(sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS, true));
        assertEquals(View.GONE, a.findViewById(R.id.optionsRLSMS).getVisibility());

        a.findViewById(R.id.callSettingsBtn).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.flashOnCallSettings).getVisibility());
        ((SeekBar) a.findViewById(R.id.seekBarCallLightOn)).setProgress(8);
        // Progress 8 stores 800 ms, so one seek bar step equals 100 ms. The reopened screen shows
        // it as "0.8 s".
        assertEquals(800, sp.getLong(Staticke.KLJUC_VREME_UPALJEN_BLIC_POZIV, 0));
        ((SeekBar) a.findViewById(R.id.seekBarSMSNumberOfBlinks)).setProgress(6);
        assertEquals(6, sp.getInt(Staticke.KLJUC_BROJ_BLICEVA_SMS, 0));
        a.findViewById(R.id.call_silent_mode_cb).performClick();
        assertFalse(sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_SILENT_MODE, true));
        a.findViewById(R.id.dijaloziZaBlinkSettings).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.dijaloziZaBlinkSettings).getVisibility());

        // A fresh activity has only the preferences to go on, so these checks show that every
        // setting above was saved rather than just held in views.
        GlavnaActivity b = Telefon.pokreni();
        b.findViewById(R.id.slicicaFlash).performClick();
        assertEquals(8, ((SeekBar) b.findViewById(R.id.seekBarCallLightOn)).getProgress());
        assertEquals("0.8 s", ((TextView) b.findViewById(R.id.callBlinkOnTV)).getText().toString());
        assertEquals("6", ((TextView) b.findViewById(R.id.smsnumberOfBlinksTV)).getText().toString());
        assertTrue(prikazanaSlika(b.findViewById(R.id.call_silent_mode_cb), android.R.drawable.checkbox_off_background));
        assertTrue(prikazanaSlika(b.findViewById(R.id.call_normal_mode_cb), android.R.drawable.checkbox_on_background));
        assertEquals(View.VISIBLE, b.findViewById(R.id.optionsRLCall).getVisibility());
        assertEquals(View.GONE, b.findViewById(R.id.optionsRLSMS).getVisibility());
    }

    @Test
    public void pozivTrepceDokSeNeJavi() {
        sp.edit().putBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL, true).apply();
        Telefon.zvuci();
        MediaPlayerClass.globalniPlayer = MediaPlayer.create(con, R.raw.sound1);
        MediaPlayerClass.globalniPlayer.start();

        poziv(TelephonyManager.EXTRA_STATE_RINGING);
        // Ringing stops the shared preview player started just above.
        assertFalse(MediaPlayerClass.globalniPlayer.isPlaying());
        // 500 + 2 × (200 + 400) − 100 = 1600 ms. The trailing − 100 keeps the window short of a
        // third turn-on.
        assertEquals(2, brojBliceva(500 + 2 * (Staticke.defaultVremeUpaljenBlicPoziv + Staticke.defaultVremeUgasenBlicPoziv) - 100));
        poziv(TelephonyManager.EXTRA_STATE_OFFHOOK);
        // Going off hook turns the torch off at once, and it stays off.
        assertFalse(blic());
        assertEquals(0, brojBliceva(2000));

        poziv(TelephonyManager.EXTRA_STATE_RINGING);
        // One 600 ms cycle gives one turn-on when ringing starts again.
        assertEquals(1, brojBliceva(600));
        poziv(TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(0, brojBliceva(2000));
    }

    @Test
    public void pozivOstajeMracan() {
        sp.edit().putBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL, true)
                .putBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_SILENT_MODE, false).apply();
        AudioManager audio = (AudioManager) con.getSystemService(Context.AUDIO_SERVICE);
        // A silent ringer combined with a silent-mode key of false keeps the call dark.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        poziv(TelephonyManager.EXTRA_STATE_RINGING);
        assertEquals(0, brojBliceva(2000));

        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // A sticky broadcast reports the battery at 5 of 100. With the cut-off key unset, even
        // normal mode stays dark.
        con.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 5).putExtra(BatteryManager.EXTRA_SCALE, 100));
        poziv(TelephonyManager.EXTRA_STATE_RINGING);
        assertEquals(0, brojBliceva(2000));

        // Storing false under the cut-off key lets the low-battery call flash again.
        sp.edit().putBoolean(Staticke.KLJUC_ISKLJUCENO_BLICANJE_ZA_CALL_BATERY_LEVEL_MODE, false).apply();
        poziv(TelephonyManager.EXTRA_STATE_RINGING);
        assertEquals(1, brojBliceva(600));
        poziv(TelephonyManager.EXTRA_STATE_IDLE);
    }

    @Test
    public void smsTrepceZadatiBrojPuta() {
        sp.edit().putBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS, true).apply();
        con.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
        // After the set count the sequence ends: the camera is released and startovanaSekvenca is
        // cleared.
        assertEquals(Staticke.defaultBrojBlicevaSMS, brojBliceva(5000));
        assertNull(KameraClass.camera);
        assertFalse(LedServis.startovanaSekvenca);
    }

    private void testirajBlic(GlavnaActivity a, int dugme, int brojBliceva) {
        a.findViewById(dugme).performClick();
        Telefon.sacekaj(600);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The window is count × 600 − 300 ms and starts after the first 600 ms wait, which already
        // holds one turn-on, so one fewer is expected. For calls that is 2700 ms and 4 turn-ons;
        // for SMS it is 1500 ms and 2.
        assertEquals(brojBliceva - 1, brojBliceva(brojBliceva * 600 - 300));
        // After another second the test dialog has closed and the torch is off.
        Telefon.sacekaj(1000);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(blic());
    }

    @Test
    public void testBlicaSaDijalogom() {
        sp.edit().putBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL, true)
                .putBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS, true).apply();
        GlavnaActivity a = Telefon.pokreni();
        a.findViewById(R.id.slicicaFlash).performClick();
        testirajBlic(a, R.id.callTestBtn, Staticke.brojBlicevaTestModePoziv);
        testirajBlic(a, R.id.smsTestBtn, Staticke.defaultBrojBlicevaSMS);
    }
}
