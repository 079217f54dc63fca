/*
 * Drives the image screen through MainActivity's buttons and checks the frame lists it builds, the
 * text and image it shows, and the values it stores in the shared preferences. Each test starts
 * the app through Host, clicks, and lets queued background work finish before asserting. The frame
 * lists are read from F4_Image's static fields by reflection, so the assertions see the same lists
 * the screen plays. Several tests start the app a second time inside one test to check that the
 * radar area, satellite kind, data type or image kind comes back from the preferences.
 */
package zenronor.tools.weather_nara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The image screen as MainActivity opens it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ImageScreenTest {
    /**
     * The activity under test; it is reassigned when a test starts the app again, so the helpers
     * read the newest one.
     */
    private MainActivity activity;

    /**
     * Text under the image: the current frame's title, or the report text for the typhoon, sea
     * temperature and earthquake kinds.
     */
    private TextView detail() {
        return activity.findViewById(R.id.satellite_detail);
    }

    /**
     * Waits for the background work the click queued, so the assertions that follow see the loaded
     * frame lists.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        Host.settle();
    }

    /** The frame links or titles the screen plays, read from F4_Image. */
    @SuppressWarnings("unchecked")
    private static List<String> frames(String list) {
        try {
            // A renamed field fails the test with an AssertionError instead of giving null.
            Field field = F4_Image.class.getDeclaredField(list);
            field.setAccessible(true);
            return (List<String>) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String last(List<String> list) {
        // The newest frame is at the end of each list; an empty list throws, so callers need at
        // least one frame.
        return list.get(list.size() - 1);
    }

    /** The newest frame is shown with its title, and the image arrives. */
    private void assertNewestFrame(String linkPart, String titleEnd) {
        // Checks the link, then the title, then that the detail view shows that title, which means
        // the screen has moved to the last frame after loading.
        List<String> links = frames("link_play"), titles = frames("title_play");
        assertTrue(last(links), last(links).contains(linkPart));
        assertTrue(last(titles), last(titles).endsWith(titleEnd));
        assertEquals(last(titles), detail().getText().toString());
        ImageView image = activity.findViewById(R.id.satellite_image);
        // The image loads asynchronously, so its drawable is polled instead of checked once.
        Host.waitFor("the frame", () -> image.getDrawable() != null);
    }

    @Test
    public void radarAreasAreRemembered() {
        // With nothing stored yet, the first start shows the radar kind.
        activity = Host.start();
        // start() does not wait for the frame lists, so settle before reading them.
        Host.settle();
        assertEquals("레이더 강수영상", ((TextView) activity.findViewById(R.id.satellite_title)).getText().toString());
        assertNewestFrame("https://www.weather.go.kr/cgi-bin/", " 합성영상");

        // The Asia area changes the frame links and stores its query part under saved_radar_area.
        click(R.id.satellite_asia_button);
        assertNewestFrame("RDR_CMP_LNG_", "(KST) 합성영상");
        assertEquals("data=LNG", MainActivity.mprefs.getString("saved_radar_area", ""));

        // A second start reads the stored area back, so the Asia frames appear without a click.
        activity = Host.start();
        Host.settle();
        assertNewestFrame("RDR_CMP_LNG_", "(KST) 합성영상");
        click(R.id.satellite_korea_button);
        assertNewestFrame("/cgi-bin/", " 합성영상");
        // Going back to Korea stores "data=" as the area.
        assertEquals("data=", MainActivity.mprefs.getString("saved_radar_area", ""));
    }

    @Test
    public void satelliteDataAndAreaAreRemembered() {
        activity = Host.start();
        click(R.id.satellite_img6);
        assertNewestFrame("http://www.weather.go.kr/repositary/image/sat/gk2a/KO/gk2a_ami_le1b_rgb-true_ko020lc_", "(KST)");
        // The true-colour data on the KO area is shown first, with the rgb_group choices visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rgb_group).getVisibility());

        // Each click changes one part of the link: the data type (ir105, wv069, rgb-daynight) or
        // the area (ko020lc to ea020lc), and the other part is kept.
        click(R.id.infra_red);
        assertNewestFrame("_ir105_ko020lc_", "(KST)");
        click(R.id.satellite_asia_button);
        assertNewestFrame("/EA/gk2a_ami_le1b_ir105_ea020lc_", "(KST)");
        click(R.id.water_vapor);
        assertNewestFrame("_wv069_ea020lc_", "(KST)");
        click(R.id.rgb_daynight);
        assertNewestFrame("_rgb-daynight_ea020lc_", "(KST)");

        // The kind, the data type and the area come back on the next start.
        activity = Host.start();
        // The restored kind loads its frames in the background after start, so settle first.
        Host.settle();
        assertTrue(((android.widget.RadioButton) activity.findViewById(R.id.rgb_daynight)).isChecked());
        assertNewestFrame("_rgb-daynight_ea020lc_", "(KST)");
    }

    @Test
    public void frameListsOfEachKind() {
        activity = Host.start();
        // Each kind button swaps the frame list; dust also stores its key under
        // saved_weather_image.
        click(R.id.satellite_img3);
        assertNewestFrame("_adps_ea020lc_", "황사(에어로졸) 영상");
        assertEquals("dust", MainActivity.mprefs.getString("saved_weather_image", ""));
        click(R.id.satellite_img4);
        assertNewestFrame("/lgt/img/lgt_", "(KST) 낙뢰영상");
        click(R.id.satellite_img5);
        assertNewestFrame("http://www.weather.go.kr/repositary/image/sat/gk2a/KO/gk2a_ami_le2_fog_", "(KST)");
        click(R.id.satellite_img8);
        assertNewestFrame("/rsl/img/rsl_", "종합영상[레이더(480km)+적외, 낙뢰, 위성]");

        activity = Host.start();
        Host.settle();
        // The kind clicked last, satellite_img8, is the one whose title the restart shows.
        assertEquals("레이더/위성/낙뢰", ((TextView) activity.findViewById(R.id.satellite_title)).getText().toString());
    }

    @Test
    public void rainForecastIsBuiltFromTheClock() {
        activity = Host.start();
        // Only the yyyyMMdd part of this time is compared with the first link's tm parameter.
        String now = new SimpleDateFormat("yyyyMMddHHmm").format(new Date());
        click(R.id.satellite_img7);
        List<String> links = frames("link_play");
        // Thirteen frames, from ef=0 on the first link to ef=120 on the last.
        assertEquals(13, links.size());
        assertTrue(links.get(0), links.get(0).startsWith("https://radar.kma.go.kr/cgi-bin/center/nph-qpf_ana_img?") && links.get(0).contains("&ef=0&tm=" + now.substring(0, 8)));
        assertTrue(last(links).contains("&ef=120&"));
        // This kind starts on the first frame, progress 0, where the other kinds show their newest
        // frame.
        assertEquals(0, ((SeekBar) activity.findViewById(R.id.seekBarImage)).getProgress());
        assertTrue(detail().getText().toString().endsWith("이후 예측"));
        Host.waitFor("the first frame", () -> ((ImageView) activity.findViewById(R.id.satellite_image)).getDrawable() != null);
    }

    @Test
    public void typhoonAndSeaTemperatureShowOneImage() {
        activity = Host.start();
        click(R.id.satellite_img2);
        String typhoon = detail().getText().toString();
        // The typhoon kind shows a single report with its central pressure line, and the seek bar
        // is gone because there is one image.
        assertTrue(typhoon, typhoon.contains("태풍 하나") && typhoon.contains("\n중심기압: 985hPa\n"));
        assertEquals(View.GONE, activity.findViewById(R.id.seekBarImage).getVisibility());
        Host.waitFor("the typhoon image", () -> ((ImageView) activity.findViewById(R.id.satellite_image)).getDrawable() != null);

        click(R.id.satellite_img9);
        // The sea temperature text is dated one day, 86400000 ms, before now, in the same
        // year-month-day pattern.
        String yesterday = new SimpleDateFormat("yyyy년 MM월 dd일").format(new Date(System.currentTimeMillis() - 86400000L));
        assertEquals(yesterday + " 해수면 온도", detail().getText().toString());
    }

    @Test
    public void earthquakeEntriesShowTheirReports() {
        activity = Host.start();
        click(R.id.satellite_img10);
        Spinner spinner = activity.findViewById(R.id.spinner);
        // The earthquake spinner holds three entries; the report of the selected one arrives after
        // a further settle.
        assertEquals(3, spinner.getAdapter().getCount());
        Host.settle();
        String first = detail().getText().toString();
        assertTrue(first, first.startsWith("발생시각 : ") && first.contains("\n지진규모 : 2.3\n발생위치 : 경북 경주시"));
        // The first report has exactly five lines.
        assertEquals(5, first.split("\n").length);

        spinner.setSelection(1);
        // Settled twice, as Host.open does, before the second entry's report is read.
        Host.settle();
        Host.settle();
        String second = detail().getText().toString();
        assertTrue(second, second.contains("\n지진규모 : 3.1\n") && second.endsWith("참고사항 : 일부 지역에서 진동을 느낄 수 있음"));
    }

    @Test
    public void seekBarAndPlayStepThroughFrames() {
        activity = Host.start();
        Host.settle();
        SeekBar seekBar = activity.findViewById(R.id.seekBarImage);
        List<String> titles = frames("title_play");
        // One seek bar step per title, so max is size minus one; progress 2 shows the third title.
        assertEquals(titles.size() - 1, seekBar.getMax());
        seekBar.setProgress(2);
        assertEquals(titles.get(2), detail().getText().toString());

        // One flag per title, set whenever the detail view shows that title; the watcher is added
        // after the seek, so only titles shown by playing count.
        boolean[] seen = new boolean[titles.size()];
        detail().addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
            public void onTextChanged(CharSequence s, int a, int b, int c) {}
            public void afterTextChanged(android.text.Editable s) {
                if (titles.indexOf(s.toString()) >= 0) seen[titles.indexOf(s.toString())] = true;
            }
        });
        activity.findViewById(R.id.auto_play).performClick();
        Host.settle();
        // After play and a settle every title must have been shown and the bar must rest on its
        // last position.
        for (boolean b : seen) assertTrue(b);
        assertEquals(seekBar.getMax(), seekBar.getProgress());
    }

    @Test
    public void anEmptyListShowsNoInformation() {
        activity = Host.start();
        // Started once so MainActivity.mprefs is set, then the data type is stored before the
        // second start reads it.
        Host.settle();
        // A data type the service has no images of gives an empty list.
        MainActivity.mprefs.edit().putString("saved_satellite_data", "vis006").apply();
        activity = Host.start();
        click(R.id.satellite_img6);
        // An empty frame list shows the no-information text and hides the image view.
        assertEquals("정보가 없습니다.", detail().getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.satellite_image).getVisibility());
    }
}
