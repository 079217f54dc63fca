/*
 * Writes and reads a single WeatherDustData object through Java serialization in the app's
 * internal files directory. Both methods build the same path from the key, and errors are printed
 * rather than thrown.
 */
package zenronor.tools.weather_nara.utils;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import zenronor.tools.weather_nara.weatherdata.WeatherDustData;

public class Zip {

    public void doSerializable(Context context, WeatherDustData aReceiveData, String aKey){

        try {
            // The key is appended after the extension, so key "3" produces the file "widget.ser3".
            String internalFilePath = context.getFilesDir().getPath() + "/widget.ser" + aKey;
            try (FileOutputStream fos = new FileOutputStream(internalFilePath);
                 ObjectOutputStream os = new ObjectOutputStream(fos)) {
                os.writeObject(aReceiveData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null if the file is absent or unreadable, or if the object read is not a
     * WeatherDustData, since the cast failure is caught.
     */
    public Object undoSerializable(Context context, String aKey){
        Object data = null;

        try {
            String internalFilePath = context.getFilesDir().getPath() + "/widget.ser" + aKey;
            try (FileInputStream fis = new FileInputStream(internalFilePath);
                 ObjectInputStream is = new ObjectInputStream(fis)) {
                data = (WeatherDustData) is.readObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
