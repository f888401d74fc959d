/*
 * When its grid button is tapped, this opens the cam bookmark list, using the adapter's home
 * activity both as the intent's context and to launch it.
 */
package it.zalledor.freetomove;

import android.content.Intent;
import android.view.View;

import it.zalledor.freetomove.cam.CamBookmarkList;

class CamBookmarksClickListener implements View.OnClickListener {		          
	final BookmarksHomeAdapter owner;
	CamBookmarksClickListener(BookmarksHomeAdapter owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) { 
		Intent intent = new Intent(owner.home, CamBookmarkList.class);
		owner.home.startActivity(intent); 
	}
}
