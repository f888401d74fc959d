/*
 * Lets the user pick a departure or arrival date and time for a journey-planning request, which
 * arrives as a parcelable RequestInfo. The updated request is then forwarded to a screen chosen by
 * an origin code. onCreate must run readExtras before initViews, which reads the request's saved
 * time and the city's "JourneyPlanner" attributes to fill the spinner and the date and time
 * buttons. The date and time dialogs, built in onCreateDialog and refreshed in onPrepareDialog,
 * read the shared selectedDate, and refreshDisplay writes it back to the buttons. confirmDateTime
 * checks the choice against the current time and stores it as either the departure time or the end
 * time.
 */
package it.zalledor.freetomove.journeyplanning;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import it.zalledor.freetomove.AppPreferences;
import it.zalledor.freetomove.business.journeyplanning.RequestInfo;
import it.zalledor.freetomove.cocities.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class JourneyPlannerDateTime extends Activity {

	private AppPreferences appPreferences;
	private Bundle savedBundle;
	private RequestInfo savedRequestInfo;
	private Spinner departureSpinner;
	private Button setButton;
	private Button cancelButton;
	private Button dateButton;
	private Button timeButton;

	/**
	 * Origin code from the caller: 8 and 1 route confirmDateTime to specific screens, and any
	 * other value routes to TripList.
	 */
	private int fromWhichFragment;

	// time and date var
	Date selectedDate;

	/**
	 * in order to obtain date and time where the use want to depart/arrive
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);
	private TimePickerDialog.OnTimeSetListener timeSetListener = new TimeSetListener(this);

	/**
	 * Function for draw the views and attach functions to the buttons
	 */
	private void initViews() {
		departureSpinner = (Spinner) findViewById(R.id.journey_planner_location__arrival_departure_time_spinner);
		ArrayAdapter<String> itemsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		String[] departureArrivalArray = getResources().getStringArray(R.array.journey_planner__arrival_departure_time_array);
		// An option is added only when the city defines its attribute and the value parses as
		// true. The spinner may therefore hold zero, one or both entries, and position 0 is not
		// always the departure entry.
		if (this.appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").findAttribute("DepartureTime") != null) {
			if (Boolean.parseBoolean(this.appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").findAttribute("DepartureTime").getValue()))
				itemsAdapter.add(departureArrivalArray[0]);
		}
		if (this.appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").findAttribute("ArrivalTime") != null) {
			if (Boolean.parseBoolean(this.appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").findAttribute("ArrivalTime").getValue()))
				itemsAdapter.add(departureArrivalArray[1]);
		}
		itemsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		departureSpinner.setAdapter(itemsAdapter);
		// A saved departure time takes priority over a saved end time.
		if (savedRequestInfo.getDepartureTime() != null) {
			selectedDate = savedRequestInfo.getDepartureTime();
			departureSpinner.setSelection(0);
		} else if (savedRequestInfo.getEndTime() != null) {
			selectedDate = savedRequestInfo.getEndTime();
			departureSpinner.setSelection(1);
		}

		timeButton = (Button) findViewById(R.id.journey_planner_location__time_txt);
		dateButton = (Button) findViewById(R.id.journey_planner_location__date_txt);
		// display the date
		dateButton.setText(DateFormat.getDateInstance(DateFormat.LONG).format(selectedDate));
		// display the time
		timeButton.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(selectedDate));

		dateButton.setOnClickListener(new DateDialogClickListener(this));
		timeButton.setOnClickListener(new TimeDialogClickListener(this));
		((Button) findViewById(R.id.journey_planner_location__update_btn)).setOnClickListener(new DateTimeResetClickListener(this));

		setButton = (Button) findViewById(R.id.journey_planner_location__set_btn);
		setButton.setOnClickListener(new DateTimeConfirmClickListener(this));

		cancelButton = (Button) findViewById(R.id.journey_planner_location__cancel_btn);
		cancelButton.setOnClickListener(new DateTimeCancelClickListener(this));
	}

	/**
	 * Function for read the parameters passed by the calling activity
	 */
	private void readExtras() {
		this.savedBundle = getIntent().getExtras();
		this.savedRequestInfo = this.savedBundle.getParcelable("JOURNEY_PLANNING_REQUEST_INFO");
		// getInt returns 0 when the extra is absent, which falls through to the default TripList
		// route in confirmDateTime.
		this.fromWhichFragment = this.savedBundle.getInt("JOURNEY_PLANNING_WHERE_ARE_YOU_FROM");
	}

	/**
	 * Function for update the date and time button
	 */
	final void refreshDisplay() {
		// display the date
		dateButton.setText(DateFormat.getDateInstance(DateFormat.LONG).format(selectedDate));
		// display the time
		timeButton.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(selectedDate));
	}

	/**
	 * Function for set the actual date and time
	 */
	final void setNow() {
		// Resets the choice to the current instant, then redraws both buttons.
		selectedDate = new Date();
		refreshDisplay();
	}

	/**
	 * Function for confirm the date and time
	 */
	final void confirmDateTime() {
		Date actualDate = new Date();
		// Clearing the seconds makes the comparison follow the minute steps of the pickers.
		actualDate.setSeconds(0);
		// Rejects a time already past: at 10:15:42 a choice of 10:14 shows the toast, while 10:20
		// passes.
		if (!selectedDate.after(actualDate) && !selectedDate.equals(actualDate))
			Toast.makeText(getApplicationContext(), getString(R.string.journey_planner_location__choose_different_date), Toast.LENGTH_SHORT).show();
		else {
			Intent intent;

			// Departure versus arrival is decided by comparing the selected text with the array's
			// first entry rather than by position, because the spinner's entries depend on city
			// attributes. Exactly one of departure time and end time is left set.
			if (departureSpinner.getSelectedItem().equals(getResources().getStringArray(R.array.journey_planner__arrival_departure_time_array)[0])) {
				savedRequestInfo.setDepartureTime(selectedDate);
				savedRequestInfo.setEndTime(null);
			} else {
				savedRequestInfo.setDepartureTime(null);
				savedRequestInfo.setEndTime(selectedDate);
			}

			// A caller that sent 1 gets JourneyPlannerLocation with 1 sent back as the origin
			// code, 8 goes to TripBookmarkListDetails, and anything else goes to TripList.
			switch (fromWhichFragment) {
			case 8:
				intent = new Intent(this, TripBookmarkListDetails.class);
				intent.putExtra("JOURNEY_PLANNING_REQUEST_INFO", savedRequestInfo);
				break;
			// LOCATION DATA
			case 1:
				intent = new Intent(this, JourneyPlannerLocation.class);
				intent.putExtra("JOURNEY_PLANNING_REQUEST_INFO", savedRequestInfo);
				intent.putExtra("JOURNEY_PLANNING_WHERE_ARE_YOU_FROM", 1);
				break;
			default:
				intent = new Intent(this, TripList.class);
				intent.putExtra("JOURNEY_PLANNING_REQUEST_INFO", savedRequestInfo);
				break;
			}
			startActivity(intent);
		}
	}

	@Override
	// activity launch point
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.journey_planner_date_time);

		this.appPreferences = new AppPreferences(this);
		// read saved extras
		readExtras();

		// draw the views of the activity
		initViews();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// get the current date in order to display it in the dialog
		Calendar cal = Calendar.getInstance();
		// selectedDate must already be set here, since both dialog types are seeded from its
		// fields.
		cal.setTime(selectedDate);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int currentHour = cal.get(Calendar.HOUR_OF_DAY);
		int currentMinute = cal.get(Calendar.MINUTE);

		// display different dialog depending on the case it calls (0 = time, 1 = date)
		switch (id) {
		// Id 1 builds a date picker and id 0 builds a 12-hour time picker, both seeded from
		// selectedDate; any other id returns null.
		case 1:
			dialog = new DatePickerDialog(this, dateSetListener, year, month, day);
			break;
		case 0:
			dialog = new TimePickerDialog(this, timeSetListener, currentHour, currentMinute, false);
			break;
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);

		this.appPreferences.addMenuItems(menu, 1, 31);
		Intent i = new Intent(this, TripList.class);
		i.putExtra("JOURNEY_PLANNING_REQUEST_INFO", savedRequestInfo);
		// Both extra items carry intents holding savedRequestInfo: item 22 opens TripList and item
		// 21 opens a new search in JourneyPlannerLocation.
		menu.add(Menu.NONE, 22, Menu.NONE, R.string.menu_trip_list).setIntent(i).setIcon(R.drawable.ic_menu_trip_list);

		i = new Intent(this, JourneyPlannerLocation.class);
		i.putExtra("JOURNEY_PLANNING_REQUEST_INFO", savedRequestInfo);
		menu.add(Menu.NONE, 21, 21, R.string.menu_new_jp_search).setIntent(i).setIcon(R.drawable.ic_menu_search);

		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The preferences get the item first, and the superclass result is returned whatever they
		// do.
		this.appPreferences.handleMenuItem(item);
		return super.onOptionsItemSelected(item);

	}

	@Override
	/**
	 * Function for update time or date depending on the button that the user press
	 */
	protected void onPrepareDialog(int id, Dialog dialog) {
		// get the current date in order to display it in the dialog
		Calendar cal = Calendar.getInstance();
		// Android creates each managed dialog only once per id. This callback runs before every
		// display and moves the picker to the current selectedDate instead of the value it had
		// when the dialog was created.
		cal.setTime(selectedDate);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int currentHour = cal.get(Calendar.HOUR_OF_DAY);
		int currentMinute = cal.get(Calendar.MINUTE);
		switch (id) {
		case 1:
			((DatePickerDialog) dialog).updateDate(year, month, day);
			break;
		case 0:
			((TimePickerDialog) dialog).updateTime(currentHour, currentMinute);
			break;
		}
	}

}
