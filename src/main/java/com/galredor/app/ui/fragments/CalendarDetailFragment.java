/*
 * Shows one festival day. onCreate finds the day's Calendar by matching the argument id against
 * the application's day map. initAdditionalViews shows the formatted date, a position-dependent
 * sub-bar image and the day's events. Tapping an event replaces detail_container with an
 * EventDetailFragment, recorded on the back stack only in portrait. An empty event list swaps the
 * list for a no-events view.
 */
package com.galredor.app.ui.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galredor.app.ApplicationClass;
import com.galredor.app.Constants;
import com.galredor.app.R;
import com.galredor.app.adapters.event.EventAdapterCommon;
import com.galredor.app.model.AdvertisementPolicy;
import com.galredor.app.model.CalendarEntity;
import com.galredor.app.model.Event;
import com.galredor.app.model.Link;
import com.galredor.app.ui.fragments.base.DetailBaseFragment;
import com.galredor.app.util.LanguageHelper;

import java.util.Calendar;
import java.util.List;

/**
 * A fragment representing a single Day detail screen.
 */
public class CalendarDetailFragment extends DetailBaseFragment {

    private List<Event> eventsOfDay;
    private int position;
    private Calendar selectedCalendar;

    @Override
    protected AdvertisementPolicy.AdvertisementScopeType obtainAdsScopeType() {
        return AdvertisementPolicy.AdvertisementScopeType.CALENDAR;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments().containsKey(Constants.ARG_ITEM_ID)) {
            long id = getArguments().getLong(Constants.ARG_ITEM_ID);
            // Linear scan over every day entry that stops at the first id match. If nothing
            // matches, selectedCalendar stays null.
            for (CalendarEntity calendarEntity : ((ApplicationClass) getActivity().getApplication()).getDaysMap().values()) {
                if (calendarEntity.getId()==id) {
                    selectedCalendar = calendarEntity.getCalendar();
                    break;
                }
            }
        }

        if (getArguments().containsKey(Constants.ARG_ITEM_POSITION)) {
            // Defaults to 0 when absent. It chooses the sub-bar drawable and is passed on to event
            // details.
            position = getArguments().getInt(Constants.ARG_ITEM_POSITION);
        }
    }


    @Override
    protected int getFragmentLayout() {
        return R.layout.calendar_detail_fragment;
    }

    @Override
    protected void initAdditionalViews(View fragmentView) {
        ImageView subBarImage = (ImageView) fragmentView.findViewById(R.id.subbar_image);
        // The image cycles through six drawables by position. Example: position 7 gives 7 % 6 = 1,
        // so "calendar_subbar1" is used.
        int drawableId = getActivity().getResources().getIdentifier("calendar_subbar" + position % 6, "drawable", getActivity().getPackageName());
        subBarImage.setImageDrawable(getActivity().getResources().getDrawable(drawableId));

        TextView calendarDetailTextView = (TextView) fragmentView.findViewById(R.id.calendarDetailTextView);
        calendarDetailTextView.setText(LanguageHelper.dateFormat(selectedCalendar.getTime(), LanguageHelper.CalendarType.DATE));

        eventsOfDay = ((ApplicationClass) getActivity().getApplicationContext()).getEventsByDay(selectedCalendar);
        ListView dayEvents = (ListView) fragmentView.findViewById(R.id.calendarDetailEventsList);
        dayEvents.setAdapter(new EventAdapterCommon(eventsOfDay, getActivity()));
        dayEvents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                EventDetailFragment eventDetailFragment = new EventDetailFragment();
                Bundle arguments = new Bundle();
                arguments.putLong(Constants.ARG_ITEM_ID, id);
                // Passes this fragment's day position rather than the tapped row's index;
                // ArtistDetailFragment passes the row index instead.
                arguments.putInt(Constants.ARG_ITEM_POSITION, CalendarDetailFragment.this.position);

                eventDetailFragment.setArguments(arguments);

                ft.replace(R.id.detail_container, eventDetailFragment);
                // Only portrait adds a back-stack entry, so Back returns to the day view only
                // there.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    ft.addToBackStack("showArtistDetail");
                }
                ft.commit();
            }
        });

        // Exactly one of the list and the no-events view is visible, depending on whether the day
        // has events.
        if(eventsOfDay.size()!=0) {
            fragmentView.findViewById(R.id.calendarDetailNoEvents).setVisibility(View.GONE);
            fragmentView.findViewById(R.id.calendarDetailEventsList).setVisibility(View.VISIBLE);
        } else {
            fragmentView.findViewById(R.id.calendarDetailNoEvents).setVisibility(View.VISIBLE);
            fragmentView.findViewById(R.id.calendarDetailEventsList).setVisibility(View.GONE);
        }
    }


    @Override
    public List<Link> obtainLinks() {
        throw new UnsupportedOperationException();
    }

    @Override
    protected boolean hasMapLink() {
        throw new UnsupportedOperationException();
    }

    @Override
    protected boolean hasMapImage() {
        throw new UnsupportedOperationException();
    }
}
