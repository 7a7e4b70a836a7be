/*
 * Receives throwables and messages; each implementation decides where they are written.
 */
package co.selrania.android.orm.logging;

public interface Logger {
	void onLogThrowable(Throwable throwable);

	void onLogMessage(String message);
}
