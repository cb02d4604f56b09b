/*
 * Holds the entities a list currently shows and lets a Filter replace them with those whose names
 * contain the typed text. Each filter run takes its entities from the collection the subclass
 * returns from getApplicationCollection. Android runs performFiltering off the main thread and
 * publishResults on it; publishResults swaps entitiesList, toggles the empty-list label and asks
 * the list to redraw. Item ids are the entities' own ids, and every row is enabled.
 */
package com.galredor.app.adapters;

import android.content.Context;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.galredor.app.model.BaseOrdenableEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter with the capability to filter the entities in the list.
 */
public abstract class BaseFilterableAdapter<T extends BaseOrdenableEntity> extends
		BaseEntityAdapter implements Filterable {

	/**
	 * A published filter result replaces this list rather than changing it, so the list given to
	 * the constructor is only shown until the first filter run.
	 */
	List<T> entitiesList;
	Context adapterContext;
	private Filter filter;
	private TextView emptyTextView;

	public BaseFilterableAdapter(List<T> entitiesList, Context adapterContext,
			TextView emptyTextView) {
		super();
		this.entitiesList = entitiesList;
		this.adapterContext = adapterContext;
		this.filter = new NameFilter();
		this.emptyTextView = emptyTextView;
	}

	@Override
	public int getCount() {
		return entitiesList.size();
	}

	@Override
	public T getItem(int position) {
		return entitiesList.get(position);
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
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isEmpty() {
		return entitiesList.isEmpty();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public Filter getFilter() {
		return filter;
	}

	/**
	 * The full collection that filtering starts from; because every run starts here, a shorter
	 * query widens the result again.
	 */
	abstract List<T> getApplicationCollection();

	private class NameFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();

			List<T> collectionsResult = new ArrayList<T>();

			// Case-insensitive substring match on names from the application-wide collection. For
			// example, "ro" keeps "Rock Stage", and an empty or null constraint keeps every entity.
			if (constraint != null) {

				for (T currentEntity : getApplicationCollection()) {
					if (currentEntity.getName().toUpperCase()
							.contains(constraint.toString().toUpperCase())) {
						collectionsResult.add(currentEntity);
					}
				}

				results.values = collectionsResult;
			} else {
				results.values = new ArrayList<T>(getApplicationCollection());
			}
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			/* Copy the filter results to entitiesList */
			entitiesList = (ArrayList<T>) results.values;
			// An empty result shows the label passed to the constructor in place of the rows.
			if(entitiesList.isEmpty()){
				emptyTextView.setVisibility(View.VISIBLE);
			}else{
				emptyTextView.setVisibility(View.GONE);
			}
			notifyDataSetChanged();
		}

	}
}
