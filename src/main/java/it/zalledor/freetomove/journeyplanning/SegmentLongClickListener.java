/*
 * Opens the TripDetails segment dialog for the row position captured at construction; returning
 * true marks the long press as handled, so no click follows it.
 */
package it.zalledor.freetomove.journeyplanning;

import android.view.View;

class SegmentLongClickListener implements View.OnLongClickListener
{
	final TripSegmentAdapter adapter;

    private final int position;

    SegmentLongClickListener( TripSegmentAdapter adapter, int position )
    { this.adapter = adapter;

        this.position = position; }

    /**
     * Show the segment dialog
     */
    @Override
    public boolean onLongClick( View view )
    { adapter.details.showSegmentDialog( position );

        return true; }
}
