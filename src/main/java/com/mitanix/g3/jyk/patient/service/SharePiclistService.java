package com.mitanix.g3.jyk.patient.service;

/**
 * Describe：获取分享的图片列表
 */

public interface SharePiclistService {
}
