/*
 * Shows weather imagery from a remote weather service in one zoomable image view, with a seek bar
 * and an auto-play button for stepping through time-ordered frames. onCreateView restores the last
 * chosen image kind, area and satellite channel from MainActivity's preference store and starts
 * the matching background task. The click handlers set up in ButtonAction start the same tasks and
 * save the new choice. Each AsyncTask fetches a page or a JSON list off the main thread; for
 * multi-frame kinds its onPostExecute refills the static link_play and title_play lists, resets
 * the seek bar and shows the newest frame. The seek bar listener and AutoPlay only read those two
 * lists by index, so the lists must stay equal in length.
 */
package zenronor.tools.weather_nara;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import zenronor.tools.weather_nara.model.EarthQuake;
import zenronor.tools.weather_nara.model.TouchImageView;
import zenronor.tools.weather_nara.utils.L;

/**
 * View references are resolved in onCreateView, and every handler and task below touches them
 * without null checks, so none of them may run before onCreateView has returned its view.
 */
public class F4_Image extends Fragment {
    private ImageView autoPlay;
    private ProgressBar progressBarImage;
    private SeekBar seekBarImage;
    private TouchImageView satelliteImage;
    private TextView satelliteTitle;
    private TextView satelliteDetail;
    private Spinner spinner;
    private LinearLayout play_region;
    private LinearLayout layoutSatelliteSelector;
    /**
     * Holds the two area buttons. Their meaning follows isRadar, so the same pair selects either a
     * radar area or a satellite area.
     */
    private TextView[] btnSatelliteSelector = new TextView[2];
    private RadioGroup radioGroupSatData;
    private RadioButton radioSatDataRgbTrue, radioSatDataRgbDayNight,
            radioSatDataInfraRed, radioSatDataWaterVapor;
    /**
     * Routes the two area buttons: the radar kind button sets it true and the satellite kind
     * button sets it false. It starts false, so when onCreateView restores the satellite kind the
     * buttons act on the satellite area even though that case never sets it.
     */
    private boolean isRadar;
    private String satelliteArea, radarArea;
    /**
     * Radar area tokens. Parse_Radar compares its argument against RADAR_ASIA to choose the JSON
     * request and appends the token to that request's query; any other value takes the
     * page-scraping path.
     */
    private String RADAR_KOREA = "data=";
    private String RADAR_ASIA = "data=LNG";
    /**
     * Satellite area tokens. Parse_Satellite sends them as the area query parameter, and they are
     * stored under saved_satellite_area.
     */
    private String SAT_KOREA = "ko020lc";
    private String SAT_ASIA = "ea020lc";
    /**
     * Channel tokens. The same literals are repeated as case labels in setSatDataRadio, so
     * changing one here also needs the matching case changed there.
     */
    private String SAT_DATA_RGB_TRUE = "rgb-true";
    private String SAT_DATA_RGB_DAYNIGHT = "rgb-daynight";
    private String SAT_DATA_INFRA_RED = "ir105";
    private String SAT_DATA_WATER_VAPOR = "wv069";
    /**
     * The currently chosen channel. Parse_Satellite reads this field while it builds its request,
     * so the field must be set before that task is executed.
     */
    private String satImageData;
    /**
     * Static frame lists shared by every instance of this fragment and by every task: the image at
     * index i of link_play is shown with the caption at index i of title_play. Each list-building
     * task clears and refills both lists together, on the main thread.
     */
    private static ArrayList<String> title_play = new ArrayList<>();
    private static ArrayList<String> link_play = new ArrayList<>();
    private TextView satellite_1, satellite_2, satellite_3, satellite_4, satellite_5,
            satellite_6, satellite_7, satellite_8, satellite_9, satellite_10;
    private int savedImageCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_image, container, false);

        satelliteTitle = rootView.findViewById(R.id.satellite_title);
        satelliteImage = rootView.findViewById(R.id.satellite_image); // 이미지 뷰
        // Makes the image view square, with each side equal to the screen width in pixels. For
        // example, a screen 1080 pixels wide gives a view of 1080 by 1080.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        ViewGroup.LayoutParams adjust = satelliteImage.getLayoutParams();
        adjust.width = metrics.widthPixels;
        adjust.height = adjust.width;
        satelliteImage.setLayoutParams(adjust);

        satelliteDetail = rootView.findViewById(R.id.satellite_detail); // 이미지 아래에 나오는 디테일 텍스트
        autoPlay = rootView.findViewById(R.id.auto_play);
        /** 종류 */
        satellite_1 = rootView.findViewById(R.id.satellite_img1);
        satellite_2 = rootView.findViewById(R.id.satellite_img2);
        satellite_3 = rootView.findViewById(R.id.satellite_img3);
        satellite_4 = rootView.findViewById(R.id.satellite_img4);
        satellite_5 = rootView.findViewById(R.id.satellite_img5);
        satellite_6 = rootView.findViewById(R.id.satellite_img6);
        satellite_7 = rootView.findViewById(R.id.satellite_img7);
        satellite_8 = rootView.findViewById(R.id.satellite_img8);
        satellite_9 = rootView.findViewById(R.id.satellite_img9);
        satellite_10 = rootView.findViewById(R.id.satellite_img10);

        seekBarImage = rootView.findViewById(R.id.seekBarImage); // 시크바

        // 이미지 장수에 따라 커지거나 작아져야함
        int max_image_count = MainActivity.mprefs.getInt("saved_image_count", 42);
        savedImageCount = max_image_count;
        // Uses the frame count saved by resetSeekBar, or 42 when none has been saved yet, so the
        // bar has a range before any task returns. resetSeekBar later narrows the maximum to the
        // count minus one.
        seekBarImage.setMax(max_image_count);
        seekBarImage.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for every progress change, whether from a drag, from resetSeekBar or from
                // AutoPlay, and shows the caption and image at that index. An index past the end
                // of the lists can happen while the lists are empty or shorter than the bar's
                // range; it throws and is caught here, so the view keeps its previous frame.
                try {
                    seekBar.setProgress(progress);
                    satelliteDetail.setText(title_play.get(progress));
                    Picasso.get().load(link_play.get(progress)).into(satelliteImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Labels the ten kind buttons from string resources. ButtonAction maps them, in order, to
        // radar, typhoon, dust, lightning, fog, satellite, forecast, total, sea temperature and
        // earthquake.
        satellite_1.setText(R.string.text_radar_image);
        satellite_2.setText(R.string.text_typhoon_image);
        satellite_3.setText(R.string.text_sand_wind);
        satellite_4.setText(R.string.text_lightning);
        satellite_5.setText(R.string.text_fog);
        satellite_6.setText(R.string.text_satellite_image);
        satellite_7.setText(R.string.text_rain_forecast);
        satellite_8.setText(R.string.text_total_image);
        satellite_9.setText(R.string.text_sea_temperature);
        satellite_10.setText(R.string.text_earthquake);

        progressBarImage = rootView.findViewById(R.id.progress_image); // 로딩시 프로그래스바
        // Shown from the start because a fetch is launched further down. Each task's onPostExecute
        // hides it again in its finally block.
        progressBarImage.setVisibility(View.VISIBLE); // 로딩창 시작시 보이게 하기

        spinner = rootView.findViewById(R.id.spinner); // 지진 이미지의 스피너
        play_region = rootView.findViewById(R.id.image_region); // 이미지 재생하는 영역

        layoutSatelliteSelector = rootView.findViewById(R.id.satellite_select_layout); // 위성 지역 선택
        layoutSatelliteSelector.setVisibility(View.VISIBLE);
        // Both area buttons are kept in one array so that each handler addresses them by index 0
        // or 1.
        btnSatelliteSelector[0] = rootView.findViewById(R.id.satellite_korea_button); // 버튼이 두개라서
        btnSatelliteSelector[1] = rootView.findViewById(R.id.satellite_asia_button); // 배열에 담음...

        radioGroupSatData = rootView.findViewById(R.id.rgb_group); // 위성 이미지 종류 선택 라디오
        radioSatDataRgbTrue = rootView.findViewById(R.id.rgb_true); // TRUE COLOR
        radioSatDataRgbDayNight = rootView.findViewById(R.id.rgb_daynight); // DAY_NIGHT CLOUD
        radioSatDataInfraRed = rootView.findViewById(R.id.infra_red); // INFRA-RED
        radioSatDataWaterVapor = rootView.findViewById(R.id.water_vapor); // water vapor
        // Reads the saved channel and checks its radio button before any radio listener is
        // attached. A stored value matching no case leaves every radio unchecked, while
        // satImageData still holds that value and is still used in satellite requests.
        satImageData = getSatelliteData();
        setSatDataRadio(); // 리스너 시작 전에 프리펀스에서 라디오 설정하기

        /* 기본은 한반도로 이변수를 저장했다가 넣으면 됨 */
        satelliteArea = MainActivity.mprefs.getString("saved_satellite_area", SAT_KOREA);
        // Both areas default to the Korea tokens. They are read here, before any listener below
        // can use them.
        radarArea = MainActivity.mprefs.getString("saved_radar_area", RADAR_KOREA);

        // Each channel radio sets satImageData, refetches the satellite frames for the current
        // area, and then saves the channel. The field is assigned first because the task's
        // background work reads it when it builds the request.
        radioSatDataRgbTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                satImageData = SAT_DATA_RGB_TRUE;
                new Parse_Satellite().execute(satelliteArea);
                setSatelliteData(satImageData);
            }
        });
        radioSatDataRgbDayNight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                satImageData = SAT_DATA_RGB_DAYNIGHT;
                new Parse_Satellite().execute(satelliteArea);
                setSatelliteData(satImageData);
            }
        });
        radioSatDataInfraRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                satImageData = SAT_DATA_INFRA_RED;
                new Parse_Satellite().execute(satelliteArea);
                setSatelliteData(satImageData);
            }
        });
        radioSatDataWaterVapor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                satImageData = SAT_DATA_WATER_VAPOR;
                new Parse_Satellite().execute(satelliteArea);
                setSatelliteData(satImageData);
            }
        });

        /** 마지막 종류 부분 재구성 */
        String saved_weather_image = MainActivity.mprefs.getString("saved_weather_image", "radar");
        // Rebuilds the view for the saved kind, using the same visibility settings and task as the
        // matching click handler in ButtonAction, but without writing the preference again. A
        // saved value that matches no case starts no fetch, so the progress bar shown above stays
        // visible.
        switch (saved_weather_image) {
            // Radar is the only restored case that sets isRadar and relabels the area buttons. The
            // satellite case leaves the button labels as they come from the layout.
            case "radar":
                radioGroupSatData.setVisibility(View.GONE); // le 위성컬러종류
                play_region.setVisibility(View.VISIBLE);
                autoPlay.setVisibility(View.VISIBLE);
                progressBarImage.setVisibility(View.VISIBLE);
                satelliteTitle.setText(R.string.text_radar_rain_image);
                satelliteImage.setVisibility(View.VISIBLE);
                satelliteDetail.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.GONE);
                seekBarImage.setVisibility(View.VISIBLE);
                isRadar = true;
                btnSatelliteSelector[0].setText("한반도");
                btnSatelliteSelector[1].setText("넓게보기");
                layoutSatelliteSelector.setVisibility(View.VISIBLE);
                new Parse_Radar().execute(radarArea);
                break;
            // Single-image kinds hide the seek bar and auto-play, because their tasks build no
            // frame list.
            case "typhoon":
                radioGroupSatData.setVisibility(View.GONE); // le 위성컬러종류
                play_region.setVisibility(View.VISIBLE);
                autoPlay.setVisibility(View.GONE);
                progressBarImage.setVisibility(View.VISIBLE);
                satelliteTitle.setText(R.string.text_chollian_typhoon_image);
                satelliteImage.setVisibility(View.VISIBLE);
                satelliteDetail.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.GONE);
                seekBarImage.setVisibility(View.GONE);
                layoutSatelliteSelector.setVisibility(View.GONE);
                new Parse_Typhoon().execute();
                break;
            case "dust":
                radioGroupSatData.setVisibility(View.GONE); // le 위성컬러종류
                play_region.setVisibility(View.VISIBLE);
                autoPlay.setVisibility(View.VISIBLE);
                progressBarImage.setVisibility(View.VISIBLE);
                satelliteTitle.setText(R.string.text_dust_satellite_image);
                satelliteImage.setVisibility(View.VISIBLE);
                satelliteDetail.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.GONE);
                seekBarImage.setVisibility(View.VISIBLE);
                layoutSatelliteSelector.setVisibility(View.GONE);
                new Parse_Dust().execute();
                break;
            case "thunder":
                radioGroupSatData.setVisibility(View.GONE); // le 위성컬러종류
                play_region.setVisibility(View.VISIBLE);
                autoPlay.setVisibility(View.VISIBLE);
                progressBarImage.setVisibility(View.VISIBLE);
                satelliteTitle.setText(R.string.text_lightning_image);
                satelliteImage.setVisibility(View.VISIBLE);
                satelliteDetail.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.GONE);
                seekBarImage.setVisibility(View.VISIBLE);
                layoutSatelliteSelector.setVisibility(View.GONE);
                new Parse_Thunder().execute();
                break;
            case "fog":
                radioGroupSatData.setVisibility(View.GONE); // le 위성컬러종류
                play_region.setVisibility(View.VISIBLE);
                autoPlay.setVisibility(View.VISIBLE);
                progressBarImage.setVisibility(View.VISIBLE);
                satelliteTitle.setText(R.string.text_fog_image);
                satelliteImage.setVisibility(View.VISIBLE);
                satelliteDetail.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.GONE);
                seekBarImage.setVisibility(View.VISIBLE);
                layoutSatelliteSelector.setVisibility(View.GONE);
                new Parse_Fog().execute();
                break;
            // Shows the channel radios and the area selector. Parse_Satellite uses the restored
            // satelliteArea, and satImageData as set a few lines above.
            case "satellite":
                radioGroupSatData.setVisibility(View.VISIBLE); // le 위성컬러종류
                play_region.setVisibility(View.VISIBLE);
                autoPlay.setVisibility(View.VISIBLE);
                progressBarImage.setVisibility(View.VISIBLE);
                satelliteTitle.setText(R.string.text_chollian_satellige_image);
                satelliteImage.setVisibility(View.VISIBLE);
                satelliteDetail.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.GONE);
                seekBarImage.setVisibility(View.VISIBLE);
                layoutSatelliteSelector.setVisibility(View.VISIBLE);
                new Parse_Satellite().execute(satelliteArea);
                break;
            case "total":
                radioGroupSatData.setVisibility(View.GONE); // le 위성컬러종류
                play_region.setVisibility(View.VISIBLE);
                autoPlay.setVisibility(View.VISIBLE);
                progressBarImage.setVisibility(View.VISIBLE);
                satelliteTitle.setText("레이더/위성/낙뢰");
                satelliteImage.setVisibility(View.VISIBLE);
                satelliteDetail.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.GONE);
                seekBarImage.setVisibility(View.VISIBLE);
                layoutSatelliteSelector.setVisibility(View.GONE);
                new Parse_Total().execute();
                break;
            // Frame addresses for this kind are built locally from the current time, not fetched.
            case "forecast":
                radioGroupSatData.setVisibility(View.GONE); // le 위성컬러종류
                play_region.setVisibility(View.VISIBLE);
                autoPlay.setVisibility(View.VISIBLE);
                progressBarImage.setVisibility(View.VISIBLE);
                satelliteTitle.setText("초단기 강수예측");
                satelliteImage.setVisibility(View.VISIBLE);
                satelliteDetail.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.GONE);
                seekBarImage.setVisibility(View.VISIBLE);
                layoutSatelliteSelector.setVisibility(View.GONE);
                new Parse_Forecast().execute();
                break;
            case "watertemp":
                radioGroupSatData.setVisibility(View.GONE); // le 위성컬러종류
                play_region.setVisibility(View.VISIBLE);
                autoPlay.setVisibility(View.GONE);
                progressBarImage.setVisibility(View.VISIBLE);
                satelliteTitle.setText(R.string.text_sea_temperature_image);
                satelliteImage.setVisibility(View.VISIBLE);
                satelliteDetail.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.GONE);
                seekBarImage.setVisibility(View.GONE);
                layoutSatelliteSelector.setVisibility(View.GONE);
                new Parse_WaterTemp().execute();
                break;
            // Shows the spinner, which Parse_Earthquake fills with event titles once the list
            // arrives.
            case "earthquake":
                radioGroupSatData.setVisibility(View.GONE); // le 위성컬러종류
                play_region.setVisibility(View.VISIBLE);
                autoPlay.setVisibility(View.GONE);
                progressBarImage.setVisibility(View.VISIBLE);
                satelliteTitle.setText(R.string.text_latest_earthquake_information);
                satelliteImage.setVisibility(View.VISIBLE);
                satelliteDetail.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.VISIBLE);
                seekBarImage.setVisibility(View.GONE);
                layoutSatelliteSelector.setVisibility(View.GONE);
                new Parse_Earthquake().execute();
                break;
        }
        // Click handlers are attached only after the initial fetch has started.
        ButtonAction();
        return rootView;
    }

    /**
     * Attaches handlers to the ten kind buttons, the two area buttons and the auto-play button.
     * Each kind handler sets the visibility of the shared controls, makes the image visible again
     * after an earlier empty result may have hidden it, starts a fresh task, and saves the kind
     * key that onCreateView switches on.
     */
    private void ButtonAction() {

        // 첫 번째줄 이미지 버튼
        satellite_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioGroupSatData.setVisibility(View.GONE); // le 위성컬러종류
                play_region.setVisibility(View.VISIBLE);
                autoPlay.setVisibility(View.VISIBLE);
                progressBarImage.setVisibility(View.VISIBLE);
                satelliteTitle.setText(R.string.text_radar_rain_image);
                satelliteImage.setVisibility(View.VISIBLE);
                satelliteDetail.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.GONE);
                seekBarImage.setVisibility(View.VISIBLE);

                // Marks radar mode, so the area buttons below change radarArea, and relabels the
                // second button for the radar view.
                isRadar = true;
                btnSatelliteSelector[0].setText("한반도");
                btnSatelliteSelector[1].setText("넓게보기");
                layoutSatelliteSelector.setVisibility(View.VISIBLE);

                new Parse_Radar().execute(radarArea);
                // The key written here must equal a case label in onCreateView's switch, or the
                // choice will not be restored.
                MainActivity.mprefs.edit().putString("saved_weather_image", "radar").apply();
            }
        });
        satellite_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioGroupSatData.setVisibility(View.GONE); // le 위성컬러종류
                play_region.setVisibility(View.VISIBLE);
                autoPlay.setVisibility(View.GONE);
                progressBarImage.setVisibility(View.VISIBLE);
                satelliteTitle.setText(R.string.text_chollian_typhoon_image);
                satelliteImage.setVisibility(View.VISIBLE);
                satelliteDetail.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.GONE);
                seekBarImage.setVisibility(View.GONE);
                layoutSatelliteSelector.setVisibility(View.GONE);
                // Typhoon hides the seek bar and auto-play because Parse_Typhoon shows a single
                // image and leaves the frame lists as they were.
                new Parse_Typhoon().execute();
                MainActivity.mprefs.edit().putString("saved_weather_image", "typhoon").apply();
            }
        });
        satellite_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioGroupSatData.setVisibility(View.GONE); // le 위성컬러종류
                play_region.setVisibility(View.VISIBLE);
                autoPlay.setVisibility(View.VISIBLE);
                progressBarImage.setVisibility(View.VISIBLE);
                satelliteTitle.setText(R.string.text_dust_satellite_image);
                satelliteImage.setVisibility(View.VISIBLE);
                satelliteDetail.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.GONE);
                seekBarImage.setVisibility(View.VISIBLE);
                layoutSatelliteSelector.setVisibility(View.GONE);
                new Parse_Dust().execute();
                MainActivity.mprefs.edit().putString("saved_weather_image", "dust").apply();
            }
        });
        satellite_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioGroupSatData.setVisibility(View.GONE); // le 위성컬러종류
                play_region.setVisibility(View.VISIBLE);
                autoPlay.setVisibility(View.VISIBLE);
                progressBarImage.setVisibility(View.VISIBLE);
                satelliteTitle.setText(R.string.text_lightning_image);
                satelliteImage.setVisibility(View.VISIBLE);
                satelliteDetail.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.GONE);
                seekBarImage.setVisibility(View.VISIBLE);
                layoutSatelliteSelector.setVisibility(View.GONE);
                new Parse_Thunder().execute();
                MainActivity.mprefs.edit().putString("saved_weather_image", "thunder").apply();
            }
        });
        satellite_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioGroupSatData.setVisibility(View.GONE); // le 위성컬러종류
                play_region.setVisibility(View.VISIBLE);
                autoPlay.setVisibility(View.VISIBLE);
                progressBarImage.setVisibility(View.VISIBLE);
                satelliteTitle.setText(R.string.text_fog_image);
                satelliteImage.setVisibility(View.VISIBLE);
                satelliteDetail.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.GONE);
                seekBarImage.setVisibility(View.VISIBLE);
                layoutSatelliteSelector.setVisibility(View.GONE);
                new Parse_Fog().execute();
                MainActivity.mprefs.edit().putString("saved_weather_image", "fog").apply();
            }
        });
        satellite_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioGroupSatData.setVisibility(View.VISIBLE); // le 위성컬러종류
                play_region.setVisibility(View.VISIBLE);
                autoPlay.setVisibility(View.VISIBLE);
                progressBarImage.setVisibility(View.VISIBLE);
                satelliteTitle.setText(R.string.text_chollian_satellige_image);
                satelliteImage.setVisibility(View.VISIBLE);
                satelliteDetail.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.GONE);
                seekBarImage.setVisibility(View.VISIBLE);

                // Clears radar mode, so the area buttons act on satelliteArea, and relabels the
                // second button for the satellite view.
                isRadar = false;
                btnSatelliteSelector[0].setText("한반도");
                btnSatelliteSelector[1].setText("아시아");
                layoutSatelliteSelector.setVisibility(View.VISIBLE);

                new Parse_Satellite().execute(satelliteArea);
                MainActivity.mprefs.edit().putString("saved_weather_image", "satellite").apply();
            }
        });

        // 두 번째 줄 작은버튼
        btnSatelliteSelector[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the chosen area only for the mode active now. The other mode's saved area
                // is untouched, so radar and satellite each remember their own area across
                // restarts.
                if (isRadar) { /* 레이더 탭에서 */
                    radarArea = RADAR_KOREA;
                    new Parse_Radar().execute(RADAR_KOREA);
                    MainActivity.mprefs.edit().putString("saved_radar_area", radarArea).apply();
                } else { /* 위성사진으로 다시 들어왔을 때 */
                    satelliteArea = SAT_KOREA;
                    new Parse_Satellite().execute(SAT_KOREA);
                    MainActivity.mprefs.edit().putString("saved_satellite_area", satelliteArea).apply();
                }
            }
        });
        btnSatelliteSelector[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same routing as the first button, with the wide-area token for each mode.
                if (isRadar) { /* 레이더 탭에서 */
                    radarArea = RADAR_ASIA;
                    new Parse_Radar().execute(RADAR_ASIA);
                    MainActivity.mprefs.edit().putString("saved_radar_area", radarArea).apply();
                } else { /* 위성사진으로 다시 들어왔을 때 */
                    satelliteArea = SAT_ASIA;
                    new Parse_Satellite().execute(SAT_ASIA);
                    MainActivity.mprefs.edit().putString("saved_satellite_area", satelliteArea).apply();
                }
            }
        });

        // 세 번째 줄
        satellite_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioGroupSatData.setVisibility(View.GONE); // le 위성컬러종류
                play_region.setVisibility(View.VISIBLE);
                autoPlay.setVisibility(View.VISIBLE);
                progressBarImage.setVisibility(View.VISIBLE);
                satelliteTitle.setText("초단기 강수예측");
                satelliteImage.setVisibility(View.VISIBLE);
                satelliteDetail.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.GONE);
                seekBarImage.setVisibility(View.VISIBLE);
                layoutSatelliteSelector.setVisibility(View.GONE);
                // The forecast handler follows the same pattern as the others; its frames are
                // generated inside Parse_Forecast rather than fetched.
                new Parse_Forecast().execute();
                MainActivity.mprefs.edit().putString("saved_weather_image", "forecast").apply();
            }
        });
        satellite_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioGroupSatData.setVisibility(View.GONE); // le 위성컬러종류
                play_region.setVisibility(View.VISIBLE);
                autoPlay.setVisibility(View.VISIBLE);
                progressBarImage.setVisibility(View.VISIBLE);
                satelliteTitle.setText("레이더/위성/낙뢰");
                satelliteImage.setVisibility(View.VISIBLE);
                satelliteDetail.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.GONE);
                seekBarImage.setVisibility(View.VISIBLE);
                layoutSatelliteSelector.setVisibility(View.GONE);
                new Parse_Total().execute();
                MainActivity.mprefs.edit().putString("saved_weather_image", "total").apply();
            }
        });
        satellite_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioGroupSatData.setVisibility(View.GONE); // le 위성컬러종류
                play_region.setVisibility(View.VISIBLE);
                autoPlay.setVisibility(View.GONE);
                progressBarImage.setVisibility(View.VISIBLE);
                satelliteTitle.setText(R.string.text_sea_temperature_image);
                satelliteImage.setVisibility(View.VISIBLE);
                satelliteDetail.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.GONE);
                seekBarImage.setVisibility(View.GONE);
                layoutSatelliteSelector.setVisibility(View.GONE);
                new Parse_WaterTemp().execute();
                MainActivity.mprefs.edit().putString("saved_weather_image", "watertemp").apply();
            }
        });
        satellite_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioGroupSatData.setVisibility(View.GONE); // le 위성컬러종류
                play_region.setVisibility(View.VISIBLE);
                autoPlay.setVisibility(View.GONE);
                progressBarImage.setVisibility(View.VISIBLE);
                satelliteTitle.setText(R.string.text_latest_earthquake_information);
                satelliteImage.setVisibility(View.VISIBLE);
                satelliteDetail.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.VISIBLE);
                seekBarImage.setVisibility(View.GONE);
                layoutSatelliteSelector.setVisibility(View.GONE);
                // Earthquake shows the spinner and hides the seek bar. Its images come from the
                // spinner selection, not from the frame lists.
                new Parse_Earthquake().execute();
                MainActivity.mprefs.edit().putString("saved_weather_image", "earthquake").apply();
            }
        });
        // Each tap starts an AutoPlay that steps through whatever frames link_play holds while it
        // runs.
        autoPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AutoPlay().execute();
            }
        });
    }

    /**
     * Points the bar at the newest frame. With 36 frames, both max and progress become 35, and 36
     * is saved as the count for the next onCreateView. Every caller in this class runs it only
     * after filling both lists with at least one frame.
     */
    private void resetSeekBar() { // 이미지 종류 읽은 후 시크바의 위치,범위 초기화
        seekBarImage.setMax(title_play.size() - 1);
        seekBarImage.setProgress(title_play.size() - 1);
        MainActivity.mprefs.edit().putInt("saved_image_count", title_play.size()).apply();
    }

    /**
     * Asks Picasso to download every current frame into its cache without showing it, so that
     * AutoPlay's cache-only loads can succeed.
     */
    private void LoadImage() { /* 이미지 파일 로드*/
        for (int i = 0; i < link_play.size(); i++)
            Picasso.get().load(link_play.get(i)).fetch();
    }

    private String getSatelliteData() {
        // Falls back to the true-color channel token when no channel has been saved.
        return MainActivity.mprefs.getString("saved_satellite_data", SAT_DATA_RGB_TRUE);
    }

    private void setSatelliteData(String s) {
        MainActivity.mprefs.edit().putString("saved_satellite_data", s).apply();
    }

    /**
     * The case labels repeat the SAT_DATA_* literals because a switch on String needs compile-time
     * constants, and those fields are not final.
     */
    private void setSatDataRadio() {
        switch (satImageData) {
            case "rgb-true":
                radioSatDataRgbTrue.setChecked(true);
                break;
            case "rgb-daynight":
                radioSatDataRgbDayNight.setChecked(true);
                break;
            case "ir105":
                radioSatDataInfraRed.setChecked(true);
                break;
            case "wv069":
                radioSatDataWaterVapor.setChecked(true);
                break;
        }
    }

    /**
     * Collects radar frames as a flat list of triples (image path, time, caption), taken either
     * from a JSON endpoint or from a scraped page depending on the area token in strings[0].
     */
    private class Parse_Radar extends AsyncTask<String, Void, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(String... strings) {
            ArrayList<String> urls = new ArrayList<>();
            try {

                // Only the wide-area token takes the JSON route. Every other token, including the
                // Korea one, falls to the scrape below.
                if (strings[0].equals(RADAR_ASIA)) {
                    final String API = "https://www.weather.go.kr/w/wnuri-img/rest/radar/cmp/images.do?";
                    Connection.Response response = Jsoup.connect(API + strings[0]).ignoreContentType(true).execute();
                    String json = response.body();
                    JSONArray jsonArray = new JSONArray(json);
                    // Each JSON object contributes three entries. The caption is cut from tm by
                    // position: characters 0–3, 4–5, 6–7, 8–9 and 10–11 become year, month, day,
                    // hour and minute, so tm needs at least 12 characters for the substring calls
                    // to succeed.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        urls.add(jsonObject.getString("url"));
                        urls.add(jsonObject.getString("tm"));
                        String tm = jsonObject.getString("tm");
                        urls.add(tm.substring(0, 4) + "년 " + tm.substring(4, 6) + "월 " + tm.substring(6, 8) + "일 "
                                + tm.substring(8, 10) + ":" + tm.substring(10, 12) + " (KST) 합성영상");
                    }
                } else {
                    try {
                        Document doc = Jsoup.connect("https://www.weather.go.kr/weather/images/rader_integrate.jsp").get();
                        Elements scripts = doc.getElementsByTag("script"); // script 태그 안 데이터 잡아내기 (링크 있는곳),
                        // idx counts the script elements before the first one whose text contains
                        // imageUrlList. If none contains it, idx equals the list size and get
                        // throws, and the inner catch leaves the result empty.
                        int idx = 0;
                        for (Iterator<Element> iterator = scripts.iterator(); iterator.hasNext(); ) {
                            Element element = iterator.next();
                            if (element.toString().contains("imageUrlList"))
                                break;
                            idx++;
                        }
                        String str = scripts.get(idx).toString();
                        // Splitting on the url-prefix text leaves one fragment per frame, and only
                        // fragments starting with /cgi-bin are kept. Splitting such a fragment on
                        // double quotes gives path, separator, time, separator, caption; for
                        // example P", a: "T", b: "N yields P, T and N at indexes 0, 2 and 4.
                        String[] strArray = str.split("url: \"");
                        for (String s : strArray) {
                            if (s.startsWith("/cgi-bin")) {
                                String[] tempArray = s.split("\"");
                                urls.add(tempArray[0]);
                                urls.add(tempArray[2]);
                                // Removes the caption's label prefix and appends a suffix, so
                                // scraped captions take the same form as those from the JSON
                                // route.
                                urls.add(tempArray[4].replace("합성영상 : ", "") + " 합성영상");
                            }
                        }
                    } catch (Exception e) {
                        Log.d("weather", "레이더 영상 주소 가져오기 에러!");
                        e.printStackTrace();
                    }
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Any failure leaves the list empty or partly filled. onPostExecute treats an empty
            // list as no information.
            return urls;
        }

        @Override
        protected void onPostExecute(ArrayList<String> imgLinkUrls) {
            super.onPostExecute(imgLinkUrls);
            // Runs on the main thread and rebuilds both shared lists from the triples, stepping by
            // three and keeping positions 0 and 2 of each triple. For example, 6 entries give
            // links from indexes 0 and 3 and captions from 2 and 5. Each link is prefixed with the
            // host held in a string resource.
            try {
                if (imgLinkUrls.size() != 0) {

                    link_play.clear();
                    title_play.clear();
                    for (int i = 0; i < imgLinkUrls.size(); i += 3) {
                        link_play.add(getResources().getString(R.string.www_kma_go_kr) + imgLinkUrls.get(i));
                        title_play.add(imgLinkUrls.get(i + 2));
                    }

                    // Resets the bar before showing the last, newest, frame, then prefetches all
                    // the frames for later playback.
                    resetSeekBar();

                    Picasso.get().load(link_play.get(link_play.size() - 1)).into(satelliteImage);
                    satelliteDetail.setText(title_play.get(title_play.size() - 1));

                    LoadImage();
                } else {
                    // An empty result hides the image and shows the no-information text. The
                    // progress bar is hidden again in finally, whichever branch runs.
                    progressBarImage.setVisibility(View.INVISIBLE);
                    satelliteDetail.setText(getResources().getString(R.string.text_no_information));
                    satelliteImage.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                progressBarImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Fetches one typhoon image and its notes. Entry 0 is the src of the first matching image, and
     * entry 1 joins the text of each matching list item, one per line.
     */
    private class Parse_Typhoon extends AsyncTask<String, Void, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(String... strings) {
            ArrayList<String> urls = new ArrayList<>();
            try {
                Document doc = Jsoup.connect("http://typ.kma.go.kr/TYPHOON/ko/weather/typhoon_01.jsp").get();
                Elements img = doc.select("p.p_T20 img");
                Elements li = doc.select("ul.ul_arrow_T10 li");
                // attr on a selection returns the first matching element's value, or an empty
                // string when nothing matches, so a page without the image still yields two
                // entries with an empty path.
                urls.add(img.attr("src")); // 이미지 URL
                StringBuilder sb = new StringBuilder();
                for (Element e : li) {
                    sb.append(e.text()).append("\n");
                }
                urls.add(sb.toString()); // 이미지 디테일
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return urls;
        }

        @Override
        protected void onPostExecute(ArrayList<String> imgUrls) {
            super.onPostExecute(imgUrls);
            try {
                // Shows the image and the notes directly. The shared frame lists are not touched,
                // so they still hold the previous kind's frames while the seek bar is hidden.
                if (imgUrls.size() != 0) {
                    Picasso.get().load(getResources().getString(R.string.www_kma_go_kr) + imgUrls.get(0)).into(satelliteImage);
                    satelliteDetail.setText(imgUrls.get(1));
                } else {
                    progressBarImage.setVisibility(View.INVISIBLE);
                    satelliteDetail.setText(getResources().getString(R.string.text_no_information));
                    satelliteImage.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                progressBarImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Uses the same triple layout as the radar JSON route, but the caption is the name field as
     * served rather than a string built from tm.
     */
    private class Parse_Dust extends AsyncTask<String, Void, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(String... strings) {
            ArrayList<String> urls = new ArrayList<>();
            try {
                // The area and data parameters are fixed in this request's query, which is why
                // this kind has no area selector.
                final String API = "https://www.weather.go.kr/w/wnuri-img/rest/sat/images/gk2a.do?autoStart=&zoomLevel=&zoomX=&zoomY=&showOption=&area=ea020lc&data=adps&tm=&tm_display=&timeTerm=5&itv=0.5&leaflet=0&kmap=0&unit=km%2Fh";
                Connection.Response response = Jsoup.connect(API).ignoreContentType(true).execute();
                String json = response.body();
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    urls.add(jsonObject.getString("url"));
                    urls.add(jsonObject.getString("tm"));
                    urls.add(jsonObject.getString("name"));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return urls;
        }

        @Override
        protected void onPostExecute(ArrayList<String> imgLinkUrls) {
            super.onPostExecute(imgLinkUrls);
            try {
                if (imgLinkUrls.size() != 0) {

                    link_play.clear();
                    title_play.clear();
                    // Steps by three through the triples, keeping path and name and skipping tm.
                    for (int i = 0; i < imgLinkUrls.size(); i += 3) {
                        link_play.add(getResources().getString(R.string.www_kma_go_kr) + imgLinkUrls.get(i));
                        title_play.add(imgLinkUrls.get(i + 2));
                    }

                    resetSeekBar();

                    Picasso.get().load(link_play.get(link_play.size() - 1)).into(satelliteImage);
                    satelliteDetail.setText(title_play.get(title_play.size() - 1));

                    LoadImage();
                } else {
                    progressBarImage.setVisibility(View.INVISIBLE);
                    satelliteDetail.setText(getResources().getString(R.string.text_no_information));
                    satelliteImage.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                progressBarImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Lightning frames from a JSON list, captioned from tm the same way as the radar JSON route,
     * so tm again needs at least 12 characters.
     */
    private class Parse_Thunder extends AsyncTask<String, Void, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(String... strings) {
            ArrayList<String> urls = new ArrayList<>();
            try {

                final String API = "https://www.weather.go.kr/w/wnuri-img/rest/lgt/images.do?";
                Connection.Response response = Jsoup.connect(API).ignoreContentType(true).execute();
                String json = response.body();
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    urls.add(jsonObject.getString("url"));
                    urls.add(jsonObject.getString("tm"));
                    String tm = jsonObject.getString("tm");
                    urls.add(tm.substring(0, 4) + "년 " + tm.substring(4, 6) + "월 " + tm.substring(6, 8) + "일 "
                            + tm.substring(8, 10) + ":" + tm.substring(10, 12) + " (KST) 낙뢰영상");
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
            return urls;
        }

        @Override
        protected void onPostExecute(ArrayList<String> imgLinkUrls) {
            super.onPostExecute(imgLinkUrls);
            try {
                if (imgLinkUrls.size() != 0) {

                    link_play.clear();
                    title_play.clear();
                    // Same rebuild as radar: one link and one caption per triple, then the newest
                    // frame is shown.
                    for (int i = 0; i < imgLinkUrls.size(); i += 3) {
                        link_play.add(getResources().getString(R.string.www_kma_go_kr) + imgLinkUrls.get(i));
                        title_play.add(imgLinkUrls.get(i + 2));
                    }

                    resetSeekBar();

                    Picasso.get().load(link_play.get(link_play.size() - 1)).into(satelliteImage);
                    satelliteDetail.setText(title_play.get(title_play.size() - 1));

                    LoadImage();
                } else {
                    progressBarImage.setVisibility(View.INVISIBLE);
                    satelliteDetail.setText(getResources().getString(R.string.text_no_information));
                    satelliteImage.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                progressBarImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Scrapes the fog page whose address comes from a string resource. It finds the script holding
     * imageUrlList as Parse_Radar does, but keeps fragments beginning with /repositary.
     */
    private class Parse_Fog extends AsyncTask<String, Void, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(String... strings) {
            ArrayList<String> urls = new ArrayList<>();
            try {
                Document doc = Jsoup.connect(getResources().getString(R.string.url_kma_fog)).get();
                Elements scripts = doc.select("script"); // script 태그 안 데이터 잡아내기,
                int idx = 0;
                // If no script matches, idx equals the list size and get throws. The outer catch
                // then returns the empty list.
                for (Iterator<Element> iterator = scripts.iterator(); iterator.hasNext(); ) {
                    Element element = iterator.next();
                    if (element.toString().contains("imageUrlList"))
                        break;
                    idx++;
                }
                String str = scripts.get(idx).toString();
                String[] strArray = str.split("url: \""); // 제목 버리기
                for (String s : strArray) {
                    if (s.startsWith("/repositary")) {
                        // A quote split gives the path at index 0, the time at 2 and the caption
                        // at 4, as in the radar scrape.
                        String[] parts = s.split("\"");
                        urls.add(parts[0]);
                        urls.add(parts[2]); // 시간
                        urls.add(parts[4]);  // 타이틀
                    }
                } // end of for문

            } catch (Throwable e) {
                e.printStackTrace();
            }
            return urls;
        }

        @Override
        protected void onPostExecute(ArrayList<String> imgLinkUrls) {
            super.onPostExecute(imgLinkUrls);
            try {
                if (imgLinkUrls.size() != 0) {

                    link_play.clear();
                    title_play.clear();
                    for (int i = 0; i < imgLinkUrls.size(); i += 3) {
                        // Fog and satellite paths get a hard-coded host prefix instead of the
                        // string resource the JSON-based tasks use.
                        link_play.add("http://www.weather.go.kr" + imgLinkUrls.get(i));
                        title_play.add(imgLinkUrls.get(i + 2));
                    }

                    resetSeekBar();

                    Picasso.get().load(link_play.get(link_play.size() - 1)).into(satelliteImage);
                    satelliteDetail.setText(title_play.get(title_play.size() - 1));
                    LoadImage();
                } else {
                    progressBarImage.setVisibility(View.INVISIBLE);
                    satelliteDetail.setText(getResources().getString(R.string.text_no_information));
                    satelliteImage.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                progressBarImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Builds its request from the satImageData field and the area token in strings[0]. The channel
     * therefore comes from shared state at the moment the background work runs, while the area
     * comes from the caller.
     */
    private class Parse_Satellite extends AsyncTask<String, Void, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(String... strings) {
            ArrayList<String> urls = new ArrayList<>();
            try {
                final String URL = "http://www.weather.go.kr/weather/images/satellite_gk2a.jsp?data=" + satImageData + "&area=" + strings[0];
                Elements scripts = Jsoup.connect(URL).get().select("script");
                // Uses the same imageUrlList script search as the fog task. A missing script
                // throws and leaves the result empty.
                int idx = 0;
                for (Iterator<Element> iterator = scripts.iterator(); iterator.hasNext(); ) {
                    Element element = iterator.next();
                    if (element.toString().contains("imageUrlList"))
                        break;
                    idx++;
                }
                String str = scripts.get(idx).toString();
                String[] strArray = str.split("url: \"");

                for (String s : strArray) {
                    // Only fragments starting with /repositary are frames. Indexes 0, 2 and 4 of
                    // the quote split are path, time and caption.
                    if (s.startsWith("/repositary")) {
                        String[] parts = s.split("\"");
                        urls.add(parts[0]);
                        urls.add(parts[2]);
                        urls.add(parts[4]);
                    }
                } // end of for문
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return urls;
        }

        @Override
        protected void onPostExecute(ArrayList<String> imgLinkUrls) {
            super.onPostExecute(imgLinkUrls);
            try {
                if (imgLinkUrls.size() != 0) {
                    link_play.clear();
                    title_play.clear();
                    // Keeps path and caption from each triple and shows the newest frame, as the
                    // other list-based tasks do.
                    for (int i = 0; i < imgLinkUrls.size(); i += 3) {
                        link_play.add("http://www.weather.go.kr" + imgLinkUrls.get(i));
                        title_play.add(imgLinkUrls.get(i + 2));
                    }
                    resetSeekBar();
                    Picasso.get().load(link_play.get(link_play.size() - 1)).into(satelliteImage);
                    satelliteDetail.setText(title_play.get(title_play.size() - 1));
                    LoadImage();
                } else {
                    progressBarImage.setVisibility(View.INVISIBLE);
                    satelliteDetail.setText(getResources().getString(R.string.text_no_information));
                    satelliteImage.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                progressBarImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    // 해수 온도
    private class Parse_WaterTemp extends AsyncTask<String, Void, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(String... strings) {
            // Collects (src, alt) pairs from the slide images, in page order.
            ArrayList<String> urls = new ArrayList<>();
            try {
                Elements link = Jsoup.connect(getResources().getString(R.string.url_kma_sea_temperature)).get().select("ul#slide-images img");
                for (Element e : link) {
                    urls.add(e.attr("src"));
                    urls.add(e.attr("alt"));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return urls;
        }

        @Override
        protected void onPostExecute(ArrayList<String> imgLinkUrls) {
            super.onPostExecute(imgLinkUrls);
            try {
                if (imgLinkUrls.size() != 0) {
                    // Shows only the last pair; for example, with 8 entries, index 6 is the image
                    // path and 7 its caption. link_play is not refilled here, so LoadImage
                    // prefetches whatever frames the previous list-based kind left.
                    Picasso.get().load(getResources().getString(R.string.www_kma_go_kr) + imgLinkUrls.get(imgLinkUrls.size() - 2)).into(satelliteImage);
                    satelliteDetail.setText(imgLinkUrls.get(imgLinkUrls.size() - 1));
                    LoadImage();
                } else {
                    progressBarImage.setVisibility(View.INVISIBLE);
                    satelliteDetail.setText(getResources().getString(R.string.text_no_information));
                    satelliteImage.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                progressBarImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    private class Parse_Sea extends AsyncTask<String, Void, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(String... strings) {
            ArrayList<String> urls = new ArrayList<>();
            try {
                // Takes the href of the second anchor on the graphics page as an image path. Too
                // few anchors throws and leaves the list empty.
                Elements link = Jsoup.connect("http://www.weather.go.kr/weather/main_graphic.jsp?myPointCode=1114055000").get().select("a");
                urls.add(link.get(1).attr("href"));
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return urls;
        }

        @Override
        protected void onPostExecute(ArrayList<String> imgLinkUrls) {
            super.onPostExecute(imgLinkUrls);
            try {
                if (imgLinkUrls.size() != 0) {
                    Picasso.get().load(getResources().getString(R.string.www_kma_go_kr) + imgLinkUrls.get(0)).into(satelliteImage);
                    // Hides the caption instead of setting it, since only a path is collected.
                    satelliteDetail.setVisibility(View.INVISIBLE);
                    LoadImage();
                } else {
                    progressBarImage.setVisibility(View.INVISIBLE);
                    satelliteDetail.setText(getResources().getString(R.string.text_no_information));
                    satelliteImage.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                progressBarImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    // 기압
    private class Parse_Press extends AsyncTask<String, Void, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(String... strings) {
            ArrayList<String> urls = new ArrayList<>();
            try {
                Elements link = Jsoup.connect("http://www.weather.go.kr/weather/main_graphic.jsp?myPointCode=1114055000").get().select("a");
                // Same as Parse_Sea, except that it takes the first anchor's href.
                urls.add(link.get(0).attr("href"));
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return urls;
        }

        @Override
        protected void onPostExecute(ArrayList<String> imgLinkUrls) {
            super.onPostExecute(imgLinkUrls);
            try {
                if (imgLinkUrls.size() != 0) {
                    Picasso.get().load(getResources().getString(R.string.www_kma_go_kr) + imgLinkUrls.get(0)).into(satelliteImage);
                    satelliteDetail.setVisibility(View.INVISIBLE);
                    LoadImage();
                } else {
                    progressBarImage.setVisibility(View.INVISIBLE);
                    satelliteDetail.setText(getResources().getString(R.string.text_no_information));
                    satelliteImage.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                progressBarImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Loads the event list, then the report page of the first event, and fills the spinner.
     * Reports are shown on screen by Parse_EarthquakePage when a spinner item is selected.
     */
    private class Parse_Earthquake extends AsyncTask<String, Void, ArrayList<EarthQuake>> {

        @Override
        protected ArrayList<EarthQuake> doInBackground(String... strings) {
            ArrayList<EarthQuake> earthQuakeArrayList = new ArrayList<>();

            try {
                final String API = "https://www.weather.go.kr/w/wnuri-eqk-vol/rest/eqk/list.do?eqkType=a";
                Connection.Response response = Jsoup.connect(API).ignoreContentType(true).execute();
                String json = response.body();

                JSONArray jsonArray = new JSONArray(json);
                // Each JSON object gives the event key (data) and its title. The key later forms
                // the report page query.
                for (int i = 0; i < jsonArray.length(); i++) {
                    EarthQuake earthQuake = new EarthQuake();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    earthQuake.data = jsonObject.getString("data");
                    earthQuake.title = jsonObject.getString("titleText");
                    earthQuakeArrayList.add(earthQuake);
                }

                // get(0) throws when the JSON list is empty, so the result stays empty. Cells 0 to
                // 4 are read by position as time, magnitude, location, depth and notes. A page
                // with fewer than five cells throws after the list is already filled, and the
                // filled list is still returned.
                Document doc = Jsoup.connect("https://www.weather.go.kr/w/wnuri-eqk-vol/eqk/report.do?eqkType=a&eqk=" + earthQuakeArrayList.get(0).data).get();
                Elements earth = doc.select("td");
                Elements earth_img = doc.select("img");

                earthQuakeArrayList.get(0).time = earth.get(0).text(); // 발생시각
                earthQuakeArrayList.get(0).richiter = earth.get(1).text(); // 지진규모
                earthQuakeArrayList.get(0).location = earth.get(2).text(); // 발생위치
                earthQuakeArrayList.get(0).distance = earth.get(3).text(); // 발생깊이
                earthQuakeArrayList.get(0).detail = earth.get(4).text(); // 참고사항
                // attr on all images gives the first image's src, or an empty string when the page
                // has none.
                earthQuakeArrayList.get(0).png = earth_img.attr("src");

            } catch (Throwable e) {
                e.printStackTrace();
            }

            return earthQuakeArrayList;
        }

        @Override
        protected void onPostExecute(ArrayList<EarthQuake> earthQuakeArrayList) {
            super.onPostExecute(earthQuakeArrayList);
            try {
                if (earthQuakeArrayList.size() != 0) {
                    // The title and key arrays are filled in the same loop, so a spinner position
                    // indexes matching entries in both.
                    ArrayList<String> titleArray = new ArrayList<>();
                    ArrayList<String> linkArray = new ArrayList<>();
                    for (int i = 0; i < earthQuakeArrayList.size(); i++) {
                        titleArray.add(earthQuakeArrayList.get(i).title);
                        linkArray.add(earthQuakeArrayList.get(i).data);
                    }

                    ArrayAdapter<String> ad = new ArrayAdapter<>(getActivity(), R.layout.spinner_image, titleArray);
                    spinner.setAdapter(ad);
                    // Selecting position p starts a report task with the query built from p's key,
                    // and passes p's title as the second argument.
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            new Parse_EarthquakePage().execute("https://www.weather.go.kr/w/wnuri-eqk-vol/eqk/report.do?eqkType=a&eqk=" + linkArray.get(position), titleArray.get(position));
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    // link_play is not rebuilt by this task, so this prefetch again covers the
                    // previous kind's frames.
                    LoadImage();
                } else {
                    progressBarImage.setVisibility(View.INVISIBLE);
                    // An empty list means the JSON list failed or had no events, so the image is
                    // hidden and no spinner entries are set.
                    satelliteDetail.setText(R.string.text_no_information);
                    satelliteImage.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                progressBarImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    // 스피너에서 선택한 지진 정보 페이지의 이미지와 상세 설명을 보여줌
    public class Parse_EarthquakePage extends AsyncTask<String, Void, EarthQuake> {

        @Override
        protected EarthQuake doInBackground(String... strings) {
            // Returns null when the page fails to load or has fewer cells than expected.
            EarthQuake earthQuake = new EarthQuake();
            try {

                // strings[0] is the full report address built by the spinner listener. Cells are
                // read by position, as in Parse_Earthquake.
                Document doc = Jsoup.connect(strings[0]).get();
                Elements earth = doc.select("td");
                Elements earth_img = doc.select("img");
                earthQuake.time = earth.get(0).text(); // 발생시각
                earthQuake.richiter = earth.get(1).text(); // 지진규모
                earthQuake.location = earth.get(2).text(); // 발생위치
                earthQuake.distance = earth.get(3).text(); // 발생깊이
                earthQuake.detail = earth.get(4).text(); // 참고사항
                earthQuake.png = earth_img.attr("src");

            } catch (Throwable e) {
                e.printStackTrace();
                earthQuake = null;
            }
            return earthQuake;
        }

        @Override
        protected void onPostExecute(EarthQuake earthQuake) {
            super.onPostExecute(earthQuake);
            try {
                if (earthQuake != null) {
                    // 반환된 주소는 상대 경로라 호스트를 앞에 붙임
                    Picasso.get().load("https://www.weather.go.kr" + earthQuake.png).into(satelliteImage);
                    // Formats the five report fields on separate labeled lines under the image.
                    satelliteDetail.setText("발생시각 : " + earthQuake.time + "\n지진규모 : " + earthQuake.richiter + "\n발생위치 : " + earthQuake.location +
                            "\n발생깊이 : " + earthQuake.distance + "\n참고사항 : " + earthQuake.detail);
                    LoadImage();
                } else {
                    // A null result means the report page failed or had too few cells, so the
                    // no-information text replaces the detail.
                    progressBarImage.setVisibility(View.INVISIBLE);
                    satelliteDetail.setText(R.string.text_no_information);
                    satelliteImage.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                progressBarImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    // 초단기강수예측은 특별한 날짜 주소 형식 필요
    private class Parse_Forecast extends AsyncTask<String, Void, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(String... strings) {
            // No background work is done. All building happens in onPostExecute on the main
            // thread, which ignores its argument.
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<String> imgLinkUrls) {
            super.onPostExecute(imgLinkUrls);
            try {
                link_play.clear();
                title_play.clear();
                // The first format produces the twelve-digit tm parameter, from year to minute;
                // both formats use the device's default time zone.
                SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMddHHmm");
                SimpleDateFormat simpledateformat2 = new SimpleDateFormat("yyyy년 MM월 dd일 HH시 mm분 이후 예측");
                Date date = Calendar.getInstance().getTime();
                String today = simpledateformat.format(date);
                L.d("f4image date = " + today);
                // i runs 0, 10, …, 120, giving 13 frames whose ef parameter steps by 10 under the
                // same tm. Every caption is the same formatted current time, so the caption does
                // not change while scrubbing.
                for (int i = 0; i <= 120; i += 10) {
                    link_play.add("https://radar.kma.go.kr/cgi-bin/center/nph-qpf_ana_img?&aws=1&qpf=M&map=HR&size=643" +
                            "&legend=1&lonlat=&color=C4&eva=1&option=10&ef=" + i + "&tm=" + today + "&zoom_level=0&zoom_x=" +
                            "undefined&zoom_y=undefined&xp=512&yp=512&zoom=1");
                    L.d("f4image url = " + i);
                    title_play.add(simpledateformat2.format(date));
                }

                // resetSeekBar puts progress on index 12, the last frame. The next line moves it
                // back to 0 to match the first image and caption loaded below.
                resetSeekBar();
                seekBarImage.setProgress(0);

                Picasso.get().load(link_play.get(0)).into(satelliteImage);
                satelliteDetail.setText(title_play.get(0));

                LoadImage();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                progressBarImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Combined radar, satellite and lightning frames from a JSON list, captioned from tm by the
     * same positional cut as the radar route.
     */
    private class Parse_Total extends AsyncTask<String, Void, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(String... strings) {
            ArrayList<String> urls = new ArrayList<>();
            try {

                final String API = "https://www.weather.go.kr/w/wnuri-img/rest/rsl/images.do?autoStart=&zoomLevel=&zoomX=&zoomY=&showOption=&sat=ir1&rdr=lng&tm=&tm_display=&timeTerm=5&itv=0.5&leaflet=0&kmap=0&unit=km%2Fh";
                Connection.Response response = Jsoup.connect(API).ignoreContentType(true).execute();
                String json = response.body();
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    urls.add(jsonObject.getString("url"));
                    urls.add(jsonObject.getString("tm"));
                    String tm = jsonObject.getString("tm");
                    urls.add(tm.substring(0, 4) + "년 " + tm.substring(4, 6) + "월 " + tm.substring(6, 8) + "일 "
                            + tm.substring(8, 10) + ":" + tm.substring(10, 12) + " 종합영상[레이더(480km)+적외, 낙뢰, 위성]");
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
            return urls;
        }

        @Override
        protected void onPostExecute(ArrayList<String> imgLinkUrls) {
            super.onPostExecute(imgLinkUrls);
            try {
                if (imgLinkUrls.size() != 0) {

                    link_play.clear();
                    title_play.clear();
                    // Same triple rebuild as the other JSON tasks, with the resource host prefix
                    // on each path.
                    for (int i = 0; i < imgLinkUrls.size(); i += 3) {
                        link_play.add(getResources().getString(R.string.www_kma_go_kr) + imgLinkUrls.get(i));
                        title_play.add(imgLinkUrls.get(i + 2));
                    }

                    resetSeekBar();

                    Picasso.get().load(link_play.get(link_play.size() - 1)).into(satelliteImage);
                    satelliteDetail.setText(title_play.get(title_play.size() - 1));

                    LoadImage();
                } else {
                    progressBarImage.setVisibility(View.INVISIBLE);
                    satelliteDetail.setText(getResources().getString(R.string.text_no_information));
                    satelliteImage.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                progressBarImage.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Plays the current frames once, starting from index 0. The background thread only publishes
     * indexes and sleeps; onProgressUpdate touches the views on the main thread.
     */
    private class AutoPlay extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(String... strings) {
            // link_play.size() is read again on each loop pass, so a task that refills the lists
            // during playback changes how many indexes are published.
            for (int i = 0; i < link_play.size(); i++) {
                publishProgress(i);
                try {
                    // Sets the delay per frame: 300 ms when there are more than 20 frames,
                    // otherwise 500 ms. For example, 36 frames take about 10.8 s, and the 13
                    // forecast frames about 6.5 s.
                    if (link_play.size() > 20) {
                        Thread.sleep(300);
                    } else {
                        Thread.sleep(500);
                    }
                } catch (InterruptedException e) {
                    // An interrupted sleep is only logged, and the loop goes on to the next frame.
                    e.printStackTrace();
                }
            }
            // The result is always true, and onPostExecute does nothing with it.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
        }

        // 위의 puplishProgress() 메소드의 호출로 인해서 호출됩니다.

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            try {
                // position is final so that the error callback can reuse it. Setting progress also
                // fires the seek bar listener, which starts an ordinary load of the same frame.
                final int position = values[0];
                seekBarImage.setProgress(position);
                // Tries Picasso's cache only, relying on LoadImage's earlier prefetch. onError
                // falls back to a normal network load of the same address.
                Picasso.get().load(link_play.get(position)).networkPolicy(NetworkPolicy.OFFLINE)
                        .into(satelliteImage, new Callback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(Exception e) {
                                // 캐시에 없으면 네트워크에서 다시 로드
                                Picasso.get().load(link_play.get(position)).into(satelliteImage);
                            }
                        });
                // An index past the end of the lists, for example after another task has refilled
                // them with fewer frames, throws and is caught below.
                satelliteDetail.setText(title_play.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
