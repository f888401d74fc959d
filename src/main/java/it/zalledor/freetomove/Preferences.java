/*
 * Runs the settings screen: onCreate inflates the layout, builds an AppPreferences, attaches click
 * listeners to the rows and hides the city row and any radius row whose section the selected city
 * lacks. Separator visibility is set last, because it depends on which radius rows stayed visible.
 * The final package-private show*Dialog methods build single-choice AlertDialogs whose checked
 * item is the index currently returned by appPreferences. The radius dialogs pick a meter or a
 * feet array from the measurement system (0 means decimal). appPreferences must be created in
 * onCreate before any of these methods or the menu callbacks run.
 */
package it.zalledor.freetomove;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.zalledor.freetomove.cocities.R;

/**
 * View responsible for the Preferences page.
 */
public class Preferences extends Activity {
	
	// Application preferences
	AppPreferences appPreferences;	
	
	// Top half
	RelativeLayout measurementRow, mapTypeRow, setCityRow;
	
	// Bottom half
	RelativeLayout parkRadiusRow, stopPointRadiusRow, trafficRadiusRow, vmsRadiusRow, camRadiusRow, trainStationRadiusRow, 
		locationRow;
	/**
	 * Each separator is shown only when some radius row later in the order stop, park, traffic,
	 * vms, cam, train stays visible; the train station row has no separator.
	 */
	View stopPointSeparator, parkSeparator, trafficSeparator, vmsSeparator, camSeparator;
	
	// Dialogs
	AlertDialog measurementSystemDialog, mapTypeDialog, parkRadiusDialog, stopPointRadiusDialog, 
			trafficRadiusDialog, vmsRadiusDialog, camRadiusDialog, trainStationRadiusDialog;
	
	// Radius measurement labels
	String distanceUnitLabel;
	
	/**
	 * Called when the childs needs to show the "Change location" dialog.
	 * 
	 * @see PreferencesCancelListener PreferencesCancelListener
	 * @see OpenLocationSettingsListener OpenLocationSettingsListener
	 */
    final void showLocationChangeDialog() {
    	// The activity is the dialog context, and it is also passed to both button listeners
    	// below.
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	
    	builder.setTitle(R.string.preferences__change_location_title);
    	builder.setMessage(this.getString(R.string.preferences__change_location_message));
    	
    	// Both buttons get a listener built with this activity, so their handlers can reach its
    	// state.
    	builder.setNegativeButton(R.string.global__no, new PreferencesCancelListener(this));
    	builder.setPositiveButton(R.string.global__yes, new OpenLocationSettingsListener(this));
    	
    	builder.setIcon(android.R.drawable.ic_dialog_alert);
    	// This dialog is created and shown directly without being kept in a field, unlike every
    	// dialog below.
    	builder.create().show();
    }
    
    /**
     * Called when the child needs to show the "Measurement system" dialog.
     * 
     * @see PreferencesPoiDialogListener PreferencesPoiDialogListener
     */
    final void showMeasurementSystemDialog() {
    	// The array's positions are the values being chosen: the checked index comes from
    	// getMeasurementSystem, which onCreate and the radius dialogs read as 0 for decimal and
    	// anything else for imperial.
    	String[] array = this.getResources().getStringArray(R.array.preferences__measurement_system_array);        	
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.getString(R.string.preferences__measurement_system_choice));
        // The dismiss button has a null listener, so it only closes the dialog; a choice from the
        // list is passed to PreferencesPoiDialogListener.
        builder.setSingleChoiceItems(array, appPreferences.getMeasurementSystem(), new PreferencesPoiDialogListener(this)).setNegativeButton(this.getString(R.string.preferences__dismiss_dialog), null);
        // Keeping the dialog in a field leaves it reachable through the activity after show
        // returns.
        measurementSystemDialog = builder.create();
        measurementSystemDialog.show();
    }
    
    /**
     * Called when the child needs to show the "Map type" dialog.
     * 
     * @see PreferencesParkDialogListener PreferencesParkDialogListener
     */
    final void showMapTypeDialog() {
    	String[] array = this.getResources().getStringArray(R.array.preferences__map_type_array);        	
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.getString(R.string.preferences__map_type_choice));
        // The stored map type is used as the checked index into the map type array; onCreate
        // elsewhere in the app treats 1 as satellite.
        builder.setSingleChoiceItems(array, appPreferences.getMapType(), new PreferencesParkDialogListener(this)).setNegativeButton(this.getString(R.string.preferences__dismiss_dialog), null);
        mapTypeDialog = builder.create();
        mapTypeDialog.show();
    }
    
    /**
     * Called when the child needs to show the "Cities" dialog.
     */
    final void showCityDialog() {
    	
    	// buildCityDialog may return null, and in that case nothing is shown.
    	AlertDialog dialog = appPreferences.buildCityDialog();
    	
    	if ( dialog != null )
    		dialog.show();
    }
    
    /**
     * Called when the child needs to show the "Park radius" dialog.
     * 
     * @see PreferencesParkRadiusListener {@link it.zalledor.freetomove.PreferencesParkRadiusListener PreferencesParkRadiusListener}
     */
    final void showParkRadiusDialog() {
    	// The decimal label is the default and is replaced only in the imperial branch, so the
    	// title always names the unit of the array shown.
    	String strDistanceLabel = this.getString(R.string.preferences__decimal_system);
    	// The 0 is never used, because both branches below assign a real array resource.
    	int arrayId = 0;
    	
    	// Example: a measurement system of 1 takes the else branch, loads the park feet array and
    	// formats the title with the imperial label.
    	if ( appPreferences.getMeasurementSystem() == 0 ) {
    		arrayId = R.array.preferences__park_meters_array;
    	} else {
    		strDistanceLabel = this.getString(R.string.preferences__imperial_system);
    		arrayId = R.array.preferences__park_feet_array;
    	}
    	
    	// getParkRadius is applied as an index to whichever array is loaded, so the meter and feet
    	// arrays are read at the same position for the same stored choice.
    	String[] array = this.getResources().getStringArray(arrayId);        	
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(String.format(this.getString(R.string.preferences__park_radius_choice), strDistanceLabel));
        // The checked item is the stored radius index, and a tap on a new item goes to
        // PreferencesParkRadiusListener with this activity.
        builder.setSingleChoiceItems(array, appPreferences.getParkRadius(), new PreferencesParkRadiusListener(this)).setNegativeButton(this.getString(R.string.preferences__dismiss_dialog), null);
        parkRadiusDialog = builder.create();
        parkRadiusDialog.show();
    }
    
    /**
     * Called when the child needs to show the "Stop point radius" dialog.
     * 
     * @see PreferencesStopRadiusListener {@link it.zalledor.freetomove.PreferencesStopRadiusListener PreferencesStopRadiusListener}
     */
    final void showStopPointRadiusDialog() {
    	// Same pattern as the park dialog, using the stop point arrays and getStopPointRadius as
    	// the checked index.
    	String strDistanceLabel = this.getString(R.string.preferences__decimal_system);
    	int arrayId = 0;
    	
    	if ( appPreferences.getMeasurementSystem() == 0 ) {
    		arrayId = R.array.preferences__stop_point_meters_array;
    	} else {
    		arrayId = R.array.preferences__stop_point_feet_array;
    		strDistanceLabel = this.getString(R.string.preferences__imperial_system);
    	}
    	
    	String[] array = this.getResources().getStringArray(arrayId);        	
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	// The unit label is inserted into the title format string, so the title changes when the
    	// measurement system changes.
    	builder.setTitle(String.format(this.getString(R.string.preferences__stop_point_radius_choice), strDistanceLabel));
    	builder.setSingleChoiceItems(array, appPreferences.getStopPointRadius(), new PreferencesStopRadiusListener(this)).setNegativeButton(this.getString(R.string.preferences__dismiss_dialog), null);
    	stopPointRadiusDialog = builder.create();
        stopPointRadiusDialog.show();
    }
    
    /**
     * Called when the child needs to show the "Traffic radius" dialog.
     * 
     * @see PreferencesTrafficRadiusListener {@link it.zalledor.freetomove.PreferencesTrafficRadiusListener PreferencesTrafficRadiusListener}
     */
    final void showTrafficRadiusDialog() {
    	// Same meter or feet choice as the other radius dialogs; the traffic radius index selects
    	// the checked row.
    	String strDistanceLabel = this.getString(R.string.preferences__decimal_system);
    	int arrayId = 0;
    	
    	if ( appPreferences.getMeasurementSystem() == 0 ) {
    		arrayId = R.array.preferences__traffic_meters_array;
    	} else {
    		strDistanceLabel = this.getString(R.string.preferences__imperial_system);
    		arrayId = R.array.preferences__traffic_feet_array;
    	}
    	
    	String[] array = this.getResources().getStringArray(arrayId);        	
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(String.format(this.getString(R.string.preferences__traffic_radius_choice), strDistanceLabel));
        builder.setSingleChoiceItems(array, appPreferences.getTrafficRadius(), new PreferencesTrafficRadiusListener(this)).setNegativeButton(this.getString(R.string.preferences__dismiss_dialog), null);
        trafficRadiusDialog = builder.create();
        trafficRadiusDialog.show();
    }
    
    /**
     * Called when the child needs to show the "VMS radius" dialog.
     * 
     * @see PreferencesVmsRadiusListener {@link it.zalledor.freetomove.PreferencesVmsRadiusListener PreferencesVmsRadiusListener}
     */
    final void showVmsRadiusDialog() {
    	// The VMS dialog follows the same unit switch; the stored index must be a valid position
    	// in both the meter and the feet VMS arrays.
    	String strDistanceLabel = this.getString(R.string.preferences__decimal_system);
    	int arrayId = 0;
    	
    	if ( appPreferences.getMeasurementSystem() == 0 ) {
    		arrayId = R.array.preferences__vms_meters_array;
    	} else {
    		strDistanceLabel = this.getString(R.string.preferences__imperial_system);
    		arrayId = R.array.preferences__vms_feet_array;
    	}
    	
    	String[] array = this.getResources().getStringArray(arrayId);        	
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(String.format(this.getString(R.string.preferences__vms_radius_choice), strDistanceLabel));
        builder.setSingleChoiceItems(array, appPreferences.getVmsRadius(), new PreferencesVmsRadiusListener(this)).setNegativeButton(this.getString(R.string.preferences__dismiss_dialog), null);
        vmsRadiusDialog = builder.create();
        vmsRadiusDialog.show();
    }
    
    /**
     * Called when the child needs to show the "CAM radius" dialog.
     * 
     * @see PreferencesCamRadiusListener {@link it.zalledor.freetomove.PreferencesCamRadiusListener PreferencesCamRadiusListener}
     */
    final void showCamRadiusDialog() {
    	// The CAM dialog uses the same unit switch and keeps the built dialog in camRadiusDialog.
    	String strDistanceLabel = this.getString(R.string.preferences__decimal_system);
    	int arrayId = 0;
    	
    	if ( appPreferences.getMeasurementSystem() == 0 ) {
    		arrayId = R.array.preferences__cam_meters_array;
    	} else {
    		strDistanceLabel = this.getString(R.string.preferences__imperial_system);
    		arrayId = R.array.preferences__cam_feet_array;
    	}
    	
    	String[] array = this.getResources().getStringArray(arrayId);        	
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(String.format(this.getString(R.string.preferences__cam_radius_choice), strDistanceLabel));
        builder.setSingleChoiceItems(array, appPreferences.getCamRadius(), new PreferencesCamRadiusListener(this)).setNegativeButton(this.getString(R.string.preferences__dismiss_dialog), null);
        camRadiusDialog = builder.create();
        camRadiusDialog.show();
    }
    
    /**
     * Called when the child needs to show the "Train station radius" dialog.
     * 
     * @see PreferencesTrainRadiusListener {@link it.zalledor.freetomove.PreferencesTrainRadiusListener PreferencesTrainRadiusListener}
     */
    final void showTrainStationRadiusDialog() {
    	// The train station dialog uses the same unit switch; its index comes from
    	// getTrainStationRadius.
    	String strDistanceLabel = this.getString(R.string.preferences__decimal_system);
    	int arrayId = 0;
    	
    	if ( appPreferences.getMeasurementSystem() == 0 ) {
    		arrayId = R.array.preferences__train_station_meters_array;
    	} else {
    		strDistanceLabel = this.getString(R.string.preferences__imperial_system);
    		arrayId = R.array.preferences__train_station_feet_array;
    	}
    	
    	String[] array = this.getResources().getStringArray(arrayId);        	
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(String.format(this.getString(R.string.preferences__train_station_radius_choice), strDistanceLabel));
        builder.setSingleChoiceItems(array, appPreferences.getTrainStationRadius(), new PreferencesTrainRadiusListener(this)).setNegativeButton(this.getString(R.string.preferences__dismiss_dialog), null);
        trainStationRadiusDialog = builder.create();
        trainStationRadiusDialog.show();
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or every lookup would return
		// null.
		setContentView(R.layout.preferences);
		
		// AppPreferences is created before any row logic, because every visibility decision below
		// reads from it.
		appPreferences = new AppPreferences(this);
		
		// Top half
		measurementRow = (RelativeLayout)findViewById(R.id.preferences__measurement_system_row);
		measurementRow.setOnClickListener(new PreferencesMeasurementSystemClickListener(this));
		mapTypeRow = (RelativeLayout)findViewById(R.id.preferences__map_type_row);
		mapTypeRow.setOnClickListener(new PreferencesMapTypeClickListener(this));
		setCityRow = (RelativeLayout)findViewById(R.id.preferences__set_city_row);
		// Example: a null list or a list of one city hides the row and attaches no listener, since
		// there is nothing to switch to; two or more cities show it.
		if ( appPreferences.getCities() == null || appPreferences.getCities().size() <= 1 ) {
			setCityRow.setVisibility(View.GONE);
		} else {
			setCityRow.setVisibility(View.VISIBLE);
			setCityRow.setOnClickListener(new PreferencesCityClickListener(this));
		}
		
		// Distance unit
		distanceUnitLabel = (appPreferences.getMeasurementSystem() == 0) ? this.getString(R.string.preferences__decimal_system) : this.getString(R.string.preferences__imperial_system);
		// The header is hidden only when none of the six sections tested below exists for the
		// selected city, that is, when every radius row will be hidden.
		if ( appPreferences.getSelectedCity().findSectionByName("ParkList") == null &&
			 appPreferences.getSelectedCity().findSectionByName("StopList") == null &&
			 appPreferences.getSelectedCity().findSectionByName("TrafficSearch") == null &&
			 appPreferences.getSelectedCity().findSectionByName("VmsList") == null &&
			 appPreferences.getSelectedCity().findSectionByName("CamList") == null &&
			 appPreferences.getSelectedCity().findSectionByName("TrainStationList") == null ) {
				((TextView)findViewById(R.id.preferences__distance_header)).setVisibility(View.GONE);
			}
		
		// Bottom half
		parkRadiusRow = (RelativeLayout)findViewById(R.id.preferences__park_radius_row);
		parkSeparator = findViewById(R.id.preferences__park_separator);
		// A present section gets both a click listener and a description filled with the current
		// radius label and the unit chosen above; a missing section just hides the row.
		if ( appPreferences.getSelectedCity().findSectionByName("ParkList") != null ) {	
			parkRadiusRow.setOnClickListener(new PreferencesParkRadiusClickListener(this));
			((TextView)findViewById(R.id.preferences__park_radius_desc)).setText(String.format(this.getString(R.string.preferences__park_radius_desc), appPreferences.getParkRadiusLabel(), distanceUnitLabel));		
		}
		else {
			// Only the row is hidden here; its separator is handled at the end of onCreate.
			parkRadiusRow.setVisibility(View.GONE);
		}
		
		stopPointRadiusRow = (RelativeLayout)findViewById(R.id.preferences__stop_point_radius_row);
		stopPointSeparator = findViewById(R.id.preferences__stop_point_separator);
		// The stop point row follows the same rule: its description and listener are set only when
		// the StopList section exists.
		if ( appPreferences.getSelectedCity().findSectionByName("StopList") != null ) {
			((TextView)findViewById(R.id.preferences__stop_point_radius_desc)).setText(String.format(this.getString(R.string.preferences__stop_point_radius_desc), appPreferences.getStopPointRadiusLabel(), distanceUnitLabel));
			stopPointRadiusRow.setOnClickListener(new PreferencesStopPointRadiusClickListener(this));
		} else {
			stopPointRadiusRow.setVisibility(View.GONE);
		}
		
		trafficRadiusRow = (RelativeLayout)findViewById(R.id.preferences__traffic_radius_row);
		trafficSeparator = findViewById(R.id.preferences__traffic_separator);
		// The traffic row depends on the TrafficSearch section; its description uses the same unit
		// label as the others.
		if ( appPreferences.getSelectedCity().findSectionByName("TrafficSearch") != null ) {
			((TextView)findViewById(R.id.preferences__traffic_radius_desc)).setText(String.format(this.getString(R.string.preferences__traffic_radius_desc), appPreferences.getTrafficRadiusLabel(), distanceUnitLabel));
			trafficRadiusRow.setOnClickListener(new PreferencesTrafficRadiusClickListener(this));
		} else {
			trafficRadiusRow.setVisibility(View.GONE);
		}
		
		vmsRadiusRow = (RelativeLayout)findViewById(R.id.preferences__vms_radius_row);
		vmsSeparator = findViewById(R.id.preferences__vms_separator);
		// The VMS row depends on the VmsList section.
		if ( appPreferences.getSelectedCity().findSectionByName("VmsList") != null ) {
			((TextView)findViewById(R.id.preferences__vms_radius_desc)).setText(String.format(this.getString(R.string.preferences__vms_radius_desc), appPreferences.getVmsRadiusLabel(), distanceUnitLabel));
			vmsRadiusRow.setOnClickListener(new PreferencesVmsRadiusClickListener(this));
		} else {
			vmsRadiusRow.setVisibility(View.GONE);
		}
		
		camRadiusRow = (RelativeLayout)findViewById(R.id.preferences__cam_radius_row);
		camSeparator = findViewById(R.id.preferences__cam_separator);
		// The CAM row depends on the CamList section.
		if ( appPreferences.getSelectedCity().findSectionByName("CamList") != null ) {
			((TextView)findViewById(R.id.preferences__cam_radius_desc)).setText(String.format(this.getString(R.string.preferences__cam_radius_desc), appPreferences.getCamRadiusLabel(), distanceUnitLabel));
			camRadiusRow.setOnClickListener(new PreferencesCamRadiusClickListener(this));
		} else {
			camRadiusRow.setVisibility(View.GONE);
		}
		
		// No separator is looked up for this row, because nothing follows it among the radius
		// rows.
		trainStationRadiusRow = (RelativeLayout)findViewById(R.id.preferences__train_station_radius_row);
		if ( appPreferences.getSelectedCity().findSectionByName("TrainStationList") != null ) {
			((TextView)findViewById(R.id.preferences__train_station_radius_desc)).setText(String.format(this.getString(R.string.preferences__train_station_radius_desc), appPreferences.getTrainStationRadiusLabel(), distanceUnitLabel));
			trainStationRadiusRow.setOnClickListener(new PreferencesTrainStationRadiusClickListener(this));
		} else {
			trainStationRadiusRow.setVisibility(View.GONE);
		}
		
		locationRow = (RelativeLayout)findViewById(R.id.preferences__location_row);
		// The location row is always wired, whatever the selected city's sections are.
		locationRow.setOnClickListener(new PreferencesGpsClickListener(this));
		
		// These checks read the row visibilities set above, so they must stay after all of them.
		// Example: with only the park and cam rows visible, the stop, park, traffic and vms
		// separators are shown, and the cam separator is hidden because the train row is gone.
		stopPointSeparator.setVisibility((parkRadiusRow.getVisibility() == View.VISIBLE) || (trafficRadiusRow.
				getVisibility() == View.VISIBLE) || (vmsRadiusRow.getVisibility() == View.VISIBLE) || 
				(camRadiusRow.getVisibility() == View.VISIBLE) || (trainStationRadiusRow.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
		parkSeparator.setVisibility((trafficRadiusRow.getVisibility() == View.VISIBLE) || (vmsRadiusRow.getVisibility() == View.VISIBLE) || (camRadiusRow.getVisibility() == View.VISIBLE) || (trainStationRadiusRow.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
		trafficSeparator.setVisibility((vmsRadiusRow.getVisibility() == View.VISIBLE) || (camRadiusRow.getVisibility() == View.VISIBLE) || (trainStationRadiusRow.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
		vmsSeparator.setVisibility((camRadiusRow.getVisibility() == View.VISIBLE) || (trainStationRadiusRow.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
		// The cam separator depends only on the train station row, the last one.
		camSeparator.setVisibility((trainStationRadiusRow.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
	}
	
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		// The base result is captured first and returned unchanged; addMenuItems only adds entries
		// to the menu.
		appPreferences.addMenuItems(menu, 1);
		return result;
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		// Every selected item goes through the preferences first, and the base result is then
		// returned unchanged.
		appPreferences.handleMenuItem(item);
		return super.onOptionsItemSelected(item);
	}
}
