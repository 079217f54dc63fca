/*
 * Checks app classes that need no screen: FileManager and Zip storing objects in the app's files,
 * the weather ranking and icon choices of the icon package, the sunrise and sunset calculation,
 * PlatformApiCalls acting on services and window parameters, and WeekWeatherRegion mapping codes
 * to regions. Every test uses the Robolectric application as its context. The services are built
 * by Robolectric without being created, and their shadows record the calls made on them.
 */
package zenronor.tools.weather_nara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;

import androidx.work.impl.background.systemjob.SystemJobService;
import androidx.work.impl.utils.PlatformApiCalls;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.analytics.AnalyticsJobService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zenronor.tools.weather_nara.icon.BaseIcon;
import zenronor.tools.weather_nara.icon.WeatherIcon;
import zenronor.tools.weather_nara.icon.WeatherIconForWidget;
import zenronor.tools.weather_nara.model.SunriseSunsetCalculation;
import zenronor.tools.weather_nara.utils.FileManager;
import zenronor.tools.weather_nara.utils.Zip;
import zenronor.tools.weather_nara.weatherdata.WeatherDustData;
import zenronor.tools.weather_nara.weatherdata.WeekWeatherRegion;

/** Storage, icons, the platform wrappers and the week regions. */
@RunWith(RobolectricTestRunner.class)
public class LocalCallsTest {
    /**
     * The Robolectric application, used as the context for storage, icons and remote views.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void storedObjectsComeBack() {
        FileManager<ArrayList<String>> files = new FileManager<>(app);
        // saveData reports true on success; openData gives back an equal list, and null for a name
        // never saved.
        assertTrue(files.saveData(new ArrayList<>(Arrays.asList("서울", "부산")), "cities"));
        assertEquals(Arrays.asList("서울", "부산"), files.openData("cities"));
        assertNull(files.openData("missing"));
        // An Object is not Serializable, so saving it reports false.
        assertFalse(new FileManager<Object>(app).saveData(new Object(), "not-serializable"));

        WeatherDustData data = new WeatherDustData();
        data.nowTemp = "3.2";
        data.dust.pm10.put("pm10", "42");
        // Zip round-trips a WeatherDustData including its nested dust map; a name never written
        // reads back as null.
        new Zip().doSerializable(app, data, "w2x1_now7");
        WeatherDustData back = (WeatherDustData) new Zip().undoSerializable(app, "w2x1_now7");
        assertEquals("3.2", back.nowTemp);
        assertEquals("42", back.dust.pm10.get("pm10"));
        assertNull(new Zip().undoSerializable(app, "w2x1_now8"));
    }

    @Test
    public void worstWeatherFollowsTheTableOrder() {
        // getWorseWeather returns the most severe known text: rain beats clear and cloudy, and
        // snow beats rain.
        assertEquals("비", BaseIcon.getWorseWeather(new ArrayList<>(Arrays.asList("맑음", "비", "흐림"))));
        assertEquals("눈", BaseIcon.getWorseWeather(new ArrayList<>(Arrays.asList("비", "눈", "구름많음"))));
        // Equal severity keeps the first; unknown texts are skipped; nothing known gives 맑음.
        assertEquals("구름 많음", BaseIcon.getWorseWeather(new ArrayList<>(Arrays.asList("구름 많음", "구름많음", "모름"))));
        assertEquals("맑음", BaseIcon.getWorseWeather(new ArrayList<>(Arrays.asList("모름"))));
    }

    /**
     * Formats in Korean time whatever the JVM's default zone, so the results match the almanac
     * times.
     */
    private static String kst(java.util.Date date) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        return format.format(date);
    }

    /**
     * Turns HH:mm into minutes since midnight, e.g. 05:11 gives 5*60+11 = 311; it expects
     * two-digit hours and the colon at index 2.
     */
    private static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3));
    }

    @Test
    public void sunriseAndSunsetAreComputed() {
        // Seoul's almanac: 21 June about 05:11 and 19:57, 17 December about 07:43 and 17:15 (KST).
        Object[][] days = {{21, 6, "05:11", "19:57"}, {17, 12, "07:43", "17:15"}};
        for (Object[] d : days) {
            // Arguments are day, month, year, then Seoul's longitude and latitude.
            SunriseSunsetCalculation calculation = new SunriseSunsetCalculation((int) d[0], (int) d[1], 2026, 126.98, 37.57);
            calculation.calculateOfficialSunriseSunset();
            assertTrue(calculation.doesSunRise() && calculation.doesSunSet());
            // Compared in minutes with a delta of 3, so a computed 05:13 (313) against 05:11 (311)
            // passes.
            assertEquals(minutes((String) d[2]), minutes(kst(calculation.getOfficialSunrise())), 3);
            assertEquals(minutes((String) d[3]), minutes(kst(calculation.getOfficialSunset())), 3);
        }
        // Past the arctic circle in December the sun does not rise.
        SunriseSunsetCalculation polar = new SunriseSunsetCalculation(21, 12, 2026, 25.0, 75.0);
        polar.calculateOfficialSunriseSunset();
        assertFalse(polar.doesSunRise());

        // The app's clock is in Korean time: before sunrise and after sunset is night.
        assertTrue(BaseIcon.isNightwithTime(3, 0));
        // Arguments are hour then minute; 12:00 falls between sunrise and sunset.
        assertFalse(BaseIcon.isNightwithTime(12, 0));
        assertTrue(BaseIcon.isNightwithTime(23, 30));
    }

    @Test
    public void iconsOfTheChosenSet() {
        // setWeatherIcon takes the icon set, the weather text and whether it is night; the
        // drawable's resource id shows the set and picture chosen, here set 1 rain and set 2 clear
        // at night.
        WeatherIcon icon = new WeatherIcon(app);
        icon.setWeatherIcon(1, "비", true);
        assertEquals(R.drawable.k1_rain_many, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.setWeatherIcon(2, "맑음", true);
        assertEquals(R.drawable.k2_moon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.setWeatherIcon(0, "모름", false);
        // Set 0 with an unknown text leaves the drawable as it was, still the set 2 moon.
        assertEquals(R.drawable.k2_moon, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // The widget variant writes into RemoteViews; applying them inflates the layout so the
        // image view's drawable can be checked.
        RemoteViews remoteViews = new RemoteViews(app.getPackageName(), R.layout.widget_2x1_now);
        new WeatherIconForWidget(remoteViews).setWeatherIcon(0, R.id.k_weather_image, "구름많음", false);
        View widget = remoteViews.apply(app, new FrameLayout(app));
        assertEquals(R.drawable.k0_sun_cloud_many, shadowOf(((ImageView) widget.findViewById(R.id.k_weather_image)).getDrawable()).getCreatedFromResId());
    }

    private static JobParameters jobParameters() {
        try {
            // JobParameters has no public constructor; the system hands it to a job.
            java.lang.reflect.Constructor<?> object = Object.class.getDeclaredConstructor();
            // Builds the object through Object's constructor alone, so none of JobParameters' own
            // constructors run and its fields stay at their defaults.
            return (JobParameters) sun.reflect.ReflectionFactory.getReflectionFactory()
                    .newConstructorForSerialization(JobParameters.class, object).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void platformWrappersActOnWhatTheyAreGiven() {
        // The same parameters go to three kinds of JobService; their shadows record finishing and
        // whether a reschedule was asked for.
        JobParameters params = jobParameters();
        SystemJobService work = Robolectric.buildService(SystemJobService.class).get();
        JobInfoSchedulerService transport = Robolectric.buildService(JobInfoSchedulerService.class).get();
        AnalyticsJobService analytics = Robolectric.buildService(AnalyticsJobService.class).get();

        // The third argument is the reschedule flag: true for work, false for transport.
        PlatformApiCalls.finishJob(work, params, true);
        PlatformApiCalls.finishJob(transport, params, false);
        PlatformApiCalls.finishJob(analytics, params, true);
        for (JobService s : new JobService[]{work, transport, analytics}) assertTrue(shadowOf(s).getIsJobFinished());
        assertTrue(shadowOf(work).getIsRescheduleNeeded());
        assertFalse(shadowOf(transport).getIsRescheduleNeeded());

        assertEquals(work.getApplication(), PlatformApiCalls.getApplication(work));
        // All three wrappers hand back the Robolectric application.
        assertEquals(app, PlatformApiCalls.getApplicationContext(work));
        assertEquals(app, PlatformApiCalls.getApplicationContext(transport));
        // stopServiceById reports true and the shadow records that the service stopped itself.
        assertTrue(PlatformApiCalls.stopServiceById(analytics, 1));
        assertTrue(shadowOf(analytics).isStoppedBySelf());

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The given cutout mode is written into the params' field.
        PlatformApiCalls.setLayoutInDisplayCutoutMode(layoutParams, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, layoutParams.layoutInDisplayCutoutMode);
    }

    @Test
    public void weekRegionOfAnAdministrativeCode() {
        WeekWeatherRegion region = new WeekWeatherRegion();
        // findWeekWideRegion maps a ten-digit administrative code to a region index; codes sharing
        // leading digits can differ, as 4211... gives 1 and 4215... gives 2, while 4299... falls
        // back to 0.
        assertEquals(0, region.findWeekWideRegion("1111051500"));
        assertEquals(1, region.findWeekWideRegion("4211051000"));
        assertEquals(2, region.findWeekWideRegion("4215051000"));
        assertEquals(0, region.findWeekWideRegion("4299000000"));
        assertEquals(7, region.findWeekWideRegion("2711051000"));
        assertEquals(8, region.findWeekWideRegion("2611051000"));
        assertEquals(9, region.findWeekWideRegion("5011025300"));
    }
}
