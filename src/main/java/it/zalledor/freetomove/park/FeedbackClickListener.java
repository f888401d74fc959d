/*
 * Click listener that sends the user to park feedback according to which feedback sections the
 * selected city has. With both sections a dialog lets the user pick the kind; with one, that
 * screen opens directly; with neither, the click does nothing.
 */
package it.zalledor.freetomove.park;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import it.zalledor.freetomove.cocities.R;

class FeedbackClickListener implements View.OnClickListener{
	final ParkDetails details;
	
	FeedbackClickListener(ParkDetails details){
		this.details = details;
	}
	
	@Override
	public void onClick(View v) {
		// FeedbackDialogListener maps item 0 to the quality rating screen and item 1 to user
		// feedback, so the feedback type array must list them in that order.
		if(details.appPreferences.getSelectedCity().findSectionByName("ParkQualityFeedback") != null && details.appPreferences.getSelectedCity().findSectionByName("ParkUserFeedback") != null){
			AlertDialog.Builder builder = new AlertDialog.Builder(details);
			builder.setTitle(details.getString(R.string.park_details__choose_feedback_type));
			builder.setItems(details.getResources().getStringArray(R.array.park_detail__feedback_type_array), 
					new FeedbackDialogListener(this)).setNegativeButton(details.getString(R.string.global_bookmarks__dismiss_dialog), null);
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
		else
			if(details.appPreferences.getSelectedCity().findSectionByName("ParkQualityFeedback") != null){
				Intent activity = new Intent(details, ParkQualityRating.class);
				activity.putExtra("REQUEST_ID", details.park.getId());
				details.startActivity(activity);
			}
			else
			    if(details.appPreferences.getSelectedCity().findSectionByName("ParkUserFeedback") != null){
			    	Intent activity = new Intent(details, ParkUserFeedback.class);
			    	// The user feedback screen needs the whole park, which it reads from the
			    	// "Parking" extra, as well as the id.
			    	activity.putExtra("Parking", details.park);
			    	activity.putExtra("REQUEST_ID", details.park.getId());
			    	details.startActivity(activity);
			    }
	}	
}
