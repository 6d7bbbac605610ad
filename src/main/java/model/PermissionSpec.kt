package model

/** Runtime permissions needed on the SDK versions of a range (both ends included). */
class PermissionSpec(@JvmField val sdkRange: IntRange, @JvmField val permissions: Array<String>)
