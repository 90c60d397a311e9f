/*
 * Process-wide flag for a login in progress; the static synchronized methods share the class lock,
 * so each read sees the latest write.
 */
package com.obraria.scenecast.ui.portal.pages;

public class LoginLockManager
{
	private static boolean locked = false;

	synchronized public static void lock()
	{
		locked = true;
	}

	synchronized public static boolean isLocked()
	{
		return locked;
	}

	synchronized public static void unlock()
	{
		locked = false;
	}
}
