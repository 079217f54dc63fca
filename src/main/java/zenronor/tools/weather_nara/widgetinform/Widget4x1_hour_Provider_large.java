/*
 * Gives WidgetProvider the name "w4x1_hour_large", which selects its Const settings.
 */
package zenronor.tools.weather_nara.widgetinform;

public class Widget4x1_hour_Provider_large extends WidgetProvider {
    public Widget4x1_hour_Provider_large() {
        super("w4x1_hour_large");
    }
}
