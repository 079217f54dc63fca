package zenronor.tools.weather_nara.parse;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import zenronor.tools.weather_nara.weatherdata.WeatherDustData;

// extends는 class 상속을 의미
public class ParseNowWeatherWithHourWeather extends ParseNowWeather {

    //생성자(입력: 동, 동코드, 도시코드, 주간예보 도시, 미세먼지 도시, 전체주소, ID)
    public ParseNowWeatherWithHourWeather(String... args) {
        // Takes the same seven positional arguments as ParseNowWeather.
        super(args); //부모의 생성자 super로 호출
    }

    //조회된 지역 날씨정보를 리턴하는 Method
    public WeatherDustData getParseNowWeatherWithHourWeather() {
        //ParseNowWeather 클래스의 루틴을 사용하므로, super(부모)클래스의 루틴을 사용하기 위한 super.으로 선언해서 받음
        // ex)super.getParseNowWeather()로 하면, ParseNowWeather클래스의 getParseNowWeather()를 사용하게 됨
        weather = super.getParseNowWeather();

        // weather is now the object returned by the parent's parse and city step. A failure here
        // keeps that data and any hourly rows already added.
        try {
            //시간대별 날씨 정보
            // 시간대별 날씨 URL을 통해 XML데이터를 파싱(장소 코드를 포함)
            String strurl = weather.arrWeatherUrlData[3] + weather.dongcode;

            // Jsoup Library를 통해 웹에 있는 문서(HTML)을 가져옴
            Document doc = Jsoup.connect(strurl).get();

            // 요소를 파싱하는 부분, select는 Jsoup에서 요소를 선택하기 위한 명령주소(Selector)를 추출해준다
            Elements contents = doc.select("body data");
            //for문을 통해 추출된 명령주소의 값 추출
            for(Element content : contents) {
                // Each data element appends one entry to every hourly list, which keeps them
                // index-aligned. An exception partway through an element leaves the earlier lists
                // one entry longer.
                weather.hourTime.add(content.select("hour").text());
                weather.hourDate.add(content.select("day").text());
                weather.hourTemp.add(content.select("temp").text());
                weather.hourHighTemp.add(content.select("tmx").text());
                weather.hourLowTemp.add(content.select("tmn").text());
                weather.hourWeather.add(content.select("wfKor").text());
                weather.hourRainProb.add(content.select("pop").text()+"%");
                weather.hourWindDirection.add(content.select("wdKor").text());
                weather.hourHumidity.add(content.select("reh").text()+"%");
                weather.hourSnow.add(content.select("s06").text()+"㎝");

                //풍속을 기상청 오픈 API에서 m/s단위로 제공되므로, km/h로 변환하여 별도 데이터로 저장
                double speedms = (double)((int)(Double.valueOf(content.select("ws").text())*10+0.5))/10;
                // Both values come from the same raw ws in m/s: 2.46 gives 2.5㎧, and 2.46 * 36 =
                // 88.56, plus 0.5 truncates to 89, giving 8.9㎞/h. An empty ws throws
                // NumberFormatException.
                double speedkmh = (double)((int)(Double.valueOf(content.select("ws").text())*36+0.5))/10;
                weather.hourWindSpeed.add(speedms+"㎧");
                weather.hourWindSpeedKmh.add(speedkmh+"㎞/h");

                //6시간 강우값, 0이면 "-"로 표시
                double data = Double.valueOf(content.select("r06").text());
                // Rounds to one decimal before the zero check, so 0.04 becomes 0.0 and is shown as
                // "-".
                data = (double) ((int)(data* 10 + 0.5))/10; //강우값은 소수점 2째자리에서 반올림
                if (data==0)
                    weather.hourRain.add("-");
                else
                    weather.hourRain.add(data + "㎜");
            }

            // Only set when every element parsed without an exception.
            weather.hourWeatherSize = weather.hourWeather.size();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return weather;

    }

}
