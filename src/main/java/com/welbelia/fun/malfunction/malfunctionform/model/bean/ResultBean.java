/*
 * Result of a report request: a result type, a message and the report id, which getMalfunctionId
 * returns.
 */
package com.welbelia.fun.malfunction.malfunctionform.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {
	private String ReportRepairId;
	private String ResultMessage;
	/**
	 * Kept separate from type; getResultType returns this field and getType returns the other.
	 */
	private int ResultType;
	private int type;


	public int getType() {
		return type;
	}

	public int getResultType() {
		return ResultType;
	}

	public String getResultMessage() {
		return ResultMessage;
	}

	public void setResultType(int resultType) {
		this.ResultType = resultType;
	}

	public void setResultMessage(String resultMessage) {
		this.ResultMessage = resultMessage;
	}

	public String getMalfunctionId() {
		return ReportRepairId;
	}
}//class end
