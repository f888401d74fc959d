/*
 * Bookmark variant of the stop map. After the parent's setup, it hides the add-to-bookmark button;
 * any setup exception is logged and swallowed.
 */
package it.zalledor.freetomove.stoppoint;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

/** Showing a single STOP point on map
 */
public class ShowBookmarkOnMap extends ShowOnMap {  		
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			headerBar.setButtonVisibility("ADD_TO_BOOKMARK", View.GONE);
		}
		catch(Exception ex) {
			Log.e(getClass().getName(), String.valueOf(ex.getMessage()));
			ex.printStackTrace();
		}
	}	
	
}
