package it.zalledor.freetomove.traffic;

import android.view.View;

/**
 * Click handler that opens the home activity's search with a fixed type.
 */
class TrafficMenuSearchListener implements View.OnClickListener{
    
    final TrafficHomeMenu menu;
    
    TrafficMenuSearchListener(TrafficHomeMenu menu){
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.home.searchPoi(3);
        
    }
    
}
