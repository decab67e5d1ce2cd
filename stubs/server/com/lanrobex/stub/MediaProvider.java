// Stand-in for the phone's media provider (MediaStore, authority "media"), which the host lacks:
// keeps the rows of the shared collections in memory and their files under a temporary folder.
package com.lanrobex.stub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each insert gives a row the next id and a file path under the temporary folder made in onCreate.
 * The other methods pick rows through rows(uri), by the uri's numeric last segment or else all of
 * them.
 */
public class MediaProvider extends ContentProvider {
    private static final String[] COLUMNS = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.Images.ImageColumns.DESCRIPTION};
    private final Map<Long, ContentValues> rows = new LinkedHashMap<>();
    private File root;
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        try {
            root = Files.createTempDirectory("media").toFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    /** The rows the uri names: one by its id, else all. */
    private List<ContentValues> rows(Uri uri) {
        List<ContentValues> found = new ArrayList<>();
        String last = uri.getLastPathSegment();
        for (ContentValues row : rows.values()) {
            if (last == null || !last.matches("\\d+") || row.getAsLong(MediaStore.MediaColumns._ID) == Long.parseLong(last)) {
                found.add(row);
            }
        }
        return found;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        long id = nextId++;
        String folder = values.containsKey(MediaStore.MediaColumns.RELATIVE_PATH)
                ? values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) : Environment.DIRECTORY_PICTURES;
        row.put(MediaStore.MediaColumns._ID, id);
        row.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        row.put(MediaStore.MediaColumns.DATA, new File(new File(root, folder), id + "_" + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)).getPath());
        rows.put(id, row);
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * Unlike Android's media provider, this ignores the selection, its arguments and the sort
     * order, and a uri without a numeric last segment lists the rows of every collection.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection == null ? COLUMNS : projection);
        for (ContentValues row : rows(uri)) {
            Object[] values = new Object[cursor.getColumnCount()];
            for (int i = 0; i < values.length; i++) values[i] = row.get(cursor.getColumnName(i));
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<ContentValues> found = rows(uri);
        for (ContentValues row : found) {
            rows.remove(row.getAsLong(MediaStore.MediaColumns._ID));
            new File(row.getAsString(MediaStore.MediaColumns.DATA)).delete();
        }
        return found.size();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<ContentValues> found = rows(uri);
        for (ContentValues row : found) row.putAll(values);
        return found.size();
    }

    @Override
    public String getType(Uri uri) {
        List<ContentValues> found = rows(uri);
        return found.size() == 1 ? found.get(0).getAsString(MediaStore.MediaColumns.MIME_TYPE) : null;
    }

    /** The row's file, made when first written. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<ContentValues> found = rows(uri);
        if (found.size() != 1) throw new FileNotFoundException(uri.toString());
        File file = new File(found.get(0).getAsString(MediaStore.MediaColumns.DATA));
        file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }
}
