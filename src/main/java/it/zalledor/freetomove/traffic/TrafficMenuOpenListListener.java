/*
 * Menu click handler that passes TrafficList to the home activity's checkCityAndStart instead of
 * starting that activity itself.
 */
package it.zalledor.freetomove.traffic;

import android.view.View;

class TrafficMenuOpenListListener implements View.OnClickListener{

    final TrafficHomeMenu menu;
    
    TrafficMenuOpenListListener(TrafficHomeMenu menu){
        this.menu = menu;
    }
    
    @Override
    public void onClick(View v) {
        menu.home.checkCityAndStart(TrafficList.class);
    }
    
}
