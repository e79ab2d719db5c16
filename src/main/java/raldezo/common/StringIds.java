/*
 * Holds string id constants read with getString, such as default_lock_delay for the lock delay
 * fallback and overlay_service for the overlay class name. The constants set in the static block
 * are not compile-time constants.
 */
package raldezo.common;

public final class StringIds {
	public static final int default_lock_delay, mpref_authority;
	public static final int locker, overlay_service, share_message, com_crashlytics_android_build_id = 2131165206;
	public static final int app_name, feedback_email = 2131165211;

	public static final int lock_sound_key, unlock_sound_key;

	static {
		default_lock_delay = 2131165210;
		mpref_authority = 2131165214;

		locker = 2131165213;
		overlay_service = 2131165215;

		share_message = 2131165216;

		app_name = 2131165205;

		lock_sound_key = 2131165212;
		unlock_sound_key = 2131165219;
	}
}
