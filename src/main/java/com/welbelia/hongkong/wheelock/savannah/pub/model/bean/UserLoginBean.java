/*
 * Holds the signed-in user's profile and permission codes and serves them to many feature modules
 * through the interfaces it implements. Its own UserId, UserName and UserToken fields are kept
 * alongside the values it also passes to UserInfo, and its getters read these own fields. The
 * permission checks split the comma-separated AppPermission string and scan it for one code each.
 * Static factories convert between this bean and two UserHK types, and commitSave stores the bean
 * in the AppConfiguration singleton. Many interface getters return a fixed null, 0 or false, and
 * their matching setters ignore their argument.
 */
package com.welbelia.hongkong.wheelock.savannah.pub.model.bean;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInfo;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.basic.fun.model.bean.BasicFunUserInterface;
import com.welbelia.fun.interestclass.registerrecord.model.bean.CourseUserInterface;
import com.welbelia.fun.lease.leaseproduct.model.bean.LeaseUserInterface;
import com.welbelia.fun.malfunction.state.model.repairRole.MalfunctionRole;
import com.welbelia.hkUtils.pc_hk.model.bean.UserHK;
import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.repairRole.HoaFulRole;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaParkingPlaceBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaUserInterface;
import com.welbelia.mainland.publibs.personalcenter.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.DateTime;

public class UserLoginBean extends UserInfo implements Serializable, UserInterface, User, HoaUserInterface, FulUserInterface, HoaFulRole, PageBuzObj, CourseUserInterface, BasicFunUserInterface, MalfunctionRole, LeaseUserInterface {

    /**
     * Staff permission codes compared against the entries of AppPermission. The APP_PERMISSION_*
     * constants below reuse the same strings "1" to "3", so hasHandoverServicePermission and
     * hasPermission4HandoverFul test the same code and always give the same answer.
     */
    public static final String APP_STAFF_PERMISSION_1_HANDOVER_SERVICE = "1";
    /**
     * @Comment 借用和归还
     */
    public static final String APP_STAFF_PERMISSION_2_BORROW_RETURN = "2";
    /**
     * @Comment 报修
     */
    public static final String APP_STAFF_PERMISSION_3_REPORT_REPAIR = "3";

    /**
     * @Comment 商家
     */
    public static final String APP_STAFF_PERMISSION_4_REPORT_REPAIR = "4";
    /**
     * @Comment 交楼
     */
    public static final String APP_PERMISSION_1_HandoverFul = "1";
    /**
     * @Comment 交楼预约
     */
    public static final String APP_PERMISSION_2_HandoverFoa = "2";
    /**
     * @Comment 报修
     */
    public static final String APP_PERMISSION_3_ReportRepair = "3";
    /**
     * A comma-separated list of permission codes, for example "1,3". It is package-private and has
     * no setter here, and getAppPermission splits it on each call.
     */
    String AppPermission;
    private String UserId;
    private String UserName;
    private String UserToken;
    private String Alias;
    private String TagsList;
    private String Native_User_Id;
    private String NickName;
    private String Avatar;
    private String UserDisplayName;
    private String Email;
    private String HomePhone;
    private String MobilePhone;
    private long ResultType;
    private boolean IsOwner;
    private boolean CanReport;
    private boolean CanReportProject;
    private String Building;
    private String Unit;
    private String Floor;
    /**
     * The simplified-Chinese and English display names that getUserName8LanguageMode picks by
     * locale. UserDisplayName is the fallback for every other locale.
     */
    private String UserSimChiDisplayName;
    private String UserEngDisplayName;
    private String Gender;
    private int ReportProjectStatus;
    private int AddMatterStatus;
    private int MatterStatus;
    /**
     * These status values have no setters here, so they stay 0 unless assigned some other way, and
     * the interface getters below return them as they are.
     */
    private int OwnersOrTenants;
    private int CanHandoverHouseBook;
    private String FloorPlan;
    /**
     * Package-private. getParkingPlaceList returns this same list, so callers share it, and it is
     * null until assigned.
     */
    ArrayList<HoaParkingPlaceBean> CarParkingSpaceInfo;
    /**
     * Paging state for PageBuzObj; getStartTag returns CurrentServerTime and getIdStr returns
     * UserId.
     */
    private int mRowNumber;
    private int mPagination;
    private String CurrentServerTime;
    private String Email2;
    //商家名称
    private String ShopName;

    public String getShopName() {
        // A null shop name maps to "", so callers get a non-null string; a stored empty string is
        // returned unchanged.
        if (ShopName == null) {
            return "";
        }
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    @Override
    public String getAddress8LanguageMode(Locale locale) {
        return null;
    }

    public int getOwnersOrTenants() {
        return OwnersOrTenants;
    }

    @Override
    public String getAppUserChiName() {
        return null;
    }

    @Override
    public void setAppUserChiName(String name) {
    }

    public int getCurrentSubmitKey() {
        return 0;
    }

    public String getCICMemberImage() {
        return CICMemberImage;
    }

    /**
     * Has no setter in this class, unlike the QR code, QR duration and member info fields declared
     * after it.
     */
    private String CICMemberImage;

    public String getCICMemberQRCode() {
        return CICMemberQRCode;
    }

    public void setCICMemberQRCode(String CICMemberQRCode) {
        this.CICMemberQRCode = CICMemberQRCode;
    }

    private String CICMemberQRCode;

    public long getQRCodeEffectiveDuration() {
        return QRCodeEffectiveDuration;
    }

    public void setQRCodeEffectiveDuration(long QRCodeEffectiveDuration) {
        this.QRCodeEffectiveDuration = QRCodeEffectiveDuration;
    }

    private long QRCodeEffectiveDuration;

    public String getCICMemberInfo() {
        return CICMemberInfo;
    }

    public void setCICMemberInfo(String CICMemberInfo) {
        this.CICMemberInfo = CICMemberInfo;
    }

    private String CICMemberInfo;

    @Override
    public long getGroupId() {
        return 0;
    }

    private String HanoverHouseStartDate;

    /**
     * Builds a new Joda DateTime from the stored string on every call. A null string gives null,
     * and an unparseable one throws IllegalArgumentException.
     */
    public DateTime getHanoverHouseStartDate() {
        if (HanoverHouseStartDate == null) {
            return null;
        }
        return new DateTime(HanoverHouseStartDate);
    }

    public void setHanoverHouseStartDate(String HanoverHouseStartDate) {
        this.HanoverHouseStartDate = HanoverHouseStartDate;
    }

    public boolean hasHandoverServicePermission() {
        // Scans the codes in order and stops at the first match. For example, "2,1" splits into
        // ["2","1"] and matches on the second entry. getAppPermission must find AppPermission
        // non-null, or this throws NullPointerException.
        String[] permissionList = getAppPermission();
        for (String permission : permissionList) {
            if (APP_STAFF_PERMISSION_1_HANDOVER_SERVICE.equals(permission)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasBorrowReturnPermission() {
        // The same scan as above, looking for code "2".
        String[] permissionList = getAppPermission();
        for (String permission : permissionList) {
            if (APP_STAFF_PERMISSION_2_BORROW_RETURN.equals(permission)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasReportRepairPermission() {
        // Looks for code "3", the same string as APP_PERMISSION_3_ReportRepair.
        String[] permissionList = getAppPermission();
        for (String permission : permissionList) {
            if (APP_STAFF_PERMISSION_3_REPORT_REPAIR.equals(permission)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasShopinfomationPermission() {
        // Looks for "4", held by APP_STAFF_PERMISSION_4_REPORT_REPAIR. Its result always equals
        // that of hasShopinfomationPermissionV4.
        String[] permissionList = getAppPermission();
        for (String permission : permissionList) {
            if (APP_STAFF_PERMISSION_4_REPORT_REPAIR.equals(permission)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Matches the literal code "4", the value of APP_STAFF_PERMISSION_4_REPORT_REPAIR.
     */
    public boolean hasShopinfomationPermissionV4() {
        String[] permissionList = getAppPermission();
        for (String permission : permissionList) {
            if ("4".equals(permission)) {
                return true;
            }
        }
        return false;
    }

    public static UserLoginBean newInstance(UserHK userHK) {
        // Copies nineteen values from the UserHK into the full constructor and fixes
        // ReportProjectStatus at 0. Fields outside that list, such as Gender, Email2, the
        // per-language display names, AppPermission and ShopName, keep their defaults.
        return new UserLoginBean(userHK.getUserId(), userHK.getUserToken(), userHK.getUserName(), userHK.getAlias(),
                userHK.getTagsList(), userHK.getNative_User_Id(), userHK.getNickName(), userHK.getAvatar(),
                userHK.getUserDisplayName(), userHK.getEmail(), userHK.getHomePhone(), userHK.getMobilePhone(),
                userHK.getResultType(), userHK.isOwner(), userHK.isCanReport(), userHK.isCanReportProject(),
                userHK.getBuilding(), userHK.getUnit(), userHK.getFloor(), 0);
    }

    public UserLoginBean(String userId, String userToken, String userName, String alias, String tagsList, String native_User_Id,
                         String nickName, String avatar, String userDisplayName, String email, String homePhone, String mobilePhone,
                         long resultType, boolean isOwner, boolean canReport, boolean canReportProject, String building,
                         String unit, String floor, int ReportProjectStatus) {
        // The superclass receives userName in its last three positions rather than email and
        // phone. This class keeps its own copies of the id, name and token, and its getters return
        // those copies.
        super(userId, userToken, userName, userName, userName);
        this.UserId = userId;
        this.UserName = userName;
        this.UserToken = userToken;
        this.Alias = alias;
        this.TagsList = tagsList;
        this.Native_User_Id = native_User_Id;
        this.NickName = nickName;
        this.Avatar = avatar;
        this.UserDisplayName = userDisplayName;
        this.Email = email;
        this.HomePhone = homePhone;
        this.MobilePhone = mobilePhone;
        this.ResultType = resultType;
        this.IsOwner = isOwner;
        this.CanReport = canReport;
        this.CanReportProject = canReportProject;
        this.Building = building;
        this.Unit = unit;
        this.Floor = floor;
        this.ReportProjectStatus = ReportProjectStatus;
    }

    /**
     * Leaves every field at null, 0 or false, so isVisitor returns true. AppPermission must be
     * assigned before any permission check is called.
     */
    public UserLoginBean() {
    }

    /**
     * The superclass receives all these values. This class's own UserId, UserName and UserToken
     * are also set from them.
     */
    public UserLoginBean(String userId, String userToken, String userName,
                         String email, String mobilePhone) {
        super(userId, userToken, userName, email, mobilePhone);
        // Email and mobile phone go only to the superclass. This class's getEmail and
        // getMobilePhone read its own fields, so they return null until setEmail or setMobilePhone
        // runs.
        this.UserId = userId;
        this.UserName = userName;
        this.UserToken = userToken;
    }

    public String getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserToken() {
        return UserToken;
    }

    public String getAlias() {
        return Alias;
    }

    public String getTagsList() {
        return TagsList;
    }

    public String getNative_User_Id() {
        return Native_User_Id;
    }

    public String getNickName() {
        return NickName;
    }

    public String getAvatar() {
        return Avatar;
    }

    public String getUserDisplayName() {
        return UserDisplayName;
    }

    public String getEmail() {
        return Email;
    }

    @Override
    public String getEmail2() {
        return Email2;
    }

    public String getHomePhone() {
        return HomePhone;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public long getResultType() {
        return ResultType;
    }

    public boolean isCanReport() {
        return CanReport;
    }

    @Override
    public boolean isVisitor() {
        // All three conditions must hold. For example, UserId "" with UserToken "abc" is not a
        // visitor, and UserId "" with null name and token is a visitor. setIsVisitor below ignores
        // its argument, so this status comes only from these fields.
        return TextUtils.isEmpty(UserId) && UserName == null && UserToken == null;
    }

    @Override
    public void setIsVisitor(boolean isVisitor) {
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setEmail2(String email2) {
        Email2 = email2;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    @Override
    public String getPayPassword() {
        return null;
    }

    @Override
    public void setPayPassword(String string) {
    }

    @Override
    public boolean isHasPayPwd() {
        return false;
    }

    @Override
    public void setHasPayPwd(boolean hasPayPwd) {
    }

    public boolean isCanReportProject() {
        return CanReportProject;
    }

    public String getBuilding() {
        return Building;
    }

    public String getUnit() {
        return Unit;
    }

    public String getFloor() {
        return Floor;
    }

    @Override
    public String getFirstName() {
        // getFirstName and getLastName both return UserDisplayName, the same value as
        // getNickName8LanguageMode.
        return UserDisplayName;
    }

    @Override
    public String getLastName() {
        return UserDisplayName;
    }

    @Override
    public String getTel() {
        return MobilePhone;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setUserToken(String userToken) {
        UserToken = userToken;
    }

    @Override
    public String getUserName8LanguageMode(Locale locale) {
        // equals needs an exact match. Locale.ENGLISH is the language "en" with no country, so
        // "en_US" falls through. Locale.SIMPLIFIED_CHINESE is zh_CN, so a plain "zh" also falls
        // through to UserDisplayName. A null locale throws NullPointerException.
        if (locale.equals(Locale.ENGLISH)) {
            return UserEngDisplayName;
        }
        if (locale.equals(Locale.SIMPLIFIED_CHINESE)) {
            return UserSimChiDisplayName;
        }
        return UserDisplayName;
    }

    @Override
    public void setUserName8LanguageMode(Locale locale, String userName) {
        // Ignores the locale and writes UserName, not any of the display names read by the getter
        // above.
        UserName = userName;
    }

    @Override
    public int getUserType() {
        return 0;
    }

    @Override
    public void setUserType(int userType) {
    }

    @Override
    public String getNickName8LanguageMode(Locale locale) {
        return UserDisplayName;
    }

    @Override
    public void setNickName8LanguageMode(Locale locale, String nickName) {
        // Writes UserDisplayName, which also backs getFirstName, getLastName and the fallback of
        // getUserName8LanguageMode.
        UserDisplayName = nickName;
    }

    @Override
    public String getAvator() {
        return Avatar;
    }

    @Override
    public void setAddress8LanguageMode(Locale locale, String address) {
    }

    @Override
    public void setAvator(String avator) {
        Avatar = avator;
    }

    @Override
    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getUserSimChiDisplayName() {
        return UserSimChiDisplayName;
    }

    public void setUserSimChiDisplayName(String userSimChiDisplayName) {
        UserSimChiDisplayName = userSimChiDisplayName;
    }

    public String getUserEngDisplayName() {
        return UserEngDisplayName;
    }

    public void setUserEngDisplayName(String engDisplayName) {
        UserEngDisplayName = engDisplayName;
    }

    @Override
    public String getIdCard() {
        return null;
    }

    @Override
    public void setIdCard(String idCard) {
    }

    @Override
    public String getPassword() {
        return null;
    }

    @Override
    public void setPassword(String password) {
    }

    public void setAlias(String alias) {
        Alias = alias;
    }

    public void setTagsList(String tagsList) {
        TagsList = tagsList;
    }

    public void setNative_User_Id(String native_User_Id) {
        Native_User_Id = native_User_Id;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public void setUserDisplayName(String userDisplayName) {
        UserDisplayName = userDisplayName;
    }

    @Override
    public String getLastLoginTime() {
        return null;
    }

    @Override
    public void setLastLoginTime(String lastLoginTime) {
    }

    public void setHomePhone(String homePhone) {
        HomePhone = homePhone;
    }

    public void setResultType(long resultType) {
        ResultType = resultType;
    }

    @Override
    public String getVerifiedEstateIdList() {
        return null;
    }

    @Override
    public void setVerifiedEstateIdList(String verifiedEstateIdList) {
    }

    public void setOwner(boolean owner) {
        IsOwner = owner;
    }

    public void setCanReport(boolean canReport) {
        CanReport = canReport;
    }

    public void setCanReportProject(boolean canReportProject) {
        CanReportProject = canReportProject;
    }

    /**
     * Returns this so calls can chain, as in bean.setBuilding(b).setUnit(u).setFloor(f).
     */
    public UserLoginBean setBuilding(String building) {
        Building = building;
        return this;
    }

    public UserLoginBean setUnit(String unit) {
        Unit = unit;
        return this;
    }

    @Override
    public boolean commitSave() {
        // Stores this bean in the AppConfiguration singleton and then calls commitSave on the
        // object that setUserLoginBean returns. It returns true without checking the result of
        // that call.
        AppConfiguration.getInstance().setUserLoginBean(UserLoginBean.this).commitSave();
        return true;
    }

    public UserLoginBean setFloor(String floor) {
        Floor = floor;
        return this;
    }

    public static UserHK newUserHKInstance(UserLoginBean userLoginBean) {
        // The arguments run in a different order from newInstance: email and mobile phone come
        // right after the user name. Only these nineteen values carry over.
        return new UserHK(userLoginBean.getUserId(), userLoginBean.getUserToken(), userLoginBean.getUserName(),
                userLoginBean.getEmail(), userLoginBean.getMobilePhone(), userLoginBean.getAvatar(), userLoginBean.getAlias(),
                userLoginBean.getTagsList(), userLoginBean.getNative_User_Id(), userLoginBean.getNickName(), userLoginBean
                .getUserDisplayName(), userLoginBean.getHomePhone(), userLoginBean.getResultType(), userLoginBean
                .isOwner(), userLoginBean.isCanReport(), userLoginBean.isCanReportProject(), userLoginBean
                .getBuilding(), userLoginBean.getUnit(), userLoginBean.getFloor());
    }

    public static com.welbelia.basic.pc_hk.model.bean.UserHK newUserHKInstance1(UserLoginBean userLoginBean) {
        // The same values in the same order, passed to the UserHK class from the basic.pc_hk
        // package. Keep this method and newUserHKInstance in step when the fields change.
        return new com.welbelia.basic.pc_hk.model.bean.UserHK(userLoginBean.getUserId(), userLoginBean.getUserToken(), userLoginBean.getUserName(),
                userLoginBean.getEmail(), userLoginBean.getMobilePhone(), userLoginBean.getAvatar(), userLoginBean.getAlias(),
                userLoginBean.getTagsList(), userLoginBean.getNative_User_Id(), userLoginBean.getNickName(), userLoginBean
                .getUserDisplayName(), userLoginBean.getHomePhone(), userLoginBean.getResultType(), userLoginBean
                .isOwner(), userLoginBean.isCanReport(), userLoginBean.isCanReportProject(), userLoginBean
                .getBuilding(), userLoginBean.getUnit(), userLoginBean.getFloor());
    }

    public boolean isOwner() {
        return true;
    }

    @Override
    public String[] getHoaFulAppStaffPermission() {
        // Builds a new one-element array holding the string "-301" on each call, the same for
        // every user.
        return new String[]{(-301) + ""};
    }

    @Override
    public String getRoleId() {
        // The role id is the user id, the same value getIdStr returns.
        return UserId;
    }

    @Override
    public int getReportProjectStatus() {
        return ReportProjectStatus;
    }

    @Override
    public int getAddMatterStatus() {
        return AddMatterStatus;
    }

    @Override
    public int getMatterStatus() {
        return MatterStatus;
    }

    @Override
    public int getCanHandoverHouseBook() {
        return CanHandoverHouseBook;
    }

    @Override
    public ArrayList<HoaParkingPlaceBean> getParkingPlaceList() {
        return CarParkingSpaceInfo;
    }

    @Override
    public String getFloorPlan() {
        return FloorPlan;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        this.mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int row_num) {
        this.mRowNumber = row_num;
    }

    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return UserId;
    }

    public String[] getAppPermission() {
        // Splits on each comma: "1,3" gives ["1","3"], while "1,3," also gives ["1","3"] because
        // trailing empty pieces are dropped. "" gives [""], which matches no code. Spaces are
        // kept, so "1, 3" yields " 3", which does not equal "3". A null AppPermission throws
        // NullPointerException.
        return AppPermission.split(",");
    }

    public boolean hasPermission4HandoverFul() {
        // Matches "1", exactly as hasHandoverServicePermission does.
        String[] appPermissionArr = getAppPermission();
        for (String permission : appPermissionArr) {
            if (APP_PERMISSION_1_HandoverFul.equals(permission)) {
                return true;
            }
        }
        return false;
    }


    @Override
    public String getMalfunctionRoleType() {
        // Returns the fixed string "Tenant" for every user, whatever the stored owner or tenant
        // values are.
        return "Tenant";
    }
}
