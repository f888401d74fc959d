/*
 * Builds the buttons and progress bar of an activity's header container and changes them later.
 * Each view is found again by its tag: a button by its MenuButton subtitle, its separator by
 * subtitle + "_SEPARATOR", and the progress bar by PROGRESS_BAR_TAG. Each add appends a
 * 1-pixel-wide separator first, then the view. Adds are skipped when the tag already exists, so
 * repeated calls do not duplicate views. Visibility and replace calls do nothing until the view
 * has been added. Every method is a no-op when the layout has no header container.
 */
package it.zalledor.freetomove;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import it.zalledor.freetomove.business.MenuButton;
import it.zalledor.freetomove.cocities.R;

public class HeaderBar 
{
	private Context context;
	private LinearLayout headerContainer;
	
	public HeaderBar(Context context)
	{
		this.context = context;
		// Looked up once here, so the activity's content view must be set before construction; the
		// cast needs an Activity.
		this.headerContainer = (LinearLayout)((Activity)context).findViewById(R.id.header__view_container);
	}

	/**
	 * Only the first call adds the bar; later changes go through setProgressBarVisibility. The
	 * visibility argument is applied to the bar only, and its separator starts visible.
	 */
	public void showProgressBar(int visibility)
	{
		if(headerContainer != null && headerContainer.findViewWithTag("PROGRESS_BAR_TAG") == null)
		{
			LayoutInflater linfInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			ProgressBar progressBar;
			// Inflated with no parent, then the inner view is taken by id and given a width of 1
			// px.
			View separator = linfInflater.inflate(R.layout.header_separator, null).findViewById(R.id.header_separator__separator);
			separator.setLayoutParams(new LayoutParams(1, LayoutParams.WRAP_CONTENT));
			separator.setTag("PROGRESS_BAR_TAG_SEPARATOR");
			headerContainer.addView(separator);
			View v = linfInflater.inflate(R.layout.header_progress_bar, null);
			progressBar = (ProgressBar)v.findViewById(R.id.header_progress_bar__progress);
			progressBar.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			progressBar.setTag("PROGRESS_BAR_TAG");
			progressBar.setVisibility(visibility);
			headerContainer.addView(progressBar);
		}		
	}
	
	/**
	 * Appends at the end of the header, so call order sets button order. Subtitles must be unique,
	 * because a second button with the same subtitle is silently skipped.
	 */
	public void addButton(MenuButton button)
	{
		if(headerContainer != null && headerContainer.findViewWithTag(button.getSubtitle()) == null)
		{
			LayoutInflater linfInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View separator = linfInflater.inflate(R.layout.header_separator, null).findViewById(R.id.header_separator__separator);
			separator.setLayoutParams(new LayoutParams(1, LayoutParams.WRAP_CONTENT));
			separator.setTag(button.getSubtitle() + "_SEPARATOR");
			headerContainer.addView(separator);
			View v = linfInflater.inflate(R.layout.header_button, null);
			ImageButton ib = (ImageButton) v.findViewById(R.id.header_button__button);
			ib.setOnClickListener(button.getClickListener());
			ib.setImageResource(button.getIconRes());
			ib.setTag(button.getSubtitle());
			ib.setEnabled(button.isEnabled());
			ib.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			headerContainer.addView(ib);
		}
	}
	
	/**
	 * Does nothing when the layout lacks the step label.
	 */
	public void setCurrentStep(String title)
	{
		if(((Activity)context).findViewById(R.id.header__current_step_lbl) != null)
		{
			TextView tv = (TextView) ((Activity)context).findViewById(R.id.header__current_step_lbl);
			tv.setText(title);
		}
	}
	
	/**
	 * Hides or shows the button and its separator together; the separator is expected to have been
	 * added with the button.
	 */
	public void setButtonVisibility(String subtitle, int visibility)
	{
		if(headerContainer != null && headerContainer.findViewWithTag(subtitle) != null)
		{
			ImageButton b = (ImageButton) headerContainer.findViewWithTag(subtitle);
			b.setVisibility(visibility);
			View sep = headerContainer.findViewWithTag(subtitle + "_SEPARATOR");
			sep.setVisibility(visibility);
		}
	}
	
	/**
	 * Requires showProgressBar to have run first; otherwise the tag lookup fails and nothing
	 * changes.
	 */
	public void setProgressBarVisibility(int visibility)
	{
		if(headerContainer != null && headerContainer.findViewWithTag("PROGRESS_BAR_TAG") != null)
		{
			ProgressBar pb = (ProgressBar) headerContainer.findViewWithTag("PROGRESS_BAR_TAG");
			if(pb != null)
			{
				pb.setVisibility(visibility);
				headerContainer.findViewWithTag("PROGRESS_BAR_TAG_SEPARATOR").setVisibility(visibility);
			}
		}
	}
	
	/**
	 * The old button is removed at its index and the new one is inserted at that same index, so
	 * its place among the buttons is kept. Unknown subtitles are ignored.
	 */
	public void replaceButton(MenuButton button)
	{
		if(headerContainer != null && headerContainer.findViewWithTag(button.getSubtitle()) != null)
		{
			View v = headerContainer.findViewWithTag(button.getSubtitle());
			ViewGroup parent = (ViewGroup)v.getParent();
			int position = parent.indexOfChild(v);
			headerContainer.removeViewAt(position);
			
			LayoutInflater linfInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View separator = linfInflater.inflate(R.layout.header_separator, null).findViewById(R.id.header_separator__separator);
			separator.setLayoutParams(new LayoutParams(1, LayoutParams.WRAP_CONTENT));
			separator.setTag(button.getSubtitle() + "_SEPARATOR");
			headerContainer.addView(separator);
			View vButton = linfInflater.inflate(R.layout.header_button, null);
			ImageButton ib = (ImageButton) vButton.findViewById(R.id.header_button__button);
			ib.setOnClickListener(button.getClickListener());
			ib.setImageResource(button.getIconRes());
			ib.setTag(button.getSubtitle());
			ib.setEnabled(button.isEnabled());
			ib.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			headerContainer.addView(ib, position);
		}
	}
	
	/**
	 * Does nothing when the layout lacks the position label.
	 */
	public void setCurrentPosition(String position)
	{
		if(((Activity)context).findViewById(R.id.header__current_position_lbl) != null)
		{
			TextView tv = (TextView) ((Activity)context).findViewById(R.id.header__current_position_lbl);
			tv.setText(position);
		}
	}
}
