package it.zalledor.freetomove;

import android.content.Intent;
import android.view.View;

import it.zalledor.freetomove.park.ParkBookmarkList;

/**
 * Opens the park bookmark list, using the bookmarks home screen as context.
 */
class ParkClickListener implements View.OnClickListener {		          
	final BookmarksHomeAdapter owner;
	ParkClickListener(BookmarksHomeAdapter owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) { 
		Intent intent = new Intent(owner.home, ParkBookmarkList.class);
		owner.home.startActivity(intent); 
	}
}
