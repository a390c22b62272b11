/*
 * Looks up the country code and city of the device's last known location on a background thread
 * and reports them to the activity that created the task. The constructor keeps the application
 * context and casts the activity to GeoLokacijaCallback, so the activity must implement that
 * interface or a ClassCastException is thrown there. PokusajDaNadjesZemljuIGrad starts the task.
 * AsyncTask allows execute only once per instance, so each lookup needs a new task. doInBackground
 * returns an Address or null, and onPostExecute turns that into exactly one callback on the main
 * thread.
 */
package com.geolokacija.helper;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.util.Log;

import java.util.List;
import java.util.Locale;

//Nalazi zemlju i grad iz poslednje poznate lokacije uredjaja
public class PronadjiDrzavuIGradTask extends AsyncTask<Void, Void, Address> {
    private Context con;
    private GeoLokacijaCallback callback;

    public PronadjiDrzavuIGradTask(Activity aktivnost) {
        con=aktivnost.getApplicationContext();
        callback=(GeoLokacijaCallback) aktivnost;
    }

    public void PokusajDaNadjesZemljuIGrad(){
        execute();
    }

    @Override
    protected Address doInBackground(Void... params) {
        try{
            LocationManager lm=(LocationManager)con.getSystemService(Context.LOCATION_SERVICE);
            Location lokacija=null;
            // Among enabled providers, keeps the newest fix by timestamp and skips providers with
            // none; if no provider has a fix, the result is null.
            for(String provider : lm.getProviders(true)){
                Location l=lm.getLastKnownLocation(provider);
                if(l!=null && (lokacija==null || l.getTime()>lokacija.getTime())){
                    lokacija=l;
                }
            }
            if(lokacija==null){
                return null;
            }
            List<Address> adrese=new Geocoder(con, Locale.getDefault()).getFromLocation(lokacija.getLatitude(),lokacija.getLongitude(),1);
            // An address without a locality counts as failure, so a success always carries a
            // non-null city.
            if(adrese!=null && !adrese.isEmpty() && adrese.get(0).getLocality()!=null){
                return adrese.get(0);
            }
        }catch (Exception e){
            // Any exception, such as a SecurityException without location permission or a geocoder
            // IOException, is only logged and ends in the failure callback.
            Log.i("test_geo_lokacija","greska: "+e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Address adresa) {
        if(adresa==null){
            callback.GreskaUPronalazenjuZemlje();
        }else{
            callback.PronasaoZemlju(adresa.getCountryCode(),adresa.getLocality());
        }
    }
}
