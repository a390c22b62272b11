/*
 * Holds the app's compile-time constants: the package name, keys and placement ids for the
 * analytics and ad services, the search term for the More apps list before the server has supplied
 * one, and HTML text for the credits screen.
 */
package com.vrednosti.identifikatori;

public class Identifikatori {
    public static final String packagenameId="com.lansatia.islamicringtones";
    public static final String flurryID="ISLAMIC_RINGTONES_FLURRY";
    public static final String facebookInterstitialID="ISLAMIC_RINGTONES_FB_INTERSTITIAL";
    public static final String googleBannerGore="ISLAMIC_RINGTONES_BANNER_GORE";
    public static final String googleBannerDole="ISLAMIC_RINGTONES_BANNER_DOLE";
    public static final String mobCoreDeveloperHash="ISLAMIC_RINGTONES_MOBCORE";
    public static final String mopubInterstititalID="ISLAMIC_RINGTONES_MOPUB";
    //Termin za More apps pre prvog preuzimanja sa servera
    public static final String defaultTerminZaMoreApps="Lansatia";
    /**
     * The Play Store link is built from packagenameId, so changing the package constant changes
     * the link too. The concatenation uses only constants, so it is folded at compile time.
     */
    public static final String htmlTextZaCredits="<b>Islamic Ringtones</b><br/>"
            +"Sounds: Adhan Makkah, Adhan Madinah, Takbir, Bismillah, Salawat, Talbiyah.<br/>"
            +"<a href=\"https://play.google.com/store/apps/details?id="+packagenameId+"\">Islamic Ringtones on Google Play</a>";
}
