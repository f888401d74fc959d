/*
 * Shows or hides the progress bar next to the destination field.
 * LocationSuggestionAdapter.setLoading posts it with runOnUiThread, because views may only be
 * changed on the UI thread.
 */
package it.zalledor.freetomove.journeyplanning;

import android.view.View;
import android.widget.ProgressBar;

import it.zalledor.freetomove.cocities.R;

/**
 * This calls set/unset loading indicator on UI.
 */
class LoadingIndicatorRunnable implements Runnable {
	
	final LocationSuggestionAdapter adapter;
	private final boolean visible;
	
	LoadingIndicatorRunnable(LocationSuggestionAdapter adapter, boolean visible){
		this.adapter = adapter;
		this.visible = visible;
	}
	
	@Override
	public void run() {
		try {
			ProgressBar cProgress = (ProgressBar)adapter.location.findViewById(R.id.journey_planner_location__end_progress);
			// GONE takes the bar out of the layout, not just out of sight; a missing view ends in
			// the catch below.
			cProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
		} catch (Exception e){
			e.printStackTrace();
		}
	}
}
