/*
 * Holds an estate: its name, its app code, whether it uses multiple classifications, and its
 * merchant classes and classifies. The class has only getters, so its values must be set from
 * outside, for example by a JSON parser.
 */
package com.welbelia.Module.bean;

import java.util.List;

/**
 * Estate bean of the merchant module: its name, code and merchant classes.
 */
public class Estate {

    private String EstateName;
    private String AppCode;
    private boolean IsMultiClassifyType;
    private List<MerchantClass> MerchantClasses;
    private List<MerchantClassify> MerchantClassifies;

    public String getEstateName() {
        return EstateName;
    }

    public String getAppCode() {
        return AppCode;
    }

    public boolean isMultiClassifyType() {
        return IsMultiClassifyType;
    }

    public List<MerchantClass> getMerchantClasses() {
        return MerchantClasses;
    }

    public List<MerchantClassify> getMerchantClassifies() {
        return MerchantClassifies;
    }

    public static class MerchantClass {
        private String ClassEngName;
        private boolean IncludeClass;

        public String getClassEngName() {
            return ClassEngName;
        }

        public boolean isIncludeClass() {
            return IncludeClass;
        }
    }

    /**
     * Has no fields, so each element of MerchantClassifies carries no data of its own.
     */
    public static class MerchantClassify {
    }
}
