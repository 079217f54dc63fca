/*
 * Maps an area code string to a weekly-forecast region number from 0 to 9. The first two
 * characters pick the region, and only the prefix "42" looks further, at the first four
 * characters, to split that area into two groups.
 */
package zenronor.tools.weather_nara.weatherdata;

/**
 * 주간날씨 지역 구분
 */
public class WeekWeatherRegion {
    /**
     * The code must be at least two characters long, or four when it starts with "42", or
     * substring throws StringIndexOutOfBoundsException. For example "4215..." takes the "42"
     * branch, then "4215" returns 2.
     */
    public int findWeekWideRegion(String city) {
        switch (city.substring(0, 2)) {
            case "47":
            case "27":
                //대구
                return 7;
            case "48":
            case "31":
            case "26":
                //부산, 울산
                return 8;
            case "46":
            case "29":
                //광주
                return 6;
            //전북
            case "45":
                return 5;
            case "43":
                //충북
                return 3;
            case "44":
            case "30":
            case "36":
                return 4;
            case "42":
                // A "42" code whose four-character prefix is in neither list gets 0.
                switch (city.substring(0, 4)) {
                    //강원영서
                    case "4211":
                    case "4213":
                    case "4219":
                    case "4272":
                    case "4273":
                    case "4275":
                    case "4277":
                    case "4278":
                    case "4279":
                    case "4280":
                    case "4281":
                        return 1;
                    //강원영동
                    case "4215":
                    case "4217":
                    case "4221":
                    case "4223":
                    case "4276":
                    case "4282":
                    case "4283":
                        return 2;
                    default:
                        return 0;
                }
            case "50":
                return 9;

            //서울, 인천, 경기
            case "11":
            case "28":
            case "41":
            // Any prefix not listed above also lands here and gets 0, the same region as 11, 28
            // and 41.
            default:
                return 0;
        }
    }
}
