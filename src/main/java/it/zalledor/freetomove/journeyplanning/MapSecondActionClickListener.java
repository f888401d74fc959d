package it.zalledor.freetomove.journeyplanning;

import android.view.View;

/**
 * Click handler that moves the map forward one turn.
 */
class MapSecondActionClickListener implements View.OnClickListener {
    final ShowTurnByTurnOnMap map;

    MapSecondActionClickListener(ShowTurnByTurnOnMap map) {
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
