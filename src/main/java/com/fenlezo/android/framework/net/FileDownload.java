/*
 * Streams a URL into a file under the storage directory on its own thread, using the shared
 * NetworkService client. Progress and the outcome go as messages to the caller's Handler, so the
 * handler decides which thread handles them. On any failure the partial file is deleted.
 */
package com.fenlezo.android.framework.net;

import android.content.Context;
import android.os.Handler;

import com.fenlezo.android.framework.Application;
import com.fenlezo.android.framework.ServiceManager;
import com.fenlezo.android.framework.util.LogUtil;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads a file into Application.getStorageDir(). The handler gets what=1 with arg1 the
 * percent done, what=2 when finished, what=3 when failed.
 */
public class FileDownload {

	public FileDownload(Context context) {
	}

	public void download(String url, String fileName, Handler handler) {
		// The target path is resolved on the caller's thread; an existing file of that name is
		// overwritten.
		new DownloadThread(url, new File(Application.getStorageDir(), fileName), handler).start();
	}

	private static class DownloadThread extends Thread {

		private final String url;

		private final File file;

		private final Handler handler;

		DownloadThread(String url, File file, Handler handler) {
			this.url = url;
			this.file = file;
			this.handler = handler;
		}

		@Override
		public void run() {
			HttpGet get = null;
			try {
				get = new HttpGet(url);
				HttpResponse response = ServiceManager.getNetworkService().getHttpClient().execute(get);
				int status = response.getStatusLine().getStatusCode();
				// A non-200 status fails before the file is opened, but the catch still deletes
				// the path.
				if (status != 200) {
					throw new IOException("download failed, status " + status + ": " + url);
				}
				HttpEntity entity = response.getEntity();
				// getContentLength is negative when unknown; then no progress messages are sent,
				// only the final one.
				long total = entity.getContentLength();
				InputStream in = entity.getContent();
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buffer = new byte[8192];
					long done = 0;
					int percent = -1;
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						done += n;
						// Sends only when the whole percent changes, e.g. a 1,000,000-byte file
						// reports at most the 101 values 0 to 100 instead of one per 8 KB read;
						// long math keeps done * 100 from overflowing.
						if (total > 0 && done * 100 / total != percent) {
							percent = (int) (done * 100 / total);
							handler.obtainMessage(1, percent, 0).sendToTarget();
						}
					}
				} finally {
					// Both streams close even when the copy fails, before the catch deletes the
					// file.
					out.close();
					in.close();
				}
				// Sent only after the streams are closed, so the file is complete when the handler
				// sees 2.
				handler.sendEmptyMessage(2);
			} catch (Exception e) {
				LogUtil.e(e);
				if (get != null) {
					// abort frees the pooled connection when the failure happened mid-response.
					get.abort();
				}
				file.delete();
				handler.sendEmptyMessage(3);
			}
		}
	}
}
