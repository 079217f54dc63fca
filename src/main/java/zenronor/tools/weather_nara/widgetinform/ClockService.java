package zenronor.tools.weather_nara.widgetinform;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The clock of the 4x2 clock widget.
 */
public class ClockService extends Service {
    /** The current time as "HH:mm". */
    public static String getTimeString() {
        return new SimpleDateFormat("HH:mm", Locale.KOREA).format(new Date());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
