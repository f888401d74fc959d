/*
 * Lets the user choose an origin and a destination for a journey search, by typing into two
 * autocomplete fields or from the device location, and then opens the trip list. onCreate reads
 * the allowed transport modes from the selected city's JourneyPlanner section, takes or creates
 * the RequestInfo, binds the views and calls populateFields, which may start a location lookup
 * behind a cancelable progress dialog. The shared state is the origin and destination held in
 * requestInfo plus the startResolved and endResolved flags. The listener, task and click-listener
 * objects are each handed this activity. A search starts only when both flags are true and the two
 * points are not equal.
 */
package it.zalledor.freetomove.journeyplanning;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;

import it.zalledor.freetomove.AppPreferences;
import it.zalledor.freetomove.HeaderBar;
import it.zalledor.freetomove.business.AddressUtils;
import it.zalledor.freetomove.business.LocationCallback;
import it.zalledor.freetomove.business.LocationFinder;
import it.zalledor.freetomove.business.journeyplanning.JourneyLocation;
import it.zalledor.freetomove.business.journeyplanning.RequestInfo;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;
import java.util.Date;

public class JourneyPlannerLocation extends Activity implements OnCancelListener
{

	AutoCompleteTextView startPointText;
	AutoCompleteTextView endPointText;

	//Buttons
	ImageButton startPointButton;
	ImageButton endPointButton;
	private Button searchButton;
	private ImageButton switchButton;
	private ImageButton setCalendarButton;


	AppPreferences appPreferences;
	RequestInfo requestInfo;

	int locatedCityId;

	private ArrayAdapter startAdapter;
	private ArrayAdapter endAdapter;
	
	protected ProgressDialog progressDialog = null;
	LocationFinder locationFinder = new LocationFinder();
	/**
	 * Bit values of the transport modes enabled for the city, filled in onCreate in the order 2,
	 * 8, 4, 1; this order is also the order of the choices in the mode dialog.
	 */
	ArrayList modalities = new ArrayList();

	/**
	 * Set to true once the matching point in requestInfo is valid; only swapPoints ever turns them
	 * back to false. startSearchIfReady needs both to be true.
	 */
	boolean startResolved = false;
	boolean endResolved = false;
	
	/**
	 * Read from the JOURNEY_PLANNING_WHERE_ARE_YOU_FROM extra. Values 1 and 2 skip the automatic
	 * destination lookup, and 2 also skips the origin lookup.
	 */
	private int launchedFrom = 0;

	HeaderBar headerBar = null;

	/**
	 * These callbacks are passed to locationFinder.start in populateFields, one for each end of
	 * the journey.
	 */
	public LocationCallback startLocationListener = new OriginLocationListener(this);
	public LocationCallback endLocationListener = new DestinationLocationListener(this);

	/**
	 * runOnUiThread runs the task at once when called on the UI thread and posts it otherwise, so
	 * callers on any thread can use this.
	 */
	final void updateStartLocation(Location location)
    {
		runOnUiThread(new OriginLocationTask(this,location));
    }

    /**
     * Copies an address into the given location and text field, but only when its coordinates fall
     * inside a city known to appPreferences; otherwise it shows a toast and leaves the location
     * unchanged. Degrees become microdegrees for the lookup, e.g. 45.0703 gives 45070300. Any
     * exception is logged and swallowed.
     */
    final void setLocationFromAddress(AutoCompleteTextView fromTxt, JourneyLocation fromLocation, Address from)
    {
    	try
    	{
    		int fromCity = appPreferences.getCityIdAt(new GeoPoint((int)(from.getLatitude()*1E6), (int)(from.getLongitude()*1E6)));
			if (fromCity!= -1)
    		{		
				fromLocation.setName(AddressUtils.firstAddressLine(from));
				fromLocation.setLatitude(from.getLatitude());
				fromLocation.setLongitude(from.getLongitude());
				fromTxt.setText(fromLocation.getName());
				
				// Both flags are checked whichever location was passed in, so one call can mark
				// either end as resolved; this method only ever sets them to true.
				if (requestInfo.getOrigin().isValid())
					startResolved = true;
				if (requestInfo.getDestination().isValid())
					endResolved = true;
			}
    		else
    			Toast.makeText(getApplicationContext(), getString(R.string.journey_planner_location__position_not_available), Toast.LENGTH_SHORT).show();
    	}
    	catch (Exception ex){Log.e(getClass().getName(), String.valueOf(ex.getMessage()));} 
    }   
    
    /**
     * Shows a cancelable progress dialog (cancelling it finishes the activity through onCancel)
     * and then sorts each end into one of three cases. A named but invalid point keeps its text in
     * the field and is replaced by an empty location, so it must be picked again. A valid point is
     * marked resolved. A missing point is prompted for, and for the origin a lookup is started.
     * Each branch either dismisses the dialog or leaves it to a location lookup that did start.
     */
    private void populateFields()
    {	        	
    	progressDialog = ProgressDialog.show(this, getApplicationContext().getString(R.string.global__please_wait), getApplicationContext().getString(R.string.global__loading), true);
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(this);
    	
    	// getName() is dereferenced directly, so an origin is expected to carry a non-null name.
    	if (requestInfo.getOrigin()!= null && !requestInfo.getOrigin().getName().equals("") && !requestInfo.getOrigin().isValid())
        {
         	startPointText.setText(requestInfo.getOrigin().getName());
         	requestInfo.setOrigin(new JourneyLocation());
         	dismissProgress();
        }
         else if (requestInfo.getOrigin()!=null && requestInfo.getOrigin().isValid())
    	{
    		 startResolved = true; 
    		 // A point named with the my-position label is not written into the field. An empty
    		 // field passes validateAndSearch only when its hint equals that label.
    		 if (!requestInfo.getOrigin().getName().equals(getString(R.string.journey_planner_location__my_position)))
    			 startPointText.setText(requestInfo.getOrigin().getName()); 
    		 
    		 //locate the destination only when it is still missing
        		if (requestInfo.getDestination()!=null && requestInfo.getDestination().isValid())
                	dismissProgress();
        		else if (launchedFrom == 1 || launchedFrom == 2)
        			dismissProgress();
        		else
                { 
        			// When start returns true the dialog is left showing here; only a false return
        			// dismisses it at this point.
        			if (!locationFinder.start(this, endLocationListener))
        				dismissProgress();
                }
    	}
    	else //se non c'e' origin andiamo avanti verso la ricerca della localizzazione
    	{
    		// With launchedFrom 2 the origin is never located automatically; the user is only
    		// prompted through the hint.
    		if (launchedFrom == 2)
    		{
    			startPointText.setHint(getString(R.string.journey_planner_location__choose_an_address));
    			dismissProgress();
    		}	
    		else if (!locationFinder.start(this, startLocationListener))
    		{
    			dismissProgress();
    			// An empty JourneyLocation keeps getOrigin() non-null for openDateTimePicker,
    			// swapPoints and validateAndSearch, which dereference it without checks.
    			requestInfo.setOrigin(new JourneyLocation());
    			startPointText.setHint(getString(R.string.journey_planner_location__choose_an_address));
        	}
    			
    	}
    	
     	// Mirrors the origin handling, but never starts a lookup for the destination here.
     	if (requestInfo.getDestination()!=null && !requestInfo.getDestination().getName().equals("") && !requestInfo.getDestination().isValid())
    	{
       		endPointText.setText(requestInfo.getDestination().getName());
       		requestInfo.setDestination(new JourneyLocation());
    	}
     	else if ((requestInfo.getDestination()!=null) && requestInfo.getDestination().isValid())
    	{
     		 endResolved = true;
     		 if (!requestInfo.getDestination().getName().equals(getString(R.string.journey_planner_location__my_position)))
     			endPointText.setText(requestInfo.getDestination().getName());
     		 else if (launchedFrom == 2)
     			 endPointText.setHint(requestInfo.getDestination().getName());
    	}
     	else
     	{     		
     		// As with the origin, an empty location keeps later getDestination() calls from
     		// returning null.
     		requestInfo.setDestination(new JourneyLocation());
     		endPointText.setHint(getString(R.string.journey_planner_location__choose_an_address));
     	}
     	
     	focusEmptyField();
    }		
	
	final void updateEndLocation(Location location)
    {
    	runOnUiThread(new DestinationLocationTask(this,location));

    }
	
    /**
     * Acts only while the dialog exists and is showing, so it can be called from several branches
     * without harm.
     */
    private void dismissProgress()
    {
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
    }
    
    /**
     * appPreferences must already be set, because the calendar button's visibility depends on the
     * selected city. The two fields use different adapter classes, each built with this activity.
     */
    private void bindViews()
    {
  	
		//origin
    	startPointText = (AutoCompleteTextView) findViewById(R.id.journey_planner_location__start_point_txt);
    	startAdapter = new JourneyPlannerLocationAdapter(this, this, R.layout.autocomplete_item);
        startPointText.setAdapter(startAdapter);
        startPointText.setOnItemClickListener(new OriginSuggestionClickListener(this));

    	startPointButton = (ImageButton) findViewById(R.id.journey_planner_location__start_point_btn);
    	startPointButton.setOnClickListener(new OriginLocateClickListener(this));
    	
    	//destination
    	endPointText = (AutoCompleteTextView) findViewById(R.id.journey_planner_location__end_point_txt);
    	endAdapter = new LocationSuggestionAdapter(this, this, R.layout.autocomplete_item);
        endPointText.setAdapter(endAdapter);
        endPointText.setOnItemClickListener(new DestinationSuggestionClickListener(this));

    	endPointButton = (ImageButton) findViewById(R.id.journey_planner_location__end_point_btn);
    	endPointButton.setOnClickListener(new DestinationLocateClickListener(this));

    	
    	switchButton = (ImageButton) findViewById(R.id.journey_planner_location__switch_btn);
    	switchButton.setOnClickListener(new SwapPointsClickListener(this));
    	
		searchButton = (Button) findViewById(R.id.journey_planner_location__search_btn);
		searchButton.setOnClickListener(new SearchClickListener(this));
		
		// Missing DepartureTime or ArrivalTime attributes count as false; Boolean.parseBoolean is
		// true only for "true", case ignored. The JourneyPlanner section itself is assumed to
		// exist.
		boolean isDepartureTime =  appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").findAttribute("DepartureTime") != null ? Boolean.parseBoolean(appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").findAttribute("DepartureTime").getValue()) : false;
		boolean isArrivalTime =  appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").findAttribute("ArrivalTime") != null ? Boolean.parseBoolean(appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").findAttribute("ArrivalTime").getValue()) : false;
		
		setCalendarButton = (ImageButton) findViewById(R.id.journey_planner_location__set_calendar_btn);
		if (isDepartureTime || isArrivalTime)
		{
			setCalendarButton.setVisibility(View.VISIBLE);
			setCalendarButton.setOnClickListener(new DateTimePickerClickListener(this));
		}
		else
			setCalendarButton.setVisibility(View.GONE);
    }
    
    /**
     * Text typed in a field but not yet resolved is stored with coordinates -1,-1, so the next
     * screen gets the request as it currently appears on screen.
     */
    final void openDateTimePicker()
	{
		Intent showDateTimePicker = new Intent(this,JourneyPlannerDateTime.class);
		//aggiorna con le text a schermo
		if (!startPointText.getText().toString().equals(requestInfo.getOrigin().getName()))
			requestInfo.setOrigin(new JourneyLocation(-1,-1,startPointText.getText().toString()));
		if (!endPointText.getText().toString().equals(requestInfo.getDestination().getName()))
			requestInfo.setDestination(new JourneyLocation(-1,-1,endPointText.getText().toString()));
		showDateTimePicker.putExtra("JOURNEY_PLANNING_REQUEST_INFO", requestInfo);
		// 1 is the same key and value this activity reads into launchedFrom.
		showDateTimePicker.putExtra("JOURNEY_PLANNING_WHERE_ARE_YOU_FROM",1);
		startActivity(showDateTimePicker);
		
		
    }
    
    /**
     * Name, latitude and longitude are copied between the two existing JourneyLocation objects
     * rather than swapping the objects, so any other state they hold stays in place. The origin
     * values are saved first because they are overwritten before the destination receives them.
     */
    final void swapPoints()
    {
		CharSequence tempHint = startPointText.getHint();
		String tempText = startPointText.getText().toString();
		
		String tempStartName = requestInfo.getOrigin().getName();
		double tempStartLat = requestInfo.getOrigin().getLatitude();
		double tempStartLng = requestInfo.getOrigin().getLongitude();
		boolean tempStartStatus = startResolved;
		
		startPointText.setHint(endPointText.getHint());
		startPointText.setText(endPointText.getText());
		requestInfo.getOrigin().setName(requestInfo.getDestination().getName());
		requestInfo.getOrigin().setLatitude(requestInfo.getDestination().getLatitude());
		requestInfo.getOrigin().setLongitude(requestInfo.getDestination().getLongitude());
		startResolved = endResolved;
		
		endPointText.setHint(tempHint);
		endPointText.setText(tempText);
		requestInfo.getDestination().setName(tempStartName);
		requestInfo.getDestination().setLatitude(tempStartLat);
		requestInfo.getDestination().setLongitude(tempStartLng);
		endResolved = tempStartStatus;

		endPointText.clearFocus();
		startPointText.clearFocus();
    }
    
    /**
     * Trims both fields, then requires each one to be non-empty unless its hint is the my-position
     * label. Text that differs from the stored name (case ignored) or belongs to an invalid point
     * ends with a warning, because the inner test can then never pass. That means a typed address
     * must be chosen from suggestions or located.
     */
    final void validateAndSearch()
	{
		String myPosition = getString(R.string.journey_planner_location__my_position);
		
    	startPointText.setText(startPointText.getText().toString().trim());
    	endPointText.setText(endPointText.getText().toString().trim());
    	
    	if ( !(startPointText.getHint().toString().equalsIgnoreCase(myPosition)) && startPointText.length() == 0 
    			||
    			!(endPointText.getHint().toString().equalsIgnoreCase(myPosition)) && endPointText.length() == 0)
    	{
    		Toast.makeText(getApplicationContext(), getString(R.string.journey_planner_location__choose_an_address_warning), Toast.LENGTH_SHORT).show();
    		return;
    	}
    	
    	if (startPointText.length()>0 && (!requestInfo.getOrigin().getName().equalsIgnoreCase(startPointText.getText().toString()) || !requestInfo.getOrigin().isValid()))
    	{
    		// Because the branch requires length() > 0, validAddress is always the field text
    		// here.
    		String validAddress = startPointText.length() != 0? startPointText.getText().toString():getString(R.string.journey_planner_location__my_position); 
    		if (requestInfo.getOrigin().isValid() && requestInfo.getOrigin().getName().equalsIgnoreCase(validAddress))
        		startSearchIfReady(); //origin valido, controlla se anche dest è valido
    		else
    		{
    			Toast.makeText(getApplicationContext(), getString(R.string.journey_planner_location__choose_an_address_warning), Toast.LENGTH_SHORT).show();    		
    			return;
    		}
    	}

    	if (endPointText.length()>0 && (!requestInfo.getDestination().getName().equalsIgnoreCase(endPointText.getText().toString())  || !requestInfo.getDestination().isValid()))
    	{
        	String validAddress = endPointText.length() != 0? endPointText.getText().toString():getString(R.string.journey_planner_location__end_point_txt); 
        	if (requestInfo.getDestination().isValid() && requestInfo.getDestination().getName().equalsIgnoreCase(validAddress))
        		startSearchIfReady(); //dest valido, controlla se anche origin è valido
    		else
    		{
    			Toast.makeText(getApplicationContext(), getString(R.string.journey_planner_location__choose_an_address_warning), Toast.LENGTH_SHORT).show();
    			return;
    		}
    	}
    	
    	//search when both points are valid and inside a supported city
    	int city1 = appPreferences.getCityIdAt(new GeoPoint((int)(requestInfo.getOrigin().getLatitude()*1E6), (int)(requestInfo.getOrigin().getLongitude()*1E6)));
    	int city2 = appPreferences.getCityIdAt(new GeoPoint((int)(requestInfo.getDestination().getLatitude()*1E6), (int)(requestInfo.getDestination().getLongitude()*1E6)));
    	// Both points must be valid and lie inside a known city. startSearchIfReady still checks
    	// the resolved flags and that the points differ.
    	if (requestInfo.getOrigin().isValid() && city1 != -1 && requestInfo.getDestination().isValid() && city2 != -1)
    		startSearchIfReady();
    }
    
    /**
     * When neither a departure time nor an end time is set, the departure defaults to now. With
     * one enabled mode, that bit is stored through setSearchRadius and TripList opens at once.
     * Otherwise a multi-choice dialog is shown. With no enabled modes (config 0) the dialog has no
     * choices.
     */
    private void chooseModalityAndSearch()
    {
    	if (requestInfo.getDepartureTime() == null && requestInfo.getEndTime() == null)
			requestInfo.setDepartureTime(new Date());
    	
    	if (modalities.size() == 1)
    	{
    		requestInfo.setSearchRadius((Integer)modalities.get(0));
    		Intent openList = new Intent(this,TripList.class);
        	openList.putExtra("JOURNEY_PLANNING_REQUEST_INFO", requestInfo);
        	startActivity(openList);
    	}
    	else
    	{   
    		String[] modes = new String[modalities.size()];    		
    		for (int i=0; i<modes.length; i++)
    		{
    			// Only 1, 2, 4 and 8 are ever added in onCreate, so every slot gets a label.
    			switch ((Integer)modalities.get(i))
    			{
    				case 1 : modes[i] = getString(R.string.journey_planner_location__walk); break;
    				case 2 : modes[i] = getString(R.string.journey_planner_location__bike); break;
    				case 4 : modes[i] = getString(R.string.journey_planner_location__pt); break;
    				case 8 : modes[i] = getString(R.string.journey_planner_location__car); break;
    			}
    		}
    		boolean[] preselect = new boolean[modalities.size()];
    		for (int i=0; i<preselect.length; i++)
    		{
    			// The current value is read as a bit mask of modes. For example, 6 pre-checks bike
    			// (2) and public transport (4); the default 15 checks all of them.
    			int key = requestInfo.getSearchRadius();
        		if (((Integer)modalities.get(i) & key ) > 0)
        			preselect[i] = true;
        		else	preselect[i] = false;
    		}
    		
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        	builder.setTitle(getString(R.string.journey_planner_location__modality_type_choice));
        	builder.setMultiChoiceItems(modes, preselect, new TransportModeChoiceListener(this))
        	.setPositiveButton(R.string.journey_planner_location__search, new TripListStartListener(this));
        	AlertDialog dialog = builder.create();
        	dialog.show();
    	}
    }
    
    /**
     * Does nothing until both flags are true. If JourneyLocation.equals reports the two points as
     * equal, the user is asked for different addresses. Exceptions are logged and swallowed.
     */
    private void startSearchIfReady()
    {
	  	try
	  	{  		
	  		if (startResolved && endResolved)
	    	{
	    		if (!requestInfo.getOrigin().equals(requestInfo.getDestination()))
	    		{	
	    			chooseModalityAndSearch();
	    		}
	    		else
	    		{	
	    			Toast.makeText(getApplicationContext(), getString(R.string.journey_planner_location__choose_different_addresses) , Toast.LENGTH_SHORT).show();
	    		}
	    	}        	
	  	}
    	catch (Exception ex)
    	{
    		Log.e(getClass().getName(), String.valueOf(ex.getMessage()));
    	}
    }
    

    final void showPositionUnavailable()
    {
    	String text = getString(R.string.journey_planner_location__position_not_available);
    	Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * If the origin has text, focus goes to the destination. If both are empty and the origin is
     * valid, focus goes to whichever field shows the choose-an-address hint, origin first. In
     * every other case focus goes to the origin.
     */
    final void focusEmptyField()
    {
 	   if (startPointText.getText().toString() != null && !startPointText.getText().toString().equals(""))
 		  endPointText.requestFocus(); 
 	   else if ((endPointText.getText().toString() == null || endPointText.getText().toString().equals("")) && requestInfo.getOrigin().isValid())
 	   {
 		  if (startPointText.getHint().toString().equals(getString(R.string.journey_planner_location__choose_an_address)))
 			  startPointText.requestFocus();
 		  else if (endPointText.getHint().toString().equals(getString(R.string.journey_planner_location__choose_an_address)))
 			  endPointText.requestFocus();
 	   }
 	   else
 		  startPointText.requestFocus();
    }
    
    /**
     * Must run before onRestoreInstanceState, which dereferences headerBar; onCreate calls it
     * first.
     */
    public void setupTitle() {
    	headerBar = new HeaderBar(this);
    	headerBar.setCurrentPosition(String.format("%s", appPreferences.getSelectedCity().getName()));
    	headerBar.setCurrentStep(getString(R.string.journey_planner_location__title));
    }

	/**
	 * Cancelling the progress dialog abandons the screen rather than leaving it half filled.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		finish();
	}
    
    /**
     * Order matters: appPreferences is needed by bindViews and setupTitle, and the views must be
     * bound before populateFields writes to them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.journey_planner_location);
        
    	appPreferences = new AppPreferences(this);
    	
    	// 15 sets all four bits 1|2|4|8. For example, a configured "6" enables bike (2) and public
    	// transport (4), giving modalities [2, 4].
    	int modalityConfig = 15;
    	if (appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").findAttribute("TransportModalityType")!=null)
    		modalityConfig = Integer.parseInt(appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").findAttribute("TransportModalityType").getValue());
    	
    	if ((modalityConfig&(2)) > 0)
    		modalities.add(2);
    	if ((modalityConfig&(8)) > 0)
    		modalities.add(8);
    	if ((modalityConfig&(4)) > 0)
    		modalities.add(4);
    	if ((modalityConfig&(1)) > 0)
    		modalities.add(1);
    	
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getParcelable("JOURNEY_PLANNING_REQUEST_INFO")!=null)
        {
        	requestInfo = extras.getParcelable("JOURNEY_PLANNING_REQUEST_INFO");
        }
        else
        {
        	requestInfo = new RequestInfo();
        	// A new request starts with every enabled mode bit set, which the mode dialog then
        	// shows as pre-checked.
        	requestInfo.setSearchRadius(modalityConfig);
        }
        
        // Bundle.getInt returns 0 when the key is absent, so that case gets the default behaviour.
        launchedFrom = extras != null ? extras.getInt("JOURNEY_PLANNING_WHERE_ARE_YOU_FROM") : 0;
        
        bindViews();
    	setupTitle();
		populateFields();
    } 
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    	// Refreshes the header texts on the bar created in onCreate.
    	super.onRestoreInstanceState(savedInstanceState);
    	headerBar.setCurrentPosition(String.format("%s", appPreferences.getSelectedCity().getName()));
    	headerBar.setCurrentStep(getString(R.string.journey_planner_location__title));
      }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{    	
    	boolean result = super.onCreateOptionsMenu(menu);
    	
    	appPreferences.addMenuItems(menu,1, 31);
    	
		return result;
	}
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The shared preferences handler sees every menu selection before the default handling.
		appPreferences.handleMenuItem(item);		
		return super.onOptionsItemSelected(item);
	}
}
