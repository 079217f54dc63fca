package zenronor.tools.weather_nara.weatherdata;

import java.util.HashMap;

/**
 * The shared dust document: for each pollutant, the value of every province keyed by its short
 * name (서울, 경기, ...).
 */
public class MapAllDust {
    public HashMap<String, String> value_pm10;
    public HashMap<String, String> value_pm25;
    public HashMap<String, String> value_o3;
    public HashMap<String, String> value_no2;
    public HashMap<String, String> value_co;
    public HashMap<String, String> value_so2;
}
