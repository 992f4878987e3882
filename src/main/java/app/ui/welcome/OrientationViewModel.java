/*
 * A ViewModel that holds an orientation degree, starting at -1, and a key-value table, with
 * toString printing both.
 */
package app.ui.welcome;

import androidx.lifecycle.ViewModel;

import java.util.Hashtable;

public final class OrientationViewModel extends ViewModel
{
	public final Hashtable keyValueTable = new Hashtable();

	public int orientationDegree = -1;

	@Override
	public final String toString()
	{
		String str = super.toString() + "{ orientationDegree = " + this.orientationDegree + ", keyValueTable = [ ";
		Hashtable hashtable = this.keyValueTable;
		for(Object obj : hashtable.keySet())
		{
			str += "<" + obj + ", " + hashtable.get(obj) + ">, ";
		}
		// Each pair ends in ", ", so a filled table closes as ",  ] }".
		return str + " ] }";
	}
}
