package com.lansatia.islamicringtones;

import android.app.Activity;
import android.app.Application;

public class KlasaAplikacije extends Application {
    //GlavnaActivity dok je ziva, za reklame
    public Activity ga=null;
    public boolean gaStop=false;
}
