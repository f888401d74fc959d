/*
 * Pair of a park type code and its label; toString returns the label, so an ArrayAdapter shows it.
 */
package it.zalledor.freetomove.park;

import android.util.Pair;

class FeedbackTypeItem extends Pair{
	final ParkUserFeedback feedback;
	
	public FeedbackTypeItem(ParkUserFeedback context, Integer first, String second) {
		super(first, second);
		feedback = context;
	}
	
	@Override
	public String toString(){
		return (String)second; 
	}
}
