/*
 * Plugs setting-info requests into the BaseBuzObjDataManager framework. It supplies context,
 * server option and locale from SettingInfoModule, builds each HTTP request object from
 * SettingInfoServerInterface, and parses JSON replies with Gson into SettingInfoBean or
 * ResultBean. A multi-page cache with capacity 10 stores the list argument and creates its own
 * first-page requester through the outer model, so the argument set by getBuzObjMultiPageCache
 * must be in place before paging starts. Two extra methods build ModelSource observables directly:
 * one reads the first bean of a list, and the other submits an edit.
 */
package com.welbelia.basic.settinginfo.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.basic.settinginfo.SettingInfoModule;
import com.welbelia.basic.settinginfo.model.SettingInfoServerInterface.DeleteSettingInfoArg;
import com.welbelia.basic.settinginfo.model.SettingInfoServerInterface.EditSettingInfoArg;
import com.welbelia.basic.settinginfo.model.SettingInfoServerInterface.GetSettingInfoDetail4EditingArg;
import com.welbelia.basic.settinginfo.model.SettingInfoServerInterface.GetSettingInfoDetailArg;
import com.welbelia.basic.settinginfo.model.SettingInfoServerInterface.GetSettingInfoListArg;
import com.welbelia.basic.settinginfo.model.SettingInfoServerInterface.GetSettingInfoMultiListArg;
import com.welbelia.basic.settinginfo.model.SettingInfoServerInterface.UploadSettingInfoArg;
import com.welbelia.basic.settinginfo.model.bean.ResultBean;
import com.welbelia.basic.settinginfo.model.bean.SettingInfoBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class SettingInfoDataModel extends BaseBuzObjDataManager<
		SettingInfoBean,
		ResultBean,
		UploadSettingInfoArg,
		DeleteSettingInfoArg,
		GetSettingInfoDetailArg,
		GetSettingInfoDetail4EditingArg,
		GetSettingInfoListArg,
		GetSettingInfoMultiListArg,
		EditSettingInfoArg> {

	private static final String TAG = SettingInfoDataModel.class.getSimpleName();

	/**=============================================Init Section============================================*/
	@Override
	protected Context getContext() {
		// Read from the singleton on every call, so SettingInfoModule.init must already have run
		// or this returns null.
		return SettingInfoModule.getInstance().getContext();
	}

	@Override
	protected ServerOption getServerOption() {
		// Whatever server option init stored, shared by every request this model builds.
		return SettingInfoModule.getInstance().getBgServerOption();
	}

	@Override
	protected Locale getLanguageMode() {
		// Not cached here, so a language change in BaseAppConfiguration applies to the next
		// request.
		return SettingInfoModule.getInstance().getLanguageMode();
	}


	/**=============================================Init Section Ends============================================*/

	/**=============================================CacheManager Section============================================*/
	public void destroyBuzObjMultiCache() {
		// Replaces the cache object rather than clearing it, so code still holding the old
		// instance keeps its pages and list argument.
		mSettingInfoMultiPageCache = new SettingInfoMultiPageBuzObjCache(10);
	}

	public SettingInfoMultiPageBuzObjCache getSettingInfoMultiPageCache() {
		return mSettingInfoMultiPageCache;
	}

	/**
	 * Public and reassigned by both destroy methods, so a reference taken before a destroy does
	 * not see the new cache.
	 */
	public SettingInfoMultiPageBuzObjCache mSettingInfoMultiPageCache = new SettingInfoMultiPageBuzObjCache(10);

	@Override
	public void destroyAllCache() {
		super.destroyAllCache();
		// Rebuilt in addition to the base cleanup, dropping its loaded pages and its stored list
		// argument.
		mSettingInfoMultiPageCache = new SettingInfoMultiPageBuzObjCache(10);
	}
	/**=============================================RequestCache Section============================================*/

	/**=============================================RequestCreator Section============================================*/
	/**
	 * SDK中必须实现的函数。用以创建获取buzObj列表的http请求对象。
	 */

	@Override
	protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale localIndex,
			int pageNo, GetSettingInfoMultiListArg buzArg) {
		// pageNo is not forwarded; the requester is built from only the argument and the locale.
		return SettingInfoServerInterface.GetMultiSettingInfoList.getInstance(buzArg, localIndex);
	}

	@Override
	protected MultiPageBuzObjDataSet<SettingInfoBean> getBuzObjMultiPageCache(GetSettingInfoMultiListArg buzArg) {

		// Each lookup overwrites the stored argument, so the next first-page request uses the
		// latest buzArg, even if earlier pages were loaded with a different one.
		mSettingInfoMultiPageCache.setGetBuzObjMultiListArg(buzArg);
		return mSettingInfoMultiPageCache;
	}

	/**
	 * 多页缓存对象
	 */
	public class SettingInfoMultiPageBuzObjCache extends
			MultiPageBuzObjDataSet<SettingInfoBean> {

		public SettingInfoMultiPageBuzObjCache(int capacity) {
			super(capacity);
		}

		@Override
		protected MutiPageRequester createFirstPageRequester() {
			// The locale is read when the request is created, not when the cache was built.
			Locale localIndex = SettingInfoDataModel.this.getLanguageMode();
			// Always asks for page 1; mGetBuzObjMultiListArg stays null until
			// setGetBuzObjMultiListArg has been called.
			return SettingInfoDataModel.this.createGetBuzObjMultiListRequestable(localIndex, 1,
					mGetBuzObjMultiListArg);
		}

		private GetSettingInfoMultiListArg mGetBuzObjMultiListArg;

		public void setGetBuzObjMultiListArg(
				GetSettingInfoMultiListArg buzArg) {
			this.mGetBuzObjMultiListArg = buzArg;
		}
	}


	@Override
	protected HttpRequestable createGetBuzObjListRequestable(Locale locale,
																GetSettingInfoListArg buzArg) {
		return SettingInfoServerInterface.GetSettingInfoList.newInstance(locale, buzArg);
	}

	@Override
	protected List<SettingInfoBean> parseBuzObjListFromResult(String res) {
		Gson gson = new Gson();
		// A JSON null reply yields a null list, not an empty one.
		List<SettingInfoBean> list = gson.fromJson(res, new TypeToken<ArrayList<SettingInfoBean>>() {}.getType());
		return list;
	}

	@Override
	protected SettingInfoBean createDefaultBuzObjObservable(GetSettingInfoDetail4EditingArg buzArg) {
		// A new object starts from an empty bean for editing; the argument is not used.
		return new SettingInfoBean();
	}


	@Override
	protected String serializationBuzObj(SettingInfoBean buzObj) {
		Gson gson = new Gson();
		String info = gson.toJson(buzObj);
		return info;
	}

	@Override
	protected SettingInfoBean parseSingleBuzObjFromResult(String res) {
		Gson gson = new Gson();
		SettingInfoBean info = gson.fromJson(res, SettingInfoBean.class);
		return info;
	}

	/**
	 * SDK中必须实现的函数。用以创建获取buzObj详情请求对象
	 */
	@Override
	protected HttpRequestable createGetBuzObjDetailRequestable(
			Locale localIndex, GetSettingInfoDetailArg buzArg) {
			return SettingInfoServerInterface.GetSettingInfoDetail.newInstance(localIndex, buzArg);
	}

	@Override
	protected ResultBean parseResultTypeFromResult(String res) {
		Gson gson = new Gson();
		ResultBean info = gson.fromJson(res, ResultBean.class);
		return info;
	}
	/**
	 * SDK中必须实现的函数。用以创建上传buzObj请求对象
	 */
	@Override
	protected HttpRequestable createUploadBuzObjRequestable(Locale localIndex,
			UploadSettingInfoArg buzArg) {
		return SettingInfoServerInterface.UploadSettingInfo.newAdditionInstance(localIndex, buzArg);
	}

	@Override
	protected HttpRequestable createDeleteBuzObjRequestable(Locale locale,
			DeleteSettingInfoArg buzArg) {
		return SettingInfoServerInterface.DeleteSettingInfo.newInstance(locale, buzArg);
	}

	@Override
	protected HttpRequestable createModifyBuzObjRequestable(Locale locale,
			EditSettingInfoArg buzArg) {
		// Built with the constructor directly, and the locale is not passed on, unlike the other
		// request creators.
		return new SettingInfoServerInterface.EditSettingInfo(buzArg);

	}

	/**=============================================RequestCreator Section============================================*/

	/**=============================================Interface Section============================================*/

	public Observable<SettingInfoBean> getOtherSettingInfoObservable(String column){

		Context context = getContext();

		ServerOption bgServerOption = getServerOption();

		HttpRequestable httpRequestable = null;

		// Only the first element of the parsed array is kept. An empty array or a JSON null
		// gives a null bean.
		Func1<String, SettingInfoBean> parseFun = new Func1<String, SettingInfoBean>() {
			@Override
			public SettingInfoBean call(String s) {
				Gson gson = new Gson();
				ArrayList<SettingInfoBean> buzObjList = gson.fromJson(s, new TypeToken<ArrayList<SettingInfoBean>>() {

				}.getType());
				if (buzObjList == null || buzObjList.isEmpty()) {
					return null;
				}
				SettingInfoBean settingInfoBean = buzObjList.get(0);
				return settingInfoBean;
			}
		};

		return new ModelSource<>(context, bgServerOption, httpRequestable, parseFun)
				.setIsDataValidFun(new Func1<SettingInfoBean, Boolean>() {
					@Override
					public Boolean call(SettingInfoBean responseBean) {
						// A null bean, coming from an empty or null array, fails this validity
						// check.
						return responseBean != null ;
					}
				})
				.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
				.setLogMode(true, true)
				.setMode(1)
				.Observable();
	}



	public Observable<ResultBean> EditSettingInfoObservable(EditSettingInfoArg buzArg){

		Context context = getContext();

		ServerOption serverOption = getServerOption();

		// Same request class as createModifyBuzObjRequestable, but wrapped here in a standalone
		// observable with its own parsing and validity check.
		HttpRequestable httpRequestable = new SettingInfoServerInterface.EditSettingInfo(buzArg);

		Func1<String ,ResultBean> parseFun = new Func1<String, ResultBean>() {
			@Override
			public ResultBean call(String s) {
				Gson gson = new Gson();
				ResultBean res = gson.fromJson(s, ResultBean.class);
				return res;
			}
		};

		return new ModelSource<>(context, serverOption, httpRequestable, parseFun)
				.setIsDataValidFun(new Func1<ResultBean, Boolean>() {
					@Override
					public Boolean call(ResultBean resultBean) {
						// Only a null ResultBean fails validation; its content is not inspected
						// here.
						return resultBean != null;
					}
				})
				.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
				.setLogMode(true, true)
				.setMode(2)
				.Observable();
	}
	/**=============================================Interface Section Ends============================================*/
}
