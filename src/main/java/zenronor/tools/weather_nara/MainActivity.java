package zenronor.tools.weather_nara;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import zenronor.tools.weather_nara.utils.Pref;

/**
 * The start: a bar of four buttons over the screen they open (image, mountains, map, about).
 */
public class MainActivity extends FragmentActivity {
    /** The app's preferences, the same store that Pref gives the widgets. */
    public static SharedPreferences mprefs;
    /** The notice view that the about screen can show. */
    public static View notice;
    /** True for the Play Store build; the store links of the about screen follow it. */
    public static boolean isPLAYSTORE = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mprefs = Pref.getInstance().getPref(this);
        setContentView(R.layout.activity_main);
        notice = findViewById(R.id.main_notice);

        findViewById(R.id.main_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new F4_Image());
            }
        });
        findViewById(R.id.main_mountains).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new F5_Mountains());
            }
        });
        findViewById(R.id.main_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new F6_MapWeather());
            }
        });
        findViewById(R.id.main_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new F9_About());
            }
        });

        if (savedInstanceState == null) show(new F4_Image());
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }

    /** The versionName of the installed package, or "" when it cannot be read. */
    public static String getPackageVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
