/*
 * Runs WidgetService's refresh under the name "w4x1_week_large" for its Const layout.
 */
package zenronor.tools.weather_nara.widgetinform;

public class Widget4x1_week_Service_large extends WidgetService {
    public Widget4x1_week_Service_large() {
        super("w4x1_week_large");
    }
}
