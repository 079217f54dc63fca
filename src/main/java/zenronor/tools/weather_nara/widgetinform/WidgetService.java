package zenronor.tools.weather_nara.widgetinform;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import zenronor.tools.weather_nara.utils.Const;
import zenronor.tools.weather_nara.widgetaction.ConnectWWW;

/**
 * A widget type's refresh: reads the widget's saved location through Const and runs ConnectWWW,
 * whose result UpdateUI puts on the type's layout.
 */
public class WidgetService extends Service {
    protected final String widgetName;

    protected WidgetService(String widgetName) {
        this.widgetName = widgetName;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        Const constant = Const.getInstance(widgetName);
        refresh(constant, appWidgetId, new RemoteViews(getPackageName(), constant.LAYOUT_WIDGET));
        return START_NOT_STICKY;
    }

    protected void refresh(Const constant, int appWidgetId, RemoteViews remoteViews) {
        // [0 dong name, 1 dong code, 2 city code, 3 week city, 4 dust city, 5 full juso, 6 lat, 7 lon]
        String[] saved = constant.getValueOfWidgetDCCWDFI(this, appWidgetId);
        String today = new SimpleDateFormat("yyyyMMdd", Locale.KOREA).format(new Date());
        // [0: 전체 주소, 1: 동 코드, 2: 동, 3: 도시 키워드, 4: 도시 정보, 5: 도시 코드, 6: 측정소, 7: yyyyMMdd, 8: ID]
        new ConnectWWW(this, AppWidgetManager.getInstance(this), remoteViews, widgetName)
                .execute(saved[5], saved[1], saved[0], saved[3], saved[2], saved[2], saved[4], today, String.valueOf(appWidgetId));
    }
}
