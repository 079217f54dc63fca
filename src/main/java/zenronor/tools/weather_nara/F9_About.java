/*
 * Builds a combined about-and-settings screen as a Fragment whose whole work happens in
 * onCreateView: it inflates the layout, then wires each control. Each Switch is first set from a
 * boolean in the shared preferences held statically by MainActivity, and only then gets a listener
 * that writes changes back. The icon-set options write an integer under one key. The remaining
 * text rows start outside intents to rate, share, email or open web pages. The notice row shows a
 * static view owned by MainActivity, so MainActivity must have set mprefs and notice before this
 * screen is built.
 */
package zenronor.tools.weather_nara;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class F9_About extends Fragment {


    /**
     * Left empty and public because the framework re-creates fragments through a public
     * no-argument constructor, for example after a configuration change; any arguments must come
     * through a Bundle instead.
     */
    public F9_About() {

    }


    @Override
    public View onCreateView(final LayoutInflater inf, final ViewGroup v, final Bundle sis) {
        // The base Fragment implementation returns no view, so its result is discarded and the
        // view built below is what the framework uses.
        super.onCreateView(inf, v, sis);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would attach it twice.
        View view = inf.inflate(R.layout.fragment_about, v, false);

        TextView version = view.findViewById(R.id.about_version);
        TextView personal = view.findViewById(R.id.about_personal_information);
        TextView rate = view.findViewById(R.id.about_rate);
        TextView recommend = view.findViewById(R.id.about_recommend);
        TextView mailto = view.findViewById(R.id.about_mailto);
        TextView blog = view.findViewById(R.id.about_blog);
        Switch cb_dongadd = view.findViewById(R.id.settings_dong_added_check);
        Switch cb_temp_select = view.findViewById(R.id.settings_temp_selector_check);
        Switch cb_largetext = view.findViewById(R.id.settings_large_text_check);
        Switch cb_allcityweather = view.findViewById(R.id.settings_display_allcity_weather);
        Switch cb_wind_kmh = view.findViewById(R.id.settings_wind_kmh_check);
        Switch cb_always_show_rain = view.findViewById(R.id.settings_always_show_rain_check);
        Switch cb_aqi_forecast = view.findViewById(R.id.settings_aqi_forecast_check);
        TextView display_notice = view.findViewById(R.id.settings_display_notice);

        // Only shows the notice view; nothing in this class hides it again.
        display_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.notice.setVisibility(View.VISIBLE);
            }
        });

        // Sets the switch before its listener is attached, so this initial setChecked does not
        // trigger a write back to preferences; the same order holds for every switch below.
        if(MainActivity.mprefs.getBoolean("saved_dong10", false)) cb_dongadd.setChecked(true);
        else cb_dongadd.setChecked(false);

        cb_dongadd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // apply() stores the value in memory at once and writes to disk in the background,
                // so other screens reading mprefs see the new value immediately.
                if (b) MainActivity.mprefs.edit().putBoolean("saved_dong10", true).apply();
                else MainActivity.mprefs.edit().putBoolean("saved_dong10", false).apply();
            }
        });

        if(MainActivity.mprefs.getBoolean("saved_temp_select_realtime", false)) cb_temp_select.setChecked(true);
        else cb_temp_select.setChecked(false);

        cb_temp_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) MainActivity.mprefs.edit().putBoolean("saved_temp_select_realtime", true).apply();
                else MainActivity.mprefs.edit().putBoolean("saved_temp_select_realtime", false).apply();
            }
        });

        // Unlike most switches here, this key defaults to true, so on a fresh install the switch
        // shows on until the user turns it off.
        if(MainActivity.mprefs.getBoolean("saved_wind_kmh", true)) cb_wind_kmh.setChecked(true);
        else cb_wind_kmh.setChecked(false);

        cb_wind_kmh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) MainActivity.mprefs.edit().putBoolean("saved_wind_kmh", true).apply();
                else MainActivity.mprefs.edit().putBoolean("saved_wind_kmh", false).apply();
            }
        });

        if(MainActivity.mprefs.getBoolean("saved_aqi_forecast", false)) cb_aqi_forecast.setChecked(true);
        else cb_aqi_forecast.setChecked(false);

        cb_aqi_forecast.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) MainActivity.mprefs.edit().putBoolean("saved_aqi_forecast", true).apply();
                else MainActivity.mprefs.edit().putBoolean("saved_aqi_forecast", false).apply();
            }
        });

        if(MainActivity.mprefs.getBoolean("saved_always_show_rain", false)) cb_always_show_rain.setChecked(true);
        else cb_always_show_rain.setChecked(false);

        cb_always_show_rain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) MainActivity.mprefs.edit().putBoolean("saved_always_show_rain", true).apply();
                else MainActivity.mprefs.edit().putBoolean("saved_always_show_rain", false).apply();
            }
        });

        if(MainActivity.mprefs.getBoolean("saved_largetext", false)) cb_largetext.setChecked(true);
        else cb_largetext.setChecked(false);

        cb_largetext.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) MainActivity.mprefs.edit().putBoolean("saved_largetext", true).apply();
                else MainActivity.mprefs.edit().putBoolean("saved_largetext", false).apply();
            }
        });

        // Also defaults to true; the other five switch keys default to false.
        if(MainActivity.mprefs.getBoolean("saved_allcityweather", true)) cb_allcityweather.setChecked(true);
        else cb_allcityweather.setChecked(false);

        cb_allcityweather.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) MainActivity.mprefs.edit().putBoolean("saved_allcityweather", true).apply();
                else MainActivity.mprefs.edit().putBoolean("saved_allcityweather", false).apply();
            }
        });

        // The try keeps a failure in the format call or in getPackageVersion from breaking the
        // screen; the stack trace is printed and the version row keeps whatever text the layout
        // gave it.
        try {
            version.setText(String.format(getResources().getString(R.string.about_version), MainActivity.getPackageVersion(getActivity())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When isPLAYSTORE is true the market: scheme is used, which only resolves if a
                // store app handles it; otherwise a full URL from resources is opened instead.
                String url = MainActivity.isPLAYSTORE ? "market://details?id=" + getActivity().getPackageName() : getResources().getString(R.string.url_onestore);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // Only this handler catches ActivityNotFoundException, turning a missing store app
                // into a long toast instead of a crash.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(getActivity(), R.string.not_found_on_store, Toast.LENGTH_LONG).show();
                }
            }
        });

        recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = getResources().getString(R.string.recommend_myapp);
                // The Play variant appends the package name to a base URL resource, so that
                // resource must end where the package id belongs; the other branch uses a fixed
                // URL resource as is.
                String url = MainActivity.isPLAYSTORE ? getResources().getString(R.string.url_playstore) + getActivity().getPackageName() : getResources().getString(R.string.url_onestore);

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                intent.putExtra(Intent.EXTRA_TEXT,url);
                // A chooser is used so the user picks the sharing app each time rather than a
                // saved default.
                startActivity(Intent.createChooser(intent,getResources().getString(R.string.text_myapp_recommend)));
            }
        });

        mailto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String recipients[] = {getResources().getString(R.string.myemail)};
                String subject = getResources().getString(R.string.text_email_subject);

                Intent intent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the offered targets mostly to email apps;
                // EXTRA_EMAIL takes an array even for a single recipient.
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_EMAIL, recipients);
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.send_email)));
            }
        });

        blog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "http://blog.example/sample_blog";
                // No resolver check is made here, so startActivity throws
                // ActivityNotFoundException if no app handles the web URI; the same applies to the
                // next handler.
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                startActivity(intent);
            }
        });

        personal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "http://blog.example/sample_blog/220789201758";
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                startActivity(intent);
            }
        });

        // Each icon option stores its index 0, 1 or 2 under weather_icon_set_id on click.
        view.findViewById(R.id.radio_icon0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.mprefs.edit().putInt("weather_icon_set_id", 0).apply();
            }
        });

        view.findViewById(R.id.radio_icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.mprefs.edit().putInt("weather_icon_set_id", 1).apply();
            }
        });

        view.findViewById(R.id.radio_icon2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.mprefs.edit().putInt("weather_icon_set_id", 2).apply();
            }
        });

        // The returned view already carries every listener, so controls respond as soon as the
        // fragment displays it.
        return view;
    }
}
