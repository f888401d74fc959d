/*
 * Home-menu click handler that opens the bookmarks screen through the builder's Home.
 */
package it.zalledor.freetomove;

import android.view.View;

class BookmarksClickListener implements View.OnClickListener {
	
	final HomeMenuBuilder builder;

	BookmarksClickListener(HomeMenuBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		builder.home.openBookmarks();
	}

}
