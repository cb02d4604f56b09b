package com.galredor.app.util;

import com.galredor.app.model.BaseOrdenableEntity;
import com.galredor.app.model.GalredorOrderingPolicy;

import java.util.Comparator;

/**
 * Sorts artists, locations, tags and stands by a {@link GalredorOrderingPolicy}. A null policy,
 * when the rack has no sortingPolicies, sorts alphabetically, ascending.
 */
public class GalredorOrderPolicyComparator implements Comparator<BaseOrdenableEntity> {

	private final GalredorOrderingPolicy policy;

	public GalredorOrderPolicyComparator(GalredorOrderingPolicy policy) {
		this.policy = policy != null ? policy : new GalredorOrderingPolicy(null);
	}

	@Override
	public int compare(BaseOrdenableEntity lhs, BaseOrdenableEntity rhs) {
		int result = 0;
		if (policy.getMode() == GalredorOrderingPolicy.SortingMode.PRIORITY) {
			result = Integer.compare(lhs.getPriority(), rhs.getPriority());
		}
		if (result == 0) {
			result = nameOf(lhs).compareToIgnoreCase(nameOf(rhs));
		}
		return policy.getCriteria() == GalredorOrderingPolicy.SortingCriteria.DESC ? -result : result;
	}

	private static String nameOf(BaseOrdenableEntity entity) {
		return entity.getName() != null ? entity.getName() : "";
	}

}
