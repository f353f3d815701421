/*
 * An avatar image with a small mark in its bottom-right corner. A RecycleImageView fills the
 * layout except for a 4 dp right margin and a 3 dp bottom margin, and an ImageView on top shows a
 * mark chosen by setGid. Bitmaps and URIs are passed on to the inner avatar, which loads with a
 * default placeholder and a fade-in.
 */
package com.mirodor.aimeishow.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.utils.AppUtils;

/**
 * <p>
 * <strong>title：</strong>带小图标的头像
 * </p>
 */

public class ZMarkedAvatar extends RelativeLayout {

	private RecycleImageView avatar;

	private ImageView markView;
	private int gid;

	public ZMarkedAvatar(Context context) {
		super(context);
		initViews();
	}

	public ZMarkedAvatar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		// Options are configured before any URI can be set, so the first load already uses the
		// placeholder and the fade.
		avatar = new RecycleImageView(getContext());
		avatar.configureOptions(R.drawable.avatar_def, true);
		LayoutParams centerImgCon = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Margins scale with screen density; the mark, aligned to the parent's corner, overlaps
		// the avatar's corner and the margin strip.
		centerImgCon.setMargins(0, 0, (int) (4 * AppUtils.getScreenDensity()),
				(int) (3 * AppUtils.getScreenDensity()));
		avatar.setLayoutParams(centerImgCon);
		addView(avatar);

		markView = new ImageView(getContext());
		LayoutParams tagImgCon = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		tagImgCon.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		tagImgCon.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		markView.setLayoutParams(tagImgCon);
		addView(markView);
	}

	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
		// Only 8 and 9 show a mark; any other value clears it by setting resource 0.
		switch (gid) {
		case 9:
			markView.setImageResource(R.drawable.salon_mark_sel);
			break;
		case 8:
			markView.setImageResource(R.drawable.mark_hairer);
			break;
		default:
			markView.setImageResource(0);
			break;
		}
	}

	public void setImageBitmap(Bitmap bitmap) {
		avatar.setImageBitmap(bitmap);
	}

	public void setImageUri(String imageUri) {
		avatar.setImageUri(imageUri);
	}
}
