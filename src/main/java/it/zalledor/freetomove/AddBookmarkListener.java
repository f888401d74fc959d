/*
 * Saves a point of interest as a bookmark when the dialog's positive button is pressed. It opens
 * the database through the helper, looks the item up by id and type, and inserts it with the name
 * typed in the EditText. It then shows a toast, and the finally block closes the cursor and the
 * database.
 */
package it.zalledor.freetomove;

import android.content.DialogInterface;
import android.database.Cursor;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import it.zalledor.freetomove.cocities.R;

class AddBookmarkListener implements DialogInterface.OnClickListener {
	
	final PoiDialogHelper dialogHelper;
	
	private final String poiId;
	private final int poiType;
	private final EditText input;
	private final double poiLatitude;
	private final double poiLongitude;
	
	AddBookmarkListener(PoiDialogHelper dialogHelper, String poiId, int poiType, EditText input, double poiLatitude, double poiLongitude) {
		this.dialogHelper = dialogHelper;
		
		this.poiId = poiId;
		this.poiType = poiType;
		this.input = input;
		this.poiLatitude = poiLatitude;
		this.poiLongitude = poiLongitude;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		
		Cursor cursor = null;
		
		try {

			dialogHelper.openDatabase();

			cursor = dialogHelper.dbHelper.queryById(poiId, poiType);
			// The insert happens only when no row has this id and type. A duplicate still gets the
			// toast but keeps its old name.
			if (cursor.getCount() == 0) {
				dialogHelper.dbHelper.insertPoi(poiId, input.getText().toString(), poiType, poiLatitude, poiLongitude);
			}

			Toast.makeText(dialogHelper.context, dialogHelper.context.getString(R.string.global_bookmarks__poi_added_to_bookmarks), Toast.LENGTH_SHORT).show();

		} catch (Exception ex) {
			// A failure before the toast skips the toast. Its message is logged only when it is
			// non-null.
			if (ex.getMessage() != null)
				Log.e(getClass().getName(), ex.getMessage());

		} finally {

			if (cursor != null)
				cursor.close();

			// The database closes even after a failure, so every open made at the start of the
			// click is matched.
			dialogHelper.closeDatabase();
		}

	}

}
