package zenronor.tools.weather_nara.weatherdata;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Air quality readings, one map per pollutant. Stored inside WeatherDustData, so it is
 * Serializable.
 */
public class DustData implements Serializable {
    private static final long serialVersionUID = 1L;

    public HashMap<String, String> pm10 = new HashMap<>();
    public HashMap<String, String> pm25 = new HashMap<>();
    public HashMap<String, String> o3 = new HashMap<>();
    public HashMap<String, String> no2 = new HashMap<>();
    public HashMap<String, String> co = new HashMap<>();
    public HashMap<String, String> so2 = new HashMap<>();
}
