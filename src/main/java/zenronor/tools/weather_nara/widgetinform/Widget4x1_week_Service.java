/*
 * Runs WidgetService's refresh under the name "w4x1_week" for its Const layout.
 */
package zenronor.tools.weather_nara.widgetinform;

public class Widget4x1_week_Service extends WidgetService {
    public Widget4x1_week_Service() {
        super("w4x1_week");
    }
}
