/*
 * Turns each widget update into service starts. The widget name picks a Const whose service class
 * gets one start per id, with that id sent as EXTRA_APPWIDGET_ID, which WidgetService reads back
 * in onStartCommand.
 */
package zenronor.tools.weather_nara.widgetinform;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import zenronor.tools.weather_nara.utils.Const;

/**
 * A widget type's provider: each update starts the type's Service once per widget id.
 */
public class WidgetProvider extends AppWidgetProvider {
    private final String widgetName;

    protected WidgetProvider(String widgetName) {
        this.widgetName = widgetName;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Class service = Const.getInstance(widgetName).CLASSS_WIDGET_SERVICE;
        // An empty id array starts nothing, and a repeated id starts the service once for each
        // time it appears.
        for (int appWidgetId : appWidgetIds) {
            context.startService(new Intent(context, service).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
        }
    }
}
