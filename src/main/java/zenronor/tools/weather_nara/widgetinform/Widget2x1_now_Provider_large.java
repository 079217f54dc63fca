/*
 * Gives WidgetProvider the name "w2x1_now_large", which selects its Const settings.
 */
package zenronor.tools.weather_nara.widgetinform;

public class Widget2x1_now_Provider_large extends WidgetProvider {
    public Widget2x1_now_Provider_large() {
        super("w2x1_now_large");
    }
}
