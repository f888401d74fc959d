/*
 * Keeps trip bookmarks in TripBookmarks; each is a named pair of start and end locations with
 * coordinates and an integer modality. open must run before any other call because it sets the
 * database handle, and close releases the helper. Rows are found and changed by _id alone. The
 * area query returns trips whose start and end both fall strictly inside a box, sorted by name.
 */
package it.zalledor.freetomove.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import it.zalledor.freetomove.business.journeyplanning.JourneyLocation;

import java.text.NumberFormat;
import java.util.Locale;

public class TripBookmarkDao {

	private final Context context; 
	
	private BookmarkDbHelper helper;
	
	private SQLiteDatabase database;
	
	/**
	 * One US-locale formatter is shared by all queries, so bound values use a dot as decimal
	 * separator and keep at most three fraction digits.
	 */
	private NumberFormat numberFormat; 
	
	public TripBookmarkDao(Context ctx) {
		context = ctx;
		numberFormat = NumberFormat.getInstance(Locale.US);		
	}

	/**
	 * Names and coordinates are read from both locations, so neither may be null. Returns the row
	 * id, or -1 if the insert fails, for example on a duplicate _id.
	 */
	public long insertTrip(String id, String name, JourneyLocation from, JourneyLocation to, int type){
		ContentValues values = new ContentValues();
		values.put("_id",id);
		values.put("DisplayName",name);
		values.put("FromLocation", from.getName());
		values.put("FromLatitude",from.getLatitude());
		values.put("FromLongitude",from.getLongitude());
		values.put("ToLocation", to.getName());
		values.put("ToLatitude",to.getLatitude());
		values.put("ToLongitude",to.getLongitude());
		values.put("ModalityType",type);
		return database.insert("TripBookmarks", null, values);
	}

	public Cursor queryInArea(double swLat,double swLon,double neLat, double neLon){
		String[] columns = new String[] {	
				"_id", 
				"DisplayName", 
				"FromLocation", 
				"FromLatitude",
				"FromLongitude",
				"ToLocation", 
				"ToLatitude",
				"ToLongitude",
				"ModalityType"};
        // A trip matches only when both endpoints lie inside the box. With a latitude box of 45 to
        // 46, a trip starting at 45.5 and ending at 46.2 is left out even if both longitudes fit.
        String selection = String.format(Locale.US,
			"(%s>? AND %s<? AND %s>? AND %s<?) AND (%s>? AND %s<? AND %s>? AND %s<?)",
        	"FromLatitude", 
        	"FromLatitude", 
        	"FromLongitude", 
        	"FromLongitude",
			"ToLatitude", 
	        "ToLatitude", 
	        "ToLongitude", 
	        "ToLongitude");
			
        // Eight values, one per placeholder: south, north, west and east bounds, first for the
        // start point and then for the end point.
        String[] selectionArguments = new String[] {
			numberFormat.format(swLat), 
			numberFormat.format(neLat), 
			numberFormat.format(swLon), 
			numberFormat.format(neLon),
			numberFormat.format(swLat), 
			numberFormat.format(neLat), 
			numberFormat.format(swLon), 
			numberFormat.format(neLon)};
        return database.query(true,"TripBookmarks", columns, selection, selectionArguments, null, null, "DisplayName", null);
	}
	
	public TripBookmarkDao open() {
		helper = new BookmarkDbHelper(context); 
		database = helper.getWritableDatabase();
		return this;	
	}
	
	public boolean delete(String id){
		String whereClause = String.format(Locale.US, "%s=?", "_id");
		String[] whereParams = new String[]{ id};
        int affectedRows = database.delete("TripBookmarks", whereClause, whereParams);
        return affectedRows > 0;
	}
	
	public boolean updateName(String id, String name){
		ContentValues contentValues = new ContentValues();
		contentValues.put("DisplayName",name);
		String whereClause = String.format(Locale.US, "%s=?", "_id");
		String[] whereParams = new String[]{ id};
		int affectedRows = database.update("TripBookmarks", contentValues, whereClause, whereParams);
		return affectedRows > 0;
	}
	
	public Cursor queryById(String id){
        String[] columns = new String[] {	
				"_id", 
				"DisplayName", 
				"FromLocation", 
				"FromLatitude",
				"FromLongitude",
				"ToLocation", 
				"ToLatitude",
				"ToLongitude",
				"ModalityType"};

        String selection = String.format(Locale.US,"%s=?", "_id");
        String[] selectionArguments = new String[] {id};
        return database.query(true, "TripBookmarks", columns, selection, selectionArguments, null, null, null, null);
	}
	
	public void close(){
		helper.close();
	}
}
