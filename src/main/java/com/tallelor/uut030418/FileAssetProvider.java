/*
 * Serves image files bundled in the app's assets through content URIs, where the URI path without
 * its leading slash names the asset. Both open methods turn that path into an asset descriptor.
 * query reports the asset's display name, its size and a fixed JPEG type. Insert, update and
 * delete change nothing.
 */
package com.tallelor.uut030418;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    /**
     * Set in onCreate; the open and query methods all read assets through it.
     */
    private AssetManager assetManager;

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri,
                                             String mode) throws FileNotFoundException {
        // For example, the path "/Gallery/a.jpg" becomes the asset name "Gallery/a.jpg". A null or
        // empty path gives null, which is reported as not found.
        final String path = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1); // Strip leading path separator.

        if (null == path) {
            throw new FileNotFoundException(describeOpenError(uri));
        }

        try {
            return assetManager.openFd(path);
        } catch (IOException e) {
            // The IOException is rethrown as FileNotFoundException because that is the only
            // checked exception this override may throw.
            throw new FileNotFoundException(describeOpenError(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter,
                                                  Bundle opts) throws FileNotFoundException {
        final String path = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1); // Strip leading path separator.

        if (null == path) {
            throw new FileNotFoundException(describeOpenError(uri));
        }

        try {
            return assetManager.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(describeOpenError(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri,
                                              String mode) throws FileNotFoundException {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI gets the same type, whatever asset it names.
        return "image/jpeg";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        String path = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
        // This stays 0 when the path is empty or the asset cannot be opened.
        long realSize = 0L;
        if (path != null) {
            try {
                AssetFileDescriptor fd = assetManager.openFd(path);
                if (fd != null) {
                    realSize = fd.getLength();
                    // Only the length is needed, so the descriptor is closed straight away.
                    fd.close();
                }
            } catch (IOException e) {
            }
        }
        // A size of zero leaves out the SIZE column instead of reporting 0, so such rows hold
        // three values instead of four.
        String[] columnNames = realSize == 0L ? (new String[] {
                OpenableColumns.DISPLAY_NAME,
                "mime_type",
                MediaStore.MediaColumns.DATA
        }) : (new String[] {
                OpenableColumns.DISPLAY_NAME,
                OpenableColumns.SIZE,
                "mime_type",
                MediaStore.MediaColumns.DATA
        });
        MatrixCursor cursor = new MatrixCursor(columnNames);

        if (realSize == 0L) {
            // The DATA column holds the last path segment, not a file path. For example,
            // "/dir/a.jpg" gives "a.jpg" for both name and data.
            cursor.addRow(new Object[] { uri.getLastPathSegment(), "image/jpeg",
                    uri.getLastPathSegment() });
        } else {
            cursor.addRow(new Object[] { uri.getLastPathSegment(), realSize, "image/jpeg",
                    uri.getLastPathSegment() });
        }

        return cursor;
    }

    private static String describeOpenError(Uri uri) {
        // The message comes from a string resource, formatted with the URI that failed.
        return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }
}
