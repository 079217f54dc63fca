/*
 * Holds a mountain forecast as parallel lists, where index i of every list describes the same row
 * of the page. Whoever fills it must add to every list once per row so that the indexes stay
 * aligned.
 */
package zenronor.tools.weather_nara.weatherdata;

import java.util.ArrayList;

/**
 * Hourly mountain forecast as parallel lists, one entry per row of the page.
 */
public class MountainWeather {
    public ArrayList<String> mountainDate = new ArrayList<>();
    public ArrayList<String> mountainTime = new ArrayList<>();
    public ArrayList<String> mountainWeather = new ArrayList<>();
    public ArrayList<String> mountainTemp = new ArrayList<>();
    public ArrayList<String> mountainChillTemp = new ArrayList<>();
    public ArrayList<String> mountainRain = new ArrayList<>();
    public ArrayList<String> mountainRainProb = new ArrayList<>();
    public ArrayList<String> mountainWindDirection = new ArrayList<>();
    public ArrayList<String> mountainWindSpeed = new ArrayList<>();
    public ArrayList<String> mountainWindSpeedKmh = new ArrayList<>();
    public ArrayList<String> mountainHumidity = new ArrayList<>();
}
