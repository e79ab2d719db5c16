// Stand-in for the support library's notification builder: hands on to Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class bb {
	private final Notification.Builder builder;
	/** Priority. */
	public int j;
	/** Large icon. */
	public Bitmap g;
	/** Content intent. */
	public PendingIntent d;

	public bb(Context context) {
		builder = new Notification.Builder(context);
	}

	/** Small icon. */
	public bb a(int icon) {
		builder.setSmallIcon(icon);
		return this;
	}

	/** Title. */
	public bb a(CharSequence title) {
		builder.setContentTitle(title);
		return this;
	}

	/** Text. */
	public bb b(CharSequence text) {
		builder.setContentText(text);
		return this;
	}

	/** When. */
	public bb a(long when) {
		builder.setWhen(when);
		return this;
	}

	/** Builds the notification. */
	public Notification a() {
		return builder.setPriority(j).setLargeIcon(g).setContentIntent(d).build();
	}
}
