/*
 * Runs a voice recording screen. The record button starts, pauses and resumes a MediaRecorder that
 * writes into the external cache directory. The done button stops it and opens
 * RenameRecordingDialog, whose onRename callback renames the file, stores an AudioRecord row
 * through Room and shows an ad. Recording state lives in recorder, isRecording and isPaused, and
 * stopRecording, onPause and onDestroy clear them together before calling resetRecordingState. A
 * RecordingTimer reports through onTimerTick while updateAmplitude reposts itself to feed the
 * waveform, and a separate MediaPlayer plays a picked song at a volume derived from the volume
 * preference.
 */
package voice.recorder.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.room.Room

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

import app.notes.BottomSheetListSong
import app.notes.NotesDialog
import app.notes.RenameRecordingDialog
import app.notes.SettingsDialog

import databinding.RecorderBinding

import db.DrawableIds
import db.StringIds

import entity.AudioRecord

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import recording.RecordingTimer

import sound.recorder.widget.db.AppDatabase
import sound.recorder.widget.ui.activity.ListingMusicActivity

import utils.AppPreferences
import utils.AppToasts

/**
 * Implements the callbacks of the rename dialog, the song sheet, the recording timer and the
 * preference store, so each of them reports straight back into this instance.
 */
class VoiceRecorderFragment : Fragment(), RenameRecordingDialog.RenameListener,
    BottomSheetListSong.SongSelectionListener, RecordingTimer.Listener,
    SharedPreferences.OnSharedPreferenceChangeListener {


    companion object {
        /**
         * Returns a new instance of this fragment.
         */
        fun newInstance(): VoiceRecorderFragment {
            // The bundle is empty; the 1 is only its initial capacity, and no argument is read
            // anywhere in this class.
            return VoiceRecorderFragment().apply {
                arguments = Bundle(1)
            }
        }
    }

    private var isPlaying: Boolean = false
    /**
     * Set together with isPlaying as soon as prepareAsync is queued in preparePlayer, not when
     * preparation finishes; onSharedPreferenceChanged checks it before calling setVolume.
     */
    private var isPlayerPrepared: Boolean = false
    private var interstitialAd: InterstitialAd? = null
    /**
     * Set true only by a successful load and never set back to false in this class, so it means a
     * load has succeeded at least once.
     */
    private var interstitialReady: Boolean = false
    /**
     * Stays true after AdCallbackListener clears rewardedAd, which is what sends showRewardedAd
     * into its interstitial branch.
     */
    private var rewardedReady: Boolean = false
    private var rewardedAd: RewardedAd? = null
    private var preferences: SharedPreferences? = null
    /**
     * Gain for song playback, computed in onViewCreated; while it is null, preparePlayer leaves
     * the player at its default volume.
     */
    private var volume: Float? = null
    /**
     * Read once in onViewCreated and used only to show or hide the notes button; ads load either
     * way.
     */
    private var isAdFree: Boolean? = null

    // Recording state
    private var recorder: MediaRecorder? = null
    private var isRecording = false
    private var isPaused = false
    /**
     * Delay between waveform samples: 60 ms gives roughly 16 samples per second.
     */
    private var amplitudeIntervalMs = 60L
    /**
     * Replaced by a new RecordingTimer on every start in showRecordingState; reading it before the
     * first recording throws UninitializedPropertyAccessException, which resetRecordingState
     * catches around stop.
     */
    private lateinit var timer: RecordingTimer
    /**
     * Created in onViewCreated on the calling thread's looper and used only by the repost loop in
     * updateAmplitude.
     */
    private lateinit var handler: Handler

    private var binding: RecorderBinding? = null

    private var player: MediaPlayer? = null
    /**
     * Directory with a trailing slash; filePath + fileName is the full path used for recording,
     * renaming and deleting.
     */
    private var filePath = ""
    private var fileName = ""

    /**
     * Launchers are created as property initializers because registerForActivityResult must run
     * before the fragment is started; each one routes its boolean grant result to one handler
     * below.
     */
    private val recordPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            onMicPermissionResult(isGranted)
        }

    private val otherPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            onOtherPermissionResult(isGranted)
        }

    private val storagePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            onStoragePermissionResult(isGranted)
        }

    private fun showNotesDialog(view: View) {
        val dialog = NotesDialog()
        dialog.show(
            requireActivity().supportFragmentManager, "AudioRecordTest"
        )
    }

    /**
     * Acts only on API 24 and up, where MediaRecorder.pause exists; on older versions the call
     * returns without changing anything.
     */
    private fun pauseRecording() {

        if (recorder != null && isRecording) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    recorder?.pause()
                    // showPausedState also pauses the timer, and setting isPaused then makes the
                    // pending updateAmplitude run return at its first check, which ends the
                    // waveform loop.
                    showPausedState()
                    isPaused = true
                    showInfoMessage(
                        activity,
                        requireActivity().getString(StringIds.recordPaused)
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                showErrorMessage(activity, e.message.toString())
            }
        }
    }

    /**
     * Runs after the system dialog launched from requestMicPermission; a grant goes straight on to
     * startRecording.
     */
    private fun onMicPermissionResult(granted: Boolean) {
        if (granted) {
            startRecording()
        } else {
            showPermissionDeniedMessage()
        }
    }

    private fun onOtherPermissionResult(granted: Boolean) {
        if (!granted) {
            showPermissionDeniedMessage()
        }
    }

    /**
     * Result of the dialog launched from requestStoragePermission; a grant opens the song sheet.
     */
    private fun onStoragePermissionResult(granted: Boolean) {
        if (granted) {
            showSongListDialog()
        } else {
            showPermissionDeniedMessage()
        }
    }

    private fun resumeRecording() {

        if (recorder != null && isPaused) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    recorder?.resume()
                    showInfoMessage(
                        activity,
                        requireActivity().getString(StringIds.recordResumed)
                    )
                    getBinding().tvStatus.visibility = View.GONE
                    // isPaused must be cleared before updateAmplitude, which returns immediately
                    // while paused and would otherwise not restart the waveform loop.
                    isPaused = false
                    getBinding().ivRecord.setImageResource(DrawableIds.icPause)
                    updateAmplitude()
                    // Restarts the same timer instance paused in showPausedState instead of
                    // creating a new one as showRecordingState does.
                    timer.start()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                showErrorMessage(activity, e.message.toString())
            }
        }
    }

    /**
     * Drops the message when activity is null; differs from showSuccessMessage and
     * showErrorMessage only in the numeric argument passed to makeToast.
     */
    private fun showInfoMessage(activity: Activity?, message: String) {
        activity?.let { context ->
            AppToasts.makeToast(
                context,
                message,
                Toast.LENGTH_SHORT,
                4,
                showIcon = true
            ).show()
        }
    }


    private fun showSuccessMessage(activity: Activity?, message: String) {
        activity?.let {
            AppToasts.makeToast(
                it,
                message,
                Toast.LENGTH_SHORT,
                1,
                showIcon = true
            ).show()
        }
    }


    /**
     * Loads with the interstitial unit id from AppPreferences; a failure clears interstitialAd but
     * leaves interstitialReady as it was.
     */
    private fun loadInterstitialAd() {

        if (activity != null) {
            val adRequest = AdRequest.Builder().build()

            InterstitialAd.load(
                requireActivity(),
                AppPreferences(requireActivity()).getInterstitialId(),
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        setInterstitialAd(null)
                    }

                    override fun onAdLoaded(ad: InterstitialAd) {
                        setInterstitialAd(ad)
                        setInterstitialReady(true)
                    }
                }
            )
        }

    }

    private fun loadRewardedAd() {

        // The load result arrives asynchronously through the callback below, which is also where
        // the full-screen callback gets attached.
        RewardedAd.load(
            requireActivity(),
            AppPreferences(requireActivity()).getRewardedId(),
            AdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(
                        "response ads", adError.message
                    )
                    setRewardedAd(null)
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    setRewardedAd(ad)
                    setRewardedReady(true)
                    // getRewardedAd reads back the ad stored by setRewardedAd just before, so the
                    // listener is attached to the ad that has just loaded.
                    getRewardedAd()?.setFullScreenContentCallback(AdCallbackListener(this@VoiceRecorderFragment))
                }
            }
        )
    }

    private fun showPermissionDeniedMessage() {
        showInfoMessage(
            activity,
            requireActivity().getString(StringIds.permissionDenied)
        )
    }

    /**
     * Hands the dialog the current directory and file name; it answers through onRename or
     * onDelete.
     */
    private fun showSaveDialog() {
        val dialog = RenameRecordingDialog(filePath, fileName, this@VoiceRecorderFragment)
        dialog.show(requireActivity().supportFragmentManager, "AudioRecordTest")
    }

    /**
     * Passes a snapshot of isPlaying taken when the sheet opens; the sheet reports a chosen song
     * through onSongSelected.
     */
    private fun showSongListDialog() {
        if (activity != null) {
            val bottomSheetDialog =
                BottomSheetListSong(
                    isPlaying, this@VoiceRecorderFragment
                )
            bottomSheetDialog.show(
                requireActivity().supportFragmentManager, "AudioRecordTest"
            )
        }
    }

    private fun showInterstitialAd() {
        if (activity != null) {
            // Does nothing until loadInterstitialAd has succeeded at least once.
            if (interstitialReady) {
                interstitialAd?.show(requireActivity())
            }
        }
    }


    private fun showPausedState() {
        getBinding().tvStatus.visibility = View.VISIBLE
        getBinding().tvStatus.text = requireActivity().getString(StringIds.pausedStatus)
        // The record icon replaces the pause icon, so the next tap on the record button resumes.
        getBinding().ivRecord.setImageResource(DrawableIds.icRecord)
        timer.pause()
    }

    private fun showRecordingState() {
        getBinding().btnList.visibility = View.GONE
        getBinding().btnDone.visibility =
            View.VISIBLE

        getBinding().tvStatus.visibility = View.GONE

        getBinding().btnDelete.visibility = View.VISIBLE
        getBinding().btnDelete.isClickable = true
        getBinding().ivRecord.setImageResource(DrawableIds.icPause)

        // A fresh timer for each recording, so elapsed time from an earlier recording never
        // carries over.
        timer = RecordingTimer(this)
        timer.start()
    }

    /**
     * Returns the layout to its idle form and clears the waveform; called from every path that
     * ends a recording and from the rollback in startRecording.
     */
    private fun resetRecordingState() {
        getBinding().ivRecord.setImageResource(DrawableIds.icRecord)
        getBinding().tvStatus.text = requireActivity().getString(StringIds.recordHint)
        getBinding().tvStatus.visibility = View.VISIBLE

        getBinding().btnList.visibility = View.VISIBLE
        getBinding().btnDone.visibility =
            View.GONE

        getBinding().btnDelete.isClickable = false
        getBinding().btnDelete.visibility = View.GONE

        getBinding().waveformView.clear()
        try {
            // timer is lateinit, so this throws if no recording has started yet; the catch lets
            // the reset go on.
            timer.stop()
        } catch (e: Exception) {
            e.printStackTrace()
            showErrorMessage(activity, e.message.toString())

        }
        // Written directly because updateDurationText ignores ticks once isRecording is false.
        getBinding().tvTimer.text = "00:00.00"
    }

    /**
     * Three cases: with rewardedReady false nothing is shown at all; with rewardedReady true and
     * an ad present the rewarded ad is shown; with rewardedReady true and rewardedAd null the
     * interstitial is tried instead.
     */
    private fun showRewardedAd() {

        if (activity != null) {
            if (rewardedReady) {
                Log.d("response ads", "show")
                // show returns Unit, so the safe call yields null and reaches the elvis branch
                // only when rewardedAd is null.
                rewardedAd?.show(requireActivity()) { rewardItem ->
                    onRewardEarned(
                        rewardItem
                    )
                }
                    ?: run {
                        Log.d("response ads", "The rewarded ad wasn't ready yet.")
                        showInterstitialAd()
                    }
            }
        } else {
            Log.d("response ads", "null")

        }
    }

    /**
     * Only logs the amount and type; earning a reward changes no state in this class.
     */
    private fun onRewardEarned(rewardItem: RewardItem) {
        val rewardAmount = rewardItem.amount
        val rewardType = rewardItem.type
        Log.d(
            "response ads", "User earned the reward." + rewardAmount + "--" + rewardType
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Kept for getBinding, through which every view access in this class goes.
        binding = RecorderBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    private fun requestMicPermission() {
        // Below API 23 the permission is granted at install time, so the check is skipped and
        // recording starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.RECORD_AUDIO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Returns here; startRecording runs later from onMicPermissionResult if the user
                // grants.
                recordPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                return
            }
        }

        startRecording()

    }

    private fun requestStoragePermission() {
        // API 33 and up ask for READ_MEDIA_AUDIO, API 23 to 32 ask for READ_EXTERNAL_STORAGE, and
        // older versions need no runtime request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.READ_MEDIA_AUDIO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                storagePermissionLauncher.launch(
                    Manifest.permission.READ_MEDIA_AUDIO
                )
                return
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    activity as Context,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                storagePermissionLauncher.launch(
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                return
            }
        }
        showSongListDialog()
    }

    private fun startRecording() {

        // Recording is refused unless isNetworkAvailable reports a usable network.
        if (isNetworkAvailable()) {
            // The recording layout and timer start before the recorder is created; the catch below
            // undoes both if setup fails.
            showRecordingState()

            isRecording = true
            val timeStamp = SimpleDateFormat(
                "yyyy.MM.dd_hh.mm.ss"
            ).format(Date())

            filePath = activity?.externalCacheDir?.absolutePath + "/"
            // The name comes from the current time formatted with the default locale, so each
            // start produces a new file name unless two starts fall in the same second.
            fileName = "record_$timeStamp.mp3"

            try {
                recorder = MediaRecorder()
                recorder?.apply {
                    // MediaRecorder requires this order: source, output format, encoder and output
                    // file, then prepare, then start; a call out of order throws
                    // IllegalStateException, which the catch handles.
                    setAudioSource(MediaRecorder.AudioSource.MIC)
                    setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
                    setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
                    setOutputFile(filePath + fileName)
                    prepare()
                    start()
                }

                // Starts the waveform loop only after start, so getMaxAmplitude reads from a
                // running recorder.
                updateAmplitude()
                showInfoMessage(
                    activity,
                    requireActivity().getString(StringIds.recordStarted)
                )
            } catch (e: Exception) {
                e.printStackTrace()
                showErrorMessage(activity, e.message.toString())
                // Releasing and clearing recorder and isRecording keeps pause, resume and stop
                // from acting on a recorder that never started.
                recorder?.release()
                recorder = null
                isRecording = false
                resetRecordingState()
            }
        } else {
            showErrorMessage(
                requireActivity(),
                requireActivity().getString(StringIds.noInternet)
            )
        }
    }

    /**
     * Also stops a paused recording, because isRecording stays true while paused. An empty message
     * suppresses the toast, which is what the save and dialog paths pass.
     */
    private fun stopRecording(message: String) {
        if (recorder != null && isRecording) {
            try {
                recorder?.apply {
                    // stop, reset, release is the MediaRecorder teardown order; if stop throws, as
                    // it can when no valid audio was captured, the catch leaves recorder and the
                    // flags unchanged.
                    stop()
                    reset()
                    release()
                }

                isRecording = false
                isPaused = false
                resetRecordingState()
                if (message.isNotEmpty()) {
                    showInfoMessage(activity, message)
                }
                recorder = null
            } catch (e: Exception) {
                e.printStackTrace()
                showErrorMessage(activity, e.message.toString())
            }
        }
    }

    /**
     * Public because the ad load callbacks and AdCallbackListener go through these accessors.
     */
    fun getRewardedAd(): RewardedAd? {
        return rewardedAd
    }

    fun setInterstitialReady(ready: Boolean) {
        interstitialReady = ready
    }

    fun setRewardedReady(ready: Boolean) {
        rewardedReady = ready
    }

    fun setRewardedAd(ad: RewardedAd?) {
        rewardedAd = ad
    }

    private fun updateAmplitude() {
        if (!isRecording || isPaused) return
        // getMaxAmplitude returns the peak since its previous call, so each sample covers about
        // one 60 ms interval; with recorder null, null is passed to the waveform.
        val maxAmp = recorder?.getMaxAmplitude()
        getBinding().waveformView.addAmplitude(maxAmp)
        // Drops a run still pending from before a pause or stop, so only one loop goes on.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ updateAmplitude() }, amplitudeIntervalMs)
    }

    private fun getBinding(): RecorderBinding {
        // Throws NullPointerException if called before onCreateView has set binding.
        return binding!!
    }


    private fun isNetworkAvailable(): Boolean {
        val connectivityManager = requireActivity().getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager

        // On API 23 and up a network counts only if it has a Wi-Fi, cellular, Ethernet or
        // Bluetooth transport; older versions use NetworkInfo.isConnected.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork ?: return false
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_CELLULAR
            ) || capabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_ETHERNET
            ) || capabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_BLUETOOTH
            )
        } else {
            val networkInfo = connectivityManager.activeNetworkInfo ?: return false
            networkInfo.isConnected
        }
    }


    private fun preparePlayer(
        filePath: String
    ) {
        try {
            val mediaPlayer = MediaPlayer()
            // player is assigned before prepareAsync so the prepared listener can find it; if
            // onSongSelected or onCloseRequested clears it first, player?.start() is skipped.
            player = mediaPlayer
            mediaPlayer.apply {
                setDataSource(requireActivity(), Uri.parse(filePath))
                volume?.let {
                    setVolume(it, it)
                }
                setOnPreparedListener {
                    player?.start()
                }
            }
            // Preparation runs asynchronously; playback begins in the prepared listener, not in
            // this call.
            player?.prepareAsync()
            isPlaying = true
            isPlayerPrepared = true
        } catch (e: Exception) {
            showErrorMessage(activity, e.message.toString())
        }
    }

    private fun updateDurationText(
        duration: String
    ) {
        // Ticks that arrive after a stop are ignored, so the 00:00.00 set by resetRecordingState
        // stays.
        if (isRecording)
            getBinding().tvTimer.text = duration
    }

    private fun onRecordButtonClick(view: View) {
        // Only API levels above N, that is 25 and up, get past this check.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            // A paused recording resumes, a running one pauses, and when idle the tap goes through
            // the microphone permission check to startRecording.
            if (isPaused) {
                resumeRecording()
            } else if (isRecording) {
                pauseRecording()

            } else {
                requestMicPermission()
            }
        } else {
            showErrorMessage(
                activity,
                requireActivity().getString(StringIds.unsupportedVersion)
            )
        }
    }

    private fun onStopButtonClick(view: View) {
        // Stops first so the file is finished before the save dialog offers to rename it; the
        // stopRecording call in onRename then finds isRecording false and does nothing.
        stopRecording("")
        showSaveDialog()
    }

    private fun onListButtonClick(view: View) {
        val isConnected = isNetworkAvailable()
        if (isConnected) {
            startActivity(
                Intent(
                    activity, ListingMusicActivity::class.java
                )
            )
        } else {
            showErrorMessage(
                requireActivity(),
                requireActivity().getString(StringIds.noInternet)
            )
        }
    }

    private fun onDeleteButtonClick(view: View) {
        val message = requireActivity().getString(StringIds.recordCanceled)
        // Stopping first releases the recorder before the file is removed.
        stopRecording(message)
        File(filePath + fileName).delete()
    }

    /**
     * Both music buttons share one path; onViewCreated shows only one of them, depending on
     * useAltSongButton.
     */
    private fun onMusicButtonClick(view: View) {
        requestStoragePermission()
    }

    private fun onMusicAltButtonClick(view: View) {
        requestStoragePermission()
    }

    private fun showSettingsDialog(view: View) {
        SettingsDialog().show(
            requireActivity().supportFragmentManager, "AudioRecordTest"
        )
    }

    /**
     * onPause has normally run first and already released and cleared player and recorder, so
     * these blocks usually find null.
     */
    override fun onDestroy() {
        super.onDestroy()

        player?.let {
            it.release()
            isPlaying = false
            isPlayerPrepared = false
        }

        recorder?.apply {
            if (isRecording) {
                release()
                isRecording = false
                isPaused = false
                recorder = null
                resetRecordingState()
            }
        }
    }

    fun setInterstitialAd(ad: InterstitialAd?) {
        interstitialAd = ad
    }

    /**
     * Public, unlike the other toast helpers; like them it drops the message when activity is
     * null.
     */
    fun showErrorMessage(activity: Activity?, message: String) {
        activity?.let {context ->
            AppToasts.makeToast(
                context,
                message,
                Toast.LENGTH_SHORT,
                3,
                showIcon = true
            ).show()
        }
    }

    /**
     * Leaving the screen ends everything: the preference listener is removed until onResume, the
     * song player is released, and an active recording is discarded.
     */
    override fun onPause() {
        super.onPause()
        preferences?.unregisterOnSharedPreferenceChangeListener(this)
        player?.let {
            it.release()
            player = null
            isPlaying = false
            isPlayerPrepared = false
        }

        recorder?.apply {
            if (isRecording) {
                // The recorder is released without stop, so the capture is abandoned rather than
                // finished and the save dialog never appears.
                release()
                isRecording = false
                isPaused = false
                recorder = null
                resetRecordingState()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-registers the listener removed in onPause, so volume changes apply again while the
        // screen is visible.
        preferences?.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null) {
            preferences = AppPreferences(requireActivity()).getPreferences()
            preferences?.registerOnSharedPreferenceChangeListener(this)

            isAdFree = AppPreferences(requireActivity()).isAdFree()
            val defaultColor = ColorStateList.valueOf(
                Color.parseColor(
                    AppPreferences(
                        requireActivity()
                    ).getThemeColor()
                )
            )
            ViewCompat.setBackgroundTintList(getBinding().layoutBackground, defaultColor)

            // Logarithmic volume curve
            val value = preferences?.getInt("volume", 99)
            // Maps a stored value of 0 to 99 to a gain: 99 gives 1 - log 1 / log 100 = 1.0, 90
            // gives 1 - log 10 / log 100 = 0.5, and 0 gives 0.0; 99 is the default when nothing is
            // stored.
            volume =
                (1 - Math.log((100 - value!!).toDouble()) / Math.log(100.0)).toFloat()

            loadRewardedAd()
            loadInterstitialAd()

            if (isAdFree == true) {
                getBinding().btnNote.visibility = View.VISIBLE
            } else {
                getBinding().btnNote.visibility = View.GONE
            }

            // onViewCreated runs on the main thread, so this is the main looper; the !! throws
            // only on a thread without one.
            handler = Handler(Looper.myLooper()!!)
            getBinding().btnRecord.setOnClickListener {
                onRecordButtonClick(it)
            }
            getBinding().btnDone.setOnClickListener {
                onStopButtonClick(it)
            }
            getBinding().btnList.setOnClickListener {
                onListButtonClick(it)
            }
            getBinding().btnDelete.setOnClickListener {
                onDeleteButtonClick(it)
            }

            getBinding().btnMusic.setOnClickListener {
                onMusicButtonClick(it)
            }
            if (AppPreferences(requireActivity()).useAltSongButton()) {
                getBinding().btnMusicAlt.visibility = View.VISIBLE
                getBinding().btnMusic.visibility = View.GONE
            } else {
                getBinding().btnMusicAlt.visibility = View.GONE
                getBinding().btnMusic.visibility = View.VISIBLE
            }
            getBinding().btnMusicAlt.setOnClickListener {
                onMusicAltButtonClick(it)
            }

            // The delete button stays inert until showRecordingState makes it clickable.
            getBinding().btnDelete.isClickable = false
            getBinding().btnSettings.setOnClickListener {
                showSettingsDialog(it)
            }

            getBinding().btnNote.setOnClickListener {
                showNotesDialog(it)
            }
        }
    }

    override fun onRename(
        selectedPath: String,
        newFilename: String,
        nameChanged: Boolean
    ) {

        if (activity != null) {
            // A new database instance is built for each save and closed inside the coroutine after
            // the insert.
            val db: AppDatabase = Room.databaseBuilder(
                requireActivity(),
                AppDatabase::class.java,
                "audioRecords"
            ).build()

            // Keeps the text before the first dot, so a formatted 01:23.45 would be stored as
            // 01:23. It is read before stopRecording, which stops the timer through
            // resetRecordingState.
            val duration = timer.format().split(".")[0]
            stopRecording("")

            if (nameChanged) {
                val currentFile = File(filePath + fileName)
                val newFile = File("$filePath$newFilename.mp3")
                currentFile.renameTo(newFile)
            }

            // GlobalScope ties the insert to no lifecycle, so it finishes even if the fragment
            // goes away; the success toast below is shown without waiting for it.
            GlobalScope.launch {
                db.audioRecordDao().insert(
                    AudioRecord(
                        newFilename,
                        selectedPath,
                        Date().getTime(),

                        duration
                    )
                )
                db.close()
            }

            showSuccessMessage(
                activity,
                requireActivity().getString(StringIds.recordSaved)
            )
            getBinding().tvStatus.visibility = View.VISIBLE
            getBinding().tvStatus.text = requireActivity().getString(StringIds.recordHint)
            // Each save ends with an ad attempt; showRewardedAd decides which ad, if any, appears.
            showRewardedAd()
        }
    }

    override fun onSongSelected(
        selectedPath: String
    ) {
        if (activity != null) {
            // The previous song is released before the new one is prepared; the 100 ms delay uses
            // a local main-looper Handler, separate from the handler field used for the waveform.
            player?.apply {
                release()
                player = null
            }
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                preparePlayer(selectedPath)
            }, 100)
        }
    }

    /**
     * Cancel path from the rename dialog: the recording is stopped, and unlike onDeleteButtonClick
     * no file is deleted here.
     */
    override fun onDelete() {
        showSuccessMessage(
            activity,
            requireActivity().getString(StringIds.recordCanceled)
        )

        getBinding().tvStatus.text = requireActivity().getString(StringIds.recordHint)

        getBinding().tvStatus.visibility = View.VISIBLE
        stopRecording("")
    }

    override fun onTimerTick(
        duration: String
    ) {
        // Goes through runOnUiThread so the view is touched on the main thread whatever thread the
        // timer calls from; ticks are dropped once activity is null.
        activity?.runOnUiThread { updateDurationText(duration) }
    }

    override fun onCloseRequested() {

        if (activity != null) {
            player?.let { player ->
                try {
                    // If any of these calls throws, the catch shows the error and player and the
                    // flags keep their values.
                    player.stop()
                    player.reset()
                    player.release()
                    this@VoiceRecorderFragment.player = null
                    isPlayerPrepared = false
                    isPlaying = false
                } catch (e: Exception) {
                    showErrorMessage(activity, e.message.toString())
                }
            }
        }
    }

    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences?, key: String?
    ) {
        // Only the volume key matters; the new gain uses the same curve as onViewCreated and is
        // applied only when a player exists and has been queued for preparation.
        if (key == "volume") {
            if (player != null) {
                val value = sharedPreferences?.getInt("volume", 99)
                val logVolume = (1 - Math.log((100 - value!!).toDouble()) / Math.log(100.0)).toFloat()
                if (isPlayerPrepared) {
                    player?.setVolume(logVolume, logVolume)
                }
            }
        }
    }
}
