/*
 * Decides at launch whether to show a modal consent popup, built from a custom layout, that can't
 * be dismissed by Back or an outside touch. Accepting stores the flag, initialises the SDK and
 * opens MainActivity, and declining finishes the splash. Later launches go straight to
 * MainActivity.
 */
package com.telvivo.solrolio

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.telvivo.solrolio.databinding.AcSplashBinding
import com.lxj.xpopup.XPopup

class SplashActivity : AppCompatActivity() {
    private lateinit var binding: AcSplashBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AcSplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The flag defaults to 0, so a missing key counts as a first run, and only the accept
        // action writes 1.
        if (Preferences.getValue("isFirst", 0) == 0) {
            val dialog = XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .borderRadius(10.0f)
                .asConfirm(null, null, "", "", {
                    // In this file the SDK is initialised only on the accept path, after the flag
                    // is saved.
                    Preferences.setValue("isFirst", 1)
                    AppHolder.instance.initSdk()
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }, {
                    finish()
                }, false, R.layout.popo_privacy)
                .show()
            // This runs after show(), once the popup content view exists, and turns characters 16
            // through 26 of tv1 into a link that opens WebViewActivity with an hd extra.
            dialog.popupContentView.findViewById<TextView>(R.id.tv1)
                .clickIntSpan(
                    range = 16..26,
                    color = Color.parseColor("#66acff"),
                    onItemClick = {
                        startActivity(
                            Intent(this, WebViewActivity::class.java).putExtra(
                                "hd",
                                "隐私协议"
                            )
                        )
                    })

        } else {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }
}
