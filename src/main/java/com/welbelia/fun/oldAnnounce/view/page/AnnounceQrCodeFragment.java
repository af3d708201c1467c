/*
 * Draws one caption and one QR code image for each category passed in the arguments, stacked in a
 * LinearLayout. Each code is encoded with ZXing into a square bit matrix two thirds of the screen
 * width wide, then copied pixel by pixel into a bitmap. The page makes no server calls and so has
 * no presenter.
 */
package com.welbelia.fun.oldAnnounce.view.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welbelia.AnnounceModule.model.bean.AnnounceClassListBean;
import com.welbelia.fun.oldAnnounce.R;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceBaseFragment;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceFragmentBuilder;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

/**
 * The QR codes of the chosen owners' corporation entries.
 */
public class AnnounceQrCodeFragment extends AnnounceBaseFragment<BaseView, BasePresenter<BaseView>> {
    public static final String PAGE_TAG = AnnounceQrCodeFragment.class.getSimpleName();
    private static final String ARG_LIST = "ARG_LIST";

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.announce_fragment_qrcode, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getToolBarManager() != null) getToolBarManager().init().setTitle(R.string.Incorporated_Owners);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.qrcodeLl_announce_fragment_qrcode);
        // For example, a 1080-pixel-wide screen gives 720-pixel codes; the same size sets both the
        // bitmap and its layout params, so codes are not scaled.
        int size = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        // Unchecked cast; the Builder stores an ArrayList under ARG_LIST, so the cast holds for
        // pages it builds.
        for (AnnounceClassListBean b : (ArrayList<AnnounceClassListBean>) getArguments().getSerializable(ARG_LIST)) {
            TextView name = new TextView(getActivity());
            name.setText(b.getName());
            ll.addView(name);
            ImageView iv = new ImageView(getActivity());
            // A code that fails to encode comes back null, and setImageBitmap(null) leaves that
            // image empty.
            iv.setImageBitmap(qrCode(b.getQRCodeStr(), size));
            ll.addView(iv, new LinearLayout.LayoutParams(size, size));
        }
    }

    private static Bitmap qrCode(String text, int size) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            // One ARGB int per pixel in row-major order; a 720-pixel square needs 518,400 ints.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++)
                for (int x = 0; x < size; x++) pixels[y * size + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }

    public static class Builder extends AnnounceFragmentBuilder<AnnounceQrCodeFragment> {
        private final ArrayList<AnnounceClassListBean> mList;

        public Builder(Context context, ArrayList<AnnounceClassListBean> list) {
            super(context);
            mList = list;
        }

        @Override
        public AnnounceQrCodeFragment create() {
            AnnounceQrCodeFragment fragment = new AnnounceQrCodeFragment();
            Bundle args = new Bundle();
            // The list and each bean in it must be serializable for the arguments to be saved.
            args.putSerializable(ARG_LIST, mList);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
}
