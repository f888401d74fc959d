package it.zalledor.freetomove.traffic;

import android.view.View;

/**
 * Click handler that switches the menu's home activity to a fixed tab.
 */
class TrafficMenuSelectTabListener implements View.OnClickListener{
    
    final TrafficHomeMenu menu;
    
    TrafficMenuSelectTabListener(TrafficHomeMenu menu){
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.home.searchPoi(3);
        
    }
    
}
