package com.ps.rankatent.servic;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import com.ps.rankatent.DTO.DownloadImage;
import com.ps.rankatent.activity.ProductsActivity;
import com.ps.rankatent.utill.dialogoptionclass;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class FolderDownloadService extends Service {
	private Looper mServiceLooper;
	private ServiceHandler mServiceHandler;
	Context mContext = this;

	public List<Bitmap> downloadbitmap(
			ArrayList<DownloadImage> downloadImageArrayList) {

		int count = downloadImageArrayList.size();
		List<Bitmap> bitmaps = new ArrayList<Bitmap>();
		HttpURLConnection connection = null;

		for (int i = 0; i < count; i++) {
			String imageUrl = downloadImageArrayList.get(i).getImageUrl();

			URI uri = null;
			try {
				// A product with no images has no URL.
				if (imageUrl != null)
					uri = new URI(imageUrl);
			} catch (URISyntaxException e1) {
				e1.printStackTrace();
			}

			URL url = null;
			try {
				if (uri != null)
					url = uri.toURL();
			} catch (MalformedURLException | IllegalArgumentException e1) {
				e1.printStackTrace();
			}

			// An entry whose URL is missing or unusable keeps its slot with a null bitmap, as a
			// failed download does below, so bitmap i stays with entry i.
			if (url == null) {
				bitmaps.add(null);
				continue;
			}

			try {
				connection = (HttpURLConnection)

				url.openConnection();
				connection.connect();
				InputStream inputStream = connection.getInputStream();
				bitmaps.add(BitmapFactory.decodeStream(new BufferedInputStream(
						inputStream)));
			} catch (IOException e) {
				e.printStackTrace();
				bitmaps.add(null);
			} finally {
				if (connection != null)
					connection.disconnect();
			}
		}
		return bitmaps;
	}

	@Override
	public void onCreate() {
		HandlerThread thread = new HandlerThread("ServiceStartArguments",
				Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();

		// Get the HandlerThread's Looper and use it for our Handler
		mServiceLooper = thread.getLooper();
		mServiceHandler = new ServiceHandler(mServiceLooper);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		Toast.makeText(this, "Downloading Started.", Toast.LENGTH_SHORT).show();

		new Thread(new Runnable() {

			@Override
			public void run() {
				List<Bitmap> myBitmaps = downloadbitmap(ProductsActivity.downloadImageArrayList);
				if (myBitmaps != null) {
					for (int j = 0; j < myBitmaps.size(); j++) {
						Bitmap bmp = myBitmaps.get(j);
						int count = 0;
						try {
							count = saveImageToInternalStorage(bmp, j,
									ProductsActivity.downloadImageArrayList
											.get(j));
						} catch (Exception e) {
							e.printStackTrace();
						}
						Log.e("count", "images downloaded " + count);
						if (count == (myBitmaps.size() - 1)) {
							// A picture that failed to download is null in myBitmaps: the service
							// then stops without reporting success.
							if (myBitmaps.contains(null)) {
								stopSelf(startId);
							} else {
								Log.e("result", "Folder successfully downloaded.");
								Message msg = mServiceHandler.obtainMessage();
								msg.arg1 = startId;
								mServiceHandler.sendMessage(msg);
							}
						}

					}
				}
			}
		}).start();
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		mServiceLooper.quit();
	}

	protected int saveImageToInternalStorage(final Bitmap bitmap,
			final int count,
			final DownloadImage downloadImage) {

		// A picture that failed to download is null and keeps its slot; nothing is written for it.
		if (bitmap == null)
			return count;
		// run() writes on the calling download thread, so the count comes back, and success is
		// reported, only once the file is written.
		new Runnable() {

			@Override
			public void run() {

				File myDir = new File(Environment.getExternalStorageDirectory(), "RankaTent/"
						+ downloadImage.getFolderName() + "/");

				if (!myDir.isDirectory()) {

					myDir.mkdirs();
				}

				File file = new File(myDir, downloadImage.getImageName()
						+ ".jpg");
				try {
					file.createNewFile();
					try (FileOutputStream fos = new FileOutputStream(file)) {
						// Use the compress method on the BitMap object to write
						// image to
						// the OutputStream
						bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					return;
				}

				try {
					dialogoptionclass.addImageToGallery(file.getPath(),
							mContext);

				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		}.run();

		return count;
	}

	// Handler that receives messages from the thread
	private final class ServiceHandler extends Handler {
		public ServiceHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			Toast.makeText(mContext, "Images Downloader Successfully.",
					Toast.LENGTH_SHORT).show();
			stopSelf(msg.arg1);
		}
	}

}
