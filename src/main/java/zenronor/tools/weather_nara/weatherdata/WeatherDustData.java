package zenronor.tools.weather_nara.weatherdata;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds everything one widget refresh parses: current, hourly, city, weekly and dust data, all in
 * public mutable fields. The object is serialized as a whole, so every non-transient field type,
 * including DustData, must itself be Serializable or writing it throws NotSerializableException.
 */
public class WeatherDustData implements Serializable {//자동 직렬화
    /**
     * Fixed so that stored copies still deserialize after compatible fields are added. Changing it
     * makes every previously serialized instance unreadable.
     */
    private static final long serialVersionUID = -4649282228708205363L;

    /**
     * [발표 정보]
     * nowTime             : 발표 시간
     * cityTime            : 시간
     */
    public String ID;
    public String nowTime;
    public String cityTime;
    public long mLastSavedTime;
    public boolean isComfortIndex;
    public int mButtonIndex;

    //겨울 UI 출력 시작 월
    public final int WINTER_START = 10;

    //겨울 UI 출력 종료 월
    public final int WINTER_END = 3;


    //파싱을 위한 WWW 주소
    public final String[] arrWeatherUrlData = {
            //시군구 기온
            "https://www.weather.go.kr/w/obs-climate/land/city-obs.do",
            //시간 날씨
            "http://www.weather.go.kr/weather/process/timeseries-dfs-body-ajax.jsp?myPointCode=",
            //중기예보
            "http://www.weather.go.kr/weather/forecast/mid-term_01.jsp",
            //3시간 날씨
            "http://www.weather.go.kr/wid/queryDFSRSS.jsp?zone=",
            //어제 날씨
            "",
            //미세먼지 정보
            "http://m.airkorea.or.kr/air/quality/"
    };

    //새로운 동 시간 날씨 URL (행정구역코드 필요)
    public final String URL_DongHourWeekWeather = "https://www.weather.go.kr/w/wnuri-fct2021/main/digital-forecast.do?unit=m%2Fs&hr1=Y&code=";

    //새로운 동 현재 날씨 URL (행정구역코드 필요)
    public final String URL_DongNowWeatherDust = "https://www.weather.go.kr/w/wnuri-fct2021/main/current-weather.do?code=";

    //도시별 기온 URL (행정구역코드 필요 X, 상수 사용)
    public final String URL_CityWeather = "https://www.weather.go.kr/w/obs-climate/land/city-obs.do";

    //새로운 동 미세먼지 URL (측정소명 필요)
    public String[] arrDustUrlData = {"http://m.airkorea.or.kr/air/quality/"};

    //기초 데이터
    public String citycode;
    public String dongcode;
    public String weekcity;
    public String dustcity;
    public String fulljuso;
    public String dongname;

    //시간날씨 데이터
    public ArrayList<String> hourShortTime;
    public ArrayList<String> hourShortWeather;
    public ArrayList<String> hourTime;
    public ArrayList<String> hourTemp;
    public ArrayList<String> hourChillTemp;
    public ArrayList<String> hourHighTemp;
    public ArrayList<String> hourLowTemp;
    public ArrayList<String> hourWeather;
    public ArrayList<String> hourRainProb;
    public ArrayList<String> hourWindSpeed;
    public ArrayList<String> hourWindSpeedKmh;
    public ArrayList<String> hourWindDirection;
    public ArrayList<String> hourHumidity;
    public ArrayList<String> hourRain;
    public ArrayList<String> hourSnow;

    //시간날씨 최저/최고 기온 자료
    public ArrayList<String> hourDate;
    public ArrayList<String> hourMinTemp;
    public ArrayList<String> hourMaxTemp;
    public ArrayList<String> hourMinMaxDate;

    //도시별 날씨 데이터
    public ArrayList<String> cityRegion;
    public ArrayList<String> cityComfortIndex;
    public ArrayList<String> citySensibleTemp;
    public ArrayList<String> cityWeather;
    public ArrayList<String> cityTemp;
    public ArrayList<String> cityWindDirection;
    public ArrayList<String> cityWindSpeed;
    public ArrayList<String> cityWindSpeedKmh;
    public ArrayList<String> cityHumidity;
    public ArrayList<String> cityRain;

    //주간날씨 데이터
    public ArrayList<String> weekDate;
    public ArrayList<String> weekTime;
    public ArrayList<String> weekWeather;
    public ArrayList<String> weekCity;
    public ArrayList<String> weekTemp;
    public ArrayList<String> weekHighTemp;
    public ArrayList<String> weekLowTemp;
    public ArrayList<String> weekRainProb;
    public String sunrise;
    public String sunset;

    //우리동네 날씨 데이터(현재날씨, 동별 시간날씨, 도시별 현재날씨, 주간날씨)
    /**
     * [최신 관측 현재 날씨 정보]
     * nowTemp         : 현재 온도 °C
     * nowChillTemp    : 추가정보(체감온도) °C
     * nowRain         : 시간 강수량 mm
     * nowHumidity     : 추가정보(상대습도) %
     * nowWindDirection : 시간 풍향
     * nowWindSpeed    : 시간 풍속 m/s
     * nowWindSpeedKmh    : 시간 풍속 Km/h
     * nowWeather      : 날씨 정보
     * nowPM10            : 미세먼지
     * nowPM25            : 초미세먼지
     * nowO3              : 오존
     * withYesterday   : 최신 관측 기온과 1일전 같은시간의 관측 기온차(°C)
     * yesterdayTemp   : 1일전 같은시간의 관측 기온(°C)
     * yesterdayWeather   : 1일전 같은시간의 날씨 정보
     */
    public String nowTemp;
    public String nowChillTemp;
    public String nowRain;
    public String nowHumidity;
    public String nowWindDirection;
    public String nowWindSpeed;
    public String nowWindSpeedKmh;
    public String nowWeather;

    /**
     * Dust readings exist both here and in dust, and nothing in this class keeps the two in step.
     */
    public String nowPM10;
    public String nowPM25;

    public String nowO3;

    public String withYesterday;
    public String yesterdayTemp;
    public String yesterdayWeather;


    //날씨 데이터 개수
    public int hourWeatherSize;
    public int cityWeatherSize;
    public int weekWeatherSize;

    //미세먼지 자료
    public DustData dust;

    //미세먼지 예보
    public ArrayList<String> dustForecastTime;
    public ArrayList<String> dustForecastFirst;
    public ArrayList<String> dustForecastSecond;

    /**
     * 모든 목록과 기본값을 초기화하는 생성자
     */
    public WeatherDustData() {
        // Every list starts empty rather than null, so parsers can add to it and readers can call
        // size() without a null check.
        hourShortTime = new ArrayList<>();
        hourShortWeather = new ArrayList<>();
        hourTime = new ArrayList<>();
        hourTemp = new ArrayList<>();
        hourChillTemp = new ArrayList<>();
        hourHighTemp = new ArrayList<>();
        hourLowTemp = new ArrayList<>();
        hourWeather = new ArrayList<>();
        hourRainProb = new ArrayList<>();
        hourWindSpeed = new ArrayList<>();
        hourWindSpeedKmh = new ArrayList<>();
        hourWindDirection = new ArrayList<>();
        hourHumidity = new ArrayList<>();
        hourRain = new ArrayList<>();
        hourSnow = new ArrayList<>();

        hourDate = new ArrayList<>();
        hourMinTemp = new ArrayList<>();
        hourMaxTemp = new ArrayList<>();
        hourMinMaxDate = new ArrayList<>();

        cityRegion = new ArrayList<>();
        cityComfortIndex = new ArrayList<>();
        citySensibleTemp = new ArrayList<>();
        cityWeather = new ArrayList<>();
        cityTemp = new ArrayList<>();
        cityWindDirection = new ArrayList<>();
        cityWindSpeed = new ArrayList<>();
        cityWindSpeedKmh = new ArrayList<>();
        cityHumidity = new ArrayList<>();
        cityRain = new ArrayList<>();

        weekDate = new ArrayList<>();
        weekTime = new ArrayList<>();
        weekWeather = new ArrayList<>();
        weekCity = new ArrayList<>();
        weekTemp = new ArrayList<>();
        weekHighTemp = new ArrayList<>();
        weekLowTemp = new ArrayList<>();
        weekRainProb = new ArrayList<>();

        // ConnectWWW.getSidoDust later swaps in a whole new DustData instead of filling this one.
        dust = new DustData();

        dustForecastTime = new ArrayList<>();
        dustForecastFirst  = new ArrayList<>();
        dustForecastSecond  = new ArrayList<>();

        // Only these two strings get a value here. Every other String field, including the now*
        // readings, sunrise and sunset, stays null until a parser sets it.
        yesterdayTemp = "";
        yesterdayWeather = "";

        // These zeros repeat Java's default. The counters are not derived from list sizes, and
        // nothing in this class updates them, so code that fills the hour, city or week lists has
        // to set the matching count too.
        hourWeatherSize = 0;
        cityWeatherSize = 0;
        weekWeatherSize = 0;
    }
}
