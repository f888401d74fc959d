package it.zalledor.freetomove.journeyplanning;

import android.view.View;

class SegmentTurnByTurnClickListener implements View.OnClickListener
{
	final TripSegmentAdapter adapter;

    SegmentTurnByTurnClickListener( TripSegmentAdapter adapter )
        { this.adapter = adapter; }

    /**
     * Open the turn by turn indications of the clicked segment
     */
    @Override
    public void onClick( View view ) {
        // The view id holds the segment index, set in TripSegmentAdapter.getView.
        adapter.details.openTurnByTurnIndication(view.getId()); 
        }
}
