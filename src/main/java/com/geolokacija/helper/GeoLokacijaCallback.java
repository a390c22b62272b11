/*
 * Two results of the location lookup: country code with city, or failure.
 */
package com.geolokacija.helper;

public interface GeoLokacijaCallback {
    void PronasaoZemlju(String countryCode, String cityName);
    void GreskaUPronalazenjuZemlje();
}
