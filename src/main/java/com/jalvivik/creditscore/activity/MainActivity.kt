/*
 * Shows the home screen, where three image buttons each open ShowDetailActivity with a "position"
 * extra of 0, 1 or 2 that picks which bundled page it loads. Two text buttons open this app's
 * store listing or a plain-text share sheet. Back presses are intercepted to show a custom
 * confirmation dialog, and the activity finishes only when that dialog's yes button is tapped.
 */
package com.jalvivik.creditscore.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.jalvivik.creditscore.R
import com.jalvivik.creditscore.helper.AdsThirdParty

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        AdsThirdParty.setStatusBarGradiant(this)

        setContentView(R.layout.activity_main)

        // The position value must match the branches in ShowDetailActivity, where 0 loads the
        // formulas page, 1 the shortcuts page and 2 the functions page.
        findViewById<ImageView>(R.id.tv_formula).setOnClickListener {
            val intent = Intent(this, ShowDetailActivity::class.java)
            intent.putExtra("position", 0)
            startActivity(intent)
        }
        findViewById<ImageView>(R.id.tv_shortcut).setOnClickListener {
            val intent = Intent(this, ShowDetailActivity::class.java)
            intent.putExtra("position", 1)
            startActivity(intent)
        }
        findViewById<ImageView>(R.id.tv_function).setOnClickListener {
            val intent = Intent(this, ShowDetailActivity::class.java)
            intent.putExtra("position", 2)
            startActivity(intent)
        }

        findViewById<TextView>(R.id.tv_rate).setOnClickListener { rateUs() }

        findViewById<TextView>(R.id.tv_share).setOnClickListener { share() }
    }

    private fun rateUs() {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show()
        }

    }

    /**
     * The shared text is the app name, a fixed phrase and the store web address ending in this
     * package's name, and the system chooses the target app.
     */
    private fun share() {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.putExtra(
            Intent.EXTRA_TEXT, (getString(R.string.app_name)
                    + " Really Good App for known about Excel formula : "
                    + "https://play.google.com/store/apps/details?id="
                    + packageName)
        )
        sharingIntent.type = "text/plain"
        startActivity(sharingIntent)
    }

    /**
     * Replaces the default back behaviour: super.onBackPressed is never called, so a back press
     * only opens the dialog and never closes the activity by itself.
     */
    @SuppressLint("WrongConstant")
    override fun onBackPressed() {
        val builder = AlertDialog.Builder(this, R.style.styleTrans)
        // Get the layout inflater
        val inflater: LayoutInflater = layoutInflater
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        @SuppressLint("WrongConstant") val view: View = inflater.inflate(R.layout.dialog_excelexi, null)
        builder.setView(view)
        // Non-cancelable, so the back key or a tap outside cannot dismiss it, and the user must
        // pick one of the two buttons.
        builder.setCancelable(false)
        val btnYes = view.findViewById<TextView>(R.id.btn_yes)
        val btnNo = view.findViewById<TextView>(R.id.btn_no)
        val tvExit = view.findViewById<TextView>(R.id.tv_exit)
        tvExit.text = "Sure Want to Exit App, click YeS to exit!\uD83C\uDF81"
        // The dialog is created before the listeners are attached, so each listener can dismiss
        // this same instance.
        val alertDialog = builder.create()
        btnYes.setOnClickListener {
            alertDialog.dismiss()
            finish()
        }
        btnNo.setOnClickListener { alertDialog.dismiss() }

        alertDialog.show()
    }
}
