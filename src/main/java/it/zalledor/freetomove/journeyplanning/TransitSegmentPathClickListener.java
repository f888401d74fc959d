package it.zalledor.freetomove.journeyplanning;

import android.view.View;

class TransitSegmentPathClickListener implements View.OnClickListener
{
	final TripSegmentAdapter adapter;

    TransitSegmentPathClickListener( TripSegmentAdapter adapter )
        { this.adapter = adapter; }

    /**
     * Show the path of the clicked segment on the map
     */
    @Override
    public void onClick( View view ) {
        // Used on transit rows. Like SegmentPathClickListener, it opens path 0 of the segment
        // whose index is the view id.
        adapter.details.openTurnByTurnMap(view.getId(), 0); 
        }
}
