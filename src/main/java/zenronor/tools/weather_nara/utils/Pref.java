package zenronor.tools.weather_nara.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's one preference store: the default SharedPreferences, which MainActivity.mprefs and
 * UpdateUI read too, so settings made in the app reach the widgets.
 */
public class Pref {
    private static final Pref mPref = new Pref();

    public static Pref getInstance() {
        return mPref;
    }

    public SharedPreferences getPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
