/*
 * Every step reads and writes PrefHelper.modelPosition, so the position survives leaving the
 * screen. Take hands that saved position to SplashActivity, which stores it as the current model.
 */
package ru.mineza.solo7c.guide_search_compatible

import android.os.Bundle
import android.widget.Button
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import ru.mineza.bbk.free.R
import ru.mineza.solo7c.SplashActivity
import ru.mineza.solo7c.helper.PrefHelper
import ru.mineza.solo7c.modelFragments.RcList

/**
 * Shows the remotes one by one, from the saved position, until the user takes the one that works.
 */
class GuideActivity : AppCompatActivity() {
    private val pref: PrefHelper by lazy { PrefHelper.get() }
    private val rcList = RcList.INSTANCE.list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_guide)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // On recreation only the bar text is refreshed, because the fragment manager restores the
        // remote already shown.
        showModel(savedInstanceState == null)

        findViewById<Button>(R.id.btnNext).setOnClickListener {
            // After the last model comes the first.
            pref.modelPosition = (pref.modelPosition + 1) % rcList.size
            showModel(true)
        }
        findViewById<Button>(R.id.btnTake).setOnClickListener {
            startActivity(SplashActivity.newInstanceIntent(this, pref.modelPosition))
            // Finishing removes the guide from the back stack, so Back from the chosen remote does
            // not return to it.
            finish()
        }
    }

    private fun showModel(withFragment: Boolean) {
        val position = pref.modelPosition
        supportActionBar?.title = rcList[position].name
        // The count is shown from 1: position 0 of 12 reads "1 / 12".
        supportActionBar?.subtitle = "${position + 1} / ${rcList.size}"
        if (withFragment) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, rcList[position].newFragment())
                .commit()
        }
    }
}
