package app.ads

import app.adconfig.RequestConfig
import app.adrequest.AdProvider
import com.google.android.gms.ads.LoadAdError
import org.junit.Assert.assertEquals
import org.junit.Test

/** Job 16: the load task asks the provider for its request config, if there is a provider. */
class AdLoadTaskTest {
    private val errors = ArrayList<LoadAdError>()
    private val callback = AdLoadCallback { errors.add(it) }

    @Test
    fun runAsksTheProviderForItsConfigOrGoesOnWithout() {
        var asked = 0
        val provider = AdProvider { asked++; object : RequestConfig {} }
        AdLoadTask(null, null, provider, "unit", callback).run()
        assertEquals(1, asked)
        AdLoadTask(null, null, null, "unit", callback).run()
        assertEquals(listOf(LoadAdError.NO_FILL, LoadAdError.NO_FILL), errors)
    }
}
