/*
 * Builds the requests for submitting a course registration and for uploading an image file, each
 * bound to the RegisterRecordModule singleton through request(). UploadRegisterRecordArg collects
 * the form values through setters. Its newRequest, called by RegisterRecordDataManager with the
 * applier list and the waiting-list flag, maps those values onto the server's parameter names.
 * UserUploadImageFile keeps a JSON request for its metadata and combines it with the raw bytes
 * when the HTTP arguments are asked for.
 */
package com.welbelia.fun.interestclass.registerrecord.model;

import com.google.gson.Gson;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.model.FunRequest;
import com.welbelia.fun.interestclass.course.model.bean.CourseBean;
import com.welbelia.fun.interestclass.registerrecord.RegisterRecordModule;
import com.welbelia.fun.interestclass.registerrecord.model.bean.ApplierBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;

import java.util.List;
import java.util.Locale;

/**
 * Requests of course registrations, and the image upload other modules share.
 */
public class RegisterRecordServerInterface {

    /**
     * Package-private so RegisterRecordDataManager can build its list and detail requests with the
     * same module binding.
     */
    static FunRequest request(String method, UserInterface user, boolean paged) {
        return new FunRequest(RegisterRecordModule.getInstance(), method, user, paged);
    }

    public static class UploadRegisterRecordArg {
        private final String mCourseId;
        private UserInterface mUser;
        private CourseBean mCourseBean;
        private String mName, mNo, mAge, mPhone, mEmail, mSex, mOthersUserName, mOthersResidentCard, mOthersTel,
                mApplicwantIsParticipation, mApplierTypeValue, mApplierTypeName;
        /**
         * Sent as BookTypeQuantifier; it stays 0 unless setBookTypeQuantifier is called.
         */
        private int mBookTypeQuantifier;

        public UploadRegisterRecordArg(String courseId) {
            mCourseId = courseId;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public void setCourseBean(CourseBean courseBean) {
            mCourseBean = courseBean;
        }

        public String getName() {
            return mName;
        }

        public String getPhone() {
            return mPhone;
        }

        public String getEmail() {
            return mEmail;
        }

        public String getAge() {
            return mAge;
        }

        public String getApplierTypeValue() {
            return mApplierTypeValue;
        }

        public void setName(String name) {
            mName = name;
        }

        public void setNo(String no) {
            mNo = no;
        }

        public void setAge(String age) {
            mAge = age;
        }

        public void setPhone(String phone) {
            mPhone = phone;
        }

        public void setEmail(String email) {
            mEmail = email;
        }

        public void setSex(String sex) {
            mSex = sex;
        }

        public void setOthersUserName(String v) {
            mOthersUserName = v;
        }

        public void setOthersResidentCard(String v) {
            mOthersResidentCard = v;
        }

        public void setOthersTel(String v) {
            mOthersTel = v;
        }

        public void setApplicwantIsParticipation(String v) {
            mApplicwantIsParticipation = v;
        }

        public void setApplierTypeValue(String v) {
            mApplierTypeValue = v;
        }

        public void setApplierTypeName(String v) {
            mApplierTypeName = v;
        }

        public void setBookTypeQuantifier(int v) {
            mBookTypeQuantifier = v;
        }

        HttpRequestable newRequest(List<ApplierBean> appliers, boolean isWaitList) {
            // Some fields travel under other names: mNo is sent as ResidentCard and mPhone as
            // MobilePhone. CourseName is null when no CourseBean was set, and Gson turns the
            // appliers into a JSON tree sent as ApplierBeans. Fields never set are passed to put
            // as null.
            return request("CourseRegisterSubmit", mUser, false).put("CourseId", mCourseId)
                    .put("CourseName", mCourseBean == null ? null : mCourseBean.getName())
                    .put("IsWaitList", isWaitList).put("Name", mName).put("ResidentCard", mNo).put("Age", mAge)
                    .put("Sex", mSex).put("MobilePhone", mPhone).put("Email", mEmail).put("OthersUserName", mOthersUserName)
                    .put("OthersResidentCard", mOthersResidentCard).put("OthersTel", mOthersTel)
                    .put("ApplicwantIsParticipation", mApplicwantIsParticipation).put("ApplierTypeValue", mApplierTypeValue)
                    .put("ApplierTypeName", mApplierTypeName).put("BookTypeQuantifier", mBookTypeQuantifier)
                    .put("ApplierBeans", new Gson().toJsonTree(appliers));
        }
    }

    /**
     * Uploads one image (JsonData with its file name and type, plus the bytes) and answers its FileUrl.
     */
    public static class UserUploadImageFile extends MultiImageInterfaces.UploadImageRequestable {
        /**
         * Holds the method name and the metadata parameters; getHttpRequestArgs reuses its first
         * HTTP argument.
         */
        private final FunRequest mJson;

        public UserUploadImageFile(UserInterface user, Locale locale, String md5Name, byte[] data, int type) {
            super(md5Name, data);
            // The file name and image type go into the JSON metadata, while the bytes stay with
            // the superclass.
            mJson = request("UserUploadImageFile", user, false).put("CurrentFileName", md5Name).put("Type", type);
        }

        @Override
        public String getMethodName() {
            return mJson.getMethodName();
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Takes only the first argument of the metadata request and adds the image bytes from
            // the superclass under currentFileBytes, giving two arguments in all.
            return new RequestArg[]{mJson.getHttpRequestArgs()[0], new RequestArg("currentFileBytes", getImageFileBytes())};
        }

        @Override
        public String getTypeTag() {
            // No type tag is supplied for this upload.
            return null;
        }
    }
}
