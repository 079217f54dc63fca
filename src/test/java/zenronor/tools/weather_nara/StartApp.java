/*
 * Walks the four screens in button order. On each, it waits for a view that becomes visible or
 * filled only once data has arrived, then prints a header and every visible text under
 * main_container.
 */
package zenronor.tools.weather_nara;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (not one of the tests): starts MainActivity in its host, opens each
 * screen as a user would, and prints what the screen shows once its data has arrived.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() {
        MainActivity activity = Host.start();
        ImageView image = activity.findViewById(R.id.satellite_image);
        // onCreate opens F4_Image itself when there is no saved state, so the first screen needs
        // no click.
        Host.waitFor("a frame on the image screen", () -> image.getDrawable() != null);
        show(activity, "영상 (image screen)");

        activity.findViewById(R.id.main_mountains).performClick();
        Host.waitFor("mountain rows", () -> activity.findViewById(R.id.hour_weather_item1).getVisibility() == View.VISIBLE);
        show(activity, "산악 (mountain screen)");

        activity.findViewById(R.id.main_map).performClick();
        Host.waitFor("map stations", () -> activity.findViewById(R.id.map_local_0).getVisibility() == View.VISIBLE);
        // Lets tasks queued after the stations appeared finish before printing.
        Host.settle();
        show(activity, "지도 (map screen)");

        activity.findViewById(R.id.main_about).performClick();
        Host.settle();
        show(activity, "설정 (about screen)");
    }

    private static void show(MainActivity activity, String screen) {
        System.out.println("==== " + screen + " ====");
        View root = activity.findViewById(R.id.main_container);
        ImageView image = root.findViewById(R.id.satellite_image);
        // The other screens have no satellite_image under the container, so findViewById returns
        // null there and no image line is printed.
        if (image != null && image.getVisibility() == View.VISIBLE && image.getDrawable() != null) {
            System.out.println("[image " + image.getDrawable().getIntrinsicWidth() + "x" + image.getDrawable().getIntrinsicHeight() + " shown]");
        }
        for (String text : Host.visibleTexts(root)) System.out.println(text);
    }
}
