/*
 * Not-now handler for the questionnaire prompt. It adds one to the stored launch counter and
 * records the Home's start time as the first launch, which restarts the wait before the next
 * prompt. It then closes the dialog.
 */
package it.zalledor.freetomove;

import android.content.DialogInterface;

class QuestionnaireLaterListener implements DialogInterface.OnClickListener {
	
	final RefreshMyPositionTask task;
	
	QuestionnaireLaterListener(RefreshMyPositionTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.owner.appPreferences.setLaunchCounter(task.owner.appPreferences.getLaunchCounter() + 1);
		task.owner.appPreferences.setFirstLaunchMillis(task.owner.startTime);
		dialog.cancel();
	}
}
