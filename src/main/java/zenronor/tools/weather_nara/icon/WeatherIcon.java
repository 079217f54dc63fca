/*
 * An image view that shows a weather drawable picked from BaseIcon's tables by the exact
 * description text, an icon set and a day/night flag.
 */
package zenronor.tools.weather_nara.icon;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class WeatherIcon extends AppCompatImageView {
    public WeatherIcon(Context context) {super(context);}
    public WeatherIcon(Context context, AttributeSet attrs) {super(context, attrs);}
    public WeatherIcon(Context context, AttributeSet attrs, int defStyleAttr) {super(context, attrs, defStyleAttr);}

    /**
     * Finds the first category containing the text and shows that category's drawable from set
     * iconPackset: column 1 at night, column 0 by day. Text that matches no entry leaves the
     * current image unchanged. A set outside 0–2 throws ArrayIndexOutOfBoundsException.
     */
    public void setWeatherIcon(int iconPackset, String weatherStateTxt, boolean isNight) {
        loopI:
        for (int category = 0; category < BaseIcon.WEATHER_STATE_ARRAY.length; category++){
            for (int entry = 0; entry < BaseIcon.WEATHER_STATE_ARRAY[category].length; entry++) {
                if(weatherStateTxt.equals(BaseIcon.WEATHER_STATE_ARRAY[category][entry])){
                    if(isNight) {
                        setImageResource(BaseIcon.ICON_CODE_ARRAY[iconPackset][category][1]);
                    } else{
                        setImageResource(BaseIcon.ICON_CODE_ARRAY[iconPackset][category][0]);
                    }
                    // Stopping at the first match means a text listed in two categories takes the
                    // lower one.
                    break loopI;
                }
            }
        }
    }
}
