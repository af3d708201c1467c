/*
 * Shows one page of the guidance walkthrough: a single drawable taken from the fragment arguments,
 * plus a button on the final page only, which closes the current activity and opens MainActivity.
 * The root view is cached in onViewCreated and read in onActivityCreated, which runs after it, so
 * the view lookups there rely on that order.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.main.view.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welbelia.hongkong.wheelock.savannah.fun.main.view.adapter.ImageViewPageGuidanceAdapter;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.MainActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseViewFragment;
import com.welbelia.mtr.shops.R;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

public final class GuidanceImageFragment extends AppBaseViewFragment {
	public static final String ARGS_ALL_IMAGE_URL = "fragment.image_urls";
	public static final String ARGS_IMAGE_RES_ID = "fragment.image_url";
	public static final String ARGS_IMAGE_POSITION = "fragment.image_position";

	/**
	 * Root view cached by onViewCreated; it is null until then.
	 */
	private View mView;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.main_fragment_guidance_image,container,false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mView = getView();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Without arguments nothing is set, so the layout's own image and button state stay as
		// inflated.
		Bundle b = getArguments();
		if(b != null) {
			// Despite the key name, this is a drawable resource id, since it is read with getInt
			// and passed to setImageResource; a missing key yields 0.
			int imgUrl = b.getInt(ARGS_IMAGE_RES_ID);
			int curPosition = b.getInt(ARGS_IMAGE_POSITION);

			ImageView ivGuidance = (ImageView) mView.findViewById(R.id.iv_main_fragment_guidance_image);
			ivGuidance.setImageResource(imgUrl);

			View btnGuidance = mView.findViewById(R.id.btn_main_fragment_guidance_image);
			// The button is only shown on the last guidance page
			boolean isLastPage = curPosition == (ImageViewPageGuidanceAdapter.mImgResIds.length - 1);
			SysRes.setVisibleOrGone(btnGuidance, isLastPage);
			if(isLastPage) {
				btnGuidance.setOnClickListener(new OnDebouncedClickListener() {
					@Override
					public void onDebouncedClick(View v) {
						super.showMethodPathInLogCat();

						// The guidance activity is finished before MainActivity starts, so Back
						// from the main screen does not return to the guidance pages.
						getActivity().finish();
						MainActivity.start(getActivity());
					}
				});
			}
		}
	}
}
