/*
 * Keeps the user's settings in a private SharedPreferences file and serves them to activities. The
 * constructor loads every key into a field once; each setter updates its field and commits at
 * once, so memory and storage stay in step. The city list and current place live in the shared
 * ApplicationState, and city lookups scan that list. A null city list is treated as no network: a
 * message is posted to the handler instead of opening a screen or dialog. Radius settings are
 * stored as indices into string-array resources, chosen by measurement system, and the label and
 * km getters turn an index into text or kilometres.
 */
package it.zalledor.freetomove;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.maps.GeoPoint;

import it.zalledor.freetomove.business.NamedLocation;
import it.zalledor.freetomove.business.Region;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;
import java.util.Arrays;

public class AppPreferences
{
	/**
	 * Used to start activities, build dialogs and read string and array resources, so it must be a
	 * context that can do all three.
	 */
	Context context = null;
	private SharedPreferences prefs = null;
	private ApplicationState appState = null;
	/**
	 * -1 is the unset value; getSelectedCity then returns null unless some region really has id
	 * -1.
	 */
	private int cityId = -1;
	/**
	 * 0 selects the meter arrays; any other value selects the feet arrays in every radius getter.
	 */
	private int measurementSystem = 0;
	private int mapType = 0;
	/**
	 * Each radius field holds an index into a resource string array, not a distance; the array
	 * element gives the distance.
	 */
	private int stopPointRadius = 0;
	private int parkRadius = 0;
	private int trafficRadius = 0;
	private int vmsRadius = 0;
	private int camRadius = 0;
	private int trainStationRadius = 0;
	/**
	 * Boxed Boolean, unboxed to a primitive when written back to the preferences.
	 */
	private Boolean termOfUse = false;
	private int versionCode = 0;
	private int launchCounter = 0;
	/**
	 * 0 means no first launch has been recorded yet.
	 */
	private long firstLaunchMillis = 0;
	
	/**
	 * Receives the no-network messages built in openPreferences and buildCityDialog, with the text
	 * in msg.obj.
	 */
	public final Handler handler = new UpdateHandler(this);
	
	/**
	 * The application context is cast to ApplicationState, so the app must use that Application
	 * class or the cast throws. Radius defaults are parsed from string resources, so those must
	 * hold plain integers or construction throws NumberFormatException.
	 */
	public AppPreferences(Context context)
	{
		this.context = context;
		this.prefs = context.getSharedPreferences("FreeToMovePrefsFile", Context.MODE_PRIVATE);
		appState = (ApplicationState)context.getApplicationContext();
		cityId = prefs.getInt("city", -1);
		measurementSystem = prefs.getInt("measurement_system_name", 0);
		mapType = prefs.getInt("map_type", 0);
		stopPointRadius = prefs.getInt("stop_point_radius_meters", Integer.parseInt(context.getString(R.string.preferences__stop_point_meters_default_index)));
		parkRadius = prefs.getInt("park_radius_meter", Integer.parseInt(context.getString(R.string.preferences__park_meters_default_index)));
		trafficRadius = prefs.getInt("traffic_radius_meter", Integer.parseInt(context.getString(R.string.preferences__traffic_meters_default_index)));
		vmsRadius = prefs.getInt("vms_radius_meter", Integer.parseInt(context.getString(R.string.preferences__vms_meters_default_index)));
		camRadius = prefs.getInt("cam_radius_meter", Integer.parseInt(context.getString(R.string.preferences__cam_meters_default_index)));
		trainStationRadius = prefs.getInt("train_station_radius_meter", Integer.parseInt(context.getString(R.string.preferences__train_station_meters_default_index)));
		termOfUse = prefs.getBoolean("term_of_use", false);
		versionCode = prefs.getInt("version_code", 0);
		firstLaunchMillis = prefs.getLong("first_launch_millis", 0);
		launchCounter = prefs.getInt("launch_counter", 0);
	}
	
	final void openHome()
	{
		Intent home = new Intent(context, Home.class);
		context.startActivity(home);
	}

	private void openPreferences()
	{
		// A null city list is treated as no network connection. In that case the user gets the
		// error dialog instead of the preferences screen.
		if(appState.getCities() != null)
		{
			Intent preferences = new Intent(context, Preferences.class);
			context.startActivity(preferences);
		}
		else
		{
			Message msg = handler.obtainMessage();
			msg.obj = context.getString(R.string.global__no_network_connection);
			handler.sendMessage(msg);			
		}
	}
	
	/**
	 * Opens the bookmarks screen; the menu offers this only once a city is selected.
	 */
	private void openBookmarks()
	{
		Intent bookmarks = new Intent(context, BookmarksHome.class);
		context.startActivity(bookmarks);
	}

	// Lets the handler show the error dialog
	static void showErrorDialog(AppPreferences appPreferences, String errorMsg)
	{
		appPreferences.showErrorDialog(errorMsg);
	}

	/**
	 * The dialog offers wireless settings or close. Any exception while building or showing it is
	 * printed and swallowed, so the caller carries on.
	 */
	private void showErrorDialog(String errorMsg)
	{
		try
		{
 			AlertDialog.Builder errorBuilder = new AlertDialog.Builder(context);
 			errorBuilder.setMessage(errorMsg)
 			.setPositiveButton(R.string.global__wireless_settings, new WirelessSettingsClickListener(this))
 			.setNegativeButton(R.string.global__close, new DialogCancelListener(this));
 			AlertDialog errorDialog = errorBuilder.create();
 			errorDialog.show();
		} catch(Exception e) {e.printStackTrace();}
	}
	
	public long getFirstLaunchMillis()
	{
		return firstLaunchMillis;
	}

	public int getLaunchCounter()
	{
		return launchCounter;
	}

	/**
	 * Returns the id of the first region whose box strictly contains the point, comparing
	 * microdegree (E6) values. Example: a box from lat 45000000 to 46000000 does not contain a
	 * point at exactly 45000000, so such edge points give -1 unless a later region matches. It
	 * also returns -1 when the city list is null.
	 */
	public int getCityIdAt(GeoPoint gp)
	{
		ArrayList<Region> regions = this.getCities();
		if (regions == null) return -1;
		for (Region r : regions)
		{
			if (  gp.getLatitudeE6() > r.getLowerLeft().getLatitudeE6() && gp.getLatitudeE6() < r.getUpperRight().getLatitudeE6() &&
				  gp.getLongitudeE6() > r.getLowerLeft().getLongitudeE6() && gp.getLongitudeE6() < r.getUpperRight().getLongitudeE6())
			{
				return r.getId();
			}
		}
		return -1;
	}
	
	/**
	 * May return null when no city list has been loaded, and callers here test for that.
	 */
	public ArrayList<Region> getCities()
	{
		return appState.getCities();
	}
	
    /**
     * pos is an index into the city list. The region id is stored, not the position, so the
     * saved choice survives a reordered list.
     */
    public void selectCity(int pos)
    {
    	cityId = appState.getCities().get(pos).getId();
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putInt("city", appState.getCities().get(pos).getId());
    	// commit writes synchronously, so the id is on disk before selectCity returns. get(pos)
    	// throws if the list is null or pos is out of range.
    	editor.commit();
    }
    
    public void setFirstLaunchMillis(long millis)
    {
    	firstLaunchMillis = millis;
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putLong("first_launch_millis", firstLaunchMillis);
    	editor.commit();
    }

	/**
	 * Only ids passed in are added. Preferences and Bookmarks also need a selected city. Order
	 * values are Home 1, Bookmarks FIRST+25 = 26 and Preferences FIRST+30 = 31, so Bookmarks sorts
	 * before Preferences.
	 */
	public void addMenuItems(Menu menu, Integer... inMenuIds)
	{
		// The varargs are copied to a list so contains can test boxed ids; Integer equality there
		// is by value.
		ArrayList<Integer> menuIds = new ArrayList<Integer>(Arrays.asList(inMenuIds));
		if(menuIds.contains(Menu.FIRST)) menu.add(0, Menu.FIRST, 1, R.string.menu_home).setIcon(R.drawable.ic_menu_home);
		if(this.getSelectedCity() != null && menuIds.contains(Menu.FIRST + 30)) menu.add(0, Menu.FIRST + 30, Menu.FIRST + 30, R.string.menu_preferences).setIcon(R.drawable.ic_menu_preferences);
		if(this.getSelectedCity() != null && menuIds.contains(Menu.FIRST + 25)) menu.add(0, Menu.FIRST + 25, Menu.FIRST + 25, R.string.menu_bookmarks).setIcon(R.drawable.ic_menu_bookmarks);
	}
	
    /**
     * Stored in ApplicationState, so the place is shared by every component that reads
     * getActiveRegion.
     */
    public void setActiveRegion(NamedLocation loc)
    {
		appState.setCurrentPlace(loc);    	
    }

	public void setTermOfUse(Boolean termOfUse)
	{
		this.termOfUse = termOfUse;
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putBoolean("term_of_use", this.termOfUse);
    	editor.commit();
	}
	
    public void setCities(ArrayList cities)
    {
    	appState.setCities(cities);
    }
    
	/**
	 * Returns true for every item, known id or not, so callers treat all items as handled.
	 */
	public boolean handleMenuItem(MenuItem mi)
	{
		switch(mi.getItemId())
		{
		case Menu.FIRST:
			openHome();
			break;
		case Menu.FIRST + 25:
			openBookmarks();
			break;
		case Menu.FIRST + 30:
			openPreferences();
			break;		
		}
		return true;
	}

	public NamedLocation getActiveRegion()
	{
		return appState.getCurrentPlace();
	}

	/**
	 * Linear scan; null when the list is null or no region has that id.
	 */
	public Region getCityById(int cityId)
	{
			if(appState.getCities()!= null)
			{
				for(Region r : appState.getCities())
				{
					if(r.getId() == cityId) return r;
				}
			}
			return null;
	}
	
	/**
	 * Returns null when the city list is null, after posting the no-network message, so callers
	 * must check before show(). MenuDialogListener gets the clicked position.
	 */
	public AlertDialog buildCityDialog()
	{
		AlertDialog menuDialog = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
    	builder.setTitle(R.string.home__choose_a_city);
    	if(appState.getCities() != null)
    	{
	    	// Item i is city i, so a clicked position is a valid index for selectCity.
	    	String[] items = new String[appState.getCities().size()];
	    	for(int i = 0; i < appState.getCities().size(); i++)
	    	{
	    		items[i] = appState.getCities().get(i).getName();
	    	}
	    	builder.setItems(items, new MenuDialogListener(this));
	    	menuDialog = builder.create();    	
    	}
    	else
    	{
			Message msg = handler.obtainMessage();
			msg.obj = context.getString(R.string.global__no_network_connection);
			handler.sendMessage(msg);			
    	}
    	return menuDialog;
	}
	
    /**
     * Changing the system does not rescale stored indices: the same index is then read from the
     * other unit's array.
     */
    public void setMeasurementSystem(int newSystem)
    {
    	measurementSystem = newSystem;
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putInt("measurement_system_name", measurementSystem);
    	editor.commit();    	
    }
	
    /**
     * Looks up the stored cityId in the current list each call. Null when the list is missing or
     * the id is absent, which menu building and the footer rely on to know a city is chosen.
     */
    public Region getSelectedCity()
    {
    	if(appState.getCities() != null)
    	{
	    	for(Region r : appState.getCities())
	    	{
	    		if(r.getId() == cityId) return r;
	    	}
    	}
    	return null;
    }
    
    public void setMapType(int newMapType)
    {
    	mapType = newMapType;
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putInt("map_type", mapType);
    	editor.commit();
    }
    
    public int getMeasurementSystem()
    {
    	return measurementSystem;
    	
    }
    /**
     * Takes an array index, as the getters below read it, not a distance.
     */
    public void setStopPointRadius(int unitsIndex)
    {
    	stopPointRadius = unitsIndex;
    	SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("stop_point_radius_meters", stopPointRadius);
		editor.commit();
    }
    
    public int getMapType()
    {
    	return mapType;
    }

    public void setParkRadius(int index)
    {
    	parkRadius = index;
    	SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("park_radius_meter", parkRadius);
		editor.commit();
    }
    
    public int getStopPointRadius()
    {
    	return stopPointRadius;
    }
    
    public void setTrafficRadius(int trafficUnit)
	{
		trafficRadius = trafficUnit;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("traffic_radius_meter", trafficRadius);
		editor.commit();
	}

    /**
     * An index past the end of the chosen array is reset to 0 and saved before reading. Example: a
     * stored 7 with a 5-entry array yields element 0, and 0 stays stored. This can happen after
     * switching systems when the two arrays differ in length.
     */
    public String getStopPointRadiusLabel()
    {
    	if(measurementSystem == 0)
    	{
			String[] units = context.getResources().getStringArray(R.array.preferences__stop_point_meters_array);
			if(this.stopPointRadius >= units.length)
			{
				this.setStopPointRadius(0);
			}			
			return units[this.stopPointRadius];
    	}
    	else
    	{
			String[] units = context.getResources().getStringArray(R.array.preferences__stop_point_feet_array);
			if(this.stopPointRadius >= units.length)
			{
				this.setStopPointRadius(0);
			}
			return units[this.stopPointRadius];
    	}
    }
    
    public void setVmsRadius(int vmsUnit)
	{
		vmsRadius = vmsUnit;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("vms_radius_meter", vmsRadius);
		editor.commit();
	}

    /**
     * Meter entries are divided by 1000, so "500" gives 0.5. Feet entries are first turned into
     * meters with 0.3048, so "1000" gives 304.8 m and 0.3048 km. Entries must parse as integers.
     */
    public double getStopPointRadiusKm()
    {
    	if(measurementSystem == 0)
    	{
			String[] units = context.getResources().getStringArray(R.array.preferences__stop_point_meters_array);
			if(this.stopPointRadius >= units.length)
			{
				this.setStopPointRadius(0);
			}
			
			return Integer.parseInt(units[this.stopPointRadius]) / 1000.0;
    	}
    	else
    	{
			String[] units = context.getResources().getStringArray(R.array.preferences__stop_point_feet_array);
			if(this.stopPointRadius >= units.length)
			{
				this.setStopPointRadius(0);
			}
			
			return (Integer.parseInt(units[this.stopPointRadius]) * 0.3048) / 1000.0;
    	}
    	
    	
    }
 
    public void setCamRadius(int camUnit)
	{
		camRadius = camUnit;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("cam_radius_meter", camRadius);
		editor.commit();
	}

    /**
     * Returns the raw stored index, unchecked against any array.
     */
    public int getParkRadius()
    {
    	return this.parkRadius;
    }

    public void setTrainStationRadius(int trainStationUnit)
	{
		trainStationRadius = trainStationUnit;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("train_station_radius_meter", trainStationRadius);
		editor.commit();
	}

    /**
     * Same reset-then-read rule as the stop-point label, over the park arrays.
     */
    public String getParkRadiusLabel()
    {
    	if(measurementSystem == 0)
    	{
			String[] units = context.getResources().getStringArray(R.array.preferences__park_meters_array);
			if(this.parkRadius >= units.length)
			{
				this.setParkRadius(0);
			}			
			return units[this.parkRadius];
    	}
    	else
    	{
			String[] units = context.getResources().getStringArray(R.array.preferences__park_feet_array);
			if(this.parkRadius >= units.length)
			{
				this.setParkRadius(0);
			}
			return units[this.parkRadius];
    	}
    }
    
    public void setVersionCode(int versionCode)
	{
		this.versionCode = versionCode;
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putInt("version_code", this.versionCode);
    	editor.commit();
	}

    /**
     * Same conversion as the stop-point km getter: meters / 1000, or feet × 0.3048 / 1000.
     */
    public double getParkRadiusKm()
    {
    	if(measurementSystem == 0)
    	{
			String[] units = context.getResources().getStringArray(R.array.preferences__park_meters_array);
			if(this.parkRadius >= units.length)
			{
				this.setParkRadius(0);
			}			
			return Integer.parseInt(units[this.parkRadius]) / 1000.0;
    	}
    	else
    	{
			String[] units = context.getResources().getStringArray(R.array.preferences__park_feet_array);
			if(this.parkRadius >= units.length)
			{
				this.setParkRadius(0);
			}
			return (Integer.parseInt(units[this.parkRadius]) * 0.3048) / 1000.0;
    	}
    	
    	
    }
    
    /**
     * Persisted right away like the other setters, so a count survives the process being killed.
     */
    public void setLaunchCounter(int launchCounter)
    {
    	this.launchCounter = launchCounter;
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putInt("launch_counter", this.launchCounter);
    	editor.commit();
    }
    
    
    /**
     * Raw index; only the label and km getters clamp it.
     */
    public int getTrafficRadius()
    {
    	return trafficRadius;
    }
    
    /**
     * Uses the traffic arrays; an out-of-range index is reset to 0 and saved.
     */
    public String getTrafficRadiusLabel()
    {
    	if(measurementSystem == 0)
    	{
			String[] units = context.getResources().getStringArray(R.array.preferences__traffic_meters_array);
			if(this.trafficRadius >= units.length)
			{
				this.setTrafficRadius(0);
			}			
			return units[this.trafficRadius];
    	}
    	else
    	{
			String[] units = context.getResources().getStringArray(R.array.preferences__traffic_feet_array);
			if(this.trafficRadius >= units.length)
			{
				this.setTrafficRadius(0);
			}
			
			return units[this.trafficRadius];
    	}
    }
    
    /**
     * Example in feet: an entry "3000" gives 914.4 m, returned as 0.9144.
     */
    public double getTrafficRadiusKm()
    {
    	if(measurementSystem == 0)
    	{
			String[] units = context.getResources().getStringArray(R.array.preferences__traffic_meters_array);
			if(this.trafficRadius >= units.length)
			{
				this.setTrafficRadius(0);
			}			
			return Integer.parseInt(units[this.trafficRadius]) / 1000.0;
    	}
    	else
    	{
			String[] units = context.getResources().getStringArray(R.array.preferences__traffic_feet_array);
			if(this.trafficRadius >= units.length)
			{
				this.setTrafficRadius(0);
			}
			return (Integer.parseInt(units[this.trafficRadius]) * 0.3048) / 1000.0;
    	}
    	
    	
    }

    /**
     * Raw index into the vms arrays.
     */
    public int getVmsRadius()
    {
    	return vmsRadius;
    }
    
    /**
     * Same clamping as the other label getters, over the vms arrays.
     */
    public String getVmsRadiusLabel()
    {
    	if(measurementSystem == 0)
    	{
			String[] units = context.getResources().getStringArray(R.array.preferences__vms_meters_array);
			if(this.vmsRadius >= units.length)
			{
				this.setVmsRadius(0);
			}			
			return units[this.vmsRadius];
    	}
    	else
    	{
			String[] units = context.getResources().getStringArray(R.array.preferences__vms_feet_array);
			if(this.vmsRadius >= units.length)
			{
				this.setVmsRadius(0);
			}
			
			return units[this.vmsRadius];
    	}
    }
    
    /**
     * Meters / 1000, or feet × 0.3048 / 1000, after the same index reset.
     */
    public double getVmsRadiusKm()
    {
    	if(measurementSystem == 0)
    	{
			String[] units = context.getResources().getStringArray(R.array.preferences__vms_meters_array);
			if(this.vmsRadius >= units.length)
			{
				this.setVmsRadius(0);
			}			
			return Integer.parseInt(units[this.vmsRadius]) / 1000.0;
    	}
    	else
    	{
			String[] units = context.getResources().getStringArray(R.array.preferences__vms_feet_array);
			if(this.vmsRadius >= units.length)
			{
				this.setVmsRadius(0);
			}
			return (Integer.parseInt(units[this.vmsRadius]) * 0.3048) / 1000.0;
    	}
    	
    	
    }
    
    public int getCamRadius()
    {
    	return camRadius;
    }
    
    /**
     * Uses the cam arrays with the same reset-to-0 rule.
     */
    public String getCamRadiusLabel()
    {
    	if(measurementSystem == 0)
    	{
			String[] units = context.getResources().getStringArray(R.array.preferences__cam_meters_array);
			if(this.camRadius >= units.length)
			{
				this.setCamRadius(0);
			}			
			return units[this.camRadius];
    	}
    	else
    	{
			String[] units = context.getResources().getStringArray(R.array.preferences__cam_feet_array);
			if(this.camRadius >= units.length)
			{
				this.setCamRadius(0);
			}
			
			return units[this.camRadius];
    	}
    }
    
    /**
     * Returns kilometres for the cam radius; entries must parse as integers.
     */
    public double getCamRadiusKm()
    {
    	if(measurementSystem == 0)
    	{
			String[] units = context.getResources().getStringArray(R.array.preferences__cam_meters_array);
			if(this.camRadius >= units.length)
			{
				this.setCamRadius(0);
			}			
			return Integer.parseInt(units[this.camRadius]) / 1000.0;
    	}
    	else
    	{
			String[] units = context.getResources().getStringArray(R.array.preferences__cam_feet_array);
			if(this.camRadius >= units.length)
			{
				this.setCamRadius(0);
			}
			return (Integer.parseInt(units[this.camRadius]) * 0.3048) / 1000.0;
    	}
    	
    	
    }

    public int getTrainStationRadius()
    {
    	return trainStationRadius;
    }
    
    /**
     * Uses the train station arrays with the same reset-to-0 rule.
     */
    public String getTrainStationRadiusLabel()
    {
    	if(measurementSystem == 0)
    	{
			String[] units = context.getResources().getStringArray(R.array.preferences__train_station_meters_array);
			if(this.trainStationRadius >= units.length)
			{
				this.setTrainStationRadius(0);
			}			
			return units[this.trainStationRadius];
    	}
    	else
    	{
			String[] units = context.getResources().getStringArray(R.array.preferences__train_station_feet_array);
			if(this.trainStationRadius >= units.length)
			{
				this.setTrainStationRadius(0);
			}
			
			return units[this.trainStationRadius];
    	}
    }
    
    /**
     * Last of the km getters; same conversion and reset as the others.
     */
    public double getTrainStationRadiusKm()
    {
    	if(measurementSystem == 0)
    	{
			String[] units = context.getResources().getStringArray(R.array.preferences__train_station_meters_array);
			if(this.trainStationRadius >= units.length)
			{
				this.setTrainStationRadius(0);
			}			
			return Integer.parseInt(units[this.trainStationRadius]) / 1000.0;
    	}
    	else
    	{
			String[] units = context.getResources().getStringArray(R.array.preferences__train_station_feet_array);
			if(this.trainStationRadius >= units.length)
			{
				this.setTrainStationRadius(0);
			}
			return (Integer.parseInt(units[this.trainStationRadius]) * 0.3048) / 1000.0;
    	}
    	
    }

	/**
	 * Returns the boxed value loaded or last set; defaults to false.
	 */
	public Boolean getTermOfUse()
	{
		return termOfUse;
	}

	/**
	 * 0 when no version code has been saved.
	 */
	public int getVersionCode() 
	{
		return versionCode;
	}
}
