/*
 * Fragment panel that hosts the voice recorder as a child fragment and wires three buttons:
 * feedback, the developer's page and close. Between onStart and onStop it is registered on the
 * default EventBus, and it shows each NoteItem posted there in an alert dialog. Notes therefore
 * appear only while the panel is started. The close button removes the panel through its parent
 * fragment manager rather than the back stack.
 */
package app.syraria

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import data.NoteItem

import elbetro.music.bali.R

import feedback.FeedbackFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import voice.recorder.ui.VoiceRecorderFragment

/**
 * Home's settings panel, shown in fragment_file_viewer: the voice recorder, feedback, the
 * developer's other apps, and the notes opened from the notes list.
 */
class SettingsSheet : FeedbackFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.settings_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The recorder is added only on first creation. After recreation the child fragment
        // manager restores it, and replacing it again would swap in a fresh recorder.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.recorder_container, VoiceRecorderFragment.newInstance())
                .commit()
        }
        view.findViewById<Button>(R.id.btn_feedback).setOnClickListener {
            val context = requireContext()
            // The installed version name is read from the package manager and passed as text with
            // the app name to the feedback dialog.
            val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            showFeedbackDialog(getString(R.string.app_name), version.toString())
        }
        view.findViewById<Button>(R.id.btn_more_apps).setOnClickListener {
            openDeveloperPage(getString(R.string.developer_id))
        }
        view.findViewById<Button>(R.id.btn_close).setOnClickListener { removeSelf() }
    }

    override fun onStart() {
        super.onStart()
        // This pairs with the unregister in onStop, so the subscriber is on the bus only while the
        // fragment is started. Registering the same object twice makes EventBus throw.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        // Unregistering comes before super.onStop, so no event is delivered once stopping begins.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /** Shows a note opened from the notes list: its title and text. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoteSelected(note: NoteItem) {
        // ThreadMode.MAIN delivers this on the main thread, which building a dialog needs.
        // requireActivity holds because events only arrive while the fragment is started.
        AlertDialog.Builder(requireActivity())
            .setTitle(note.title)
            .setMessage(note.text)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    fun removeSelf() {
        // The commit is asynchronous, and the fragment leaves its parent when the transaction
        // runs.
        parentFragmentManager.beginTransaction().remove(this).commit()
    }
}
