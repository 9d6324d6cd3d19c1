/*
 * Holds public static, non-final strings read by the activity: store page links for its menu and
 * dialog actions, and share text that it joins with the rate link.
 */
package com.valrelin.namelivewallpaper;

public class AppConstants {
    public static String fontFileName = "AVENIRLTSTD-MEDIUM.OTF";
    public static String moreAppsUrl = "https://play.google.com/store/apps/developer?id=Example+Developer";
    public static String rateUrl = "https://play.google.com/store/apps/details?id=com.example.namelivewallpaper";
    public static String shareText = "Hey! Check Out My Name Live Wallpaper;My Love Name Live Wallpaper is a romantic android app..";
}
