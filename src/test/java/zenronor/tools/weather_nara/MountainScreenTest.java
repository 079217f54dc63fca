/*
 * Checks the mountain forecast screen: its hourly rows, found by names hour_weather_item1 to
 * hour_weather_item99, the remembered mountain with the wind unit and icon set read from the
 * preferences, the failure toast, and leaving the screen while a fetch waits. The last test relies
 * on background tasks running one after another, holding that queue with a latch so the screen is
 * left before the fetch ends.
 */
package zenronor.tools.weather_nara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The mountain screen as MainActivity opens it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MountainScreenTest {
    private MainActivity activity;

    /**
     * Rows are looked up by numbered resource name and start at 1.
     */
    private View row(int i) {
        return activity.findViewById(getId("hour_weather_item" + i));
    }

    private int getId(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pickedMountainShowsItsHourlyRows() {
        activity = Host.open(R.id.main_mountains);
        View first = row(1);
        assertEquals(View.VISIBLE, first.getVisibility());
        // The first row's day label is 내일 when its hour is 0시 and 오늘 otherwise.
        assertEquals(text(first, R.id.hour_weather_time).equals("0시") ? "내일" : "오늘", text(first, R.id.hour_weather_day));
        assertTrue(text(first, R.id.hour_weather_wind_speed).endsWith("㎧"));
        assertTrue(text(first, R.id.hour_weather_temperature).endsWith("°"));
        assertTrue(text(first, R.id.hour_weather_humidity).endsWith("%"));

        // 48 hourly rows; each day after the first starts at 0시 with its label, date and weekend colour.
        int days = 0;
        // Rows 1 to 48 are visible and 49 to 99 gone; each 0시 row from 2 to 47 counts one more
        // day, must carry that day's label, and colours its date by (토), (일) or neither.
        for (int i = 1; i <= 99; i++) {
            View row = row(i);
            assertEquals(i <= 48 ? View.VISIBLE : View.GONE, row.getVisibility());
            if (i > 1 && i <= 48 && text(row, R.id.hour_weather_time).equals("0시") && i < 48) {
                days++;
                assertEquals(new String[]{"", "내일", "모레", "글피"}[days], text(row, R.id.hour_weather_day));
                String date = text(row, R.id.hour_weather_date);
                int colour = ((TextView) row.findViewById(R.id.hour_weather_date)).getCurrentTextColor();
                int expected = date.contains("(토)") ? R.color.saturday : date.contains("(일)") ? R.color.sunday : R.color.white;
                assertEquals(date, activity.getColor(expected), colour);
            }
        }
        // At least one day change must fall within 48 hours.
        assertTrue(days >= 1);
    }

    @Test
    public void pickIsRememberedWithTheWindUnitAndIconSet() {
        activity = Host.open(R.id.main_mountains);
        // The wind unit and icon set are stored before the pick, so the screen opened later shows
        // km/h and k2_ icons.
        MainActivity.mprefs.edit().putBoolean("saved_wind_kmh", true).putInt("weather_icon_set_id", 2).apply();
        Spinner spinner = activity.findViewById(R.id.spinner_mountain);
        spinner.setSelection(12); // [강원] 설악산
        Host.settle();
        // The picked index is stored under selectedMountain.
        assertEquals(12, MainActivity.mprefs.getInt("selectedMountain", -1));

        activity = Host.open(R.id.main_mountains);
        Host.settle();
        // A new start reads the stored index back into the spinner.
        assertEquals(12, ((Spinner) activity.findViewById(R.id.spinner_mountain)).getSelectedItemPosition());
        View first = row(1);
        assertTrue(text(first, R.id.hour_weather_wind_speed).endsWith("㎞/h"));
        int icon = shadowOf(((ImageView) first.findViewById(R.id.hour_weather_icon)).getDrawable()).getCreatedFromResId();
        assertTrue(activity.getResources().getResourceEntryName(icon).startsWith("k2_"));
    }

    @Test
    public void fewerThanTwoRowsGivesTheFailureToast() {
        activity = Host.open(R.id.main_mountains);
        // The service has no forecast for this mountain.
        ((Spinner) activity.findViewById(R.id.spinner_mountain)).setSelection(1);
        Host.settle();
        // Too few rows counts as a failed fetch and shows the failure toast.
        assertEquals("데이터 수신 실패!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingBeforeAFailedFetchEndsIsNoCrash() {
        activity = Host.open(R.id.main_mountains);
        // Background tasks run one at a time, so the fetch below waits behind this one.
        CountDownLatch gate = new CountDownLatch(1);
        // This task blocks the one-at-a-time queue until the latch opens, holding back the fetch
        // that the selection queues.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    gate.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                return null;
            }
        }.execute();
        ((Spinner) activity.findViewById(R.id.spinner_mountain)).setSelection(1);
        // Idling the main looper lets the selection's callback run and queue its fetch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The screen is left while the fetch waits; the latch then opens so the failed fetch ends
        // after the mountain screen is gone.
        activity.findViewById(R.id.main_map).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        gate.countDown();
        Host.settle();
        // Passes when no crash happened and the map screen is the one shown.
        assertTrue(Host.screen(activity) instanceof F6_MapWeather);
    }
}
