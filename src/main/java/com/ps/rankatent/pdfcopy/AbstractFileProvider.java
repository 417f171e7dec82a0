/*
 * Subclasses supply only the file length and the opening of files. query builds a one-row cursor
 * whose name comes from the URI's last segment and whose size comes from getDataLength, and
 * getType maps the URI's extension to a MIME type. Every write through the provider throws
 * UnsupportedOperationException.
 */
package com.ps.rankatent.pdfcopy;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Read-only provider base: answers a file's name, size and type; subclasses open the files and
 * tell their length.
 */
public abstract class AbstractFileProvider extends ContentProvider {
	private final static String[] OPENABLE_PROJECTION={
			OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE };

	protected abstract long getDataLength(Uri uri);

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// A null projection asks for the two openable columns, display name then size.
		if (projection == null) {
			projection=OPENABLE_PROJECTION;
		}

		MatrixCursor cursor=new MatrixCursor(projection, 1);
		MatrixCursor.RowBuilder row=cursor.newRow();

		for (String col : projection) {
			if (OpenableColumns.DISPLAY_NAME.equals(col)) {
				row.add(uri.getLastPathSegment());
			} else if (OpenableColumns.SIZE.equals(col)) {
				row.add(getDataLength(uri));
			} else {
				// Unknown columns get null, so the row stays as wide as the projection; selection
				// and sort order are ignored.
				row.add(null);
			}
		}

		return (cursor);
	}

	@Override
	public String getType(Uri uri) {
		// A URI ending in .pdf gives "pdf" and then "application/pdf"; an extension that
		// MimeTypeMap does not know gives null.
		String ext=MimeTypeMap.getFileExtensionFromUrl(uri.toString());

		return (MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext));
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		throw new UnsupportedOperationException("Not supported");
	}

	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {
		throw new UnsupportedOperationException("Not supported");
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		throw new UnsupportedOperationException("Not supported");
	}

	/**
	 * Takes ownership of in: both streams are closed in the finally, also when a read or write
	 * fails; dst is overwritten.
	 */
	protected static void copy(InputStream in, File dst) throws IOException {
		OutputStream out=new FileOutputStream(dst);

		try {
			byte[] buf=new byte[8192];
			int len;

			// read returns -1 at the end of the stream, which ends the loop.
			while ((len=in.read(buf)) >= 0) {
				out.write(buf, 0, len);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
