/*
 * Click handler for the traffic home menu that calls the menu's openQoSRating directly, holding
 * only that menu reference.
 */
package it.zalledor.freetomove.traffic;

import android.view.View;

class TrafficMenuQoSRatingListener implements View.OnClickListener {
    
    final TrafficHomeMenu menu;
    
    TrafficMenuQoSRatingListener(TrafficHomeMenu menu){
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.openQoSRating ();
        
    }

}
