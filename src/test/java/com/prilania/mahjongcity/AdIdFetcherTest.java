/*
 * Checks under Robolectric that AdIdFetcher reads the advertising id and limit-tracking flag from
 * secure settings and passes them to the Tracking object in Unity. Before each test, the @Before
 * method sets a fresh activity and empties the message list. Each test then stores values with
 * store and either calls the synchronous readers or uses fetchBothAsync to wait for the two
 * messages. UnityExample also calls fetchBothAsync.
 */
package com.prilania.mahjongcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdIdFetcherTest {

    @Before
    public void openActivity() {
        // currentActivity and messages are static, so each test resets them; leftover messages
        // would end the wait loop early and break the list comparison.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.messages.clear();
    }

    /**
     * A limitAdTracking of 0 reads back as false and any other value as true.
     */
    private void store(String adId, int limitAdTracking) {
        Settings.Secure.putString(UnityPlayer.currentActivity.getContentResolver(), "advertising_id", adId);
        Settings.Secure.putInt(UnityPlayer.currentActivity.getContentResolver(), "limit_ad_tracking", limitAdTracking);
    }

    // Calls both async jobs and waits for the two messages they send Unity.
    static void fetchBothAsync() throws InterruptedException {
        AdIdFetcher.fetchAdIdAsync();
        AdIdFetcher.fetchIsLimitAdTrackingEnabledAsync();
        // Polls up to 500 times at 10 ms, about five seconds, and stops once two messages are in.
        // Idling the main looper runs any tasks posted to it.
        for (int i = 0; i < 500 && UnityPlayer.messages.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void assertSent(String adId, String limited) throws InterruptedException {
        fetchBothAsync();
        assertEquals(Arrays.asList("Tracking / PassGoogleAdId / \"" + adId + "\"",
                "Tracking / PassIsLimitAdTrackingEnabled / \"" + limited + "\""), UnityPlayer.messages);
    }

    @Test
    public void readsSettingsAndReadsAbsentOnesAsNullAndFalse() {
        // With nothing stored, the id reads as null and the flag as false.
        assertNull(AdIdFetcher.fetchAdId());
        assertFalse(AdIdFetcher.fetchIsLimitAdTrackingEnabled());
        store("ad-1", 1);
        assertEquals("ad-1", AdIdFetcher.fetchAdId());
        assertTrue(AdIdFetcher.fetchIsLimitAdTrackingEnabled());
    }

    @Test
    public void sendsTheIdAndFlagToUnity() throws InterruptedException {
        store("ad-2", 0);
        assertSent("ad-2", "false");
    }

    @Test
    public void sendsAnEmptyIdWhenTrackingIsLimited() throws InterruptedException {
        store("ad-3", 1);
        // With the flag at 1, the stored id is expected to be withheld as an empty string.
        assertSent("", "true");
    }

    @Test
    public void sendsEmptyMessagesWhenPlayServicesIsUnavailable() throws InterruptedException {
        // No id is stored, so the client throws, and both messages are expected to be empty.
        assertSent("", "");
    }
}
