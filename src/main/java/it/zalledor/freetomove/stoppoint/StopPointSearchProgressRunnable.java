/*
 * Shows or hides the search screen's progress bar, as fixed when the object is made. As a Runnable
 * it can be posted to the UI thread, where view changes belong. Any failure only prints a stack
 * trace.
 */
package it.zalledor.freetomove.stoppoint;

import android.view.View;
import android.widget.ProgressBar;

import it.zalledor.freetomove.cocities.R;

class StopPointSearchProgressRunnable
	implements Runnable
{
	final StopPointSearch search;
	private final boolean visible;

	StopPointSearchProgressRunnable(StopPointSearch stopPointSearch, boolean visible)
	{
		super();
		search = stopPointSearch;
		this.visible = visible;			
	}

	@Override
	public void run()
	{
		try
		{
			ProgressBar progressBar = (ProgressBar)search.findViewById(R.id.stop_point_search__progress);
			progressBar.setVisibility( visible ? View.VISIBLE : View.GONE);
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}
}
