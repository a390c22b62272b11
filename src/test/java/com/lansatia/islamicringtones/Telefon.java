package com.lansatia.islamicringtones;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** What the phone gives the app in the tests: its network, and the launcher's start. */
class Telefon {

    static Context kontekst() {
        return RuntimeEnvironment.getApplication();
    }

    static void mreza(boolean naMrezi) {
        ConnectivityManager cm = (ConnectivityManager) kontekst().getSystemService(Context.CONNECTIVITY_SERVICE);
        postavi(cm, ConnectivityManager.TYPE_WIFI, "WIFI", naMrezi);
        postavi(cm, ConnectivityManager.TYPE_MOBILE, "MOBILE", false);
    }

    private static void postavi(ConnectivityManager cm, int tip, String ime, boolean povezan) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                povezan ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                tip, 0, true, povezan ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", ime);
        shadowOf(cm).setNetworkInfo(tip, info);
    }

    static ActivityController<GlavnaActivity> launcher() {
        Intent intent = kontekst().getPackageManager().getLaunchIntentForPackage(kontekst().getPackageName());
        return Robolectric.buildActivity(GlavnaActivity.class, intent);
    }

    /** Starts the app from the launcher, offline, so that the list shows at once. */
    static GlavnaActivity pokreni() {
        mreza(false);
        GlavnaActivity a = launcher().setup().get();
        mreza(true);
        return a;
    }

    static void sacekaj(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
