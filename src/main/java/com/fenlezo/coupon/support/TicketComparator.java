/*
 * Orders tickets by their expireTime strings, with later expiry first, for Utils.sortTickets.
 */
package com.fenlezo.coupon.support;

import com.fenlezo.coupon.models.Ticket;

import java.util.Comparator;

class TicketComparator implements Comparator
{
	TicketComparator()
	{
	}
	
	@Override
	public int compare(Object first, Object second)
	{
		return compareTickets((Ticket)first, (Ticket)second);
	}
	
	public int compareTickets(Ticket ticket, Ticket other)
	{
		// isFirstDateAfter(a, b) is true when b is later, so a ticket that expires before the
		// other sorts after it; times that do not parse compare equal.
		if (Utils.isFirstDateAfter(ticket.expireTime, other.expireTime))
			return 1;
		return Utils.isFirstDateAfter(other.expireTime, ticket.expireTime) ? -1 : 0;
	}
}
