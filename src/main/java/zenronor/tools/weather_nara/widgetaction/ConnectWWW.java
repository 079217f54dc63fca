/*
 * Builds the weather data for one home-screen widget in the background and then draws it.
 * doInBackground runs the current-weather parser on the string params, feeds its result to the
 * hourly and weekly parser, and stamps the widget ID on the final object. onPostExecute hands that
 * object to UpdateUI. For the "w4x1_dust" widget it then reads province-wide air readings from
 * Firestore, swaps them into the same object and redraws, so that widget is drawn twice.
 */
package zenronor.tools.weather_nara.widgetaction;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.RemoteViews;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import zenronor.tools.weather_nara.parse.ParseNewHourWeekWeather;
import zenronor.tools.weather_nara.parse.ParseNewNowWeather;
import zenronor.tools.weather_nara.utils.L;
import zenronor.tools.weather_nara.weatherdata.DustData;
import zenronor.tools.weather_nara.weatherdata.MapAllDust;
import zenronor.tools.weather_nara.weatherdata.WeatherDustData;

public class ConnectWWW extends AsyncTask<String, Void, WeatherDustData> {
    private final Context context;
    private final AppWidgetManager mAppWidgetManager;
    private final RemoteViews remoteView;
    private final String widgetName;

    public ConnectWWW(Context context, AppWidgetManager appWidgetManager, RemoteViews remoteView, String widgetName) {
        L.d("InitWidget에서 [ConnectWWW construct] 호출, widgetName = " + widgetName + " :Parsing started.");

        this.context = context;
        mAppWidgetManager = appWidgetManager;
        this.remoteView = remoteView;
        this.widgetName = widgetName;
    }

    @Override
    protected WeatherDustData doInBackground(String... params) {
//       [1: 동 코드, 2: 동, 3: 도시 키워드, 4:도시 정보, 5: 도시 코드, 6: 측정소, 7: yyyyMMdd, 8: ID]
              ParseNewNowWeather newParseNowWeather = new ParseNewNowWeather(params);
              // params needs at least nine entries, since index 8 is read below. The whole array
              // goes to the current-weather parser.
              WeatherDustData nowWeather = newParseNowWeather.getNowWeather();

              // 새로운 파싱
              ParseNewHourWeekWeather newParseHourWeekWeather = new ParseNewHourWeekWeather(nowWeather);
              // The hourly and weekly parser starts from the current-weather result, and the
              // object it returns is what the widget shows.
              WeatherDustData hourWeekWeather = newParseHourWeekWeather.getHourWeekWeather();
              hourWeekWeather.ID = params[8];

              return hourWeekWeather;
    }

    @Override
    protected void onPostExecute (WeatherDustData weatherDustData){
        super.onPostExecute(weatherDustData);

        // A null result leaves the widget as it was: nothing is drawn and no dust lookup starts.
        if (weatherDustData == null) return;


        // date, weather 업데이트
        try{
          // Drawing errors are printed and swallowed so that the dust step below still runs.
          UpdateUI updateUI = new UpdateUI(context, mAppWidgetManager, remoteView, widgetName);
          updateUI.updateWidget(weatherDustData);
        }
        catch(Exception e){
          e.printStackTrace();
        }
        // The dust widget also gets the province's readings from the shared dust document.
        if ("w4x1_dust".equals(widgetName)) getSidoDust(weatherDustData);
    }

    //저장해둔 대기질 현재정보 가져오기(서울시는 서울시->서울 이런식)
    public void getSidoDust(WeatherDustData weatherDustData){

        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        // citySimple and cityFull are index-aligned. Adding a province means changing both arrays.
        String[] citySimple = new String[]{"서울","인천","경기","강원","대전","부산","대구","광주","울산","충북",
                "충남","전북","전남","경북","경남","제주","세종"};
        String[] cityFull = new String[]{"서울특별시","인천광역시","경기도","강원도","대전광역시","부산광역시","대구광역시",
                "광주광역시","울산광역시","충청북도","충청남도","전라북도","전라남도","경상북도","경상남도","제주특별자치도","세종특별자치시"};

        // Only the first space-separated word of the address is used. For example, "서울특별시 강남구 역삼동"
        // gives "서울특별시", which the loop below turns into "서울". If no full name matches, the search
        // key stays empty.
        String[] fulljuso = weatherDustData.fulljuso.split(" ");
        String searchCitySimple = "";

        for (int i = 0; i < cityFull.length; i++) {
            if (cityFull[i].equals(fulljuso[0])) {
                searchCitySimple = citySimple[i];
                break;
            }
        }

        //검색할 시도명(서울, 인천 등...)
        final String wideSiDo = searchCitySimple;

        L.d(getClass()+" 미세먼지 파싱 시작");
        // The read is asynchronous, and its callback runs on the main thread after onPostExecute
        // has returned. wideSiDo is a final copy so that the anonymous listener can capture it.
        firestore.collection("dust").document("sido").get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(Task<DocumentSnapshot> task) {
                // A failed read or a missing document does nothing, so the widget keeps its first
                // draw without province readings.
                if (task.isSuccessful()) {

                    DocumentSnapshot document = task.getResult();
                    if (document.exists()) {
                        L.d("파이어베이스 데이터 수신 성공");

                        DustData dustData = new DustData();

                        MapAllDust allDust = document.toObject(MapAllDust.class);

                        // Each pollutant map is keyed by its own name and holds the province's
                        // value from the shared document, e.g. pm10 holds value_pm10["서울"].
                        dustData.pm10.put("pm10", allDust.value_pm10.get(wideSiDo));
                        dustData.pm25.put("pm25", allDust.value_pm25.get(wideSiDo));
                        dustData.o3.put("o3", allDust.value_o3.get(wideSiDo));
                        dustData.no2.put("no2", allDust.value_no2.get(wideSiDo));
                        dustData.co.put("co", allDust.value_co.get(wideSiDo));
                        dustData.so2.put("so2", allDust.value_so2.get(wideSiDo));

                        // Replaces the whole dust object built by the parsers with these province
                        // values before the redraw.
                        weatherDustData.dust = dustData;

                        // date, weather 업데이트
                        try{
                            UpdateUI updateUI = new UpdateUI(context, mAppWidgetManager, remoteView, widgetName);
                            updateUI.updateWidget(weatherDustData);
                        }
                        catch(Exception e){
                            e.printStackTrace();
                        }

                    }
                }
            }
        });
    }
}
