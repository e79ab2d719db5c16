package raldezo.common.free;

/**
 * Each ad mode reacts to lock events and ad callbacks. An implementation changes mode by replacing
 * manager.state.
 */
interface AdState {

	/**
	 * Handle an unlock broadcast.
	 */
	void onUnlock();

	/**
	 * Handle a lock broadcast.
	 */
	void onLock();

	/**
	 * Clicked on an ad (i.e., the user left the locker screen).
	 */
	void onAdLeftApp();

	/**
	 * Closed an ad (i.e., the user went back to the locker screen).
	 */
	void onAdClosed();

}
