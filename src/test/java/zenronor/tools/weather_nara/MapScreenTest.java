/*
 * Opens the map screen through Host.open and checks its station views, reached by generated names
 * such as map_local_0 to map_local_22 and map_sea_local_0 to map_sea_local_9. The tests cover the
 * current page and three forecast pages with their prev and next controls, loading again after the
 * fragment's view is rebuilt, the failure path when no request succeeds, the switch to the sea
 * points, and the icon set chosen on the about screen.
 */
package zenronor.tools.weather_nara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The map screen as MainActivity opens it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MapScreenTest {
    private MainActivity activity;

    /**
     * Resolves a view id from its resource name at run time so loops can reach numbered stations;
     * an unknown name gives id 0.
     */
    private View item(String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String time() {
        return ((TextView) activity.findViewById(R.id.map_time)).getText().toString();
    }

    @Test
    public void currentMapShowsTheStations() {
        activity = Host.open(R.id.main_map);
        // The first page is the current observation; all 23 stations show a temperature in ℃ and
        // an icon.
        assertTrue(time(), time().endsWith(" 현재"));
        for (int i = 0; i < 23; i++) {
            View station = item("map_local_" + i);
            assertEquals(View.VISIBLE, station.getVisibility());
            assertTrue(text(station, R.id.map_weather_temp).endsWith("℃"));
            assertTrue(((ImageView) station.findViewById(R.id.map_weather_image)).getDrawable() != null);
        }
        assertEquals("서울", text(item("map_local_0"), R.id.map_local));
        assertEquals("울릉도 /독도", text(item("map_local_5"), R.id.map_local));
        assertEquals("제주", text(item("map_local_22"), R.id.map_local));
    }

    @Test
    public void forecastPagesPageForwardAndBack() {
        activity = Host.open(R.id.main_map);
        TextView prev = activity.findViewById(R.id.map_prev_weather), next = activity.findViewById(R.id.map_next_weather);
        String now = time();
        // On the current page prev is hidden, keeping its space, and next is shown.
        assertEquals(View.INVISIBLE, prev.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());

        next.performClick();
        String first = time();
        // The first forecast page's heading ends with a morning or afternoon word.
        assertTrue(first, first.endsWith("오전") || first.endsWith("오후"));
        assertEquals(View.VISIBLE, prev.getVisibility());
        next.performClick();
        next.performClick();
        // Three nexts reach the last page, where next hides; forecast temperatures end in ° rather
        // than ℃.
        assertEquals(View.INVISIBLE, next.getVisibility());
        String temp = text(item("map_local_0"), R.id.map_weather_temp);
        assertTrue(temp, temp.endsWith("°"));

        // Two prevs from the last page return to the first forecast page and one more to the
        // current page, each restoring its heading exactly.
        prev.performClick();
        prev.performClick();
        assertEquals(first, time());
        prev.performClick();
        assertEquals(now, time());
        assertEquals(View.INVISIBLE, prev.getVisibility());
    }

    @Test
    public void recreatedViewLoadsTheFourPagesAgain() {
        activity = Host.open(R.id.main_map);
        androidx.fragment.app.FragmentManager manager = activity.getSupportFragmentManager();
        androidx.fragment.app.Fragment map = Host.screen(activity);
        // Detach and attach destroy and rebuild the fragment's view while the fragment lives on;
        // the new view must load all four pages again, so three nexts still reach the last one.
        manager.beginTransaction().detach(map).commitNow();
        manager.beginTransaction().attach(map).commitNow();
        Host.settle();
        Host.settle();
        TextView next = activity.findViewById(R.id.map_next_weather);
        for (int i = 0; i < 3; i++) next.performClick();
        assertEquals(View.INVISIBLE, next.getVisibility());
    }

    @Test
    public void failedCurrentPageStopsTheSpinner() {
        // Nothing listens on port 1, so every http request of the app fails.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "1");
        try {
            activity = Host.open(R.id.main_map);
        } finally {
            // Cleared in finally so the unreachable proxy does not reach later tests in the same
            // JVM.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        // After the failure the progress spinner is hidden and the failure toast is the latest
        // one.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress_map).getVisibility());
        assertEquals("데이터 수신 실패!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void seaViewShowsTheTenPoints() {
        activity = Host.open(R.id.main_map);
        activity.findViewById(R.id.map_btn_sea).performClick();
        // The sea button hides the forecast button and the land stations and shows ten sea points,
        // each with wind speed in m/s, a value in m and a direction.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.map_forecast_button).getVisibility());
        assertEquals(View.INVISIBLE, item("map_local_0").getVisibility());
        for (int i = 0; i < 10; i++) {
            View point = item("map_sea_local_" + i);
            assertEquals(View.VISIBLE, point.getVisibility());
            assertTrue(text(point, R.id.map_sea_windspeed).endsWith("m/s"));
            assertTrue(text(point, R.id.map_sea_peak).endsWith("m"));
            assertTrue(text(point, R.id.map_sea_winddirection).length() > 0);
        }
        assertEquals("덕적도", text(item("map_sea_local_0"), R.id.map_sea_local));
        assertEquals("동해", text(item("map_sea_local_9"), R.id.map_sea_local));

        activity.findViewById(R.id.map_btn_weather).performClick();
        // The weather button swaps the two sets back.
        assertEquals(View.VISIBLE, item("map_local_0").getVisibility());
        assertEquals(View.INVISIBLE, item("map_sea_local_0").getVisibility());
    }

    @Test
    public void chosenIconSetReachesTheStations() {
        activity = Host.start();
        activity.findViewById(R.id.main_about).performClick();
        Host.settle();
        // The icon set is chosen on the about screen before the map opens; the first station's
        // drawable then has a resource name starting with k1_.
        activity.findViewById(R.id.radio_icon1).performClick();
        activity = Host.open(R.id.main_map);
        ImageView icon = item("map_local_0").findViewById(R.id.map_weather_image);
        int res = shadowOf(icon.getDrawable()).getCreatedFromResId();
        assertTrue(activity.getResources().getResourceEntryName(res).startsWith("k1_"));
    }
}
