/*
 * Maps Korean weather description strings to twelve categories, ordered from mildest to worst, and
 * maps each category to a day and a night drawable in each of three icon sets. getWorseWeather
 * reduces a list of descriptions to the one in the highest category. isNight and isNightwithTime
 * choose the day or night column by comparing a time of day with today's sunrise and sunset,
 * computed by SunriseSunsetCalculation at a fixed latitude and longitude. WeatherIcon reads both
 * public tables, so their category order must stay in step.
 */
package zenronor.tools.weather_nara.icon;

import android.os.Build;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import zenronor.tools.weather_nara.R;
import zenronor.tools.weather_nara.model.SunriseSunsetCalculation;

public class BaseIcon {
    /* 날씨 분류 (뒤쪽 분류일수록 나쁜 날씨) */
    public static String[][] WEATHER_STATE_ARRAY = {
            {"맑음", "달무리", "햇무리"},                                       // 0 : 맑음
            {"구름 조금", "구름조금"},                                         // 1 : 구름 조금
            {"구름 많음", "구름많음", "구름"},                                   // 2 : 구름 많음
            {"흐림", "비 끝남", "이슬비 끝", "소나기 끝", "소낙눈 끝", "진눈깨비끝", "눈 끝남", "비 끝", "눈 끝"}, // 3 : 흐림, 강수 끝
            {"안개", "박무", "안개변화무", "안개강해짐", "안개 끝", "안개엷어짐", "연무", "안개비", "낮은안개", "안개 변화없음", "안개 짙어짐", "안개 엷어짐"},  // 4 : 안개
            {"황사"},                                                         // 5 : 황사
            {"천둥번개", "뇌전 끝", "뇌우", "뇌우,우박", "천둥", "번개", "강한 천둥번개", "비낙뢰", "비놕뢰", "천둥번개 끝", "흐림낙뢰"}, // 6 : 천둥번개
            {"약한소나기", "약한비단속", "약한 비 연속적", "약한 비 단속적", "구름많고 비", "흐리고 비", "약한비계속", "뇌우끝,비", "약한이슬비",
                    "약한 이슬비 연속적", "약한 이슬비 단속적", "흐리고 한때 비", "흐리고 가끔 비", "빗방울"},                      // 7 : 약한 비
            {"비", "보통비계속", "보통 비 연속적", "보통 비 단속적", "보통비단속", "소나기", "보통소나기", "강한비단속", "강한비계속", "뇌전 끝, 강한 비",
                    "천둥번개 끝, 강한 비", "강한 비 연속적", "강한 비 단속적"},                                                 // 8 : 비
            {"눈날림", "약한눈단속", "약한 눈 연속적", "약한 눈 단속적", "약한눈계속", "구름많고 눈", "흐리고 눈", "우박/약",
                    "싸락눈/약", "소낙눈/약", "가루눈", "얼음싸라기", "약한눈보라"},   // 9 : 약한눈
            {"눈", "보통눈계속", "보통눈단속", "보통 눈 연속적", "보통 눈 단속적",  "강한눈계속", "싸락눈", "뇌우끝,눈", "소낙눈","소낙눈/강"}, // 10 : 보통눈 & 강한눈
            {"약진눈깨비", "진눈깨비약", "강진눈깨비", "비 또는 눈", "눈 또는 비", "눈/비", "비/눈",
                    "구름많고 눈/비", "구름많고 비/눈", "흐리고 비/눈", "흐리고 눈/비", "뇌전, 눈"}};   // 11 : 진눈깨비
    /*  아이콘 세트 k0, k1, k2
        [세트][날씨 분류][0 : 낮, 1 : 밤]
     */
    public static int[][][] ICON_CODE_ARRAY = {
            { {R.drawable.k0_sun, R.drawable.k0_moon},
             {R.drawable.k0_sun_cloud_little, R.drawable.k0_moon_cloud_little},
             {R.drawable.k0_sun_cloud_many, R.drawable.k0_moon_cloud_many},
             {R.drawable.k0_cloud, R.drawable.k0_cloud},
             {R.drawable.k0_fog, R.drawable.k0_fog},
             {R.drawable.k2_sand_dust, R.drawable.k2_sand_dust},
             {R.drawable.k0_thunder, R.drawable.k0_thunder},
             {R.drawable.k0_rain_little, R.drawable.k0_rain_little},
             {R.drawable.k0_rain_many, R.drawable.k0_rain_many},
             {R.drawable.k0_snow_little, R.drawable.k0_snow_little},
             {R.drawable.k0_snow_many, R.drawable.k0_snow_many},
             {R.drawable.k0_sleet, R.drawable.k0_sleet} },
            { {R.drawable.k1_sun, R.drawable.k1_moon},
             {R.drawable.k1_sun_cloud_little, R.drawable.k1_moon_cloud_little},
             {R.drawable.k1_sun_cloud_many, R.drawable.k1_moon_cloud_many},
             {R.drawable.k1_cloud, R.drawable.k1_cloud},
             {R.drawable.k1_fog, R.drawable.k1_fog},
             {R.drawable.k2_sand_dust, R.drawable.k2_sand_dust},
             {R.drawable.k1_thunder, R.drawable.k1_thunder},
             {R.drawable.k1_rain_little, R.drawable.k1_rain_little},
             {R.drawable.k1_rain_many, R.drawable.k1_rain_many},
             {R.drawable.k1_snow_little, R.drawable.k1_snow_little},
             {R.drawable.k1_snow_many, R.drawable.k1_snow_many},
             {R.drawable.k1_sleet, R.drawable.k1_sleet} },
            { {R.drawable.k2_sun, R.drawable.k2_moon},
             {R.drawable.k2_sun_cloud_little, R.drawable.k2_moon_cloud_little},
             {R.drawable.k2_sun_cloud_many, R.drawable.k2_moon_cloud_many},
             {R.drawable.k2_cloud, R.drawable.k2_cloud},
             {R.drawable.k2_fog, R.drawable.k2_fog},
             {R.drawable.k2_sand_dust, R.drawable.k2_sand_dust},
             {R.drawable.k2_sun_thunder, R.drawable.k2_moon_thunder},
             {R.drawable.k2_rain_little, R.drawable.k2_rain_little},
             {R.drawable.k2_rain_many, R.drawable.k2_rain_many},
             {R.drawable.k2_snow_little, R.drawable.k2_snow_little},
             {R.drawable.k2_snow_many, R.drawable.k2_snow_many},
             {R.drawable.k2_sleet, R.drawable.k2_sleet} }
    };

    /**
     * Returns the description with the highest category among the given texts. A later text
     * replaces the result only if its category is strictly higher, so the first text to reach a
     * category wins ties. For ["구름 많음", "약한소나기", "비"] the worst category goes 2, then 7, then 8,
     * and "비" is returned. An empty list, or texts that match no entry, yield
     * WEATHER_STATE_ARRAY[0][0].
     */
    public static String getWorseWeather(ArrayList<String> weatherStateTxtList) {
        // Starting at category 0, entry 0 means the final lookup always indexes a real table cell.
        int worstCategory = 0, worstEntry = 0;

        for (int text = 0; text < weatherStateTxtList.size(); text++) {
            loopI:
            for (int category = 0; category < WEATHER_STATE_ARRAY.length; category++) {
                for (int entry = 0; entry < WEATHER_STATE_ARRAY[category].length; entry++) {
                    if (WEATHER_STATE_ARRAY[category][entry].equals(weatherStateTxtList.get(text))) {
                        if (worstCategory < category) {
                            worstCategory = category;
                            worstEntry = entry;
                            // Once a text raises the worst category, the rest of the table is
                            // skipped for that text. A match that does not raise the category does
                            // not break, so the scan continues.
                            break loopI;
                        }
                    }
                }
            }
        }
        return WEATHER_STATE_ARRAY[worstCategory][worstEntry];
    }

    /**
     * Checks whether the current time is night, for the icon
     */
    public static boolean isNight(){
        int curTime_Hour, curTime_Min;

        // LocalTime needs API level 26. Older devices read the local hour and minute from Calendar
        // instead, and HOUR_OF_DAY gives the same 0–23 clock as the first branch.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            LocalTime curTime = LocalTime.now();
            curTime_Hour = curTime.getHour();
            curTime_Min = curTime.getMinute();
        } else {
            Calendar curTime = Calendar.getInstance();
            curTime_Hour = curTime.get(Calendar.HOUR_OF_DAY);
            curTime_Min = curTime.get(Calendar.MINUTE);
        }

        return checkNight(curTime_Hour, curTime_Min);
    }

    /**
     * Checks whether a forecast time is night, for the icon
     * @param predictionTime_Hour forecast hour
     * @param predictionTime_Min forecast minute
     */
    public static boolean isNightwithTime(int predictionTime_Hour, int predictionTime_Min) {
        // The forecast time is compared with the current day's sunrise and sunset, not those of
        // the forecast's own date.
        return checkNight(predictionTime_Hour, predictionTime_Min);
    }

    /**
     * Compares the given time with today's official sunrise and sunset
     * @param currentTime_hour hour to check
     * @param currentTime_minute minute to check
     * @return true if before sunrise or after sunset; false if the sun does not both rise and set today
     */
    private static boolean checkNight(int currentTime_hour, int currentTime_minute) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January (0) is passed on as 1.
        int month = calendar.get(Calendar.MONTH)+1;
        int date = calendar.get(Calendar.DATE);
        // These are fixed coordinates, so every caller gets the same sunrise and sunset wherever
        // the device is.
        double latitude = 37.59;
        double longitude = 127.22;

        SunriseSunsetCalculation calculation = new SunriseSunsetCalculation(date, month, year, longitude, latitude);
        calculation.calculateOfficialSunriseSunset();

        // Sunrise and sunset are cut down to hour and minute, and seconds are dropped. A sunset at
        // 19:30:59 compares as 19:30.
        SimpleDateFormat hourSdf = new SimpleDateFormat("HH", Locale.KOREAN);
        SimpleDateFormat minSdf = new SimpleDateFormat("mm", Locale.KOREAN);
        int sunrise_h = Integer.parseInt(hourSdf.format(calculation.getOfficialSunrise()));
        int sunrise_m = Integer.parseInt(minSdf.format(calculation.getOfficialSunrise()));
        int sunset_h = Integer.parseInt(hourSdf.format(calculation.getOfficialSunset()));
        int sunset_m = Integer.parseInt(minSdf.format(calculation.getOfficialSunset()));

        boolean isNight = true;

        if(calculation.doesSunRise() && calculation.doesSunSet()) {
            // Encoding each time as hour*100+minute keeps chronological order. For example,
            // sunrise 5:47 becomes 547 and sunset 19:30 becomes 1930, so 20:05 becomes 2005, which
            // is above 1930 and counts as night.
            int check_sunrise_time = sunrise_h * 100 + sunrise_m;
            int check_sunset_time = sunset_h * 100 + sunset_m;
            int check_prediction_time = currentTime_hour * 100 + currentTime_minute;

            // Both comparisons are strict, so a time exactly at sunrise or sunset counts as day.
            if(check_prediction_time < check_sunrise_time || check_prediction_time > check_sunset_time) {
                isNight = true;
            } else {
                isNight = false;
            }
        } else {
            // If the sun does not both rise and set today, the time is treated as day.
            isNight = false;
        }
        return isNight;
    }
}
