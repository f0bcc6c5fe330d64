package com.mitanix.g3.yuanyires.event;

/**
 * Posted when the home page should reload (for example after the bound devices were queried).
 */
public class HomeRefreshEvent {
}
