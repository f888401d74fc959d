/*
 * Routes a choice from the edit/delete dialog to the activity for one fixed row: index 0 edits, 1
 * deletes, and any other index does nothing.
 */
package it.zalledor.freetomove;

import android.content.DialogInterface;
import android.util.Log;

class OptionClickListener implements DialogInterface.OnClickListener {
    final CursorListActivity activity;
    private final int position;
    OptionClickListener(CursorListActivity cursorListActivity, int pos) {
      activity = cursorListActivity;
      position = pos;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {        
      // Exceptions from the subclass handlers are logged, message only, and not rethrown.
      try {
        if (which == 0) activity.editItem(position);
        else if (which == 1)
          activity.deleteItem(position);
      } catch (Exception ex) {
        if (ex.getMessage() != null)
          Log.e(this.getClass().getName(), ex.getMessage());
      }
    }    
  }
