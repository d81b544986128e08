/*
 * Builds a plain ListView, opens the Room database, and reads every saved recording on the IO
 * dispatcher. It then shows one text row per recording.
 */
package sound.recorder.widget.ui.activity

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.room.Room

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import sound.recorder.widget.db.AppDatabase

/** Lists the saved recordings, newest first: name and duration. */
class ListingMusicActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = ListView(this)
        setContentView(list)
        val db = Room.databaseBuilder(this, AppDatabase::class.java, "audioRecords").build()
        lifecycleScope.launch {
            val rows = withContext(Dispatchers.IO) {
                // Each row is the filename, four spaces, then the duration.
                db.audioRecordDao().getAll().map { "${it.filename}    ${it.duration}" }
            }
            // The database is closed once the read returns, because the rows are plain strings
            // that no longer need it.
            db.close()
            list.adapter = ArrayAdapter(this@ListingMusicActivity, android.R.layout.simple_list_item_1, rows)
        }
    }
}
