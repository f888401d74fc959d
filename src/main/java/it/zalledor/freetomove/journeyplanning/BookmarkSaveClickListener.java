/*
 * Saves the current trip request as a bookmark when the dialog button is pressed. It opens
 * TripList's bookmark database, builds a key from the origin and destination names, inserts a row
 * only if none has that key, then shows a confirmation toast. The query cursor and the database
 * are closed in finally, whether or not the save succeeded.
 */
package it.zalledor.freetomove.journeyplanning;

import android.content.DialogInterface;
import android.database.Cursor;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import it.zalledor.freetomove.cocities.R;

class BookmarkSaveClickListener implements DialogInterface.OnClickListener {
    final TripList tripList;

    private final EditText nameInput;

    BookmarkSaveClickListener(TripList tripList, EditText nameInput) {
		this.tripList = tripList;
		
		this.nameInput = nameInput;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Cursor testCursor = null;
		
		try {
			tripList.openBookmarkDatabase();
			
			// Key example: origin "Station" and destination "Airport" give "Station|Airport", so
			// the same pair always maps to the same key.
			String id = new StringBuilder().append(
					tripList.requestInfo.getOrigin().getName()).append("|")
					.append(tripList.requestInfo.getDestination().getName())
					.toString();
			testCursor = tripList.bookmarkDatabase
					.queryById(id);
			tripList.startManagingCursor(testCursor);

			// A duplicate key skips the insert, yet the toast below still appears, so saving an
			// existing pair looks the same to the user as a new save.
			if (testCursor.getCount() == 0) {
				tripList.bookmarkDatabase
						.insertTrip(
								id,
								nameInput.getText()
										.toString(),
								tripList.requestInfo.getOrigin(),
								tripList.requestInfo.getDestination(),
								tripList.requestInfo.getSearchRadius());
			}

			Toast.makeText(tripList.getApplicationContext(),
					tripList
							.getString(R.string.trip_list__trip_added_to_bookmark),
					Toast.LENGTH_SHORT).show();
		} catch (Exception ex) {
            // Any failure here, including a null origin or a database error, is only logged, and
            // no toast appears because the toast line is never reached.
            if(ex.getMessage() != null)
                Log.e(getClass().getName(), ex.getMessage());
		} finally {
			if (testCursor != null)
				testCursor.close();

			if (tripList.bookmarkDatabase != null)
				tripList.bookmarkDatabase.close();
		}
	}

}
