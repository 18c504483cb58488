/*
 * Hosts SettingsFragment in the container and closes on the Up arrow. The fragment binds
 * R.xml.preferences to the file named "pref", where PrefHelper reads the values. It listens to
 * that file for its whole life, so a theme change is applied through AppCompatDelegate at once.
 * Other keys are read later by whichever code uses them.
 */
package ru.mineza.solo7c.settings

import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceFragmentCompat
import ru.mineza.bbk.free.R
import ru.mineza.solo7c.helper.PrefHelper

/** The settings that PrefHelper reads, stored in its SharedPreferences file "pref". */
class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_container)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.menu_settings)

        // After recreation the fragment manager brings the fragment back; adding another would
        // stack two of them.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, SettingsFragment())
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    class SettingsFragment : PreferenceFragmentCompat(),
        SharedPreferences.OnSharedPreferenceChangeListener {

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            // This must come before setPreferencesFromResource; otherwise the preferences would be
            // bound to the default file, which PrefHelper does not read.
            preferenceManager.sharedPreferencesName = "pref"
            setPreferencesFromResource(R.xml.preferences, rootKey)
            preferenceManager.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
        }

        override fun onDestroy() {
            // Pairs with the registration in onCreatePreferences, so a destroyed fragment is no
            // longer called.
            preferenceManager.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
            super.onDestroy()
        }

        override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
            // A new theme applies at once.
            if (key == getString(R.string.pk_theme)) {
                AppCompatDelegate.setDefaultNightMode(PrefHelper.get().nightThemeMode())
            }
        }
    }
}
