/*
 * Runs WidgetService's refresh under the name "w2x1_now" for its Const layout.
 */
package zenronor.tools.weather_nara.widgetinform;

public class Widget2x1_now_Service extends WidgetService {
    public Widget2x1_now_Service() {
        super("w2x1_now");
    }
}
