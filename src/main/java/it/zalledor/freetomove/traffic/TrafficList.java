/*
 * List activity for the traffic messages of the selected city. loadData starts a
 * TrafficListLoadTask on this activity. When the city has a "TrafficQualityFeedback" section, it
 * also shows a footer hint and adds a long-click listener that leads to showQualityOptions. From
 * that options dialog, openQualityRating starts TrafficQualityRating with the chosen request id.
 * The header offers a map button that opens ShowAllOnMap and a refresh button. onRestart reloads
 * the preferences and then runs the same load and toolbar setup again.
 */
package it.zalledor.freetomove.traffic;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import it.zalledor.freetomove.AppPreferences;
import it.zalledor.freetomove.BaseListActivity;
import it.zalledor.freetomove.DataProviderFooter;
import it.zalledor.freetomove.HeaderBar;
import it.zalledor.freetomove.business.MenuButton;
import it.zalledor.freetomove.business.traffic.TrafficSearchTask;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;

/**
 * This {@link Activity} loads all traffic messages for the city selected
 */
public class TrafficList extends BaseListActivity {

    TrafficMessageAdapter adapter;
    /**
     * Stays null until the load task fills it.
     */
    ArrayList items = null;
    final View.OnClickListener ratingClickListener = new TrafficListOpenRatingListener( this );
    final View.OnClickListener mapClickListener = new TrafficListMapListener( this );
    final View.OnClickListener refreshClickListener = new TrafficListRefreshListener( this );
    private TrafficSearchTask loadTask;
    protected String[] qualityOptions;

    
    //OPEN QOS FEEDBACK
    final void openQualityRating( String requestId ){
           // The request id travels to TrafficQualityRating as the "REQUEST_ID" extra. Failures to
           // start that activity are only logged.
           try {
                  Intent intent = new Intent(this, TrafficQualityRating.class);
                  intent.putExtra("REQUEST_ID", requestId);
                  startActivity(intent);
           }
           catch (Exception e) {
                  Log.e(getClass().getName(), String.valueOf(e.getMessage()));
           }
    }

	final void loadData(){
		// loading the list of events
		loadTask = new TrafficListLoadTask( this, this, appPreferences );
		// A new task is created and run on each call, including from onRestart.
		loadTask.execute();
	
		// Long-press options are offered only when the city supports traffic quality feedback.
		// Otherwise the footer hint stays in its layout state and no long-click listener is added.
		if (appPreferences.getSelectedCity().findSectionByName("TrafficQualityFeedback")!=null){
			TextView footer = (TextView) findViewById(R.id.traffic_list__click_and_hold_for_options);
			footer.setVisibility(View.VISIBLE);
			this.getListView().setOnItemLongClickListener(new TrafficListItemLongClickListener( this ));
		}
	}
	
	final void openMap(){
		try{
			Intent intent = new Intent(this, ShowAllOnMap.class);
		    startActivity(intent);
		}
		catch(Exception e){
			Log.e(getClass().getName(), String.valueOf(e.getMessage()));
		}
	}
	
	private void showDataProvider() {		
		new DataProviderFooter(this, appPreferences).showDataProvider("TrafficSearch");
	}
	
	public void setupToolbar(){
		// A new HeaderBar is built on each call. The header shows the city name as the position
		// and the active region as the step.
		this.headerBar = new HeaderBar(this);
    	this.headerBar.setCurrentPosition(String.format("%s", this.appPreferences.getSelectedCity().getName()));
    	this.headerBar.setCurrentStep(appPreferences.getActiveRegion().getName());
    	this.headerBar.addButton( new MenuButton(R.drawable.show_on_map, "SHOW_ON_MAP_TAG", true, mapClickListener) );
		// The list button has no listener because this screen is the list.
		this.headerBar.addButton( new MenuButton(R.drawable.view_list, "SHOW_ON_LIST_TAG", false, null) );
		this.headerBar.addButton( new MenuButton(R.drawable.refresh, "REFRESH_TAG", true, refreshClickListener) );
		this.headerBar.showProgressBar(View.GONE);
	}
	
	//QUALITY OPTIONS DIALOG HANDLER
	protected void showQualityOptions(final String requestId, double lat, double lon) {
        //Temp String array used for options
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The title is the global POI options pattern filled with the traffic title.
        builder.setTitle(String.format(getString(R.string.global__POI_options), getString(R.string.traffic_home__title)));
        
        // Single-entry array; the entry is set only when "TrafficQualityFeedback" exists, otherwise it
        // stays null.
        String[] options = new String[1];
              
        if (this.appPreferences.getSelectedCity().findSectionByName("TrafficQualityFeedback") != null) {
               options[0] = getString(R.string.traffic_list__use_this_quality_feedback);
        }
        
        // Kept in a field so other code can read the offered options after the dialog is built.
        qualityOptions = options;
        
        // The item listener gets the request id so the chosen option can act on that message. The
        // negative button only closes the dialog.
        builder.setItems(qualityOptions, new TrafficQualityDialogListener( this, requestId )).setNegativeButton(getString(R.string.global_bookmarks__dismiss_dialog), null);
        AlertDialog dialog = builder.create();
        dialog.show();
  }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    // The layout must be set before loadData, because loadData looks up the footer view by id.
	    this.setContentView(R.layout.traffic_list);
       
	    loadData();
		setupToolbar();
		showDataProvider();
	}

	@Override
	protected void onRestart() {
		// A new AppPreferences instance is made first, so the loadData and setupToolbar calls that
		// follow read from it.
		appPreferences = new AppPreferences(this);
		loadData();
		setupToolbar();
		super.onRestart();
	}
	
	
}
