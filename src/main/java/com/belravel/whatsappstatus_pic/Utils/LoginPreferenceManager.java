/*
 * Stores and reads strings, booleans and ints in the app-private SharedPreferences file "mypref".
 * Every static helper opens that file by name, so all keys live in one shared store. Each save
 * goes through an editor and apply(), which updates the in-memory values at once and writes to
 * disk in the background. Each getter supplies its own default for a missing key, so two getters
 * of the same type can answer differently for an unset key.
 */
package com.belravel.whatsappstatus_pic.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginPreferenceManager {
    private Context _context;
    public LoginPreferenceManager( Context context){
        this._context = context;
    }

    public static void SaveStringData(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key,value);
        editor.apply();
    }
    /**
     * Returns null when the key was never saved. getString throws ClassCastException on a key
     * saved with another type, so each key must be read with the getter that matches how it was
     * saved.
     */
    public static String GetStringData(Context context,String key) {
        SharedPreferences sharedPreferences= context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key,null);
    }

    public static void SavebooleanData(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    public static boolean GetbooleanData(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, false);
    }
    /**
     * Reads the same boolean entries as GetbooleanData but answers true for a missing key, so an
     * unset key reads true here and false there.
     */
    public static boolean GetbooleanAppNotify(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, true);
    }
    public static void SaveIntData(Context context, String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }
    /**
     * Returns 0 for a missing key, so an unset key and a stored 0 look the same to the caller.
     */
    public static int GetIntData(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, 0);
    }
    public static void SaveIntegerData(Context context, String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }
    /**
     * Writes from SaveIntData and SaveIntegerData land in the same int store. Only the default
     * differs: 0 from GetIntData and 1 here.
     */
    public static int GetIntegerData(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, 1);
    }
}
