// A plain stand-in for the map view balloons library (BalloonItemizedOverlay), so the app's code
// runs under Robolectric. No tiles are drawn: the balloon is a plain text view on the MapView.
package com.readystatesoftware.mapviewballoons;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

/**
 * An itemized overlay whose item tap opens a balloon with the item's title and snippet; a tap on
 * the balloon calls onBalloonTap(index). The MapView holds one balloon, shared by its overlays.
 */
public abstract class BalloonItemizedOverlay<Item extends OverlayItem> extends ItemizedOverlay<Item> {

	private static final String BALLOON_TAG = "balloon";

	private final MapView mapView;

	public BalloonItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		super(defaultMarker);
		this.mapView = mapView;
	}

	@Override
	protected boolean onTap(final int index) {
		Item item = getItem(index);
		TextView balloon = (TextView) mapView.findViewWithTag(BALLOON_TAG);
		if (balloon == null) {
			balloon = new TextView(mapView.getContext());
			balloon.setTag(BALLOON_TAG);
			balloon.setBackgroundColor(Color.WHITE);
			balloon.setTextColor(Color.BLACK);
			balloon.setPadding(8, 8, 8, 8);
			mapView.addView(balloon);
		}
		String snippet = item.getSnippet();
		balloon.setText(snippet == null || snippet.length() == 0 ? item.getTitle() : item.getTitle() + "\n" + snippet);
		balloon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBalloonTap(index);
			}
		});
		balloon.setVisibility(View.VISIBLE);
		return true;
	}

	/**
	 * Called when the balloon of item index is tapped; true when the tap is handled.
	 */
	protected boolean onBalloonTap(int index) {
		return false;
	}
}
