package it.zalledor.freetomove;

import android.app.Application;

import it.zalledor.freetomove.business.NamedLocation;
import it.zalledor.freetomove.business.Region;

import java.util.ArrayList;

/**
 * Holds, for the whole process, the city registry (null until it is loaded) and the active place.
 */
public class ApplicationState extends Application
{
	private ArrayList<Region> cities = null;
	private NamedLocation currentPlace = null;

	public ArrayList<Region> getCities()
	{
		return cities;
	}

	public void setCities(ArrayList<Region> cities)
	{
		this.cities = cities;
	}

	public NamedLocation getCurrentPlace()
	{
		return currentPlace;
	}

	public void setCurrentPlace(NamedLocation currentPlace)
	{
		this.currentPlace = currentPlace;
	}
}
