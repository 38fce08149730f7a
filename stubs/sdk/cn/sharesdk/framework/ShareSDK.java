/*
 * Stand-in for ShareSDK (not served by any registry): sharing goes through Android's own
 * share sheet (OnekeyShare.show), which needs no SDK set-up or app key.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
        // Android's share sheet needs no initialisation.
    }
}
