package com.ps.rankatent.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.ps.rankatent.pdfcopy.FileProvider;

/**
 * Opens the brochure that pdfcopy.FileProvider serves in a PDF viewer, then closes; it has no
 * screen of its own.
 */
public class DownloadBrochureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.withAppendedPath(FileProvider.CONTENT_URI, "rankatentsuppliers.pdf"),
				"application/pdf");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(getApplicationContext(), "No application found to open the brochure",
					Toast.LENGTH_LONG).show();
		}
		finish();
	}
}
