package com.wellatro.beauty;

import android.app.Application;
import android.util.Log;

/**
 * The application: holds the app-wide state that the screens and widgets read.
 */
public class HipuApplication extends Application {

    private static HipuApplication instance;

    /** Night theme on or off. */
    public boolean nightMode = false;

    /** Text size step of the reader: 0 small, 1 normal, 2 large, 3 extra large. */
    public int fontSize = 1;

    public static HipuApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /** Hands an app event on; events are written to the log. */
    public void post(Object event) {
        Log.d("HipuApplication", "event " + event);
    }
}
