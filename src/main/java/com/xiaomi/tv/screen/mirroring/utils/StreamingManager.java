/*
 * Holds one process-wide mirroring flag that MainActivity reads to choose between starting and
 * stopping, and forwards show-this-URL requests to the AndroidTVManager singleton.
 */
package com.xiaomi.tv.screen.mirroring.utils;

import android.content.Context;

import xiaomi.mi.tv.remote.xiaomismarttvremote.control.manager.AndroidTVManager;

/**
 * Screen mirroring state shared by StreamingService and MainActivity, and the way to the TV that
 * is mirrored to.
 */
public class StreamingManager {

    private static StreamingManager instance;
    private final Context context;
    /**
     * Starts false in a new process, so the mirror control offers start until the flag is set
     * again.
     */
    private boolean screenStreaming;

    private StreamingManager(Context context) {
        // The application context is kept so the singleton never holds on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two first callers cannot create two instances; the context of any later call
     * is ignored.
     */
    public static synchronized StreamingManager getInstance(Context context) {
        if (instance == null) {
            instance = new StreamingManager(context);
        }
        return instance;
    }

    /**
     * Set by StreamingService while it runs; MainActivity's mirror control offers stop while true.
     */
    public void setScreenStreaming(boolean screenStreaming) {
        this.screenStreaming = screenStreaming;
    }

    public boolean isScreenStreaming() {
        return screenStreaming;
    }

    /**
     * The only TV link of this app is AndroidTVManager, which pairs with Android TVs only, so the
     * TV mirrored to is never a Roku.
     */
    public boolean isRoku() {
        return false;
    }

    /**
     * Asks the connected TV to show the URL. The Android TV protocol carries a view intent of the
     * URL and its type only, so the title is not sent.
     */
    public void showContent(String title, String mimeType, String url) {
        AndroidTVManager.getInstance(context).sendIntent(url, mimeType);
    }
}
