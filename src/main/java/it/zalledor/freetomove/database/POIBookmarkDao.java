/*
 * Stores, renames, deletes and looks up point-of-interest bookmarks in POIBookmarks. open must be
 * called before any other method, because the database handle is set only there, and close
 * releases the helper afterwards. Lookups, renames and deletes match on both _id and POIType. Area
 * queries return distinct rows of one type strictly inside a latitude and longitude box, ordered
 * by name.
 */
package it.zalledor.freetomove.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.NumberFormat;
import java.util.Locale;

public class POIBookmarkDao {

	private final Context context; 
	
	private BookmarkDbHelper helper;
	
	private SQLiteDatabase database;
	
	public POIBookmarkDao(Context ctx) {
		context = ctx;
	}

	/**
	 * Returns the new row id, or -1 when the insert fails. Because _id alone is the primary key,
	 * reusing an id fails even under a different type.
	 */
	public long insertPoi(String id, String name, int type, double latitude, double longitude){
		ContentValues values = new ContentValues();
		values.put("_id",id);
		values.put("DisplayName",name);
		values.put("POIType",type);
		values.put("Latitude",latitude);
		values.put("Longitude",longitude);
		return database.insert("POIBookmarks", null, values);
	}

	public Cursor queryInArea(int type, double swLat,double swLon,double neLat, double neLon){
		// The US format writes at most three fraction digits, so bounds are rounded (45.46427
		// becomes "45.464"), and it groups thousands with commas.
		NumberFormat formatter = NumberFormat.getInstance(Locale.US);
        String[] columns = new String[] {"_id", "POIType", "DisplayName", "Latitude", "Longitude"};
        // Strict comparisons exclude points lying exactly on an edge. The arguments below follow
        // the order south latitude, north latitude, west longitude, east longitude.
        String selection = String.format(Locale.US,"%s=? AND %s>? AND %s<? AND %s>? AND %s<?", "POIType", "Latitude", "Latitude", "Longitude", "Longitude");
        String[] selectionArguments = new String[] {formatter.format(type), formatter.format(swLat), formatter.format(neLat), formatter.format(swLon), formatter.format(neLon)};
        return database.query(true,"POIBookmarks", columns, selection, selectionArguments, null, null, "DisplayName", null);
	}
	
	public POIBookmarkDao open() {
		helper = new BookmarkDbHelper(context); 
		database = helper.getWritableDatabase();
		return this;	
	}
	
	/**
	 * Returns true when at least one row matched both the id and the type.
	 */
	public boolean delete(String id, int type){
		NumberFormat formatter = NumberFormat.getInstance(Locale.US);
		String whereClause = String.format(Locale.US, "%s=? AND %s=?", "_id", "POIType");
		String[] whereParams = new String[]{ id, formatter.format(type)};
        int affectedRows = database.delete("POIBookmarks", whereClause, whereParams);
        return affectedRows > 0;
	}
	
	public boolean updateName(String id, int type, String name){
		NumberFormat formatter = NumberFormat.getInstance(Locale.US);
		ContentValues contentValues = new ContentValues();
		contentValues.put("DisplayName",name);
		String whereClause = String.format(Locale.US, "%s=? AND %s=?", "_id", "POIType");
		String[] whereParams = new String[]{ id, formatter.format(type)};
		int affectedRows = database.update("POIBookmarks", contentValues, whereClause, whereParams);
		return affectedRows > 0;
	}
	
	public Cursor queryById(String id, int type){
		NumberFormat formatter = NumberFormat.getInstance(Locale.US);
		Log.d("DB",String.format("Id: %s - Ty: %d", id, type));
        String[] columns = new String[] {"_id", "DisplayName", "Latitude", "Longitude"};
        String selection = String.format(Locale.US,"%s=? AND %s=?", "_id", "POIType");
        String[] selectionArguments = new String[] {id, formatter.format(type)};
        return database.query(true,"POIBookmarks", columns, selection, selectionArguments, null, null, null, null);
	}
	
	public void close(){
		helper.close();
	}
}
