/*
 * Names the pages of the InterestClass module as URI paths and builds app-local URIs for them.
 * Each nested class pairs a page name with a path of the form /InterestClass/PageName, and
 * isCourseModulePage matches a URI against the three paths.
 */
package com.welbelia.fun.interestclass.course.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class CourseAppPage {

	public static final String MODULE_NAME = "InterestClass";


	/**
	 * Only the URI's path is compared, exactly and case-sensitively, so query parameters are
	 * ignored: a path of /InterestClass/CourseDetail returns true, while /InterestClass/Other
	 * returns false.
	 */
	public static boolean isCourseModulePage(Uri pageUri) {

		String pagePath = pageUri.getPath();
		switch (pagePath){
			case CourseList.PATH:
			case CourseDetail.PATH:
			case CourseCreator.PATH:
				return true;
		}

		return false;
	}

	public static class CourseList {

		public static final String PAGE_NAME = "CourseList";
		public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;



		/**
		 * Appends the module name and page name as two path segments to the base builder from
		 * AppPageStarterPresenter and returns the resulting URI as a string.
		 */
		public static String newAppLocalInstance() {
			return new AppPageStarterPresenter()
					.getAppUriBuilder()
					.appendPath(MODULE_NAME)
					.appendPath(PAGE_NAME)
					.build()
					.toString();
		}

	}

	public static class CourseDetail {

		public static final String PAGE_NAME = "CourseDetail";
		public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
		public static final String PARAMETER_CourseId = "CourseId";


		public static String newAppLocalInstance() {
			return new AppPageStarterPresenter()
					.getAppUriBuilder()
					.appendPath(MODULE_NAME)
					.appendPath(PAGE_NAME)
					.build()
					.toString();
		}
	}

	public static class CourseCreator {

		public static final String PAGE_NAME = "CourseCreator";
		public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;



		public static String newAppLocalInstance() {
			return new AppPageStarterPresenter()
					.getAppUriBuilder()
					.appendPath(MODULE_NAME)
					.appendPath(PAGE_NAME)
					.build()
					.toString();
		}
	}
}
