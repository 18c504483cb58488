/*
 * Sends the typed activation key to the cloud API and reacts to the answer. On code 200 the key is
 * saved in PrefHelper and SplashActivity is brought up; otherwise a message appears in
 * textViewStatus. The request runs on the IO dispatcher inside lifecycleScope, and the UI is
 * updated on Main before and after it.
 */
package ru.mineza.solo7c.main

import android.content.Intent
import android.os.Bundle
import android.os.Build
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.mineza.bbk.free.R
import ru.mineza.solo7c.SplashActivity
import ru.mineza.solo7c.helper.PrefHelper
import ru.mineza.solo7c.network.RetrofitClient
import ru.mineza.solo7c.network.api.ActivationResp

class ActivateKeyActivity : AppCompatActivity() {
    private lateinit var editText: EditText
    private lateinit var textViewStatus: TextView
    private lateinit var btnTryActivate: Button
    internal val prefHelper: PrefHelper by lazy { PrefHelper.get()}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_activate_key)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        editText = findViewById(R.id.editTextActivationKey)
        textViewStatus = findViewById(R.id.textViewStatus)
        btnTryActivate = findViewById<Button>(R.id.btnTryActivate)
        btnTryActivate.setOnClickListener {
            tryActivation(editText.text.toString())
        }
    }

    private fun tryActivation(activationKey: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            textViewStatus.text  = ""
            // The button stays disabled while the request is in flight, so repeated taps do not
            // start parallel activations. It is re-enabled once any response or failure arrives.
            btnTryActivate.isEnabled = false
            val response = withContext(Dispatchers.IO) {
                // Any exception, such as a network failure, becomes an ActivationResp with code
                // 400 and the exception message. The code below then handles it like a server
                // rejection.
                try {
                    RetrofitClient.cloudRcAPI.activateKey(
                        "ru.mineza.bbk.free",
                        31,
                        prefHelper.installationId,
                        activationKey,
                        "${Build.BRAND} ${Build.MODEL}"
                    )
                } catch (e: Exception) {
                    ActivationResp(400, e.message ?: "Activation error")
                }
            }

            btnTryActivate.isEnabled = true
            if (response.code == 200) {
                onActivationSuccess(activationKey)
            } else {
                onActivationFailed(response)
            }
        }

    }

    private fun onActivationSuccess(activationKey: String) {
        prefHelper.setActivationKey(activationKey)
        val tst = Toast.makeText(this, getString(R.string.activation_success), Toast.LENGTH_LONG)
        tst.show()
        val intent = Intent(this, SplashActivity::class.java)
        // With FLAG_ACTIVITY_CLEAR_TOP, if a SplashActivity is already in the task, the activities
        // above it, including this one, are closed rather than stacking a new copy.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    private fun onActivationFailed(response: ActivationResp) {
        // Code 423 gets the fixed limit-exceeded text plus the contact email string, and every
        // other code shows the response's own message.
        val message = if (response.code == 423) {
            "${getString(R.string.activation_limit_exceeded)} ${getString(R.string.contact_email)}"
        } else response.message
        textViewStatus
            .text = message
    }
}
