/*
 * Stores and queries camera bookmarks in CamBookmarks through the shared helper; each is a named
 * point with a URL. open must be called first to set the database handle, and close releases it.
 * Rows are addressed by _id alone. The area query returns distinct cameras strictly inside a
 * latitude and longitude box, sorted by DisplayName.
 */
package it.zalledor.freetomove.database.cam;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import it.zalledor.freetomove.database.BookmarkDbHelper;

import java.text.NumberFormat;
import java.util.Locale;

public class CamBookmarkDao {
	

	private final Context context; 
	
	private BookmarkDbHelper helper;
	
	private SQLiteDatabase database;
	
	public CamBookmarkDao(Context ctx) {
		context = ctx;
	}

	/**
	 * Returns the new row id, or -1 on failure, such as a second camera with the same _id.
	 */
	public long insertCam(String id, String name, double latitude, double longitude, String url){
		ContentValues values = new ContentValues();
		values.put("_id",id);
		values.put("DisplayName",name);
		values.put("Latitude",latitude);
		values.put("Longitude",longitude);
		values.put("Url",url);
		return database.insert("CamBookmarks", null, values);
	}

	public Cursor queryInArea(double swLat,double swLon,double neLat, double neLon){
		NumberFormat formatter = NumberFormat.getInstance(Locale.US);
        String[] columns = new String[] {"_id", "DisplayName", "Latitude", "Longitude", "Url"};
        String selection = String.format(Locale.US,"%s>? AND %s<? AND %s>? AND %s<?", "Latitude", "Latitude", "Longitude", "Longitude");
        // Bounds are formatted in US style with at most three fraction digits (9.18953 becomes
        // "9.19"). They are bound in the order south, north, west, east to match the placeholders.
        String[] selectionArguments = new String[] {formatter.format(swLat), formatter.format(neLat), formatter.format(swLon), formatter.format(neLon)};
        return database.query(true,"CamBookmarks", columns, selection, selectionArguments, null, null, "DisplayName", null);
	}
	
	public CamBookmarkDao open() {
		helper = new BookmarkDbHelper(context); 
		database = helper.getWritableDatabase();
		return this;	
	}
	
	/**
	 * Returns true if at least one row had the given id.
	 */
	public boolean delete(String id){
		String whereClause = String.format(Locale.US, "%s=?", "_id");
		String[] whereParams = new String[]{ id };
        int affectedRows = database.delete("CamBookmarks", whereClause, whereParams);
        return affectedRows > 0;
	}
	
	/**
	 * Changes only DisplayName and returns false when no row has the id.
	 */
	public boolean updateName(String id, String name){
		ContentValues contentValues = new ContentValues();
		contentValues.put("DisplayName", name);
		String whereClause = String.format(Locale.US, "%s=?", "_id");
		String[] whereParams = new String[]{ id };
		int affectedRows = database.update("CamBookmarks", contentValues, whereClause, whereParams);
		return affectedRows > 0;
	}
	
	public Cursor queryById(String id){
        String[] columns = new String[] {"_id", "DisplayName", "Latitude", "Longitude", "Url"};
        String selection = String.format(Locale.US,"%s=?", "_id");
        String[] selectionArguments = new String[] {id};
        return database.query(true, "CamBookmarks", columns, selection, selectionArguments, null, null, null, null);
	}
	
	public void close(){
		helper.close();
	}
}
