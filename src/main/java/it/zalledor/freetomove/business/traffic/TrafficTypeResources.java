/*
 * Maps traffic message type flags 1 to 256 to an icon, a map pushpin and a label resource. Any
 * unmapped value gets a fallback: the traffic icon, the traffic pushpin, or the "none" label.
 * These flags are numbered differently from TrafficFeedback's: here 1 is accident and 4 is
 * abnormal traffic.
 */
package it.zalledor.freetomove.business.traffic;

import it.zalledor.freetomove.cocities.R;

public class TrafficTypeResources {
	
	/**
	 * 32 gives the construction icon; 128 and any unmapped value, such as 0 or the combined 3,
	 * give the traffic icon.
	 */
	public static int typeToIconRes(int type) {
		switch(type) {
		case 4:
			return R.drawable.abnormal_traffic;
		case 1:
			return R.drawable.accident;
		case 8:
			return R.drawable.activities;
		case 32:
			return R.drawable.construction;
		case 16:
			return R.drawable.manteinance;
		case 2:
			return R.drawable.obstruction;
		case 64:
			return R.drawable.assistance;
		case 128:
			return R.drawable.traffic;
		case 256:
			return R.drawable.market;
		}
		
		return R.drawable.traffic;
	}
	
	/**
	 * 128 has no case of its own and reaches the default, the same traffic pushpin that unknown
	 * values get.
	 */
	public static int typeToPushpinRes(int type) {
		switch(type) {
		case 4:
			return R.drawable.abnormal_traffic_pushpin;
		case 1:
			return R.drawable.accident_pushpin;
		case 8:
			return R.drawable.activities_pushpin;
		case 32:
			return R.drawable.construction_pushpin;
		case 16:
			return R.drawable.manteinance_pushpin;
		case 2:
			return R.drawable.obstruction_pushpin;
		case 64:
			return R.drawable.assistance_pushpin;
		case 256:
			return R.drawable.market_pushpin;
		}
		
		return R.drawable.traffic_pushpin;
	}
	
	/**
	 * Unlike the icon mapping, an unknown value gets the "none" label, while 128 has its own
	 * label.
	 */
	public static int typeToLabelRes(int type) {
		switch(type) {
		case 4:
			return R.string.traffic_type__abnormal_traffic;
		case 1:
			return R.string.traffic_type__accident;
		case 8:
			return R.string.traffic_type__activities;
		case 32:
			return R.string.traffic_type__construction_works;
		case 16:
			return R.string.traffic_type__maintenance_works;
		case 2:
			return R.string.traffic_type__general_obstruction;
		case 64:
			return R.string.traffic_type__road_assistance;
		case 128:
			return R.string.traffic_type__traffic_related_situation;
		case 256:
			return R.string.traffic_type__market;
		}
		
		return R.string.traffic_type__none;
	}
}
