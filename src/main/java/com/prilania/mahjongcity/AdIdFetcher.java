/*
 * Gives a Unity game the device advertising id and the limit-ad-tracking flag, each two ways: a
 * synchronous read of secure settings, or an asynchronous Google Play services lookup. The async
 * lookups run on a background thread, then pass their result as a string to the Unity object
 * "Tracking" on the UI thread. Every method needs UnityPlayer.currentActivity to be set.
 */
package com.prilania.mahjongcity;

import android.os.AsyncTask;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.unity3d.player.UnityPlayer;

public class AdIdFetcher {

    public static String fetchAdId()
    {
        // Returns null when the setting is absent.
        return Settings.Secure.getString(UnityPlayer.currentActivity.getContentResolver(), "advertising_id");
    }

    public static void fetchAdIdAsync()
    {
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                AdvertisingIdClient.Info adInfo = null;
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(UnityPlayer.currentActivity.getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // An empty id is reported when ad tracking is limited or the info is unavailable
                String id = "";
                // A failed lookup leaves adInfo null, so an empty id is sent.
                if (adInfo != null)
                {
                    try {
                        id = adInfo.isLimitAdTrackingEnabled() ? "" : adInfo.getId();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                return id;
            }
            @Override
            protected void onPostExecute(String id) {
                // Runs on the UI thread after doInBackground returns.
                UnityPlayer.UnitySendMessage("Tracking", "PassGoogleAdId", id);
            }
        };
        task.execute();
    }

    public static Boolean fetchIsLimitAdTrackingEnabled()
    {
        // A missing setting defaults to 0, so it reads as false.
        return Settings.Secure.getInt(UnityPlayer.currentActivity.getContentResolver(), "limit_ad_tracking", 0) != 0;
    }

    public static void fetchIsLimitAdTrackingEnabledAsync()
    {
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                AdvertisingIdClient.Info adInfo = null;
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(UnityPlayer.currentActivity.getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Null marks a failed lookup. onPostExecute turns it into an empty string, so
                // Unity receives "", "true" or "false".
                return adInfo != null ? adInfo.isLimitAdTrackingEnabled() : null;
            }
            @Override
            protected void onPostExecute(Boolean limitAdTrackingEnabled) {
                UnityPlayer.UnitySendMessage("Tracking", "PassIsLimitAdTrackingEnabled", limitAdTrackingEnabled == null ? "" : limitAdTrackingEnabled.toString());
            }
        };
        task.execute();
    }
}
