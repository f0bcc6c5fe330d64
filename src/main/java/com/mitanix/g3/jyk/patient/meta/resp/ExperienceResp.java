/*
 * ticketId is private and has only a getter, so outside code can read it but never change it. Its
 * value comes from deserialization or from the Parcel constructor. The other fields are public and
 * can be set directly.
 */
package com.mitanix.g3.jyk.patient.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One experience ticket of the user (list of VoucherTask.experienceTicketList). Passed between
 * screens under "experience_resp_key".
 */
public class ExperienceResp implements Parcelable {
    private String ticketId;
    /** Ticket name. */
    public String name;
    /** Last day the ticket can be used. */
    public String endTime;
    /** "0" unused, "1" used, "2" expired. */
    public String status;

    /**
     * No-arg constructor, separate from the Parcel one, for creating empty tickets.
     */
    public ExperienceResp() {
    }

    /**
     * Reads ticketId, name, endTime and status in the order writeToParcel writes them. A new field
     * must go at the same position in both methods, or later values shift.
     */
    protected ExperienceResp(Parcel in) {
        ticketId = in.readString();
        name = in.readString();
        endTime = in.readString();
        status = in.readString();
    }

    public String getTicketId() {
        return ticketId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ticketId);
        dest.writeString(name);
        dest.writeString(endTime);
        dest.writeString(status);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    /**
     * Used by Android to rebuild tickets from a Parcel, one at a time or as typed arrays.
     */
    public static final Creator<ExperienceResp> CREATOR = new Creator<ExperienceResp>() {
        @Override
        public ExperienceResp createFromParcel(Parcel in) {
            return new ExperienceResp(in);
        }

        @Override
        public ExperienceResp[] newArray(int size) {
            return new ExperienceResp[size];
        }
    };
}
