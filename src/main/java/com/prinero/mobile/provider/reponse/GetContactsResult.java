package com.prinero.mobile.provider.reponse;

import java.util.List;

/**
 * Answer of member/getaddress: isreg holds the uploaded contacts that are registered users.
 */
public class GetContactsResult {
    List<ContactBean> isreg;

    public List<ContactBean> getIsreg() {
        return isreg;
    }

    /**
     * One contact; isSend is true once a friend request or friendship links it to the user.
     */
    public static class ContactBean {
        String name;
        String mobile;
        String head;
        boolean isSend;
        String sortLetters;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public boolean isSend() {
            return isSend;
        }

        public void setSend(boolean send) {
            isSend = send;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }
    }
}
