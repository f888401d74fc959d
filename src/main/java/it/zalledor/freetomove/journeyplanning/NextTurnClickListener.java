/*
 * Forwards a click to ShowTurnByTurnOnMap.nextTurn so the map screen advances to its next turn;
 * the clicked view is ignored.
 */
package it.zalledor.freetomove.journeyplanning;

import android.view.View;

class NextTurnClickListener implements View.OnClickListener {
    final ShowTurnByTurnOnMap map;

    NextTurnClickListener(ShowTurnByTurnOnMap map) {
        this.map = map;
    }

    /**
     * Called when the next action is clicked
     */
    @Override
    public void onClick(View view) {
        map.nextTurn();
    }
}
