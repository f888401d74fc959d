/*
 * Click listener that opens the details screen's add-bookmark dialog for its current park, which
 * it reads at click time rather than at construction.
 */
package it.zalledor.freetomove.park;

import android.view.View;

class BookmarkAddClickListener implements View.OnClickListener{
	final ParkDetails details;
	
	BookmarkAddClickListener(ParkDetails details){
		this.details = details;
	}
	
	@Override
	public void onClick(View v) {
		details.showAddBookmarkDialog(details.park.getId(), details.park.getName(), 1, details.park.getLatitude(), details.park.getLongitude());
	}
}
