/*
 * Favourite operations on notices: add one by its bean, and remove or look up one by its numeric
 * post id.
 */
package com.welbelia.fun.universalAnnounce.view.inter;

import com.welbelia.fun.universalAnnounce.model.bean.AnnounceBean;

public interface AnnounceFavouriteOpsView {
    void addToFavorEstate(AnnounceBean announce);

    void removeFavouriteItem(long postId);

    boolean isInFavourite(long postId);
}
