/*
 * Fixed set of supported clients, each with the data needed to find its status folder and to check
 * or change access to it. Access depends on the Android version: on Q and later it is a persisted
 * read grant on the client's .Statuses document tree, and below Q it is the storage permissions.
 * requestAccess and releasePermissions change that state, and hasAccess reads it.
 */
package model

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.UriPermission
import app.ui2.CompatUtilsKt
import app.ui2.StoragePermissionsKt
import app.util.PlatformUtils
import com.elvorix.statusdownloader.R

/**
 * The messaging clients whose statuses the app reads: package, label, media folder and icon, the
 * document-tree id of their .Statuses folder and the access checks on it.
 */
enum class AppInfo(
    @JvmField val packageName: String,
    @JvmField val label: String,
    @JvmField val folderName: String,
    @JvmField val iconRes: Int
) {
    /**
     * For example, package p with folder f gives treeId Android/media/p/f/Media/.Statuses and
     * treePath primary:Android/media/p/f/Media/.Statuses.
     */
    WhatsApp("com.whatsapp", "WhatsApp", "WhatsApp", R.drawable.ic_whatsapp),
    WhatsAppBusiness("com.whatsapp.w4b", "WhatsApp Business", "WhatsApp Business", R.drawable.ic_whatsapp_business);

    /** The .Statuses folder relative to the primary volume, as the documents provider names it after "primary:". */
    val treeId: String
        get() = "Android/media/$packageName/$folderName/Media/.Statuses"

    /** The document id of the .Statuses tree, as it appears in the path of a granted tree Uri. */
    val treePath: String
        get() = "primary:$treeId"

    /** True when one of the persisted grants is a readable tree of this client's .Statuses folder. */
    fun hasPermission(permissions: List<UriPermission>): Boolean =
        permissions.any { it.isReadPermission && PlatformUtils.isTreeUriForClient(it.uri, this) }

    /** From Android Q on the folder grant counts, below it the storage permissions. */
    fun hasAccess(context: Context): Boolean =
        if (CompatUtilsKt.isAndroidQ()) hasPermission(context.contentResolver.persistedUriPermissions)
        else StoragePermissionsKt.hasStoragePermissions(context)

    fun isInstalled(context: Context): Boolean = PlatformUtils.findClientByPackage(context, packageName) != null

    /** Opens the document-tree picker at the client's .Statuses folder (Q and later), else asks for the storage permissions. */
    fun requestAccess(activity: Activity) {
        // Below Q, only a FragmentActivity gets the permission request; any other Activity gets
        // nothing.
        if (CompatUtilsKt.isAndroidQ()) {
            // The picker's answer comes back to the activity's onActivityResult with request code
            // 100.
            activity.startActivityForResult(PlatformUtils.createStorageAccessIntent(activity, this), 100)
        } else if (activity is androidx.fragment.app.FragmentActivity) {
            StoragePermissionsKt.requestStoragePermissions(activity)
        }
    }

    /** Gives up the persisted grants on this client's tree; true when one was released. */
    fun releasePermissions(context: Context): Boolean {
        var released = false
        // Over a copy, since each release changes the resolver's list (Robolectric hands out the list itself)
        for (permission in context.contentResolver.persistedUriPermissions.toList()) {
            if (PlatformUtils.isTreeUriForClient(permission.uri, this)) {
                // Releases both read and write, so a grant held with either mode is given up.
                context.contentResolver.releasePersistableUriPermission(permission.uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                // Set on any match, so several grants for one tree still give a single true.
                released = true
            }
        }
        return released
    }
}
