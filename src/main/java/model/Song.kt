package model

/** One song of the song list: its title and file path. */
class Song(var title: String? = null, var path: String? = null)
