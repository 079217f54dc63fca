/*
 * Declares an Activity that adds no code to Activity's own behaviour.
 */
package zenronor.tools.weather_nara.widgetinform;

import android.app.Activity;

public class Widget_Setting extends Activity {
}
