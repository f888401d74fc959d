/*
 * Shows one cam, received as the "Cam" parcelable extra, with its image loaded asynchronously and
 * a header bar of actions. onCreate sets the layout, then initViews reads the cam, finds the image
 * view and builds the toolbar. setUp then creates the bookmark dialog helper and starts
 * CamImageLoadTask, which onDestroy cancels if it is still set.
 */
package it.zalledor.freetomove.cam;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import it.zalledor.freetomove.BaseMenuActivity;
import it.zalledor.freetomove.DataProviderFooter;
import it.zalledor.freetomove.HeaderBar;
import it.zalledor.freetomove.business.MenuButton;
import it.zalledor.freetomove.business.cam.Cam;
import it.zalledor.freetomove.cocities.R;

public class CamDetails extends BaseMenuActivity {

    //Activity helpers
    private BookmarkDialogHelper bookmarkDialog;
    /**
     * False by default, so the bookmark button appears only when the configuration enables it.
     */
    private boolean bookmarksEnabled;

    //CAM to be loaded
    protected Cam cam;

    //Image loader
    protected ImageView camImage = null;
    /**
     * Kept so that onDestroy can cancel a load that is still running.
     */
    private CamImageLoadTask loadTask = null;

    final View.OnClickListener addBookmarkListener = new CamDetailsAddBookmarkListener(this);
    final View.OnClickListener showOnMapListener = new CamDetailsMapListener(this);

    /**
     * Initialize views
     */
    private void initViews() {
        //Get the feature
        cam = extras.getParcelable("Cam");
        camImage = (ImageView) findViewById(R.id.cam_details__cam_imgview);
        setupToolbar();
        showDataProvider();
    }

    private void showDataProvider() {
        (new DataProviderFooter(this, appPreferences)).showDataProvider("CamList");
    }


    /**
     * Runs after initViews; addBookmark relies on bookmarkDialog, which is only set here.
     */
    @Override
    protected void setUp() {
        //Bookmark dialog
        bookmarkDialog = new BookmarkDialogHelper(this);
        //Async load of image
        loadTask = new CamImageLoadTask(this);
        loadTask.execute();
    }

    public void addBookmark(String id, String displayName, String url, double latitude, double longitude) {
        bookmarkDialog.showAddBookmarkDialog(id, displayName, url, latitude, longitude);
    }

    public void setupToolbar() {
        headerBar = new HeaderBar(this);
        //Initial region position
        headerBar.setCurrentPosition(cam.getName());
        //Initial step position
        headerBar.setCurrentStep(getString(R.string.cam_details__title));
        // Check is bookmarks functions are enabled
        if (appPreferences.getSelectedCity().findSectionByName("CamList") != null && appPreferences.getSelectedCity().findSectionByName("CamList").findAttribute("Bookmarks") != null){
            bookmarksEnabled = Boolean.parseBoolean(appPreferences.getSelectedCity().findSectionByName("CamList").findAttribute("Bookmarks").getValue());
        }
        // Add buttons
        if (bookmarksEnabled) {
            headerBar.addButton(new MenuButton(R.drawable.add_to_bookmarks, "ADD_TO_BOOKMARK", true, addBookmarkListener));
        }
        // The map and refresh buttons are added in every case, after the optional bookmark button.
        headerBar.addButton(new MenuButton(R.drawable.show_on_map, "SHOW_ON_MAP_TAG", true, showOnMapListener));
        headerBar.addButton(new MenuButton(R.drawable.refresh, "REFRESH_TAG", true, refreshListener));
        //Progress bar initially hided
        headerBar.showProgressBar(android.view.View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.cam_details);
            initViews();
            setUp();
        } catch (Exception ex) {
            Log.e(getClass().getName(), String.valueOf(ex.getMessage()));
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        //Setting refresh button and progress bar to stopped/hided
        headerBar.setButtonVisibility("REFRESH_TAG", android.view.View.VISIBLE);
        headerBar.setProgressBarVisibility(android.view.View.GONE);
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }
}
