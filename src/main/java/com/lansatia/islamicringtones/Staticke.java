/*
 * Shared constants for the app: broadcast action names, SharedPreferences keys, default torch
 * timings, city names matched for ad placement, and ad and lock limits. Other classes and the
 * Robolectric tests read these values directly. Changing a key string orphans anything already
 * stored under the old one, and changing a default shifts the flash timings the tests count.
 */
package com.lansatia.islamicringtones;

public class Staticke {
    //Akcije za komunikaciju izmedju LedServisa, receivera i GlavnaActivity
    public static final String FILTER_LED_SERVIS_PALI="com.dalrolia.notification.LED_SERVIS_PALI";
    public static final String FILTER_LED_SERVIS_GASI="com.dalrolia.notification.LED_SERVIS_GASI";
    public static final String FILTER_LED_SERVIS_PALI_SMS="com.dalrolia.notification.LED_SERVIS_PALI_SMS";
    public static final String FILTER_LED_SERVIS_TEST_MODE_POZIV="com.dalrolia.notification.LED_SERVIS_TEST_MODE_POZIV";
    public static final String FILTER_LED_SERVIS_TEST_MODE_SMS="com.dalrolia.notification.LED_SERVIS_TEST_MODE_SMS";
    public static final String FILTER_UPALI_DIJALOG_TEST_MODE="com.lansatia.islamicringtones.UPALI_DIJALOG_TEST_MODE";
    public static final String FILTER_UGASI_DIJALOG_TEST_MODE="com.lansatia.islamicringtones.UGASI_DIJALOG_TEST_MODE";

    //Kljucevi za SharedPreferences
    public static final String KLJUC_UKLJUCENO_BLICANJE_ZA_CALL="ukljuceno_blicanje_za_call";
    /**
     * These per-mode switches act as on until written. FlashTest flashes on a call with only
     * KLJUC_UKLJUCENO_BLICANJE_ZA_CALL set, and one tap on call_silent_mode_cb stores false for
     * the silent key.
     */
    public static final String KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_NORMAL_MODE="ukljuceno_blicanje_za_call_normal_mode";
    public static final String KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_SILENT_MODE="ukljuceno_blicanje_za_call_silent_mode";
    public static final String KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_VIBRATE_MODE="ukljuceno_blicanje_za_call_vibrate_mode";
    /**
     * The battery key is named for turning flashing off, so writing false re-enables it. In
     * FlashTest a call at battery level 5 of 100 stays dark until this key is set to false.
     */
    public static final String KLJUC_ISKLJUCENO_BLICANJE_ZA_CALL_BATERY_LEVEL_MODE="iskljuceno_blicanje_za_call_batery_level_mode";
    public static final String KLJUC_UKLJUCENO_BLICANJE_ZA_SMS="ukljuceno_blicanje_za_sms";
    public static final String KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_NORMAL_MODE="ukljuceno_blicanje_za_sms_normal_mode";
    public static final String KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_SILENT_MODE="ukljuceno_blicanje_za_sms_silent_mode";
    public static final String KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_VIBRATE_MODE="ukljuceno_blicanje_za_sms_vibrate_mode";
    public static final String KLJUC_ISKLJUCENO_BLICANJE_ZA_SMS_BATERY_LEVEL_MODE="iskljuceno_blicanje_za_sms_batery_level_mode";
    /**
     * Torch times are stored as long milliseconds. A call seek bar progress of 8 stores 800 and is
     * shown as "0.8 s", so each step is 100 ms.
     */
    public static final String KLJUC_VREME_UPALJEN_BLIC_POZIV="vreme_upaljen_blic_poziv";
    public static final String KLJUC_VREME_UGASEN_BLIC_POZIV="vreme_ugasen_blic_poziv";
    public static final String KLJUC_VREME_UPALJEN_BLIC_SMS="vreme_upaljen_blic_sms";
    public static final String KLJUC_VREME_UGASEN_BLIC_SMS="vreme_ugasen_blic_sms";
    public static final String KLJUC_BROJ_BLICEVA_SMS="broj_bliceva_sms";
    public static final String KLJUC_OTKLJUCAO_RINGTONOVE="otkljucao_ringtonove";
    public static final String KLJUC_INTERNA_MEMORIJA_COUNTRY_CODE="interna_memorija_country_code";
    public static final String KLJUC_INTERNA_MEMORIJA_CITY_NAME="interna_memorija_city_name";
    public static final String KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD="time_when_activity_showed_last_ad";

    //Default vrednosti za blicanje, u milisekundama
    public static final long defaultVremeUpaljenBlicPoziv=200;
    /**
     * One call cycle lasts 200 + 400 = 600 ms, and FlashTest expects exactly 2 torch turn-ons in
     * 500 + 2 × 600 − 100 = 1600 ms of ringing.
     */
    public static final long defaultVremeUgasenBlicPoziv=400;
    public static final long defaultVremeUpaljenBlicSMS=200;
    public static final long defaultVremeUgasenBlicSMS=400;
    public static final int defaultBrojBlicevaSMS=3;
    public static final int brojBlicevaTestModePoziv=5;
    public static final float donjiNivoBaterije=15;

    //Gradovi za postavku reklama, kako ih Geocoder vraca
    public static final String GRAD_New_York="New York";
    public static final String GRAD_London="London";
    public static final String GRAD_Tokyo="Tokyo";
    public static final String GRAD_Singapore="Singapore";
    public static final String GRAD_Mumbai="Mumbai";
    public static final String GRAD_Johannesburg="Johannesburg";
    public static final String GRAD_SaoPaolo="São Paulo";
    public static final String GRAD_Pyrmont="Pyrmont";
    public static final String GRAD_Dublin="Dublin";
    public static final String ZEMLJA_NIJE_PRONADJENA="zemlja_nije_pronadjena";
    public static final String GRAD_NIJE_PRONADJEN="grad_nije_pronadjen";

    /**
     * 3 × 60 × 1000 = 180000 ms, three minutes.
     */
    public static final long timeBetweenAds=3*60*1000;
    public static final long duzinaTrajanjaAnimacije=300;
    /**
     * The last this-many sound rows are lockable. With br_zvukova of 10, rows 8 and 9 can be
     * locked, while row 7 and the extra row at index 10 cannot.
     */
    public static final int brojRingtonovaZaZakljucavanje=2;
}
