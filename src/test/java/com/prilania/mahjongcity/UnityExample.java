/*
 * Prints what AdIdFetcher reads and what it sends to Unity in one manual run. The adId and
 * limitAdTracking system properties are written to secure settings first, and any property left
 * unset stays absent.
 */
package com.prilania.mahjongcity;

import android.app.Activity;
import android.provider.Settings;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The start: plays the game's Unity scripts and no more. Run it with
// mvn -q test -Dtest=UnityExample -DadId=... -DlimitAdTracking=1
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    @Test
    public void run() throws InterruptedException {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        if (System.getProperty("adId") != null)
            Settings.Secure.putString(UnityPlayer.currentActivity.getContentResolver(), "advertising_id", System.getProperty("adId"));
        // Stored as text, so a value such as 1 is still read back as a number.
        if (System.getProperty("limitAdTracking") != null)
            Settings.Secure.putString(UnityPlayer.currentActivity.getContentResolver(), "limit_ad_tracking", System.getProperty("limitAdTracking"));
        System.out.println("fetchAdId: " + AdIdFetcher.fetchAdId());
        System.out.println("fetchIsLimitAdTrackingEnabled: " + AdIdFetcher.fetchIsLimitAdTrackingEnabled());
        // Reuses the test's wait, so it prints only what arrived within about five seconds.
        AdIdFetcherTest.fetchBothAsync();
        for (String message : UnityPlayer.messages)
            System.out.println("Unity got: " + message);
    }
}
