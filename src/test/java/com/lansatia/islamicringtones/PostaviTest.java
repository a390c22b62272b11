/*
 * Robolectric tests for setting row 0's sound as ringtone, alarm, notification or contact
 * ringtone. TelefonProvider is registered for the media and contacts authorities and records
 * inserts in upisi and updates in izmene. postavi taps an action, checks the copied file in
 * external storage and its media entry, and returns the inserted URI for comparison with
 * Settings.System. The SIM state is set before launch because the ringtone and contact actions
 * depend on it.
 */
package com.lansatia.islamicringtones;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PostaviTest {
    GlavnaActivity a;

    @Before
    public void telefon() {
        // Both authorities point at the same provider, so media inserts and contact updates land
        // in the same lists.
        Robolectric.setupContentProvider(TelefonProvider.class, "media");
        Robolectric.setupContentProvider(TelefonProvider.class, ContactsContract.AUTHORITY);
    }

    private void sim(int stanje) {
        TelephonyManager tm = (TelephonyManager) Telefon.kontekst().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(stanje);
        // Each test launches the activity here, after the SIM state is set.
        a = Telefon.pokreni();
    }

    /** Taps the action in row 0 and checks the copy in "Sound Board Sounds" and the media store entry. */
    private Uri postavi(int dugme) {
        Telefon.otvoriRed(a, 0).findViewById(dugme).performClick();
        File kopija = new File(Environment.getExternalStorageDirectory(), "Sound Board Sounds/Adhan Makkah.mp3");
        assertTrue(kopija.length() > 0);
        // The newest insert is the one this tap made. Its "uri" value is returned, and callers
        // compare it with the stored setting.
        ContentValues upis = TelefonProvider.upisi.get(TelefonProvider.upisi.size() - 1);
        assertEquals(kopija.getAbsolutePath(), upis.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals("Adhan Makkah", upis.getAsString(MediaStore.MediaColumns.TITLE));
        return Uri.parse(upis.getAsString("uri"));
    }

    @Test
    public void ringtonIAlarmPostajuPodrazumevani() {
        sim(TelephonyManager.SIM_STATE_READY);
        Uri ton = postavi(R.id.btnSetRingtone);
        // Ringtone and alarm each store the inserted URI under their own setting and toast the
        // title followed by the matching string.
        assertEquals(ton.toString(), Settings.System.getString(a.getContentResolver(), Settings.System.RINGTONE));
        assertEquals("Adhan Makkah " + a.getString(R.string.set_as_ringtone), ShadowToast.getTextOfLatestToast());

        ton = postavi(R.id.btnSetAlarm);
        assertEquals(ton.toString(), Settings.System.getString(a.getContentResolver(), Settings.System.ALARM_ALERT));
        assertEquals("Adhan Makkah " + a.getString(R.string.set_as_alarm), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notifikacijaSaDijalogomDokGaKorisnikNeIskljuci() {
        sim(TelephonyManager.SIM_STATE_READY);
        Uri ton = postavi(R.id.btnSetNotification);
        assertEquals(ton.toString(), Settings.System.getString(a.getContentResolver(), Settings.System.NOTIFICATION_SOUND));
        // The first notification set opens a dialog. Its take-me button opens sound settings for
        // result without closing the dialog.
        Dialog dijalog = ShadowDialog.getLatestDialog();
        assertTrue(dijalog.isShowing());
        dijalog.findViewById(R.id.notif_dijalog_take_me).performClick();
        ShadowActivity.IntentForResult podesavanja = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_SOUND_SETTINGS, podesavanja.intent.getAction());

        // Ticking the check box before OK keeps the dialog from coming back: the second set below
        // shows none and only toasts.
        dijalog.findViewById(R.id.notif_check_box).performClick();
        dijalog.findViewById(R.id.notif_dijalog_ok_button).performClick();
        Telefon.sacekaj(0);
        assertFalse(dijalog.isShowing());
        assertEquals("Adhan Makkah " + a.getString(R.string.set_as_notification), ShadowToast.getTextOfLatestToast());

        ShadowDialog.reset();
        postavi(R.id.btnSetNotification);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Adhan Makkah " + a.getString(R.string.set_as_notification), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ringtonKojiSeNeMozeKopiratiJavljaGresku() {
        sim(TelephonyManager.SIM_STATE_READY);
        // A directory at the copy's path makes the copy fail, so no ringtone is stored and the
        // toast reports not_set.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Sound Board Sounds/Adhan Makkah.mp3").mkdirs());
        Telefon.otvoriRed(a, 0).findViewById(R.id.btnSetRingtone).performClick();
        assertNull(Settings.System.getString(a.getContentResolver(), Settings.System.RINGTONE));
        assertEquals("Adhan Makkah " + a.getString(R.string.not_set), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void kontaktDobijaSvojRington() {
        sim(TelephonyManager.SIM_STATE_READY);
        Telefon.otvoriRed(a, 0).findViewById(R.id.btnSetContact).performClick();
        ShadowActivity.IntentForResult izbor = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, izbor.intent.getAction());

        Uri kontakt = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "5");
        // Returning a contact URI ending in 5 updates that contact, setting CUSTOM_RINGTONE to the
        // first inserted media URI.
        shadowOf(a).receiveResult(izbor.intent, android.app.Activity.RESULT_OK, new Intent().setData(kontakt));
        ContentValues izmena = TelefonProvider.izmene.get(0);
        assertEquals(kontakt.toString(), izmena.getAsString("uri"));
        assertEquals(TelefonProvider.upisi.get(0).getAsString("uri"), izmena.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Sound Board Sounds/Adhan Makkah.mp3").length() > 0);
        // The toast names the contact using the name the provider returns for it.
        assertEquals("Adhan Makkah " + a.getString(R.string.set_as_contact_ringtone) + " "
                + a.getString(R.string.for_contact) + " Ana", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bezSimKarticeTraziKarticu() {
        // Without a SIM the ringtone mask shows, and both ringtone and contact taps only show the
        // install-SIM dialog. Nothing is inserted and no activity starts.
        sim(TelephonyManager.SIM_STATE_ABSENT);
        View red = Telefon.otvoriRed(a, 0);
        assertEquals(View.VISIBLE, red.findViewById(R.id.setAsRingtoneRLMask).getVisibility());
        for (int dugme : new int[]{R.id.btnSetRingtone, R.id.btnSetContact}) {
            ShadowAlertDialog.reset();
            red.findViewById(dugme).performClick();
            AlertDialog kartica = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(a.getString(R.string.please_install_sim_card), shadowOf(kartica).getMessage().toString());
        }
        assertTrue(TelefonProvider.upisi.isEmpty());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
