package storage

/** A storage volume the statuses can be read from (below Android Q): its root path, mount state and kind. */
data class RootDir(
    @JvmField val path: String?,
    @JvmField val state: String?,
    @JvmField val removable: Boolean,
    @JvmField val emulated: Boolean
)
