package com.lansatia.islamicringtones;

import android.media.MediaPlayer;

public class MediaPlayerClass {
    //Jedini plejer aplikacije, deli ga GlavnaActivity, timer i receiver za pozive
    public static MediaPlayer globalniPlayer=null;
}
