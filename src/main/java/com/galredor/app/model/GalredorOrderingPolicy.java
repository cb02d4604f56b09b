package com.galredor.app.model;

import com.galredor.app.util.XMLUtils;

import org.w3c.dom.Element;

/**
 * How a list is sorted, read from the mode and criteria attributes of one child of the rack's
 * sortingPolicies. A missing element or attribute gives alphabetical, ascending.
 */
public class GalredorOrderingPolicy {

	/**
	 * What the list is sorted by. PRIORITY breaks ties alphabetically.
	 */
	public enum SortingMode {
		ALPHABETICAL, PRIORITY
	}

	public enum SortingCriteria {
		ASC, DESC
	}

	private SortingMode mode = SortingMode.ALPHABETICAL;
	private SortingCriteria criteria = SortingCriteria.ASC;

	public GalredorOrderingPolicy(Element policyElement) {
		if (policyElement != null) {
			String modeValue = policyElement.getAttributeNS(XMLUtils.GALREDOR_NAMESPACE,
					XMLUtils.RACK_SORTING_POLICIES_MODE_ATTRIBUTE);
			if (modeValue.length() > 0) {
				mode = SortingMode.valueOf(modeValue);
			}
			String criteriaValue = policyElement.getAttributeNS(XMLUtils.GALREDOR_NAMESPACE,
					XMLUtils.RACK_SORTING_POLICIES_CRITERIA_ATTRIBUTE);
			if (criteriaValue.length() > 0) {
				criteria = SortingCriteria.valueOf(criteriaValue);
			}
		}
	}

	public SortingMode getMode() {
		return mode;
	}

	public SortingCriteria getCriteria() {
		return criteria;
	}

}
