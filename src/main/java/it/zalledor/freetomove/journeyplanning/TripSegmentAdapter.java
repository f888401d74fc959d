/*
 * Builds one row per trip segment for the TripDetails list. getView inflates a layout chosen by
 * the segment's type code and sets its icon. It then hands off to bindRoadDetails for the foot,
 * car, bicycle and taxi codes, or to bindTransitDetails for the underground, train and bus codes.
 * City settings read through details.appPreferences decide which rows become clickable and which
 * listener they get. Each listener later reads the row's view id, set to the list position, to
 * find its segment.
 */
package it.zalledor.freetomove.journeyplanning;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.zalledor.freetomove.business.journeyplanning.Segment;
import it.zalledor.freetomove.cocities.R;

import java.text.DateFormat;
import java.util.ArrayList;

class TripSegmentAdapter extends ArrayAdapter {
    final TripDetails details;

    /**
     * Same list object that is passed to the ArrayAdapter constructor; getView reads both the
     * current and the following segment from it by position.
     */
    private ArrayList segments;

    public TripSegmentAdapter(TripDetails details, Context context, int textViewResourceId, ArrayList items) {

        super(context, textViewResourceId, items);

        this.details = details;
        this.segments = items;
    }

    /**
     * Inflate the item view for the proper vehicle
     *
     * @param vehicle the type of the vehicle
     * @return the inflated view
     */
    private View inflateItemView(int vehicle) {
        LayoutInflater inflater = (LayoutInflater) details.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View result = null;

        // Codes 4, 8, 64 and 1 share the plain item layout, while 2, 16 and 32 get the vehicle
        // layout; any other code leaves result null.
        switch (vehicle) {
            case 4:
            case 64:
                result = inflater.inflate(R.layout.trip_details_item, null);
                break;

            case 8:
                result = inflater.inflate(R.layout.trip_details_item, null);
                break;

            case 16:
            case 32:
            case 2:

                result = inflater.inflate(R.layout.trip_details_vehicle_item, null);
                break;

            case 1:
                result = inflater.inflate(R.layout.trip_details_item, null);
                break;
        }

        return result;
    }

    /**
     * Bind subaction details
     */
    private void bindTransitDetails(Segment data, View view) {
        // Fills the vehicle layout from data.getVehicle(): the label goes into the get-on text,
        // the status into the from text, the code into the get-off text, and the start and end
        // times into the time texts.
        TextView actionLabel = (TextView) view.findViewById(R.id.trip_item__action_lbl);

        TextView fromLabel = (TextView) view.findViewById(R.id.trip_item__from_lbl);

        TextView directionLabel = (TextView) view.findViewById(R.id.trip_item__direction_lbl);

        TextView departureTLabel = (TextView) view.findViewById(R.id.trip_item__departure_time_lbl);

        // A description counts as missing when it is null, empty or the literal text "null"; when
        // present, the action reads get-on, separator, then towards, and otherwise get-on alone.
        if (data.getVehicle().getDescription() != null && !data.getVehicle().getDescription().equals("") &&
                !data.getVehicle().getDescription().equals("null")) {
            StringBuilder action = new StringBuilder();
            action.append(String.format(details.getString(R.string.trip_details_item__action_get_on), data.getVehicle().getLabel()));
            action.append(details.getString(R.string.trip_details_item__action_separator));
            action.append(String.format(details.getString(R.string.trip_details_item__action_towards), data.getVehicle().getDescription()));
            actionLabel.setText(action.toString());
        } else {
            actionLabel.setText(String.format(details.getString(R.string.trip_details_item__action_get_on), data.getVehicle().getLabel()));
        }

        fromLabel.setText(String.format(details.getString(R.string.trip_details_vehicle_item__from), data.getVehicle().getStatus()));

        // The same missing-description test hides the direction label with GONE, so it takes no
        // space in the row.
        if (data.getVehicle().getDescription() != null && !data.getVehicle().getDescription().equals("") &&
                !data.getVehicle().getDescription().equals("null")) {
            directionLabel.setText(String.format(details.getString(R.string.trip_details_vehicle_item__direction), data.getVehicle().getDescription()));
        } else directionLabel.setVisibility(View.GONE);

        // SHORT time style follows the device locale, so times show hours and minutes only, such
        // as 9:05 AM or 09:05.
        DateFormat sdFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

        departureTLabel.setText(String.format(details.getString(R.string.trip_details_vehicle_item__departure_time), sdFormat.format(data.getVehicle().getStartTime())));

        TextView getOffLabel = (TextView) view.findViewById(R.id.trip_item__get_off_lbl);

        TextView arrivalTLabel = (TextView) view.findViewById(R.id.trip_item__arrival_time_lbl);

        getOffLabel.setText(String.format(details.getString(R.string.trip_details_vehicle_item__get_off), data.getVehicle().getCode()));

        arrivalTLabel.setText(String.format(details.getString(R.string.trip_details_vehicle_item__arrival_time),
                sdFormat.format(data.getVehicle().getEndTime())));

	// Transit rows become clickable only when the JourneyPlanner section has a PathPoligon
	// attribute that parses as true; any other value, such as "yes", parses false and leaves the
	// row inert.
	if(details.appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").findAttribute("PathPoligon") != null && 
			Boolean.parseBoolean(details.appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").
				findAttribute("PathPoligon").getValue())){	
		
		//Segment is clickable
		view.setClickable(true);
		view.setBackgroundResource(android.R.drawable.list_selector_background);
		// The listener opens the turn-by-turn map at path 0 for the segment whose index is this
		// row's view id.
		view.setOnClickListener(new TransitSegmentPathClickListener(this));
	}
    }

    /**
     * Bind road details
     */
    private void bindRoadDetails(Segment currentSegment, Segment followingSegment, String action, View view) {
        // The action line fills the verb format string with either a reach-stop text naming the
        // following segment's vehicle status or a reach-location text naming the request's
        // destination.
        TextView actionLabel = (TextView) view.findViewById(R.id.trip_item__action_lbl);

        // When a following segment exists but has no vehicle, the action label keeps its layout
        // text; only the last segment names the destination.
        if (followingSegment != null) {
            if (followingSegment.getVehicle() != null)
                actionLabel.setText(String.format(action, String.format(details.getString(R.string.trip_details_item__action_reach_stop), followingSegment.getVehicle().getStatus())));
        } else {
            actionLabel.setText(String.format(action, String.format(details.getString(R.string.trip_details_item__action_reach_location), details.requestInfo.getDestination().getName())));
        }

        TextView durationLabel = (TextView) view.findViewById(R.id.trip_item__duration_lbl);
        // getDuration() is divided by 60 before formatting, so 300 is shown as 5.
        durationLabel.setText(String.format(details.getString(R.string.trip_details_item__duration), currentSegment.getDuration() / 60));
        
        // Without a TurnByTurn attribute this whole block is skipped, so PathPoligon alone never
        // makes a road row clickable; it only applies as the fallback when TurnByTurn is false or
        // the segment has no paths.
        if(details.appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").findAttribute("TurnByTurn") != null) {
        	if(Boolean.parseBoolean(details.appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").
					findAttribute("TurnByTurn").getValue()) && currentSegment.getPaths() != null &&
					currentSegment.getPaths().size() > 0) { 
				
				//Segment is clickable
				view.setClickable(true);
				view.setBackgroundResource(android.R.drawable.list_selector_background);
				// Turn-by-turn takes priority over the path map and needs at least one path on the
				// segment; the listener opens the indications for this row's segment index.
				view.setOnClickListener(new SegmentTurnByTurnClickListener(this));
				
			} else {
				if(details.appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").findAttribute("PathPoligon") != null && 
					Boolean.parseBoolean(details.appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").
						findAttribute("PathPoligon").getValue())) {
					//Segment is clickable
					view.setClickable(true);
					view.setBackgroundResource(android.R.drawable.list_selector_background);
					// Fallback listener that opens the path map at path 0 for this row's segment.
					view.setOnClickListener(new SegmentPathClickListener(this));
				}
			}
	}
    }

    /**
     * Refresh a trip item view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Segment data = (Segment) segments.get(position);

        View v = convertView;
        // A null entry skips all binding and returns convertView as given.
        if (data != null) {
            // A fresh view is inflated on every call instead of reusing convertView, so GONE
            // labels and listeners set for another segment never carry over.
            v = inflateItemView(data.getType());

            Segment followingSegment = null;

            // The last segment gets a null follower, which bindRoadDetails turns into the
            // destination text.
            if ((position + 1) < segments.size()) {
                followingSegment = (Segment) segments.get(position + 1);
            }

            ImageView segmentIcon = (ImageView) v.findViewById(R.id.segmentIcon);

            //Bind the view with the proper data
            v.setId(position);
            switch (data.getType()) {
                case 1:
                    segmentIcon.setImageResource(R.drawable.segment_foot);
                    bindRoadDetails(data, followingSegment, details.getString(R.string.trip_details_item__action_walk), v);
                    break;

                case 2:
                    segmentIcon.setImageResource(R.drawable.segment_underground);
                    bindTransitDetails(data, v);
                    break;

                case 16:
                    segmentIcon.setImageResource(R.drawable.segment_train);
                    bindTransitDetails(data, v);
                    break;

                case 32:
                    segmentIcon.setImageResource(R.drawable.segment_bus);
                    bindTransitDetails(data, v);
                    break;

                case 4:
                    segmentIcon.setImageResource(R.drawable.segment_car);
                    bindRoadDetails(data, followingSegment, details.getString(R.string.trip_details_item__action_drive), v);
                    break;

                case 8:
                    segmentIcon.setImageResource(R.drawable.segment_bicycle);
                    bindRoadDetails(data, followingSegment, details.getString(R.string.trip_details_item__action_ride), v);
                    break;

                case 64:
                    segmentIcon.setImageResource(R.drawable.segment_taxi);
                    bindRoadDetails(data, followingSegment, details.getString(R.string.trip_details_item__action_drive), v);
                    break;
            }

            // A long press is offered when the city has any one of these four sections; it is
            // added on top of any short-click listener set by the bind methods.
            if (details.appPreferences.getSelectedCity().findSectionByName("JPQualityFeedback") != null ||
                    details.appPreferences.getSelectedCity().findSectionByName("ParkList") != null ||
                    details.appPreferences.getSelectedCity().findSectionByName("StopList") != null ||
                    details.appPreferences.getSelectedCity().findSectionByName("TrafficSearch") != null) {
                //Segment is clickable
                v.setClickable(true);
                v.setBackgroundResource(android.R.drawable.list_selector_background);
                // The hint sits on the TripDetails screen rather than in the row, so each rendered
                // row sets it visible again, and nothing here hides it.
                details.findViewById(R.id.trip_details__click_and_hold_for_options).setVisibility(View.VISIBLE);
                v.setOnLongClickListener(new SegmentLongClickListener(this, position));
            }
        }

        return v;
    }
}
