// Stand-in for Crashlytics' crash report thread (no registry serves Crashlytics): a thread's name,
// importance and stack frames.
package reportmodel

data class ReportThread(val name: String, val importance: Int, val frames: List<Any?>)
