/*
 * Saves one Serializable object of type T to a file in the app's internal files directory, and
 * reads it back by the same key name. The file is named key plus ".ser", so saveData and openData
 * must be given the same key. Errors are caught and printed, not thrown.
 */
package zenronor.tools.weather_nara.utils;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileManager <T>{

    private Context context;

    public FileManager(Context context){
        this.context = context;
    }

    /**
     * Returns null when the file is missing, unreadable or holds a different class; the cast is
     * unchecked, so a type mismatch surfaces only where the caller uses the result.
     */
    public T openData(String keyName){
        T data = null;

        try {
            String internalFilePath = context.getFilesDir().getPath() + "/" + keyName + ".ser";
            try (FileInputStream fis = new FileInputStream(internalFilePath);
                 ObjectInputStream is = new ObjectInputStream(fis)) {
                data = (T) is.readObject();
            }

            L.d(getClass() + " : " + keyName + " 복원됨!");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Overwrites any existing file for the key and returns false on any exception, true otherwise.
     */
    public boolean saveData(T aData, String keyName){
        try {
            String internalFilePath = context.getFilesDir().getPath() + "/" + keyName + ".ser";
            try (FileOutputStream fos = new FileOutputStream(internalFilePath);
                 ObjectOutputStream os = new ObjectOutputStream(fos)) {
                os.writeObject(aData);
            }

            L.d(getClass() + ": " + keyName + " 저장됨!");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
