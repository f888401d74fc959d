package it.zalledor.freetomove.journeyplanning;

import android.view.View;

/**
 * This class lets end-users open the associated segment path on the map.
 */
class TurnByTurnClickListener implements View.OnClickListener {

	final TurnByTurnIndication turnByTurn;
	
	TurnByTurnClickListener(TurnByTurnIndication turnByTurn){
		this.turnByTurn = turnByTurn;
	}
	
	@Override
	public void onClick(View arg0) {
		// Opens this indication's segmentIndex on the map, always at position 0.
		turnByTurn.openOnMap(turnByTurn.segmentIndex, 0);
	}

}
