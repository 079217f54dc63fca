/*
 * Fetches current weather from the OpenWeatherMap API in metric units, by place name or by
 * latitude and longitude, each through its own AsyncTask inner class. Both tasks read the whole
 * response, check its "cod" field, hand the JSON to ParseOpenWeather.renderWeather, and turn any
 * failure into null. onPostExecute then reports to the one listener held by the outer object.
 * Because the tasks are inner classes, they are created from a ConnectOWM instance, and the
 * listener must be set before a task finishes.
 */
package zenronor.tools.weather_nara.widgetaction;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

import zenronor.tools.weather_nara.R;
import zenronor.tools.weather_nara.parse.ParseOpenWeather;
import zenronor.tools.weather_nara.weatherdata.OpenWeatherMapData;

public class ConnectOWM {
    /**
     * Supplies the API key string resource that both background tasks read.
     */
    private Context context;
    private OnOpenWeatherMapListener onOpenWeatherMapListener;

    //날씨 정보 가져오기 결과를 받는 리스너
    public interface OnOpenWeatherMapListener {
        void onSuccess(OpenWeatherMapData openWeatherMapData);
        void onFail();
    }

    public ConnectOWM(Context context) {
        this.context = context;
    }

    public void setOnOpenWeatherMapListener(OnOpenWeatherMapListener onOpenWeatherMapListener) {
        this.onOpenWeatherMapListener = onOpenWeatherMapListener;
    }


    //도시 이름으로 날씨 정보 가져오기
    public class getWeatherDataForCity extends AsyncTask<String, Void , OpenWeatherMapData> {
        @Override
        protected OpenWeatherMapData doInBackground(String... params) {
            String data;
            try {
                // Encoding the name as UTF-8 keeps spaces and Korean characters valid in the
                // query; a space becomes +.
                URL url = new URL(String.format("http://api.openweathermap.org/data/2.5/weather?q=%s&units=metric", URLEncoder.encode(params[0], "UTF-8")));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // The key goes in a request header rather than in the query string.
                connection.addRequestProperty("x-api-key", context.getString(R.string.open_weather_maps_app_id));

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                StringBuffer stringBuffer = new StringBuffer(1024);
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    // readLine strips line breaks, so one is added back per line; JSON parsing
                    // ignores this whitespace.
                    stringBuffer.append(line).append("\n");
                }
                bufferedReader.close();

                data = stringBuffer.toString();

                // Weather Data check
                JSONObject jsonObject = new JSONObject(data);
                // A reply that parses but carries a "cod" other than 200 counts as a failure. A
                // missing "cod" throws JSONException, which ends in the catch below.
                if (jsonObject.getInt("cod") != 200) {
                    return null;
                }

                return ParseOpenWeather.renderWeather(jsonObject);
            } catch (Exception e) {
                // Network, encoding, JSON and parsing errors all become null, which onPostExecute
                // reports as onFail.
                return null;
            }
        }

        @Override
        protected void onPostExecute(OpenWeatherMapData openWeatherMapData) {
            super.onPostExecute(openWeatherMapData);

            // Runs on the UI thread. A null from renderWeather also leads to onFail.
            if(openWeatherMapData != null){
                onOpenWeatherMapListener.onSuccess(openWeatherMapData);
            } else {
                onOpenWeatherMapListener.onFail();
            }
        }
    }

    //좌표(위도, 경도)로 날씨 정보 가져오기
    public class getWeatherDataForCoordinate extends AsyncTask<Double, Void , OpenWeatherMapData> {
        @Override
        protected OpenWeatherMapData doInBackground(Double... params) {
            String data;
            try {
                // params[0] is latitude and params[1] longitude, and each Double prints through
                // toString, e.g. 37.5 and 127.0. Fewer than two params throws, which yields null.
                URL url = new URL(String.format("http://api.openweathermap.org/data/2.5/weather?lat=%s&lon=%s&units=metric", params[0], params[1]));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.addRequestProperty("x-api-key", context.getString(R.string.open_weather_maps_app_id));

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                StringBuffer stringBuffer = new StringBuffer(1024);
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuffer.append(line).append("\n");
                }
                bufferedReader.close();

                data = stringBuffer.toString();

                // Weather Data check
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.getInt("cod") != 200) {
                    return null;
                }

                return ParseOpenWeather.renderWeather(jsonObject);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(OpenWeatherMapData openWeatherMapData) {
            super.onPostExecute(openWeatherMapData);

            if(openWeatherMapData != null){
                onOpenWeatherMapListener.onSuccess(openWeatherMapData);
            } else {
                onOpenWeatherMapListener.onFail();
            }
        }
    }
}
