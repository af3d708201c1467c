package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean;

import com.google.gson.Gson;

public class InterfaceObj {
    /**
     * JSON of a matter with its text and image items, as the submit requests send it.
     */
    public static String getJsonStr4SubmitTextAndImageMatter(FulMatter fulMatter) {
        return new Gson().toJson(fulMatter);
    }

    public static class UploadImgResult {
        private String FileUrl;

        public String getFileUrl() {
            return FileUrl;
        }
    }
}
