package zenronor.tools.weather_nara.weatherdata;

import java.util.ArrayList;

/**
 * Daily observations of one station as parallel lists; pastDate holds the day of month.
 */
public class PastWeather {
    public ArrayList<Integer> pastDate = new ArrayList<>();
    public ArrayList<String> pastAveTemp = new ArrayList<>();
    public ArrayList<String> pastHighTemp = new ArrayList<>();
    public ArrayList<String> pastLowTemp = new ArrayList<>();
    public ArrayList<String> pastAveCloud = new ArrayList<>();
    public ArrayList<String> pastDayRain = new ArrayList<>();
}
