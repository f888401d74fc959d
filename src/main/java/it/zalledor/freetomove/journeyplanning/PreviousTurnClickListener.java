/*
 * Forwards a click to ShowTurnByTurnOnMap.previousTurn so the map screen steps back one turn; the
 * clicked view is ignored.
 */
package it.zalledor.freetomove.journeyplanning;

import android.view.View;

class PreviousTurnClickListener implements View.OnClickListener {
    final ShowTurnByTurnOnMap map;

    PreviousTurnClickListener(ShowTurnByTurnOnMap map) {
        this.map = map;
    }

    /**
     * Called when the previous action is clicked
     */
    @Override
    public void onClick(View view) {
    	map.previousTurn();
    }
}
