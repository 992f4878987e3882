/*
 * Shows one of EditUserInfoFragment's validation messages on its root view when run: mode 0 asks
 * for a user name, any other mode reports a name already in use.
 */
package app.ledger.ui;

import com.dorrano.superledger.R;

import app.util.Prompter;

public final class ToastRunnable implements Runnable
{
	private final int mode;
	private final EditUserInfoFragment owner;
	
	public ToastRunnable(EditUserInfoFragment instance, int type)
	{
		this.mode = type;
		owner = instance;
	}
	
	@Override
	public final void run()
	{
		switch(mode)
		{
			case 0:
				Prompter.show(owner.binding.getRoot(),
					owner.getResources().getString(R.string.InputUserName), 3000);
				break;
			
			default:
				Prompter.show(owner.binding.getRoot(),
					owner.getResources().getString(R.string.UserExisted), 3000);
				break;
		}
	}
}
