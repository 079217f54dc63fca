/*
 * Runs each widget type end to end. It creates a widget through Robolectric's AppWidgetManager
 * shadow, writes its location under per-widget preference keys, runs the Service started for it,
 * and reads the views the manager then holds. The appWidgetId field carries the newest widget
 * between add, save, refresh and the assertions, so add must come first. Settings such as the wind
 * unit, dust guideline and hour step go into the default preferences, the store Pref also returns.
 * They are written before the widget that should show them is added.
 */
package zenronor.tools.weather_nara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zenronor.tools.weather_nara.utils.Const;
import zenronor.tools.weather_nara.utils.Zip;
import zenronor.tools.weather_nara.weatherdata.WeatherDustData;
import zenronor.tools.weather_nara.widgetinform.*;

/** Each widget type started as a launcher starts it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private Application app;
    private AppWidgetManager manager;
    private SharedPreferences prefs;
    private int appWidgetId;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = AppWidgetManager.getInstance(app);
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Launching MainActivity fills MainActivity.mprefs and resets Picasso's singleton for this
        // test.
        Host.start();
    }

    /** Adds a widget of the type, saves its location as its settings would, and runs the refresh it starts. */
    private View add(Class<? extends AppWidgetProvider> provider, String type, String dongCode) {
        Const constant = Const.getInstance(type);
        // The id must exist before save, because every preference key ends with it.
        appWidgetId = shadowOf(manager).createWidget(provider, constant.LAYOUT_WIDGET);
        save(type, dongCode);
        return refresh();
    }

    private void save(String type, String dongCode) {
        Const constant = Const.getInstance(type);
        // Each key is the type's key name plus the widget id, so widgets of one type keep separate
        // places. The dong code is a parameter so tests can give an unknown one.
        prefs.edit().putString(constant.KEY_DONGNAME + appWidgetId, "청운효자동")
                .putString(constant.KEY_DONGCODE + appWidgetId, dongCode)
                .putString(constant.KEY_CITYNAME + appWidgetId, "11110")
                .putString(constant.KEY_WEEKCITY + appWidgetId, "서울")
                .putString(constant.KEY_DUSTCITY + appWidgetId, "종로구")
                .putString(constant.KEY_FULLJUSO + appWidgetId, "서울특별시 종로구 청운효자동").apply();
    }

    /** Runs the Service that the provider started, as the system would. */
    @SuppressWarnings("unchecked")
    private View refresh() {
        // Takes the oldest started intent not yet taken. Each refresh therefore consumes exactly
        // one start, and that start must carry the newest widget's id.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(appWidgetId, started.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        try {
            Class<? extends Service> service = (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
            // create then startCommand(flags 0, startId 1) drives the service the way the system
            // would. WidgetService.onStartCommand reads the id extra set above.
            Robolectric.buildService(service, started).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Host.settle();
        // AsyncTask runs tasks one after another by default. A second settle also waits for tasks
        // queued while the first settle ran.
        Host.settle();
        return shadowOf(manager).getViewFor(appWidgetId);
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    private String text(View widget, String name) {
        return text(widget, app.getResources().getIdentifier(name, "id", app.getPackageName()));
    }

    private String iconOf(View widget, int id) {
        // Maps the drawable back to the resource name it was created from, so icons are compared
        // by name.
        return app.getResources().getResourceEntryName(shadowOf(((ImageView) widget.findViewById(id)).getDrawable()).getCreatedFromResId());
    }

    private void assertNowPart(View widget) {
        assertTrue(text(widget, R.id.k_weather_string).length() > 0);
        assertTrue(iconOf(widget, R.id.k_weather_image).startsWith("k0_"));
        assertTrue(text(widget, R.id.k_temp).matches("-?\\d+\\.\\d"));
        assertEquals("청운효자동", text(widget, R.id.k_dong));
        // The time text carries a leading space, for example " (15:00 발표)".
        assertTrue(text(widget, R.id.k_time).matches(" \\(\\d\\d:00 발표\\)"));
        assertEquals("background6_valley", iconOf(widget, R.id.k_background));
    }

    @Test
    public void nowWidgetsShowTheWeatherOfTheSavedPlace() {
        View widget = add(Widget2x1_now_Provider.class, "w2x1_now", "1111051500");
        assertNowPart(widget);
        String wind = text(widget, R.id.k_wind);
        // With the default unit, wind reads as a direction, a space and km/h with one decimal, for
        // example "북서 8.3㎞/h".
        assertTrue(wind, wind.matches("\\S+ \\d+\\.\\d㎞/h"));
        assertTrue(text(widget, R.id.k_sensible_temp).startsWith("체감: ") || text(widget, R.id.k_sensible_temp).startsWith("불쾌지수: "));

        // Switching km/h off must turn the large widget's wind to m/s.
        prefs.edit().putBoolean("saved_wind_kmh", false).apply();
        widget = add(Widget2x1_now_Provider_large.class, "w2x1_now_large", "1111051500");
        assertNowPart(widget);
        assertTrue(text(widget, R.id.k_wind).endsWith("㎧"));
        assertTrue(text(widget, R.id.k_rain).startsWith("강수: "));
    }

    @Test
    public void dustWidgetShowsLevelsPerGuideline() {
        for (String guideline : new String[]{"who", "korea"}) {
            prefs.edit().putString("guideline", guideline).apply();
            // Each pass adds a fresh widget, so it consumes its own service start.
            View widget = add(Widget4x1_now_dust_Provider.class, "w4x1_dust", "1111051500");
            assertNowPart(widget);
            int pm10 = Integer.parseInt(text(widget, R.id.widget_now_dust_pm10));
            int pm25 = Integer.parseInt(text(widget, R.id.widget_now_dust_pm25));
            // Each bound starts the next level. Under "who", pm10 45 is 보통 (at least 31, below
            // 51); pm10 60 is 나쁨 under "who" but 보통 under "korea" (below 81).
            int[] pm10Bounds = guideline.equals("who") ? new int[]{31, 51, 101} : new int[]{31, 81, 151};
            int[] pm25Bounds = guideline.equals("who") ? new int[]{16, 26, 51} : new int[]{16, 36, 76};
            assertEquals(level(pm10, pm10Bounds), text(widget, R.id.widget_now_dust_pm10_state));
            assertEquals(level(pm25, pm25Bounds), text(widget, R.id.widget_now_dust_pm25_state));
            int[] colours = {R.color.dust_good, R.color.dust_normal, R.color.dust_bad, R.color.dust_worst};
            int colour = ((TextView) widget.findViewById(R.id.widget_now_dust_pm10)).getCurrentTextColor();
            // The value's colour is picked by the level's position in the list, from dust_good
            // through dust_worst.
            assertEquals(app.getColor(colours[Arrays.asList("좋음", "보통", "나쁨", "심각").indexOf(level(pm10, pm10Bounds))]), colour);

            // The province's readings from the shared dust document reach the widget's data.
            WeatherDustData stored = (WeatherDustData) new Zip().undoSerializable(app, "w4x1_dust" + appWidgetId);
            assertEquals("42", stored.dust.pm10.get("pm10"));
            assertEquals("24", stored.dust.pm25.get("pm25"));
        }
    }

    private static String level(int value, int[] bounds) {
        // A value equal to a bound already belongs to the higher level, so pm25 16 is 보통.
        return value < bounds[0] ? "좋음" : value < bounds[1] ? "보통" : value < bounds[2] ? "나쁨" : "심각";
    }

    @Test
    public void hourWidgetsShowFiveCellsThreeHourlyOrEachHour() {
        // Midnight is written "0시", unlike the two-digit labels of the other hours.
        List<String> threeHourly = Arrays.asList("0시", "03시", "06시", "09시", "12시", "15시", "18시", "21시");
        View widget = add(Widget4x1_hour_Provider.class, "w4x1_hour", "1111051500");
        for (int i = 1; i <= 5; i++) {
            assertTrue(text(widget, "w4x1_hour_time" + i), threeHourly.contains(text(widget, "w4x1_hour_time" + i)));
            assertTrue(text(widget, "w4x1_hour_weather_string" + i).length() > 0);
            assertTrue(text(widget, "w4x1_hour_temp" + i).matches("-?\\d+"));
        }

        // With saved_3hours true, the large hour widget is expected to show consecutive hours.
        prefs.edit().putBoolean("saved_3hours", true).apply();
        widget = add(Widget4x1_hour_Provider_large.class, "w4x1_hour_large", "1111051500");
        List<Integer> hours = new ArrayList<>();
        for (int i = 1; i <= 5; i++) hours.add(Integer.parseInt(text(widget, "w4x1_hour_time" + i).replace("시", "")));
        // Wraps at midnight: 23 must be followed by (23 + 1) % 24 = 0.
        for (int i = 1; i < 5; i++) assertEquals((hours.get(i - 1) + 1) % 24, (int) hours.get(i));
    }

    @Test
    public void weekWidgetsShowDayCellsAndTheClock() {
        // The first cell must be today, formatted with the default locale.
        String today = new SimpleDateFormat("d(E)").format(new Date());
        Object[][] types = {{Widget4x1_week_Provider.class, "w4x1_week"}, {Widget4x1_week_Provider_large.class, "w4x1_week_large"},
                {Widget4x2_now_clock_Provider.class, "w4x2_now_clock"}};
        for (Object[] type : types) {
            @SuppressWarnings("unchecked")
            View widget = add((Class<? extends AppWidgetProvider>) type[0], (String) type[1], "1111051500");
            assertEquals(today, text(widget, "w4x1_week_time1"));
            // Three days of the hourly forecast, four morning/afternoon days and three whole days.
            for (int i = 1; i <= 10; i++) {
                String day = text(widget, "w4x1_week_time" + i);
                assertTrue(type[1] + " cell " + i, day.matches("\\d+\\(.\\)"));
                int colour = ((TextView) widget.findViewById(app.getResources().getIdentifier("w4x1_week_time" + i, "id", app.getPackageName()))).getCurrentTextColor();
                // Saturday and Sunday cells get their own colours; every other day is white.
                assertEquals(app.getColor(day.contains("(토)") ? R.color.saturday : day.contains("(일)") ? R.color.sunday : R.color.white), colour);
                assertTrue(text(widget, "w4x1_week_weather_string" + i).length() > 0);
                assertTrue(text(widget, "w4x1_week_low_temperature" + i).matches("-?\\d+°?"));
                assertTrue(text(widget, "w4x1_week_high_temperature" + i).matches("-?\\d+°?"));
            }
        }
        // After the loop, appWidgetId belongs to the clock widget, the last type added, so its
        // clock is the one checked as "HH:mm".
        assertTrue(text(shadowOf(manager).getViewFor(appWidgetId), R.id.widget_time).matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void incompleteRefreshShowsTheStoredData() {
        View widget = add(Widget2x1_now_Provider.class, "w2x1_now", "1111051500");
        String temp = text(widget, R.id.k_temp);
        // A successful refresh leaves a serialized snapshot stored under the type name plus the
        // widget id.
        assertNotNull(new Zip().undoSerializable(app, "w2x1_now" + appWidgetId));

        // The service has nothing for this dong; the widget keeps showing what was stored.
        save("w2x1_now", "9999999999");
        // Calling onUpdate starts the service again, and refresh consumes that start.
        new Widget2x1_now_Provider().onUpdate(app, manager, new int[]{appWidgetId});
        widget = refresh();
        // The failed refresh must leave the stored temperature and dong on screen.
        assertEquals(temp, text(widget, R.id.k_temp));
        assertEquals("청운효자동", text(widget, R.id.k_dong));

        // A new widget with nothing stored gets nothing.
        add(Widget2x1_now_Provider.class, "w2x1_now", "9999999999");
        // A widget whose first refresh fails must have no snapshot stored.
        assertNull(new Zip().undoSerializable(app, "w2x1_now" + appWidgetId));
    }

    @Test
    public void radarAndSatelliteWidgetsShowTheNewestImage() {
        // Each type is paired with the pattern its time text must match. Radar times are in
        // parentheses with Korean date units; satellite times use dots.
        String[][] types = {{"w2x2_radar", "(\\d{4}년 \\d\\d월 \\d\\d일 \\d\\d:\\d\\d)"}, {"w2x2_satellite", "\\d{4}\\.\\d\\d\\.\\d\\d \\d\\d:\\d\\d"}};
        for (String[] type : types) {
            // These types are added with an empty dong code.
            View widget = add(type[0].equals("w2x2_radar") ? Widget2x2_radar_Provider.class : Widget2x2_satellite_Provider.class, type[0], "");
            assertTrue(text(widget, R.id.k_time), text(widget, R.id.k_time).matches(type[1]));
            // The image is loaded after the refresh settles, so the test polls until a drawable
            // appears.
            Host.waitFor("the image", () -> ((ImageView) shadowOf(manager).getViewFor(appWidgetId).findViewById(R.id.k_weather_image)).getDrawable() != null);
        }
    }
}
