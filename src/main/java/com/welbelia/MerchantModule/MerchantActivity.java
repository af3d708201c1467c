/*
 * A single activity hosts the merchant fragments in R.id.container_fragment, below a toolbar whose
 * back arrow and title it controls. display launches it plainly, and setup is then left to
 * MerchantConfiguration and MerchantHkModule.startFirstFragment. start launches it with a show
 * index, and optionally a class and an item. onCreate then builds a MerchantHkModule from
 * HkUtilsModule's estate, user and language plus the push registration id. Fragments send their
 * titles back through setShellUi, and a back press closes the activity once one back-stack entry
 * or none remains.
 */
package com.welbelia.MerchantModule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.bean.MerchantItem;
import com.welbelia.MerchantModule.gui.MerchantConfiguration;
import com.welbelia.MerchantModule.gui.AppMerchantUiFactory;
import com.welbelia.Module.OnModuleFragmentListener;
import com.welbelia.Module.bean.Estate;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.bean.UserInfo;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.pc_hk.model.bean.UserHK;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.Gson;

import cn.jpush.android.api.JPushInterface;

/**
 * Hosts the merchant pages: as set up by MerchantHkModule (display), or for the app's current estate and
 * user with the shop class at showIndex (start).
 */
public class MerchantActivity extends AppCompatActivity implements OnModuleFragmentListener {
    /**
     * These are intent extra keys. Whether ARG_SHOW_INDEX is present decides the onCreate path,
     * and whether ARG_ITEM is present decides between the detail page and the list.
     */
    private static final String ARG_SHOW_INDEX = "ARG_SHOW_INDEX";
    private static final String ARG_CLASS = "ARG_CLASS";
    private static final String ARG_ITEM = "ARG_ITEM";

    private TextView mTitleTv;

    public static void display(FragmentActivity activity) {
        activity.startActivity(new Intent(activity, MerchantActivity.class));
    }

    public static void start(Context context, int showIndex) {
        start(context, new Intent(context, MerchantActivity.class).putExtra(ARG_SHOW_INDEX, showIndex));
    }

    /** Opens one shop's detail page. */
    public static void start(Context context, int showIndex, MerchantClass merchantClass, MerchantItem merchantItem) {
        // MerchantClass and MerchantItem are Serializable, so they travel as serializable extras
        // and onCreate reads them back with getSerializableExtra.
        start(context, new Intent(context, MerchantActivity.class).putExtra(ARG_SHOW_INDEX, showIndex)
                .putExtra(ARG_CLASS, merchantClass).putExtra(ARG_ITEM, merchantItem));
    }

    private static void start(Context context, Intent intent) {
        // A context that is not an activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK in that case.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_activity_base);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_pub_title_bar);
        toolbar.setNavigationIcon(R.drawable.pub_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTitleTv = (TextView) findViewById(R.id.pageTitleTv_pub_title_bar);
        mTitleTv.setText(R.string.merchant_title_merchant);
        // On recreation the fragment manager restores the existing fragments itself, and adding
        // them again here would stack duplicates.
        if (savedInstanceState != null) return;
        Intent intent = getIntent();
        int container = R.id.container_fragment;
        // With no show index, the activity was opened through display. The shared
        // MerchantConfiguration must get this container and listener before the module starts its
        // first fragment.
        if (!intent.hasExtra(ARG_SHOW_INDEX)) {
            MerchantConfiguration.getInstance().setContainerResID(container).setOnModuleFragmentListener(this);
            MerchantHkModule.startFirstFragment(this);
            return;
        }
        HkUtilsModule hk = HkUtilsModule.getInstance();
        // The default of 0 in getIntExtra never applies, because this branch runs only when the
        // extra exists.
        MerchantHkModule module = new MerchantHkModule.Builder(this, currentEstate(hk.getEstate()), currentUser(hk),
                new AppMerchantUiFactory(), intent.getIntExtra(ARG_SHOW_INDEX, 0), JPushInterface.getRegistrationID(this))
                .setCurrentLanguageMode(hk.getLanguageMode())
                .create();
        // This is the detail path, reached only through the four-argument start, which puts both
        // the class and the item.
        if (intent.hasExtra(ARG_ITEM)) {
            module.displayMerchantDetailInFragment(container, (MerchantClass) intent.getSerializableExtra(ARG_CLASS),
                    (MerchantItem) intent.getSerializableExtra(ARG_ITEM), this);
        } else {
            module.displayInFragment(container, this);
        }
    }

    /** The estate with the shop classes of R.array.merchantModule_class_eng_names, shops looked up by class name. */
    private Estate currentEstate(EstateInterface estate) {
        // EstateName and AppCode both receive the estate code. Gson then maps the keys onto
        // Estate's fields by name. For example, a resource array of two names gives
        // MerchantClasses two objects, each holding only ClassEngName.
        JsonObject json = new JsonObject();
        json.addProperty("EstateName", estate.getEstateCode());
        json.addProperty("AppCode", estate.getEstateCode());
        JsonArray classes = new JsonArray();
        for (String name : getResources().getStringArray(R.array.merchantModule_class_eng_names)) {
            JsonObject c = new JsonObject();
            c.addProperty("ClassEngName", name);
            classes.add(c);
        }
        json.add("MerchantClasses", classes);
        return new Gson().fromJson(json, Estate.class);
    }

    /**
     * Passes the logged-in user's id, token, name, email and phone. When getUserHK throws
     * UserNotLoginException, an empty UserInfo is passed instead, so the module can still be
     * built.
     */
    private static UserInfo currentUser(HkUtilsModule hk) {
        try {
            UserHK u = hk.getPcHKCallBack().getUserHK();
            return new UserInfo(u.getUserId(), u.getUserToken(), u.getUserName(), u.getEmail(), u.getMobilePhone());
        } catch (UserNotLoginException e) {
            return new UserInfo();
        }
    }

    @Override
    public void setShellUi(FragmentActivity activity, String type) {
        mTitleTv.setText(type);
    }

    @Override
    public void onBackPressed() {
        // With at most one entry left, the activity closes instead of popping. For example, a
        // count of 1 finishes the activity, while a count of 2 pops back to the earlier page.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) finish();
        else super.onBackPressed();
    }
}
