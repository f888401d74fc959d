/*
 * Now handler for the questionnaire prompt. It opens the questionnaire through the task's Home and
 * leaves the counters unchanged.
 */
package it.zalledor.freetomove;

import android.content.DialogInterface;

class QuestionnaireNowListener implements DialogInterface.OnClickListener {
	
	final RefreshMyPositionTask task;
	
	QuestionnaireNowListener(RefreshMyPositionTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.owner.openQuestionnaire();
	}
}
