/*
 * Rebuilds a Ticket from a Parcel, reading its fields in the same order Ticket.writeToParcel
 * writes them.
 */
package com.fenlezo.coupon.models;

import android.os.Parcel;
import android.os.Parcelable;

final class TicketCreator implements Parcelable.Creator {

	@Override
	public Ticket createFromParcel(Parcel in) {
		// The no-argument constructor supplies the one-element flag arrays that the
		// readBooleanArray calls below fill in place.
		Ticket ticket = new Ticket();
		ticket.ticketId = in.readString();
		ticket.title = in.readString();
		ticket.summary = in.readString();
		ticket.image = in.readString();
		ticket.oriImage = in.readString();
		ticket.wapUrl = in.readString();
		ticket.realUrl = in.readString();
		ticket.expireTime = in.readString();
		ticket.userCount = in.readInt();
		ticket.account = in.readFloat();
		// If the written array has any other length, readBooleanArray throws a RuntimeException
		// instead of filling the flag.
		in.readBooleanArray(ticket.creditByPhone);
		in.readBooleanArray(ticket.favorited);
		ticket.useType = in.readInt();
		ticket.ticketType = in.readInt();
		ticket.oriPrice = in.readDouble();
		ticket.curPrice = in.readDouble();
		ticket.expired = in.readInt();
		ticket.note = in.readString();
		return ticket;
	}

	@Override
	public Ticket[] newArray(int size) {
		return new Ticket[size];
	}

}
