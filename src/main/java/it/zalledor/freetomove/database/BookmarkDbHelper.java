/*
 * Opens the bookmark database at schema version 3 and creates three tables: trip bookmarks with
 * start and end points and a modality, point-of-interest bookmarks with a type, and camera
 * bookmarks with a URL. Each table is keyed by a text _id and stores coordinates in numeric
 * columns, which the DAOs filter by bounding box.
 */
package it.zalledor.freetomove.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class BookmarkDbHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "FreeToMoveDB";
	private static final int DATABASE_VERSION = 3;
	
	public BookmarkDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
        // The first argument is the table name and the rest fill the column slots in order. Adding
        // a column means adding both a placeholder and a name at matching positions.
        String createTableTripStmt = String.format("create table %s (%s text primary key, %s text not null, %s text not null, %s numeric not null, %s numeric not null, %s text not null, %s numeric not null, %s numeric not null, %s numeric not null);",
        		"TripBookmarks", 
        		"_id", 
        		"DisplayName",
        		"FromLocation",
        		"FromLatitude",
        		"FromLongitude",
        		"ToLocation",
        		"ToLatitude",
        		"ToLongitude",
        		"ModalityType");
        db.execSQL(createTableTripStmt);

        String createTablePOIStmt = String.format("create table %s (%s text primary key, %s text not null, %s numeric not null, %s numeric not null, %s numeric not null);",
        		"POIBookmarks", 
        		"_id", 
        		"DisplayName",
        		"POIType",
        		"Latitude",
        		"Longitude");

        db.execSQL(createTablePOIStmt);
        
        String createTableCamStmt = String.format("create table %s (%s text primary key, %s text not null, %s numeric not null, %s numeric not null, %s text not null);",
        		"CamBookmarks", 
        		"_id", 
        		"DisplayName",
        		"Latitude",
        		"Longitude",
        		"Url"
        		);

        db.execSQL(createTableCamStmt);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w("DbAdapter", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");

        // An upgrade from any older version only adds the camera table; the other two tables and
        // their rows are left untouched. It assumes CamBookmarks does not exist yet, because
        // creating it again throws.
        db.execSQL(String.format("create table %s (%s text primary key, %s text not null, %s numeric not null, %s numeric not null, %s text not null);",
        		"CamBookmarks", 
        		"_id", 
        		"DisplayName",
        		"Latitude",
        		"Longitude",
        		"Url"
        		));
        
	}

}
