/*
 * Generic page wrapper holding the page number and data size as strings, plus an ArrayList of T.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import java.util.ArrayList;

public class BaseRespForList<T> {
    public String pageNo;
    public String dataSize;
    public ArrayList<T> data;
}
