// A plain stand-in for the Unity engine's UnityPlayer: only what the plug-in calls.
// UnitySendMessage keeps each message, in order, for the example and the tests to read.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;
    public static final List<String> messages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        messages.add(gameObject + " / " + method + " / \"" + message + "\"");
    }
}
