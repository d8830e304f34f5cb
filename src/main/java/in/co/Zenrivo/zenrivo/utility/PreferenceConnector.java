/*
 * Wraps one private SharedPreferences file, named by PREF_NAME, with static string read and write
 * methods. OTP is the key under which the one-time code is kept, and OtpTest reads it there.
 */
package in.co.Zenrivo.zenrivo.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes values kept in the app's SharedPreferences.
 */
public class PreferenceConnector
{
    public static final String PREF_NAME = "zenrivo_preferences";
    public static final String OTP = "otp";

    public static void writeString(Context context, String key, String value)
    {
        // apply updates memory at once and disk in the background, so a readString right after
        // already sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String readString(Context context, String key, String defValue)
    {
        return getPreferences(context).getString(key, defValue);
    }

    private static SharedPreferences getPreferences(Context context)
    {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
