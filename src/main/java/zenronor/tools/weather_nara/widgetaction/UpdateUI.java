/*
 * Fills one home-screen weather widget's RemoteViews from a parsed WeatherDustData and pushes the
 * result through AppWidgetManager. updateWidget runs a fixed sequence: initSetting sets the shared
 * fields (constant, mAppWidgetId, the icon helper, prefs), then appearance values are read from
 * preferences and the data is checked. If the data looks incomplete, checkWeatherData swaps in the
 * copy serialized under widgetName plus the widget id and sets a flag that stops saveWeatherData
 * from writing it back. The matching city index chosen by getCitycodePosition is passed to every
 * per-city setter, and doEachWidget adds the views specific to the layout named by widgetName. If
 * anything throws, updateWidget reloads the serialized copy and redraws it through
 * updateWidget_without_parsing, which depends on the fields initSetting already set.
 */
package zenronor.tools.weather_nara.widgetaction;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import zenronor.tools.weather_nara.R;
import zenronor.tools.weather_nara.icon.BaseIcon;
import zenronor.tools.weather_nara.icon.WeatherIconForWidget;
import zenronor.tools.weather_nara.utils.Const;
import zenronor.tools.weather_nara.utils.L;
import zenronor.tools.weather_nara.utils.Zip;
import zenronor.tools.weather_nara.weatherdata.WeatherDustData;
import zenronor.tools.weather_nara.weatherdata.WeekWeatherRegion;
import zenronor.tools.weather_nara.widgetinform.ClockService;

public class UpdateUI {
	private final Context context;
	private final AppWidgetManager mAppWidgetManager;
	private final RemoteViews remoteView;
	private final String widgetName;
	/**
	 * Filled by getAlphaColorImageValue on every update. temp_color is read by setTemperatureUI,
	 * while bg_alpha and w_img are read by setImageAndAlphaUI, so that reader must run before
	 * those setters.
	 */
	private int temp_color, bg_alpha, w_img;

    /**
     * Icon-set choice read from preferences in initSetting and passed to every setWeatherIcon
     * call, so the current weather, hourly and daily icons all come from the same set.
     */
    private int weatherIconSetID;

	private WeatherIconForWidget weatherIconForWidget;
	private Const constant;
	private SharedPreferences mprefs;
	/**
	 * Set to "now" in initSetting. setWeekUI moves it forward two days while building its labels,
	 * so a second read in the same pass would not start from today.
	 */
	private Calendar calendar;
	/**
	 * Taken as a string from weather.ID. It is parsed to an int only when the views are pushed,
	 * and it is appended to preference keys and to the serialization key widgetName +
	 * mAppWidgetId.
	 */
	private String mAppWidgetId;
	private final Zip zip;
	/**
	 * Set only by checkWeatherData and never set back to false. Once stored data has been used on
	 * this instance, saveWeatherData skips serialization for every later call on the same object.
	 */
	private boolean isUndoSerialization = false;

	public UpdateUI(Context context, AppWidgetManager weatherWidgetManager,
                    RemoteViews rv, String widgetName) {
		this.context = context;
		mAppWidgetManager = weatherWidgetManager;
		remoteView = rv;
		this.widgetName = widgetName;
		// This default-preferences handle is replaced in initSetting with one taken from the
		// application context. Both are read the same way by the setters.
		mprefs = PreferenceManager.getDefaultSharedPreferences(context);
		zip = new Zip();
	}

	public void updateWidget(WeatherDustData weather) {
		try {
			// Must come first: constant and mAppWidgetId are null until it runs, and
			// getAlphaColorImageValue, checkWeatherData and setDongNameUI all read them.
			initSetting(weather);

		    getAlphaColorImageValue();
			// May return a different object than the one passed in, which is why the result is
			// reassigned before the city position is computed from it.
			weather = checkWeatherData(weather);
            int position = getCitycodePosition(weather);

            // 위젯 업데이트
            setWeatherStringAndImageUI(weather, position);
            // Common views set for every layout. Layout-specific views follow in doEachWidget, and
            // setWeatherStringAndImageUI runs again there, so both calls write the same values.
            setTemperatureUI(weather, position);
            setDongNameUI(); // 위젯 업데이트: 동이름
			setImageAndAlphaUI();
			doEachWidget(weather, position);

			// A non-numeric ID makes parseInt throw NumberFormatException here, which lands in the
			// catch below. In that case nothing has been pushed yet and nothing has been saved.
			mAppWidgetManager.updateAppWidget(Integer.parseInt(mAppWidgetId), remoteView);
			// Serializes only after a successful push, so the stored copy is always data that was
			// actually drawn once.
			saveWeatherData(weather);
		} catch (Exception e) {
			e.printStackTrace();

			// 저장된 데이터로 복구
            WeatherDustData weatherDustData = (WeatherDustData) zip.undoSerializable(context, widgetName + mAppWidgetId);
            // Recovery redraws from the stored copy with position 0, although the callee
            // recomputes position anyway. An exception thrown during this recovery is not caught
            // here and leaves updateWidget.
            updateWidget_without_parsing(weatherDustData, 0);

			L.d(this.getClass() + widgetName + mAppWidgetId
                    + ": updateWidget()에서 저장된 데이터 복구!!!");
		}
	}

    /**
     * updateWidget_without_parsing
     *
     * @param weather 데이터
     * @param position 사용하지 않음(내부에서 다시 계산함)
     */
	public void updateWidget_without_parsing(WeatherDustData weather, int position) {
        // Redraws without touching serialization. It needs initSetting to have run earlier on this
        // instance, because constant and mAppWidgetId are read right away. The position argument
        // is overwritten by the line after checkWeatherData, and the weather string and icon are
        // still drawn because every doEachWidget case calls setWeatherStringAndImageUI.
        getAlphaColorImageValue();
        weather = checkWeatherData(weather);
        position = getCitycodePosition(weather);

	    setTemperatureUI(weather, position); // 기온 업데이트
        setDongNameUI(); // 위젯 업데이트: 동이름
		setImageAndAlphaUI(); // 위젯: 이미지, 알파값
		doEachWidget(weather, position);

        mAppWidgetManager.updateAppWidget(Integer.parseInt(mAppWidgetId), remoteView);

		L.d(" ******************************************** updateWidget_without_parsing에서 업데이트 됨");
	}

	// 위젯 종류별 UI 구성
	public void doEachWidget(WeatherDustData weather, int position) {

		// An exact match on widgetName picks the layout. A name that matches no case leaves only
		// the common views (temperature, dong name, background) set. Rain and rain-free setters
		// that are not wrapped in try let exceptions reach updateWidget and trigger the
		// stored-data restore. The two week setters are wrapped, so a broken forecast only leaves
		// those cells unchanged.
		switch (widgetName) {
            case "w2x1_now":
                setWeatherStringAndImageUI(weather, position);
                // Runs before setRainUI. With the w2x1_old option it hides k_rain, but setRainUI
                // afterwards hides and then re-shows k_rain whenever there is rain, so only the
                // sensible-temperature visibility set here survives unchanged.
                setLargeTextAndRainVisibleUI(); // 가로크기 글자 키우기
                setSensibleOrComfortIndexUI(weather, position); // 체감온도 or 불쾌지수
                setWindUI(weather, position); // widget UI: wind
                setRainUI(weather, position);
                setUpdateTimeUI(weather); // 발표 시각
                break;
            case "w2x1_now_large":
                setWeatherStringAndImageUI(weather, position);
                setWindUI(weather, position);
                setRainLargeUI(weather, position);
                setUpdateTimeUI(weather);
                break;
            case "w4x1_dust":
                setWeatherStringAndImageUI(weather, position);
                setSensibleOrComfortIndexUI(weather, position);
                setWindUI(weather, position); // widget UI: wind
                setRainUI(weather, position);
                setUpdateTimeUI(weather);
                setDustUI(weather);
                break;
            case "w4x1_hour":
            case "w4x1_hour_large":
                setWeatherStringAndImageUI(weather, position);
                setSensibleOrComfortIndexUI(weather, position);
                setWindUI(weather, position); // widget UI: wind
                setRainUI(weather, position);
                setUpdateTimeUI(weather);
                setHourUI(weather);
                break;
            case "w4x1_week":
            case "w4x1_week_large":
                setWeatherStringAndImageUI(weather, position);
                try {
                    setNewWeekUI(weather);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "w4x2_now_clock":
                setWeatherStringAndImageUI(weather, position);
                setCurrentTimeUI();
                setSensibleOrComfortIndexUI(weather, position);
                setWindUI(weather, position); // widget UI: wind
                setRainUI(weather, position);
                setUpdateTimeUI(weather);
                try {
                    setNewWeekUI(weather);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
	}

	/**
	 * initSetting
	 *
	 * @param weather 데이터
	 */
	public void initSetting(WeatherDustData weather) {
		// Refreshes the per-update state from the incoming data. mAppWidgetId comes from
		// weather.ID, so the incoming object must not be null, even when its content is later
		// replaced by stored data.
		mprefs = PreferenceManager.getDefaultSharedPreferences(context
				.getApplicationContext());
		constant = Const.getInstance(widgetName);
		mAppWidgetId =   weather.ID;
        weatherIconForWidget = new WeatherIconForWidget(remoteView);
        // A fresh WeatherIconForWidget is bound to this remoteView on every update. If no icon set
        // has been saved yet, 0 is used.
        weatherIconSetID = mprefs.getInt(constant.WEATHER_ICON_ID, 0);

		L.d("[" + widgetName + " Update] dongname: "
				+ mprefs.getString(constant.KEY_DONGNAME + mAppWidgetId,
                "empty") + "(파싱 결과로 위젯표시 작업 시작)");
		calendar = Calendar.getInstance();
	}

	/** 설정에서 알파값, 글자색상, 위젯배경을 읽어옴 */
	private void getAlphaColorImageValue() {
		// The defaults apply when nothing has been saved: alpha 255 (opaque), constant.COLOR_TEMP
		// for the text, and the drawable named background6_valley. getIdentifier resolves a
		// drawable name to a resource id and returns 0 when no such drawable exists.
		bg_alpha = mprefs.getInt(constant.KEY_ALPHA, 255);
		temp_color = mprefs.getInt(constant.KEY_TEMP_COLOR, constant.COLOR_TEMP);
		w_img = context.getResources().getIdentifier(
				mprefs.getString(constant.KEY_DRAWABLE, "background6_valley"),
				"drawable", context.getPackageName());
	}

	// 받아온 데이터가 이상하면 직렬화해둔 데이터를 가져옴
	private WeatherDustData checkWeatherData(WeatherDustData weather) {
		// 새로 받아온 데이터가 조건(데이터 개수, 현재 날씨 존재)을 만족하지 않으면
		// 직렬화로 저장해 둔 이전 데이터를 사용하고, 이 경우 다시 직렬화하지 않는다.
		if ((weather.cityWeatherSize < 10) || (weather.nowWeather == null)) {
			// For example, cityWeatherSize 9, or any size with nowWeather null, loads the object
			// stored under widgetName + mAppWidgetId, such as "w4x1_dust" + "42". The flag set
			// next keeps saveWeatherData from re-serializing it.
			weather = (WeatherDustData) zip.undoSerializable(context, widgetName + mAppWidgetId);
			isUndoSerialization = true;
			L.d(this.getClass() + widgetName + mAppWidgetId + ": 저장된 데이터 복구!!!");
		}
		return weather;
	}

	/**
	 * 전체 주소에 포함된 도시 지역 찾기
	 *
	 * @param weather 데이터
	 * @return 위치 반환(배열내에서의 위치숫자같은거임)
	 */
	private int getCitycodePosition(WeatherDustData weather) { // 위젯  주소 리스트 순서 인덱스를 반환
		int position = 0;
		for (int i = 0; i < weather.cityWeatherSize; i++) {
			if (weather.fulljuso.contains(weather.cityRegion.get(i))) {
				position = i;
				L.d("kiwon, weather.cityRegion.get(i) = "
				        + weather.cityRegion.get(i) + ", fulljuso = " + weather.fulljuso);
				break;
			}
		}
		return position;
	}

	/**
	 * Priority order: a non-blank nowWeather, otherwise the first hourly entry. If hourWeather is
	 * empty or null, the exception path falls back to the fixed string "흐림". When the realtime
	 * option is on (its default is true), any city entry of two or more characters at position
	 * replaces that choice. The icon uses BaseIcon.isNight() for day or night.
	 */
	private void setWeatherStringAndImageUI(WeatherDustData weather, int position) {
	    // 위젯: 날씨 string, 이미지
		String nowWeather = null;
		try{
			// 새로 받은 nowWeather 우선시. 없으면 시간별 첫 날씨 사용.
			if (weather.nowWeather != null && weather.nowWeather.trim().length() >= 1) nowWeather = weather.nowWeather;
			else nowWeather = weather.hourWeather.get(0);
		}catch(Exception e){
			e.printStackTrace();
			nowWeather = "흐림";
		}

		// Unlike the block above, this lookup is not guarded. A position outside cityWeather
		// throws and aborts the whole update into the restore path.
		if (mprefs.getBoolean("saved_temp_select_realtime", true)) {
			// 기온 정보 선택이 실시간일 때에는 도시별로 따지도록 함.
		    if(weather.cityWeather.get(position).length() >=2) nowWeather = weather.cityWeather.get(position);
		}
        weatherIconForWidget.setWeatherIcon(weatherIconSetID, R.id.k_weather_image, nowWeather, BaseIcon.isNight());
        remoteView.setTextViewText(R.id.k_weather_string, nowWeather);
	}

    /**
     * setTemperatureUI
     *
     * @param weather 날씨 데이터
     * @param position 주소의 위치
     */
	private void setTemperatureUI(WeatherDustData weather, int position) {
        // 위젯: 기온(기온 선택이 실시간일때)
		if (mprefs.getBoolean("saved_temp_select_realtime", true)) { // 실시간 기온으로 표시해야할 때
            // The city value is used only if it has at least two characters and contains no "nbsp"
            // left over from markup. Otherwise, as in the realtime-off branch, the nowTemp text is
            // shown.
            if (weather.cityTemp.get(position).length() >= 2 && !weather.cityTemp.get(position).contains("nbsp")) { // 간혹 파싱이 깨졌을 경우에 대한 예외처리
                remoteView.setTextViewText(R.id.k_temp, weather.cityTemp.get(position)); // 1. 도시별 기온
            } else {
                remoteView.setTextViewText(R.id.k_temp, weather.nowTemp); // 2. 현재 기온
            }
		} else {
			remoteView.setTextViewText(R.id.k_temp, weather.nowTemp); // 3. 현재 기온
		}

		try {
			// Rebuilding the color from its red, green and blue parts drops the stored alpha. For
			// example, 0x80FF0000 is drawn as fully opaque 0xFFFF0000.
			remoteView.setTextColor(R.id.k_temp, Color.rgb(Color.red(temp_color), Color.green(temp_color), Color.blue(temp_color)));
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The dong name is stored per widget under KEY_DONGNAME plus the id. A widget with no saved
	 * name shows an empty string.
	 */
	private void setDongNameUI() {
		remoteView.setTextViewText(R.id.k_dong, mprefs.getString(constant.KEY_DONGNAME + mAppWidgetId, ""));
	} // 주소 설정

    /**
     * setSensibleOrComfortIndexUI
     * 체감온도/불쾌지수 표시
     *
     * @param weather 날씨데이터
     * @param position 주소의 위치
     */
	private void setSensibleOrComfortIndexUI(WeatherDustData weather, int position) {
		// widget UI: 체감온도/불쾌지수
		try {
			// Both labels read the same cityComfortIndex list. isComfortIndex only chooses the
			// prefix and whether "℃" is appended. An out-of-range position is caught and leaves
			// the previous text on screen.
			if (weather.isComfortIndex) {
                remoteView.setTextViewText(R.id.k_sensible_temp, "불쾌지수: " + weather.cityComfortIndex.get(position));
            } else {
                remoteView.setTextViewText(R.id.k_sensible_temp, "체감: " + weather.cityComfortIndex.get(position) + "℃");
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * setWindUI
     * 하단 풍향 풍속
     *
     * @param weather 날씨데이터
     * @param position 동,구 주소의 위치
     */
	private void setWindUI(WeatherDustData weather, int position) {
		// widget UI: wind
		try {
			// Speed is shown in km/h unless the saved_wind_kmh option is false, in which case it
			// is shown in m/s.
			boolean isKmh = mprefs.getBoolean("saved_wind_kmh", true);

			// An empty city speed switches all three parts to the now* fields. Otherwise direction
			// and speed both come from the city lists at the same position. Each part is trimmed
			// before joining, for example "북서" + " " + "7" + "㎞/h".
			if (weather.cityWindSpeed.get(position).length() < 1) { // 풍향 풍속의 정보가 없을 때에는 현재 데이터 가져와서 사용함.
				if (isKmh) {
                    remoteView.setTextViewText(R.id.k_wind, weather.nowWindDirection.trim() + " " + weather.nowWindSpeedKmh.trim() + "㎞/h");
                } else {
                    remoteView.setTextViewText(R.id.k_wind, weather.nowWindDirection.trim() + " " + weather.nowWindSpeed.trim() + "㎧");
                }
			} else {
				if (isKmh) {
                    remoteView.setTextViewText(R.id.k_wind, weather.cityWindDirection.get(position).trim() + " " + weather.cityWindSpeedKmh.get(position).trim() + "㎞/h");
                } else {
                    remoteView.setTextViewText(R.id.k_wind, weather.cityWindDirection.get(position).trim() + " " + weather.cityWindSpeed.get(position).trim() + "㎧");
                }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always shows the rain line, even for "0.0" or an empty value. There is no try here, so a bad
	 * position propagates to the caller.
	 */
	private void setRainLargeUI(WeatherDustData weather, int position) {
        // 큰 가로 위젯의 강수표시
        String rain = weather.cityRain.get(position);
		remoteView.setTextViewText(R.id.k_rain,"강수: "+ rain + "㎜");
	}

	/**
	 * setRainUI
	 * @param weather 날씨데이터
	 * @param position 동,구 주소의 위치
	 */
	private void setRainUI(WeatherDustData weather, int position) {
		// 강수표시
		String rain = weather.cityRain.get(position);
		// Hidden first so that a value from an earlier update does not linger. The line is shown
		// only for strings longer than one character that are not exactly "0.0": "0.5" becomes
		// "강수: 0.5㎜", while "0", "-" and "0.0" stay hidden.
		remoteView.setViewVisibility(R.id.k_rain, View.GONE);
		if(rain.length() > 1 && !"0.0".equals(rain)){
			remoteView.setViewVisibility(R.id.k_rain, View.VISIBLE);
			remoteView.setTextViewText(R.id.k_rain, "강수: "+ rain + "㎜");
		}
	}

	/**
	 * The time text comes from ClockService at the moment of this update and is not refreshed by
	 * this class afterwards.
	 */
	private void setCurrentTimeUI() {
		// 시계
        remoteView.setTextViewText(R.id.widget_time, ClockService.getTimeString());
	}

	/**
	 * Keeps only the text after the last dot. For example, "a.b.14시" gives " (14시 발표)". A string
	 * without dots is used whole, and an empty string gives " ( 발표)".
	 */
	private void setUpdateTimeUI(WeatherDustData weather) {
        // 발표시간
        String[] splitTime = weather.cityTime.split("\\.");
		remoteView.setTextViewText(R.id.k_time, " (" + splitTime[splitTime.length-1] + " 발표)");
	}

	/**
	 * setAlpha is invoked by name on the ImageView with the 0–255 value read from preferences. A
	 * w_img of 0 from a missing drawable name is passed through as is.
	 */
	private void setImageAndAlphaUI() {
		// 위젯: 이미지, 알파 값
		remoteView.setImageViewResource(R.id.k_background, w_img);
		remoteView.setInt(R.id.k_background, "setAlpha", bg_alpha);
	}

	/**
	 * The w2x1_old option switches between a larger temperature and wind text with the rain and
	 * sensible lines hidden (30dp and 15dp), and the normal sizes with both lines visible (20dp
	 * and 10dp).
	 */
	private void setLargeTextAndRainVisibleUI() {
		// 가로크기 글자 키우기
		if (mprefs.getBoolean("w2x1_old", false)) {
			remoteView.setTextViewTextSize(R.id.k_temp,
					TypedValue.COMPLEX_UNIT_DIP, 30);
			remoteView.setTextViewTextSize(R.id.k_wind,
					TypedValue.COMPLEX_UNIT_DIP, 15);
			remoteView.setViewVisibility(R.id.k_rain, View.GONE);
			remoteView.setViewVisibility(R.id.k_sensible_temp, View.GONE);
		} else {
			remoteView.setTextViewTextSize(R.id.k_temp,
					TypedValue.COMPLEX_UNIT_DIP, 20);
			remoteView.setTextViewTextSize(R.id.k_wind,
					TypedValue.COMPLEX_UNIT_DIP, 10);
			remoteView.setViewVisibility(R.id.k_rain, View.VISIBLE);
			remoteView.setViewVisibility(R.id.k_sensible_temp, View.VISIBLE);
		}
	}

	private void hideProgressbar() {
		// progress bar
		remoteView.setViewVisibility(R.id.progress_widget, View.GONE);
	}

	/**
	 * Uses the same widgetName + mAppWidgetId key that checkWeatherData and updateWidget read
	 * back, so each widget instance keeps its own last good snapshot.
	 */
	private void saveWeatherData(WeatherDustData weather) {
		// 파싱한 데이터 직렬화
		if(!isUndoSerialization){
			zip.doSerializable(context,	weather, widgetName + mAppWidgetId);
			L.d("[" + widgetName + ", Widget ID = " + mAppWidgetId + " updateWidget]" + " Serialization Done");
		}
	}

	/**
	 * 시간별 예보 칸(5개)에 시간, 날씨, 기온 기입
	 * @param weather 데이터
	 */
	private void setHourUI(WeatherDustData weather) {
		// When saved_3hours is off (its default), these lists keep only entries whose label is one
		// of the listed hour strings, in their original order. The five cells below then read from
		// the filtered lists instead of the raw ones.
		ArrayList<String> hourTimeList = new ArrayList<>();
		ArrayList<String> hourWeatherList = new ArrayList<>();
		ArrayList<String> hourTempList = new ArrayList<>();
		// 3시간 표시 설정이 꺼져 있으면 3시간 간격 시각의 데이터만 골라냄
		if (!mprefs.getBoolean("saved_3hours", false)) {
			for (int i = 0; i < weather.hourTime.size(); i++) {
				if (weather.hourTime.get(i).equals("0시") || weather.hourTime.get(i).equals("03시")
						|| weather.hourTime.get(i).equals("06시") || weather.hourTime.get(i).equals("09시")
						|| weather.hourTime.get(i).equals("12시") || weather.hourTime.get(i).equals("15시")
						|| weather.hourTime.get(i).equals("18시") || weather.hourTime.get(i).equals("21시")) {
					hourTimeList.add(weather.hourTime.get(i));
					hourWeatherList.add(weather.hourWeather.get(i));
					hourTempList.add(weather.hourTemp.get(i));
				}
			}
		}
		// Five cells, resolved by name as w4x1_hour_time1 to w4x1_hour_time5 and so on. Cell n
		// uses list index n−1.
		for (int mHourId = 1; mHourId <= 5; mHourId++) {
			int resId_weatherImage = context.getResources().getIdentifier("w4x1_hour_weather_image" + mHourId, "id", context.getPackageName());
			int resId_hourTime = context.getResources().getIdentifier("w4x1_hour_time" + mHourId, "id", context.getPackageName());
			int resId_weatherString = context.getResources().getIdentifier("w4x1_hour_weather_string" + mHourId, "id", context.getPackageName());
			int resId_temperature = context.getResources().getIdentifier("w4x1_hour_temp" + mHourId, "id", context.getPackageName());
			int index = mHourId - 1;
			// Every view in a cell has its own try, so a short list, for example only three
			// filtered entries, leaves cells 4 and 5 with their previous content without stopping
			// the other cells.
			if (mprefs.getBoolean("saved_3hours", false)) {
				try {
					remoteView.setTextViewText(resId_hourTime, weather.hourTime.get(index));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// The hour for day or night is parsed by removing "시", so "21시" gives 21 and
					// "03시" gives 3. A label that is not a number makes parseInt throw, which
					// skips only the icon.
					weatherIconForWidget.setWeatherIcon(weatherIconSetID, resId_weatherImage, weather.hourWeather.get(index),
							BaseIcon.isNightwithTime(Integer.parseInt(weather.hourTime.get(index).replace("시", "")), 0));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					remoteView.setTextViewText(resId_weatherString, weather.hourWeather.get(index));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					remoteView.setTextViewText(resId_temperature, weather.hourTemp.get(index));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					remoteView.setTextViewText(resId_hourTime, hourTimeList.get(index));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					weatherIconForWidget.setWeatherIcon(weatherIconSetID, resId_weatherImage, hourWeatherList.get(index),
							BaseIcon.isNightwithTime(Integer.parseInt(hourTimeList.get(index).replace("시", "")), 0));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					remoteView.setTextViewText(resId_weatherString, hourWeatherList.get(index));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					remoteView.setTextViewText(resId_temperature, hourTempList.get(index));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 일별 예보 칸에 날짜, 날씨, 최저/최고기온 기입
	 * @param weather 데이터
	 */
	@SuppressLint("SimpleDateFormat")
	private void setNewWeekUI(WeatherDustData weather) {
		// 요일 X일(날짜 출력)
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Fills the daily cells in two passes that share the mWeekId counter. First come the
		// short-term days in hourMinMaxDate, then the weekly entries, so the weekly days continue
		// in the cells after the short-term ones.
		SimpleDateFormat newSdf = new SimpleDateFormat("d(E)");
		int mWeekId = 1; // 채울 칸 번호(1부터)
		for (int i = 0; i < weather.hourMinMaxDate.size(); i++) {
			int resId_weekTime = context.getResources().getIdentifier("w4x1_week_time" + mWeekId, "id", context.getPackageName());
			int resId_weatherString = context.getResources().getIdentifier("w4x1_week_weather_string" + mWeekId, "id", context.getPackageName());
			int resId_lowTemperature = context.getResources().getIdentifier("w4x1_week_low_temperature" + mWeekId, "id", context.getPackageName());
			int resId_highTemperature = context.getResources().getIdentifier("w4x1_week_high_temperature" + mWeekId, "id", context.getPackageName());
			int resId_weatherImage = context.getResources().getIdentifier("w4x1_week_weather_image" + mWeekId, "id", context.getPackageName());
			try {
				// The "yyyy-MM-dd" text is reformatted to "d(E)". E uses the default locale, and
				// the Saturday and Sunday colors depend on it producing 토 or 일. Because d is
				// numeric, "일" can only match the weekday part.
				String day = newSdf.format(sdf.parse(weather.hourMinMaxDate.get(i)));
				if (day.contains("토")) {
					remoteView.setTextColor(resId_weekTime, context.getResources().getColor(R.color.saturday));
				} else if (day.contains("일")) {
					remoteView.setTextColor(resId_weekTime, context.getResources().getColor(R.color.sunday));
				} else {
					remoteView.setTextColor(resId_weekTime, context.getResources().getColor(R.color.white));
				}
                remoteView.setTextViewText(resId_weekTime, day);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try { // 날씨 string
				// Gathers every hourly weather string whose hourDate equals this day, and BaseIcon
				// reduces them to one. Only this short-term text is shortened by
				// checkWeatherString; the weekly entries below are shown as they come.
				ArrayList<String> tempWorstWeather = new ArrayList<>();
				for(int j=0; j<weather.hourDate.size(); j++){
					if(weather.hourDate.get(j).equals(weather.hourMinMaxDate.get(i))){
						tempWorstWeather.add(weather.hourWeather.get(j));
					}
				}
				String worstWeather = BaseIcon.getWorseWeather(tempWorstWeather);
                remoteView.setTextViewText(resId_weatherString, checkWeatherString(worstWeather));
                weatherIconForWidget.setWeatherIcon(weatherIconSetID, resId_weatherImage, worstWeather, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try { // 최저 최고기온
                remoteView.setTextViewText(resId_lowTemperature, weather.hourMinTemp.get(i) + "°");
                remoteView.setTextViewText(resId_highTemperature, weather.hourMaxTemp.get(i) + "°");
			} catch (Exception e) {
				e.printStackTrace();
			}
			mWeekId++;
		}
		// Only "오전" and "종일" entries advance the cell. An "오후" entry is consumed together with the
		// "오전" before it. For example, weekTime ["오전","오후","종일"] fills one cell from entries 0 and
		// 1, skips entry 1, then fills the next cell from entry 2.
		for (int i = 0; i < weather.weekDate.size(); i++) {
			int resId_weekTime = context.getResources().getIdentifier("w4x1_week_time" + mWeekId, "id", context.getPackageName());
			int resId_weatherString = context.getResources().getIdentifier("w4x1_week_weather_string" + mWeekId, "id", context.getPackageName());
			int resId_lowTemperature = context.getResources().getIdentifier("w4x1_week_low_temperature" + mWeekId, "id", context.getPackageName());
			int resId_highTemperature = context.getResources().getIdentifier("w4x1_week_high_temperature" + mWeekId, "id", context.getPackageName());
			int resId_weatherImage = context.getResources().getIdentifier("w4x1_week_weather_image" + mWeekId, "id", context.getPackageName());
            {
				if (weather.weekTime.get(i).equals("오전")) { // 오전/오후 두 항목을 한 칸으로 묶음
					try {
						String day = newSdf.format(sdf.parse(weather.weekDate.get(i)));
						if (day.contains("토")) {
							remoteView.setTextColor(resId_weekTime, context.getResources().getColor(R.color.saturday));
						} else if (day.contains("일")) {
							remoteView.setTextColor(resId_weekTime, context.getResources().getColor(R.color.sunday));
						} else {
							remoteView.setTextColor(resId_weekTime, context.getResources().getColor(R.color.white));
						}
                        remoteView.setTextViewText(resId_weekTime, day);
					} catch (Exception e) {
						e.printStackTrace();
					}
					try { // 날씨 string
						ArrayList<String> tempWorstWeather = new ArrayList<>();
						tempWorstWeather.add(weather.weekWeather.get(i));
						// Entry i+1 is taken as the afternoon half of the same day. If the list
						// ends on a "오전", the out-of-range read is caught and the weather cell is
						// left unchanged.
						tempWorstWeather.add(weather.weekWeather.get(i + 1));
						String worstWeather = BaseIcon.getWorseWeather(tempWorstWeather);
                        remoteView.setTextViewText(resId_weatherString, worstWeather);
						weatherIconForWidget.setWeatherIcon(weatherIconSetID, resId_weatherImage, worstWeather, false);
					} catch (Exception e) {
						e.printStackTrace();
					}
					try { // 최저 최고기온
						remoteView.setTextViewText(resId_lowTemperature, weather.weekTemp.get(i));
						remoteView.setTextViewText(resId_highTemperature, weather.weekTemp.get(i + 1));
					} catch (Exception e) {
						e.printStackTrace();
					}
					mWeekId++;
				} else if (weather.weekTime.get(i).equals("종일")) {
					// An all-day entry carries both temperatures in one string separated by "/".
					// For example, "3/12" puts 3 in the low cell and 12 in the high cell.
					try {
						String day = newSdf.format(sdf.parse(weather.weekDate.get(i)));
						if (day.contains("토")) {
                            remoteView.setTextColor(resId_weekTime, context.getResources().getColor(R.color.saturday));
						} else if (day.contains("일")) {
							remoteView.setTextColor(resId_weekTime, context.getResources().getColor(R.color.sunday));
						} else {
							remoteView.setTextColor(resId_weekTime, context.getResources().getColor(R.color.white));
						}
                        remoteView.setTextViewText(resId_weekTime, day);
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						remoteView.setTextViewText(resId_weatherString, weather.weekWeather.get(i));
                        weatherIconForWidget.setWeatherIcon(weatherIconSetID, resId_weatherImage, weather.weekWeather.get(i), false);
					} catch (Exception e) {
						e.printStackTrace();
					}
					try { // 최저 최고기온
						String tempString = weather.weekTemp.get(i);
						String[] parsedtemp = tempString.split("/");
						remoteView.setTextViewText(resId_lowTemperature, parsedtemp[0]);
						remoteView.setTextViewText(resId_highTemperature, parsedtemp[1]);
					} catch (Exception e) {
						e.printStackTrace();
					}
					mWeekId++;
				}
			}
		}
	}

	/**
	 * 매일 최대 최저기온
	 * @param weather 데이터
	 */
	@SuppressLint("SimpleDateFormat")
	private void setWeekUI(WeatherDustData weather) {
		// 요일 X일(날짜 출력)
		SimpleDateFormat sdf = new SimpleDateFormat("d(E)");
		// Builds the labels for today, tomorrow and the day after from calendar, moving the shared
		// field forward by two days. The hourly rows are then sorted by hourDate, where "0", "1"
		// and "2" stand for today, tomorrow and the day after.
		String day = sdf.format(calendar.getTime());
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);

		calendar.add(Calendar.DAY_OF_YEAR, 1); // 명일(내일)
		String day1 = sdf.format(calendar.getTime());

		calendar.add(Calendar.DAY_OF_YEAR, 1); // 모레
		String day2 = sdf.format(calendar.getTime());

		ArrayList<String> todayWeatherList = new ArrayList<>();
		ArrayList<String> tomorrowWeatherList = new ArrayList<>();
		ArrayList<String> afterTomorrowWeatherList = new ArrayList<>();

		for (int j = 0; j < weather.hourWeatherSize; j++) {
			if ("0".equals(weather.hourDate.get(j))) { //0: 오늘, 1: 내일, 2: 모레
				todayWeatherList.add(weather.hourWeather.get(j));
			} else if ("1".equals(weather.hourDate.get(j))) {
				tomorrowWeatherList.add(weather.hourWeather.get(j));
			} else if ("2".equals(weather.hourDate.get(j))) {
				afterTomorrowWeatherList.add(weather.hourWeather.get(j));
			}
		}

		// With no rows for today and the hour before 3, the labels shift back one day: the rows
		// coded "1" get today's label and those coded "2" get tomorrow's.
		if(todayWeatherList.size() == 0 && hour < 3){
			day2 = day1;
			day1 = day;
		}

		String todayWeatherString = BaseIcon.getWorseWeather(todayWeatherList);
		String tomorrowWeatherString = BaseIcon.getWorseWeather(tomorrowWeatherList);
		String afterTomorrowWeatherString = BaseIcon.getWorseWeather(afterTomorrowWeatherList);

		int mWeekId = 1;
		for (int j = 0; j < weather.hourWeatherSize; j++) {
			int resId_weekTime = context.getResources().getIdentifier("w4x1_week_time" + mWeekId, "id", context.getPackageName());
			int resId_weatherString = context.getResources().getIdentifier("w4x1_week_weather_string" + mWeekId, "id", context.getPackageName());
			int resId_lowTemperature = context.getResources().getIdentifier("w4x1_week_low_temperature" + mWeekId, "id", context.getPackageName());
			int resId_highTemperature = context.getResources().getIdentifier("w4x1_week_high_temperature" + mWeekId, "id", context.getPackageName());
			int resId_weatherImage = context.getResources().getIdentifier("w4x1_week_weather_image" + mWeekId, "id", context.getPackageName());

			// Chooses the anchor rows that fill a cell. With no rows for the day after, today's
			// cell comes from the row timed "24" and the others from rows timed "3". Otherwise
			// only tomorrow and the day after are shown, both from their "3" rows.
			if(afterTomorrowWeatherList.size() < 1){
				if ("0".equals(weather.hourDate.get(j)) && "24".equals(weather.hourTime.get(j))) {
					if(day.contains("토")){
						remoteView.setTextColor(resId_weekTime, context.getResources().getColor(R.color.saturday));
					} else if(day.contains("일")){
						remoteView.setTextColor(resId_weekTime, context.getResources().getColor(R.color.sunday));
					} else {
						remoteView.setTextColor(resId_weekTime, context.getResources().getColor(R.color.white));
					}
					remoteView.setTextViewText(resId_weekTime, day);
                    remoteView.setTextViewText(resId_weatherString, checkWeatherString(todayWeatherString));
                    weatherIconForWidget.setWeatherIcon(weatherIconSetID, resId_weatherImage, todayWeatherString , false);

					// Temperatures are parsed as doubles and rounded half up, so "12.6" shows as
					// 13° and "-0.4" as 0°. Text that is not a number throws, and nothing in this
					// method catches it.
					Double temperature = Double.valueOf(weather.hourLowTemp.get(j));
					int temperatureConversion = (int) Math.round(temperature);
					remoteView.setTextViewText(resId_lowTemperature, temperatureConversion + "°");

					temperature = Double.valueOf(weather.hourHighTemp.get(j));
					temperatureConversion = (int) Math.round(temperature);
					remoteView.setTextViewText(resId_highTemperature, temperatureConversion + "°");
					mWeekId++;
				} else {
					if ("1".equals(weather.hourDate.get(j)) && "3".equals(weather.hourTime.get(j))) {
						if(day1.contains("토")){
							remoteView.setTextColor(resId_weekTime, context.getResources().getColor(R.color.saturday));
						} else if(day1.contains("일")){
							remoteView.setTextColor(resId_weekTime, context.getResources().getColor(R.color.sunday));
						} else {
							remoteView.setTextColor(resId_weekTime, context.getResources().getColor(R.color.white));
						}
						remoteView.setTextViewText(resId_weekTime, day1);
                        remoteView.setTextViewText(resId_weatherString, checkWeatherString(tomorrowWeatherString));
						weatherIconForWidget.setWeatherIcon(weatherIconSetID, resId_weatherImage, tomorrowWeatherString , false);

						Double temperature = Double.valueOf(weather.hourLowTemp.get(j));
						int temperatureconversion = (int) Math.round(temperature);
						remoteView.setTextViewText(resId_lowTemperature, temperatureconversion + "°");

						temperature = Double.valueOf(weather.hourHighTemp.get(j));
						temperatureconversion = (int) Math.round(temperature);
						remoteView.setTextViewText(resId_highTemperature, temperatureconversion + "°");
						mWeekId++;

					} else if ("2".equals(weather.hourDate.get(j)) && "3".equals(weather.hourTime.get(j))) {
						if(day2.contains("토")){
							remoteView.setTextColor(resId_weekTime, context.getResources().getColor(R.color.saturday));
						} else if(day2.contains("일")){
							remoteView.setTextColor(resId_weekTime, context.getResources().getColor(R.color.sunday));
						} else {
							remoteView.setTextColor(resId_weekTime, context.getResources().getColor(R.color.white));
						}
						remoteView.setTextViewText(resId_weekTime, day2);
                        remoteView.setTextViewText(resId_weatherString, checkWeatherString(afterTomorrowWeatherString));
						weatherIconForWidget.setWeatherIcon(weatherIconSetID, resId_weatherImage, afterTomorrowWeatherString, false);

						Double temperature = Double.valueOf(weather.hourLowTemp.get(j));
						int temperatureconversion = (int) Math.round(temperature);
						remoteView.setTextViewText(resId_lowTemperature, temperatureconversion + "°");

						temperature = Double.valueOf(weather.hourHighTemp.get(j));
						temperatureconversion = (int) Math.round(temperature);
						remoteView.setTextViewText(resId_highTemperature, temperatureconversion + "°");
						mWeekId++;
					}
				}
			} else {
				if ("1".equals(weather.hourDate.get(j)) && "3".equals(weather.hourTime.get(j))) {
					if(day1.contains("토")){
						remoteView.setTextColor(resId_weekTime, context.getResources().getColor(R.color.saturday));
					} else if(day1.contains("일")){
						remoteView.setTextColor(resId_weekTime, context.getResources().getColor(R.color.sunday));
					} else {
						remoteView.setTextColor(resId_weekTime, context.getResources().getColor(R.color.white));
					}
					remoteView.setTextViewText(resId_weekTime, day1);
                    remoteView.setTextViewText(resId_weatherString, checkWeatherString(tomorrowWeatherString));
					weatherIconForWidget.setWeatherIcon(weatherIconSetID, resId_weatherImage, tomorrowWeatherString, false); // 하루치 날씨 중 안 좋은 아이콘 표시.

					Double temperature = Double.valueOf(weather.hourLowTemp.get(j));
					int temperatureconversion = (int) Math.round(temperature);
					remoteView.setTextViewText(resId_lowTemperature, temperatureconversion + "°");

					temperature = Double.valueOf(weather.hourHighTemp.get(j));
					temperatureconversion = (int) Math.round(temperature);
					remoteView.setTextViewText(resId_highTemperature, temperatureconversion + "°");
					mWeekId++;

				} else if ("2".equals(weather.hourDate.get(j)) && "3".equals(weather.hourTime.get(j))) {
					if(day2.contains("토")){
						remoteView.setTextColor(resId_weekTime, context.getResources().getColor(R.color.saturday));
					} else if(day2.contains("일")){
						remoteView.setTextColor(resId_weekTime, context.getResources().getColor(R.color.sunday));
					} else {
						remoteView.setTextColor(resId_weekTime, context.getResources().getColor(R.color.white));
					}
					remoteView.setTextViewText(resId_weekTime, day2);
                    remoteView.setTextViewText(resId_weatherString, checkWeatherString(afterTomorrowWeatherString));
					weatherIconForWidget.setWeatherIcon(weatherIconSetID, resId_weatherImage, afterTomorrowWeatherString, false);

					Double temperature = Double.valueOf(weather.hourLowTemp.get(j));
					int temperatureconversion = (int) Math.round(temperature);
					remoteView.setTextViewText(resId_lowTemperature, temperatureconversion + "°");

					temperature = Double.valueOf(weather.hourHighTemp.get(j));
					temperatureconversion = (int) Math.round(temperature);
					remoteView.setTextViewText(resId_highTemperature, temperatureconversion + "°");
					mWeekId++;
				}
			}
		}

		// 주간 예보: 지역별 날씨, 도시별 기온
		int current_row = 10;
		// The weekly weather list is laid into a 10 × 13 table in row-major order, and the low and
		// high lists into 24 × 8 tables. Each list must therefore hold at least 130 and 192 items,
		// or get() throws.
		int current_column = 13;
		String current_city_parse_string[][] = new String[current_row][current_column];
		int current_temperature_min_row = 24;
		int current_temperature_min_column = 8;
		String current_temperature_min_parse_string[][] = new String[current_temperature_min_row][current_temperature_min_column];
		int current_temperature_max_row = 24;
		int current_temperature_max_column = 8;
		String current_temperature_max_parse_string[][] = new String[current_temperature_max_row][current_temperature_max_column];

		ArrayList<String> mUpper_Region = new ArrayList<>();
		ArrayList<String> mMiddle_Region = new ArrayList<>();
		ArrayList<String> mLower_Region = new ArrayList<>();
		ArrayList<String> mSublowRegion = new ArrayList<>();
		ArrayList<String> mHoliday = new ArrayList<>();

		int count = 0;
		for (int i = 0; i < current_row; i++) {
			for (int j = 0; j < current_column; j++) {
				current_city_parse_string[i][j] = weather.weekWeather.get(count);
				count++;
			}
		}

		int count2 = 0;
		for (int i = 0; i < current_temperature_min_row; i++) {
			for (int j = 0; j < current_temperature_min_column; j++) {
				current_temperature_min_parse_string[i][j] = weather.weekLowTemp.get(count2);
				current_temperature_max_parse_string[i][j] = weather.weekHighTemp.get(count2);
				count2++;
			}
		}

		// The row of the weather table comes from WeekWeatherRegion and the dongcode. The
		// temperature row is the last weekCity index, among the first 24, that equals weekcity, or
		// 0 if there is none.
		int regionNum = new WeekWeatherRegion().findWeekWideRegion(weather.dongcode);

		int myCityNumber = 0;
		for (int i = 0; i < 24; i++) {
			if (weather.weekCity.get(i).equals(weather.weekcity)) {
				myCityNumber = i;
			}
		}

		// 하루에 두 항목씩 묶어서 5일치
		mUpper_Region.add(current_city_parse_string[regionNum][0]);
		// Columns 0–9 of the region row are paired as two halves per day, giving five days. Each
		// pair is reduced by BaseIcon to one weather string for that day's cell.
		mUpper_Region.add(current_city_parse_string[regionNum][1]);

		mMiddle_Region.add(current_city_parse_string[regionNum][2]);
		mMiddle_Region.add(current_city_parse_string[regionNum][3]);

		mLower_Region.add(current_city_parse_string[regionNum][4]);
		mLower_Region.add(current_city_parse_string[regionNum][5]);

		mSublowRegion.add(current_city_parse_string[regionNum][6]);
		mSublowRegion.add(current_city_parse_string[regionNum][7]);

		mHoliday.add(current_city_parse_string[regionNum][8]);
		mHoliday.add(current_city_parse_string[regionNum][9]);

		String[] regionWeather = {BaseIcon.getWorseWeather(mUpper_Region), BaseIcon.getWorseWeather(mMiddle_Region),
				BaseIcon.getWorseWeather(mLower_Region), BaseIcon.getWorseWeather(mSublowRegion), BaseIcon.getWorseWeather(mHoliday)};

		// Five weekly cells follow the short-term cells. Cell i uses weekDate i and column i of
		// the temperature tables for the city row chosen above.
		for (int i = 0; i <= 4; i++) {
			int resId_weekTime = context.getResources().getIdentifier("w4x1_week_time" + mWeekId, "id", context.getPackageName());
			int resId_weatherString = context.getResources().getIdentifier("w4x1_week_weather_string" + mWeekId, "id", context.getPackageName());
			int resId_lowTemperature = context.getResources().getIdentifier("w4x1_week_low_temperature" + mWeekId, "id", context.getPackageName());
			int resId_highTemperature = context.getResources().getIdentifier("w4x1_week_high_temperature" + mWeekId, "id", context.getPackageName());
			int resId_weatherImage = context.getResources().getIdentifier("w4x1_week_weather_image" + mWeekId, "id", context.getPackageName());

			// 날짜 문자열에서 '(' 앞부분의 마지막 글자와 앞자리 0을 떼어냄
			String[] splitDate = weather.weekDate.get(i).trim().replaceAll("\\p{Space}", "").split("\\(");
			// After all whitespace is removed, the date splits at "(". For example, "05일(월)" gives
			// "05일" and "월)".
			String datePart = splitDate[0];
			// Drops the last character of the front part and then one leading zero, so "05일"
			// becomes "05" and then "5". Together with "월)" the label reads "5(월)".
			String dayNumber = datePart.substring(0, datePart.length() - 1);
			if (dayNumber.substring(0, 1).equals("0")) {
				dayNumber = dayNumber.substring(1);
			}
			String dayOfWeek = splitDate[splitDate.length - 1];
			if (dayOfWeek.contains("토")) {
				remoteView.setTextColor(resId_weekTime, context.getResources().getColor(R.color.saturday));
			} else if (dayOfWeek.contains("일")) {
				remoteView.setTextColor(resId_weekTime, context.getResources().getColor(R.color.sunday));
			} else {
				remoteView.setTextColor(resId_weekTime, context.getResources().getColor(R.color.white));
			}
			remoteView.setTextViewText(resId_weekTime, dayNumber + "(" + dayOfWeek);
			remoteView.setTextViewText(resId_weatherString, checkWeatherString(regionWeather[i]));
			weatherIconForWidget.setWeatherIcon(weatherIconSetID, resId_weatherImage, regionWeather[i], false);
			remoteView.setTextViewText(resId_lowTemperature, current_temperature_min_parse_string[myCityNumber][i]);
			remoteView.setTextViewText(resId_highTemperature, current_temperature_max_parse_string[myCityNumber][i]);
			mWeekId++;
		}
	}

	// 긴 날씨 문자열을 칸에 맞게 줄임
	private String checkWeatherString(String weatherString){
		// Exact-match table that maps long forecast phrases to shorter cell text. Any other
		// string, including null, is returned unchanged.
		if("구름많고 비".equals(weatherString)) return "구름/비";
		else if("흐리고 한때 비".equals(weatherString)) return "흐림/비";
		else if("흐리고 가끔 비".equals(weatherString)) return "흐림";
		else if("구름많고 눈".equals(weatherString)) return "구름/눈";
		else if("흐리고 눈".equals(weatherString)) return "흐림/눈";
		else if("비 또는 눈".equals(weatherString)) return "비/눈";
		else if("눈 또는 비".equals(weatherString)) return "눈/비";
		else if("구름많고 눈/비".equals(weatherString)) return "구름/눈비";
		else if("구름많고 비/눈".equals(weatherString)) return "구름/비눈";
		else if("흐리고 비/눈".equals(weatherString)) return "흐림/비눈";
		else if("흐리고 눈/비".equals(weatherString)) return "흐림/눈비";
		else return weatherString;
	}

	/**
	 * Both raw readings are shown as they are, and each is colored together with its state label
	 * by level 0–3 from getDustLevel. Any exception, such as a null reading, is caught and leaves
	 * the earlier dust views unchanged.
	 */
	private void setDustUI(WeatherDustData data){
		try{
            remoteView.setTextViewText(R.id.widget_now_dust_pm10, data.nowPM10);
            remoteView.setTextViewText(R.id.widget_now_dust_pm25, data.nowPM25);

			/* PM10 */
			switch(getDustLevel("pm10", data.nowPM10)){
				case 0:
                    remoteView.setTextColor(R.id.widget_now_dust_pm10, context.getResources().getColor(R.color.dust_good));
                    remoteView.setTextViewText(R.id.widget_now_dust_pm10_state, "좋음");
                    remoteView.setTextColor(R.id.widget_now_dust_pm10_state, context.getResources().getColor(R.color.dust_good));
					break;
				case 1:
                    remoteView.setTextColor(R.id.widget_now_dust_pm10, context.getResources().getColor(R.color.dust_normal));
                    remoteView.setTextViewText(R.id.widget_now_dust_pm10_state, "보통");
                    remoteView.setTextColor(R.id.widget_now_dust_pm10_state, context.getResources().getColor(R.color.dust_normal));
					break;
				case 2:
                    remoteView.setTextColor(R.id.widget_now_dust_pm10, context.getResources().getColor(R.color.dust_bad));
                    remoteView.setTextViewText(R.id.widget_now_dust_pm10_state, "나쁨");
                    remoteView.setTextColor(R.id.widget_now_dust_pm10_state, context.getResources().getColor(R.color.dust_bad));
					break;
				case 3:
                    remoteView.setTextColor(R.id.widget_now_dust_pm10, context.getResources().getColor(R.color.dust_worst));
                    remoteView.setTextViewText(R.id.widget_now_dust_pm10_state, "심각");
                    remoteView.setTextColor(R.id.widget_now_dust_pm10_state, context.getResources().getColor(R.color.dust_worst));
					break;
			}

			/* PM2.5 */
			switch(getDustLevel("pm25", data.nowPM25)){
				case 0:
                    remoteView.setTextColor(R.id.widget_now_dust_pm25, context.getResources().getColor(R.color.dust_good));
                    remoteView.setTextViewText(R.id.widget_now_dust_pm25_state, "좋음");
                    remoteView.setTextColor(R.id.widget_now_dust_pm25_state, context.getResources().getColor(R.color.dust_good));
					break;
				case 1:
                    remoteView.setTextColor(R.id.widget_now_dust_pm25, context.getResources().getColor(R.color.dust_normal));
                    remoteView.setTextViewText(R.id.widget_now_dust_pm25_state, "보통");
                    remoteView.setTextColor(R.id.widget_now_dust_pm25_state, context.getResources().getColor(R.color.dust_normal));
					break;
				case 2:
                    remoteView.setTextColor(R.id.widget_now_dust_pm25, context.getResources().getColor(R.color.dust_bad));
                    remoteView.setTextViewText(R.id.widget_now_dust_pm25_state, "나쁨");
                    remoteView.setTextColor(R.id.widget_now_dust_pm25_state, context.getResources().getColor(R.color.dust_bad));
					break;
				case 3:
                    remoteView.setTextColor(R.id.widget_now_dust_pm25, context.getResources().getColor(R.color.dust_worst));
                    remoteView.setTextViewText(R.id.widget_now_dust_pm25_state, "심각");
                    remoteView.setTextColor(R.id.widget_now_dust_pm25_state, context.getResources().getColor(R.color.dust_worst));
					break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 0: 좋음, 1: 보통, 2: 나쁨, 3: 심각
	 * @param gubun 측정 항목(co, o3, no2, so2, pm10, pm25)
	 * @param value 측정값
	 * @return level
	 */
	private int getDustLevel(String gubun, String value){
		// A reading of "-" counts as 0 and therefore rates "좋음". Text that cannot be parsed, or a
		// null value, returns level 1 right away without looking at the thresholds.
		float spec_good = 0, spec_normal = 0, spec_bad = 0;
		float v;
		try{
			if(value.equals("-")) v = 0;
			else v = Float.parseFloat(value);
		}catch(Exception e){
			e.printStackTrace();
			return 1;
		}

		String guideline = mprefs.getString("guideline", "who");

		// 항목별, 기준(who/korea)별 단계 경계값
		switch(gubun){
			// Each boundary is exclusive on the good side. With the who guideline, pm10 31 already
			// rates 1 and 101 rates 3, while with korea the same 101 rates 2.
			case "pm10":
				if("who".equals(guideline)){spec_good = 31; spec_normal = 51; spec_bad = 101;}
				else if("korea".equals(guideline)){spec_good = 31; spec_normal = 81; spec_bad = 151;}
				break;
			case "pm25":
				if("who".equals(guideline)){spec_good = 16; spec_normal = 26; spec_bad = 51;}
				else if("korea".equals(guideline)){spec_good = 16; spec_normal = 36; spec_bad = 76;}
				break;
			case "o3":
				spec_good = 0.031f; spec_normal = 0.091f; spec_bad = 0.151f;
				break;
			case "no2":
				spec_good = 0.031f; spec_normal = 0.061f; spec_bad = 0.201f;
				break;
			case "so2":
				spec_good = 0.021f; spec_normal = 0.051f; spec_bad = 0.151f;
				break;
			case "co":
				spec_good = 2.01f; spec_normal = 9.01f; spec_bad = 15.01f;
				break;
		}

		// Worked example for pm25 under korea (16/36/76): 10 → 0, 20 → 1, 50 → 2, 80 → 3. The
		// negated comparison sends every value at or above spec_normal to the 2-or-3 split.
		if(v < spec_good){
			return 0; // 좋음
		} else if (!(v < spec_normal)) { //v >= spec_normal
			return v < spec_bad ? 2 : 3;
		} else {
			return 1;
		}
	}

}
