package it.zalledor.freetomove.journeyplanning;

import android.view.View;

class SegmentPathClickListener implements View.OnClickListener
{
	final TripSegmentAdapter adapter;

    SegmentPathClickListener( TripSegmentAdapter adapter )
        { this.adapter = adapter; }

    /**
     * Show the path of the clicked segment on the map
     */
    @Override
    public void onClick( View view ) {
        // The view id holds the segment index, and the map always starts at path 0.
        adapter.details.openTurnByTurnMap(view.getId(), 0); 
        }
}
