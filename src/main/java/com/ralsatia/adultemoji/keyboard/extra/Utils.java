package com.ralsatia.adultemoji.keyboard.extra;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connection check and the picture sizes, in pixels, of the lists for screens up to 320dp,
 * up to 480dp and wider: C category icons, E recent emojis, P more-apps banners, S keyboard
 * category headers, K keyboard stickers.
 */
public class Utils {
    public static final int CImageWidth320 = 120, CImageHeight320 = 120;
    public static final int CImageWidth480 = 180, CImageHeight480 = 180;
    public static final int CImageWidth600 = 240, CImageHeight600 = 240;
    public static final int EImageWidth320 = 90, EImageHeight320 = 90;
    public static final int EImageWidth480 = 130, EImageHeight480 = 130;
    public static final int EImageWidth600 = 180, EImageHeight600 = 180;
    public static final int PBannerWidth320 = 300, PBannerHeight320 = 100;
    public static final int PBannerWidth480 = 450, PBannerHeight480 = 150;
    public static final int PBannerWidth600 = 600, PBannerHeight600 = 200;
    public static final int SImageWidth320 = 48, SImageHeight320 = 48;
    public static final int SImageWidth480 = 64, SImageHeight480 = 64;
    public static final int SImageWidth600 = 80, SImageHeight600 = 80;
    public static final int KImageWidth320 = 100, KImageHeight320 = 100;
    public static final int KImageWidth480 = 140, KImageHeight480 = 140;
    public static final int KImageWidth600 = 180, KImageHeight600 = 180;

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
