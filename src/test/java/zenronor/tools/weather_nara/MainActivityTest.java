/*
 * Starts the app and presses MainActivity's four screen buttons in turn, checking that the shared
 * preferences are the default ones and that each press puts the expected screen and its own views
 * into the main container.
 */
package zenronor.tools.weather_nara;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsAndOpensEachScreen() {
        MainActivity activity = Host.start();
        // mprefs is the same instance the default preferences give, not a copy.
        assertSame(PreferenceManager.getDefaultSharedPreferences(activity), MainActivity.mprefs);
        assertTrue(Host.screen(activity) instanceof F4_Image);

        // button, the screen it opens, a view that screen has
        Object[][] screens = {{R.id.main_mountains, F5_Mountains.class, R.id.hour_weather_item99},
                {R.id.main_map, F6_MapWeather.class, R.id.map_sea_local_9},
                {R.id.main_about, F9_About.class, R.id.about_version},
                {R.id.main_image, F4_Image.class, R.id.satellite_image}};
        for (Object[] s : screens) {
            activity.findViewById((int) s[0]).performClick();
            // Lets the new screen's queued loading finish before it is checked.
            Host.settle();
            assertTrue(((Class<?>) s[1]).isInstance(Host.screen(activity)));
            assertNotNull(activity.findViewById((int) s[2]));
        }
    }
}
