/*
 * Tests the voice recorder fragment found inside HomeActivity's settings sheet, along with saved
 * recordings, the song list player and the settings dialog. Before each test, openRecorder grants
 * permissions, stores a volume, launches Home, opens the settings sheet and looks up the
 * VoiceRecorderFragment in its child container. Tests click the fragment's buttons, then read its
 * private recorder and player fields by reflection and inspect them through Robolectric shadows.
 * Saved records are read back from the "audioRecords" Room database. Songs come from the Media
 * provider and from sticky EventBus posts, which are cleared after each test.
 */
package voice.recorder.ui

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.notes.BottomSheetListSong
import app.notes.RenameRecordingDialog
import app.notes.SettingsDialog
import app.syraria.SettingsSheet
import elbetro.music.bali.HomeActivity
import elbetro.music.bali.R
import entity.AudioRecord
import model.Song
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import sound.recorder.widget.db.AppDatabase
import sound.recorder.widget.ui.activity.ListingMusicActivity
import support.context
import support.field
import support.goOffline
import support.idle
import support.waitFor
import utils.AppPreferences
import java.io.File
import java.io.IOException

/** Jobs 8-12: the recorder in the settings sheet, saved recordings, the song player, settings. */
@RunWith(RobolectricTestRunner::class)
class RecorderTest {
    /**
     * Kept so tests can recreate or restart Home through its lifecycle.
     */
    private lateinit var controller: ActivityController<HomeActivity>
    private lateinit var home: HomeActivity
    private lateinit var fragment: VoiceRecorderFragment

    /** The device's music, as MediaStore gives it. */
    class Media : ContentProvider() {
        /**
         * Rows persist across inserts for the provider instance. Queries return every row
         * regardless of projection, selection or sort.
         */
        private val rows = ArrayList<Array<String>>()
        override fun onCreate() = true
        /**
         * Columns are TITLE then DATA, matching the order in which insert builds each row array.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA)).apply { rows.forEach { addRow(it) } }
        /**
         * A null values argument throws from the !!. Returns the given uri rather than a per-row
         * uri.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? {
            rows.add(arrayOf(values!!.getAsString(MediaStore.Audio.Media.TITLE), values.getAsString(MediaStore.Audio.Media.DATA)))
            return uri
        }
        override fun getType(uri: Uri): String? = null
        /**
         * Delete and update change nothing and report zero rows.
         */
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /** A microphone that another app holds, so preparing the recorder fails. */
    @Implements(MediaRecorder::class)
    class BusyMicrophone : ShadowMediaRecorder() {
        @Implementation
        override fun prepare(): Unit = throw IOException("microphone busy")
    }

    @Before
    fun openRecorder() {
        shadowOf(context as android.app.Application).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO)
        // commit writes synchronously, so Home reads volume 90 at launch; the songs test then
        // expects a player volume of 0.5.
        AppPreferences(context).getPreferences().edit().putInt("volume", 90).commit()
        controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        home = controller.get()
        home.findViewById<View>(R.id.setting).performClick()
        // Runs the posted fragment transactions so the sheet and its child recorder exist before
        // the lookups below.
        idle()
        val sheet = home.supportFragmentManager.findFragmentById(R.id.fragment_file_viewer) as SettingsSheet
        fragment = sheet.childFragmentManager.findFragmentById(R.id.recorder_container) as VoiceRecorderFragment
    }

    /**
     * Sticky events stay on the default bus between tests. Without this, songs posted by one test
     * would appear in later ones.
     */
    @After
    fun dropPostedSongs() = EventBus.getDefault().removeAllStickyEvents()

    private fun view(id: Int): View = fragment.requireView().findViewById(id)

    private fun text(id: Int) = (view(id) as TextView).text.toString()

    /**
     * Matches by suffix, so the toast may carry text before the string resource.
     */
    private fun toast(id: Int) = assertTrue(ShadowToast.getTextOfLatestToast().endsWith(home.getString(id)))

    /** Starts a recording and writes its file, standing in for the microphone's output. */
    private fun record(): File {
        // The click creates the recorder. The test then writes "sound" to the recorder's output
        // path so the file exists for the rename and delete checks.
        view(R.id.btn_record).performClick()
        val file = File(shadowOf(fragment.field("recorder") as MediaRecorder).outputPath)
        file.writeText("sound")
        return file
    }

    /** Puts songs of [titles], at /music/<title>.mp3, in the device's music store. */
    private fun storeSongs(vararg titles: String) {
        // Registers Media under the "media" authority that MediaStore URIs use. This runs even
        // with no titles, so queries then return an empty cursor.
        Robolectric.setupContentProvider(Media::class.java, "media")
        for (title in titles) {
            home.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.Audio.Media.TITLE, title)
                put(MediaStore.Audio.Media.DATA, "/music/$title.mp3")
            })
        }
    }

    /**
     * The rename dialog and the song list sheet are both looked up under this one tag.
     */
    private fun dialog(): DialogFragment = home.supportFragmentManager.findFragmentByTag("AudioRecordTest") as DialogFragment

    private fun records(): List<AudioRecord> {
        // Opens a separate connection for each read and closes it afterwards. Main-thread queries
        // are allowed because the test runs on the main thread.
        val db = Room.databaseBuilder(context, AppDatabase::class.java, "audioRecords").allowMainThreadQueries().build()
        return db.audioRecordDao().getAll().also { db.close() }
    }

    @Test
    fun recordsIntoTheCacheDirWithTimerAndPauses() {
        val app = shadowOf(context as android.app.Application)
        // Denied first, so the click must request the permission and must not create a recorder
        // yet.
        app.denyPermissions(Manifest.permission.RECORD_AUDIO)
        view(R.id.btn_record).performClick()
        val request = shadowOf(home).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        assertNull(fragment.field("recorder"))
        app.grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The grant is delivered through Home, which must pass it on so recording starts.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val file = File(shadowOf(fragment.field("recorder") as MediaRecorder).outputPath)
        assertEquals(home.externalCacheDir, file.parentFile)
        assertTrue(file.name.matches(Regex("record_[0-9._]+\\.mp3")))
        toast(R.string.record_started)
        // 1050 ms moves the timer just past one second, so the display starts with "00:01.".
        idle(1050)
        assertTrue(text(R.id.tv_timer).startsWith("00:01."))
        assertEquals(View.GONE, view(R.id.tv_status).visibility)
        assertEquals(View.VISIBLE, view(R.id.btn_done).visibility)
        assertEquals(View.GONE, view(R.id.btn_list).visibility)

        // A second click on record pauses the recording.
        view(R.id.btn_record).performClick()
        assertEquals(home.getString(R.string.paused_status), text(R.id.tv_status))
        val shown = text(R.id.tv_timer)
        // While paused, a full second passes and the timer text must not change.
        idle(1000)
        assertEquals(shown, text(R.id.tv_timer))
        view(R.id.btn_record).performClick()
        toast(R.string.record_resumed)
        assertEquals(View.GONE, view(R.id.tv_status).visibility)
        // About 2.1 s recorded in total, with the paused second excluded, so the timer reads
        // "00:02." and not "00:03.".
        idle(1050)
        assertTrue(text(R.id.tv_timer).startsWith("00:02."))
    }

    @Test
    fun noRecordingOrListWithoutANetwork() {
        // Clears the active network info, so the connectivity check sees no network.
        goOffline()
        view(R.id.btn_record).performClick()
        toast(R.string.no_internet)
        assertNull(fragment.field("recorder"))
        // The list button stays visible but is blocked by the same check, and no activity starts.
        assertEquals(View.VISIBLE, view(R.id.btn_list).visibility)
        view(R.id.btn_list).performClick()
        toast(R.string.no_internet)
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun deleteWhileRecordingRemovesTheFile() {
        val file = record()
        view(R.id.btn_delete).performClick()
        assertFalse(file.exists())
        toast(R.string.record_canceled)
        assertEquals(home.getString(R.string.record_hint), text(R.id.tv_status))
        assertEquals("00:00.00", text(R.id.tv_timer))
    }

    @Test
    fun savingRenamesTheFileAndStoresTheRecordThenTheListShowsIt() {
        val file = record()
        // Two seconds of recording make the stored duration "00:02".
        idle(2000)
        view(R.id.btn_done).performClick()
        idle()
        val save = dialog() as RenameRecordingDialog
        val name = save.requireView().findViewById<TextView>(R.id.file_name_input)
        // The suggested name is the recorded file name without ".mp3".
        assertEquals(file.name.removeSuffix(".mp3"), name.text.toString())
        name.text = "take2"
        save.requireView().findViewById<View>(R.id.save_button).performClick()
        // The renamed file stays in the same directory, with ".mp3" appended to the typed name.
        val renamed = File(file.parentFile, "take2.mp3")
        assertTrue(renamed.exists())
        assertFalse(file.exists())
        toast(R.string.record_saved)
        // Polls for up to about five seconds, because the record may reach the database only after
        // the click returns.
        waitFor { records().isNotEmpty() }
        val saved = records().single()
        assertEquals("take2", saved.filename)
        assertEquals(renamed.path, saved.filePath)
        assertEquals("00:02", saved.duration)

        view(R.id.btn_list).performClick()
        // Builds the listing activity from the intent Home started, so it receives the same
        // extras.
        val listing = Robolectric.buildActivity(ListingMusicActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val list = listing.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        waitFor { list.adapter != null }
        // Each item reads title, four spaces, then duration.
        assertEquals("take2    00:02", list.adapter.getItem(0))
    }

    @Test
    fun savingUnderTheSameNameKeepsTheFileAndDeleteRemovesIt() {
        val kept = record()
        view(R.id.btn_done).performClick()
        idle()
        // Saving under the unchanged suggested name must leave the file in place.
        dialog().requireView().findViewById<View>(R.id.save_button).performClick()
        assertTrue(kept.exists())
        waitFor { records().isNotEmpty() }
        assertEquals(kept.name.removeSuffix(".mp3"), records().single().filename)

        val dropped = record()
        view(R.id.btn_done).performClick()
        idle()
        // Deleting from the save dialog removes the just-recorded file.
        dialog().requireView().findViewById<View>(R.id.delete_button).performClick()
        assertFalse(dropped.exists())
        toast(R.string.record_canceled)
    }

    @Test
    fun songsPlayAtTheStoredVolumeWhichFollowsTheSettings() {
        storeSongs("Tabuh", "Gending")
        // Gives every data source a 60000 ms duration and no preparation delay, so the shadow
        // player can prepare them.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60000, 0) }
        view(R.id.btn_music).performClick()
        idle()
        val songs = dialog() as BottomSheetListSong
        val list = songs.requireView().findViewById<ListView>(R.id.song_list)
        // Media keeps insertion order, so position 1 is "Gending".
        waitFor { list.adapter?.count == 2 }
        assertEquals("Gending", list.adapter.getItem(1))
        list.performItemClick(list, 1, 1)
        idle(200)
        val player = fragment.field("player") as MediaPlayer
        assertEquals(DataSource.toDataSource(home, Uri.parse("/music/Gending.mp3")), shadowOf(player).dataSource)
        // Volume 90 from openRecorder shows up as 0.5 on the player.
        assertEquals(0.5f, shadowOf(player).leftVolume, 0.001f)

        view(R.id.btn_settings).performClick()
        idle()
        val settings = home.supportFragmentManager.fragments.filterIsInstance<SettingsDialog>().single()
        // Moving the seek bar updates the playing player's volume straight away, before OK is
        // pressed.
        settings.requireView().findViewById<SeekBar>(R.id.volume_seek).progress = 0
        assertEquals(0f, shadowOf(player).leftVolume, 0.001f)
        val colors = settings.requireView().findViewById<RecyclerView>(R.id.color_list)
        // A RecyclerView creates no child views until it is measured and laid out; without this,
        // getChildAt would return null.
        colors.measure(0, 0)
        colors.layout(0, 0, 1000, 1000)
        // The check mark sits on the first color, the current one. Picking the third color and
        // pressing OK stores "#00838F".
        assertEquals("\u2713", colors.getChildAt(0).findViewById<Button>(R.id.color_picker_button).text.toString())
        colors.getChildAt(2).findViewById<View>(R.id.color_picker_button).performClick()
        settings.requireView().findViewById<View>(R.id.btn_ok).performClick()
        assertEquals("#00838F", AppPreferences(context).getThemeColor())

        // Closing the song sheet must release the player, clearing the field and leaving the
        // shadow in END.
        songs.requireView().findViewById<View>(R.id.close_button).performClick()
        assertNull(fragment.field("player"))
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
    }

    @Test
    @Config(shadows = [BusyMicrophone::class])
    fun aBusyMicrophoneLeavesTheRecorderIdle() {
        // prepare throws, so no recorder is kept, the timer does not run and the controls stay in
        // their idle state.
        view(R.id.btn_record).performClick()
        assertNull(fragment.field("recorder"))
        idle(1000)
        assertEquals("00:00.00", text(R.id.tv_timer))
        assertEquals(View.GONE, view(R.id.btn_done).visibility)
        assertEquals(home.getString(R.string.record_hint), text(R.id.tv_status))
    }

    @Test
    fun openSheetsCloseWhenTheScreenIsRebuilt() {
        record()
        // Opens the rename dialog and the song sheet so both exist when the activity is rebuilt.
        view(R.id.btn_done).performClick()
        view(R.id.btn_music).performClick()
        idle()
        controller.recreate()
        idle()
        assertTrue(controller.get().supportFragmentManager.fragments.none { it is RenameRecordingDialog || it is BottomSheetListSong })
    }

    @Test
    fun postedSongsOverAnEmptyStoreSaySoOnTheMainThread() {
        // Registers an empty store, so only the posted song exists.
        storeSongs()
        EventBus.getDefault().postSticky(arrayListOf(Song("Rekaman", "/rec/Rekaman.mp3")))
        // Clears earlier toasts so the count covers only what the click causes: two toasts, the
        // latest being the no-music text.
        ShadowToast.reset()
        view(R.id.btn_music).performClick()
        idle()
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals("No Music Found on SD Card.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun postedSongsComeBeforeTheStoreOnceAcrossARestart() {
        storeSongs("Tabuh")
        EventBus.getDefault().postSticky(arrayListOf(Song("Rekaman", "/rec/Rekaman.mp3")))
        view(R.id.btn_music).performClick()
        idle()
        // The posted song must be listed before the store's song.
        val list = dialog().requireView().findViewById<ListView>(R.id.song_list)
        // After the count reaches two, waits a further 200 ms and idles again, so a late second
        // load would show up as extra rows.
        val listedOnce = {
            waitFor { list.adapter?.count == 2 }
            Thread.sleep(200)
            idle()
            assertEquals(listOf("Rekaman", "Tabuh"), (0 until list.adapter.count).map { list.adapter.getItem(it) })
        }
        listedOnce()
        // After a stop and restart, the list must still hold each song once, in the same order.
        controller.pause().stop().start().resume()
        listedOnce()
    }
}
