package com.mitanix.g3.jyk.patient.event;

/**
 * Posted when a case book (patient record) was created or saved, so lists showing case books reload.
 */
public class CaseBookCreateEvent {
}
