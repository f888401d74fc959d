/*
 * Runnable that makes the park search progress bar visible or gone, according to the flag given at
 * construction. Any exception is printed and swallowed.
 */
package it.zalledor.freetomove.park;

import android.view.View;
import android.widget.ProgressBar;

import it.zalledor.freetomove.cocities.R;

class ParkSearchProgressTask implements Runnable {

	final ParkSearch search;
	private final boolean visible;
	
	
	ParkSearchProgressTask(ParkSearch search, boolean display) {
		super();
		this.search = search;
		this.visible = display;
	}



	@Override
	public void run() {
		try {
			ProgressBar progress = (ProgressBar)search.findViewById(R.id.park_search__progress);
			progress.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
}
