/*
 * Holds a list of follow rows read through getData; each UserFollowBean carries identity, place,
 * counts and three flags, all read-only, and always reports view type 0, so all rows share one
 * layout type.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class UserFollowListResp {
    private List<UserFollowListResp.UserFollowBean> data;

    public List<UserFollowListResp.UserFollowBean> getData() {
        return data;
    }

    public static class UserFollowBean implements MultiItemEntity {
        private String name;
        private String uid;
        private String professionLevelName;
        private String address;
        private String avatarUrl;
        /**
         * followNum, praiseNum and treatmentNum are text; parse them before comparing or summing.
         */
        private String followNum;
        private String hospital;
        private String praiseNum;
        private String treatmentNum;
        /**
         * These three are primitive booleans, so a value that is never set reads as false.
         */
        private boolean acceptAppointment;
        private boolean acceptUser;
        private boolean auth;

        public String getName() {
            return name;
        }
        public String getUid() {
            return uid;
        }
        public String getProfessionLevelName() {
            return professionLevelName;
        }
        public String getAddress() {
            return address;
        }
        public String getAvatarUrl() {
            return avatarUrl;
        }
        public String getFollowNum() {
            return followNum;
        }
        public String getHospital() {
            return hospital;
        }
        public String getPraiseNum() {
            return praiseNum;
        }
        public String getTreatmentNum() {
            return treatmentNum;
        }
        public boolean isAcceptAppointment() {
            return acceptAppointment;
        }
        public boolean isAcceptUser() {
            return acceptUser;
        }
        public boolean isAuth() {
            return auth;
        }

        @Override
        public int getItemType() {
            return 0;
        }
    }
}
