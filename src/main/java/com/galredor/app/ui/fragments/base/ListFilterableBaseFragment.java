package com.galredor.app.ui.fragments.base;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Filterable;

import com.galredor.app.ApplicationClass;
import com.galredor.app.R;
import com.galredor.app.util.VerticalEnums;

/**
 * List with a search box, entitySearchEditText, that filters the adapter by name as the user
 * types. The adapter must be Filterable.
 */
public abstract class ListFilterableBaseFragment extends ListBaseFragment {

	@Override
	protected void initAdditionalViews(View fragment) {
		EditText searchEditText = (EditText) fragment.findViewById(R.id.entitySearchEditText);
		searchEditText.setHint(((ApplicationClass) getActivity().getApplication()).getVerticalHelper()
				.getStringForVertical(getVerticalEnumHintForList()));
		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				((Filterable) getAdapter()).getFilter().filter(s);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * @return the vertical text that the search box shows as its hint
	 */
	protected abstract VerticalEnums getVerticalEnumHintForList();

}
