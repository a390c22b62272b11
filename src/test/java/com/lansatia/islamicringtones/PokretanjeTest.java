/*
 * Robolectric tests for GlavnaActivity start-up and navigation. With a network, an overlay blocks
 * clicks for a while before the list appears; without one, the list shows at once. Ads are chosen
 * from the stored city and shown after a set and on resume, and back closes layers one at a time.
 * proveriImena is shared by both start-up tests to check the list content.
 */
package com.lansatia.islamicringtones;

import static org.junit.Assert.*;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PokretanjeTest {

    /**
     * Compares the adapter count with the sound_names array, then builds each row with no view to
     * recycle and checks its song_name text.
     */
    static void proveriImena(ListView lista) {
        String[] imena = lista.getResources().getStringArray(R.array.sound_names);
        assertEquals(imena.length, lista.getAdapter().getCount());
        for (int i = 0; i < imena.length; i++) {
            View red = lista.getAdapter().getView(i, null, lista);
            assertEquals(imena[i], ((TextView) red.findViewById(R.id.song_name)).getText().toString());
        }
    }

    @Test
    public void naMreziListaPosleUlaznogCekanja() {
        Telefon.mreza(true);
        GlavnaActivity a = Telefon.launcher().setup().get();
        View zabrana = a.findViewById(R.id.UlaznaZabranaKlikaRL);
        ListView lista = a.findViewById(R.id.list);
        // Right after setup the overlay is visible and the list hidden; both are reversed once
        // 7000 ms have passed.
        assertEquals(View.VISIBLE, zabrana.getVisibility());
        assertNotEquals(View.VISIBLE, lista.getVisibility());
        Telefon.sacekaj(7000);
        assertEquals(View.GONE, zabrana.getVisibility());
        assertEquals(View.VISIBLE, lista.getVisibility());
        proveriImena(lista);
        // the banner was asked for, into the top place
        assertEquals("1", a.read("postavkabannera"));
    }

    @Test
    public void reklameNaUlazuPosleIzboraINaPovratku() {
        PreferenceManager.getDefaultSharedPreferences(Telefon.kontekst()).edit()
                .putString(Staticke.KLJUC_INTERNA_MEMORIJA_CITY_NAME, Staticke.GRAD_London).apply();
        Telefon.zvuci();
        Robolectric.setupContentProvider(TelefonProvider.class, "media");
        Telefon.mreza(true);
        ActivityController<GlavnaActivity> kontroler = Telefon.launcher().setup();
        GlavnaActivity a = kontroler.get();
        // With London stored as the city, postavkaReklama is 1.
        assertEquals(1, a.postavkaReklama);
        Telefon.sacekaj(7000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.list).getVisibility());

        Telefon.otvoriRed(a, 0).findViewById(R.id.btnSetAlarm).performClick();
        Telefon.sacekaj(1500);
        // Setting an alarm marks the set-as ad as shown within 1500 ms.
        assertTrue(a.reklamaSetAsPrikazanaUTokuSesije);

        kontroler.pause().stop();
        // Backdating the last ad by exactly timeBetweenAds, 180000 ms, makes the interval count as
        // elapsed on the coming resume.
        PreferenceManager.getDefaultSharedPreferences(a).edit()
                .putLong(Staticke.KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD, System.currentTimeMillis() - Staticke.timeBetweenAds).apply();
        kontroler.restart().resume();
        Telefon.sacekaj(1000);
        assertTrue(a.reklamaOnResumePozvana);
        // The resume ad leaves the activity running.
        assertFalse(a.isFinishing());
    }

    @Test
    public void oAplikacijiIRedNazad() {
        GlavnaActivity a = Telefon.pokreni();
        a.findViewById(R.id.ImageButton01).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.aboutAppRL).getVisibility());
        assertTrue(((TextView) a.findViewById(R.id.ringtonesCredits)).getText().toString().contains("Adhan Makkah"));
        a.onBackPressed();
        assertEquals(View.GONE, a.findViewById(R.id.aboutAppRL).getVisibility());

        a.findViewById(R.id.slicicaFlash).performClick();
        a.findViewById(R.id.smsSettingsBtn).performClick();
        // The timer dialog is opened on top of the SMS settings dialog, so the back order can be
        // checked across both.
        a.prikaziTimerDijalog(0);
        // Back closes the blink settings dialog first, then the timer, then the flash screen. Only
        // the last press finishes the activity.
        a.onBackPressed();
        assertEquals(View.GONE, a.findViewById(R.id.dijaloziZaBlinkSettings).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.timerlayoute).getVisibility());
        a.onBackPressed();
        assertEquals(View.GONE, a.findViewById(R.id.timerlayoute).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.FlashOnWrap).getVisibility());
        a.onBackPressed();
        assertEquals(View.GONE, a.findViewById(R.id.FlashOnWrap).getVisibility());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void bezMrezeListaOdmah() {
        GlavnaActivity a = Telefon.pokreni();
        assertEquals(View.GONE, a.findViewById(R.id.UlaznaZabranaKlikaRL).getVisibility());
        ListView lista = a.findViewById(R.id.list);
        assertEquals(View.VISIBLE, lista.getVisibility());
        proveriImena(lista);
    }
}
