/*
 * Bottom sheet that ties a seek bar to the stored "volume" preference and a ten-colour grid to the
 * theme colour. The seek bar saves each change straight away. The grid only marks a choice inside
 * the adapter, and OK reads that choice back, saves it as "#RRGGBB" and then dismisses the sheet.
 */
package app.notes

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.SeekBar

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import colorpicker.ColorItem
import colorpicker.ColorPickerAdapter
import colorpicker.ColorPickerHost

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import elbetro.music.bali.R

import java.lang.ref.WeakReference

import utils.AppPreferences

/**
 * The recorder's settings: the song volume, stored at once as "volume" (0-99), and the theme
 * colour, picked from the palette and stored by OK.
 */
class SettingsDialog : BottomSheetDialogFragment(), ColorPickerHost {

    /**
     * Ten hex strings, each turned into a ColorItem through Color.parseColor. In the five-column
     * grid set below they fill two rows.
     */
    private val palette = listOf(
        "#303082", "#1565C0", "#00838F", "#2E7D32", "#9E9D24",
        "#F9A825", "#EF6C00", "#C62828", "#AD1457", "#4E342E"
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_settings, container, false)
        val preferences = AppPreferences(requireActivity())

        val volume = view.findViewById<SeekBar>(R.id.volume_seek)
        // With nothing stored, the bar starts at 99, its top value.
        volume.progress = preferences.getPreferences().getInt("volume", 99)
        volume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // This runs for every change, not only the user's. The listener is attached after
                // the stored value is restored above, so that restore writes nothing back.
                preferences.getPreferences().edit().putInt("volume", progress).apply()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        val adapter = ColorPickerAdapter(
            ArrayList(palette.map { ColorItem(Color.parseColor(it)) }), null, WeakReference(this)
        )
        // Marks the saved theme colour in the palette. Color.parseColor throws
        // IllegalArgumentException when the stored string is not a colour format it accepts.
        adapter.selectColor(Color.parseColor(preferences.getThemeColor()))
        val colors = view.findViewById<RecyclerView>(R.id.color_list)
        colors.layoutManager = GridLayoutManager(requireActivity(), 5)
        colors.adapter = adapter

        view.findViewById<Button>(R.id.btn_ok).setOnClickListener {
            // A position of -1 means no colour is chosen. OK then leaves the stored theme colour
            // as it is and only closes the sheet.
            if (adapter.selectedPosition != -1) {
                // The mask drops the alpha byte, so the saved string has the same form as the
                // palette's. For example, 0xFF1565C0 becomes 0x1565C0 and is saved as "#1565C0".
                preferences.setThemeColor(String.format("#%06X", 0xFFFFFF and adapter.selectedColor))
            }
            dismiss()
        }
        return view
    }
}
