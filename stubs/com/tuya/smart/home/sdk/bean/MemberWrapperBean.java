// Stand-in for the vendor's cloud SDK: the new data of a home member, written from the app's calls only.
package com.tuya.smart.home.sdk.bean;

public class MemberWrapperBean {
    public long homeId;
    public long memberId;
    public String nickName;
    public boolean admin;
    public int role;

    public static class Builder {
        private final MemberWrapperBean bean = new MemberWrapperBean();

        public Builder setAccount(String account) {
            return this;
        }

        public Builder setAdmin(boolean admin) {
            bean.admin = admin;
            return this;
        }

        public Builder setHomeId(long homeId) {
            bean.homeId = homeId;
            return this;
        }

        public Builder setRole(int role) {
            bean.role = role;
            return this;
        }

        public Builder setUid(String uid) {
            return this;
        }

        public Builder setMemberId(long memberId) {
            bean.memberId = memberId;
            return this;
        }

        public Builder setNickName(String nickName) {
            bean.nickName = nickName;
            return this;
        }

        public MemberWrapperBean build() {
            return bean;
        }
    }
}
