/*
 * Maps a widget type string to the preference key names, layout and view resource ids, and
 * provider and service classes that the widget uses, all held in one shared instance. On every
 * call, getInstance rewrites the fields for the requested type through setWidgetConst, so callers
 * should read them right after that call and before another type is requested. Fields that a case
 * does not assign keep whatever an earlier type set. The two reader methods append a widget id to
 * these key names and load the matching strings from the shared preferences.
 */
package zenronor.tools.weather_nara.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import zenronor.tools.weather_nara.R;
import zenronor.tools.weather_nara.widgetinform.Widget2x1_now_Provider;
import zenronor.tools.weather_nara.widgetinform.Widget2x1_now_Provider_large;
import zenronor.tools.weather_nara.widgetinform.Widget2x1_now_Service;
import zenronor.tools.weather_nara.widgetinform.Widget2x1_now_Service_large;
import zenronor.tools.weather_nara.widgetinform.Widget2x2_radar_Provider;
import zenronor.tools.weather_nara.widgetinform.Widget2x2_radar_Service;
import zenronor.tools.weather_nara.widgetinform.Widget2x2_satellite_Provider;
import zenronor.tools.weather_nara.widgetinform.Widget2x2_satellite_Service;
import zenronor.tools.weather_nara.widgetinform.Widget4x1_hour_Provider;
import zenronor.tools.weather_nara.widgetinform.Widget4x1_hour_Provider_large;
import zenronor.tools.weather_nara.widgetinform.Widget4x1_hour_Service;
import zenronor.tools.weather_nara.widgetinform.Widget4x1_hour_Service_large;
import zenronor.tools.weather_nara.widgetinform.Widget4x1_now_dust_Provider;
import zenronor.tools.weather_nara.widgetinform.Widget4x1_now_dust_Service;
import zenronor.tools.weather_nara.widgetinform.Widget4x1_week_Provider;
import zenronor.tools.weather_nara.widgetinform.Widget4x1_week_Provider_large;
import zenronor.tools.weather_nara.widgetinform.Widget4x1_week_Service;
import zenronor.tools.weather_nara.widgetinform.Widget4x1_week_Service_large;
import zenronor.tools.weather_nara.widgetinform.Widget4x2_now_clock_Provider;
import zenronor.tools.weather_nara.widgetinform.Widget4x2_now_clock_Service;
import zenronor.tools.weather_nara.widgetinform.Widget_Menu;
import zenronor.tools.weather_nara.widgetinform.Widget_Setting;

public class Const {

    /**
     * Single instance created lazily by getInstance; its fields are overwritten each time a type
     * is requested, so every caller sees the values of the most recent type.
     */
    private static Const mConst;

    /**
     * These six key prefixes are fixed for all types and are read by getValueOfBaseDCCWDF; the
     * value of BUTTON_SAVED_CITYNAME ends in city_code, not city_name, and any stored data depends
     * on that exact text.
     */
    public String BUTTON_SAVED_DONGNAME = "saved_dong_name";
    public String BUTTON_SAVED_DONGCODE = "saved_dong_code";
    public String BUTTON_SAVED_CITYNAME = "saved_city_code";
    public String BUTTON_SAVED_WEEKCITY = "saved_week_city";
    public String BUTTON_SAVED_DUSTCITY = "saved_dust_city";
    public String BUTTON_SAVED_FULLJUSO = "saved_full_juso";
    public String KEY_WIDGET_TYPE = "widgetType";
    /**
     * The KEY_ fields below start as null and are filled per type by setWidgetConst; each is a
     * prefix to which the widget id is appended before a preference lookup.
     */
    public String KEY_LAST_UPDATE_TIME;
    public String KEY_ID;
    public String KEY_DONGNAME;
    public String KEY_DONGCODE;
    public String KEY_CITYNAME;
    public String KEY_WEEKCITY;
    public String KEY_DUSTCITY;
    public String KEY_FULLJUSO;
    public String KEY_LAT;  // 4x1 미세먼지에서만 사용하는 변수.
    public String KEY_LON;  // 4x1 미세먼지에서만 사용하는 변수.
    public String KEY_UPDATE_PERIOD;
    public String KEY_UPDATE_COUNT;
    public String KEY_UPDATE_START;
    public String KEY_DRAWABLE;
    public String KEY_ALPHA;
    public String KEY_TEMP_COLOR;
    public String KEY_BACKGROUND_NUM;
    public String KEY_SETTING_UPDATE_SEEKBAR_NUM;
    public String KEY_SETTING_RAIN_VISIBLE;
    public String KEY_SETTING_LARGE_TEXT;
    public String WEATHER_ICON_ID = "weather_icon_set_id";
    public String SAVED_WEATHER_IMAGE = "saved_weather_image";

    /**
     * Layout and view resource ids for the current type; LAYOUT_SETTINGS and
     * LAYOUT_SETTINGS_IMAGE_ITEM are not set by the satellite and radar cases.
     */
    public int LAYOUT_WIDGET;
    public int LAYOUT_SETTINGS;
    public int LAYOUT_SETTINGS_IMAGE_ITEM;
    public int ID_LAYOUT;
    /**
     * Provider and service classes for the current type, replaced on every setWidgetConst call
     * that matches a case.
     */
    public Class CLASSS_WIDGET_PROVIDER;
    public Class CLASSS_WIDGET_SERVICE;
    /**
     * The fields from here through the end of the field list are never touched by setWidgetConst,
     * except STRING_URL, KEY_IMAGE_TYPE and IMAGE_PARSE, so they hold one value for every type.
     */
    public int ID_BACKGROUND = R.id.k_background;
    /**
     * Color.rgb packs these components into an opaque ARGB int, with alpha fixed at 255.
     */
    public int COLOR_TEMP = Color.rgb(251, 79, 40);
    /**
     * String resource id, set only by the satellite and radar cases.
     */
    public int STRING_URL;
    public String KEY_IMAGE_TYPE;
    /**
     * CSS-style selector text set only by the image cases; for example, "div.ML20 li img" matches
     * img elements inside li elements inside a div with class ML20.
     */
    public String IMAGE_PARSE;
    public int REPEAT_INTERVAL_FOR_WORK = 30;

    public Class CLASSS_WIDGET_MENU = Widget_Menu.class;
    public Class CLASSS_WIDGET_SETTING = Widget_Setting.class;

    /**
     * Creates the instance on the first call only, and then reconfigures it for aType on every
     * call, including later calls with a different type.
     */
    public static Const getInstance(String aType) {
        if (mConst == null) {
            mConst = new Const();
        }
        // This runs on every call, so a second caller asking for another type changes the fields
        // the first caller still holds through the same reference.
        mConst.setWidgetConst(aType);
        return mConst;
    }

    public void setWidgetConst(String aType) {
        // A switch on a String throws NullPointerException when aType is null; an unknown type
        // falls through to default and changes nothing.
        switch (aType) {
            // The two image types set only update, layout, class, image and last-update keys;
            // location keys such as KEY_DONGNAME keep the values of the previous type.
            case "w2x2_satellite" :
                KEY_UPDATE_PERIOD = "satellite_update_period";
                KEY_UPDATE_COUNT = "satellite_update_count";
                KEY_UPDATE_START = "satellite_update_start";
                LAYOUT_WIDGET = R.layout.widget_2x2_satellite_image;
                ID_LAYOUT = R.id.w2x2_satellite_layout;
                CLASSS_WIDGET_PROVIDER = Widget2x2_satellite_Provider.class;
                CLASSS_WIDGET_SERVICE = Widget2x2_satellite_Service.class;
                KEY_IMAGE_TYPE = "satellite";
                STRING_URL = R.string.url_kma_satellite;
                IMAGE_PARSE = "div.ML20 li img";
                KEY_LAST_UPDATE_TIME = "w2x2_satellite_last_update_time";
                break;

            case "w2x2_radar" :
                KEY_UPDATE_PERIOD = "radar_update_period";
                KEY_UPDATE_COUNT = "radar_update_count";
                KEY_UPDATE_START = "radar_update_start";
                LAYOUT_WIDGET = R.layout.widget_2x2_radar_image;
                ID_LAYOUT = R.id.w2x2_radar_layout;
                CLASSS_WIDGET_PROVIDER = Widget2x2_radar_Provider.class;
                CLASSS_WIDGET_SERVICE = Widget2x2_radar_Service.class;
                KEY_IMAGE_TYPE = "radar";
                STRING_URL = R.string.url_kma_radar;
                IMAGE_PARSE = "div.ML10 li img";
                KEY_LAST_UPDATE_TIME = "w2x2_radar_last_update_time";
                break;

            // Location keys are the type prefix plus a field suffix, for example
            // "w2x1_ID_dong_name"; the widget id is appended later by getValueOfWidgetDCCWDFI.
            case "w2x1_now" :
                KEY_ID = "w2x1_ID";
                KEY_DONGNAME = "w2x1_ID_dong_name";
                KEY_DONGCODE = "w2x1_ID_dong_code";
                KEY_CITYNAME = "w2x1_ID_city_code";
                KEY_DUSTCITY = "w2x1_ID_dust_city";
                KEY_WEEKCITY = "w2x1_ID_week_city";
                KEY_FULLJUSO = "w2x1_ID_full_juso";
                KEY_UPDATE_PERIOD = "w2x1_update_period";
                KEY_UPDATE_COUNT = "w2x1_update_count";
                KEY_UPDATE_START = "w2x1_update_start";
                KEY_DRAWABLE = "w2x1_drawable";
                KEY_ALPHA = "w2x1_alpha";
                KEY_TEMP_COLOR = "w2x1_now_temp_color";
                KEY_BACKGROUND_NUM = "w2x1_num";
                LAYOUT_WIDGET = R.layout.widget_2x1_now;
                LAYOUT_SETTINGS = R.layout.widget_2x1_now_settings;
                LAYOUT_SETTINGS_IMAGE_ITEM = R.layout.widget_image_item_2x1;
                ID_LAYOUT = R.id.w2x1_now_layout;
                CLASSS_WIDGET_PROVIDER = Widget2x1_now_Provider.class;
                CLASSS_WIDGET_SERVICE = Widget2x1_now_Service.class;
                KEY_SETTING_UPDATE_SEEKBAR_NUM = "w2x1_update_seekbar_num";
                // KEY_SETTING_LARGE_TEXT and KEY_SETTING_RAIN_VISIBLE are assigned only in this
                // case, so other types see whatever this case last left there, or null.
                KEY_SETTING_LARGE_TEXT = "w2x1_old";
                KEY_SETTING_RAIN_VISIBLE = "w2x1_rain_visible";
                KEY_LAST_UPDATE_TIME = "w2x1_last_update_time";
                break;

            // Same field set as w2x1_now but with a _large suffix, except that the two setting
            // keys for large text and rain visibility are not assigned here.
            case "w2x1_now_large" :
                KEY_ID = "w2x1_ID_large";
                KEY_DONGNAME = "w2x1_ID_dong_name_large";
                KEY_DONGCODE = "w2x1_ID_dong_code_large";
                KEY_CITYNAME = "w2x1_ID_city_code_large";
                KEY_DUSTCITY = "w2x1_ID_dust_city_large";
                KEY_WEEKCITY = "w2x1_ID_week_city_large";
                KEY_FULLJUSO = "w2x1_ID_full_juso_large";
                KEY_UPDATE_PERIOD = "w2x1_update_period_large";
                KEY_UPDATE_COUNT = "w2x1_update_count_large";
                KEY_UPDATE_START = "w2x1_update_start_large";
                KEY_DRAWABLE = "w2x1_drawable_large";
                KEY_ALPHA = "w2x1_alpha_large";
                KEY_TEMP_COLOR = "w2x1_now_temp_color_large";
                KEY_BACKGROUND_NUM = "w2x1_num_large";
                LAYOUT_WIDGET = R.layout.widget_2x1_now_large;
                LAYOUT_SETTINGS = R.layout.widget_2x1_now_settings_large;
                LAYOUT_SETTINGS_IMAGE_ITEM = R.layout.widget_image_item_2x1;
                ID_LAYOUT = R.id.w2x1_now_layout_large;
                CLASSS_WIDGET_PROVIDER = Widget2x1_now_Provider_large.class;
                CLASSS_WIDGET_SERVICE = Widget2x1_now_Service_large.class;
                KEY_SETTING_UPDATE_SEEKBAR_NUM = "w2x1_update_seekbar_num_large";
                // The suffix order differs here: the last-update key is
                // "w2x1_large_last_update_time", not "w2x1_last_update_time_large".
                KEY_LAST_UPDATE_TIME = "w2x1_large_last_update_time";
                break;

            // Only this case also assigns KEY_LAT and KEY_LON, and after this case has run they
            // keep "lat" and "lon" for every later type.
            case "w4x1_dust" :
                KEY_ID = "w4x1_now_dust_ID";
                KEY_DONGNAME = "w4x1_now_dust_ID_dong_name";
                KEY_DONGCODE = "w4x1_now_dust_ID_dong_code";
                KEY_CITYNAME = "w4x1_now_dust_ID_city_code";
                KEY_DUSTCITY = "w4x1_now_dust_ID_dust_city";
                KEY_WEEKCITY = "w4x1_now_dust_ID_week_city";
                KEY_FULLJUSO = "w4x1_now_dust_ID_full_juso";
                // These keys carry no type prefix, so the widget id alone makes each stored
                // coordinate distinct, for example "lat12" for widget 12.
                KEY_LAT = "lat";
                KEY_LON = "lon";
                KEY_UPDATE_PERIOD = "w4x1_now_dust_update_period";
                KEY_UPDATE_COUNT = "w4x1_now_dust_update_count";
                KEY_UPDATE_START = "w4x1_now_dust_update_start";
                KEY_DRAWABLE = "w4x1_now_dust_drawable";
                KEY_ALPHA = "w4x1_now_dust_alpha";
                KEY_TEMP_COLOR = "w4x1_now_dust_temp_color";
                KEY_BACKGROUND_NUM = "w4x1_now_dust_num";
                LAYOUT_WIDGET = R.layout.widget_4x1_now_dust;
                LAYOUT_SETTINGS = R.layout.widget_4x1_now_dust_settings;
                LAYOUT_SETTINGS_IMAGE_ITEM = R.layout.widget_image_item_4x1;
                ID_LAYOUT = R.id.w4x1_now_dust_layout;
                CLASSS_WIDGET_PROVIDER = Widget4x1_now_dust_Provider.class;
                CLASSS_WIDGET_SERVICE = Widget4x1_now_dust_Service.class;
                KEY_LAST_UPDATE_TIME = "w4x1_dust_last_update_time";
                break;

            // KEY_WEEKCITY is assigned before KEY_DUSTCITY here, unlike the other cases; the order
            // has no effect because each is a plain assignment.
            case "w4x1_week" :
                KEY_ID = "w4x1_week_ID";
                KEY_DONGNAME = "w4x1_week_ID_dong_name";
                KEY_DONGCODE = "w4x1_week_ID_dong_code";
                KEY_CITYNAME = "w4x1_week_ID_city_code";
                KEY_WEEKCITY = "w4x1_week_ID_week_city";
                KEY_DUSTCITY = "w4x1_week_ID_dust_city";
                KEY_FULLJUSO = "w4x1_week_ID_full_juso";
                KEY_UPDATE_PERIOD = "w4x1_week_update_period";
                KEY_UPDATE_COUNT = "w4x1_week_update_count";
                KEY_UPDATE_START = "w4x1_week_update_start";
                KEY_DRAWABLE = "w4x1_week_drawable";
                KEY_ALPHA = "w4x1_week_alpha";
                KEY_TEMP_COLOR = "w4x1_week_temp_color";
                KEY_BACKGROUND_NUM = "w4x1_week_num";
                LAYOUT_WIDGET = R.layout.widget_4x1_week;
                LAYOUT_SETTINGS = R.layout.widget_4x1_week_settings;
                LAYOUT_SETTINGS_IMAGE_ITEM = R.layout.widget_image_item_4x1;
                ID_LAYOUT = R.id.w4x1_week_layout;
                CLASSS_WIDGET_PROVIDER = Widget4x1_week_Provider.class;
                CLASSS_WIDGET_SERVICE = Widget4x1_week_Service.class;
                KEY_LAST_UPDATE_TIME = "w4x1_week_last_update_time";
                break;

            case "w4x1_week_large" :
                KEY_ID = "w4x1_week_ID_large";
                KEY_DONGNAME = "w4x1_week_ID_dong_name_large";
                KEY_DONGCODE = "w4x1_week_ID_dong_code_large";
                KEY_CITYNAME = "w4x1_week_ID_city_code_large";
                KEY_WEEKCITY = "w4x1_week_ID_week_city_large";
                KEY_DUSTCITY = "w4x1_week_ID_dust_city_large";
                KEY_FULLJUSO = "w4x1_week_ID_full_juso_large";
                KEY_UPDATE_PERIOD = "w4x1_week_update_period_large";
                KEY_UPDATE_COUNT = "w4x1_week_update_count_large";
                KEY_UPDATE_START = "w4x1_week_update_start_large";
                KEY_DRAWABLE = "w4x1_week_drawable_large";
                KEY_ALPHA = "w4x1_week_alpha_large";
                KEY_TEMP_COLOR = "w4x1_week_temp_color_large";
                KEY_BACKGROUND_NUM = "w4x1_week_num_large";
                LAYOUT_WIDGET = R.layout.widget_4x1_week_large;
                LAYOUT_SETTINGS = R.layout.widget_4x1_week_settings_large;
                LAYOUT_SETTINGS_IMAGE_ITEM = R.layout.widget_image_item_4x1;
                ID_LAYOUT = R.id.w4x1_week_layout_large;
                CLASSS_WIDGET_PROVIDER = Widget4x1_week_Provider_large.class;
                CLASSS_WIDGET_SERVICE = Widget4x1_week_Service_large.class;
                KEY_LAST_UPDATE_TIME = "w4x1_week_large_last_update_time";
                break;

            case "w4x1_hour" :
                KEY_ID = "w4x1_hour_ID";
                KEY_DONGNAME = "w4x1_hour_ID_dong_name";
                KEY_DONGCODE = "w4x1_hour_ID_dong_code";
                KEY_CITYNAME = "w4x1_hour_ID_city_code";
                KEY_DUSTCITY = "w4x1_hour_ID_dust_city";
                KEY_WEEKCITY = "w4x1_hour_ID_week_city";
                KEY_FULLJUSO = "w4x1_hour_ID_full_juso";
                KEY_UPDATE_PERIOD = "w4x1_hour_update_period";
                KEY_UPDATE_COUNT = "w4x1_hour_update_count";
                KEY_UPDATE_START = "w4x1_hour_update_start";
                KEY_DRAWABLE = "w4x1_hour_drawable";
                KEY_ALPHA = "w4x1_hour_alpha";
                KEY_TEMP_COLOR = "w4x1_hour_temp_color";
                KEY_BACKGROUND_NUM = "w4x1_hour_num";
                LAYOUT_WIDGET = R.layout.widget_4x1_hour;
                LAYOUT_SETTINGS = R.layout.widget_4x1_hour_settings;
                LAYOUT_SETTINGS_IMAGE_ITEM = R.layout.widget_image_item_4x1;
                ID_LAYOUT = R.id.w4x1_hour_layout;
                CLASSS_WIDGET_PROVIDER = Widget4x1_hour_Provider.class;
                CLASSS_WIDGET_SERVICE = Widget4x1_hour_Service.class;
                KEY_LAST_UPDATE_TIME = "w4x1_hour_last_update_time";
                break;

            case "w4x1_hour_large" :
                KEY_ID = "w4x1_hour_ID_large";
                KEY_DONGNAME = "w4x1_hour_ID_dong_name_large";
                KEY_DONGCODE = "w4x1_hour_ID_dong_code_large";
                KEY_CITYNAME = "w4x1_hour_ID_city_code_large";
                KEY_DUSTCITY = "w4x1_hour_ID_dust_city_large";
                KEY_WEEKCITY = "w4x1_hour_ID_week_city_large";
                KEY_FULLJUSO = "w4x1_hour_ID_full_juso_large";
                KEY_UPDATE_PERIOD = "w4x1_hour_update_period_large";
                KEY_UPDATE_COUNT = "w4x1_hour_update_count_large";
                KEY_UPDATE_START = "w4x1_hour_update_start_large";
                KEY_DRAWABLE = "w4x1_hour_drawable_large";
                KEY_ALPHA = "w4x1_hour_alpha_large";
                KEY_TEMP_COLOR = "w4x1_hour_temp_color_large";
                KEY_BACKGROUND_NUM = "w4x1_hour_num_large";
                LAYOUT_WIDGET = R.layout.widget_4x1_hour_large;
                LAYOUT_SETTINGS = R.layout.widget_4x1_hour_settings_large;
                LAYOUT_SETTINGS_IMAGE_ITEM = R.layout.widget_image_item_4x1;
                ID_LAYOUT = R.id.w4x1_hour_layout_large;
                CLASSS_WIDGET_PROVIDER = Widget4x1_hour_Provider_large.class;
                CLASSS_WIDGET_SERVICE = Widget4x1_hour_Service_large.class;
                KEY_LAST_UPDATE_TIME = "w4x1_hour_large_last_update_time";
                break;

            // This case uses the 2x1 image item layout for its settings list, while the other
            // 4x1-sized types use the 4x1 item layout.
            case "w4x2_now_clock" :
                KEY_ID = "w4x2_now_clock_ID";
                KEY_DONGNAME = "w4x2_now_clock_ID_dong_name";
                KEY_DONGCODE = "w4x2_now_clock_ID_dong_code";
                KEY_CITYNAME = "w4x2_now_clock_ID_city_code";
                KEY_DUSTCITY = "w4x2_now_clock_ID_dust_city";
                KEY_WEEKCITY = "w4x2_now_clock_ID_week_city";
                KEY_FULLJUSO = "w4x2_now_clock_ID_full_juso";
                KEY_UPDATE_PERIOD = "w4x2_now_clock_update_period";
                KEY_UPDATE_COUNT = "w4x2_now_clock_update_count";
                KEY_UPDATE_START = "w4x2_now_clock_update_start";
                KEY_DRAWABLE = "w4x2_now_clock_drawable";
                KEY_ALPHA = "w4x2_now_clock_alpha";
                KEY_TEMP_COLOR = "w4x2_now_clock_temp_color";
                KEY_BACKGROUND_NUM = "w4x2_now_clock_num";
                LAYOUT_WIDGET = R.layout.widget_4x2_now_clock_week;
                LAYOUT_SETTINGS = R.layout.widget_4x2_now_clock_settings;
                LAYOUT_SETTINGS_IMAGE_ITEM = R.layout.widget_image_item_2x1;
                ID_LAYOUT = R.id.w4x2_now_clock_layout;
                CLASSS_WIDGET_PROVIDER = Widget4x2_now_clock_Provider.class;
                CLASSS_WIDGET_SERVICE = Widget4x2_now_clock_Service.class;
                KEY_LAST_UPDATE_TIME = "w4x2_now_clock_last_update_time";
                break;

            // An unmatched type leaves every field as it was, so getInstance returns the previous
            // type's settings with no error.
            default:
                break;
        }
    }

    /**
     * Reads the eight location strings that are saved under the fixed BUTTON_SAVED_ prefixes plus
     * the widget id, independent of the current type for the first six entries.
     */
    public String[] getValueOfBaseDCCWDF(Context aContext, int aAppWidgetId) {

        // Slot order is 0 dong name, 1 dong code, 2 city name, 3 week city, 4 dust city, 5 full
        // juso, 6 lat, 7 lon; callers index by these positions.
        String resultArr[] = new String[8];
        SharedPreferences sp = Pref.getInstance().getPref(aContext);
        // The key is the prefix plus the decimal id, for example widget 7 gives
        // "saved_dong_name7", and a missing entry yields an empty string.
        resultArr[0] = sp.getString(this.BUTTON_SAVED_DONGNAME + aAppWidgetId, "");
        resultArr[1] = sp.getString(this.BUTTON_SAVED_DONGCODE + aAppWidgetId, "");
        resultArr[2] = sp.getString(this.BUTTON_SAVED_CITYNAME + aAppWidgetId, "");
        resultArr[3] = sp.getString(this.BUTTON_SAVED_WEEKCITY + aAppWidgetId, "");
        resultArr[4] = sp.getString(this.BUTTON_SAVED_DUSTCITY + aAppWidgetId, "");
        resultArr[5] = sp.getString(this.BUTTON_SAVED_FULLJUSO + aAppWidgetId, "");
        // Before the w4x1_dust type has been set once, KEY_LAT is null, and string concatenation
        // turns the key into "null" followed by the id.
        resultArr[6] = sp.getString(this.KEY_LAT + aAppWidgetId, "");
        resultArr[7] = sp.getString(this.KEY_LON + aAppWidgetId, "");
        return resultArr;
    }

    /**
     * Returns the same eight-slot layout as getValueOfBaseDCCWDF but with the keys of the type set
     * by the last setWidgetConst call, so setWidgetConst must run first with the widget's type.
     */
    public String[] getValueOfWidgetDCCWDFI(Context aContext, int aAppWidgetId) {

        String resultArr[] = new String[8];
        SharedPreferences sp = Pref.getInstance().getPref(aContext);
        // For type w2x1_now and widget 17, this looks up "w2x1_ID_dong_name17"; absent keys give
        // "".
        resultArr[0] = sp.getString(KEY_DONGNAME + aAppWidgetId, "");
        resultArr[1] = sp.getString(KEY_DONGCODE + aAppWidgetId, "");
        resultArr[2] = sp.getString(KEY_CITYNAME + aAppWidgetId, "");
        resultArr[3] = sp.getString(KEY_WEEKCITY + aAppWidgetId, "");
        resultArr[4] = sp.getString(KEY_DUSTCITY + aAppWidgetId, "");
        resultArr[5] = sp.getString(KEY_FULLJUSO + aAppWidgetId, "");
        // Lat and lon use the shared "lat"/"lon" keys, not type-specific ones, so every type reads
        // the same coordinate for a given widget id.
        resultArr[6] = sp.getString(KEY_LAT + aAppWidgetId, "");
        resultArr[7] = sp.getString(KEY_LON + aAppWidgetId, "");
        return resultArr;
    }
}
