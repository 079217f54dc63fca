/*
 * Gives WidgetProvider the name "w4x1_hour", which selects its Const settings.
 */
package zenronor.tools.weather_nara.widgetinform;

public class Widget4x1_hour_Provider extends WidgetProvider {
    public Widget4x1_hour_Provider() {
        super("w4x1_hour");
    }
}
