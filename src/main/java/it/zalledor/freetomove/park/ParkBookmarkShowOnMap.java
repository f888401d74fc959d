package it.zalledor.freetomove.park;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

/**
 * The single-park map, with the add-to-bookmark button hidden.
 */
public class ParkBookmarkShowOnMap extends ShowOnMap {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			// This must run after super.onCreate, because setupMap is what adds this button.
			headerBar.setButtonVisibility("ADD_TO_BOOKMARK", View.GONE);
		} catch (Exception ex) {
			Log.e(getClass().getName(), ex.toString());
		}
	}
}
