/*
 * Robolectric tests for the ringtone list in GlavnaActivity. They cover preview playback through
 * MediaPlayerClass.globalniPlayer, one expanded row at a time, the timer that fires an alarm to
 * play a sound, sharing and the publisher search, the rating dialog on the third set, and locking
 * of the last rows. Each test launches the activity itself, and several read its fields, such as
 * extendedElementIndex and br_zvukova, directly.
 */
package com.lansatia.islamicringtones;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.View;

import com.vrednosti.identifikatori.Identifikatori;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ListaTest {
    GlavnaActivity a;

    @Before
    public void pokreni() {
        Telefon.zvuci();
    }

    private void proveriDaSvira(int pozicija) {
        assertTrue(MediaPlayerClass.globalniPlayer.isPlaying());
        // Row pozicija maps to raw resource sound(pozicija + 1), so row 1 plays sound2 and row 2
        // plays sound3.
        assertEquals(a.getResources().getIdentifier("sound" + (pozicija + 1), "raw", a.getPackageName()),
                shadowOf(MediaPlayerClass.globalniPlayer).getSourceResId());
    }

    @Test
    public void pregledPustaZaustavljaIMenja() {
        a = Telefon.pokreni();
        MediaPlayer spreman = MediaPlayerClass.globalniPlayer;
        Telefon.red(a, 1).performClick();
        proveriDaSvira(1);
        // The player that was ready at launch is released once row 1 plays, so a preview replaces
        // the shared player instead of reusing it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(spreman).getState());
        assertEquals(View.VISIBLE, Telefon.red(a, 1).findViewById(R.id.wave).getVisibility());
        Telefon.red(a, 1).performClick();
        assertFalse(MediaPlayerClass.globalniPlayer.isPlaying());
        // Tapping the playing row again stops it, resets the index to -1 and hides its wave.
        assertEquals(-1, a.indeksTrenutnogTonaKojiSePusta);
        assertEquals(View.INVISIBLE, Telefon.red(a, 1).findViewById(R.id.wave).getVisibility());

        Telefon.red(a, 2).performClick();
        // Tapping another row while one plays moves both playback and the wave to the new row.
        Telefon.red(a, 3).performClick();
        proveriDaSvira(3);
        assertEquals(View.VISIBLE, Telefon.red(a, 3).findViewById(R.id.wave).getVisibility());
        assertEquals(View.INVISIBLE, Telefon.red(a, 2).findViewById(R.id.wave).getVisibility());
    }

    @Test
    public void redSeOtvaraNaPetAkcija() {
        a = Telefon.pokreni();
        View red = Telefon.otvoriRed(a, 1);
        assertEquals(1, a.extendedElementIndex);
        assertEquals(View.VISIBLE, red.findViewById(R.id.expandable).getVisibility());
        for (int id : new int[]{R.id.btnSetRingtone, R.id.btnSetContact, R.id.btnSetNotification, R.id.btnSetAlarm, R.id.btnSetTimer}) {
            assertTrue(red.findViewById(id).isShown());
        }
        // one row open at a time
        View drugi = Telefon.otvoriRed(a, 2);
        // Opening row 2 closes row 1, so at most one row is expanded.
        assertEquals(2, a.extendedElementIndex);
        assertEquals(View.VISIBLE, drugi.findViewById(R.id.expandable).getVisibility());
        assertEquals(View.GONE, Telefon.red(a, 1).findViewById(R.id.expandable).getVisibility());
    }

    @Test
    public void tajmerPustaIzabraniZvukPosleIzabranogVremena() {
        a = Telefon.pokreni();
        Telefon.otvoriRed(a, 2).findViewById(R.id.btnSetTimer).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.timerlayoute).getVisibility());
        Telefon.sacekaj(500);
        View tocak = a.findViewById(R.id.timer_wheel);
        Telefon.povuciTocak(tocak, 120);
        int izabrano = ((kankan.wheel.widget.WheelView) tocak).getCurrentItem();
        assertTrue(izabrano > 0);
        long pre = System.currentTimeMillis();
        a.findViewById(R.id.dialog_time_button).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.timerlayoute).getVisibility());

        // Seconds expected for each wheel item. Item 2 means 15 s, so the alarm must be due
        // between 14900 and 16000 ms after pre.
        int[] sekunde = {5, 10, 15, 20, 25, 30, 45, 60, 120, 300, 600, 1200, 1800, 2700, 3600};
        ShadowAlarmManager alarmi = shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = null;
        // Keeps the last scheduled alarm whose intent targets AlarmBroadcastReceiver and ignores
        // any others.
        for (ShadowAlarmManager.ScheduledAlarm s : alarmi.getScheduledAlarms()) {
            if (AlarmBroadcastReceiver.class.getName().equals(shadowOf(s.operation).getSavedIntent().getComponent().getClassName())) {
                alarm = s;
            }
        }
        assertNotNull(alarm);
        long za = alarm.triggerAtTime - pre;
        assertTrue(za >= sekunde[izabrano] * 1000L - 100 && za <= sekunde[izabrano] * 1000L + 1000);

        // Firing the alarm plays the row the timer was set from, row 2.
        alarmi.fireAlarm(alarm);
        Telefon.sacekaj(0);
        proveriDaSvira(2);
    }

    @Test
    public void delenjeIViseAplikacija() {
        a = Telefon.pokreni();
        a.findViewById(R.id.btnShare).performClick();
        Intent izbor = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, izbor.getAction());
        Intent deli = izbor.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the store id of the app's own package.
        assertTrue(deli.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + Identifikatori.packagenameId));

        // With no term fetched yet, the search uses Identifikatori.defaultTerminZaMoreApps. Both
        // MoreAppsClick and the row at index br_zvukova, one past the last sound, open it.
        String market = "market://search?q=pub:\"" + Identifikatori.defaultTerminZaMoreApps + "\"";
        a.MoreAppsClick(null);
        assertEquals(market, shadowOf(a).getNextStartedActivity().getData().toString());
        Telefon.red(a, a.br_zvukova).performClick();
        assertEquals(market, shadowOf(a).getNextStartedActivity().getData().toString());
    }

    private AlertDialog triPutaPostavi() {
        a = Telefon.pokreni();
        View red = Telefon.otvoriRed(a, 0);
        for (int i = 0; i < 3; i++) {
            // The first two sets show no dialog; the third opens the rating dialog.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            red.findViewById(R.id.btnSetAlarm).performClick();
        }
        AlertDialog ocena = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ocena.isShowing());
        return ocena;
    }

    @Test
    public void ocenaNaTrecePostavljanjeDaVodiNaMarket() {
        AlertDialog ocena = triPutaPostavi();
        // The negative button opens the store details page for the package and clears
        // ratePrikazan.
        ocena.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Telefon.sacekaj(0);
        assertEquals("https://play.google.com/store/apps/details?id=" + Identifikatori.packagenameId,
                shadowOf(a).getNextStartedActivity().getData().toString());
        assertFalse(a.ratePrikazan);
    }

    @Test
    public void ocenaNeSeViseNePita() {
        // After the positive button nothing is started, yet the next three sets ask once more.
        triPutaPostavi().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Telefon.sacekaj(0);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.ratePrikazan);
        View red = Telefon.red(a, 0);
        for (int ciklus = 0; ciklus < 2; ciklus++) {
            // Clearing the recorded dialogs lets each cycle see only its own.
            ShadowAlertDialog.reset();
            for (int i = 0; i < 3; i++) {
                red.findViewById(R.id.btnSetAlarm).performClick();
            }
            // asks once more in the second cycle, then never again
            assertEquals(ciklus == 0, ShadowAlertDialog.getLatestAlertDialog() != null);
        }
    }

    private void instalirajFacebook() {
        PackageInfo fb = new PackageInfo();
        // The lock depends on this package being installed; without it no row is locked.
        fb.packageName = "com.facebook.katana";
        shadowOf(Telefon.kontekst().getPackageManager()).installPackage(fb);
    }

    private boolean zakljucan(int pozicija) {
        return Telefon.red(a, pozicija).findViewById(R.id.unlock_for_free).getVisibility() == View.VISIBLE;
    }

    private ShadowActivity.IntentForResult pozoviPrijatelje() {
        // Tapping the last locked row shows the invite dialog, and its negative button starts an
        // activity for result.
        Telefon.red(a, a.br_zvukova - 1).performClick();
        AlertDialog poziv = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.invite_fb_friends_to_unlock), shadowOf(poziv).getMessage().toString());
        poziv.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Telefon.sacekaj(0);
        return shadowOf(a).getNextStartedActivityForResult();
    }

    @Test
    public void zakljucaniSeOtkljucavajuPozivomPrijatelja() {
        instalirajFacebook();
        a = Telefon.pokreni();
        // With br_zvukova of 10, prvi is 8. Rows 8 and 9 are locked; rows 7 and 10 are not.
        int prvi = a.br_zvukova - Staticke.brojRingtonovaZaZakljucavanje;
        assertFalse(zakljucan(prvi - 1));
        assertTrue(zakljucan(prvi));
        assertTrue(zakljucan(a.br_zvukova - 1));
        assertFalse(zakljucan(a.br_zvukova));

        ShadowActivity.IntentForResult poziv = pozoviPrijatelje();
        // A cancelled result keeps the rows locked. Only RESULT_OK unlocks them and stores
        // KLJUC_OTKLJUCAO_RINGTONOVE.
        shadowOf(a).receiveResult(poziv.intent, android.app.Activity.RESULT_CANCELED, null);
        assertTrue(zakljucan(prvi));

        poziv = pozoviPrijatelje();
        shadowOf(a).receiveResult(poziv.intent, android.app.Activity.RESULT_OK, null);
        assertFalse(zakljucan(prvi));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(a).getBoolean(Staticke.KLJUC_OTKLJUCAO_RINGTONOVE, false));
    }

    @Test
    public void bezFacebookaNistaNijeZakljucano() {
        a = Telefon.pokreni();
        // The bound is inclusive, so the extra row at br_zvukova is checked too. The unlock flag
        // is stored as true even though nothing was unlocked by invite.
        for (int i = 0; i <= a.br_zvukova; i++) {
            assertFalse(zakljucan(i));
        }
        assertTrue(PreferenceManager.getDefaultSharedPreferences(a).getBoolean(Staticke.KLJUC_OTKLJUCAO_RINGTONOVE, false));
    }
}
