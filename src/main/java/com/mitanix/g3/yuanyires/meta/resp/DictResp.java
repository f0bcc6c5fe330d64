/*
 * Wraps a list of Dict entries; the field starts as an empty list, not null.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import com.mitanix.g3.yuanyires.meta.Dict;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of dictionary entries.
 */
public class DictResp {
    public List<Dict> dictlist = new ArrayList<>();
}
