/*
 * Copies the name, coordinates, first weather entry, temperature, humidity and wind speed of an
 * OpenWeatherMap JSON answer into a new OpenWeatherMapData. A missing key throws JSONException out
 * of renderWeather, so no partly filled object is returned.
 */
package zenronor.tools.weather_nara.parse;

import org.json.JSONException;
import org.json.JSONObject;

import zenronor.tools.weather_nara.weatherdata.OpenWeatherMapData;

/**
 * Reads an OpenWeatherMap current-weather answer (units=metric).
 */
public class ParseOpenWeather {
    public static OpenWeatherMapData renderWeather(JSONObject json) throws JSONException {
        OpenWeatherMapData data = new OpenWeatherMapData();
        data.cityName = json.getString("name");
        data.latitude = json.getJSONObject("coord").getDouble("lat");
        data.longitude = json.getJSONObject("coord").getDouble("lon");
        // Only the first element of the weather array is read.
        JSONObject weather = json.getJSONArray("weather").getJSONObject(0);
        data.weather = weather.getString("main");
        data.description = weather.getString("description");
        data.temp = json.getJSONObject("main").getDouble("temp");
        data.humidity = json.getJSONObject("main").getInt("humidity");
        data.windSpeed = json.getJSONObject("wind").getDouble("speed");
        return data;
    }
}
