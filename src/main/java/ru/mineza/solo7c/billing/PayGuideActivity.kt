/*
 * Payment help screen. onCreate wires, in one pass, a market link and buttons that either leave
 * for other screens or apps or build a prefilled support email through callEmailActivity. External
 * launches catch any exception and only print it, so a missing handler leaves the screen as it is.
 * Activation controls show only for Russian locales, and the toolbar's up arrow closes the screen.
 */
package ru.mineza.solo7c.billing

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import ru.mineza.bbk.free.BuildConfig
import ru.mineza.bbk.free.R
import ru.mineza.solo7c.helper.UrlAppHelper
import ru.mineza.solo7c.main.ActivateKeyActivity
import ru.mineza.solo7c.service.IrService
import java.util.Locale

class PayGuideActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_pay_guide)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The click handler parses the displayed text as the URL, so the label and the target
        // always match, and changing the text changes where it opens.
        findViewById<TextView>(R.id.fullVersionAppUrl).apply {
            text = UrlAppHelper.fullVersionAppMarketLink
            setOnClickListener {
                try {
                    startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(text.toString()))
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }


        // The template string becomes the email body, and callEmailActivity appends build details
        // below it.
        findViewById<Button>(R.id.btnRequestPaymentHelp).setOnClickListener {
            val msg = getString(R.string.email_template_on_payment_problem)
            callEmailActivity(msg)
        }
        findViewById<Button>(R.id.btnGoActivateKey).setOnClickListener {
            startActivity(Intent(this, ActivateKeyActivity::class.java))
        }
        // A fixed store page opens in whatever app handles the link; with none installed, the
        // exception is printed and nothing else happens.
        findViewById<Button>(R.id.btnRuStore).setOnClickListener {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://apps.rustore.ru/app/ru.mineza.bbk")
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        findViewById<Button>(R.id.btnBuyRc).setOnClickListener {
            startActivity(Intent(this, BuyRcActivity::class.java))
        }

        findViewById<TextView>(R.id.textViewIsPaymentProblem).text =
            getString(R.string.motivation_text_is_payment_problem, getString(R.string.contact_email))
        val locale = Locale.getDefault()

        // Both parts are uppercased, so either a Russian region or the Russian language shows the
        // group: en_RU matches by country, ru_KZ matches by language, and en_US hides it.
        if (locale.country.uppercase() == "RU" || locale.language.uppercase() == "RU") {
            findViewById<Group>(R.id.activationKeyGroup).visibility = View.VISIBLE
        } else {
            findViewById<Group>(R.id.activationKeyGroup).visibility = View.GONE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Defaults are evaluated on each call, so the subject is the build flavor and the recipient
     * list holds the contact email string.
     */
    private fun Activity.callEmailActivity(
        text: String,
        subject: String = BuildConfig.FLAVOR,
        emailAddresses: Array<String> = arrayOf(resources.getString(R.string.contact_email))
    ) {
        val hasIrEmitter = IrService.hasEmitter()
        // SENDTO with a bare mailto: URI limits the choice to email apps, while the recipients
        // travel in EXTRA_EMAIL.
        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, emailAddresses)
            putExtra(Intent.EXTRA_SUBJECT, subject)
            // The body is the caller's text, four blank lines, a rule, then the flavor, the
            // version with its build code, and whether an IR emitter was reported.
            putExtra(
                Intent.EXTRA_TEXT,
                StringBuilder()
                    .append(text).append("\n\n\n\n")
                    .append("___________________\n")
                    .append("Flavor ").append(BuildConfig.FLAVOR).append("\n")
                    .append("Version ").append(BuildConfig.VERSION_NAME).append(" ")
                    .append("build ").append(BuildConfig.VERSION_CODE).append("\n")
                    .append("HasIrEmitter ").append(hasIrEmitter)
                    .toString()
            )
        }
        try {
            startActivity(Intent.createChooser(emailIntent, ""))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
