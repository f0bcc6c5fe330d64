/*
 * Case book answer: name, age, sex and relation as strings, plus a list of birth records. Each
 * BirthInfo carries only the ids of one record. Its cid, uid and birthNum are the three fields
 * CaseBookBirthInfoReq asks for, and it is Parcelable so it can travel in an Intent or Bundle.
 */
package com.mitanix.g3.jyk.patient.meta.resp;

import android.os.Parcelable;

import java.util.ArrayList;

public class CaseBookGetResp {
    public String sex;
    public ArrayList<BirthInfo> birthInfoList;
    public String age;
    public String name;
    public String relation;


    public static class BirthInfo implements Parcelable {
        public String cid;
        public String uid;
        public String birthId;
        public String birthNum;

        public BirthInfo() {
        }

        /**
         * Reads cid, uid, birthId and birthNum in the order writeToParcel writes them. The two
         * methods must change together, or values land in the wrong fields.
         */
        protected BirthInfo(android.os.Parcel in) {
            cid = in.readString();
            uid = in.readString();
            birthId = in.readString();
            birthNum = in.readString();
        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            dest.writeString(cid);
            dest.writeString(uid);
            dest.writeString(birthId);
            dest.writeString(birthNum);
        }

        @Override
        public int describeContents() {
            // 0 means no file descriptors are written.
            return 0;
        }

        /**
         * Used by Android to rebuild BirthInfo from a Parcel through the protected constructor.
         * newArray supports typed array unparceling.
         */
        public static final Creator<BirthInfo> CREATOR = new Creator<BirthInfo>() {
            @Override
            public BirthInfo createFromParcel(android.os.Parcel in) {
                return new BirthInfo(in);
            }

            @Override
            public BirthInfo[] newArray(int size) {
                return new BirthInfo[size];
            }
        };
    }
}
