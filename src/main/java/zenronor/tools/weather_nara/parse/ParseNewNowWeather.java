package zenronor.tools.weather_nara.parse;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import zenronor.tools.weather_nara.weatherdata.WeatherDustData;

/**
 * Current weather and dust of one dong from the current-weather page, then the city table.
 */
public class ParseNewNowWeather {
    private final WeatherDustData weather = new WeatherDustData();

    // [0: 전체 주소, 1: 동 코드, 2: 동, 3: 도시 키워드, 4: 도시 정보, 5: 도시 코드, 6: 측정소, 7: yyyyMMdd, 8: ID]
    public ParseNewNowWeather(String... params) {
        weather.fulljuso = params[0];
        weather.dongcode = params[1];
        weather.dongname = params[2];
        weather.weekcity = params[3];
        weather.citycode = params[5];
        weather.dustcity = params[6];
        weather.ID = params[8];
    }

    /**
     * A dong the page has no data for leaves the now* fields null, which UpdateUI takes as an
     * incomplete refresh.
     */
    public WeatherDustData getNowWeather() {
        try {
            Element now = Jsoup.connect(weather.URL_DongNowWeatherDust + weather.dongcode).get().selectFirst("div.cur-weather");
            weather.nowTime = now.select("span.tm").text();
            weather.nowTemp = now.select("span.tmp").text().replace("℃", "");
            weather.nowChillTemp = now.select("span.chill").text().replace("℃", "");
            weather.nowHumidity = now.select("span.reh").text().replace("%", "");
            weather.nowRain = now.select("span.rn").text();
            weather.nowWindDirection = now.select("span.wd").text();
            weather.nowWindSpeed = now.select("span.ws").text().replace("m/s", "");
            weather.nowWindSpeedKmh = (double) ((int) (Double.parseDouble(weather.nowWindSpeed) * 36 + 0.5)) / 10 + "";
            weather.nowPM10 = now.select("span.pm10").text();
            weather.nowPM25 = now.select("span.pm25").text();
            weather.sunrise = now.select("span.sunrise").text();
            weather.sunset = now.select("span.sunset").text();
            weather.nowWeather = now.select("span.wic").text();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new ParseCityWeather(weather, weather.URL_CityWeather).getCityWeather();
    }
}
