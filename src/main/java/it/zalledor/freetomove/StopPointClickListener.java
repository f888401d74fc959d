/*
 * When its grid button is tapped, this opens the stop point bookmark list, using the adapter's
 * home activity both as the intent's context and to launch it.
 */
package it.zalledor.freetomove;

import android.content.Intent;
import android.view.View;

import it.zalledor.freetomove.stoppoint.StopPointBookmarkList;

class StopPointClickListener implements View.OnClickListener {		          
	final BookmarksHomeAdapter owner;
	StopPointClickListener(BookmarksHomeAdapter owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) { 
		Intent intent = new Intent(owner.home, StopPointBookmarkList.class);
		owner.home.startActivity(intent); 
	}
}
