/*
 * Saves a point of interest as a bookmark when the add-bookmark dialog's positive button is
 * pressed. The name field, coordinates and category are captured when the listener is built. On
 * click it opens the helper's bookmark DAO, looks up the id, inserts a row only if none exists,
 * shows a confirmation toast and closes the DAO again.
 */
package it.zalledor.freetomove.cam;

import android.content.DialogInterface;
import android.database.Cursor;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import it.zalledor.freetomove.cocities.R;

class BookmarkAddListener implements DialogInterface.OnClickListener {

	final BookmarkDialogHelper dialog;

	private final String poiId;
	private final EditText nameInput;
	private final String category;
	private final double latitude;
	private final double longitude;

	BookmarkAddListener(final BookmarkDialogHelper dialog, final String poiId, final EditText nameInput, final double lat, final double lng, final String category) {
		this.dialog = dialog;
		this.poiId = poiId;
		this.nameInput = nameInput;
		this.latitude = lat;
		this.longitude = lng;
		this.category = category;
	}
	
	@Override
    public void onClick(final DialogInterface arg0, final int arg1) {
        Cursor c = null;
        try {
            dialog.open();
            c = dialog.bookmarks.queryById(poiId);
            // A duplicate id is not inserted a second time, but the same confirmation toast still
            // appears.
            if(c.getCount() == 0) {
                dialog.bookmarks.insertCam(poiId, nameInput.getText().toString(), latitude, longitude, category);
            }
            Toast.makeText(dialog.context, dialog.context.getString(R.string.global_bookmarks__poi_added_to_bookmarks), Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            // If the lookup or insert throws, the toast is skipped and the error is logged only
            // when it carries a message.
            if(ex.getMessage() != null) {
                Log.e(getClass().getName(), ex.getMessage());
            }
        } finally {
        	// The cursor and the DAO are released here whether the lookup and insert succeeded or
        	// threw.
        	if (c != null) 
        		c.close();
            dialog.close();
        }
    }
}
