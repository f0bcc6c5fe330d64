package com.mitanix.g3.jyk.patient.meta.req;

/**
 * Asks for the use records of one experience ticket, named by ticketId.
 */
public class ExperienceRecordReq {
    private String ticketId;

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }
}
