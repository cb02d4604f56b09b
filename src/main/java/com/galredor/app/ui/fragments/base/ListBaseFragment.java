package com.galredor.app.ui.fragments.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.galredor.app.adapters.BaseEntityAdapter;
import com.galredor.app.ui.LongCallbacks;

/**
 * Base {@link BaseFragment} for lists. It binds the adapter from instanceAdapter to the list or
 * grid that getListViewLayout names, keeps the selected id, and hands a click to the activity,
 * which must implement {@link LongCallbacks}.
 */
public abstract class ListBaseFragment extends BaseFragment {

	private AbsListView listView;

	/**
	 * -1 while nothing is selected.
	 */
	private long selectedId = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		listView = (AbsListView) view.findViewById(getListViewLayout());
		listView.setAdapter(instanceAdapter(view));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				selectedId = id;
				((LongCallbacks) getActivity()).onItemSelected(id, position);
			}
		});
		return view;
	}

	/**
	 * Builds the list's adapter; fragmentView is the inflated fragment layout.
	 */
	protected abstract BaseEntityAdapter instanceAdapter(View fragmentView);

	public abstract BaseEntityAdapter getAdapter();

	/**
	 * @return the id of the list or grid view in the fragment layout
	 */
	protected abstract int getListViewLayout();

	public AbsListView getListView() {
		return listView;
	}

	public long getSelectedId() {
		return selectedId;
	}

	public void setSelectedId(long selectedId) {
		this.selectedId = selectedId;
	}

}
