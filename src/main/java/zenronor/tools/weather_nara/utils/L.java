package zenronor.tools.weather_nara.utils;

import android.util.Log;

/**
 * Debug log with the app's tag.
 */
public class L {
    private static final String TAG = "weather";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
