/*
 * Reports the progress of a long task to the user and tells the task whether the user canceled;
 * CoreProgressDialog shows it in a dialog.
 */
package core.util;

public interface ProgressReporter {
	public void updatePercentageCompleted(int percentage);

	public void updateUnitsCompleted(long unitsCompleted, long unitsExpected);

	public void updateCurrentTime(long currentTimeMillis);

	public void updateStatusMessage(String message);

	public void setRange(int minimum, int maximum);

	public void setExpectedCompletionTime(long completionTime);

	public boolean checkRetryOrAbort(String shortOptText);

	public boolean checkAbort();
}
