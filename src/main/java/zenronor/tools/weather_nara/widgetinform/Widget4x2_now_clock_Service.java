/*
 * Runs WidgetService's refresh under the name "w4x2_now_clock" for its Const layout.
 */
package zenronor.tools.weather_nara.widgetinform;

public class Widget4x2_now_clock_Service extends WidgetService {
    public Widget4x2_now_clock_Service() {
        super("w4x2_now_clock");
    }
}
