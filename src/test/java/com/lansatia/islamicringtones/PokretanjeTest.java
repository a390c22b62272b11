package com.lansatia.islamicringtones;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PokretanjeTest {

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
        assertEquals(View.VISIBLE, zabrana.getVisibility());
        assertNotEquals(View.VISIBLE, lista.getVisibility());
        Telefon.sacekaj(7000);
        assertEquals(View.GONE, zabrana.getVisibility());
        assertEquals(View.VISIBLE, lista.getVisibility());
        proveriImena(lista);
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
