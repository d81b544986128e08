/*
 * Gong sound sheet. The single image of the bende layout plays the gong sample, and PadSheet
 * handles touch, sound and lifecycle.
 */
package app.syraria

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.BendeBinding
import elbetro.music.bali.R

/** The gong's one pad. */
class GongSoundSheet : PadSheet(R.raw.gong) {
    override fun bindPads(inflater: LayoutInflater, container: ViewGroup?) =
        BendeBinding.inflate(inflater, container, false).let { it.root to listOf(it.bendeImage) }
}
