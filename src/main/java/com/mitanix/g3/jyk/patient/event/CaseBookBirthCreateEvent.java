package com.mitanix.g3.jyk.patient.event;

/**
 * Posted when a birth record of a case book was created or saved, so the case book reloads it.
 */
public class CaseBookBirthCreateEvent {
}
