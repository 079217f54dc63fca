/*
 * Gives WidgetProvider the name "w2x2_radar", which selects its Const settings.
 */
package zenronor.tools.weather_nara.widgetinform;

public class Widget2x2_radar_Provider extends WidgetProvider {
    public Widget2x2_radar_Provider() {
        super("w2x2_radar");
    }
}
