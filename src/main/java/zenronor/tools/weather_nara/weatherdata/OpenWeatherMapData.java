package zenronor.tools.weather_nara.weatherdata;

/**
 * Current weather of one place from OpenWeatherMap, in metric units.
 */
public class OpenWeatherMapData {
    public String cityName;
    public double latitude;
    public double longitude;
    public String weather;
    public String description;
    public double temp;
    public int humidity;
    public double windSpeed;
}
