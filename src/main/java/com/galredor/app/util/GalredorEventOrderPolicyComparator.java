/*
 * Sorts events into two blocks, stands and other events, and the precedence decides which block
 * comes first. Within the stand block, a GalredorOrderPolicyComparator built from the stands
 * policy decides the order. Other events are ordered by start date.
 */
package com.galredor.app.util;

import com.galredor.app.ApplicationClass;
import com.galredor.app.RackXMLParser;
import com.galredor.app.model.Event;
import com.galredor.app.model.GalredorOrderingPolicy;

import java.util.Comparator;

/**
 * Orders events by start date and stands by the stands policy. The precedence decides whether
 * stands or events come first; without one, events do.
 */
public class GalredorEventOrderPolicyComparator implements Comparator<Event> {

	private final GalredorOrderPolicyComparator standsComparator;
	private final RackXMLParser.StandsEventsPrecedenceEnum precedence;

	public GalredorEventOrderPolicyComparator(ApplicationClass app) {
		this(app.getStandsPolicy(), app.getStandsEventsPrecedence());
	}

	public GalredorEventOrderPolicyComparator(GalredorOrderingPolicy standsPolicy,
			RackXMLParser.StandsEventsPrecedenceEnum precedence) {
		this.standsComparator = new GalredorOrderPolicyComparator(standsPolicy);
		this.precedence = precedence;
	}

	@Override
	public int compare(Event lhs, Event rhs) {
		boolean lhsStand = lhs.getType() == Event.EventTypes.STAND;
		boolean rhsStand = rhs.getType() == Event.EventTypes.STAND;
		// For a mixed pair, STANDS_FIRST puts the stand first (-1), while any other precedence,
		// null included, puts it after. For example, a stand against a talk under a null
		// precedence gives lhsStand true and standsFirst false, so the result is 1.
		if (lhsStand != rhsStand) {
			boolean standsFirst = precedence == RackXMLParser.StandsEventsPrecedenceEnum.STANDS_FIRST;
			return lhsStand == standsFirst ? -1 : 1;
		}
		// Both sides are of the same kind here, so a stand pair goes to the policy comparator and
		// never to dates.
		if (lhsStand) {
			return standsComparator.compare(lhs, rhs);
		}
		return lhs.getDate().compareTo(rhs.getDate());
	}

}
