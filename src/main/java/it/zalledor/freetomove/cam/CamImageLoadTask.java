/*
 * Downloads a cam's image off the UI thread and shows it on the details screen, toggling the
 * header bar's refresh button and progress bar around the load. onPreExecute hides refresh and
 * shows progress. doInBackground fetches the URL's content as a stream and decodes it into the
 * image field. onPostExecute shows the image or a not-available label, and a failed load also
 * publishes progress so onProgressUpdate restores the refresh button.
 */
package it.zalledor.freetomove.cam;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import it.zalledor.freetomove.cocities.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class CamImageLoadTask extends AsyncTask<Void, Void, Void> {

	final CamDetails details;

	Drawable image = null;

	protected CamImageLoadTask(CamDetails details)
	{
		this.details = details;
	}

	/**
	 * Returns null when the URL is malformed or reading fails, and publishes a progress update in
	 * both cases.
	 */
	private Drawable loadDrawable(final Context context, final String url)
	{
		Drawable d = null;
		try {
			// If getContent returns something other than an InputStream, the ClassCastException is
			// caught in loadImageInBackground, which also publishes progress.
			InputStream is = (InputStream)this.openStream(url);
			d = Drawable.createFromStream(is, "src");
			is.close();
		} catch (MalformedURLException e) {
			publishProgress();
		} catch (IOException e) {
			publishProgress();
		}
		return d;
	}

	private Object openStream(final String url) throws IOException {
		URL aURL = new URL(url);
		return aURL.getContent();
	}

	protected Void loadImageInBackground(Void... params) {
		try {

			image = loadDrawable(details, this.details.cam.getUrl());
			Log.e("LOAD_CAM_IMAGE_BACKGROUND_PROC", this.details.cam.getUrl());

		} catch (Exception ex) {
			publishProgress();
			Log.e("LOAD_CAM_IMAGE_BACKGROUND_PROC", String.valueOf(ex.getMessage()));
		}
		return null;
	}

	/**
	 * Runs on the UI thread. A null image leaves the image view untouched and shows the
	 * not-available label; in either case refresh comes back and the progress bar is hidden.
	 */
	protected void showImage(Void p) {
		TextView textView = (TextView)this.details.findViewById(R.id.cam_details__image_not_available);
		if (image != null)
		{
			this.details.camImage.setImageDrawable(image);
			textView.setVisibility(View.GONE);
		} 
		else 
		{
			textView.setVisibility(View.VISIBLE);
		}
		this.details.headerBar.setButtonVisibility("REFRESH_TAG", View.VISIBLE);
		this.details.headerBar.setProgressBarVisibility(View.GONE);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadImageInBackground(params);
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		// Runs on the UI thread for a load that failed in the background.
		this.details.headerBar.setButtonVisibility("REFRESH_TAG", View.VISIBLE);
		this.details.headerBar.setProgressBarVisibility(View.GONE);
	}

	@Override
	protected void onPostExecute(Void result) {
		showImage(result);
	}

	@Override
	protected void onPreExecute() {
		this.details.headerBar.setButtonVisibility("REFRESH_TAG", View.GONE);
		this.details.headerBar.setProgressBarVisibility(View.VISIBLE);
		super.onPreExecute();
	}
}
