package it.zalledor.freetomove.trainstation;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import it.zalledor.freetomove.business.genericpoi.GenericGeoPOI;
import it.zalledor.freetomove.cocities.R;

/**
 * Display train station details
 */
public class TrainStationDetails extends Activity {

	/** {inheritDocs} */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_station_details);
        final WebView view = (WebView) findViewById(R.id.train_station_details__view);
        // JavaScript must be on, or the page's onload handler never submits the form and the
        // station page is never requested.
        view.getSettings().setJavaScriptEnabled(true);

        /*
         * The station name is posted to the station page through a form that submits itself on load
         */
		GenericGeoPOI poi = (GenericGeoPOI) getIntent().getExtras().getParcelable("TrainStation");
		// The form posts here, so the WebView ends up on the station page for the submitted name.
		String uri = "http://mobile.viaggiatreno.it/viaggiatreno/mobile/stazione";
		String html = "<html><head><script type=\"text/javascript\">" +
						"function sendData(data){" +
							"document.viaggiatreno.stazione.value = data;" +
							"document.viaggiatreno.submit();" +
						"}" +
					"</script></head><body onload=\"sendData('%s');\" id=\"stage\" >" +
						"<form name=\"viaggiatreno\" method=\"POST\" action=\""+uri+"\">" +
						"<input type=\"hidden\" name=\"stazione\">" +
						"</form>" +
					"</body></html>";
		// the name is placed in a JavaScript string inside an HTML attribute
		String name = poi.getName();
		if (name != null) {
			// Backslash is escaped first so the backslashes added for quotes are not doubled.
			// Ampersand comes before the other entities so they are not escaped twice.
			name = name.replace("\\", "\\\\").replace("'", "\\'")
					.replace("&", "&amp;").replace("\"", "&quot;")
					.replace("<", "&lt;").replace(">", "&gt;");
		}
		// A null name is formatted as the text "null".
		String data = String.format(html, name);
        view.loadData(data, "text/html", null);
	}

}
