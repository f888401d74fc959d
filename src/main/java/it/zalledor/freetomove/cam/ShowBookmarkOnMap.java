/*
 * Single-cam map for a bookmarked cam that behaves like ShowOnMap, except that its add-to-bookmark
 * header button is hidden after setup.
 */
package it.zalledor.freetomove.cam;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

public class ShowBookmarkOnMap extends ShowOnMap {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			headerBar.setButtonVisibility("ADD_TO_BOOKMARK", View.GONE);
		} catch (Exception ex) {
			Log.e(this.getClass().getName(),String.valueOf(ex.getMessage()));
			ex.printStackTrace();
		}
	}
		
}
