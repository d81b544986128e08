package model

/** The remote config's "data_json" value, read with Gson; a missing field stays null. */
class RemoteConfig(
    var versionCode: Int? = null,
    var forceUpdate: Boolean? = null,
    var maintenance: Boolean? = null,
    var showDialog: Boolean? = null
)
