/*
 * Refresh button listener that reruns the map setup and loading; if that throws, it shows the
 * refresh button again and hides the header progress bar.
 */
package it.zalledor.freetomove.park;

import android.view.View;

class RefreshClickListener implements View.OnClickListener{
	final ShowAllOnMap map;
	
	RefreshClickListener(ShowAllOnMap map){
		this.map = map;
	}
	
	@Override
	public void onClick(View v) {
    	try{
    		map.configureMap();
    	}
    	catch(Exception ex){
    		map.headerBar.setButtonVisibility("REFRESH_TAG", View.VISIBLE);
	    	map.headerBar.setProgressBarVisibility(View.GONE);
	    	ex.printStackTrace();
    	}
	}	
}
