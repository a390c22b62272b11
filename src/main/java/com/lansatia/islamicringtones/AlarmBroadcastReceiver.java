/*
 * Plays a bundled sound when an alarm broadcast arrives. The POZICIJA extra (default 0) selects
 * raw resource sound<POZICIJA+1>. Any sound already playing is stopped first, through the main
 * activity if an instance exists, otherwise by releasing the shared player, which is then replaced
 * by the new one.
 */
package com.lansatia.islamicringtones;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

public class AlarmBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int pozicija=intent.getIntExtra("POZICIJA",0);
        //Zaustavlja ton koji se pusta u listi
        if(GlavnaActivity.instancaKlase!=null){
            GlavnaActivity.instancaKlase.setujDefaultStanje();
        }else if(MediaPlayerClass.globalniPlayer!=null){
            MediaPlayerClass.globalniPlayer.release();
        }
        // For example, position 2 looks up raw/sound3.
        int resID=context.getResources().getIdentifier("sound"+(pozicija+1),"raw",context.getPackageName());
        MediaPlayerClass.globalniPlayer=MediaPlayer.create(context,resID);
        // MediaPlayer.create can return null when the resource can't be prepared, hence the check
        // before start.
        if(MediaPlayerClass.globalniPlayer!=null){
            MediaPlayerClass.globalniPlayer.start();
        }
    }
}
