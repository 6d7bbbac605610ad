// A stand-in for a device part that Robolectric lacks: the MediaStore provider (authority "media")
// that the app saves statuses into from Android Q on. Its rows are the files in the public media
// folders, below Environment.getExternalStoragePublicDirectory("") (relative_path is the folder below
// it, with a trailing "/"); the images and video collections tell files apart by extension. It answers the calls the
// app makes: insert (creates the file), query with "relative_path LIKE ?" or none, openFile,
// delete of one item or by "_data=?", and MediaStore.createDeleteRequest's call, whose PendingIntent names the
// items as clip data (the person who allows the request deletes them, as the system would). Register it with
// Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY).
package com.android.providers.media;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class MediaProvider extends ContentProvider {
    private static final List<String> IMAGE_EXTENSIONS = List.of("jpg", "jpeg", "png", "gif", "webp");

    private final Map<String, Long> ids = new HashMap<>();
    private final Map<Long, File> files = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    private static File root() {
        return Environment.getExternalStoragePublicDirectory("");
    }

    private synchronized long idOf(File file) {
        Long id = ids.get(file.getAbsolutePath());
        if (id == null) {
            id = (long) ids.size() + 1;
            ids.put(file.getAbsolutePath(), id);
            files.put(id, file);
        }
        return id;
    }

    private synchronized File fileOf(Uri uri) throws FileNotFoundException {
        File file = files.get(ContentUris.parseId(uri));
        if (file == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return file;
    }

    private static boolean isImages(Uri uri) {
        return uri.getPathSegments().contains("images");
    }

    private static boolean inCollection(Uri collection, File file) {
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return IMAGE_EXTENSIONS.contains(extension) == isImages(collection);
    }

    private static String relativePath(File file) {
        String path = file.getParentFile().getAbsolutePath().substring(root().getAbsolutePath().length());
        return (path.startsWith("/") ? path.substring(1) : path) + "/";
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, out);
            } else {
                out.add(child);
            }
        }
    }

    /** SQL LIKE (% and _, no escapes) as a regular expression. */
    private static Pattern like(String pattern) {
        StringBuilder regex = new StringBuilder();
        for (String part : pattern.split("(?=[%_])|(?<=[%_])")) {
            regex.append(part.equals("%") ? ".*" : part.equals("_") ? "." : Pattern.quote(part));
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String relativePath = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        File dir = new File(root(), relativePath != null ? relativePath : isImages(uri) ? "Pictures" : "Movies");
        File file = new File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        try {
            if (!dir.isDirectory() && !dir.mkdirs() || !file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return ContentUris.withAppendedId(uri, idOf(file));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : new String[]{MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH};
        MatrixCursor cursor = new MatrixCursor(columns);
        // Only a selection that starts with "relative_path LIKE" filters rows here; any other
        // selection, its arguments beyond the first, and sortOrder are ignored, while the real
        // provider applies them as SQL.
        Pattern relativePath = selection != null && selection.startsWith("relative_path LIKE") ? like(selectionArgs[0]) : null;
        List<File> all = new ArrayList<>();
        collect(root(), all);
        for (File file : all) {
            if (!inCollection(uri, file) || relativePath != null && !relativePath.matcher(relativePath(file)).matches()) {
                continue;
            }
            MatrixCursor.RowBuilder row = cursor.newRow();
            row.add(MediaStore.MediaColumns._ID, idOf(file));
            row.add(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            row.add(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000L);
            row.add(MediaStore.MediaColumns.SIZE, file.length());
            row.add(MediaStore.MediaColumns.RELATIVE_PATH, relativePath(file));
            row.add(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<File> doomed = new ArrayList<>();
        // Any selection other than "_data=?" is ignored in favour of the id at the end of the Uri,
        // while the real provider applies it as SQL.
        if ("_data=?".equals(selection)) {
            doomed.add(new File(selectionArgs[0]));
        } else {
            File file = files.get(ContentUris.parseId(uri));
            if (file != null) {
                doomed.add(file);
            }
        }
        int count = 0;
        for (File file : doomed) {
            Long id = ids.remove(file.getAbsolutePath());
            if (id != null) {
                files.remove(id);
            }
            if (file.delete() || id != null) {
                count++;
            }
        }
        return count;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"create_delete_request".equals(method)) {
            return super.call(method, arg, extras);
        }
        Intent request = new Intent("android.provider.action.DELETE_REQUEST");
        request.setClipData(extras.<ClipData>getParcelable("clip_data"));
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, request, PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public String getType(Uri uri) {
        // This stub answers null for every Uri, while the real provider gives the MIME type of the
        // item.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates throw here, while the real provider changes the item's columns.
        throw new UnsupportedOperationException();
    }
}
