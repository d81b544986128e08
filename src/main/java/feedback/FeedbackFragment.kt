/*
 * Collects feedback text in a dialog and hands it to AppHelper.sendFeedback, and also offers
 * helpers that open a developer page in the store and show a toast. The dialog checks the text
 * before sending and closes only after a send or a cancel.
 */
package feedback

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.fragment.app.Fragment

import db.AppHelper
import db.R

import utils.AppPreferences
import utils.AppToasts

open class FeedbackFragment : Fragment() {
    private var preferences: AppPreferences? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is attached during onCreate, so activity has a value for this cast.
        preferences = AppPreferences(activity as Context)
    }

    private fun sendEmail(subject: String, body: String) {
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // Send is pressed.
        val activity = requireActivity()
        AppHelper.sendFeedback(activity, subject, body)
    }

    fun openDeveloperPage(devName: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=$devName"))
            // Limiting the intent to the store package means that a missing store app raises
            // ActivityNotFoundException, which switches to the web page.
            intent.setPackage("com.android.vending")
            startActivity(intent)
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=$devName")
                )
            )
        }
    }

    fun showToast(activity: Activity?, message: String) {
        // With a null activity, nothing is shown.
        activity?.let {
            AppToasts.makeToast(activity, message, Toast.LENGTH_SHORT, 2, showIcon = true).show()
        }
    }

    fun showFeedbackDialog(appName: String, info: String) {
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_feedback)
        dialog.setCancelable(true)
        val etMessage = dialog.findViewById<View>(R.id.etMessage) as EditText
        val btnSend = dialog.findViewById<View>(R.id.btnSend) as Button
        val btnCancel = dialog.findViewById<View>(R.id.btnCancel) as Button
        btnSend.setOnClickListener(View.OnClickListener {
            val message = etMessage.getText().toString().trim()
            // The text is trimmed first, so whitespace-only input counts as empty, and the dialog
            // stays open after the toast.
            if (message.isEmpty()) {
                showToast(requireActivity(), getString(R.string.err_msg_empty_feedback))
                return@OnClickListener
            }
            // Example: appName "X" and message " hi " give the subject "Feed Back X" and a body of
            // "hi", four line breaks, then "from " plus info.
            sendEmail("Feed Back " + appName, "$message\n\n\n\nfrom $info")
            dialog.dismiss()
        })
        btnCancel.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

}
