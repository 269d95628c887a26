package com.prinero.mobile.provider.model;

import java.util.List;

/**
 * The logged-in user's own profile from member/getpersonal. sex "1" is a girl; entrance_time is
 * in seconds.
 */
public class OwnerInfoModel {
    String name;
    String sex;
    String school;
    String majors;
    String entrance_time;
    String head;
    List<FileModel> files;

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getSchool() {
        return school;
    }

    public String getMajors() {
        return majors;
    }

    public String getEntrance_time() {
        return entrance_time;
    }

    public String getHead() {
        return head;
    }

    public List<FileModel> getFiles() {
        return files;
    }
}
