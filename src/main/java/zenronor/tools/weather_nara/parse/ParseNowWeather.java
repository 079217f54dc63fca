package zenronor.tools.weather_nara.parse;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import zenronor.tools.weather_nara.utils.L;
import zenronor.tools.weather_nara.weatherdata.WeatherDustData;

/**
 * Scrapes the current and short-term weather for one dong, then passes the result to
 * ParseCityWeather to add city data.
 */
public class ParseNowWeather {

    WeatherDustData weather;

    //생성자 (입력: 동, 동코드, 도시코드, 주간예보 도시, 미세먼지 도시, 전체주소, ID)
    public ParseNowWeather(String... args) {
        // Arguments are positional: dong, dong code, city code, weekly city, dust city, full
        // address, ID. Fewer than seven throws ArrayIndexOutOfBoundsException.
        weather = new WeatherDustData();
        weather.dongname = args[0];
        weather.dongcode = args[1];
        weather.citycode = args[2];
        weather.weekcity = args[3];
        weather.dustcity = args[4];
        weather.fulljuso = args[5];
        weather.ID = args[6];

        L.d(getClass() + "  " + "weather.dongname=" + weather.dongname);
        L.d(getClass() + "  " + "weather.dongcode=" + weather.dongcode);
        L.d(getClass() + "  " + "weather.ID=" + weather.ID);

    }

    //조회된 지역 날씨정보를 리턴하는 Method
    public WeatherDustData getParseNowWeather() {
        String[] arrWeatherUrlData = weather.arrWeatherUrlData;
        // Any failure here is printed and swallowed. Fields set before the error keep their
        // values, and the city step below still runs.
        try {
            //현재 날씨를 파싱하기 위해 필요한 URL이다.
            String strurl = arrWeatherUrlData[1] + weather.dongcode;
            // Jsoup Library를 통해 웹에 있는 문서(HTML)을 가져옴
            Document doc = Jsoup.connect(strurl).get();

            // 각 요소별 데이터를 구분하기 위한 루틴, select는 Jsoup에서 요소를 선택하기 위한 명령주소(Selector)를 추출해준다.
            Elements timeseries = doc.select("div.time_weather1");
            Elements times = timeseries.select("dl dt");
            Elements icons = timeseries.select("dl img");

            // 해당 시간대 시간 파싱
            for (Element time : times) {
                weather.hourShortTime.add(time.text().split(" ")[0]);
            }
            // 해당 시간대 날씨 파싱
            for (Element icon : icons) {
                weather.hourShortWeather.add(icon.attr("alt"));
            }

            //string 배열 값 개별저장 processing
            Elements nowweathers = doc.select("div.now_weather1");
            String nowwind = null;
            // The icon's alt text decides the layout. With alt text the values sit in dd 1 to 4;
            // without it they sit in dd 0 to 3.
            if (nowweathers.select("img").attr("alt").length() > 0) { //요소가 5개인 경우(아이콘의 alt가 있는 경우)

                weather.nowTemp = nowweathers.select("dd").get(1).text().replace("℃", "");
                weather.nowWeather = nowweathers.select("img").attr("alt");
                nowwind = nowweathers.select("dd").get(2).text();
                weather.nowHumidity = nowweathers.select("dd").get(3).text().replace("%", "");
                weather.nowRain = nowweathers.select("dd").get(4).text();


            } else { //요소가 4개인 경우(아이콘의 string이 없으므로 시간대별 첫 날씨를 사용)
                weather.nowTemp = nowweathers.select("dd").get(0).text().replace("℃", "");
                // This depends on the hourly loop above having run first. An empty list throws
                // here, and the catch below handles it.
                weather.nowWeather = weather.hourShortWeather.get(0);
                nowwind = nowweathers.select("dd").get(1).text();
                weather.nowHumidity = nowweathers.select("dd").get(2).text().replace("%", "");
                weather.nowRain = nowweathers.select("dd").get(3).text();
            }

            String windData[] = nowwind.split(" ");
            weather.nowWindDirection = windData[0];
            if (windData[0].equals("-")) {
                weather.nowWindDirection = "정온";
            }
            // Keeps the number before the unit, so "3.4m/s" becomes "3.4".
            weather.nowWindSpeed = windData[1].split("m")[0];
            // Converts m/s to km/h rounded to one decimal: 3.4 * 36 = 122.4, plus 0.5 truncates to
            // 122, and 122 / 10 = 12.2.
            weather.nowWindSpeedKmh = (double)((int)(Double.parseDouble(weather.nowWindSpeed)*36+0.5))/10+"";

            //측정시간 파싱
            timeseries = doc.select("div.timeseries_subn3");
            times = timeseries.select("span");
            // Keeps the text after the first "요일 ". If that marker is missing, index 1 throws.
            weather.nowTime = times.text().split("요일 ")[1];

        } catch (Throwable e) {
            e.printStackTrace();
        }

        //Nowcast정보에 city정보를 추가해서 리턴하는 루틴, 별도의 클래스(ParseCityWeather(dongWeatherData, urlCity).getCityWeather()로 진행된다.
        return new ParseCityWeather(weather, weather.arrWeatherUrlData[0]).getCityWeather();
    }

}
