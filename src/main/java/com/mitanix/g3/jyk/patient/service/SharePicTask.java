package com.mitanix.g3.jyk.patient.service;

/**
 * Describe：分享相关的task
 */

public class SharePicTask {
}
