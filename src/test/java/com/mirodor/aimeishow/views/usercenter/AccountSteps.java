package com.mirodor.aimeishow.views.usercenter;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.TestBackend;
import com.mirodor.aimeishow.widget.DlgGetImage;
import com.mirodor.aimeishow.widget.LoadingDialog;
import com.mirodor.aimeishow.widget.picker.AddressPicker;

/** Steps the account tests share: typing, an avatar picked from the gallery, an address picked, the loading text shown. */
final class AccountSteps {
	/**
	 * Path is relative to the working directory. The same file is both the gallery pick and the
	 * content of the cropped image.
	 */
	static final File AVATAR = new File("stubs/server/files/avatar.png");

	private AccountSteps() {
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Taps the avatar view, picks the avatar from the gallery in DlgGetImage and crops it as the system's crop screen does. */
	static void pickAvatar(Activity screen, int avatarView) throws Exception {
		screen.findViewById(avatarView).performClick();
		// The avatar click starts DlgGetImage. This intent is kept so DlgGetImage's result can be
		// delivered back against it.
		Intent toDialog = shadowOf(screen).getNextStartedActivity();
		DlgGetImage dialog = Robolectric.buildActivity(DlgGetImage.class, toDialog).setup().get();
		dialog.findViewById(R.id.btnGallery).performClick();
		// Answers the gallery request with the avatar file, as a picker app would return it.
		shadowOf(dialog).receiveResult(shadowOf(dialog).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(AVATAR)));
		// Forwards DlgGetImage's own result to the screen, as if it had just returned.
		shadowOf(screen).receiveResult(toDialog, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		Intent crop = shadowOf(screen).getNextStartedActivity();
		// The crop intent names the file the cropped image must be written to.
		Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writing the avatar there is what the system's crop screen would have done before
		// returning OK.
		Files.copy(AVATAR.toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
	}

	/** Taps the address field and picks the province and the city (their places in AddressPicker's lists). */
	static void pickAddress(Activity screen, int province, int city) throws Exception {
		screen.findViewById(R.id.address).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		((AddressPicker) shadowOf(picker).getView()).select(province, city);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The picker may close only after the click is handled, so the wait keeps the next step
		// from seeing it open.
		TestBackend.waitFor(() -> !picker.isShowing());
	}

	/** The text of the last loading dialog shown (UiMessageHandler shows the app's notices in one), or null. */
	static String loadingText() {
		// Walks from the newest dialog, so the latest loading text wins. It returns null when none
		// was shown.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i) instanceof LoadingDialog)
				return ((TextView) shown.get(i).findViewById(R.id.loading_text)).getText().toString();
		return null;
	}
}
