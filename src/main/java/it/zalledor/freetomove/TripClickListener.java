/*
 * When its grid button is tapped, this opens the trip bookmark list, using the adapter's home
 * activity both as the intent's context and to launch it.
 */
package it.zalledor.freetomove;

import android.content.Intent;
import android.view.View;

import it.zalledor.freetomove.journeyplanning.TripBookmarkList;

class TripClickListener implements View.OnClickListener {		          
	final BookmarksHomeAdapter owner;
	TripClickListener(BookmarksHomeAdapter owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) { 
		Intent intent = new Intent(owner.home, TripBookmarkList.class);
		owner.home.startActivity(intent); 
	}
}
