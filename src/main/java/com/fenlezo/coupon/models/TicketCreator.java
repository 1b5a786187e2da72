package com.fenlezo.coupon.models;

import android.os.Parcel;
import android.os.Parcelable;

final class TicketCreator implements Parcelable.Creator {

	@Override
	public Ticket createFromParcel(Parcel in) {
		// The no-arg constructor allocates the one-element arrays that readBooleanArray fills in
		// place. Reads mirror Ticket.writeToParcel's order exactly.
		Ticket t = new Ticket();
		t.ticketId = in.readString();
		t.title = in.readString();
		t.summary = in.readString();
		t.image = in.readString();
		t.oriImage = in.readString();
		t.wapUrl = in.readString();
		t.realUrl = in.readString();
		t.expireTime = in.readString();
		t.userCount = in.readInt();
		t.account = in.readFloat();
		in.readBooleanArray(t.creditByPhone);
		in.readBooleanArray(t.spareFlags);
		t.useType = in.readInt();
		t.ticketType = in.readInt();
		t.oriPrice = in.readDouble();
		t.curPrice = in.readDouble();
		t.expired = in.readInt();
		t.note = in.readString();
		return t;
	}

	@Override
	public Ticket[] newArray(int size) {
		return new Ticket[size];
	}

}
