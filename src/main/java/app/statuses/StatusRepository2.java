/*
 * Loads, shares, saves and deletes status media files. On Android Q and later it works through
 * MediaStore queries and persisted document-tree grants; on earlier versions it reads and writes
 * the public directories directly. The load methods build item lists from tree grants or status
 * folders, drop items according to two preferences and the saved-status cache, and then sort them.
 * save and saveAll copy items into the external cache dir on Q and later so they can be shared as
 * file Uris; earlier versions hand back the original Uris. Gallery saves go through saveDownload,
 * which writes the file with writeToMedia and then records it in the cache, and deleteSavedStatus
 * removes both the file and its cache entry.
 */
package app.statuses;

import app.messages.SavedStatusDao;
import io.FileUriHelper;
import model.AppInfo;
import model.BatchResult;
import model.SavedStatus;
import model.StatusItem;
import model.StatusLoadResult;
import model.StatusType;
import app.util.PlatformUtils;
import storage.RootDir;
import storage.RootDirProvider;
import app.ui2.CompatUtilsKt;
import app.ui2.FileFilterKt;
import app.ui2.PreferencesKt;
import app.ui2.StoragePermissionsKt;

import kotlin.collections.CollectionsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.text.StringsKt;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Every public method checks isAndroidQ when it is called, so one instance serves either storage
 * model. Besides the injected collaborators it keeps no mutable state. The SavedStatusDao cache is
 * what links gallery saves to the isSaved flag on loaded statuses.
 */
public final class StatusRepository2 implements StatusDataSource {
   public final Context context;
   public final ContentResolver contentResolver;
   public final SavedStatusDao cache;
   public final RootDirProvider rootDirProvider;
   /**
    * Read on each loadStatuses call for the exclude_old_statuses and exclude_saved_statuses flags,
    * both of which default to false.
    */
   public final SharedPreferences prefs;

   public StatusRepository2(Context context, SavedStatusDao cache, RootDirProvider rootDirProvider) {
      super();
      this.context = context;
      this.cache = cache;
      this.rootDirProvider = rootDirProvider;
      // Taken from the context once, so every query, insert, delete and notification below goes
      // through the same resolver.
      this.contentResolver = context.getContentResolver();
      this.prefs = PreferencesKt.getPreferences(context);
   }

   @Override
   public BatchResult save(StatusItem status) {
      // A SavedStatus already lives in shared media, and pre-Q builds share raw Uris. In both
      // cases the item's own Uri is returned without copying.
      if (!CompatUtilsKt.isAndroidQ() || status instanceof SavedStatus) {
         return new BatchResult(status.uri, status.type.location.mimeType);
      } else {
         File tmpDir = this.context.getExternalCacheDir();
         // The cache dir is null when external storage is unavailable. The original Uri is then
         // returned instead of a failure.
         if (tmpDir != null && (tmpDir.exists() || tmpDir.mkdirs())) {
            // Copies the status into the external cache dir and hands out the copy's file Uri
            File tmpFile = new File(tmpDir, status.type.generateName(0, (new Date()).getTime()));
            // A leftover file with the same name must be removed first. If that delete fails,
            // control falls through to EMPTY rather than writing over it.
            if (!tmpFile.exists() || tmpFile.delete()) {
               InputStream inputStream;
               try {
                  inputStream = this.contentResolver.openInputStream(status.uri);
               } catch (FileNotFoundException e) {
                  // A missing source gives EMPTY, as a copy error does.
                  e.printStackTrace();
                  return BatchResult.EMPTY;
               }
               // openInputStream may return null. Then nothing is copied and the EMPTY at the end
               // of this branch is returned.
               if (inputStream != null) {
                  // Both streams are closed before the Uri is built, so the copy is complete when
                  // the caller receives it.
                  try (InputStream input = inputStream) {
                     try (FileOutputStream output = new FileOutputStream(tmpFile)) {
                        ByteStreamsKt.copyTo(input, output, 8192);
                     }
                  } catch (IOException e) {
                     e.printStackTrace();
                     return BatchResult.EMPTY;
                  }
                  return new BatchResult(FileUriHelper.toUri(tmpFile), status.type.location.mimeType);
               }
            }

            return BatchResult.EMPTY;
         } else {
            return new BatchResult(status.uri, status.type.location.mimeType);
         }
      }
   }

   @Override
   public BatchResult saveAll(List statuses) {
      // Only on Q and later are items copied; below Q every Uri is passed through unchanged.
      if (CompatUtilsKt.isAndroidQ()) {
         HashMap<Uri, String> uris = new HashMap<>();
         ArrayList<SavedStatus> savedStatuses = new ArrayList<>();
         for (Object element : statuses) {
            if (element instanceof SavedStatus) {
               savedStatuses.add((SavedStatus) element);
            }
         }

         // Items already in shared media keep their own Uris and are never copied.
         Set<SavedStatus> alreadySaved = CollectionsKt.toSet(savedStatuses);
         // The set difference leaves every item that is not a SavedStatus. Equal input items
         // collapse here, so each distinct item is copied at most once.
         Set<StatusItem> needActuallySaving = CollectionsKt.toMutableSet((Iterable<StatusItem>) statuses);
         needActuallySaving.removeAll(alreadySaved);

         for (SavedStatus savedStatus : alreadySaved) {
            uris.put(savedStatus.uri, savedStatus.type.location.mimeType);
         }

         // With only saved items, for example three SavedStatus entries, the result holds their
         // three Uris and their set of MIME types without touching disk.
         if (needActuallySaving.isEmpty()) {
            return new BatchResult(uris.keySet(), CollectionsKt.toSet(uris.values()));
         }

         File tmpDir = this.context.getExternalCacheDir();
         // A missing or uncreatable cache dir gives EMPTY for the whole batch.
         if (tmpDir == null || !tmpDir.exists() && !tmpDir.mkdirs()) {
            return BatchResult.EMPTY;
         }

         // All files in one call share this timestamp. The counter passed to generateName starts
         // at 1 for the first item and rises by one per item, including items that are later
         // skipped.
         long unixTime = (new Date()).getTime();
         int i = 0;
         for (StatusItem status : needActuallySaving) {
            ++i;
            String fileName = status.type.generateName(i, unixTime);
            File file = new File(tmpDir, fileName);
            // Failing to clear an old file skips only this item; the rest of the batch goes on.
            if (file.exists() && !file.delete()) {
               continue;
            }
            InputStream inputStream;
            try {
               inputStream = this.contentResolver.openInputStream(status.uri);
            } catch (FileNotFoundException e) {
               // A missing source skips that item, as a copy error does.
               e.printStackTrace();
               continue;
            }
            if (inputStream != null) {
               try (InputStream input = inputStream) {
                  try (FileOutputStream output = new FileOutputStream(file)) {
                     ByteStreamsKt.copyTo(input, output, 8192);
                  }
               } catch (IOException e) {
                  e.printStackTrace();
                  continue;
               }
               // Keys are Uris, so the MIME set reports each type once. For example, two images
               // and one video give three Uris and two MIME types.
               uris.put(FileUriHelper.toUri(file), status.type.location.mimeType);
            }
         }

         return new BatchResult(uris.keySet(), CollectionsKt.toSet(uris.values()));
      } else {
         // Every element is cast to StatusItem here, so the list must hold only StatusItem values.
         HashMap<Uri, String> uris = new HashMap<>();
         for (Object element : statuses) {
            StatusItem status = (StatusItem) element;
            uris.put(status.uri, status.type.location.mimeType);
         }

         return new BatchResult(uris.keySet(), CollectionsKt.toSet(uris.values()));
      }
   }

   @Override
   public Boolean delete(StatusItem status) {
      Boolean result;
      if (status instanceof SavedStatus) {
         result = this.deleteSavedStatus((SavedStatus) status, true);
      } else {
         result = Boolean.FALSE;
      }

      return result;
   }

   @Override
   public StatusLoadResult loadSavedStatuses(StatusType statusType) {
      // Without storage permission nothing is queried and PermissionError is returned.
      if (!StoragePermissionsKt.hasStoragePermissions(this.context)) {
         return new StatusLoadResult(StatusLoadResult.LoadState.PermissionError, CollectionsKt.emptyList());
      } else {
         ArrayList<SavedStatus> files = new ArrayList<>();
         if (CompatUtilsKt.isAndroidQ()) {
            // The cursor is read by position 0 to 3, so these columns must keep this order.
            // relative_path is used only in the selection.
            String[] projection = new String[]{"_id", "_display_name", "date_modified", "_size", "relative_path"};
            String selection = "relative_path LIKE ?";
            String relativePath = String.format("%s/%s", statusType.location.directory, statusType.location.subfolder);
            // The wildcards on both sides match the folder anywhere in relative_path. For example,
            // directory "Pictures" and subfolder "Saved" give the pattern "%Pictures/Saved%".
            String[] selectionArgs = new String[]{"%" + relativePath + "%"};
            Uri contentUri = statusType.location.contentUri;

            // A null cursor or an empty result just leaves files empty.
            try (Cursor cursor = this.contentResolver.query(contentUri, projection, selection, selectionArgs, null)) {
               if (cursor != null && cursor.moveToFirst()) {
                  do {
                     // Builds the row Uri from the collection Uri plus _id, which is what
                     // deleteSavedStatus later passes to contentResolver.delete on Q.
                     Uri uri = ContentUris.withAppendedId(contentUri, cursor.getLong(0));
                     String name = cursor.getString(1);
                     long dateModified = cursor.getLong(2);
                     long size = cursor.getLong(3);
                     // date_modified is given in seconds
                     files.add(new SavedStatus(statusType, name, uri, 1000L * dateModified, size, null));
                  } while (cursor.moveToNext());
               }
            }
         } else {
            // listFiles returns null when the folder is missing or unreadable; then no items are
            // added.
            File dir = new File(Environment.getExternalStoragePublicDirectory(statusType.location.directory), statusType.location.subfolder);
            File[] listed = dir.listFiles(new StatusFileFilter(statusType));
            if (listed != null) {
               for (File file : listed) {
                  String name = file.getName();
                  Uri uri = FileUriHelper.toUri(file);
                  long lastModified = file.lastModified();
                  long length = file.length();
                  String absolutePath = file.getAbsolutePath();
                  // The absolute path is kept so that deleteSavedStatus can remove both the file
                  // and its MediaStore row on pre-Q.
                  files.add(new SavedStatus(statusType, name, uri, lastModified, length, absolutePath));
               }
            }
         }

         // An empty folder gives NoSavedStatuses, which is distinct from PermissionError.
         if (files.isEmpty()) {
            return new StatusLoadResult(StatusLoadResult.LoadState.NoSavedStatuses, CollectionsKt.emptyList());
         }
         // sortedWith returns a new list, ordered by SavedStatusComparator.
         return new StatusLoadResult(StatusLoadResult.LoadState.Success, CollectionsKt.sortedWith(files, new SavedStatusComparator()));
      }
   }

   @Override
   public StatusLoadResult loadStatuses(StatusType statusType) {
      ArrayList<StatusItem> files = new ArrayList<>();
      // Both exclusion flags are read once per call and apply to both storage branches.
      boolean excludeOldStatuses = this.prefs.getBoolean("exclude_old_statuses", false);
      boolean excludeSaved = this.prefs.getBoolean("exclude_saved_statuses", false);
      List<AppInfo> clients = PlatformUtils.getInstalledClients(this.context);
      // When no supported client is installed, the method returns before any permission check.
      if (clients.isEmpty()) {
         return new StatusLoadResult(StatusLoadResult.LoadState.NotInstalled, CollectionsKt.emptyList());
      } else {
         if (CompatUtilsKt.isAndroidQ()) {
            // Statuses are read through the persisted tree permissions
            List<UriPermission> permissions = this.contentResolver.getPersistedUriPermissions();
            boolean hasAccess = false;
            // Access needs at least one AppInfo entry to match a persisted grant. One match lets
            // every tree grant be scanned below.
            if (!permissions.isEmpty()) {
               for (AppInfo appInfo : AppInfo.getEntries()) {
                  if (appInfo.hasPermission(permissions)) {
                     hasAccess = true;
                     break;
                  }
               }
            }

            if (!hasAccess) {
               return new StatusLoadResult(StatusLoadResult.LoadState.PermissionError, CollectionsKt.emptyList());
            }

            String[] projection = new String[]{"document_id", "_display_name", "last_modified", "_size"};
            for (UriPermission info : permissions) {
               // Grants that are not tree Uris are skipped, because listing children needs a tree.
               if (!DocumentsContract.isTreeUri(info.getUri())) {
                  continue;
               }

               // The grant is tied to the first entry whose tree path occurs in the Uri path. If
               // none matches, its statuses are still listed with a null packageName.
               AppInfo appInfo = null;
               for (AppInfo it : AppInfo.getEntries()) {
                  String path = info.getUri().getPath();
                  if (path != null && StringsKt.contains(path, it.getTreePath(), false)) {
                     appInfo = it;
                     break;
                  }
               }

               // Lists only the direct children of the tree's root document; subfolders are not
               // descended into.
               Uri childUri = DocumentsContract.buildChildDocumentsUriUsingTree(info.getUri(), DocumentsContract.getTreeDocumentId(info.getUri()));
               try (Cursor cursor = this.contentResolver.query(childUri, projection, null, null, null)) {
                  if (cursor != null && cursor.moveToFirst()) {
                     do {
                        String docId = cursor.getString(0);
                        String name = cursor.getString(1);
                        long lastModified = cursor.getLong(2);
                        long size = cursor.getLong(3);
                        Uri uri = DocumentsContract.buildDocumentUriUsingTree(info.getUri(), docId);
                        // Files are matched on their display name only.
                        if (FileFilterKt.matchesFilter(statusType, name)) {
                           // A status older than 24 hours counts as old
                           boolean isOld = System.currentTimeMillis() - lastModified >= TimeUnit.HOURS.toMillis(24L);
                           // The cache lookup uses both the Uri and the name.
                           boolean isSaved = this.cache.exists(uri, name);
                           // An item is dropped only when the matching flag is on: it is old with
                           // excludeOldStatuses set, or saved with excludeSaved set.
                           if (!(isOld && excludeOldStatuses || isSaved && excludeSaved)) {
                              String packageName = appInfo != null ? appInfo.packageName : null;
                              files.add(new StatusItem(statusType, name, uri, lastModified, size, packageName, isSaved));
                           }
                        }
                     } while (cursor.moveToNext());
                  }
               }
            }
         } else if (StoragePermissionsKt.hasStoragePermissions(this.context)) {
            // When a default client is known, only clients with its package name are scanned;
            // otherwise every installed client is scanned.
            AppInfo defaultClient = PlatformUtils.getDefaultClient(this.context);
            if (defaultClient != null) {
               ArrayList<AppInfo> filtered = new ArrayList<>();
               for (AppInfo client : clients) {
                  if (Objects.equals(client.packageName, defaultClient.packageName)) {
                     filtered.add(client);
                  }
               }
               clients = filtered;
            }

            for (AppInfo client : clients) {
               // Each client has two candidate locations: its folder directly under the root, and
               // the same folder under Android/media/<package>.
               String[] statusDirs = new String[]{client.folderName + "/Media/.Statuses", "Android/media/" + client.packageName + "/" + client.folderName + "/Media/.Statuses"};

               for (String statusDir : statusDirs) {
                  // The root is read again for each candidate. If the provider gives no root or a
                  // null path, the primary external storage is used.
                  RootDir root = this.rootDirProvider.getCurrentRootDir();
                  String path = root != null ? root.path : null;
                  if (path == null) {
                     path = Environment.getExternalStorageDirectory().getAbsolutePath();
                  }

                  File dir = new File(path, statusDir);
                  if (dir.isDirectory()) {
                     File[] listed = dir.listFiles(new StatusFileFilterAlt(statusType));
                     if (listed != null && listed.length != 0) {
                        for (File file : listed) {
                           Uri uri = FileUriHelper.toUri(file);
                           String name = file.getName();
                           boolean isSaved = this.cache.exists(uri, name);
                           long lastModified = file.lastModified();
                           boolean isOld = System.currentTimeMillis() - lastModified >= TimeUnit.HOURS.toMillis(24L);
                           // Applies the same exclusion rule as the Q branch, written in the
                           // negated form.
                           if ((!isOld || !excludeOldStatuses) && (!isSaved || !excludeSaved)) {
                              files.add(new StatusItem(statusType, file.getName(), uri, file.lastModified(), file.length(), client.packageName, isSaved));
                           }
                        }
                     }
                  }
               }
            }
         }

         if (!files.isEmpty()) {
            // StatusComparator orders the combined list from all grants or folders.
            return new StatusLoadResult(StatusLoadResult.LoadState.Success, CollectionsKt.sortedWith(files, new StatusComparator()));
         }
         return new StatusLoadResult(StatusLoadResult.LoadState.NoStatuses, CollectionsKt.emptyList());
      }
   }

   @Override
   public Integer deleteStatuses(List statuses) {
      // Items that are not a SavedStatus are ignored. Each delete runs with notifyChanges false,
      // so notifications are sent once per collection afterwards.
      ArrayList<SavedStatus> savedStatuses = new ArrayList<>();
      for (Object element : statuses) {
         if (element instanceof SavedStatus) {
            savedStatuses.add((SavedStatus) element);
         }
      }

      ArrayList<SavedStatus> deleted = new ArrayList<>();
      for (SavedStatus it : savedStatuses) {
         if (this.deleteSavedStatus(it, false)) {
            deleted.add(it);
         }
      }

      ArrayList<Uri> contentUris = new ArrayList<>(deleted.size());
      for (SavedStatus it : deleted) {
         contentUris.add(it.type.location.contentUri);
      }

      // Collapsing to a set means that, for example, five deleted images from one collection cause
      // one notifyChange instead of five.
      for (Uri uri : CollectionsKt.toList(CollectionsKt.toMutableSet(contentUris))) {
         this.contentResolver.notifyChange(uri, null);
      }

      // Returns the number of successful deletions, not the size of the input.
      return deleted.size();
   }

   @Override
   public Uri saveToGallery(StatusItem file, String caption) {
      // Passes the caption, the current time and index 0 to createFileEntry.
      Uri uri = this.saveDownload(PlatformUtils.createFileEntry(file, caption, System.currentTimeMillis(), 0));
      if (uri != null) {
         // The scan runs only after a successful write; scanMedia itself does nothing on Q.
         this.scanMedia(file.type);
      }

      return uri;
   }

   @Override
   public HashMap saveAllToGallery(List files) {
      // Empty input returns an empty map at once.
      if (files.isEmpty()) {
         return new HashMap<>();
      } else {
         HashMap<StatusItem, Uri> saved = new HashMap<>();
         ArrayList<StatusItem> unsaved = new ArrayList<>();
         for (Object element : files) {
            StatusItem it = (StatusItem) element;
            // Items already flagged as saved are skipped, so they never appear in the returned
            // map.
            if (!it.isSaved) {
               unsaved.add(it);
            }
         }

         // Every entry shares this timestamp. The index starts at 0 and advances even when a save
         // fails, so it follows each item's position in the unsaved list.
         long unixTime = System.currentTimeMillis();
         int i = 0;
         for (StatusItem f : unsaved) {
            int next = i + 1;
            Uri uri = this.saveDownload(PlatformUtils.createFileEntry(f, null, unixTime, i));
            if (uri != null) {
               saved.put(f, uri);
            }
            i = next;
         }

         // Collects the types of the successful saves only, so failed items trigger no scan.
         ArrayList<StatusType> types = new ArrayList<>(saved.keySet().size());
         for (StatusItem status : saved.keySet()) {
            types.add(status.type);
         }

         // Scans once per distinct type. For example, three saved images and one video give two
         // scans.
         for (StatusType type : CollectionsKt.toSet(types)) {
            this.scanMedia(type);
         }

         // Maps each input item to its new Uri; failed items are absent.
         return saved;
      }
   }

   /**
    * Returns true only when something was removed. Without storage permission it returns false and
    * does nothing.
    */
   public final boolean deleteSavedStatus(SavedStatus savedStatus, boolean notifyChanges) {
      if (!StoragePermissionsKt.hasStoragePermissions(this.context)) {
         return false;
      } else {
         boolean deleted = false;
         if (CompatUtilsKt.isAndroidQ()) {
            // On Q, success means the resolver reports at least one row removed.
            deleted = this.contentResolver.delete(savedStatus.uri, null, null) > 0;
         } else {
            String filePath = savedStatus.path;
            // Pre-Q needs a non-blank stored path; otherwise the result is false.
            if (filePath != null && !StringsKt.isBlank(filePath)) {
               if (filePath == null) {
                  throw new IllegalStateException("Required value was null.");
               }
               File file = new File(filePath);
               // A file that is already gone still counts, so its MediaStore row is cleaned up and
               // true is returned.
               if (!file.exists() || file.delete()) {
                  Uri mediaUri = savedStatus.type.location.contentUri;
                  String[] args = new String[1];
                  if (filePath == null) {
                     throw new IllegalStateException("Required value was null.");
                  }
                  File pathFile = new File(filePath);
                  String canonicalPath;
                  // The canonical path is preferred for the _data match. If resolving it throws,
                  // the absolute path is used instead.
                  try {
                     canonicalPath = pathFile.getCanonicalPath();
                  } catch (Throwable e) {
                     canonicalPath = pathFile.getAbsolutePath();
                  }

                  args[0] = canonicalPath;
                  this.contentResolver.delete(mediaUri, "_data=?", args);
                  // Set to true whatever the number of MediaStore rows removed, because the file
                  // itself is gone by now.
                  deleted = true;
               }
            }
         }

         if (deleted) {
            if (notifyChanges) {
               this.contentResolver.notifyChange(savedStatus.type.location.contentUri, null);
            }

            // The cache entry is removed by save name, and only when that name is non-empty.
            String originalName = savedStatus.name;
            if (originalName != null && originalName.length() != 0) {
               this.cache.deleteBySaveName(savedStatus.name);
            }
         }

         return deleted;
      }
   }

   /**
    * The cache insert happens only after a Uri is obtained, so failed writes leave no cache
    * record.
    */
   public final Uri saveDownload(app.messages.SavedStatus entry) {
      // Any failure while reading or writing yields null
      try (InputStream inputStream = this.contentResolver.openInputStream(entry.originalUri)) {
         if (inputStream == null) {
            return null;
         }
         // The input stream stays open until writeToMedia returns and is then closed by
         // try-with-resources.
         Uri uri = this.writeToMedia(entry, inputStream);
         if (uri != null) {
            this.cache.insert(entry);
         }

         return uri;
      } catch (Throwable e) {
         return null;
      }
   }

   /**
    * On Q it inserts a row into the collection and streams the bytes into it; pre-Q it writes a
    * file straight into the public folder.
    */
   public final Uri writeToMedia(app.messages.SavedStatus entry, InputStream inputStream) throws IOException {
      String fileName = entry.saveName;
      StatusType type = entry.statusType;
      if (CompatUtilsKt.isAndroidQ()) {
         Uri collectionUri = type.location.contentUri;
         ContentValues writeValues = new ContentValues();
         writeValues.put("_display_name", fileName);
         // Uses the same relative path format that loadSavedStatuses selects on, so files saved
         // here are found by it.
         String relativePath = String.format("%s/%s", type.location.directory, type.location.subfolder);
         writeValues.put("relative_path", relativePath);
         writeValues.put("mime_type", type.location.mimeType);
         OutputStream outputStream = null;
         Uri itemUri = null;
         ContentResolver resolver = this.contentResolver;

         try {
            // If insert returns null, nothing is written and null is returned.
            itemUri = resolver.insert(collectionUri, writeValues);
            if (itemUri != null) {
               outputStream = resolver.openOutputStream(itemUri);
               if (outputStream != null) {
                  ByteStreamsKt.copyTo(inputStream, outputStream, 2048);
               }

               // Observers are notified only after the bytes have been copied.
               resolver.notifyChange(collectionUri, null);
            }
         } catch (IOException e) {
            // Drop the half-written entry
            if (itemUri != null) {
               resolver.delete(itemUri, null, null);
            }

            // The exception is rethrown, so saveDownload returns null and skips the cache insert.
            throw e;
         } finally {
            if (outputStream != null) {
               outputStream.close();
            }
         }

         return itemUri;
      } else if (!"mounted".equals(Environment.getExternalStorageState())) {
         return null;
      } else {
         File mediaDir = new File(Environment.getExternalStoragePublicDirectory(type.location.directory), type.location.subfolder);
         if (!mediaDir.isDirectory() && !mediaDir.mkdirs()) {
            return null;
         } else {
            File targetFile = new File(mediaDir, fileName);
            // An existing file with the same name is never overwritten; null is returned instead.
            if (targetFile.exists()) {
               return null;
            } else if (!targetFile.createNewFile()) {
               return null;
            } else {
               try (FileOutputStream outputStream = new FileOutputStream(targetFile)) {
                  ByteStreamsKt.copyTo(inputStream, outputStream, 2048);
               }

               return FileUriHelper.toUri(targetFile);
            }
         }
      }
   }

   /**
    * On Q and later this does nothing, since writeToMedia already inserts the file through
    * MediaStore.
    */
   public final void scanMedia(StatusType statusType) {
      if (!CompatUtilsKt.isAndroidQ()) {
         File directory = new File(Environment.getExternalStoragePublicDirectory(statusType.location.directory), statusType.location.subfolder);
         // Every matching file in the folder is rescanned, not only the newly written one.
         File[] listed = directory.listFiles(new MediaFileFilter(statusType));
         String[] paths;
         if (listed != null) {
            ArrayList<String> pathList = new ArrayList<>(listed.length);
            for (File it : listed) {
               pathList.add(it.getAbsolutePath());
            }

            paths = pathList.toArray(new String[0]);
         } else {
            paths = null;
         }

         // The scanner is called only when there is at least one path, with the type's single MIME
         // type and no callback.
         if (paths != null && paths.length != 0) {
            String[] mimeTypes = new String[]{statusType.location.mimeType};
            MediaScannerConnection.scanFile(this.context, paths, mimeTypes, null);
         }
      }
   }
}
