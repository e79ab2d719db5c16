package raldezo.common.free;

import android.app.Activity;

/**
 * Lets ad states hide the locker without depending on the concrete activity.
 */
public abstract class BaseLockerActivity extends Activity {

	/**
	 * Move this task to back.
	 */
	public abstract void moveToBack();

}
