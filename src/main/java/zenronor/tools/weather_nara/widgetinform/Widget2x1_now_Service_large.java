/*
 * Runs WidgetService's refresh under the name "w2x1_now_large" for its Const layout.
 */
package zenronor.tools.weather_nara.widgetinform;

public class Widget2x1_now_Service_large extends WidgetService {
    public Widget2x1_now_Service_large() {
        super("w2x1_now_large");
    }
}
