/*
 * Gives WidgetProvider the name "w2x1_now", which selects its Const settings.
 */
package zenronor.tools.weather_nara.widgetinform;

public class Widget2x1_now_Provider extends WidgetProvider {
    public Widget2x1_now_Provider() {
        super("w2x1_now");
    }
}
