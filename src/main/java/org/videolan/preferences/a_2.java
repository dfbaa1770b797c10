/*
 * Reads a float array stored as a JSON array string in SharedPreferences.
 */
package org.videolan.preferences;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

public class a_2 {

    public static float[] a(SharedPreferences preferences,
                                         String key) {
        String pack = preferences.getString(key, null);
        float[] pArray = null;
        JSONArray json;
        // Returns null when the key is absent or the string isn't a JSON array; for example,
        // "[1.5,2]" gives {1.5f, 2.0f}. A non-numeric element stops the loop, leaving that slot
        // and later ones at 0.
        try {
            if (pack != null) {
                json = new JSONArray(pack);
                pArray = new float[json.length()];
                for (int i = 0; i < pArray.length; i++) {
                    pArray[i] = (float) json.getDouble(i);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return pArray;
    }
}
