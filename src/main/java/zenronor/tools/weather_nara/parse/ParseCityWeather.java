package zenronor.tools.weather_nara.parse;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import zenronor.tools.weather_nara.weatherdata.WeatherDustData;

/**
 * Adds the city observation table (one row per city) to a WeatherDustData.
 */
public class ParseCityWeather {
    private final WeatherDustData weather;
    private final String url;

    public ParseCityWeather(WeatherDustData weather, String url) {
        this.weather = weather;
        this.url = url;
    }

    /**
     * Columns: city, weather, temperature, sensible temperature or discomfort index (the header
     * says which), rain, humidity, wind direction, wind speed in m/s. A failure keeps the rows
     * read so far; cityWeatherSize is set only when every row was read.
     */
    public WeatherDustData getCityWeather() {
        try {
            Document doc = Jsoup.connect(url).get();
            // "2026.12.17.15:00": UpdateUI shows the part after the last '.'.
            weather.cityTime = doc.select("p.obs-time").text();
            weather.isComfortIndex = doc.select("table.obs-table thead th").get(3).text().contains("불쾌지수");

            for (Element row : doc.select("table.obs-table tbody tr")) {
                Elements td = row.select("td");
                weather.cityRegion.add(td.get(0).text());
                weather.cityWeather.add(td.get(1).text());
                weather.cityTemp.add(td.get(2).text());
                weather.cityComfortIndex.add(td.get(3).text());
                weather.citySensibleTemp.add(weather.isComfortIndex ? "" : td.get(3).text());
                weather.cityRain.add(td.get(4).text());
                weather.cityHumidity.add(td.get(5).text());
                weather.cityWindDirection.add(td.get(6).text());
                String speed = td.get(7).text();
                weather.cityWindSpeed.add(speed);
                // m/s to km/h rounded to one decimal, as for the current weather.
                weather.cityWindSpeedKmh.add(speed.isEmpty() ? "" : (double) ((int) (Double.parseDouble(speed) * 36 + 0.5)) / 10 + "");
            }
            weather.cityWeatherSize = weather.cityRegion.size();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return weather;
    }
}
