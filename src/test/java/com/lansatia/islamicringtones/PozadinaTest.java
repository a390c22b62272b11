/*
 * Robolectric tests of the work GlavnaActivity starts at launch: the weekly reminder alarm and its
 * notification, the location and geocoder lookup that picks an ad setting and stores the city and
 * country in shared preferences, and the more-apps search term fetched from a local HTTP server.
 * Each test launches through Telefon.pokreni and reads the results from Robolectric shadows or the
 * preferences. GeocoderTelefona replaces Geocoder's getFromLocation through @Config, so a test
 * sets its answer before launching.
 */
package com.lansatia.islamicringtones;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.moreapps.helper.MoreAppsHelper;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;

import termserver.TermServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PozadinaTest.GeocoderTelefona.class)
public class PozadinaTest {
    Context con = Telefon.kontekst();
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(con);

    /** The phone's geocoder: answers with the addresses a test gives it. */
    @Implements(Geocoder.class)
    public static class GeocoderTelefona {
        /**
         * Static and returned on every lookup, so the list set last is what each later launch gets
         * until a test replaces it.
         */
        static List<Address> odgovor = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Coordinates and maxResults are ignored, and the same list object is returned each
            // time.
            return odgovor;
        }
    }

    /** Lets the app's background work run until the condition holds. */
    private static void sacekajDa(BooleanSupplier uslov) throws InterruptedException {
        // At most 100 rounds of a 50 ms sleep, about 5 seconds; the sleep lets background threads
        // run, and sacekaj(0) runs main-looper tasks already due, such as posted results.
        for (int i = 0; i < 100 && !uslov.getAsBoolean(); i++) {
            Thread.sleep(50);
            Telefon.sacekaj(0);
        }
        assertTrue(uslov.getAsBoolean());
    }

    private List<ShadowAlarmManager.ScheduledAlarm> podsetnici(GlavnaActivity a) {
        List<ShadowAlarmManager.ScheduledAlarm> rez = new ArrayList<>();
        // Keeps only alarms whose PendingIntent targets NotifReceiver, so other alarms the app
        // sets don't change the count.
        for (ShadowAlarmManager.ScheduledAlarm s : shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (NotifReceiver.class.getName().equals(shadowOf(s.operation).getSavedIntent().getComponent().getClassName())) {
                rez.add(s);
            }
        }
        return rez;
    }

    @Test
    public void nedeljniPodsetnikOtvaraAplikaciju() {
        GlavnaActivity a = Telefon.pokreni();
        List<ShadowAlarmManager.ScheduledAlarm> zakazani = podsetnici(a);
        assertEquals(1, zakazani.size());
        Calendar kad = Calendar.getInstance();
        kad.setTimeInMillis(zakazani.get(0).triggerAtTime);
        assertEquals(Calendar.SATURDAY, kad.get(Calendar.DAY_OF_WEEK));
        assertEquals(19, kad.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, kad.get(Calendar.MINUTE));
        // The gap must lie between 86,400,000 ms (one day) and 691,200,000 ms (eight days); a
        // reminder exactly one week ahead, 604,800,000 ms, passes.
        long za = kad.getTimeInMillis() - System.currentTimeMillis();
        assertTrue(za >= 24L * 3600 * 1000 && za <= 8L * 24 * 3600 * 1000);
        // scheduled once: a later start leaves the alarm as it is
        Telefon.pokreni();
        // assertSame checks that the recorded alarm is the very same object, not only one at an
        // equal time.
        assertSame(zakazani.get(0), podsetnici(a).get(0));

        shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE)).fireAlarm(zakazani.get(0));
        Telefon.sacekaj(0);
        List<Notification> notifikacije = shadowOf((NotificationManager) con.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, notifikacije.size());
        assertEquals(con.getString(R.string.app_name), notifikacije.get(0).extras.getString(Notification.EXTRA_TITLE));
        Intent otvori = shadowOf(notifikacije.get(0).contentIntent).getSavedIntent();
        assertEquals(GlavnaActivity.class.getName(), otvori.getComponent().getClassName());
        assertTrue(otvori.hasExtra("notifikacija_id"));
    }

    /**
     * Grants coarse location and sets a current last known network fix, so the app finds a
     * position at once without waiting for location updates.
     */
    private void lokacija(double sirina, double duzina) {
        shadowOf((android.app.Application) con).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) con.getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLatitude(sirina);
        l.setLongitude(duzina);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, l);
    }

    @Test
    public void pronadjenGradBiraReklameIPamtiSe() throws Exception {
        lokacija(51.5, -0.12);
        Address adresa = new Address(Locale.UK);
        adresa.setCountryCode("GB");
        adresa.setLocality(Staticke.GRAD_London);
        GeocoderTelefona.odgovor = List.of(adresa);
        GlavnaActivity a = Telefon.pokreni();
        sacekajDa(() -> Staticke.GRAD_London.equals(sp.getString(Staticke.KLJUC_INTERNA_MEMORIJA_CITY_NAME, null)));
        assertEquals("GB", sp.getString(Staticke.KLJUC_INTERNA_MEMORIJA_COUNTRY_CODE, null));
        assertEquals(1, a.postavkaReklama);

        // With the geocoder now answering nothing, the next launch must start no lookup task (pdt
        // stays null) and still get setting 1, taken from the stored city and country.
        GeocoderTelefona.odgovor = new ArrayList<>();
        GlavnaActivity b = Telefon.pokreni();
        assertNull(b.pdt);
        assertEquals(1, b.postavkaReklama);

        // Called directly with other places: BR with São Paulo must give 1, and RS with Belgrade
        // 2.
        assertEquals(1, b.OdrediPostavkuReklama("BR", "São Paulo"));
        assertEquals(2, b.OdrediPostavkuReklama("RS", "Belgrade"));
    }

    @Test
    public void bezLokacijeTraziPonovoSledeciPut() throws Exception {
        // No permission or fix is given here, so the lookup ends without a city, setting 2 is
        // expected, and the next launch starts a task again.
        GlavnaActivity a = Telefon.pokreni();
        sacekajDa(() -> a.pdt.getStatus() == AsyncTask.Status.FINISHED);
        assertFalse(sp.contains(Staticke.KLJUC_INTERNA_MEMORIJA_CITY_NAME));
        assertEquals(2, a.postavkaReklama);
        assertNotNull(Telefon.pokreni().pdt);
    }

    @Test
    public void viseAplikacijaTraziTerminSaServera() throws Exception {
        File fajl = File.createTempFile("term", ".txt");
        Files.writeString(fajl.toPath(), "Test Izdavac\n");
        // The server listens on the port of the more_apps_server URL and serves this temp file's
        // text as the term.
        HttpServer server = TermServer.pokreni(new URL(con.getString(R.string.more_apps_server)).getPort(), fajl);
        try {
            GlavnaActivity a = Telefon.pokreni();
            // Waits until a fresh helper reads back the term the app's background fetch stored.
            sacekajDa(() -> "Test Izdavac".equals(new MoreAppsHelper(con).VratiTerminZaPretragu()));
            a.MoreAppsClick(null);
            // The click must open a Play Store search by publisher, with the term in quotes.
            assertEquals("market://search?q=pub:\"Test Izdavac\"", shadowOf(a).getNextStartedActivity().getData().toString());

            MoreAppsHelper svez = new MoreAppsHelper(con);
            // With a term already stored, this check must not start the task, so its status stays
            // PENDING.
            svez.ProveriTerminZaMoreAppsPoPotrebi();
            assertEquals(AsyncTask.Status.PENDING, svez.getStatus());
        } finally {
            server.stop(0);
        }
    }
}
