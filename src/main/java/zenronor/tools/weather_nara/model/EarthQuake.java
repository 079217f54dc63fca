package zenronor.tools.weather_nara.model;

/**
 * One earthquake of the list: data is the report's query value, the rest come from its report page.
 */
public class EarthQuake {
    public String data;
    public String title;
    public String time;
    public String richiter;
    public String location;
    public String distance;
    public String detail;
    public String png;
}
