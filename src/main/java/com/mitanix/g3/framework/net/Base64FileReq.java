/*
 * Upload request body serialised from its fields: a list under "accList" of entries that each hold
 * a file name and that file's content in Base64; nothing here has getters.
 */
package com.mitanix.g3.framework.net;

import java.util.List;

/**
 * File upload body: each file travels as its name plus its content in Base64.
 */
public class Base64FileReq {

    private List<Base64File> accList;

    public void setAccList(List<Base64File> accList) {
        this.accList = accList;
    }

    public static class Base64File {
        private String fileName;
        private String content;

        public Base64File(String fileName, String content) {
            this.fileName = fileName;
            this.content = content;
        }
    }
}
