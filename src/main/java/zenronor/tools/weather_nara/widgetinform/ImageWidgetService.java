/*
 * Refreshes a radar or satellite widget. The image type from Const picks which ParseRadarSatellite
 * list is fetched on a background thread. Back on the main thread, the last time string is shown
 * and the image URL just before it is loaded by Picasso into the widget.
 */
package zenronor.tools.weather_nara.widgetinform;

import android.appwidget.AppWidgetManager;
import android.os.AsyncTask;
import android.widget.RemoteViews;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import zenronor.tools.weather_nara.R;
import zenronor.tools.weather_nara.parse.ParseRadarSatellite;
import zenronor.tools.weather_nara.utils.Const;

/**
 * The radar and satellite widgets' refresh: the newest image of ParseRadarSatellite's list and
 * its time.
 */
public class ImageWidgetService extends WidgetService {

    protected ImageWidgetService(String widgetName) {
        super(widgetName);
    }

    @Override
    protected void refresh(Const constant, int appWidgetId, RemoteViews remoteViews) {
        // Any KEY_IMAGE_TYPE other than "radar" is treated as satellite.
        final boolean isRadar = "radar".equals(constant.KEY_IMAGE_TYPE);
        new AsyncTask<Void, Void, ArrayList<String>>() {
            @Override
            protected ArrayList<String> doInBackground(Void... voids) {
                ParseRadarSatellite parser = new ParseRadarSatellite();
                return isRadar ? parser.getRadarImage(ImageWidgetService.this, widgetName, 0)
                        : parser.getSatelliteImage(ImageWidgetService.this, widgetName, 0);
            }

            @Override
            protected void onPostExecute(ArrayList<String> list) {
                // [0 index, 1 area, then image URL and time pairs]; the newest pair is last.
                if (list.size() < 4) return;
                // For [0, area, url1, time1, url2, time2], size 6 gives time2 at index 5 and url2
                // at index 4.
                remoteViews.setTextViewText(R.id.k_time, list.get(list.size() - 1));
                AppWidgetManager.getInstance(ImageWidgetService.this).updateAppWidget(appWidgetId, remoteViews);
                // The text update goes out first, and Picasso pushes the bitmap to the listed
                // widget id once it has loaded.
                Picasso.get().load(list.get(list.size() - 2)).into(remoteViews, R.id.k_weather_image, new int[]{appWidgetId});
            }
        }.execute();
    }
}
