/*
 * Kajar sound sheet. The single image of the bende layout plays the kajar sample, and PadSheet
 * handles touch, sound and lifecycle.
 */
package app.syraria

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.BendeBinding
import elbetro.music.bali.R

/** The kajar's one pad. */
class KajarSoundSheet : PadSheet(R.raw.kajar) {
    override fun bindPads(inflater: LayoutInflater, container: ViewGroup?) =
        BendeBinding.inflate(inflater, container, false).let { it.root to listOf(it.bendeImage) }
}
