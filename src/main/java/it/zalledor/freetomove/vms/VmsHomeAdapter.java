package it.zalledor.freetomove.vms;

import android.content.Context;
import android.view.View;

import it.zalledor.freetomove.GridButtonAdapter;
import it.zalledor.freetomove.business.MenuButton;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;

public class VmsHomeAdapter extends GridButtonAdapter {
	final VmsHome home;

	public VmsHomeAdapter(VmsHome home, Context context) {
		super(context);
		// home must be assigned before buildItems, which reads home.appPreferences. The listener
		// fields are already set, since field initialisers run right after super().
		this.home = home;
		buildItems();
	}

	protected ArrayList buildItems() {
		items = new ArrayList();
		// The around-me entry is always present, whatever the city.
		items.add(new MenuButton(context.getString(R.string.vms_home__around_me)           , R.drawable.home_around_me_disabled, "AROUND_ME_TAG"      , false, aroundMeListener));
		// search is offered only when the selected city provides VMS data
		if (home.appPreferences.getSelectedCity().findSectionByName("VmsList") != null)
			items.add(new MenuButton(context.getString(R.string.vms_home__search_by_address), R.drawable.home_vms_search_by_address, "SEARCH_BY_ADDRESS_TAG", true, searchListener));
		return items;
	}

	final View.OnClickListener aroundMeListener = new AroundMeClickListener(this);

	final View.OnClickListener searchListener = new SearchByAddressClickListener(this);
}
