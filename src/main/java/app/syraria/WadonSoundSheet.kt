/*
 * Kendang wadon sound sheet with six pads, each playing one of the six samples listed in the
 * constructor.
 */
package app.syraria

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.KendangLanangBinding
import elbetro.music.bali.R

/** The kendang wadon's six pads, in KendangWadon's order. */
class WadonSoundSheet : PadSheet(
    R.raw.k_g_wadon_kanan_sisi, R.raw.k_g_wadon_kiri_sisi, R.raw.k_g_wadon_kiri_tengah,
    R.raw.k_g_wadon_panggul, R.raw.k_g_wadon_panggul_kiri_tutup, R.raw.k_g_wadon_tengah
) {
    override fun bindPads(inflater: LayoutInflater, container: ViewGroup?) =
        KendangLanangBinding.inflate(inflater, container, false).let {
            // Order matters here. PadSheet plays samples[i] for pads[i], so btn1 plays the first
            // sample listed above and btn6 the last.
            it.root to listOf(it.btn1, it.btn2, it.btn3, it.btn4, it.btn5, it.btn6)
        }
}
