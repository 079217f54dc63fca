/*
 * Runs ImageWidgetService's image refresh under the name "w2x2_satellite" for its Const settings.
 */
package zenronor.tools.weather_nara.widgetinform;

public class Widget2x2_satellite_Service extends ImageWidgetService {
    public Widget2x2_satellite_Service() {
        super("w2x2_satellite");
    }
}
