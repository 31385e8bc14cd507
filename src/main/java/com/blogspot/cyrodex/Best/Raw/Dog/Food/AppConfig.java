/*
 * Public static, non-final settings: a support contact address, ad publisher and ad unit
 * identifiers for banners and interstitials, a privacy policy address and an ad interval count.
 */
package com.blogspot.cyrodex.Best.Raw.Dog.Food;

public class AppConfig {
    public static String SUPPORT_EMAIL = "support@mail.example";
    public static String PUBLISHER_ID = "YOUR_PUBLISHER_ID";
    public static String BANNER_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
    public static  String INTERSTITIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String PRIVACY_POLICY_URL = "https://www.app.example/privacy-policy";
    public static int AD_INTERVAL = 7;
}
