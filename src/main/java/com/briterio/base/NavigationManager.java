/*
 * Routes deep-link uris by host. handle starts an activity for the hosts it recognises and returns
 * false otherwise, so another manager can try. Only "intake" yields an intent from getIntent,
 * which opens IntakeActivity.
 */
package com.briterio.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.briterio.intake.view.IntakeActivity;

public class NavigationManager implements INavigationManager
{
	@Override
	public boolean handle(final Context context, final Uri destination, final Bundle args, final View... sharedElements)
	{
		// destination must be non-null, since getHost is called on it without a check.
		if ("credits".equals(destination.getHost()))
		{
			// No screen builds an intent for "credits", so the uri is left to the next manager.
			final Intent intent = getIntent(context, destination, args);
			if (intent == null)
			{
				return false;
			}
			if (args != null)
			{
				// The args bundle is passed on as intent extras.
				context.startActivity(intent.putExtras(args));
			}
			else
			{
				context.startActivity(intent);
			}

			return true;
		}
		else if ("intake".equals(destination.getHost()))
		{
			// getIntent always returns an intent for "intake", so this path needs no null check.
			final Intent intent = getIntent(context, destination, args);
			if (args != null)
			{
				context.startActivity(intent.putExtras(args));
			}
			else
			{
				context.startActivity(intent);
			}

			return true;
		}

		return false;
	}

	@Override
	public Intent getIntent(final Context context, final Uri destination, final Bundle args)
	{
		Intent ret = null;

		if ("intake".equals(destination.getHost()))
		{
			ret = new Intent(context, IntakeActivity.class);
		}

		// Starting an activity from a non-Activity context, such as the application context, needs
		// FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
		if (ret != null && !(context instanceof Activity))
		{
			ret.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return ret;
	}
}
