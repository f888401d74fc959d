/*
 * Turns a park type code into the string resource id of its label.
 */
package it.zalledor.freetomove.business.park;

import it.zalledor.freetomove.cocities.R;

public class ParkTypes {

	/**
	 * Only 0 and the single-bit values 1 to 512 plus 2048 are recognised. Any other value,
	 * including 1024 or a combination such as 6 (2 and 4), returns the undefined label.
	 */
	public static int getTypeStringResId(int type) {
		int result = R.string.park_type__undefined;

		switch (type) {
		case 0:
			result = R.string.park_type__unknown;
			break;
		case 1:
			result = R.string.park_type__open_space;
			break;
		case 2:
			result = R.string.park_type__multi_storey;
			break;
		case 4:
			result = R.string.park_type__underground;
			break;
		case 8:
			result = R.string.park_type__covered;
			break;
		case 16:
			result = R.string.park_type__nested;
			break;
		case 32:
			result = R.string.park_type__field;
			break;
		case 64:
			result = R.string.park_type__road_side;
			break;
		case 128:
			result = R.string.park_type__drop_off_with_valet;
			break;
		case 256:
			result = R.string.park_type__drop_off_mechanical;
			break;
		case 512:
			result = R.string.park_type__highway;
			break;
		case 2048:
			result = R.string.park_type__interchange;
			break;
		}
		return result;
	}

}
