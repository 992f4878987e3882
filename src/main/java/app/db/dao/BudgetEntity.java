/*
 * Holds one budget row with its planned amounts, period and target date, plus actual amounts that
 * are kept in memory only. toCalendar turns year, month and day into a Calendar, and getStartTime
 * and getEndTime cut that Calendar to the period chosen by interval. toJsonArray and fromJsonArray
 * copy the stored fields in one fixed order, so the two must change together.
 */
package app.db.dao;

import java.util.Calendar;

import org.json.JSONArray;

import app.core.AppUtils;
import app.util.Logger;

public class BudgetEntity implements Cloneable {
	private static final String	TAG = "Budgets";
	
	public long		userId = 0;
	public long		ledgerId = -1;

	public long		id = 0;
	
	/**
	 * Double.MIN_VALUE is the smallest positive double, not a negative number, so it compares
	 * greater than zero.
	 */
	public double	budgetIncome = Double.MIN_VALUE;
	
	public double	budgetExpense = Double.MIN_VALUE;
	
	public double	budgetRevenue = Double.MIN_VALUE;
	
	// 周期：1 日，2 周，3 月
	public int	interval = 1;
	
	// -1 表示未设置
	public int	year = -1;
	/**
	 * month goes straight into Calendar.MONTH, so it is zero-based, with January as 0.
	 */
	public int	month = -1;
	public int	day = -1;
	
	public long	lastModified = 0;
	
	/**
	 * These are not written to the table or to the JSON form; only resetAmounts and callers set
	 * them.
	 */
	public double		actualIncome = Double.MIN_VALUE;
	public double		actualExpense = Double.MIN_VALUE;
	public double		actualRevenue = Double.MIN_VALUE;
	
	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
	
	/**
	 * Returns all six amounts to their initial value and leaves ids, period and date untouched.
	 */
	public void resetAmounts() {
	    actualRevenue = Double.MIN_VALUE;
        actualIncome = Double.MIN_VALUE;
        budgetIncome = Double.MIN_VALUE;
        budgetExpense = Double.MIN_VALUE;
        actualExpense = Double.MIN_VALUE;
        budgetRevenue = Double.MIN_VALUE;
    }
	
	public Calendar	toCalendar(){
		// Starts from the current moment, so unset parts keep today's values and the time of day
		// is the current time.
		Calendar cal = Calendar.getInstance();
		
		if (year != -1) {
			cal.set(Calendar.YEAR, year);
		}
		if (month != -1) {
			// Moves to day 1 before changing the month so the current date cannot spill into the
			// next month; on the 31st, for example, switching to a 30-day month would otherwise
			// roll forward.
			int today = cal.get(Calendar.DATE);
			cal.set(Calendar.DATE, 1);
			cal.set(Calendar.MONTH, month);
			if (day == -1) {
				// With no day set, it keeps today's date clamped to the month's length, so the
				// 31st in a 30-day month becomes the 30th. Year is applied first, so February in a
				// leap year allows 29.
				cal.set(Calendar.DATE, Math.min(today, cal.getActualMaximum(Calendar.DATE)));
			}
		}
		
		if (day != -1) {
			cal.set(Calendar.DATE, day);
		}

		return cal;
	}
	
	/**
	 * Intervals 1 to 3 round the target date through the matching AppUtils start helper; any other
	 * value returns the raw Calendar time unchanged.
	 */
	public long	getStartTime() {
	    long startTime;
		switch (interval) {
			case 1:
				startTime = AppUtils.startOfDay(toCalendar().getTime());
				break;
				
			case 2:
				startTime = AppUtils.startOfWeek(toCalendar().getTime());
				break;
				
			case 3:
				startTime = AppUtils.startOfMonth(toCalendar().getTime());
				break;
				
			default:
				startTime = toCalendar().getTimeInMillis();
				break;
		}
		return startTime;
	}
	
	/**
	 * Uses the AppUtils end helper matching the same intervals as getStartTime; any other interval
	 * returns the raw Calendar time.
	 */
	public long	getEndTime() {
        long endTime;
		switch (interval) {
			
			case 1:
				endTime = AppUtils.endOfDay(toCalendar().getTime());
				break;
				
			case 2:
				endTime = AppUtils.endOfWeek(toCalendar().getTime());
				break;
				
			case 3:
				endTime = AppUtils.endOfMonth(toCalendar().getTime());
				break;
				
			default:
				endTime = toCalendar().getTimeInMillis();
				break;
		}
		return endTime;
	}
	
	public JSONArray	toJsonArray() {
		// Writes eleven elements in table column order and leaves out the actual amounts. Any
		// exception is logged and null is returned.
		try {
			JSONArray array = new JSONArray();
			array.put(userId);
			array.put(ledgerId);
			array.put(id);
			array.put(budgetIncome);
			array.put(budgetExpense);
			array.put(budgetRevenue);
			array.put(interval);
			
			array.put(year);
			array.put(month);
			array.put(day);
			
			array.put(lastModified);
			
			return array;
		} catch (Exception e) {
			Logger.exception(TAG, "toJsonArray: failed ", e);
			return null;
		}
	}
	
	public void fromJsonArray(JSONArray array){
		try {
			// Reads by position in the order toJsonArray writes. A failure stops at that element,
			// so fields before it hold new values and the rest keep their old ones; a 7-element
			// array, for example, updates userId through interval only. Extra trailing elements
			// are ignored.
			int i = 0;
			
			userId = array.getLong(i++);
			ledgerId = array.getLong(i++);
			id = array.getLong(i++);
			
			budgetIncome = array.getDouble(i++);
			budgetExpense = array.getDouble(i++);
			budgetRevenue = array.getDouble(i++);
			
			interval = array.getInt(i++);
			
			year = array.getInt(i++);
			month = array.getInt(i++);
			day = array.getInt(i++);
			
			lastModified = array.getLong(i++);
			
		} catch (Exception e) {
			Logger.exception(TAG, "fromJsonArray: this is normally caused by lower app " +
					"parsing high db data",  e);
		}
	}
	
}
