/*
 * ProveriTerminZaMoreAppsPoPotrebi decides whether a refresh is due and, if so, runs
 * doInBackground on a background thread. doInBackground reads the first line from the server named
 * in resources and stores it together with the current time. VratiTerminZaPretragu reads only the
 * stored term and falls back to Identifikatori.defaultTerminZaMoreApps until one exists.
 */
package com.moreapps.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.lansatia.islamicringtones.R;
import com.vrednosti.identifikatori.Identifikatori;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

//Cuva termin za pretragu izdavaca na marketu, sa servera najvise jednom dnevno
public class MoreAppsHelper extends AsyncTask<Void, Void, Void> {
    private static final String KLJUC_TERMIN="more_apps_termin";
    private static final String KLJUC_VREME_TERMINA="more_apps_vreme_termina";
    private static final long danUMiliSekundama=24*60*60*1000;
    private Context con;

    public MoreAppsHelper(Context con) {
        this.con=con;
    }

    public void ProveriTerminZaMoreAppsPoPotrebi(){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(con);
        long vreme=sp.getLong(KLJUC_VREME_TERMINA,0);
        // A term fetched 25 hours ago gives a difference above 86400000 ms and triggers a refresh.
        // A missing term triggers one regardless of the time.
        if(sp.getString(KLJUC_TERMIN,null)==null || System.currentTimeMillis()-vreme>danUMiliSekundama){
            // An AsyncTask instance runs only once, so a second call that needs a refresh must use
            // a new MoreAppsHelper.
            execute();
        }
    }

    public String VratiTerminZaPretragu(){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(con);
        return sp.getString(KLJUC_TERMIN,Identifikatori.defaultTerminZaMoreApps);
    }

    @Override
    protected Void doInBackground(Void... params) {
        HttpURLConnection veza=null;
        try{
            veza=(HttpURLConnection)new URL(con.getString(R.string.more_apps_server)).openConnection();
            veza.setConnectTimeout(5000);
            veza.setReadTimeout(5000);
            BufferedReader citac=new BufferedReader(new InputStreamReader(veza.getInputStream(),"UTF-8"));
            String termin=citac.readLine();
            citac.close();
            // An empty or blank reply changes nothing and leaves the old timestamp, so the next
            // check tries again.
            if(termin!=null && !termin.trim().isEmpty()){
                PreferenceManager.getDefaultSharedPreferences(con).edit()
                        .putString(KLJUC_TERMIN,termin.trim())
                        .putLong(KLJUC_VREME_TERMINA,System.currentTimeMillis()).apply();
            }
        }catch (Exception e){
            Log.i("more_apps","server za termin nije dostupan: "+e);
        }finally{
            if(veza!=null){
                veza.disconnect();
            }
        }
        return null;
    }
}
