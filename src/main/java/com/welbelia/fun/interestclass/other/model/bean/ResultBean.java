/*
 * Carries one server result as a BaseBuzObjDataManager.ResultType: a type code and message that
 * can only be read, plus content, name and web URL, which can also be set.
 */
package com.welbelia.fun.interestclass.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {
    private int ResultType;
    private String ResultMessage;
    private String Content;
    private String Name;
    private String WebUrl;

    /**
     * Sets only Content; ResultType stays 0 and the other strings stay null until a setter runs.
     */
    public ResultBean(String content) {
        Content = content;
    }

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getWebUrl() {
        return WebUrl;
    }

    public void setWebUrl(String webUrl) {
        WebUrl = webUrl;
    }
}
