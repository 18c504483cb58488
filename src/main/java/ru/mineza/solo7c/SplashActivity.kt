/*
 * Opens the remote of one model from RcList.INSTANCE.list. The index comes from the
 * EXTRA_MODEL_INDEX extra when one is passed, otherwise from the saved PrefHelper position; an
 * index from the extra is saved, so it becomes the default next time. On first run it hands over
 * to ListModelActivity and closes. In the free build it shows the demo time left as the subtitle
 * and, from the second launch on, the app-open ad that App loaded. Its menu opens the model list,
 * settings, the market page or the payment guide, or pins a shortcut to the current model.
 */
package ru.mineza.solo7c

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.mineza.bbk.free.R
import ru.mineza.solo7c.billing.PayGuideActivity
import ru.mineza.solo7c.billing.PremiumPrefsHelper
import ru.mineza.solo7c.helper.PrefHelper
import ru.mineza.solo7c.helper.ShortcutHelper
import ru.mineza.solo7c.helper.UrlAppHelper
import ru.mineza.solo7c.helper.tryShowRateAppDialog
import ru.mineza.solo7c.list_models.ListModelActivity
import ru.mineza.solo7c.modelFragments.RcList
import ru.mineza.solo7c.settings.SettingsActivity

/**
 * The launcher, and the screen with the remote of the chosen model.
 */
class SplashActivity : AppCompatActivity() {
    private val pref: PrefHelper by lazy { PrefHelper.get() }
    /**
     * Index of the remote shown. The shortcut menu item reads it, so it must be set in onCreate
     * before the menu can be used.
     */
    private var modelIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = pref.screenOrientation
        if (pref.isFirstRun) {
            startActivity(Intent(this, ListModelActivity::class.java))
            finish()
            return
        }
        enableEdgeToEdge()
        setContentView(R.layout.activity_container)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        modelIndex = intent.getIntExtra(EXTRA_MODEL_INDEX, -1)
        // -1 means no extra. For example, an intent carrying 3 stores 3 as modelPosition, while a
        // plain launch reads the stored position back.
        if (modelIndex >= 0) pref.modelPosition = modelIndex else modelIndex = pref.modelPosition
        val model = RcList.INSTANCE.list[modelIndex]
        supportActionBar?.title = model.name
        // Only on a fresh start. After recreation the fragment manager restores the remote already
        // in the container, and replacing it would throw away its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, model.newFragment())
                .commit()
        }

        if (pref.isFree) {
            val premiumPrefsHelper = PremiumPrefsHelper(this)
            supportActionBar?.subtitle = getString(R.string.demo_time_left, premiumPrefsHelper.getLeftDemoHHMM())
            // The first launch shows no ad; from the second on, the ad App loaded is shown. A
            // recreated activity skips the counter call, so a rotation does not count as a launch.
            if (savedInstanceState == null && premiumPrefsHelper.incLaunchAppCounter() > 1) {
                lifecycleScope.launch { (application as App).adOpenApp.showAppOpenAd(this@SplashActivity) }
            }
        }
        tryShowRateAppDialog(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_splash_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_model_list -> startActivity(Intent(this, ListModelActivity::class.java))
            R.id.action_settings -> startActivity(Intent(this, SettingsActivity::class.java))
            R.id.action_shortcut ->
                ShortcutHelper.createShortcut(this, modelIndex, RcList.INSTANCE.list[modelIndex].name)
            R.id.action_rate_app -> UrlAppHelper.openAppInMarketPage(this)
            R.id.action_full_version -> startActivity(Intent(this, PayGuideActivity::class.java))
            else -> return super.onOptionsItemSelected(item)
        }
        // Every handled item returns true, so the click is consumed here.
        return true
    }

    companion object {
        private const val EXTRA_MODEL_INDEX = "EXTRA_MODEL_INDEX"

        /**
         * The receiving SplashActivity stores this index as the saved model.
         */
        fun newInstanceIntent(ctx: Context, modelIndex: Int): Intent =
            Intent(ctx, SplashActivity::class.java).putExtra(EXTRA_MODEL_INDEX, modelIndex)
    }
}
