/*
 * Shows or hides the start progress bar on the adapter's location screen; the flag is fixed at
 * construction, and hiding uses GONE so the bar takes no layout space.
 */
package it.zalledor.freetomove.journeyplanning;

import android.view.View;
import android.widget.ProgressBar;

import it.zalledor.freetomove.cocities.R;

class ProgressVisibilityRunnable implements Runnable {
	final JourneyPlannerLocationAdapter owner;
	private final boolean isLoading;

	ProgressVisibilityRunnable(JourneyPlannerLocationAdapter owner, boolean isLoading) {
		this.owner = owner;
		this.isLoading = isLoading;
	}

	@Override
	public void run() {
		// A failure, such as the bar not being in the current layout, is printed and swallowed.
		try {
			((ProgressBar) owner.location.findViewById(R.id.journey_planner_location__start_progress))
					.setVisibility(this.isLoading ? View.VISIBLE : View.GONE);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}
