/*
 * Shows the terms of use and decides whether they must be accepted again. onCreate reads the
 * installed version code, then goes straight to the splash screen when the terms were accepted and
 * no update notice is due. Otherwise it wires the checkbox and confirm button to listeners that
 * receive this activity.
 */
package it.zalledor.freetomove;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import it.zalledor.freetomove.cocities.R;

public class TermOfUse extends Activity {

    private AppPreferences settings;

    private Button confirmButton;
    private CheckBox acceptCheckBox;

    /**
     * Stays 0 when the package lookup fails, so a stored version code of 0 or more is then never
     * lower and no update notice appears.
     */
    private int appVersionCode = 0;

    private void setupViews() {
        this.confirmButton = (Button) findViewById(R.id.term_of_use__confirm_btn);
        this.confirmButton.setOnClickListener(new TermOfUseAcceptListener(this));
        this.acceptCheckBox = (CheckBox) findViewById(R.id.term_of_use__accept);
        this.acceptCheckBox.setOnClickListener(new TermOfUseDeclineListener(this));
    }

    final void openSplashScreen() {
        try {
            // finish is called before the splash screen starts, so this screen does not stay
            // behind it.
            finish();
            startActivity(new Intent(this, SplashScreen.class));
        }
        catch (Exception err) {
            Log.e(getClass().getName(), err.toString());
        }
    }

    final void updateConfirmButton() {
        // Keeps the confirm button enabled exactly while the checkbox is ticked.
        confirmButton.setEnabled(acceptCheckBox.isChecked());
    }

    /**
     * Stores the acceptance flag and the current version code. onCreate later compares that code:
     * for example, stored 5 against installed 6 shows the update notice when the parameter flag is
     * true.
     */
    final void acceptTermOfUse() {
        settings.setTermOfUse(true);
        settings.setVersionCode(this.appVersionCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.term_of_use);

        this.settings = new AppPreferences(this);

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersionCode = pInfo.versionCode;

        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (settings.getTermOfUse()) {
            // Already accepted: ask again only when the app was updated and the flag requests it
            if (Boolean.parseBoolean(getString(R.string.parameters__show_update_term_of_use))
                    && settings.getVersionCode() < appVersionCode) {
                if (Boolean.parseBoolean(getString(R.string.parameters__show_update_term_of_use))) {
                    findViewById(R.id.term_of_use__update_conditions).setVisibility(View.VISIBLE);
                }
                setupViews();
            }
            else {
                openSplashScreen();
            }
        }
        else {
            setupViews();
        }
    }

}
