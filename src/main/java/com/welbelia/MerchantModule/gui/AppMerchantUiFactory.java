/*
 * Extends FangxieUiFactory and replaces only the detail factory, so the detail page's buttons use
 * this class's callback. Favourites are stored as a set of shop-id strings under ShopIds in the
 * private merchant_favourite preferences. checkIsInFavourite reads that set, and
 * afterFavouriteStateChange writes an edited copy back. Map search and sharing go to other apps,
 * the menu opens in PubWebFragment, and stamping only shows a coming-soon toast.
 */
package com.welbelia.MerchantModule.gui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.welbelia.MerchantModule.R;
import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.bean.MerchantDetail;
import com.welbelia.MerchantModule.bean.MerchantItem;
import com.welbelia.MerchantModule.fragment.PubWebFragment;
import com.welbelia.MerchantModule.test.FangxieUiFactory;
import com.welbelia.utils.resource.Toast;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's merchant pages: the sample layouts, with the detail buttons handled here (favourites kept on
 * the device, map search, share, menu page).
 */
public class AppMerchantUiFactory extends FangxieUiFactory {
    private static final String PREFS = "merchant_favourite";
    private static final String KEY_IDS = "ShopIds";

    @Override
    public MerchantDetailUiFactory CreateNecessityDetailUIfactory(Context context, MerchantConfiguration configuration, MerchantClass mc) {
        return new FangXieMerchantDetailUiFactory(context, configuration) {
            @Override
            public MerchantDetailCallBack createCallBack() {
                return new CallBack();
            }
        };
    }

    private static class CallBack implements MerchantDetailCallBack {
        @Override
        public void initShellUi(Activity activity, MerchantClass merchantClass, MerchantDetail detail) {
        }

        @Override
        public boolean checkIsInFavourite(Activity activity, MerchantItem item) {
            // Ids are compared as decimal strings, so shop 42 matches the stored "42".
            return favourites(activity).contains(String.valueOf(item.getShopId()));
        }

        @Override
        public void onStamp(Activity activity, MerchantDetail detail) {
            Toast.Short(activity, R.string.utils_Coming_Soon);
        }

        @Override
        public void onMapBtnClick(Activity activity, MerchantDetail detail) {
            String name = detail.getName(activity.getResources().getConfiguration().locale);
            // A geo URI at 0,0 with a query asks a map app to search for the shop's name in the
            // current locale.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(name))));
        }

        @Override
        public void onShare(Activity activity, MerchantDetail detail) {
            String name = detail.getName(activity.getResources().getConfiguration().locale);
            // The shared text is the name, a space, and then the shop's web link. The name is also
            // used as the chooser's title.
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, name + " " + detail.getWebLink());
            activity.startActivity(Intent.createChooser(send, name));
        }

        @Override
        public void onMenu(Activity activity, MerchantDetail detail, String title) {
            // The menu opens inside the merchant container, and the title doubles as the analytics
            // page name.
            new PubWebFragment.Builder(activity, detail.getMenuWebLink(), title).display();
        }

        @Override
        public boolean afterFavouriteStateChange(Activity activity, MerchantDetail detail, boolean isInFavourite) {
            // The set is copied before editing, because Android forbids changing the set that
            // getStringSet returns, and writing that same instance back may not be saved.
            Set<String> ids = new HashSet<>(favourites(activity));
            if (isInFavourite) ids.add(String.valueOf(detail.getShopId()));
            else ids.remove(String.valueOf(detail.getShopId()));
            // commit writes synchronously and returns whether it succeeded, so a false result
            // tells the detail page to put the button back.
            return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putStringSet(KEY_IDS, ids).commit();
        }

        private static Set<String> favourites(Context context) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            // Returns an empty set when nothing is stored yet, so a fresh install has no
            // favourites.
            return prefs.getStringSet(KEY_IDS, new HashSet<String>());
        }
    }
}
