/*
 * Header refresh handler: it shows the progress bar and hides the refresh button, then reloads the
 * city registry and rebuilds the home screen.
 */
package it.zalledor.freetomove;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	
	final Home owner;
	
	RefreshClickListener(Home owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		try {
    		// hiding refresh button and show progress
    		owner.headerBar.setProgressBarVisibility(View.VISIBLE);
    		owner.headerBar.setButtonVisibility("REFRESH_TAG", View.GONE);
    		
    		// creating the background update task
    		owner.loadRegistry();
    		owner.setupHome();
    		
    	} catch (Exception e) {
    		// On any failure the header returns to its idle state so the refresh can be retried;
    		// the stack trace is only printed.
    		owner.headerBar.setProgressBarVisibility(View.GONE);
    		owner.headerBar.setButtonVisibility("REFRESH_TAG", View.VISIBLE);
    		e.printStackTrace();
    	}
	}
	
}
