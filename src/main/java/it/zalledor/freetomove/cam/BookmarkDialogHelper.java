/*
 * Shows the add-bookmark dialog and owns the bookmark DAO that its positive-button handler writes
 * through. The DAO is created on the first open() and reused after that, so callers pair open()
 * with close(), as the add listener does inside try/finally.
 */
package it.zalledor.freetomove.cam;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import it.zalledor.freetomove.cocities.R;
import it.zalledor.freetomove.database.cam.CamBookmarkDao;

public class BookmarkDialogHelper {
	Context context;

	public BookmarkDialogHelper(Context context) {
		this.context = context;
	}
	
	/**
	 * Null until open() first runs, which is why close() checks it before closing.
	 */
	CamBookmarkDao bookmarks;

    final void open() {
    	if (bookmarks == null) {
    		bookmarks = new CamBookmarkDao(context);
    	}
    	bookmarks.open();
    }

    final void close() {
    	if (bookmarks != null) 
    		bookmarks.close();
    }

    public void showAddBookmarkDialog(final String id, final String name, final String category, final double lat, double lng) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.global_bookmarks__add_to_bookmark_title));

        // The edit field is prefilled with the given name, so the user can keep it or type a
        // different bookmark name.
        final EditText textInput = new EditText(context);
        textInput.setText(name);
        builder.setView(textInput);

        builder.setPositiveButton(context.getString(R.string.global__yes), new BookmarkAddListener(this, id, textInput, lat, lng, category))
        .setNegativeButton(context.getString(R.string.global_bookmarks__dismiss_dialog), null);

        AlertDialog dlg = builder.create();
        dlg.show();
    }
}
