/*
 * Fills a WeatherDustData's hour and week lists from one page fetched with the data's dong code.
 * Each div.dfs-daily gives one date with its low and high and, through its ul.item rows, one
 * hourly entry per row; each div.dfs-mid gives the mid-term rows. The same data object is changed
 * in place and returned.
 */
package zenronor.tools.weather_nara.parse;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import zenronor.tools.weather_nara.weatherdata.WeatherDustData;

/**
 * Adds the hourly forecast (days with their low/high) and the mid-term forecast of the data's dong
 * from the digital forecast page.
 */
public class ParseNewHourWeekWeather {
    private final WeatherDustData weather;

    public ParseNewHourWeekWeather(WeatherDustData nowWeather) {
        weather = nowWeather;
    }

    /**
     * Dates are "yyyy-MM-dd" and hours "15시". Mid-term entries are "오전" (low) and "오후" (high)
     * pairs or one "종일" entry whose temperature is "low/high". A failure keeps what was read.
     */
    public WeatherDustData getHourWeekWeather() {
        try {
            Document doc = Jsoup.connect(weather.URL_DongHourWeekWeather + weather.dongcode).get();
            for (Element day : doc.select("div.dfs-daily")) {
                String date = day.attr("data-date");
                // The low/high lists get one entry per day, but the hour lists get one per item,
                // so hourMinMaxDate is shorter than hourDate and the two are not index-aligned.
                weather.hourMinMaxDate.add(date);
                weather.hourMinTemp.add(day.select("span.tmn").text());
                weather.hourMaxTemp.add(day.select("span.tmx").text());
                for (Element item : day.select("ul.item")) {
                    weather.hourDate.add(date);
                    weather.hourTime.add(item.attr("data-time"));
                    weather.hourWeather.add(item.select("li.wf").text());
                    weather.hourTemp.add(item.select("li.tmp").text());
                    weather.hourRainProb.add(item.select("li.pop").text());
                    weather.hourRain.add(item.select("li.pcp").text());
                    weather.hourHumidity.add(item.select("li.reh").text());
                    weather.hourWindDirection.add(item.select("li.wd").text());
                    // An empty or non-numeric speed throws here, after this row's earlier lists
                    // were appended, so those lists end one longer than the speed lists and the
                    // size fields below stay unset.
                    double speed = Double.parseDouble(item.select("li.ws").text());
                    weather.hourWindSpeed.add(speed + "㎧");
                    // Multiplying by 36 and dividing by 10 turns m/s into km/h rounded to one
                    // decimal: 3.4 gives 122.4 + 0.5, cut to 122, then 12.2.
                    weather.hourWindSpeedKmh.add((double) ((int) (speed * 36 + 0.5)) / 10 + "㎞/h");
                }
            }
            // The size is set only once every day has been read, so a reader can tell a full parse
            // from a partial one.
            weather.hourWeatherSize = weather.hourWeather.size();

            for (Element day : doc.select("div.dfs-mid")) {
                for (Element item : day.select("ul.item")) {
                    weather.weekDate.add(day.attr("data-date"));
                    weather.weekTime.add(item.attr("data-time"));
                    weather.weekWeather.add(item.select("li.wf").text());
                    weather.weekTemp.add(item.select("li.tmp").text());
                    weather.weekRainProb.add(item.select("li.pop").text());
                }
            }
            weather.weekWeatherSize = weather.weekDate.size();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return weather;
    }
}
