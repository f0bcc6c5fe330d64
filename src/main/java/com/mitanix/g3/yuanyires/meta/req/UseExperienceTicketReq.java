package com.mitanix.g3.yuanyires.meta.req;

/**
 * Holds one ticket id, written only through setTicketId.
 */
public class UseExperienceTicketReq {
    private String ticketId;

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }
}
