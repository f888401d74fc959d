/*
 * Starts the add-bookmark flow for the cam on the details screen, reading its id, name, URL and
 * coordinates when the button is pressed.
 */
package it.zalledor.freetomove.cam;

import android.view.View;

class CamDetailsAddBookmarkListener implements View.OnClickListener {

	final CamDetails details;

	CamDetailsAddBookmarkListener(CamDetails details) {
		this.details = details;

	}

	@Override
	public void onClick(View v) {
		details.addBookmark(details.cam.getId(), details.cam.getName(), details.cam.getUrl(),
				details.cam.getLatitude(), details.cam.getLongitude());				
	}

}
