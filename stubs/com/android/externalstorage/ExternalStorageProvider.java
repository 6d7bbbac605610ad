// A stand-in for a device part that Robolectric lacks: the external-storage documents provider
// (authority com.android.externalstorage.documents) behind the document trees the app is granted.
// It serves the files below Environment.getExternalStorageDirectory(), which a test or run fills;
// a document id is "primary:" and the path below that folder. Register it for the authority with
// Robolectric.setupContentProvider(ExternalStorageProvider.class, AUTHORITY).
package com.android.externalstorage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.FileNotFoundException;

public class ExternalStorageProvider extends ContentProvider {
    public static final String AUTHORITY = "com.android.externalstorage.documents";

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The file of a document id, "primary:" then the path below the external storage folder. */
    static File fileOf(String documentId) throws FileNotFoundException {
        if (!documentId.startsWith("primary:")) {
            throw new FileNotFoundException("No volume for " + documentId);
        }
        return new File(Environment.getExternalStorageDirectory(), documentId.substring("primary:".length()));
    }

    /** The document id in a tree Uri (.../tree/{tree}/document/{id}[/children]) or a document Uri. */
    static String documentIdOf(Uri uri) {
        return DocumentsContract.isTreeUri(uri) ? uri.getPathSegments().get(3) : DocumentsContract.getDocumentId(uri);
    }

    /** Lists the children of a folder document (the only query the app makes). */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : new String[]{
                DocumentsContract.Document.COLUMN_DOCUMENT_ID, DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                DocumentsContract.Document.COLUMN_LAST_MODIFIED, DocumentsContract.Document.COLUMN_SIZE};
        MatrixCursor cursor = new MatrixCursor(columns);
        String parentId = documentIdOf(uri);
        File[] children;
        try {
            children = fileOf(parentId).listFiles();
        } catch (FileNotFoundException e) {
            children = null;
        }
        if (children == null) {
            return cursor;
        }
        for (File child : children) {
            MatrixCursor.RowBuilder row = cursor.newRow();
            row.add(DocumentsContract.Document.COLUMN_DOCUMENT_ID, parentId + "/" + child.getName());
            row.add(DocumentsContract.Document.COLUMN_DISPLAY_NAME, child.getName());
            row.add(DocumentsContract.Document.COLUMN_LAST_MODIFIED, child.lastModified());
            row.add(DocumentsContract.Document.COLUMN_SIZE, child.length());
            row.add(DocumentsContract.Document.COLUMN_MIME_TYPE,
                    child.isDirectory() ? DocumentsContract.Document.MIME_TYPE_DIR : "application/octet-stream");
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileOf(documentIdOf(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        // This stub answers null for every Uri, while the device's provider answers with the
        // document's MIME type.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
