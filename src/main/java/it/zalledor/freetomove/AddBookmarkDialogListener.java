/*
 * Handles the confirm button of the add-bookmark dialog. It opens the owner's bookmark store,
 * looks up the point by name and index, and inserts it with the text typed in the dialog only when
 * no row matches. It then shows a confirmation toast. Any exception is logged when it has a
 * message, and the store is closed in every case.
 */
package it.zalledor.freetomove;

import android.content.DialogInterface;
import android.database.Cursor;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import it.zalledor.freetomove.cocities.R;

class AddBookmarkDialogListener implements DialogInterface.OnClickListener {

	private final String poiName;
	private final int poiIndex;
	private final double latitude;
	private final double longitude;
	private final EditText input;
	final PoiListActivity owner;

	AddBookmarkDialogListener(PoiListActivity owner, String poiName,
			int poiIndex, EditText input, double latitude, double longitude) {
		this.owner = owner;
		this.poiName = poiName;
		this.poiIndex = poiIndex;
		this.input = input;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		try {
			owner.openBookmarks();
			Cursor c = this.owner.bookmarks.queryById(this.poiName, this.poiIndex);
			owner.startManagingCursor(c);
			// A point already bookmarked is not inserted again, yet the toast below still shows.
			if (c.getCount() == 0)
				this.owner.bookmarks.insertPoi(this.poiName,
						this.input.getText().toString(), this.poiIndex,
						latitude, longitude);
			Toast.makeText(
					this.owner.getApplicationContext(),
					this.owner
							.getString(R.string.global_bookmarks__poi_added_to_bookmarks),
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			if(e.getMessage()!=null)
				Log.e(this.getClass().getName(),e.getMessage());
		}
		finally{
			if(owner.bookmarks!=null)
				owner.bookmarks.close();
		}
	}

}
