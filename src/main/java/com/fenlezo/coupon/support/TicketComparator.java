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
		return Utils.isFirstDateAfter(ticket.expireTime, other.expireTime) ? 1 : -1;
	}
}
