/*
 * Maps an API error code string to one of three localized messages and shows it in the activity's
 * error dialog, passing on whether closing the dialog should also finish the activity.
 */
package com.brilalix.ploan;

class ApiErrorRunnable implements Runnable
{
	final BaseActivity activity;
	private final String errorCode;
	private final boolean finishOnError;
	
	ApiErrorRunnable(BaseActivity activity, String errorCode, boolean finishOnError)
	{
		this.activity = activity;
		this.errorCode = errorCode;
		this.finishOnError = finishOnError;
	}
	
	@Override
	public void run()
	{
		// Codes "-2" and "-3" get their own messages, and any other code, including "-1", gets the
		// generic one.
		if (this.errorCode.equals("-2"))
			this.activity.showErrorDialog(this.activity.getString(R.string.api_error_2), this.finishOnError);
		else if (this.errorCode.equals("-3"))
			this.activity.showErrorDialog(this.activity.getString(R.string.api_error_3), this.finishOnError);
		else this.activity.showErrorDialog(this.activity.getString(R.string.api_error_1), this.finishOnError);
	}
}
