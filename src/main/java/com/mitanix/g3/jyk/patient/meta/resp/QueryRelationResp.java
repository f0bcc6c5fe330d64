package com.mitanix.g3.jyk.patient.meta.resp;

import android.os.Parcelable;

/**
 * One related person: sex, cid, relation, name, uid and age, all as strings. These match the
 * fields of CaseBookSaveReq except that age and sex are Integers there, so they need converting
 * when copied across.
 */
public class QueryRelationResp implements Parcelable {
    public String sex;
    public String cid;
    public String relation;
    public String name;
    public String uid;
    public String age;

    public QueryRelationResp() {
    }

    /**
     * Reads sex, cid, relation, name, uid and age in the order writeToParcel writes them. Both
     * methods must change together, or values land in the wrong fields.
     */
    protected QueryRelationResp(android.os.Parcel in) {
        sex = in.readString();
        cid = in.readString();
        relation = in.readString();
        name = in.readString();
        uid = in.readString();
        age = in.readString();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(sex);
        dest.writeString(cid);
        dest.writeString(relation);
        dest.writeString(name);
        dest.writeString(uid);
        dest.writeString(age);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    /**
     * Used by Android to rebuild the object from a Parcel through the protected constructor, or to
     * allocate typed arrays.
     */
    public static final Creator<QueryRelationResp> CREATOR = new Creator<QueryRelationResp>() {
        @Override
        public QueryRelationResp createFromParcel(android.os.Parcel in) {
            return new QueryRelationResp(in);
        }

        @Override
        public QueryRelationResp[] newArray(int size) {
            return new QueryRelationResp[size];
        }
    };
}
