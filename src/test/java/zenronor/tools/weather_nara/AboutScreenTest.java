/*
 * Robolectric tests that open the about screen from MainActivity and check its settings and links.
 * Each switch must write its boolean key and show the stored value again after the screen reopens,
 * and each icon radio must store its set id. The version text, rate, share, mail and blog links,
 * and the notice toggle must give the expected text and intents. The tests read MainActivity's
 * static mprefs and notice, so they see the state left by the activity opened most recently.
 */
package zenronor.tools.weather_nara;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The about screen as MainActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class AboutScreenTest {
    private MainActivity activity;

    /**
     * Clicks the view and returns the next activity start that the shadow recorded, or null if
     * there was none.
     */
    private Intent clicked(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void switchesKeepTheirKeys() {
        activity = Host.open(R.id.main_about);
        // Each row holds a view id, a preference key and the state the switch must show before any
        // click.
        Object[][] switches = {{R.id.settings_dong_added_check, "saved_dong10", false},
                {R.id.settings_temp_selector_check, "saved_temp_select_realtime", false},
                {R.id.settings_large_text_check, "saved_largetext", false},
                {R.id.settings_display_allcity_weather, "saved_allcityweather", true},
                {R.id.settings_wind_kmh_check, "saved_wind_kmh", true},
                {R.id.settings_always_show_rain_check, "saved_always_show_rain", false},
                {R.id.settings_aqi_forecast_check, "saved_aqi_forecast", false}};
        for (Object[] s : switches) {
            Switch sw = activity.findViewById((int) s[0]);
            String key = (String) s[1];
            assertEquals(key, s[2], sw.isChecked());
            sw.performClick();
            // The default is passed as the fallback, so a key that was never written fails the
            // check, because the expected value is its opposite.
            assertEquals(key, !(boolean) s[2], MainActivity.mprefs.getBoolean(key, (boolean) s[2]));
        }
        // The stored state shows when the screen opens again.
        activity = Host.open(R.id.main_about);
        // A new activity reads the stored values, so every switch should now show the opposite of
        // its default.
        for (Object[] s : switches) assertEquals((String) s[1], !(boolean) s[2], ((Switch) activity.findViewById((int) s[0])).isChecked());
    }

    @Test
    public void iconRadiosKeepTheSetId() {
        activity = Host.open(R.id.main_about);
        int[] radios = {R.id.radio_icon2, R.id.radio_icon0, R.id.radio_icon1};
        // ids[i] is the set id stored by radios[i], and the order 2, 0, 1 makes every click change
        // the stored value from the one before.
        int[] ids = {2, 0, 1};
        for (int i = 0; i < radios.length; i++) {
            ((RadioButton) activity.findViewById(radios[i])).performClick();
            assertEquals(ids[i], MainActivity.mprefs.getInt("weather_icon_set_id", -1));
        }
    }

    @Test
    public void versionLinksAndNotice() {
        activity = Host.open(R.id.main_about);
        assertEquals("버전 1.0", ((TextView) activity.findViewById(R.id.about_version)).getText().toString());

        Intent rate = clicked(R.id.about_rate);
        assertEquals("market://details?id=zenronor.tools.weather_nara", rate.getDataString());
        // Without a store app the rate link falls back to a toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.about_rate).performClick();
        assertEquals("스토어 앱을 찾을 수 없습니다.", ShadowToast.getTextOfLatestToast());
        // Switching the check off again lets the later clicks record their intents.
        shadowOf(activity.getApplication()).checkActivities(false);

        // Share and mail open a chooser, so the intent under test is the chooser's EXTRA_INTENT.
        Intent recommend = clicked(R.id.about_recommend).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, recommend.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=zenronor.tools.weather_nara", recommend.getStringExtra(Intent.EXTRA_TEXT));

        Intent mail = clicked(R.id.about_mailto).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"mail@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        assertEquals("http://blog.example/sample_blog", clicked(R.id.about_blog).getDataString());
        assertEquals("http://blog.example/sample_blog/220789201758", clicked(R.id.about_personal_information).getDataString());

        // The notice starts hidden, and the display switch must show it with some text in it.
        assertEquals(View.GONE, MainActivity.notice.getVisibility());
        activity.findViewById(R.id.settings_display_notice).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_notice).getVisibility());
        assertTrue(((TextView) MainActivity.notice).getText().length() > 0);
    }
}
