/*
 * Runnable that applies a location fix to the Home screen. It resets the header, stores the
 * coordinates and the city id found there, and enables the position buttons. It may then prompt
 * for the questionnaire, and it dismisses the progress dialog.
 */
package it.zalledor.freetomove;

import android.app.AlertDialog;
import android.location.Location;
import android.view.View;
import android.widget.Button;

import com.google.android.maps.GeoPoint;

import it.zalledor.freetomove.cocities.R;

class RefreshMyPositionTask implements Runnable {
	

	final Home owner;
	
	private final Location location;

	RefreshMyPositionTask(Home owner, Location location) {
		this.owner = owner;
		this.location = location;
	}

	public void run() {

		try {

			// hiding progress and showing refresh button
			owner.headerBar.setProgressBarVisibility(View.GONE);
			owner.headerBar.setButtonVisibility("REFRESH_TAG", View.VISIBLE);
			// A null location skips every update below, but the header is still reset and the
			// progress dialog still dismissed.
			if (location != null) {

				// getting actual position
				owner.latitude = location.getLatitude();
				// The city lookup below converts degrees to microdegrees by multiplying by 1E6 and
				// truncating to int; for example, 45.5 becomes 45500000.
				owner.longitude = location.getLongitude();

				// getting city based on coordinates
				owner.cityId = owner.appPreferences.getCityIdAt(new GeoPoint((int) (owner.latitude * 1E6), (int) (owner.longitude * 1E6)));

				// updating buttons based on actual position
				View aroundMeButton = owner.buttonsGrid.findViewWithTag("AROUND_ME_TAG");
				View myPositionButton = owner.buttonsGrid.findViewWithTag("MY_POSITION_TAG");
				// Either button may be absent, because HomeMenuBuilder adds it only for some city
				// sections.
				if (aroundMeButton != null)
					aroundMeButton.setEnabled(true);
				if (myPositionButton != null)
					myPositionButton.setEnabled(true);

				// restoring selected city state.
				if (owner.appPreferences.getSelectedCity().getId() == owner.cityId) {

					// Normal icons replace the greyed ones only when the fix lies in the selected
					// city; elsewhere the buttons are enabled but stay greyed.
					if (aroundMeButton != null)
						((Button) aroundMeButton).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home_around_me, 0, 0);

					if (myPositionButton != null)
						((Button) myPositionButton).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home_my_position, 0, 0);

				}

				// checking the need to show questionnaire dialog
				if (owner.appPreferences.getSelectedCity().findSectionByName("Questionnaire") != null) {

					// Both conditions must hold: startTime more than refreshInterval past the
					// stored first launch, and a launch counter below selectedQuestionnaire. With
					// first launch 1000, interval 500, start 1600 and limit 2, a counter of 1
					// prompts but a counter of 2 does not.
					if (owner.startTime > owner.appPreferences.getFirstLaunchMillis() + owner.refreshInterval && owner.appPreferences.getLaunchCounter() < owner.selectedQuestionnaire) {

						// A dialog already showing in wrongCityDialog is never covered; otherwise
						// the new prompt replaces that reference.
						if (owner.wrongCityDialog == null || owner.wrongCityDialog != null && !owner.wrongCityDialog.isShowing()) {

							AlertDialog.Builder builder = new AlertDialog.Builder(owner);
							builder.setMessage(R.string.home__questionnaire_ad)
									.setPositiveButton(R.string.home__questionnaire_now, new QuestionnaireNowListener(this))
									.setNegativeButton(R.string.home__questionnaire_not_now, new QuestionnaireLaterListener(this));
							owner.wrongCityDialog = builder.create();
							owner.wrongCityDialog.show();

						}
					}
				}

			}

			// dismissing progress dialog
			if (owner.progressDialog != null && owner.progressDialog.isShowing())
				owner.progressDialog.dismiss();

		} catch (Exception e) {
			// Failures are only printed; if one happens before the dismissal, the progress dialog
			// stays up.
			e.printStackTrace();
		}

	}
	
}
