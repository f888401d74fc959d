/*
 * Map screen for one cam passed in the "Cam" extra. createOverlay reads the cam from the saved
 * extras, puts its name in the header, sets the map center to its position and returns a
 * single-marker overlay. setupMap then adds an add-to-bookmark header button when the city's
 * "CamList" section has a "Bookmarks" attribute that parses to true. That button opens the shared
 * add-bookmark dialog for this cam.
 */
package it.zalledor.freetomove.cam;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import it.zalledor.freetomove.CustomItemizedOverlay;
import it.zalledor.freetomove.MapBaseActivity;
import it.zalledor.freetomove.business.MenuButton;
import it.zalledor.freetomove.business.cam.Cam;
import it.zalledor.freetomove.cocities.R;

public class ShowOnMap extends MapBaseActivity {
	private boolean bookmarkEnabled = false;
	
	/**
	 * Set in createOverlay and read by the add-bookmark listener when its button is pressed.
	 */
	Cam cam;
	
	private BookmarkDialogHelper bookmarkDialog;
	
	@Override
	protected CustomItemizedOverlay createOverlay(final MapView mapView) {
		cam = savedExtras.getParcelable("Cam");
		this.headerBar.setCurrentStep(cam.getName());
		
		Drawable defaultMarker = this.getResources().getDrawable(R.drawable.cam_pushpin);
		CustomItemizedOverlay overlay = new CustomItemizedOverlay(defaultMarker, mapView);
		// The center and the marker use the same microdegree position taken from the cam.
		center = new GeoPoint(cam.getLatitudeE6(), cam.getLongitudeE6());
		OverlayItem overlayItem = new OverlayItem(center, cam.getName(), "");
		overlay.addItem(overlayItem);

		return overlay;
	}
	
	final View.OnClickListener addBookmarkListener = new ShowOnMapAddBookmarkListener(this);

	@Override
	protected void setupMap() {
		super.setupMap();
		
		bookmarkDialog = new BookmarkDialogHelper(this);
		
		// Bookmarks are enabled by the "CamList" configuration
	    if (appPreferences.getSelectedCity().findSectionByName("CamList") != null
	    		&& appPreferences.getSelectedCity().findSectionByName("CamList").findAttribute("Bookmarks") != null) {
	    	// A missing section or attribute leaves bookmarks off; otherwise only a value that
	    	// parses as true, ignoring case, adds the button.
	    	bookmarkEnabled = Boolean.parseBoolean(appPreferences.getSelectedCity().findSectionByName("CamList").findAttribute("Bookmarks").getValue());
	    }
	    if (bookmarkEnabled) {
	    	headerBar.addButton(new MenuButton(R.drawable.add_to_bookmarks, "ADD_TO_BOOKMARK", 
			true, addBookmarkListener));
	    }
	}
	public void showAddBookmarkDialog(final String id, final String name, final String category, final double lat, double lng) {
    	bookmarkDialog.showAddBookmarkDialog(id, name, category, lat, lng);
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupMap();
	}
}
