/*
 * Shows an hourly forecast for a mountain picked from a spinner by scraping a web page and filling
 * a fixed set of preallocated rows. onCreateView binds every row's views and wires the spinner.
 * Each selection builds a URL from a base string resource plus the matching query string, then
 * starts ParseMountain. Its background step parses the HTML with Jsoup into the parallel lists of
 * a MountainWeather. Its main-thread step derives day and date labels and writes them into the
 * rows that onCreateView bound, so rows must be bound before any task completes.
 */
package zenronor.tools.weather_nara;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import zenronor.tools.weather_nara.icon.BaseIcon;
import zenronor.tools.weather_nara.icon.WeatherIcon;
import zenronor.tools.weather_nara.utils.L;
import zenronor.tools.weather_nara.weatherdata.MountainWeather;

public class F5_Mountains extends Fragment {

    /**
     * Shown while a fetch runs; hidden again at the end of onPostExecute on both the failure path
     * and the success path.
     */
    private ProgressBar progressBarMountain;

    /**
     * Read from preferences once per onCreateView and passed to every row icon, so a changed
     * setting shows only after the view is recreated.
     */
    int weatherIconSet;
    /**
     * Also read once per onCreateView; chooses which of the two precomputed wind speed lists
     * onPostExecute displays.
     */
    private boolean isWindKmh;

    /**
     * All the row arrays have 99 slots because the layout has ids hour_weather_item1 to
     * hour_weather_item99. If the layout count changes, these sizes must change with it; the loops
     * follow hourWeather.length.
     */
    private final View[] hourWeather = new View[99];
    private final TextView[] hour_Day = new TextView[99];
    private final TextView[] hour_Date = new TextView[99];
    private final TextView[] hour_Time = new TextView[99];
    private final WeatherIcon[] hour_Icon = new WeatherIcon[99];

    private final TextView[] hour_Weather = new TextView[99];
    private final TextView[] hour_Temp = new TextView[99];
    private final TextView[] hour_ChillTemp = new TextView[99];
    private final TextView[] hour_Prob = new TextView[99];
    private final TextView[] hour_Rain = new TextView[99];
    private final TextView[] hour_Humidity = new TextView[99];
    private final TextView[] hour_Wind_D = new TextView[99];
    private final TextView[] hour_Wind_S = new TextView[99];

    /**
     * Spinner labels; index i must name the mountain whose query is link[i], and the saved
     * selectedMountain preference stores this index, so entries must be inserted or reordered in
     * both arrays together.
     */
    private final String[] mountain = new String[]{"[서울ㆍ경기] 북한산", "[서울ㆍ경기] 연인산", "[서울ㆍ경기] 남한산성",  // 11B001P0 11B002P0 11B003P0
            "[서울ㆍ경기] 수리산", "[서울ㆍ경기] 천마산", "[서울ㆍ경기] 명지산", "[서울ㆍ경기] 도봉산", "[서울ㆍ경기] 소요산",  // 11B004P0 11B005P0 11B006P0 11B007P0 11B008P0
            "[서울ㆍ경기] 운악산", "[서울ㆍ경기] 용문산", "[서울ㆍ경기] 청계산", "[서울ㆍ경기] 마니산",  // 11B009P0 11B010P0 11B011P0 11B012P0

            "[강원] 설악산", "[강원] 오대산", "[강원] 치악산", "[강원] 태백산", "[강원] 아미산", "[강원] 광덕산", // 11D001P0 11D002P0 11D003P0 11D004P0 11D005P0 11D006P0
            "[강원] 삼악산", "[강원] 팔봉산", "[강원] 태기산", "[강원] 가리왕산", "[강원] 청옥산", "[강원] 두타산", // 11D007P0 11D008P0 11D009P0 11D010P0 11D011P0 11D012P0

            "[충청] 계룡산", "[충청] 속리산", "[충청] 월악산", "[충청] 칠갑산", "[충청] 광덕산", "[충청] 민주지산", "[충청] 소백산", // 11C001P0 11C002P0 11C003P0 11C004P0 11C005P0 11C006P0 11H003P0

            "[전라] 월출산", "[전라] 지리산(노고단)", "[전라] 내장산", "[전라] 덕유산", "[전라] 대둔산", "[전라] 마이산", "[전라] 모악산", // 11F001P0 11F002P0 11F003P0 11F004P0 11F005P0 11F006P0 11F007P0
            "[전라] 선운산", "[전라] 무등산", "[전라] 조계산", "[전라] 팔영산", "[전라] 천관산", "[전라] 두륜산", "[전라] 장안산", // 11F008P0 11F019P0 11F010P0 11F011P0 11F012P0 11F013P0 11F014P0
            "[전라] 강천산", "[전라] 지리산(뱀사골)", "[전라] 백운산", "[전라] 첨찰산", // 11F015P0 11F016P0 11F017P0 11F018P0

            "[경상] 주왕산", "[경상] 지리산", "[경상] 소백산", "[경상] 가야산", "[경상] 가지산", "[경상] 청량산", "[경상] 문경새재", // 11H001P0 11H002P0 11H003P0 11H004P0 11H005P0 11H006P0 11H007P0
            "[경상] 금오산", "[경상] 팔공산", "[경상] 연화산", "[경상] 비슬산", "[경상] 신불산", "[경상] 운문산", "[경상] 화왕산", // 11H008P0 11H009P0 11H010P0 11H011P0 11H012P0 11H013P0 11H014P0
            "[경상] 기백산", "[경상] 황매산", "[경상] 웅석봉", "[경상] 방어산", "[경상] 봉명산", "[경상] 호구산",  // 11H015P0 11H016P0 11H017P0 11H018P0 11H019P0 11H020P0
            "[경상] 성인봉", "[경상] 백암산", "[경상] 토함산", "[경상] 천태산", "[경상] 대성산", "[경상] 무학산", "[경상] 장산", "[경상] 금정산", // 11H021P0 11H022P0 11H023P0 11H024P0 11H025P0 11H026P0 11H027P0 11H028P0

            "[제주] 한라산"}; // 11G001P0

    /**
     * Query strings appended to the base URL resource, grouped by groupId in the same regional
     * blocks and order as mountain.
     */
    private final String[] link = new String[]{"groupId=109&mtId=11B001P0", "groupId=109&mtId=11B002P0",
            "groupId=109&mtId=11B003P0", "groupId=109&mtId=11B004P0", "groupId=109&mtId=11B005P0",
            "groupId=109&mtId=11B006P0", "groupId=109&mtId=11B007P0", "groupId=109&mtId=11B008P0",
            "groupId=109&mtId=11B009P0", "groupId=109&mtId=11B010P0", "groupId=109&mtId=11B011P0",
            "groupId=109&mtId=11B012P0",

            "groupId=105&mtId=11D001P0", "groupId=105&mtId=11D002P0",
            "groupId=105&mtId=11D003P0", "groupId=105&mtId=11D004P0", "groupId=105&mtId=11D005P0",
            "groupId=105&mtId=11D006P0", "groupId=105&mtId=11D007P0", "groupId=105&mtId=11D008P0",
            "groupId=105&mtId=11D009P0", "groupId=105&mtId=11D010P0", "groupId=105&mtId=11D011P0",
            "groupId=105&mtId=11D012P0",

            "groupId=133&mtId=11C001P0", "groupId=133&mtId=11C002P0",
            "groupId=133&mtId=11C003P0", "groupId=133&mtId=11C004P0", "groupId=133&mtId=11C005P0",
            "groupId=133&mtId=11C006P0", "groupId=133&mtId=11H003P0",

            "groupId=156&mtId=11F001P0", "groupId=156&mtId=11F002P0",
            "groupId=156&mtId=11F003P0", "groupId=156&mtId=11F004P0", "groupId=156&mtId=11F005P0",
            "groupId=156&mtId=11F006P0", "groupId=156&mtId=11F007P0", "groupId=156&mtId=11F008P0",
            "groupId=156&mtId=11F019P0", "groupId=156&mtId=11F010P0", "groupId=156&mtId=11F011P0",
            "groupId=156&mtId=11F012P0", "groupId=156&mtId=11F013P0", "groupId=156&mtId=11F014P0",
            "groupId=156&mtId=11F015P0", "groupId=156&mtId=11F016P0", "groupId=156&mtId=11F017P0",
            "groupId=156&mtId=11F018P0",

            "groupId=159&mtId=11H001P0", "groupId=159&mtId=11H002P0",
            "groupId=159&mtId=11H003P0", "groupId=159&mtId=11H004P0", "groupId=159&mtId=11H005P0",
            "groupId=159&mtId=11H006P0", "groupId=159&mtId=11H007P0", "groupId=159&mtId=11H008P0",
            "groupId=159&mtId=11H009P0", "groupId=159&mtId=11H010P0", "groupId=159&mtId=11H011P0",
            "groupId=159&mtId=11H012P0", "groupId=159&mtId=11H013P0", "groupId=159&mtId=11H014P0",
            "groupId=159&mtId=11H015P0", "groupId=159&mtId=11H016P0", "groupId=159&mtId=11H017P0",
            "groupId=159&mtId=11H018P0", "groupId=159&mtId=11H019P0", "groupId=159&mtId=11H020P0",
            "groupId=159&mtId=11H021P0", "groupId=159&mtId=11H022P0", "groupId=159&mtId=11H023P0",
            "groupId=159&mtId=11H024P0", "groupId=159&mtId=11H025P0", "groupId=159&mtId=11H026P0",
            "groupId=159&mtId=11H027P0", "groupId=159&mtId=11H028P0",

            "groupId=184&mtId=11G001P0"};

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_mountains, container, false);
        weatherIconSet = MainActivity.mprefs.getInt("weather_icon_set_id", 0);
        isWindKmh = MainActivity.mprefs.getBoolean("saved_wind_kmh", false);

        int res;
        for (int i = 1; i <= hourWeather.length; i++) {
            // Row ids are looked up by name, hour_weather_item1 upward, so i starts at 1 and each
            // row is stored at i - 1.
            res = getResources().getIdentifier("hour_weather_item" + i, "id", getActivity().getPackageName());
            hourWeather[i - 1] = rootView.findViewById(res);
            // Each row layout holds the same child ids, so the lookups are scoped to that row's
            // view rather than rootView.
            hour_Date[i - 1] = hourWeather[i - 1].findViewById(R.id.hour_weather_date);
            hour_Day[i - 1] = hourWeather[i - 1].findViewById(R.id.hour_weather_day);
            hour_Time[i - 1] = hourWeather[i - 1].findViewById(R.id.hour_weather_time);
            hour_Icon[i - 1] = hourWeather[i - 1].findViewById(R.id.hour_weather_icon);
            hour_Weather[i - 1] = hourWeather[i - 1].findViewById(R.id.hour_weather_state);
            hour_Temp[i - 1] = hourWeather[i - 1].findViewById(R.id.hour_weather_temperature);
            hour_ChillTemp[i - 1] = hourWeather[i - 1].findViewById(R.id.hour_weather_chill_temperature);
            hour_Prob[i - 1] = hourWeather[i - 1].findViewById(R.id.hour_weather_probability);
            hour_Rain[i - 1] = hourWeather[i - 1].findViewById(R.id.hour_weather_rainfall);
            hour_Humidity[i - 1] = hourWeather[i - 1].findViewById(R.id.hour_weather_humidity);
            hour_Wind_D[i - 1] = hourWeather[i - 1].findViewById(R.id.hour_weather_wind_direction);
            hour_Wind_S[i - 1] = hourWeather[i - 1].findViewById(R.id.hour_weather_wind_speed);
        }

        Spinner m = rootView.findViewById(R.id.spinner_mountain);
        progressBarMountain = rootView.findViewById(R.id.progress_mountain);

        // Made visible before any selection so the bar shows during the first fetch.
        progressBarMountain.setVisibility(View.VISIBLE);

        // Uses the mountain array directly, so a spinner position equals an index into both
        // mountain and link.
        final ArrayAdapter<String> m_Adapter = new ArrayAdapter<>(getActivity(),
                R.layout.spinner_mountain, mountain);
        m.setAdapter(m_Adapter);

        m.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
                // Every selection starts a new task; the bar stays visible until that task's
                // onPostExecute hides it.
                progressBarMountain.setVisibility(View.VISIBLE);

                // The URL is the base string resource followed by link[pos], for example the first
                // entry appends groupId=109&mtId=11B001P0.
                new ParseMountain().execute(getResources().getString(R.string.url_kma_mountain) + link[pos]);

                // Saved after the task starts so the next onCreateView restores this mountain.
                MainActivity.mprefs.edit().putInt("selectedMountain", pos).apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Defaults to 0, the first mountain, when no selection has been saved yet.
        int m_pos = MainActivity.mprefs.getInt("selectedMountain", 0);
        // Restores the saved index so the selection the spinner reports points the fetch at the
        // last viewed mountain.
        m.setSelection(m_pos);

        return rootView;
    }

    /**
     * Runs the fetch and parse in doInBackground and the UI update in onPostExecute on the main
     * thread. As an inner class it reads the fragment's row arrays, preferences fields and
     * progress bar directly.
     */
    @SuppressLint("StaticFieldLeak")
    @SuppressWarnings("deprecation")
    private class ParseMountain extends AsyncTask<String, Void, MountainWeather> {

        @Override
        protected MountainWeather doInBackground(String... params) {
            // Starts with empty lists; a failed connection still returns this object, and the
            // later size check rejects it.
            MountainWeather weather = new MountainWeather();
            // Initialised empty so a failed fetch skips the row loop instead of iterating a null.
            Elements serviceList = new Elements();

            try {
                // Each ul.s-item element becomes one forecast row; any connection or parse error
                // is printed and leaves serviceList empty.
                serviceList = Jsoup.connect(params[0]).get().select("ul.s-item");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Each row's li children are read by fixed position: 0 time, 1 weather, 2 temperature,
            // 3 chill temperature, 4 rainfall, 5 probability, 6 wind, 7 humidity. Every field has
            // its own try, so a missing li skips only that list and the lists can end up with
            // different lengths.
            for (Element service : serviceList) {
                Elements val = service.select("li");

                try {
                    // The row date comes from the data-date attribute of the ul and is later
                    // parsed with the yyyy-MM-dd pattern.
                    weather.mountainDate.add(service.attr("data-date"));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                try {
                    // The label prefix is stripped, leaving values like 15시, which onPostExecute
                    // compares to 0시 and parses for the icon hour.
                    weather.mountainTime.add(val.get(0).text().replace("시각: ", ""));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                try {
                    weather.mountainWeather.add(val.get(1).text().replace("날씨: ", ""));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                try {
                    // Keeps only the text before the degree sign, so a feel span reading 12.3℃ is
                    // stored as 12.3.
                    weather.mountainTemp.add(val.get(2).select("span.feel").text().split("℃")[0]);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                try {
                    weather.mountainChillTemp.add(val.get(3).text().replace("체감온도: ", ""));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                try {
                    weather.mountainRain.add(val.get(4).text().replace("강수량: ", ""));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                try {
                    weather.mountainRainProb.add(val.get(5).text().replace("강수확률: ", ""));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                try {
                    // Every 풍 character is removed from the direction text; a blank or dash result
                    // is stored as a single dash so the row still shows a mark.
                    String direction = val.get(6).select("span.wdic").text().replace("풍", "");
                    if (direction.equals("-") || direction.trim().equals("")) {
                        weather.mountainWindDirection.add("-");
                    } else {
                        weather.mountainWindDirection.add(direction);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                try {
                    // Takes the script element's HTML, removes the opening script tag and the
                    // writeWindSpeed(' prefix, then keeps the text up to the next quote as the
                    // speed in m/s.
                    String speed = val.get(6).select("span.wspd script").toString().replace("<script>writeWindSpeed('", "").split("'")[0];
                    // A missing speed is stored as zero in both units so the two wind lists stay
                    // in step with each other.
                    if (speed.equals("-") || speed.trim().equals("")) {
                        weather.mountainWindSpeed.add("0㎧");
                        weather.mountainWindSpeedKmh.add("0㎞/h");
                    } else {
                        // Worked example for the km/h value: 3.4 gives 3.4 × 36 = 122.4, plus 0.5
                        // is 122.9, truncated to 122, divided by 10 gives 12.2.
                        weather.mountainWindSpeed.add(speed + "㎧");
                        // m/s to km/h, rounded to one decimal place
                        weather.mountainWindSpeedKmh.add((double) (int) (Double.parseDouble(speed) * 36.0 + 0.5) / 10 + "㎞/h");
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                try {
                    weather.mountainHumidity.add(val.get(7).text().replace("습도: ", ""));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            return weather;
        }

        @Override
        protected void onPostExecute(MountainWeather weather) {
            super.onPostExecute(weather);

            // The time list alone sets the row count; other lists are read by the same position.
            int size = weather.mountainTime.size();
            L.d("size = " + size);

            // Fewer than two rows counts as a failure, which includes the empty result of a failed
            // connection.
            if (size < 2) {
                // The screen may have been left while the fetch ran.
                if (getActivity() != null) {
                    Toast.makeText(getActivity().getApplicationContext(), "데이터 수신 실패!", Toast.LENGTH_LONG).show();
                }
                progressBarMountain.setVisibility(View.INVISIBLE);
                return;
            }

            // 날짜 변경 인덱스값 저장용 변수
            int index = 0;

            // 날짜 및 날씨 설정을 편하게 하기 위해 날짜 변경 저장 변수
            List<String> temp_date_day = new ArrayList<>();
            List<String> temp_date_date = new ArrayList<>();

            // 규격 Date 포맷
            SimpleDateFormat date_oldFormatDate = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat date_format2 = new SimpleDateFormat("M/d(E)");

            // 요일 표시할 String[] 변수
            String[] days = new String[]{"오늘", "내일", "모레", "글피", "그글피"};

            // 날짜 및 날씨 설정을 편하게 하기 위해 날짜 변경 저장 변수에 현재 날짜 추가
            try {
                // If the first row is midnight, the first label comes from days[1] and the date
                // from row 1; otherwise it is days[0] with row 0's date. Either way index points
                // past the used label afterwards.
                if (weather.mountainTime.get(0).equals("0시")) {
                    index = 1;
                    temp_date_date.add(date_format2.format(date_oldFormatDate.parse(weather.mountainDate.get(1))));
                } else {
                    temp_date_date.add(date_format2.format(date_oldFormatDate.parse(weather.mountainDate.get(0))));
                }

                temp_date_day.add(days[index++]);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // 날짜 변경 인덱스값 지정

            for (int j = 1; j < size; j++) {
                try {
                    // Later rows get a label only at midnight. For times 22시, 23시, 0시, 1시 the
                    // labels are days[0], blank, days[1], blank and the dates are row 0's, dash,
                    // row 3's, dash. A midnight row takes its date from row j + 1.
                    if (weather.mountainTime.get(j).equals("0시")) {
                        // A midnight last row has no row j + 1 to take a date from, so it gets the
                        // blank marks and the loop ends.
                        if (j == size - 1) {
                            temp_date_day.add("");

                            temp_date_date.add("-");
                            break;
                        }
                        temp_date_day.add(days[index++]);

                        temp_date_date.add(date_format2.format(date_oldFormatDate.parse(weather.mountainDate.get(j + 1))));
                    } else {
                        temp_date_day.add("");

                        temp_date_date.add("-");
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            // Every row is hidden first so rows left over from an earlier, longer result
            // disappear; only rows with data are shown again below.
            for (int i = 0; i < hourWeather.length; i++) {
                hourWeather[i].setVisibility(View.GONE);
            }

            // Fills rows 0 to size - 1. Past the 99th row the array access throws inside each try
            // and that row is dropped.
            for (int a = 1; a <= size; a++) {
                try {
                    hour_Day[a - 1].setText(temp_date_day.get(a - 1));
                    // The weekday comes from the E pattern in the default locale, so the Saturday
                    // and Sunday colours apply only when it prints these Korean abbreviations.
                    if (temp_date_date.get(a - 1).contains("(토)")) {
                        hour_Date[a - 1].setTextColor(getResources().getColor(R.color.saturday));
                    } else if (temp_date_date.get(a - 1).contains("(일)")) {
                        hour_Date[a - 1].setTextColor(getResources().getColor(R.color.sunday));
                    } else {
                        hour_Date[a - 1].setTextColor(getResources().getColor(R.color.white));
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                try {
                    hour_Date[a - 1].setText(temp_date_date.get(a - 1));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                try {
                    hour_Time[a - 1].setText(weather.mountainTime.get(a - 1));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                try {
                    hour_Weather[a - 1].setText(weather.mountainWeather.get(a - 1));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                try {
                    // The degree sign is appended here because the parser stripped the ℃ unit.
                    hour_Temp[a - 1].setText(weather.mountainTemp.get(a - 1) + "°");
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                try {
                    hour_ChillTemp[a - 1].setText(weather.mountainChillTemp.get(a - 1) + "°");
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                try {
                    hour_Prob[a - 1].setText(weather.mountainRainProb.get(a - 1));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                try {
                    // Converts the rainfall units to their single-character forms and collapses a
                    // doubled dash into one.
                    hour_Rain[a - 1].setText(weather.mountainRain.get(a - 1).replaceAll("mm", "㎜").replaceAll("cm", "㎝").replaceAll("- -", "-"));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                try {
                    hour_Humidity[a - 1].setText(weather.mountainHumidity.get(a - 1));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                try {
                    hour_Wind_D[a - 1].setText(weather.mountainWindDirection.get(a - 1));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                try {
                    // Both units were computed during parsing, so switching units needs only a
                    // different list here.
                    if (isWindKmh) {
                        hour_Wind_S[a - 1].setText(weather.mountainWindSpeedKmh.get(a - 1));
                    } else {
                        hour_Wind_S[a - 1].setText(weather.mountainWindSpeed.get(a - 1));
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                try {
                    // The hour is the time text without its last character, so 15시 gives 15, which
                    // is passed to BaseIcon.isNightwithTime with the weather text to choose the
                    // icon.
                    hour_Icon[a - 1].setWeatherIcon(weatherIconSet, weather.mountainWeather.get(a - 1), BaseIcon.isNightwithTime(Integer.parseInt(weather.mountainTime.get(a - 1).substring(0, weather.mountainTime.get(a - 1).length() - 1)), 0));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                try {
                    // Shown last, so a row becomes visible even if some of its fields failed
                    // above.
                    hourWeather[a - 1].setVisibility(View.VISIBLE);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            // Ends the fetch started by the last selection; the failure path hides the bar before
            // its early return.
            progressBarMountain.setVisibility(View.INVISIBLE);
        }
    }
}
