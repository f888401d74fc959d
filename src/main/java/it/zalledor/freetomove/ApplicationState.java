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
	private ArrayList<Region> bookmarks = null;
	private NamedLocation currentPlace = null;

	public ArrayList<Region> getBookmarks()
	{
		return bookmarks;
	}

	public void setBookmarks(ArrayList<Region> bookmarks)
	{
		this.bookmarks = bookmarks;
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
