package zenronor.tools.weather_nara.icon;

import android.widget.RemoteViews;

import java.util.Arrays;

/**
 * WeatherIcon's table on an image view of a widget's RemoteViews.
 */
public class WeatherIconForWidget {
    private final RemoteViews remoteViews;

    public WeatherIconForWidget(RemoteViews remoteViews) {
        this.remoteViews = remoteViews;
    }

    /**
     * Sets the icon of the first category that lists weatherStateTxt; an unknown text leaves the
     * view as it is.
     */
    public void setWeatherIcon(int iconPackset, int viewId, String weatherStateTxt, boolean isNight) {
        for (int kind = 0; kind < BaseIcon.WEATHER_STATE_ARRAY.length; kind++) {
            if (Arrays.asList(BaseIcon.WEATHER_STATE_ARRAY[kind]).contains(weatherStateTxt)) {
                remoteViews.setImageViewResource(viewId, BaseIcon.ICON_CODE_ARRAY[iconPackset][kind][isNight ? 1 : 0]);
                return;
            }
        }
    }
}
