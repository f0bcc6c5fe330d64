/*
 * Holds the parsed version-check answer; the two codes are reached only through the comparisons
 * below, and versionName has no getter.
 */
package com.mitanix.g3.yuanyires.meta.resp;

/**
 * Answer of the version check: the newest version code with its download URL and release note,
 * and the lowest version code still allowed to run (older ones must upgrade).
 */
public class CheckResp {
    private int versionCode;
    private int minVersionCode;
    private String versionName;
    private String note;
    private String updateUrl;

    public String getNote() {
        return note;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    /** True when the published version is newer than the running one (code). */
    public boolean hasNewVersion(int code) {
        return versionCode > code;
    }

    /** True when the running version (code) is below the lowest allowed one. */
    public boolean isForceUpgrade(int code) {
        // Example: with minVersionCode 5, running code 4 gives true and code 5 gives false, so the
        // lowest allowed version still runs without a forced upgrade.
        return code < minVersionCode;
    }
}
