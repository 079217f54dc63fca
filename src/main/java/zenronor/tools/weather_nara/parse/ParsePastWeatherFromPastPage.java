/*
 * Downloads one month of past daily observations for a named station and can reduce them to
 * yesterday's entry. The constructor works out yesterday's date and builds the page URL from the
 * station code, parsePastWeatherFromHomepage scrapes that page into the shared weather field, and
 * the two public getters return either every parsed day or only the one matching yesterday.
 * Because weather is created once per instance, each parse call appends to the same lists.
 */
package zenronor.tools.weather_nara.parse;

import java.util.Calendar;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import zenronor.tools.weather_nara.weatherdata.PastWeather;

public class ParsePastWeatherFromPastPage {
    private PastWeather weather = new PastWeather();
    /**
     * Parallel to regionCode: the name at index i maps to the code at index i, so both arrays must
     * be edited together.
     */
    private String[] region = {"서울", "백령도", "동두천", "파주", "인천", "수원", "강화", "양평", "이천", "북춘천", "철원", "춘천", "원주", "영월", "인제", "홍천", "북강릉", "울릉도",
            "강릉", "속초", "대관령", "동해", "태백", "정선군", "청주", "충주", "추풍령", "제천", "보은", "홍성", "대전", "서산", "천안", "보령", "부여", "금산", "전주", "군산", "부안",
            "임실", "정읍", "남원", "장수", "순창군", "고창군", "광주", "목포", "흑산도", "여수", "완도", "진도(첨찰산)", "진도군", "영광군", "순천", "장흥", "해남", "고흥", "강진군", "보성군",
            "광양시","안동","포항","대구","울진","상주","봉화","영주","문경","영덕","의성","구미","영천","청송군","경주시","부산","울산","창원","북창원","통영","진주","거창","합천","밀양","산청","거제","남해","김해시","양산시","의령군","함양군","제주","고산","서귀포","성산"};
    private int[] regionCode = {108, 102, 98, 99, 112, 119, 201, 202, 203, 93, 95, 101, 114, 121, 211, 212, 104, 115, 105, 90, 100, 106, 216, 217, 131, 127, 135, 221,226,177,133,129,232,235,236,238,146,140,243,244,245,247,248,254,172,156,165,169,168,170,175,268,252,174,260,261,262,259,258,266,136,138,143,130,137,271,272,273,277,278,279,281,276,283,159,152,155,255,162,192,284,285,288,289,294,295,253,257,263,264,184,185,189,188};
    private int year;
    private int month;
    private int day;
    private String url;

    public ParsePastWeatherFromPastPage(String... regionName) {
        Calendar cal = Calendar.getInstance();
        // Stepping back a day also crosses month and year borders, so on the first of a month the
        // URL asks for the previous month.
        cal.add(Calendar.DATE, -1); //어제의 날씨데이터를 받기 위해서 하루 전으로 설정 해야함
        year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1.
        month = cal.get(Calendar.MONTH)+1;
        day = cal.get(Calendar.DAY_OF_MONTH);
        // Only the first argument is used; calling with no arguments throws here.
        url = "http://www.weather.go.kr/weather/climate/past_cal.jsp?stn=" + findRegionCode(regionName[0]) + "&x=22&y=14&yy=" + year + "&mm=" + month + "&obs=1";
    }

    /**
     * Linear scan returning the code at the first matching index, e.g. "서울" at index 0 gives 108;
     * an unknown name yields 0.
     */
    private int findRegionCode(String regionName) {
        int regionCode = 0;
        for (int i = 0; i < region.length; i++) {
            if (region[i].equals(regionName)) {
                regionCode = this.regionCode[i];
                break;
            }
        }
        return regionCode;
    }

    private PastWeather parsePastWeatherFromHomepage() {

        try {
            Document doc = Jsoup.connect(url).get();
            Elements contents = doc.select("tr > td.align_left");

            boolean isDate = true;

            // The first cell is always a date, so it is added before the loop.
            weather.pastDate.add(intDate(contents.get(0).text())); //처음 날짜 데이터 삽입

            for (int i = 1; i < contents.size(); i++) {
                // Cells come in rows of seven: indices 0–6 are dates, the flip at 7 makes 7–13
                // data cells, the flip at 14 makes 14–20 dates again, and so on.
                if (i % 7 == 0)
                    isDate = !isDate;
                if (isDate) {
                    weather.pastDate.add(intDate(contents.get(i).text()));
                } else {
                    String[] data = contents.get(i).text().split(" ");
                    // Cells with too few values still add empty strings so each data list stays
                    // index-aligned with pastDate.
                    if (data.length > 4) {
                        weather.pastAveTemp.add(data[0]);
                        weather.pastHighTemp.add(data[1]);
                        weather.pastLowTemp.add(data[2]);
                        weather.pastAveCloud.add(data[3]);
                        weather.pastDayRain.add(data[4]);
                    } else {
                        weather.pastAveTemp.add("");
                        weather.pastHighTemp.add("");
                        weather.pastLowTemp.add("");
                        weather.pastAveCloud.add("");
                        weather.pastDayRain.add("");
                    }
                }


            }
        } catch (Throwable e) {
        }
        return weather;
    }

    public PastWeather getParseYesterdayWeather() { //어제 날씨 데이터
        // Relies on pastDate and the value lists sharing indices; blank date cells parse to 0 and
        // never match a real day.
        PastWeather pastWeather = parsePastWeatherFromHomepage();
        PastWeather yesterdayWeather = new PastWeather();

        for (int i = 0; i < pastWeather.pastDate.size(); i++) {
            if (day == pastWeather.pastDate.get(i)) {
                yesterdayWeather.pastDate.add(pastWeather.pastDate.get(i));
                yesterdayWeather.pastAveTemp.add(pastWeather.pastAveTemp.get(i));
                yesterdayWeather.pastHighTemp.add(pastWeather.pastHighTemp.get(i));
                yesterdayWeather.pastLowTemp.add(pastWeather.pastLowTemp.get(i));
                yesterdayWeather.pastAveCloud.add(pastWeather.pastAveCloud.get(i));
                yesterdayWeather.pastDayRain.add(pastWeather.pastDayRain.get(i));
                break;
            }

        }

        return yesterdayWeather;
    }

    public PastWeather getParseAllPastWeather() {
        return parsePastWeatherFromHomepage();
    }


    /**
     * Drops the last character, e.g. "15일" becomes 15; a non-numeric remainder throws and ends
     * parsing in the caller's catch.
     */
    private Integer intDate(String string) {
        if (string.length() > 1) {
            return Integer.parseInt(string.substring(0, string.length() - 1));
        }
        return 0;
    }
}
