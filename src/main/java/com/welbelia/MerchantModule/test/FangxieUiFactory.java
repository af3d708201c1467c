/*
 * Supplies a sample set of merchant UI factories: the top-level factory creates one factory each
 * for the class list, the item list and the detail screen, passing them the shared configuration.
 * The list factories build CommonAdapter rows whose names are localised with the configuration's
 * current language, read each time a row is bound. The detail factory returns only a layout id, a
 * null callback and a fixed color string.
 */
package com.welbelia.MerchantModule.test;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.welbelia.MerchantModule.R;
import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.bean.MerchantItem;
import com.welbelia.MerchantModule.gui.MerchantClassListUiFactory;
import com.welbelia.MerchantModule.gui.MerchantConfiguration;
import com.welbelia.MerchantModule.gui.MerchantDetailCallBack;
import com.welbelia.MerchantModule.gui.MerchantDetailUiFactory;
import com.welbelia.MerchantModule.gui.MerchantItemListUiFactory;
import com.welbelia.MerchantModule.gui.MerchantUiFactory;
import com.welbelia.utils.adapter.CommonAdapter;
import com.welbelia.utils.adapter.ViewHolder;

import java.util.Locale;

public class FangxieUiFactory implements MerchantUiFactory {
    @Override
    public MerchantClassListUiFactory CreateNecessityClassListUIfactory(Context context, MerchantConfiguration configuration) {
        // The context argument is passed on but not kept by the created factory; only the
        // configuration is stored.
        return new FangXieMerchantClassListUiFactory(context, configuration);
    }

    @Override
    public MerchantItemListUiFactory CreateNecessityItemListUIfactory(Context context, MerchantConfiguration configuration) {
        return new FangXieMerchantItemListUiFactory(context, configuration);
    }

    @Override
    public MerchantDetailUiFactory CreateNecessityDetailUIfactory(Context context, MerchantConfiguration configuration, MerchantClass mc) {
        // The MerchantClass argument is not passed on, so every class gets the same detail
        // factory.
        return new FangXieMerchantDetailUiFactory(context, configuration);
    }

    public static class FangXieMerchantClassListUiFactory implements MerchantClassListUiFactory {

        /**
         * Kept so each bound row can read the current language; a later setCurrentLanguageMode
         * call changes names in rows bound after it.
         */
        private final MerchantConfiguration mConfiguration;

        public FangXieMerchantClassListUiFactory(Context context, MerchantConfiguration configuration) {
            mConfiguration = configuration;
        }

        @Override
        public ArrayAdapter<MerchantClass> CreateListAdapter(Context context) {
            return new CommonAdapter<MerchantClass>(context, R.layout.item_fangxie_necessityclass) {

                @Override
                protected void convert(ViewHolder holder, MerchantClass clazz) {
                    // Read here rather than in the constructor, so the language is the one in
                    // effect when the row is drawn.
                    Locale language = mConfiguration.getCurrentLanguageMode();
                    holder.setText(R.id.neceClassNameTv, clazz.getName(language));
                }
            };
        }

        @Override
        public int createContentLayoutId() {
            return R.layout.sample_fragment_class_listview;
        }
    }

    public static class FangXieMerchantItemListUiFactory implements MerchantItemListUiFactory {

        private final MerchantConfiguration mConfiguration;

        public FangXieMerchantItemListUiFactory(Context context, MerchantConfiguration configuration) {
            mConfiguration = configuration;
        }

        @Override
        public ArrayAdapter<MerchantItem> CreateListAdapter(final Context context) {
            return new CommonAdapter<MerchantItem>(context, R.layout.item_fangxie_necessityitem) {

                @Override
                protected void convert(ViewHolder holder, MerchantItem item) {
                    Locale language = mConfiguration.getCurrentLanguageMode();
                    holder.setText(R.id.neceItemNameTv, item.getName(language));
                    // Loads the item's shop icon into the image view; the null last argument is
                    // passed to setImageUrl unchanged.
                    holder.setImageUrl(context, R.id.neceItemImgIv, item.getShopIconPath(), null);
                }
            };
        }

        /**
         * Returns an Integer instead of int so that it can return null; this factory supplies no
         * content layout of its own.
         */
        @Override
        public Integer createContentLayoutId() {
            return null;
        }
    }

    public static class FangXieMerchantDetailUiFactory implements MerchantDetailUiFactory {

        /**
         * Keeps neither argument, since its methods return only fixed values.
         */
        public FangXieMerchantDetailUiFactory(Context context, MerchantConfiguration configuration) {
        }

        @Override
        public int createContentLayoutId() {
            return R.layout.fragment_merchant_detail;
        }

        @Override
        public MerchantDetailCallBack createCallBack() {
            // Returns null, so this detail screen has no callback.
            return null;
        }

        @Override
        public String getDescColorString() {
            // Fixed black in hex form for the description text color.
            return "#000000";
        }

    }

}
