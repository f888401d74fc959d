/*
 * Counts points of interest near the user for up to six categories: parks, stop points, traffic,
 * VMS, cameras and train stations. onCreate reads the optional POI_TO_SEARCH_FOR extra, fills the
 * header bar with the selected city and active region, then runs one load method per category.
 * onRestart repeats the same sequence with a freshly built AppPreferences. Each load method hides
 * its row when the selected city lacks the matching section or the filter excludes it; otherwise
 * it shows a loading label and a radius caption, disables the row and starts a count task that
 * receives this activity and the preferences. The open methods launch the list and map screens for
 * each category.
 */
package it.zalledor.freetomove;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.zalledor.freetomove.business.cam.CamCountTask;
import it.zalledor.freetomove.business.genericpoi.GenericGeoPOICountTask;
import it.zalledor.freetomove.business.park.ParkCountTask;
import it.zalledor.freetomove.business.stoppoint.StopCountTask;
import it.zalledor.freetomove.business.traffic.TrafficCountTask;
import it.zalledor.freetomove.business.vms.VmsCountTask;
import it.zalledor.freetomove.cam.CamList;
import it.zalledor.freetomove.cocities.R;
import it.zalledor.freetomove.park.ParkList;
import it.zalledor.freetomove.stoppoint.ShowAllOnMap;
import it.zalledor.freetomove.stoppoint.StopPointList;
import it.zalledor.freetomove.traffic.TrafficList;
import it.zalledor.freetomove.trainstation.TrainStationList;
import it.zalledor.freetomove.trainstation.TrainStationMap;
import it.zalledor.freetomove.vms.VmsList;
import it.zalledor.freetomove.vms.VmsMap;

public class StuffAroundCurrentLocation extends Activity {

    /**
     * Recreated by initLocation on every create and restart; it carries the city and region names
     * shown at the top.
     */
    private HeaderBar headerBar = null;

    /**
     * Per-category views: the row, its count label and its list and map buttons. The row field is
     * looked up on every load, but the label and buttons are assigned only for rows that are
     * shown. For a hidden row they keep their previous value, which is null on the first load.
     */
    RelativeLayout trainStationRow;
    TextView trainStationNumberLabel;
    ImageButton trainStationViewListButton;
    ImageButton trainStationViewMapButton;
    RelativeLayout parkRow;
    TextView parkNumberLabel;
    ImageButton parkViewListButton;
    ImageButton parkViewMapButton;
    RelativeLayout stopPointRow;
    TextView stopPointNumberLabel;
    ImageButton stopPointViewListButton;
    ImageButton stopPointViewMapButton;
    RelativeLayout trafficRow;
    TextView trafficNumberLabel;
    ImageButton trafficViewListButton;
    ImageButton trafficViewMapButton;
    RelativeLayout vmsRow;
    TextView vmsNumberLabel;
    ImageButton vmsViewListButton;
    ImageButton vmsViewMapButton;
    RelativeLayout camRow;
    TextView camNumberLabel;
    ImageButton camViewListButton;
    ImageButton camViewMapButton;

    /**
     * Rebuilt in onCreate and onRestart. Every load method reads the selected city, measurement
     * system and per-category radius from it, so it must be set before any of them runs.
     */
    private AppPreferences appPreferences;

    /**
     * Holds the last task started for each category. A reload replaces the reference with a new
     * task, and a hidden category keeps its earlier task, or null.
     */
    private VmsCountTask vmsSearchTask = null;
    private CamCountTask camSearchTask = null;
    private ParkCountTask parkSearchTask = null;
    private StopCountTask stopPointSearchTask = null;
    private TrafficCountTask trafficSearchTask = null;
    private GenericGeoPOICountTask trainStationSearchTask = null;

    // 0 shows every section; any other value shows only the matching one
    private int poiToSearchFor = 0;

    /**
     * Park row: shown only when the selected city defines a ParkList section and poiToSearchFor is
     * 0 or 2. For example, a value of 1 hides this row but leaves the stop point row visible.
     */
    private void loadParkSection() {
        parkRow = (RelativeLayout) findViewById(R.id.stuff_around_current_location__park_row);

        if (appPreferences.getSelectedCity().findSectionByName("ParkList") == null
                || (poiToSearchFor != 0 && poiToSearchFor != 2)) {
            parkRow.setVisibility(View.GONE);
        }
        else {
            parkRow.setVisibility(View.VISIBLE);
            parkNumberLabel = (TextView) findViewById(R.id.stuff_around_current_location__park_number_lbl);
            parkNumberLabel.setText(getString(R.string.global__loading));

            TextView radiusLabel = (TextView) findViewById(R.id.stuff_around_current_location__park_radius_lbl);
            // A measurement system of 0 picks the decimal label; any other value, not only 1,
            // picks imperial.
            String userSystem = appPreferences.getMeasurementSystem() == 0
                    ? getString(R.string.preferences__decimal_system)
                    : getString(R.string.preferences__imperial_system);
            // The caption format receives two values in order: the park radius label from
            // preferences, then the unit system name.
            radiusLabel.setText(String.format(
                    getString(R.string.stuff_around_current_location__poi_in_radius),
                    appPreferences.getParkRadiusLabel(), userSystem));

            // The row starts disabled while its count is loading; nothing in this class enables it
            // again.
            parkRow.setEnabled(false);
            parkSearchTask = new StuffAroundParkLoader(this, this, appPreferences);
            parkSearchTask.execute();

            // The list and map buttons are only looked up here; this class attaches no listener to
            // them.
            parkViewListButton = (ImageButton) findViewById(R.id.stuff_around_current_location__park_view_list);
            parkViewMapButton = (ImageButton) findViewById(R.id.stuff_around_current_location__park_view_map);
        }
    }

    /**
     * Same pattern as the park row, filtered on the StopList section and on poiToSearchFor 0 or 1,
     * with StopPointCountUpdater as the count task and the stop point radius label in the caption.
     */
    private void loadStopPointSection() {
        stopPointRow = (RelativeLayout) findViewById(R.id.stuff_around_current_location__stop_point_row);

        if (appPreferences.getSelectedCity().findSectionByName("StopList") == null
                || (poiToSearchFor != 0 && poiToSearchFor != 1)) {
            stopPointRow.setVisibility(View.GONE);
        }
        else {
            stopPointRow.setVisibility(View.VISIBLE);
            stopPointNumberLabel = (TextView) findViewById(R.id.stuff_around_current_location__stop_point_number_lbl);
            stopPointNumberLabel.setText(getString(R.string.global__loading));

            TextView radiusLabel = (TextView) findViewById(R.id.stuff_around_current_location__stop_point_radius_lbl);
            String userSystem = appPreferences.getMeasurementSystem() == 0
                    ? getString(R.string.preferences__decimal_system)
                    : getString(R.string.preferences__imperial_system);
            radiusLabel.setText(String.format(
                    getString(R.string.stuff_around_current_location__poi_in_radius),
                    appPreferences.getStopPointRadiusLabel(), userSystem));

            stopPointRow.setEnabled(false);
            stopPointSearchTask = new StopPointCountUpdater(this, this, appPreferences);
            stopPointSearchTask.execute();

            stopPointViewListButton = (ImageButton) findViewById(R.id.stuff_around_current_location__stop_point_view_list);
            stopPointViewMapButton = (ImageButton) findViewById(R.id.stuff_around_current_location__stop_point_view_map);
        }
    }

    /**
     * Traffic row: needs a TrafficSearch section and poiToSearchFor 0 or 3; counting is started
     * through TrafficCountUpdater.
     */
    private void loadTrafficSection() {
        trafficRow = (RelativeLayout) findViewById(R.id.stuff_around_current_location__traffic_row);

        if (appPreferences.getSelectedCity().findSectionByName("TrafficSearch") == null
                || (poiToSearchFor != 0 && poiToSearchFor != 3)) {
            trafficRow.setVisibility(View.GONE);
        }
        else {
            trafficRow.setVisibility(View.VISIBLE);
            trafficNumberLabel = (TextView) findViewById(R.id.stuff_around_current_location__traffic_number_lbl);
            trafficNumberLabel.setText(getString(R.string.global__loading));

            TextView radiusLabel = (TextView) findViewById(R.id.stuff_around_current_location__traffic_radius_lbl);
            String userSystem = appPreferences.getMeasurementSystem() == 0
                    ? getString(R.string.preferences__decimal_system)
                    : getString(R.string.preferences__imperial_system);
            radiusLabel.setText(String.format(
                    getString(R.string.stuff_around_current_location__poi_in_radius),
                    appPreferences.getTrafficRadiusLabel(), userSystem));

            trafficRow.setEnabled(false);
            trafficSearchTask = new TrafficCountUpdater(this, this, appPreferences);
            trafficSearchTask.execute();

            trafficViewListButton = (ImageButton) findViewById(R.id.stuff_around_current_location__traffic_view_list);
            trafficViewMapButton = (ImageButton) findViewById(R.id.stuff_around_current_location__traffic_view_map);
        }
    }

    /**
     * VMS row: needs a VmsList section and poiToSearchFor 0 or 5. No row checks for 4, so a value
     * of 4 hides all six rows.
     */
    private void loadVmsSection() {
        vmsRow = (RelativeLayout) findViewById(R.id.stuff_around_current_location__vms_row);

        if (appPreferences.getSelectedCity().findSectionByName("VmsList") == null
                || (poiToSearchFor != 0 && poiToSearchFor != 5)) {
            vmsRow.setVisibility(View.GONE);
        }
        else {
            vmsRow.setVisibility(View.VISIBLE);
            vmsNumberLabel = (TextView) findViewById(R.id.stuff_around_current_location__vms_number_lbl);
            vmsNumberLabel.setText(getString(R.string.global__loading));

            TextView radiusLabel = (TextView) findViewById(R.id.stuff_around_current_location__vms_radius_lbl);
            String userSystem = appPreferences.getMeasurementSystem() == 0
                    ? getString(R.string.preferences__decimal_system)
                    : getString(R.string.preferences__imperial_system);
            radiusLabel.setText(String.format(
                    getString(R.string.stuff_around_current_location__poi_in_radius),
                    appPreferences.getVmsRadiusLabel(), userSystem));

            vmsRow.setEnabled(false);
            vmsSearchTask = new VmsCountUpdater(this, this, appPreferences);
            vmsSearchTask.execute();

            vmsViewListButton = (ImageButton) findViewById(R.id.stuff_around_current_location__vms_view_list);
            vmsViewMapButton = (ImageButton) findViewById(R.id.stuff_around_current_location__vms_view_map);
        }
    }

    /**
     * Camera row: needs a CamList section and poiToSearchFor 0 or 6; counting is started through
     * CamCountUpdater, with the camera radius label in the caption.
     */
    private void loadCamSection() {
        camRow = (RelativeLayout) findViewById(R.id.stuff_around_current_location__cam_row);

        if (appPreferences.getSelectedCity().findSectionByName("CamList") == null
                || (poiToSearchFor != 0 && poiToSearchFor != 6)) {
            camRow.setVisibility(View.GONE);
        }
        else {
            camRow.setVisibility(View.VISIBLE);
            camNumberLabel = (TextView) findViewById(R.id.stuff_around_current_location__cam_number_lbl);
            camNumberLabel.setText(getString(R.string.global__loading));

            TextView radiusLabel = (TextView) findViewById(R.id.stuff_around_current_location__cam_radius_lbl);
            String userSystem = appPreferences.getMeasurementSystem() == 0
                    ? getString(R.string.preferences__decimal_system)
                    : getString(R.string.preferences__imperial_system);
            radiusLabel.setText(String.format(
                    getString(R.string.stuff_around_current_location__poi_in_radius),
                    appPreferences.getCamRadiusLabel(), userSystem));

            camRow.setEnabled(false);
            camSearchTask = new CamCountUpdater(this, this, appPreferences);
            camSearchTask.execute();

            camViewListButton = (ImageButton) findViewById(R.id.stuff_around_current_location__cam_view_list);
            camViewMapButton = (ImageButton) findViewById(R.id.stuff_around_current_location__cam_view_map);
        }
    }

    /**
     * Train station row: needs a TrainStationList section and poiToSearchFor 0 or 7. Unlike the
     * other rows, its task is typed as a GenericGeoPOICountTask and configured with extra
     * arguments here.
     */
    private void loadTrainStationSection() {
        trainStationRow = (RelativeLayout) findViewById(R.id.stuff_around_current_location__train_station_row);

        if (appPreferences.getSelectedCity().findSectionByName("TrainStationList") == null
                || (poiToSearchFor != 0 && poiToSearchFor != 7)) {
            trainStationRow.setVisibility(View.GONE);
        }
        else {
            trainStationRow.setVisibility(View.VISIBLE);
            trainStationNumberLabel = (TextView) findViewById(R.id.stuff_around_current_location__train_station_number_lbl);
            trainStationNumberLabel.setText(getString(R.string.global__loading));

            TextView radiusLabel = (TextView) findViewById(R.id.stuff_around_current_location__train_station_radius_lbl);
            String userSystem = appPreferences.getMeasurementSystem() == 0
                    ? getString(R.string.preferences__decimal_system)
                    : getString(R.string.preferences__imperial_system);
            radiusLabel.setText(String.format(
                    getString(R.string.stuff_around_current_location__poi_in_radius),
                    appPreferences.getTrainStationRadiusLabel(), userSystem));

            trainStationRow.setEnabled(false);
            // Besides the activity and preferences, the task gets a name string, a fixed numeric
            // argument and the radius in kilometres. The caption above uses the radius label
            // instead.
            trainStationSearchTask = new TrainStationCountUpdater(this, this, appPreferences, "TrainStationCount",
                    108, appPreferences.getTrainStationRadiusKm());
            trainStationSearchTask.execute();

            trainStationViewListButton = (ImageButton) findViewById(R.id.stuff_around_current_location__train_station_view_list);
            trainStationViewMapButton = (ImageButton) findViewById(R.id.stuff_around_current_location__train_station_view_map);
        }
    }

    /**
     * Opens the stop point list. Like every open method, it catches and logs any launch failure
     * under this class name; String.valueOf turns a null exception message into the text "null".
     */
    final void openStopPointList() {
        try {
            startActivity(new Intent(this, StopPointList.class));
        }
        catch (Exception err) {
            Log.e(getClass().getName(), String.valueOf(err.getMessage()));
        }
    }

    /**
     * Stop point map. Other categories have their own ShowAllOnMap classes, which is why the park,
     * traffic and camera map methods use fully qualified names.
     */
    final void openStopPointMap() {
        try {
            startActivity(new Intent(this, ShowAllOnMap.class));
        }
        catch (Exception err) {
            Log.e(getClass().getName(), String.valueOf(err.getMessage()));
        }
    }

    final void openParkList() {
        try {
            startActivity(new Intent(this, ParkList.class));
        }
        catch (Exception err) {
            Log.e(getClass().getName(), String.valueOf(err.getMessage()));
        }
    }

    final void openParkMap() {
        try {
            startActivity(new Intent(this, it.zalledor.freetomove.park.ShowAllOnMap.class));
        }
        catch (Exception err) {
            Log.e(getClass().getName(), String.valueOf(err.getMessage()));
        }
    }

    final void openTrafficList() {
        try {
            startActivity(new Intent(this, TrafficList.class));
        }
        catch (Exception err) {
            Log.e(getClass().getName(), String.valueOf(err.getMessage()));
        }
    }

    final void openTrafficMap() {
        try {
            startActivity(new Intent(this, it.zalledor.freetomove.traffic.ShowAllOnMap.class));
        }
        catch (Exception err) {
            Log.e(getClass().getName(), String.valueOf(err.getMessage()));
        }
    }

    final void openVmsList() {
        try {
            startActivity(new Intent(this, VmsList.class));
        }
        catch (Exception err) {
            Log.e(getClass().getName(), String.valueOf(err.getMessage()));
        }
    }

    /**
     * VMS and train stations use dedicated map classes rather than a ShowAllOnMap.
     */
    final void openVmsMap() {
        try {
            startActivity(new Intent(this, VmsMap.class));
        }
        catch (Exception err) {
            Log.e(getClass().getName(), String.valueOf(err.getMessage()));
        }
    }

    final void openCamList() {
        try {
            startActivity(new Intent(this, CamList.class));
        }
        catch (Exception err) {
            Log.e(getClass().getName(), String.valueOf(err.getMessage()));
        }
    }

    final void openCamMap() {
        try {
            startActivity(new Intent(this, it.zalledor.freetomove.cam.ShowAllOnMap.class));
        }
        catch (Exception err) {
            Log.e(getClass().getName(), String.valueOf(err.getMessage()));
        }
    }

    final void openTrainStationList() {
        try {
            startActivity(new Intent(this, TrainStationList.class));
        }
        catch (Exception err) {
            Log.e(getClass().getName(), String.valueOf(err.getMessage()));
        }
    }

    final void openTrainStationMap() {
        try {
            startActivity(new Intent(this, TrainStationMap.class));
        }
        catch (Exception err) {
            Log.e(getClass().getName(), String.valueOf(err.getMessage()));
        }
    }

    /**
     * Called before the load methods in both onCreate and onRestart. It needs appPreferences
     * already built, since it reads the selected city name and the active region name from it.
     */
    public void initLocation() {
        headerBar = new HeaderBar(this);
        headerBar.setCurrentPosition(appPreferences.getSelectedCity().getName());
        headerBar.setCurrentStep(appPreferences.getActiveRegion().getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stuff_around_current_location);

        // Must exist before initLocation and the load methods, which all read from it.
        appPreferences = new AppPreferences(this);

        // Without extras, poiToSearchFor keeps its default 0, so every section the city supports
        // is loaded. If extras exist but lack the key, Bundle.getInt also returns 0.
        Bundle params = getIntent().getExtras();
        if (params != null) {
            poiToSearchFor = params.getInt("POI_TO_SEARCH_FOR");
        }

        // The header is set first, then the six rows, each of which starts its own task
        // independently of the others.
        initLocation();
        loadParkSection();
        loadStopPointSection();
        loadTrafficSection();
        loadVmsSection();
        loadCamSection();
        loadTrainStationSection();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);

        appPreferences.addMenuItems(menu,
                Integer.valueOf(1),
                Integer.valueOf(31));

        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // AppPreferences handles the item first; the framework's default handling then supplies
        // the return value.
        appPreferences.handleMenuItem(item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart() {
        // A new AppPreferences is built before reloading, so the header, section checks and radii
        // are read again from it. poiToSearchFor is not reread and keeps its value from onCreate.
        appPreferences = new AppPreferences(this);

        initLocation();
        loadParkSection();
        loadStopPointSection();
        loadTrafficSection();
        loadVmsSection();
        loadCamSection();
        loadTrainStationSection();

        // super.onRestart runs here after the reload rather than before it.
        super.onRestart();
    }

}
