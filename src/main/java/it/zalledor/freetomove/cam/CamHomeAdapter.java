/*
 * Builds the cam home grid buttons: around-me, which starts the cam list, and search by address.
 * The search button is added only when the selected city has a "CamList" section.
 */
package it.zalledor.freetomove.cam;

import android.content.Context;
import android.view.View;

import it.zalledor.freetomove.GridButtonAdapter;
import it.zalledor.freetomove.business.MenuButton;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;

public class CamHomeAdapter extends GridButtonAdapter
{

	final CamHome home;

	public CamHomeAdapter (CamHome home, final Context context) {
		super(context);
		this.home = home;
		buildItems();
	}

	/**
	 * Field initializers run after super(context) but before buildItems(), so both listeners exist
	 * when the buttons are created.
	 */
	final View.OnClickListener aroundMeListener = new CamHomeListListener(this);

	final View.OnClickListener searchListener = new CamHomeSearchListener(this);

	protected ArrayList buildItems()
	{		
		items = new ArrayList ();

		items.add(new MenuButton(context.getString(R.string.cam_home__around_me),
				R.drawable.home_around_me_disabled, "AROUND_ME_TAG", false, aroundMeListener));

		// The city lookup reads home.appPreferences, so home is assigned before buildItems is
		// called.
		if (home.appPreferences.getSelectedCity().findSectionByName("CamList") != null) 
		{
			items.add(new MenuButton(context.getString(R.string.cam_home__search_by_address),
					R.drawable.home_cam_search_by_address, "SEARCH_BY_ADDRESS_TAG", true, searchListener));
		}

		return items;

	}

}
