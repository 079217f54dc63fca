/*
 * Runs WidgetService's refresh under the name "w4x1_dust" for its Const layout.
 */
package zenronor.tools.weather_nara.widgetinform;

public class Widget4x1_now_dust_Service extends WidgetService {
    public Widget4x1_now_dust_Service() {
        super("w4x1_dust");
    }
}
