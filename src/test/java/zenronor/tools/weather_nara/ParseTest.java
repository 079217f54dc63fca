/*
 * Calls the scrapers and the OpenWeatherMap client the way the app calls them, and checks the form
 * of their results: patterns, list sizes and agreement between related fields. The dong tests
 * parse one fixed place. The past-weather tests compare one day's scrape with the same day inside
 * the month's list. The OpenWeatherMap tests catch the listener's callbacks in two array fields
 * and poll the main looper through Host.waitFor until a callback lands.
 */
package zenronor.tools.weather_nara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zenronor.tools.weather_nara.parse.ParseNowWeather;
import zenronor.tools.weather_nara.parse.ParseNowWeatherWithHourWeather;
import zenronor.tools.weather_nara.parse.ParsePastWeatherFromPastPage;
import zenronor.tools.weather_nara.weatherdata.PastWeather;
import zenronor.tools.weather_nara.weatherdata.WeatherDustData;
import zenronor.tools.weather_nara.widgetaction.ConnectOWM;
import zenronor.tools.weather_nara.weatherdata.OpenWeatherMapData;

/** The scrapers and OpenWeatherMap, called as the app calls them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ParseTest {
    /**
     * Index 1 holds the dong code. The unknown-dong test swaps only that entry.
     */
    private static final String[] DONG = {"청운효자동", "1111051500", "11110", "서울", "종로구", "서울특별시 종로구 청운효자동", "7"};

    @Test
    public void nowWeatherWithHourWeatherOfADong() {
        WeatherDustData weather = new ParseNowWeatherWithHourWeather(DONG).getParseNowWeatherWithHourWeather();
        assertEquals("서울", weather.weekcity);
        // The value is passed as the assertion message, so a failure prints the temperature that
        // did not match, for example "-3.5".
        assertTrue(weather.nowTemp, weather.nowTemp.matches("-?\\d+\\.\\d"));
        assertTrue(weather.nowWeather.length() > 0);
        // Recomputes km/h with the rounding ParseNewNowWeather uses. For example, 2.3 m/s becomes
        // 82.8 + 0.5 = 83.3, truncates to 83 and is divided by 10, giving "8.3".
        assertEquals((double) ((int) (Double.parseDouble(weather.nowWindSpeed) * 36 + 0.5)) / 10 + "", weather.nowWindSpeedKmh);
        assertTrue(weather.nowTime, weather.nowTime.matches("\\d\\d:00 발표"));
        assertEquals(8, weather.hourShortTime.size());
        assertEquals(8, weather.hourShortWeather.size());

        // The 3-hourly feed: 16 entries in every list.
        assertEquals(16, weather.hourWeatherSize);
        // Each 3-hourly list must match hourWeatherSize. A shorter list would mean a row was
        // dropped partway through.
        assertEquals(16, weather.hourRain.size());
        assertTrue(weather.hourWindSpeed.get(0).endsWith("㎧") && weather.hourWindSpeedKmh.get(0).endsWith("㎞/h"));
        assertTrue(weather.hourRainProb.get(0).endsWith("%"));
        // A rain entry is either "-" or an amount in millimetres.
        for (String rain : weather.hourRain) assertTrue(rain, rain.equals("-") || rain.endsWith("㎜"));

        // The city table.
        assertEquals(23, weather.cityWeatherSize);
        assertEquals("서울", weather.cityRegion.get(0));
        assertEquals("울릉도", weather.cityRegion.get(5));
        // The expected form is "yyyy.MM.dd.HH:00", the form whose part after the last '.' UpdateUI
        // shows.
        assertTrue(weather.cityTime, weather.cityTime.matches("\\d{4}\\.\\d\\d\\.\\d\\d\\.\\d\\d:00"));
        // Calendar.MONTH is zero-based, so 1 is added. The comfort-index header is then expected
        // from April through September.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        assertEquals(month >= 4 && month <= 9, weather.isComfortIndex);
        // With a comfort index, the sensible-temperature list holds "". Otherwise both lists hold
        // column 3.
        assertEquals(weather.isComfortIndex ? "" : weather.cityComfortIndex.get(0), weather.citySensibleTemp.get(0));
    }

    @Test
    public void aDongWithoutDataKeepsOnlyTheCityTable() {
        // Clones the array so the static DONG stays intact for the other tests.
        String[] unknown = DONG.clone();
        unknown[1] = "9999999999";
        WeatherDustData weather = new ParseNowWeather(unknown).getParseNowWeather();
        assertEquals(null, weather.nowWeather);
        assertEquals(0, weather.hourShortTime.size());
        // Even with no current or hourly data, the city table is still read in full.
        assertEquals(23, weather.cityWeatherSize);
    }

    @Test
    public void pastWeatherOfAStation() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        PastWeather day = new ParsePastWeatherFromPastPage("서울").getParseYesterdayWeather();
        assertEquals(1, day.pastDate.size());
        // The one-day scrape must be dated to yesterday's day of month.
        assertEquals(yesterday.get(Calendar.DAY_OF_MONTH), (int) day.pastDate.get(0));
        assertTrue(day.pastHighTemp.get(0), day.pastHighTemp.get(0).matches("-?\\d+\\.\\d℃"));

        PastWeather month = new ParsePastWeatherFromPastPage("서울").getParseAllPastWeather();
        assertEquals(month.pastDate.size(), month.pastAveTemp.size());
        // The month list must reach the month's last day, for example 31 when yesterday fell in
        // March.
        assertTrue(month.pastDate.contains(yesterday.getActualMaximum(Calendar.DAY_OF_MONTH)));
        int i = month.pastDate.indexOf(yesterday.get(Calendar.DAY_OF_MONTH));
        // The same day read through both methods must give the same average temperature.
        assertEquals(day.pastAveTemp.get(0), month.pastAveTemp.get(i));
    }

    @Test
    public void unknownStationAsksForStationZero() {
        PastWeather month = new ParsePastWeatherFromPastPage("없는곳").getParseAllPastWeather();
        assertEquals(0, month.pastDate.size());
        assertEquals(0, new ParsePastWeatherFromPastPage("없는곳").getParseYesterdayWeather().pastDate.size());
    }

    /**
     * Final arrays let the anonymous listener and the waitFor lambdas share mutable results. JUnit
     * builds a new instance per test, so each test starts with null and false.
     */
    private final OpenWeatherMapData[] result = new OpenWeatherMapData[1];
    private final boolean[] failed = {false};

    private ConnectOWM connect() {
        ConnectOWM owm = new ConnectOWM(org.robolectric.RuntimeEnvironment.getApplication());
        owm.setOnOpenWeatherMapListener(new ConnectOWM.OnOpenWeatherMapListener() {
            public void onSuccess(OpenWeatherMapData data) {
                result[0] = data;
            }

            public void onFail() {
                failed[0] = true;
            }
        });
        return owm;
    }

    @Test
    public void openWeatherMapByCityAndByCoordinates() {
        ConnectOWM owm = connect();
        // The inner task class is created through owm.new. Host.waitFor idles the main looper
        // until the callback fills result[0].
        owm.new getWeatherDataForCity().execute("Seoul");
        Host.waitFor("Seoul", () -> result[0] != null);
        assertEquals("Seoul", result[0].cityName);
        assertEquals(37.57, result[0].latitude, 0.001);
        assertTrue(result[0].humidity > 0 && result[0].windSpeed > 0 && result[0].description.length() > 0);

        // Cleared so the second wait cannot succeed on the Seoul result.
        result[0] = null;
        owm.new getWeatherDataForCoordinate().execute(35.2, 129.1);
        Host.waitFor("Busan", () -> result[0] != null);
        assertEquals("Busan", result[0].cityName);
        // No failure may have been reported by either lookup.
        assertTrue(!failed[0]);
    }

    @Test
    public void unknownCityFails() {
        connect().new getWeatherDataForCity().execute("Atlantis");
        Host.waitFor("the failure", () -> failed[0]);
        // Only the failure callback may have run.
        assertEquals(null, result[0]);
    }
}
