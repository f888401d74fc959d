/*
 * Click handler for the traffic home menu that simply calls the menu's openFeedback, holding only
 * that menu reference.
 */
package it.zalledor.freetomove.traffic;

import android.view.View;

class TrafficMenuFeedbackListener implements View.OnClickListener{
    
    final TrafficHomeMenu menu;
    
    TrafficMenuFeedbackListener(TrafficHomeMenu menu){
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.openFeedback();
        
    }

}
