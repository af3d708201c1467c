/*
 * Hosts the personal-centre pages in one container under a shared PubToolBarManager, picking the
 * first page from an int under the "page" extra. Each public starter passes a fixed number, and
 * onCreate maps it: 1 shows personal information, 2 change password, 3 the member card, and any
 * other value the home page. The two nested pages are placed through PageBuilder. Each page sets
 * its own title on the shared toolbar when its view is created.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.personalCenter.view.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.hongkong.wheelock.savannah.fun.personalCenter.view.page.PersonalInformationFragment;
import com.welbelia.hongkong.wheelock.savannah.fun.personalCenter.view.page.ReplacePasswordFragment;
import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;
import com.welbelia.hongkong.wheelock.savannah.pub.model.bean.UserLoginBean;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.PubToolBarManager;
import com.welbelia.mtr.shops.R;
import com.welbelia.utils.helper.QrHelper;
import com.welbelia.utils.imageUtils.ImageBuilder;

/**
 * Personal centre: home (links to personal information and change password), personal
 * information, change password, and the membership card.
 */
public class PersonalCenterActivity extends AppBaseActivity {
    /**
     * Public and static, so it can be read without an activity instance.
     */
    public static int mContainerResID = R.id.container_fragment;
    private static final String EXTRA_PAGE = "page";

    private PubToolBarManager mToolBarManager;

    public static void startPersonalCenterHome(Activity activity) {
        start(activity, 0);
    }

    public static void startPersonalInformation(Activity activity) {
        start(activity, 1);
    }

    public static void startResetPassword(Activity activity) {
        start(activity, 2);
    }

    public static void startCicMemberDetail(Activity activity) {
        start(activity, 3);
    }

    /**
     * Only the four starters above set the extra. For example, startCicMemberDetail sends 3, which
     * onCreate turns into MemberCardFragment.
     */
    private static void start(Activity activity, int page) {
        activity.startActivity(new Intent(activity, PersonalCenterActivity.class).putExtra(EXTRA_PAGE, page));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_activity_base);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_pub_title_bar);
        mToolBarManager = new PubToolBarManager(this, toolbar).init();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // After recreation the fragment manager restores the pages, so none is added again.
        if (savedInstanceState != null) {
            return;
        }
        switch (getIntent().getIntExtra(EXTRA_PAGE, 0)) {
            case 1:
                new PersonalInformationFragment.Builder(this).display();
                break;
            case 2:
                new ReplacePasswordFragment.Builder(this).display();
                break;
            case 3:
                new PageBuilder(new MemberCardFragment()).display();
                break;
            // Also covers 0 and a missing extra, since getIntExtra then returns its default of 0.
            default:
                new PageBuilder(new HomeFragment()).display();
        }
    }

    @Override
    public void onBackPressed() {
        // One entry left means only the first page remains. Finishing avoids popping it and
        // showing an empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    public PubToolBarManager getToolBarManager() {
        return mToolBarManager;
    }

    /**
     * As an inner class it uses the enclosing activity as its context, and it wraps an already
     * built fragment instead of creating one.
     */
    private class PageBuilder extends PersonalCenterFragmentBuilder<Fragment> {
        private final Fragment mPage;

        PageBuilder(Fragment page) {
            super(PersonalCenterActivity.this);
            mPage = page;
        }

        @Override
        public Fragment create() {
            // Returns the same instance on every call, so each PageBuilder supplies exactly one
            // fragment.
            return mPage;
        }

        @Override
        public String getPageTag() {
            // Tags by simple class name, e.g. "HomeFragment" or "MemberCardFragment".
            return mPage.getClass().getSimpleName();
        }
    }

    /** Entries to personal information and change password. */
    public static class HomeFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Each time the view is created the shared toolbar is re-initialised and titled, so
            // coming back to this page with back restores its title.
            final PersonalCenterActivity host = (PersonalCenterActivity) getActivity();
            host.getToolBarManager().init().setTitle(R.string.personal_center_title);
            View v = inflater.inflate(R.layout.personal_center_fragment_home, container, false);
            v.findViewById(R.id.infoTv_personal_center_fragment_home).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Displays the page through the host activity, so it goes into the same
                    // container.
                    new PersonalInformationFragment.Builder(host).display();
                }
            });
            v.findViewById(R.id.passwordTv_personal_center_fragment_home).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ReplacePasswordFragment.Builder(host).display();
                }
            });
            return v;
        }
    }

    /** The user's membership card: card image and member QR code. */
    public static class MemberCardFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            PersonalCenterActivity host = (PersonalCenterActivity) getActivity();
            host.getToolBarManager().init().setTitle(R.string.personal_center_member_card);
            View v = inflater.inflate(R.layout.personal_center_fragment_member_card, container, false);
            try {
                // getUserLoginBean throws UserNotLoginException when no one is logged in, and the
                // catch then finishes the host.
                UserLoginBean user = AppConfiguration.getInstance().getUserLoginBean();
                new ImageBuilder().display((ImageView) v.findViewById(R.id.cardIv_personal_center_fragment_member_card), user.getCICMemberImage());
                // The QR image is set only when a code exists. The card image value is passed as
                // is to ImageBuilder.
                if (user.getCICMemberQRCode() != null) {
                    ((ImageView) v.findViewById(R.id.qrIv_personal_center_fragment_member_card))
                            .setImageBitmap(QrHelper.createQrBitmap(user.getCICMemberQRCode()));
                }
            } catch (UserNotLoginException e) {
                // The view is still returned below, so onCreateView completes while the activity
                // closes.
                host.finish();
            }
            return v;
        }
    }
}
