/*
 * Implements the s.b_2 callback: on success it merges incoming pairs into the shared attribution
 * map, caches the map as JSON, then hands it to AppsFlyerLib.access$9600; on failure it caches the
 * map and forwards the error.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLib$1 implements s.b_2 {
    private AppsFlyerLib appsFlyerLib;
    private Map attributionData;
    private WeakReference contextRef;

    AppsFlyerLib$1(AppsFlyerLib lib, Map map, WeakReference reference) {
        this.appsFlyerLib = lib;
        this.attributionData = map;
        this.contextRef = reference;
    }

    @Override
    public final void ॱ(Map<String, String> map) {
        // Incoming values overwrite entries with the same key, and the constructor's map itself is
        // mutated, so other holders of it see the merged data.
        for (String key : map.keySet()) {
            this.attributionData.put(key, map.get(key));
        }

        this.cacheDeepLinkAttribution(this.attributionData);
        AppsFlyerLib.access$9600(this.attributionData);
    }

    @Override
    public final void ॱ(String error) {
        // When this static field is null the failure is dropped, including the cache write.
        if (AppsFlyerLib.ˏॱ != null) {
            this.cacheDeepLinkAttribution(this.attributionData);
            AppsFlyerLib.ˏॱ.onAttributionFailure(error);
        }
    }

    // Stores the attribution data as JSON under "deeplinkAttribution" while the context is still alive.
    private void cacheDeepLinkAttribution(Map<String, String> map) {
        // A cleared weak reference skips the write instead of failing.
        if (this.contextRef.get() != null) {
            String json = new JSONObject(map).toString();
            AppsFlyerLib.access$7200((Context) this.contextRef.get(), "deeplinkAttribution", json);
        }
    }
}
