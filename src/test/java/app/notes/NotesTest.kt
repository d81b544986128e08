/*
 * Robolectric tests for the notes screen, which is reached from the recorder inside the home
 * screen's settings sheet. Each test writes the ad-free flag, builds HomeActivity, and opens the
 * settings sheet and its recorder fragment. For notes, it also taps the note button to get the
 * NotesDialog. Helpers fill in and confirm the latest alert dialog, lay out the notes list so its
 * rows exist, and tap rows to pick from their option menu. Results are checked both on screen and
 * in NoteStorage.
 */
package app.notes

import android.app.AlertDialog
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.syraria.SettingsSheet
import data.NoteStorage
import elbetro.music.bali.HomeActivity
import elbetro.music.bali.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import support.context
import support.idle
import utils.AppPreferences
import voice.recorder.ui.VoiceRecorderFragment

/** Job 13: notes, behind the ad-free purchase (which the test grants itself). */
@RunWith(RobolectricTestRunner::class)
class NotesTest {
    private lateinit var home: HomeActivity
    private lateinit var notes: NotesDialog

    private fun openRecorder(adFree: Boolean): View {
        // Uses commit rather than apply, so the flag is written before HomeActivity is built and
        // the recorder looks at it.
        AppPreferences(context).getPreferences().edit().putBoolean(AppPreferences.AD_FREE, adFree).commit()
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.setting).performClick()
        idle()
        val sheet = home.supportFragmentManager.findFragmentById(R.id.fragment_file_viewer) as SettingsSheet
        // The recorder fragment lives in the sheet's child fragment manager, not in the
        // activity's.
        return (sheet.childFragmentManager.findFragmentById(R.id.recorder_container) as VoiceRecorderFragment).requireView()
    }

    private fun openNotes() {
        openRecorder(adFree = true).findViewById<View>(R.id.btn_note).performClick()
        idle()
        notes = home.supportFragmentManager.findFragmentByTag("AudioRecordTest") as NotesDialog
    }

    /**
     * Always returns the most recently shown alert dialog, so after each click it follows
     * whichever dialog that click opened.
     */
    private fun dialog(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    /** Fills the open note dialog and presses its save/update button. */
    private fun save(title: String, text: String) {
        dialog().findViewById<EditText>(R.id.title_input).setText(title)
        dialog().findViewById<EditText>(R.id.note_input).setText(text)
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun add(title: String, text: String) {
        notes.requireView().findViewById<View>(R.id.add_button).performClick()
        save(title, text)
    }

    private fun list(): RecyclerView = notes.requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
        // A RecyclerView that is not attached to a window has no child rows until it is measured
        // and laid out. The 1000 by 1000 bounds leave room for the rows these tests use.
        measure(0, 0)
        layout(0, 0, 1000, 1000)
    }

    private fun row(position: Int): Pair<CharSequence, CharSequence> = list().getChildAt(position).let {
        it.findViewById<TextView>(R.id.note_title).text to it.findViewById<TextView>(R.id.note_text).text
    }

    /** Taps a row, then picks an option (0 open, 1 edit, 2 delete) from its menu. */
    private fun choose(position: Int, option: Int) {
        val row = list().getChildAt(position)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // A down and an up at the same point just inside the row's corner make a single tap,
            // which should bring up the row's option menu as the latest alert dialog.
            list().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, row.left + 5f, row.top + 5f, 0))
        }
        shadowOf(dialog()).clickOnItem(option)
        idle()
    }

    private fun stored() = NoteStorage(home).allNotes.map { it.title to it.text }

    private fun emptyView() = notes.requireView().findViewById<View>(R.id.empty_view).visibility

    @Test
    fun notesStayHiddenWithoutThePurchase() {
        assertEquals(View.GONE, openRecorder(adFree = false).findViewById<View>(R.id.btn_note).visibility)
    }

    @Test
    fun addEditAndDeleteNotes() {
        openNotes()
        assertEquals(View.VISIBLE, emptyView())
        add("Gamelan", "tabuh telu")
        add("Practice", "kotekan")
        // Newest first: the second note added is stored and listed ahead of the first.
        assertEquals(listOf("Practice" to "kotekan", "Gamelan" to "tabuh telu"), stored())
        assertEquals("Practice" to "kotekan", row(0))
        assertEquals(2, list().adapter!!.itemCount)
        assertEquals(View.GONE, emptyView())

        notes.requireView().findViewById<View>(R.id.add_button).performClick()
        // An empty note text is rejected with a toast and the dialog stays open. Cancelling it
        // then stores nothing.
        save("Untitled", "")
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Enter Note!"))
        assertTrue(dialog().isShowing)
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertEquals(2, stored().size)

        // After the ordering above, row 1 is Gamelan, and editing keeps it in the same place.
        choose(1, option = 1)
        assertEquals("Gamelan", dialog().findViewById<EditText>(R.id.title_input).text.toString())
        assertEquals("tabuh telu", dialog().findViewById<EditText>(R.id.note_input).text.toString())
        save("Gamelan", "tabuh pat")
        assertEquals(listOf("Practice" to "kotekan", "Gamelan" to "tabuh pat"), stored())
        assertEquals("Gamelan" to "tabuh pat", row(1))

        // Deleting Practice leaves one note, so the empty view stays hidden until the last note is
        // deleted too.
        choose(0, option = 2)
        assertEquals(listOf("Gamelan" to "tabuh pat"), stored())
        assertEquals(1, list().adapter!!.itemCount)
        assertEquals(View.GONE, emptyView())
        choose(0, option = 2)
        assertTrue(stored().isEmpty())
        assertEquals(View.VISIBLE, emptyView())
    }

    @Test
    fun openShowsTheNoteInTheSettingsSheet() {
        openNotes()
        add("Gamelan", "tabuh telu")
        choose(0, option = 0)
        // Open closes the notes dialog and shows the note as an alert, with the title as its title
        // and the text as its message.
        assertFalse(notes.isAdded)
        val shown = dialog()
        assertTrue(shown.isShowing)
        assertEquals("Gamelan", shadowOf(shown).title)
        assertEquals("tabuh telu", shadowOf(shown).message)
    }
}
