/*
 * Binds a grid of festival days, each row showing the day of the month, the full month and weekday
 * names, a rotating calendar picture and, for some festival types, a schedule label. The
 * constructor sorts the given list by date. getView looks up that day's events from the
 * application object to decide whether to show an arrow. Rows are restriped by position through
 * paintRows, and then the row whose id the calendar list fragment reports as selected is painted
 * blue. Item ids are the entities' own ids.
 */
package com.galredor.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galredor.app.ApplicationClass;
import com.galredor.app.R;
import com.galredor.app.model.CalendarEntity;
import com.galredor.app.model.Event;
import com.galredor.app.ui.activities.CalendarListActivity;
import com.galredor.app.ui.fragments.CalendarListFragment;
import com.galredor.app.util.VerticalFestivalEnum;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This Adapter represent the entity Calendar Entity
 * 
 */
public class CalendarAdapter extends BaseEntityAdapter{

	/**
	 * This is the same list passed to the constructor and is sorted there in place, so the
	 * caller's list changes order too.
	 */
	List<CalendarEntity> dates;
	/**
	 * Every getView call overwrites these two fields, so after drawing they hold the last drawn
	 * row's day and its events, not those of any selected day.
	 */
	List<Event> eventsOfDay;
	private Calendar selectedCalendar;
	Context adapterContext;

	/**
	 * @param dates
	 *            The list of dates to load.
	 * @param adapterContext
	 *            The current Context, usually the Activity or the Fragment
	 *            that you are working.
	 */
	public CalendarAdapter(List<CalendarEntity> dates,
			Context adapterContext) {
		super();
		this.dates = dates;
		Collections.sort(this.dates,	new CalendarEntityComparator());
		this.adapterContext = adapterContext;
	}

	

	@Override
	public int getCount() {
		return dates.size();
	}



	@Override
	public CalendarEntity getItem(int position) {
		return dates.get(position);
	}



	@Override
	public long getItemId(int position) {
		return getItem(position).getId();
	}



	@Override
	public int getItemViewType(int position) {
		return IGNORE_ITEM_VIEW_TYPE;
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CalendarEntity currentCalendar = dates.get(position);

		View v = convertView;

		if (v == null) {
			LayoutInflater vi;
			vi = (LayoutInflater) adapterContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.cal_grid_item, parent, false);
		}

		ApplicationClass applicationClass  = ((ApplicationClass)adapterContext.getApplicationContext());
		
		selectedCalendar = currentCalendar.getCalendar();
		eventsOfDay = applicationClass
				.getEventsByDay(selectedCalendar);

		TextView dayName = (TextView) v
				.findViewById(R.id.cal_grid_calendar_day_textView);
		dayName.setText(String.valueOf(currentCalendar.getCalendar().get(
				Calendar.DAY_OF_MONTH)));

		TextView monthName = (TextView) v
				.findViewById(R.id.cal_grid_calendar_month_textView);

		monthName.setText(DateFormat
				.format("MMMM", currentCalendar.getCalendar()));

		TextView dayWeekTextView = (TextView) v
				.findViewById(R.id.dayWeekTextView);
		dayWeekTextView.setText(DateFormat.format("EEEE",
				currentCalendar.getCalendar()));

		if (eventsOfDay.size() == 0) {
			dayWeekTextView.setCompoundDrawables(null, null, null, null);
		} else {
			// A day with at least one event gets an arrow to the right of its weekday; with none,
			// the drawables are cleared so a reused row does not keep the arrow.
			dayWeekTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow, 0);
		}

		TextView scheduleTextView = (TextView) v
				.findViewById(R.id.scheduleTextView);

		// Because && binds before ||, the FERIA_STANDS vertical passes without the schema check,
		// while FERIA_STANDS_EVENTS also needs schema 3 or later; in either case the label is
		// hidden unless the application has a schedule.
		if (applicationClass.getSchemaVersion() >= 3
				&& applicationClass.getVertical() == VerticalFestivalEnum.FERIA_STANDS_EVENTS
				|| applicationClass.getVertical() == VerticalFestivalEnum.FERIA_STANDS) {

			if (applicationClass.isHasSchedule()) {
				currentCalendar.getCalendar().getTime();
			} else {
				scheduleTextView.setVisibility(View.GONE);
			}
		} else {
			scheduleTextView.setVisibility(View.GONE);
		}

		ImageView calendarImageView = (ImageView) v
				.findViewById(R.id.calendar);

		// Picks one of six drawables by position, so that neighbouring days get different
		// pictures; for example, row 8 uses calendario2.
		int id = adapterContext.getResources().getIdentifier(
				"calendario" + (position % 6), "drawable",
				adapterContext.getPackageName());
		calendarImageView.setImageDrawable(adapterContext
				.getResources().getDrawable(id));

		// Restripes the row and both labels on every call, before the selection colours.
		paintRows(position, v, dayWeekTextView, scheduleTextView);

		// Needs the adapter's context to be a CalendarListActivity; on the selected row only the
		// weekday label turns white.
		CalendarListActivity activity = (CalendarListActivity) adapterContext;
		CalendarListFragment fragment = (CalendarListFragment) activity
				.getSupportFragmentManager().findFragmentById(
						R.id.listCalendarFragment);
		if (fragment != null
				&& fragment.getSelectedId() == getItemId(position)) {
			v.setBackgroundColor(Color.BLUE);
			dayWeekTextView.setTextColor(Color.WHITE);
		}

		return v;
	}



	@Override
	public int getViewTypeCount() {
		return 1;
	}



	@Override
	public boolean hasStableIds() {
		return true;
	}



	@Override
	public boolean isEmpty() {
		return dates.isEmpty();
	}



	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}



	@Override
	public boolean isEnabled(int position) {
		return true;
	}



	/**
	 * The used <code>Comparator</code>.
	 * 
	 */
	private class CalendarEntityComparator implements Comparator<CalendarEntity> {
		@Override
		public int compare(CalendarEntity c1, CalendarEntity c2) {

			// Orders days by their Calendar values, earliest first.
			return c1.getCalendar().compareTo(c2.getCalendar());

		}
	}

}
