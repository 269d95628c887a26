package com.prinero.mobile;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The device's own data as the host hands it to the app (Robolectric has no phone book or media
 * store): a provider answering every query with the rows given, in the columns asked for.
 */
public class HostData extends ContentProvider {
    static final List<Map<String, Object>> rows = new ArrayList<>();

    /** Serves rows under authority ("media" for MediaStore, "com.android.contacts" for the phone book). */
    @SafeVarargs
    public static void serve(String authority, Map<String, Object>... given) {
        rows.clear();
        rows.addAll(List.of(given));
        Robolectric.setupContentProvider(HostData.class, authority);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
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
