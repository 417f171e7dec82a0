/*
 * Serves files from the app's internal files directory through a content provider. On creation it
 * first copies a bundled PDF asset there so it can be opened. openFile and getDataLength both map
 * the request URI to a file with resolveFile, which keeps results inside the files directory.
 * parseMode turns the requested mode string into ParcelFileDescriptor flags.
 */
package com.ps.rankatent.pdfcopy;

import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileProvider extends AbstractFileProvider {
	public static final Uri CONTENT_URI=Uri
			.parse("content://com.example.rankatent.files/");

	@Override
	public boolean onCreate() {
		File internalFile=new File(getContext().getFilesDir(),
				"rankatentsuppliers.pdf");

		// The asset is copied only when no copy exists yet, so an existing file is kept as it is.
		if (!internalFile.exists()) {
			AssetManager assetManager=getContext().getResources().getAssets();

			try {
				copy(assetManager.open("rankatentsuppliers.pdf"),
						internalFile);
			} catch (IOException e) {
				Log.e("FileProvider", "Exception copying from assets", e);
				return (false);
			}
		}
		return (true);
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode)
			throws FileNotFoundException {
		File file=resolveFile(uri);

		if (file.exists()) {
			return (ParcelFileDescriptor.open(file, parseMode(mode)));
		}

		throw new FileNotFoundException(uri.getPath());
	}

	@Override
	protected long getDataLength(Uri uri) {
		File file;

		try {
			file=resolveFile(uri);
		} catch (FileNotFoundException e) {
			// A URI that cannot be resolved reports a length of 0.
			return (0);
		}

		return (file.length());
	}

	private File resolveFile(Uri uri) throws FileNotFoundException {
		try {
			File base=getContext().getFilesDir().getCanonicalFile();
			// Canonical paths remove ".." segments before the prefix check:
			// "/rankatentsuppliers.pdf" resolves to the copied file, while "/../x" lands outside
			// the base and throws FileNotFoundException.
			File file=new File(base, uri.getPath()).getCanonicalFile();

			// Because a separator must follow the base path, the base directory itself (path "/")
			// is rejected too.
			if (!file.getPath().startsWith(base.getPath() + File.separator)) {
				throw new FileNotFoundException(uri.getPath());
			}
			return (file);
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			throw new FileNotFoundException(uri.getPath());
		}
	}

	private static int parseMode(String mode) {
		int modeBits;

		// "w" and "wt" map to the same flags; any other string, including null, throws
		// IllegalArgumentException.
		if ("r".equals(mode)) {
			modeBits=ParcelFileDescriptor.MODE_READ_ONLY;
		} else if ("w".equals(mode) || "wt".equals(mode)) {
			modeBits=ParcelFileDescriptor.MODE_WRITE_ONLY
					| ParcelFileDescriptor.MODE_CREATE
					| ParcelFileDescriptor.MODE_TRUNCATE;
		} else if ("wa".equals(mode)) {
			modeBits=ParcelFileDescriptor.MODE_WRITE_ONLY
					| ParcelFileDescriptor.MODE_CREATE
					| ParcelFileDescriptor.MODE_APPEND;
		} else if ("rw".equals(mode)) {
			modeBits=ParcelFileDescriptor.MODE_READ_WRITE
					| ParcelFileDescriptor.MODE_CREATE;
		} else if ("rwt".equals(mode)) {
			modeBits=ParcelFileDescriptor.MODE_READ_WRITE
					| ParcelFileDescriptor.MODE_CREATE
					| ParcelFileDescriptor.MODE_TRUNCATE;
		} else {
			throw new IllegalArgumentException("Bad mode '" + mode + "'");
		}

		return (modeBits);
	}
}
