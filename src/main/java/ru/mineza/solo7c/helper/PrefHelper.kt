/*
 * Wraps the "pref" SharedPreferences file behind one process-wide instance that init must create
 * before get is called. Typed properties turn stored strings, ints and longs into app values and
 * fall back to defaults. Two getters first move legacy keys into their current string keys. A few
 * getters write a value on first read so later reads stay stable.
 */
package ru.mineza.solo7c.helper

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import java.util.UUID
import ru.mineza.bbk.free.R
import ru.mineza.solo7c.BuildConfig

/**
 * The constructor is private, so the companion's init is the only way to build one.
 */
class PrefHelper private constructor(
    private val ctx: Context,
) {

    private val pref: SharedPreferences = ctx.getSharedPreferences("pref", Context.MODE_PRIVATE)

    /**
     * A missing key or "2" gives MODE_NIGHT_YES, "1" gives MODE_NIGHT_NO, and any other stored
     * string follows the system.
     */
    fun nightThemeMode(): Int = pref.getString(ctx.getString(R.string.pk_theme), "2")
        .let {
            when (it) {
                "2" -> AppCompatDelegate.MODE_NIGHT_YES //black
                "1" -> AppCompatDelegate.MODE_NIGHT_NO
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        }

    val isDynamicColors: Boolean
        get() {
            // Only a stored value of exactly "1" enables dynamic colors. The default "0" and any
            // other value disable them.
            return pref.getString(ctx.getString(R.string.pk_color_scheme), "0") == "1"
        }

    fun isRuLocale() = ctx.resources.configuration.locale.language.uppercase() == "RU"

    /**
     * Defaults to 0 on read. Because isFirstRun reads this same key with default -1, the first
     * write here also ends the first-run state.
     */
    var modelPosition: Int
        get() = pref.getInt("PREF_MODEL_POSITION", 0)
        set(value) {
            Log.d("PrefHelper", "update value PREF_MODEL_POSITION = $value")
            pref.edit().putInt("PREF_MODEL_POSITION", value).apply()
        }

    val vibrationTime: Long
        get() {
            // The migration must run first so that a legacy disabled flag becomes "0" before it is
            // read. A non-numeric stored string makes toLong throw.
            migrationVibroSetting()
            return pref.getString(ctx.getString(R.string.pk_vibration_time), "40")?.toLong(10) ?: 40L
        }

    val screenOrientation: Int
        get() {
            migrationScreenOrientation()
            // The default "1" equals SCREEN_ORIENTATION_PORTRAIT. Any number other than the four
            // listed constants also falls back to portrait.
            val orientation = pref.getString(ctx.getString(R.string.pk_screen_orientation), "1")?.toInt(10) ?: 1
            Log.d("PrefHelper", "orientation $orientation")
            return when (orientation) {
                SCREEN_ORIENTATION_PORTRAIT -> SCREEN_ORIENTATION_PORTRAIT
                SCREEN_ORIENTATION_LANDSCAPE -> SCREEN_ORIENTATION_LANDSCAPE
                SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                SCREEN_ORIENTATION_FULL_SENSOR -> SCREEN_ORIENTATION_FULL_SENSOR
                else -> SCREEN_ORIENTATION_PORTRAIT
            }
        }


    /**
     * The legacy boolean key is removed whatever its value, so this runs once. Only a stored false
     * carries over, as a vibration time of "0".
     */
    private fun migrationVibroSetting() {
        if (pref.contains("PREF_VIBRATION")) {
            val isVibration = pref.getBoolean("PREF_VIBRATION", true)
            if (!isVibration) {
                pref.edit()
                    .putString(ctx.getString(R.string.pk_vibration_time), "0")
                    .apply()
            }
            pref.edit()
                .remove("PREF_VIBRATION")
                .apply()
        }
    }

    @SuppressLint("ApplySharedPref")
    private fun migrationScreenOrientation() {
        if (pref.contains("SCREEN_ORIENTATION")) {
            // The legacy int is stored as a string under the new key, and the old key is removed
            // in the same edit.
            val orientation = pref.getInt("SCREEN_ORIENTATION", SCREEN_ORIENTATION_PORTRAIT)
                .toString()
            pref.edit()
                .remove("SCREEN_ORIENTATION")
                .putString(ctx.getString(R.string.pk_screen_orientation), orientation)
                .apply()
        }
    }

    var nextTimeShowRateAppDialog: Long
        get() {
            return pref.getLong("PREF_NEXT_TIME_SHOW_RATE_APP_DIALOG", 0).let {
                if (it == 0L) {
                    // When nothing is stored yet, the first read seeds and saves now plus
                    // 1209600000 ms, which is 14 days. Later reads return the saved time.
                    val expectedTime = System.currentTimeMillis() + 1209600000
                    pref.edit().putLong("PREF_NEXT_TIME_SHOW_RATE_APP_DIALOG", expectedTime).apply()
                    expectedTime
                } else {
                    it
                }
            }
        }
        set(value) {
            pref.edit().putLong("PREF_NEXT_TIME_SHOW_RATE_APP_DIALOG", value).apply()
        }

    val isFirstRun: Boolean
        get() {
            // True while the model position key is absent, or if it holds -1.
            return pref.getInt("PREF_MODEL_POSITION", -1) == -1
        }

    fun getIsSoftwareRepeat(): Boolean {
        return pref.getBoolean(ctx.getString(R.string.pk_software_repeat), false)
    }

    val softwareRepeatDelay: Int
        get() {
            // The default is 100. A stored non-numeric string makes toInt throw.
            return pref.getString(ctx.getString(R.string.pk_software_repeat_delay), "100")?.toInt(10) ?: 100
        }

    val installationId: String
        get() {
            // A random UUID is created and saved on the first read. Every later read returns that
            // same id.
            val id = pref.getString("PREF_INSTALLATION_ID", "") ?: ""
            return if (id.isEmpty()) {
                val toString = UUID.randomUUID().toString()
                pref.edit()
                    .putString("PREF_INSTALLATION_ID", toString)
                    .apply()
                toString
            } else {
                id
            }
        }

    val isFree: Boolean
        get() = if (BuildConfig.IS_FREE) {
            val localActivationKey = pref.getString("PREF_ACTIVATION_KEY", "")
            localActivationKey == ""
        } else false

    /**
     * Stores the key as given, with no checking here.
     */
    fun setActivationKey(key: String) {
        pref.edit().putString("PREF_ACTIVATION_KEY", key).apply()
    }

    companion object {

        private var instance: PrefHelper? = null

        /**
         * Only the first call's Context is kept, and later calls are ignored.
         */
        fun init(ctx: Context) {
            if (instance == null) {
                instance = PrefHelper(ctx)
            }
        }

        /**
         * Throws if init has not run.
         */
        fun get(): PrefHelper = instance ?: throw IllegalArgumentException("PrefHelper not initialized")
    }
}
