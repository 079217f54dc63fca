/*
 * Shows a map of current land weather for 23 cities and sea conditions for 10 points, scraped from
 * web pages with Jsoup, and lets the user page through forecasts. onCreateView binds the views in
 * init and starts Parse_Map on the current-conditions page. Its onPostExecute resets arrWeather to
 * that single page, draws it, and launches three Parse_Forecast tasks, each of which appends one
 * forecast page. The prev/next buttons move weatherPage through arrWeather and call updateUI to
 * redraw. arrWeather and weatherPage are shared state, and they are changed only in click handlers
 * and onPostExecute, both on the UI thread.
 */
package zenronor.tools.weather_nara;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import zenronor.tools.weather_nara.icon.BaseIcon;
import zenronor.tools.weather_nara.icon.WeatherIcon;
import zenronor.tools.weather_nara.utils.L;

public class F6_MapWeather extends Fragment{

    int weatherIconSet;
    /**
     * Icon views for each city, indexed by the same city constants as mLayout, mLocal and mTemp.
     */
    WeatherIcon[] weatherIcon = new WeatherIcon[23];

    /**
     * City slots 0 to 22; slot i is the view named map_local_i, and WhereMap returns these values.
     */
    private int SEOUL = 0, INCHEON = 1, SUWON = 2, CHUNCHEON = 3, GANGREUNG = 4, DOKDO = 5,
            BAENGNYEONGDO = 6, DAEJEOUN = 7, HONGSUNG = 8, CHUNGJU = 9, JEONJU = 10, HEUKSANDO = 11,
            GWANGJU = 12, YEOSU = 13, MOKPO = 14, DAEGU = 15, ANDONG = 16, POHANG = 17, ULJIN = 18,
            ULSAN = 19, BUSAN = 20, CHANGWON = 21, JEJU = 22;

    /**
     * Sea point slots 0 to 9; slot i is the view named map_sea_local_i, and WhereSeaMap returns
     * these values.
     */
    private int DUCKJUCKDO = 0, UEYEONDO = 1, CHILBALDO = 2, SHINAN = 3, MARADO = 4, GEOMUNDO = 5,
            GEOJEDO = 6, POHANG_SEA = 7, ULLEUNGDO = 8, DONGHAE = 9;

    private View rootView;
    private View forecastWeatherButtonLayout;
    private TextView mTime;
    private ProgressBar pb;

    private TextView prevWeather, nextWeather;

    // Mapweather
    private View[] mLayout = new View[23];
    private TextView[] mLocal = new TextView[23];
    private TextView[] mTemp = new TextView[23];

    // MapSeaWeather
    private View[] sLayout = new View[10];
    private TextView[] sLocal = new TextView[10];
    private TextView[] sWindSpeed = new TextView[10];
    private TextView[] sWindDirection = new TextView[10];
    private TextView[] sWavePeak = new TextView[10];

    /**
     * Parse_Map is handed this whole array but reads only the first entry; the last entry is a
     * prefix to which Parse_Forecast appends a page number.
     */
    private String[] map_url = {
            "http://www.weather.go.kr/weather/main-now-weather.jsp?gubun=1&myPointCode=",
            "http://www.weather.go.kr/weather/main-now-weather.jsp?gubun=2&myPointCode=",
            "http://www.weather.go.kr/weather/main-now-weather.jsp?gubun=3&myPointCode=",
            "http://www.weather.go.kr/weather/index-now-forecast_all_html.jsp?efnum="
    };
    /**
     * Index 0 holds current conditions; later entries hold forecast pages in the order their tasks
     * finished.
     */
    private ArrayList<MapWeather> arrWeather = new ArrayList<>();

    /**
     * Index into arrWeather of the page on screen; 0 means current conditions, and updateUI uses
     * it to pick the icon time and whether to fill sea values.
     */
    private int weatherPage = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_mapweather, container, false);
        init();

        // Started after init so that the views onPostExecute writes to are already bound.
        new Parse_Map().execute(map_url);
        return rootView;
    }

    private void init() {

        // Icon set id read from the shared preferences, default 0, and passed to every
        // setWeatherIcon call.
        weatherIconSet = MainActivity.mprefs.getInt("weather_icon_set_id", 0);

        mTime = rootView.findViewById(R.id.map_time);
        pb = rootView.findViewById(R.id.progress_map);
        pb.setVisibility(View.VISIBLE);

        prevWeather = rootView.findViewById(R.id.map_prev_weather);
        // Paging buttons stay hidden until Parse_Forecast has added a page to move to.
        prevWeather.setVisibility(View.INVISIBLE);
        nextWeather = rootView.findViewById(R.id.map_next_weather);
        nextWeather.setVisibility(View.INVISIBLE);

        forecastWeatherButtonLayout = rootView.findViewById(R.id.map_forecast_button);

        for (byte i = 0; i < mLocal.length; i++)
        {
            // Each of the 23 slots needs a layout id of this name; if one is missing, findViewById
            // gets id 0, mLayout[i] is null and the next line throws.
            int id = getResources().getIdentifier("map_local_" + i, "id", getActivity().getPackageName());
            mLayout[i] = rootView.findViewById(id);
            mLocal[i] = mLayout[i].findViewById(R.id.map_local);
            weatherIcon[i] = mLayout[i].findViewById(R.id.map_weather_image);
            mTemp[i] = mLayout[i].findViewById(R.id.map_weather_temp);
            // Markers stay hidden until updateUI shows the cities found in a page.
            mLayout[i].setVisibility(View.INVISIBLE);
        }
        for (byte i = 0; i < sLocal.length; i++)
        {
            int id = getResources().getIdentifier("map_sea_local_" + i, "id", getActivity().getPackageName());
            sLayout[i] = rootView.findViewById(id);
            sLocal[i] = sLayout[i].findViewById(R.id.map_sea_local);
            sWindSpeed[i] = sLayout[i].findViewById(R.id.map_sea_windspeed);
            sWindDirection[i] = sLayout[i].findViewById(R.id.map_sea_winddirection);
            sWavePeak[i] = sLayout[i].findViewById(R.id.map_sea_peak);
            sLayout[i].setVisibility(View.INVISIBLE);
        }
        TextView mapWeather = rootView.findViewById(R.id.map_btn_weather);
        TextView mapSea = rootView.findViewById(R.id.map_btn_sea);

        mapWeather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to land view hides every sea marker and redraws the current page;
                // before any data arrives, arrWeather.get throws and the catch leaves the screen
                // unchanged.
                for (byte i = 0; i < sLocal.length; i++)
                    sLayout[i].setVisibility(View.INVISIBLE);
                try {
                    updateUI(arrWeather.get(weatherPage));
                    forecastWeatherButtonLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mapSea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to sea view hides all land markers and shows every sea marker; the
                // time shown is always that of page 0, because sea values come only from current
                // conditions.
                for (byte i = 0; i < mLocal.length; i++)
                    mLayout[i].setVisibility(View.INVISIBLE);
                for (byte i = 0; i < sLocal.length; i++)
                    sLayout[i].setVisibility(View.VISIBLE);
                try {
                    mTime.setText(arrWeather.get(0).maptime.get(0));
                    forecastWeatherButtonLayout.setVisibility(View.INVISIBLE);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });
        prevWeather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving page 1 lands on page 0, the first page, so there is nothing further
                // back.
                if (weatherPage == 1) {

                    prevWeather.setVisibility(View.INVISIBLE);

                }
                weatherPage--;
                // Moving back always leaves a later page, so next is shown again.
                if (weatherPage < arrWeather.size()) nextWeather.setVisibility(View.VISIBLE);

                updateUI(arrWeather.get(weatherPage));
            }
        });
        nextWeather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving to the last index hides next; for example, with 4 pages, going from page
                // 2 to page 3 reaches index size - 1.
                if (weatherPage == arrWeather.size() - 2) {
                    nextWeather.setVisibility(View.INVISIBLE);
                }
                weatherPage++;
                if (weatherPage > 0) prevWeather.setVisibility(View.VISIBLE);

                updateUI(arrWeather.get(weatherPage));
            }
        });

    }

    /**
     * Maps a city name, exactly as scraped, to its slot; names must match character for character,
     * including the combined entry with its space and slash. Any other name gives 99, which
     * updateUI skips.
     */
    private int WhereMap(String local) {
        switch (local) {
            case "서울":
                return SEOUL;
            case "인천":
                return INCHEON;
            case "수원":
                return SUWON;
            case "춘천":
                return CHUNCHEON;
            case "강릉":
                return GANGREUNG;
            case "울릉도 /독도":
                return DOKDO;
            case "백령도":
                return BAENGNYEONGDO;
            case "대전":
                return DAEJEOUN;
            case "홍성":
                return HONGSUNG;
            case "청주":
                return CHUNGJU;
            case "전주":
                return JEONJU;
            case "흑산도":
                return HEUKSANDO;
            case "광주":
                return GWANGJU;
            case "여수":
                return YEOSU;
            case "목포":
                return MOKPO;
            case "대구":
                return DAEGU;
            case "안동":
                return ANDONG;
            case "포항":
                return POHANG;
            case "울진":
                return ULJIN;
            case "울산":
                return ULSAN;
            case "부산":
                return BUSAN;
            case "창원":
                return CHANGWON;
            case "제주":
                return JEJU;

            default:

                break;
        }
        return 99;
    }

    /**
     * Maps a sea point name to its slot, or 99 if unknown; "포항" appears here and in WhereMap, and
     * each returns an index in its own array.
     */
    private int WhereSeaMap(String local) {
        switch (local) {
            case "덕적도":
                return DUCKJUCKDO;
            case "외연도":
                return UEYEONDO;
            case "칠발도":
                return CHILBALDO;
            case "신안":
                return SHINAN;
            case "마라도":
                return MARADO;
            case "거문도":
                return GEOMUNDO;
            case "거제도":
                return GEOJEDO;
            case "포항":
                return POHANG_SEA;
            case "울릉도":
                return ULLEUNGDO;
            case "동해":
                return DONGHAE;
            default:
                break;
        }
        return 99;
    }

    /**
     * The lists in mWeather are parallel, so entry i of maplocal, mapweather and maptemp describe
     * one city. For an empty page it only hides the progress bar and returns, leaving earlier
     * markers as they were. Forecast pages use BaseIcon.isNightwithTime(12,0) rather than the
     * current time.
     */
    private void updateUI(MapWeather mWeather) {
        try {
            if(mWeather.maplocal.size() < 1) {
                pb.setVisibility(View.INVISIBLE);
                return;
            }

            // Hides every marker first so that cities absent from this page show no values left
            // over from another page.
            for (byte i = 0; i < mLayout.length; i++)
                mLayout[i].setVisibility(View.INVISIBLE);

            mTime.setText(mWeather.maptime.get(0));
            int loop = mWeather.maplocal.size();
            for (int i = 0; i < loop; i++) {
                int location = WhereMap(mWeather.maplocal.get(i));
                if (location != 99) {
                    mLocal[location].setText(mWeather.maplocal.get(i));
                    mLayout[location].setVisibility(View.VISIBLE);
                    mTemp[location].setText(mWeather.maptemp.get(i));
                    // 단기예보 + 아이콘
                    if (weatherPage == 0) {
                        // 현재
                        weatherIcon[location].setWeatherIcon(
                                weatherIconSet,
                                mWeather.mapweather.get(i),
                                BaseIcon.isNight());

                    } else {
                        // 날씨 예보
                        weatherIcon[location].setWeatherIcon(
                                weatherIconSet,
                                mWeather.mapweather.get(i),
                                BaseIcon.isNightwithTime(12,0));

                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A separate try, so a failure in the sea lists does not stop the land markers already
        // drawn. Sea text is filled only for page 0, since Parse_Forecast never fills the sea
        // lists, and sea visibility is left to the sea button.
        try {
            if (weatherPage == 0) {
                int loop =mWeather.sealocal.size();
                for (int i = 0; i < loop; i++) {
                    int location = WhereSeaMap(mWeather.sealocal.get(i));
                    if (location != 99) {
                        sLocal[location].setText(mWeather.sealocal.get(i));
                        sWindSpeed[location].setText(mWeather.seawindspeed.get(i));
                        sWindDirection[location].setText(mWeather.seawinddirection.get(i));
                        sWavePeak[location].setText(mWeather.seawavepeak.get(i));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches and parses the current-conditions page off the UI thread, then makes it page 0 and
     * triggers the forecast downloads.
     */
    private class Parse_Map extends AsyncTask<String, Void, MapWeather> {

        @Override
        protected MapWeather doInBackground(String... params) {
            try {
                MapWeather mWeather = new MapWeather();
                Document doc = Jsoup.connect(params[0]).get();
                // Each matched dl is one city: dt gives the name, the img alt the weather, and
                // dd.temp the temperature. The time paragraph is read once, before the first city;
                // if no dl matches, maptime stays empty.
                Elements content = doc.select("div.weather > dl");
                boolean isTime = false;
                for (Element e : content) {
                    if (!isTime) {
                        Elements arrTime = doc.select("div.weather > p");
                        mWeather.maptime.add(arrTime.text());
                        isTime = true;
                    }

                    Elements mapLocal = e.select("dt");

                    mWeather.maplocal.add(mapLocal.get(0).text());
                    Elements img = e.select("img");
                    mWeather.mapweather.add(img.attr("alt"));
                    mWeather.maptemp.add(e.select("dd.temp").text());
                }
                // Sea names, buoy readings and wave peaks come from separate selections and are
                // paired only by position, so updateUI needs all four lists in the same order; if
                // one list is shorter, get(i) throws inside updateUI's try and the remaining sea
                // points are skipped.
                Elements seaPoints = doc.select("h4.h4_image");
                for(Element e : seaPoints)
                {
                    Elements img = e.select("img");
                    mWeather.sealocal.add(img.attr("alt"));
                }

                Elements buoys = doc.select("ul.buoy");

                for(Element e : buoys)
                {
                    Elements buoyValue = e.select("strong");
                    mWeather.seawindspeed.add(buoyValue.text());
                    buoyValue = e.select("img");
                    mWeather.seawinddirection.add(buoyValue.attr("alt"));
                }
                // Selects every strong inside a p anywhere in the document, so the number of wave
                // entries depends on the whole page.
                Elements wavePeaks = doc.select("p > strong");
                for(Element e : wavePeaks)
                {
                    mWeather.seawavepeak.add(e.text());
                }
                return mWeather;
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(MapWeather result) {
            super.onPostExecute(result);
            if (result != null)
            {
                // Pages are kept on the UI thread; a recreated view drops the earlier ones.
                arrWeather.clear();
                arrWeather.add(result);
                // The new page 0 is shown, so the index must point at it.
                weatherPage = 0;
                updateUI(arrWeather.get(weatherPage));
                // Requests forecast pages 0, 1 and 2, each in its own task; the progress bar is
                // shown again while they run.
                for(int i=0; i<3; i++) {
                    pb.setVisibility(View.VISIBLE);
                    new Parse_Forecast().execute(map_url[3], "" + i);
                }
            } else {
                pb.setVisibility(View.INVISIBLE);
                if (getActivity() != null) {
                    Toast.makeText(getActivity().getApplicationContext(), "데이터 수신 실패!", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Fetches one forecast page, whose page number is the second parameter, and parses only land
     * weather; the result is appended to arrWeather.
     */
    private class Parse_Forecast extends AsyncTask<String, Void, MapWeather> {

        @Override
        protected MapWeather doInBackground(String... params) {
            MapWeather mWeather = new MapWeather();
            try {
                Document doc = Jsoup.connect(params[0] + params[1]).get();
                Elements content = doc.select("div > dl");
                Elements selectedPage = doc.select("a.on");
                // The highlighted page label serves as the page's time; if its text is shorter
                // than 2 characters, the page is treated as having no forecast and the task
                // returns null.
                if (selectedPage.text().length() < 2) {
                    return null;
                }
                boolean isTime = false;
                for (Element e : content) {
                    if (!isTime) {
                        mWeather.maptime.add(doc.select("a.on").text());
                        isTime = true;
                    }

                    Elements mapLocal = e.select("dt");
                    // The img alt holds the weather words followed by a temperature and ℃. Cutting
                    // at ℃ and then at spaces gives, for "흐림 18℃", the tokens ["흐림", "18"]: the
                    // weather is "흐림" and the temperature is "18°".
                    String[] tempSplit = e.select("img").attr("alt").split("℃");

                    String weatherStr;
                    String tempStr;
                    String[] splitStr = tempSplit[0].split(" ");
                    // With one token there is no temperature, so "-" is shown.
                    if (splitStr.length == 1) {
                        weatherStr = splitStr[0];
                        tempStr = "-";
                    } else if (splitStr.length == 2) {
                        weatherStr = splitStr[0];
                        tempStr = splitStr[1] + "°" ;
                    } else {
                        tempStr = splitStr[splitStr.length - 1];
                        // The extra 1 removes the space before the number.
                        weatherStr = tempSplit[0].substring(0, tempSplit[0].length() - (tempStr.length() + 1));
                        tempStr = splitStr[splitStr.length - 1] + "°";
                    }

                    mWeather.maplocal.add(mapLocal.text());
                    mWeather.mapweather.add(weatherStr);
                    mWeather.maptemp.add(tempStr);
                }
                return mWeather;

            } catch (Throwable e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(MapWeather result) {
            super.onPostExecute(result);
            // Pages are appended in the order the tasks finish, not in page-number order.
            if (result != null) {
                L.d("====================================" + arrWeather.size() + "개의 예보 arrWeather 저장");
                arrWeather.add(result);
                nextWeather.setVisibility(View.VISIBLE);
            }
            // Hidden after any forecast task ends, even while other tasks are still running.
            pb.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * One parsed page held as parallel lists, where index i in the local, weather and temp lists
     * is one city. maptime holds at most one entry, and the sea lists are filled only by
     * Parse_Map.
     */
    private class MapWeather {
        ArrayList<String> maplocal;
        ArrayList<String> mapweather;
        ArrayList<String> maptemp;
        ArrayList<String> maptime;
        ArrayList<String> sealocal;
        ArrayList<String> seawindspeed;
        ArrayList<String> seawinddirection;
        ArrayList<String> seawavepeak;

        MapWeather() {
            maplocal = new ArrayList<>();
            mapweather = new ArrayList<>();
            maptemp = new ArrayList<>();
            maptime = new ArrayList<>();
            sealocal = new ArrayList<>();
            seawindspeed = new ArrayList<>();
            seawinddirection = new ArrayList<>();
            seawavepeak = new ArrayList<>();
        }
    }
}
