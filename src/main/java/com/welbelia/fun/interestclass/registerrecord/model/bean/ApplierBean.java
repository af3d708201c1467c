/*
 * Holds one further applier of a registration, with the course fee chosen for them, and is
 * Serializable. The name, resident card, phone, age and sex getters serve
 * ParticipantUserInterface. RegisterRecordCreatorPresenter keeps a list of these beans, counts the
 * visitors among them and checks each one's name, age and fee id before upload.
 */
package com.welbelia.fun.interestclass.registerrecord.model.bean;

import com.welbelia.fun.interestclass.registerrecord.view.inter.ParticipantUserInterface;

import java.io.Serializable;

/**
 * A further participant of a registration; IsViswitors 1 marks a visitor.
 */
public class ApplierBean implements ParticipantUserInterface, Serializable {
    private String Name;
    private String ResidentCard;
    private String Telphone;
    /**
     * Age is kept as text; an empty value makes RegisterRecordCreatorPresenter.checkArgIsAvailable
     * fail.
     */
    private String Age;
    private int Sex;
    private int IsViswitors;
    private String CourseFeeId;
    private String CourseFeeName;

    @Override
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    @Override
    public String getResidentCard() {
        return ResidentCard;
    }

    public void setResidentCard(String residentCard) {
        ResidentCard = residentCard;
    }

    @Override
    public String getTelphone() {
        return Telphone;
    }

    public void setTelphone(String telphone) {
        Telphone = telphone;
    }

    @Override
    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }

    @Override
    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public int getIsViswitors() {
        return IsViswitors;
    }

    /**
     * Only the exact value 1 counts as a visitor; 0 or any other number gives false.
     */
    public boolean isViswitors() {
        return IsViswitors == 1;
    }

    public void setIsViswitors(int isViswitors) {
        IsViswitors = isViswitors;
    }

    public String getCourseFeeId() {
        return CourseFeeId;
    }

    public void setCourseFeeId(String courseFeeId) {
        CourseFeeId = courseFeeId;
    }

    public String getCourseFeeName() {
        return CourseFeeName;
    }

    public void setCourseFeeName(String courseFeeName) {
        CourseFeeName = courseFeeName;
    }
}
