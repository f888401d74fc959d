package it.zalledor.freetomove.journeyplanning;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.zalledor.freetomove.business.journeyplanning.JourneyPath;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;

/**
 * A view adapter that provides action indications for turn-by-turn navigation.
 *
 */
class TurnByTurnAdapter extends ArrayAdapter {

    /**
     * This is the same list passed to super. getView casts its entries to JourneyPath.
     */
    private ArrayList paths;
    
    final TurnByTurnIndication indication;
	
	/**
	 * The class constructor.
	 * @param context the parent view.
	 * @param textViewResourceId a reference to a text view id to retrieve association data
	 * @param paths the path list to be rendered.
	 */
    public TurnByTurnAdapter(TurnByTurnIndication indication, Context context, int textViewResourceId, ArrayList paths) {
    	
            super(context, textViewResourceId, paths);
            this.indication = indication;
            this.paths = paths;
    }
    
    /**
     * Find the correct icon to show for this segment.
     * @param index the manoeuvre type of a segment.
     * @return the associated drawable image.
     */
    private int iconForTurn(int index){
    	
    	// Manoeuvre codes are 0 or single bit values up to 256. Any other value, including a sum
    	// of two codes, gets the bicycle segment icon.
    	switch(index){
		case 0:
			return R.drawable.straight;
		case 1:
			return R.drawable.right;
		case 2:
			return R.drawable.left;
		case 4:
			return R.drawable.slight_right;
		case 8:
			return R.drawable.slight_left;
		case 16:
			return R.drawable.sharp_right;
		case 32:
			return R.drawable.sharp_left;
		case 64:
			return R.drawable.keep_left;
		case 128:
			return R.drawable.keep_right;
		case 256:
			return R.drawable.u_turn;
		default:
			return R.drawable.segment_bicycle;
		}
    }
    
    /**
     * Find the correct action string to show for this segment.
     * @param index the manoeuvre type of a segment.
     * @return the associated string resource.
     */
    private String textForTurn(int index){
    	
    	// Uses the same codes as iconForTurn. Any unlisted value shows the literal "???".
    	switch(index){
    	case 0:
    		return indication.getString(R.string.turn_by_turn_indication_item__straight);
    	case 1:
    		return indication.getString(R.string.turn_by_turn_indication_item__right);
    	case 2:
    		return indication.getString(R.string.turn_by_turn_indication_item__left);
    	case 4:
    		return indication.getString(R.string.turn_by_turn_indication_item__slight_right);
    	case 8:
    		return indication.getString(R.string.turn_by_turn_indication_item__slight_left);
    	case 16:
    		return indication.getString(R.string.turn_by_turn_indication_item__sharp_right);
    	case 32:
    		return indication.getString(R.string.turn_by_turn_indication_item__sharp_left);
    	case 64:
    		return indication.getString(R.string.turn_by_turn_indication_item__keep_left);
    	case 128:
    		return indication.getString(R.string.turn_by_turn_indication_item__keep_right);
    	case 256:
    		return indication.getString(R.string.turn_by_turn_indication_item__u_turn);
    	default:
    		return "???";
    	}
    }
    
    /**
     * Get a newly created or recycled view to render the turn-by-turn information on UI.
     * @param position a view position.
     * @param convertView a possible view that can be recycled.
     * @param parent the parent view in the view hierarchy.
     * @return a View to be rendered somewhere.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // A recycled row is reused as it is. A new row is inflated only when convertView is
            // null.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater)indication.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.turn_by_turn_indication_item, null);
            }
            JourneyPath path = (JourneyPath)paths.get(position);
            // A null entry leaves the row untouched, so a recycled view keeps the texts of an
            // earlier row.
            if (path != null) {
                    TextView distanceTv = (TextView) v.findViewById(R.id.turn_by_turn_indication_item__distance_lbl);
                    TextView actionTv = (TextView) v.findViewById(R.id.turn_by_turn_indication_item__action_lbl);
                    ImageView iconView = (ImageView) v.findViewById(R.id.manoeuvreIcon);
					distanceTv.setText(String.format(indication.getString(R.string.turn_by_turn_indication_item__distance), path.getDistance()));
                    // The manoeuvre code is read from getDuration. Text and icon both use it, so
                    // they always agree.
                    actionTv.setText(String.format(indication.getString(R.string.turn_by_turn_indication_item__action),
                    		textForTurn(path.getDuration()), path.getDescription()));
                    iconView.setImageResource(iconForTurn(path.getDuration()));
            }
            return v;
    }
}
