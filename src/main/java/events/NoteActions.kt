package events

import data.NoteItem

import org.greenrobot.eventbus.EventBus

/** Hands an opened note on to whoever shows it (the SettingsSheet). */
object NoteActions {
    fun onNoteSelected(note: NoteItem) {
        EventBus.getDefault().post(note)
    }
}
