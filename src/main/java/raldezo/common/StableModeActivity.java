/*
 * Lets the user choose between stable mode, where LockerService runs in the foreground with a
 * minimal notification, and unstable mode, where that notification is off.
 * showForegroundNotification builds the notification, and tapping it reopens this activity flagged
 * as coming from the status bar. The activity shows a dialog, and choosing Unstable stores the
 * preference and broadcasts the stop-foreground action that LockerReceiver handles.
 */
package raldezo.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;

import com.common.Messages;
import com.common.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;

public class StableModeActivity extends Activity implements DialogInterface.OnClickListener,
		DialogInterface.OnDismissListener {
	public static final String FROM_STATUS_BAR = "from_status_bar";

	private boolean fromStatusBar;

	/**
	 * Scales the launcher icon to a square of iconSize pixels without filtering.
	 */
	private static Bitmap createIconBitmap(Context context, int iconSize) {
		Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
				DrawableIds.ic_launcher);
		return Bitmap.createScaledBitmap(icon, iconSize, iconSize, false);
	}

	/**
	 * Reads the raw stable text and parses it as HTML; below Jelly Bean the phrase about the
	 * notification bar is removed first. On IOException the empty string is returned.
	 */
	private CharSequence loadStableMessage() {
		String stableMessage = "";
		try {
			InputStream stream = getResources().openRawResource(RawIds.stable);
			stableMessage = IoUtils.readToString(stream);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				stableMessage = stableMessage.replaceFirst(", not in notification bar", "");
			}
			return Html.fromHtml(stableMessage);
		} catch (IOException e) {
			return stableMessage;
		}
	}

	public static void showForegroundNotification(Service service) {
		final NotificationCompat.Builder builder = new NotificationCompat.Builder(service);

		// Minimum priority and a transparent small icon keep the notification unobtrusive, and the
		// large icon matches the system's notification large icon height.
		builder.setPriority(NotificationCompat.PRIORITY_MIN);
		builder.setSmallIcon(android.R.color.transparent);
		final Resources appRes = service.getResources();
		builder.setLargeIcon(createIconBitmap(service, appRes.getDimensionPixelSize(
				android.R.dimen.notification_large_icon_height)));

		builder.setContentTitle(service.getString(StringIds.app_name) + " is running");
		builder.setContentText("in stable mode");

		Intent stableMode = new Intent(service, StableModeActivity.class);
		stableMode.putExtra(FROM_STATUS_BAR, true);
		// NEW_TASK is needed because the activity is started from a service context.
		stableMode.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		builder.setContentIntent(PendingIntent.getActivity(service, 0, stableMode, 0));

		builder.setWhen(0L);

		Notification notification = builder.build();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// On Lollipop and later, the platform right_icon view is hidden when it exists;
			// getIdentifier returns 0 when it does not.
			int id = appRes.getIdentifier("right_icon", "id", android.R.class.getPackage().getName());
			if (id != 0 && notification.contentView != null) {
				notification.contentView.setViewVisibility(id, View.INVISIBLE);
			}
		}

		// The id is fixed, so repeated calls replace the one notification rather than adding
		// another.
		service.startForeground(51202, notification);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Records whether the dialog was opened from the notification; this decides whether a
		// warning is shown when stable mode is turned off.
		fromStatusBar = getIntent().getBooleanExtra(FROM_STATUS_BAR, false);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Stability settings");

		// Converts 32 dp to pixels for the current display, for example 64 px at density 2.
		int iconSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 32.0F,
				getResources().getDisplayMetrics());
		Drawable icon = new BitmapDrawable(getResources(), createIconBitmap(this, iconSize));
		builder.setIcon(icon);

		builder.setMessage(loadStableMessage());
		builder.setPositiveButton("Stable", this);
		builder.setNegativeButton("Unstable", this);

		// Dismissing the dialog, by a button, back or an outside touch, finishes the activity with
		// no transition.
		AlertDialog dialog = builder.show();
		dialog.setOnDismissListener(this);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only Unstable changes state. It commits notification=false to the "ui" preferences
		// before the broadcast asks the running service to leave the foreground.
		if (which == DialogInterface.BUTTON_NEGATIVE) {
			final SharedPreferences uiPrefs = getSharedPreferences(
					"ui",
					MODE_PRIVATE);
			uiPrefs.edit().putBoolean("notification", false).commit();
			sendBroadcast(new Intent(LockerService.getStopForegroundAction(this)));
			if (fromStatusBar) {
				Messages.show("The locker may not be working properly", this);
			}
		}
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Updates the flag for a reused instance; getIntent still returns the earlier intent.
		fromStatusBar = intent.getBooleanExtra(FROM_STATUS_BAR, false);
	}
}
