/*
 * Fills an activity's footer with the data provider name and logo for one layer section of the
 * selected city. The name comes from the section's DataProvider attribute, picked by language. The
 * footer is hidden when there is no name. The logo is fetched over HTTP from DataProviderLogoUrl
 * on the calling thread and shown when it loads. A city must be selected and the layer section
 * must exist, since both are dereferenced without checks. The context must be an Activity that
 * holds the footer views.
 */
package it.zalledor.freetomove;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.zalledor.freetomove.cocities.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class DataProviderFooter 
{
	private Context context;
	private AppPreferences appPreferences;
	private String defaultLanguage = "EN";
	
	public DataProviderFooter(Context context, AppPreferences appPreferences)
	{
		this.context = context;
		this.appPreferences = appPreferences;
	}

	/**
	 * Runs a GET, buffers the whole body in memory, decodes it into a Drawable, then shuts down
	 * the client's connection manager. A new client is made for each call.
	 */
	private Drawable loadDrawable(String url) throws IOException
	{
		HttpGet httpRequest = null;
		Drawable d = null;
		httpRequest = new HttpGet(url);
		HttpClient httpclient = new DefaultHttpClient();
		HttpResponse response = httpclient.execute(httpRequest);
		HttpEntity entity = response.getEntity();
		BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
		InputStream instream = bufHttpEntity.getContent();
		d = Drawable.createFromStream(instream, "");   
		instream.close();
		httpclient.getConnectionManager().shutdown();
		return d;
	}


	public void showDataProvider(String layer) 
	{
		String tmpProvider = null;
		
		if(appPreferences.getSelectedCity().findSectionByName(layer).findAttribute("DataProvider") != null && !appPreferences.getSelectedCity().findSectionByName(layer).findAttribute("DataProvider").getValue().equals("")
				&& ((Activity)context).findViewById(R.id.footer)!=null){
					TextView tvDataProvider = (TextView)((Activity)context).findViewById(R.id.data_provider_footer__provider);
					String sectionDataProvider = appPreferences.getSelectedCity().findSectionByName(layer).findAttribute("DataProvider").getValue();
					// Entries are "language#name" pairs separated by '|'
					String[] providers = sectionDataProvider.split("\\|");
					
					// Every pair whose language matches the device or the default overwrites
					// tmpProvider, so the last matching pair wins. Example: with
					// "IT#Comune|EN#City" on an Italian device the result is City.
					for(String p : providers)
					{
						String[] dataProviders = p.split("#");
						// Pairs without exactly one '#' are skipped.
						if(dataProviders!=null && dataProviders.length==2)
						{
							if(dataProviders[0].equalsIgnoreCase(Locale.getDefault().getLanguage()))
							{
								tmpProvider = dataProviders[1];
							}
							else if(dataProviders[0].equalsIgnoreCase(defaultLanguage))
							{
								tmpProvider = dataProviders[1];
							}
						}
					}
					
					// When no pair matched, the whole raw attribute text is shown instead.
					if(tmpProvider!=null)
					{
						tvDataProvider.setText(String.format(context.getString(R.string.data_provider_footer__provider_name),tmpProvider));
					}
					else
					{
						tvDataProvider.setText(String.format(context.getString(R.string.data_provider_footer__provider_name),sectionDataProvider));
					}
		}
		else
		{
			// Hides the footer when the attribute is missing or empty; if the layout has no
			// footer, nothing happens.
			RelativeLayout footer = (RelativeLayout)((Activity)context).findViewById(R.id.footer);
			if(footer != null)
			{
				footer.setVisibility(View.GONE);
			}
		}
		
		// Checked apart from the name, so a logo is still loaded into a footer that the branch
		// above set GONE, since findViewById still finds it.
		if(appPreferences.getSelectedCity().findSectionByName(layer).findAttribute("DataProviderLogoUrl") != null && !appPreferences.getSelectedCity().findSectionByName(layer).findAttribute("DataProviderLogoUrl").getValue().equals("")
				&& ((Activity)context).findViewById(R.id.footer)!=null){
					ImageView ivDataProviderLogo = (ImageView)((Activity)context).findViewById(R.id.data_provider_footer__logo);
					String urlDataProvideLogo = appPreferences.getSelectedCity().findSectionByName(layer).findAttribute("DataProviderLogoUrl").getValue();

					// Network or protocol failures are only logged; the logo view keeps its prior
					// image and visibility.
					try 
					{
						ivDataProviderLogo.setImageDrawable(loadDrawable(urlDataProvideLogo));
						ivDataProviderLogo.setVisibility(View.VISIBLE);
					} 
					catch (ClientProtocolException e) 
					{
						Log.e("LOADING_IMAGE", String.valueOf(e.getMessage()));
					} 
					catch (IOException e) 
					{
						Log.e("LOADING_IMAGE", String.valueOf(e.getMessage()));
					}
		}
	}
}
