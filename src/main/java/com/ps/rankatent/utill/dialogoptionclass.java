package com.ps.rankatent.utill;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;


import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Save and share of one picture, for the long-press menus and the full-screen pager. The picture
 * at imageUrl is fetched off the main thread and written as RankaTent/<imageName>.jpg on external
 * storage, beside the folder downloads.
 */
public class dialogoptionclass {

	String imageUrl, imageName;
	Context context;

	public dialogoptionclass(String imageUrl, String imageName, Context context) {
		this.imageUrl = imageUrl;
		this.imageName = imageName;
		this.context = context;
	}

	public dialogoptionclass(Context context) {
		this.context = context;
	}

	// Saves the picture and adds it to the gallery.
	public void saveImage() {
		new FetchImageTask(false).execute();
	}

	// Saves the picture, then offers it to other apps through a chooser.
	public void shareImage() {
		new FetchImageTask(true).execute();
	}

	// Has the media scanner add a saved JPEG to the media store, so the gallery lists it.
	public static void addImageToGallery(String path, Context context) {
		MediaScannerConnection.scanFile(context, new String[] {path}, new String[] {"image/jpeg"}, null);
	}

	class FetchImageTask extends AsyncTask<Void, Void, File> {

		boolean share;

		FetchImageTask(boolean share) {
			this.share = share;
		}

		@Override
		protected File doInBackground(Void... params) {
			File folder = new File(Environment.getExternalStorageDirectory(), "RankaTent");
			File file = new File(folder, imageName + ".jpg");
			HttpURLConnection connection = null;
			try {
				connection = (HttpURLConnection) new URL(imageUrl).openConnection();
				Bitmap bitmap = BitmapFactory.decodeStream(new BufferedInputStream(connection.getInputStream()));
				if (bitmap == null) {
					return null;
				}
				folder.mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
				out.close();
				return file;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
		}

		@Override
		protected void onPostExecute(File file) {
			if (file == null) {
				return;
			}
			if (share) {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
				shareIntent.setType("image/*");
				context.startActivity(Intent.createChooser(shareIntent, "Share Image"));
			} else {
				addImageToGallery(file.getPath(), context);
			}
		}
	}
}
