/*
 * Handles a pick in the feedback type dialog. Item 0 opens the quality rating screen with the park
 * id, and item 1 opens the user feedback screen with the park and its id. Any other index does
 * nothing.
 */
package it.zalledor.freetomove.park;

import android.content.DialogInterface;
import android.content.Intent;

class FeedbackDialogListener implements android.content.DialogInterface.OnClickListener{
	/**
	 * Used only to reach the details screen and its park.
	 */
	final FeedbackClickListener feedbackClick;
	
	FeedbackDialogListener(FeedbackClickListener feedbackClick){
		this.feedbackClick = feedbackClick;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which){
		case 0:
			Intent activity = new Intent(feedbackClick.details, ParkQualityRating.class);
			activity.putExtra("REQUEST_ID", feedbackClick.details.park.getId());
			feedbackClick.details.startActivity(activity);
			break;
		case 1:
			Intent secondActivity = new Intent(feedbackClick.details, ParkUserFeedback.class);
			secondActivity.putExtra("Parking", feedbackClick.details.park);
			secondActivity.putExtra("REQUEST_ID", feedbackClick.details.park.getId());
			feedbackClick.details.startActivity(secondActivity);
			break;
		}
	}
}
