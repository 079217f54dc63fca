/*
 * Gives WidgetProvider the name "w4x2_now_clock", which selects its Const settings.
 */
package zenronor.tools.weather_nara.widgetinform;

public class Widget4x2_now_clock_Provider extends WidgetProvider {
    public Widget4x2_now_clock_Provider() {
        super("w4x2_now_clock");
    }
}
