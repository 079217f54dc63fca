package zenronor.tools.weather_nara;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsAndOpensEachScreen() {
        MainActivity activity = Host.start();
        assertSame(PreferenceManager.getDefaultSharedPreferences(activity), MainActivity.mprefs);
        assertTrue(current(activity) instanceof F4_Image);
        assertNotNull(activity.findViewById(R.id.satellite_image));

        activity.findViewById(R.id.main_mountains).performClick();
        Host.settle();
        assertTrue(current(activity) instanceof F5_Mountains);
        assertNotNull(activity.findViewById(R.id.hour_weather_item99));

        activity.findViewById(R.id.main_map).performClick();
        Host.settle();
        assertTrue(current(activity) instanceof F6_MapWeather);
        assertNotNull(activity.findViewById(R.id.map_sea_local_9));

        activity.findViewById(R.id.main_about).performClick();
        Host.settle();
        assertTrue(current(activity) instanceof F9_About);
        assertNotNull(activity.findViewById(R.id.about_version));

        activity.findViewById(R.id.main_image).performClick();
        Host.settle();
        assertTrue(current(activity) instanceof F4_Image);
    }

    private static Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }
}
