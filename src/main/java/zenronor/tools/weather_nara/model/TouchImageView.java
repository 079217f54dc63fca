package zenronor.tools.weather_nara.model;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image view of the image screen, into which the frames are loaded.
 */
public class TouchImageView extends AppCompatImageView {
    public TouchImageView(Context context) {super(context);}
    public TouchImageView(Context context, AttributeSet attrs) {super(context, attrs);}
}
