package com.lansatia.islamicringtones;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** What the phone gives the app in the tests: its network, and the launcher's start. */
class Telefon {

    static Context kontekst() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Wi-Fi follows naMrezi and mobile data is always disconnected, so only Wi-Fi decides whether
     * the app is online.
     */
    static void mreza(boolean naMrezi) {
        ConnectivityManager cm = (ConnectivityManager) kontekst().getSystemService(Context.CONNECTIVITY_SERVICE);
        postavi(cm, ConnectivityManager.TYPE_WIFI, "WIFI", naMrezi);
        postavi(cm, ConnectivityManager.TYPE_MOBILE, "MOBILE", false);
    }

    private static void postavi(ConnectivityManager cm, int tip, String ime, boolean povezan) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                povezan ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                tip, 0, true, povezan ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // newInstance takes no type name, so mTypeName is set here for getTypeName to return.
        ReflectionHelpers.setField(info, "mTypeName", ime);
        shadowOf(cm).setNetworkInfo(tip, info);
    }

    static ActivityController<GlavnaActivity> launcher() {
        // This is the same intent the launcher sends, so the activity starts as if tapped from the
        // home screen.
        Intent intent = kontekst().getPackageManager().getLaunchIntentForPackage(kontekst().getPackageName());
        return Robolectric.buildActivity(GlavnaActivity.class, intent);
    }

    /** Starts the app from the launcher, offline, so that the list shows at once. */
    static GlavnaActivity pokreni() {
        mreza(false);
        GlavnaActivity a = launcher().setup().get();
        // The phone goes back online after setup, so work the app starts later sees a network.
        mreza(true);
        return a;
    }

    /** The row that the list shows for this position, after the pending layout. */
    static View red(GlavnaActivity a, int pozicija) {
        // This runs the pending layout first, so the row for this position exists.
        sacekaj(0);
        ListView lista = a.findViewById(R.id.list);
        return a.getViewByPosition(pozicija, lista);
    }

    /** Taps the row's toggle and waits for the row to open. */
    static View otvoriRed(GlavnaActivity a, int pozicija) {
        red(a, pozicija).findViewById(R.id.expandable_toggle_button).performClick();
        // 1000 ms is well past the adapter's default 330 ms slide.
        sacekaj(1000);
        return red(a, pozicija);
    }

    /** Any sound the app opens is one the phone can play, three seconds long. */
    static void zvuci() {
        // 3000 is the duration in ms and 0 is the preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(izvor -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** Drags the wheel as a finger would, slowly, up by this many pixels. */
    static void povuciTocak(View tocak, int piksela) {
        long t = SystemClock.uptimeMillis();
        float x = tocak.getWidth() / 2f, y = tocak.getHeight() / 2f;
        tocak.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // There are ten moves, 500 ms apart, each one tenth higher. For example, 200 pixels
            // gives 20 px per step over 5 s.
            tocak.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 500, MotionEvent.ACTION_MOVE, x, y - i * piksela / 10f, 0));
        }
        // The release comes 1 s after the last move at the same point, so it adds almost no fling
        // speed.
        tocak.dispatchTouchEvent(MotionEvent.obtain(t, t + 6000, MotionEvent.ACTION_UP, x, y - piksela, 0));
    }

    static void sacekaj(long ms) {
        // idleFor runs the tasks due within ms and advances the clock. With 0 it runs only the
        // tasks due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
