/*
 * Lists the device's audio in a bottom sheet and passes the file path of a tapped row to a
 * SongSelectionListener. A load starts from a Song list, either from a sticky EventBus event or
 * the empty `songs` list when the view is created with permission. It then appends every row of
 * the MediaStore audio query and swaps the finished title and path lists in on the main thread.
 * Titles and paths are filled in the same order, so a row's position also indexes its path.
 * EventBus is registered only between onStart and onStop, and the preference listener is dropped
 * in onDestroyView.
 */
package app.notes

import android.content.SharedPreferences
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import databinding.SongListBinding
import db.AppHelper
import model.Song
import utils.AppPreferences

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * closeButtonVisible only sets the close button's first visibility; a null listener makes onCreate
 * dismiss the sheet.
 */
class BottomSheetListSong(private var closeButtonVisible: Boolean, private val listener: SongSelectionListener?) : BottomSheetDialogFragment(), SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Used by the framework to rebuild a shown sheet after rotation or a restart. Such a sheet has
     * no player to report to, so it closes.
     */
    constructor() : this(false, null)

    /**
     * Assigned in onCreateView, so every method that touches the buttons or list relies on the
     * view having been created.
     */
    private lateinit var binding : SongListBinding
    private var preferences: SharedPreferences? = null

    /**
     * Nothing in the shown code adds to this list, so a load started from onCreateView shows only
     * MediaStore rows.
     */
    private val songs = ArrayList<Song>()
    private var songAdapter: ArrayAdapter<String>? = null
    /**
     * Index-aligned with paths; both stay null until onCreateView, and setupAdapter's titles!!
     * depends on that ordering.
     */
    private var titles: ArrayList<String>? = null
    private var paths: ArrayList<String>? = null
    /** Counts loads, so that only the newest one fills the list. */
    private var loads = 0
    /**
     * Builds new lists from songArrayList first, then from the cursor. Two event songs plus five
     * audio rows give seven entries, with the event songs at positions 0 and 1.
     */
    private fun loadSongs(songArrayList:ArrayList<Song>) {
        if (activity == null) {
            return
        }
        // The token is taken before any async work, so only the newest call passes the check at
        // the end.
        val load = ++loads
        val songCursor: Cursor?

        val songUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val resolver = requireActivity().contentResolver
        // No projection, selection or sort order is passed, so rows arrive in the provider's
        // default order with all columns.
        songCursor = resolver?.query(songUri, null, null, null, null)

        // A null cursor only shows a toast; there is nothing to close.
        if (songCursor == null) {
            Toast.makeText(requireActivity(), "Something Went Wrong.", Toast.LENGTH_LONG).show()
        } else if (songCursor.moveToFirst()) {
            val titleColumn = songCursor.getColumnIndex(MediaStore.Audio.Media.TITLE)
            val dataColumn = songCursor.getColumnIndex(MediaStore.Audio.Media.DATA)

            MainScope().launch {
                var thisTitle: String
                var thisPath: String
                // Each load fills lists of its own, so repeated or overlapping loads neither double
                // nor interleave rows.
                val newTitles = ArrayList<String>()
                val newPaths = ArrayList<String>()

                withContext(Dispatchers.IO) {
                    for (i in 0 until songArrayList.size){
                        thisTitle = songArrayList[i].title.toString()
                        thisPath = songArrayList[i].path.toString()
                        newPaths.add(thisPath)
                        newTitles.add(thisTitle)
                    }
                }


                // Launched after the event-list copy has finished, so the cursor rows always come
                // after the event songs.
                MainScope().launch {
                    withContext(Dispatchers.IO) {
                        do {
                            // Null titles or paths become empty strings instead of being skipped,
                            // which keeps both lists the same length.
                            val cursorTitle = songCursor.getString(titleColumn) ?: ""
                            var cursorPath = ""
                            if (songCursor.getString(dataColumn) != null) {
                                cursorPath = songCursor.getString(dataColumn)!!
                            }
                            newPaths.add(cursorPath)
                            newTitles.add(cursorTitle)
                        } while (songCursor.moveToNext())
                        // Closed on the IO thread once the loop ends; the no-rows branch closes it
                        // below instead.
                        songCursor.close()
                    }

                    // Runs on the main thread after the IO loop, so the adapter sees every row. A
                    // newer load has the last word.
                    if (load == loads) {
                        titles = newTitles
                        paths = newPaths
                        refreshList()
                    }
                }


            }

        } else {
            // moveToFirst failed, so the cursor is empty; it is closed here because the loop never
            // runs.
            songCursor.close()
            Toast.makeText(requireActivity(), "No Music Found on SD Card.", Toast.LENGTH_LONG)
                .show()
        }
    }

    private fun reloadSongs(songData: ArrayList<Song>) {
        loadSongs(songData)
    }


/**
 * Tells the listener first, then hides the button until the next song is picked.
 */
private fun onCloseClick(view: View) {
    listener?.onCloseRequested()
    binding.closeButton.visibility = View.GONE
}
    private fun onDismissClick(view: View) {
        dismiss()
    }
    /**
     * Builds a new adapter over an array snapshot of titles on every refresh, so later changes to
     * the list do not reach the view until the next refresh.
     */
    private fun setupAdapter() {
        if (activity == null) {
            return
        }

        songAdapter = ArrayAdapter(
            requireActivity(),
            android.R.layout.simple_list_item_1, titles!!.toTypedArray()
        )
        binding.songList.adapter = songAdapter
        songAdapter?.notifyDataSetChanged()

        binding.songList.onItemClickListener = AdapterView.OnItemClickListener(this::onItemClick)
    }

    private fun refreshList() {
        setupAdapter()
    }


    /**
     * The position is used directly as an index into paths, which only holds because titles and
     * paths were filled in step.
     */
    private fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        (dialog as? BottomSheetDialog)?.behavior?.state = (BottomSheetBehavior.STATE_HIDDEN)
        val selectedSong: String = paths?.get(position).toString()

        listener?.onSongSelected(selectedSong)
        // Shown after a pick so the user can then ask the listener to close.
        binding.closeButton.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the registrations in onCreateView and onResume.
        preferences?.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        preferences?.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onStart() {
        super.onStart()
        // Because the subscription is sticky, registering delivers the last posted song list at
        // once, so a list posted before the sheet started still loads.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * MAIN delivers on the main thread, where loadSongs may show its toasts.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ArrayList<Song>?) {
        if (event != null) {
            reloadSongs(event)
        }
    }
    /**
     * Registered for change callbacks but reacts to none.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet rebuilt by the framework has no listener, so it closes immediately.
        if (listener == null) {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated before the activity check so a root view is always returned.
        binding = SongListBinding.inflate(layoutInflater)

        if (activity == null) {
            return binding.root
        }
        (dialog as? BottomSheetDialog)?.behavior?.state = (BottomSheetBehavior.STATE_EXPANDED)
        (dialog as? BottomSheetDialog)?.behavior?.isHideable = false


        // On API 30 and above the window draws edge to edge; older versions instead resize for the
        // soft keyboard.
        if (Build.VERSION.SDK_INT >= 30) {
            dialog?.window?.let {
                androidx.core.view.WindowCompat.setDecorFitsSystemWindows(
                    it,
                    false
                )
            }
        } else {
            @Suppress("DEPRECATION")
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        // Fresh empty lists for each new view, so setupAdapter can run before any load finishes.
        titles = ArrayList()
        paths = ArrayList()

        preferences =
            AppPreferences(requireActivity()).getPreferences()
        preferences?.registerOnSharedPreferenceChangeListener(this)

        binding.closeButton.visibility = if(closeButtonVisible) View.VISIBLE else View.GONE
        binding.closeButton.setOnClickListener(this::onCloseClick)
        binding.dismissButton.setOnClickListener(this::onDismissClick)


        // Without permission, nothing is queried here and the list only fills from an EventBus
        // event.
        if (AppHelper.hasPermission(requireActivity())) {
            reloadSongs(songs)
        }
        return binding.root
    }

    interface SongSelectionListener {
        fun onSongSelected(songPath: String)
        fun onCloseRequested()

    }
}
