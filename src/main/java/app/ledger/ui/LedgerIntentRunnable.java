/*
 * Saves a ledger and writes its owner and ledger IDs into a caller-supplied Intent. Action 0
 * inserts a new ledger together with its categories. Action 1 only updates the ledger. Any other
 * value updates the ledger and then applies the modified, added and deleted category lists held in
 * CategoryCache, in that order. Every branch ends by putting "EXTRA_USER_ID" and "EXTRA_LEDGER_ID"
 * on the Intent, so the caller can read both once run() returns.
 */
package app.ledger.ui;

import app.db.dao.AppDatabase2;
import app.db.dao.Category;
import app.db.dao.CategoryDao;
import app.db.dao.Ledger;
import app.helper.DataHelper;
import app.core.AppUtils;

import android.content.Intent;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import java.util.ArrayList;

// 保存账本资料, 并向 Intent 写入用户及账本 ID
public final class LedgerIntentRunnable implements Runnable
{
	public final int action;
	public final Ledger ledger;
	public final Intent intent;
	
	public LedgerIntentRunnable(Ledger ledger, Intent intent, int action)
	{
		this.action = action;
		this.ledger = ledger;
		this.intent = intent;
	}
	
	@Override
	public final void run()
	{
		// Only 0 and 1 are matched exactly; every other value, negative ones included, falls into
		// the category-syncing default branch.
		switch (action)
		{
			case 0:
				DataHelper.insertLedger(ledger);
				DataHelper.insertCategories(ledger);
				intent.putExtra("EXTRA_USER_ID", ledger.userId);
				intent.putExtra("EXTRA_LEDGER_ID", ledger.ledgerId);
				break;
			case 1:
				DataHelper.updateLedger(ledger);
				intent.putExtra("EXTRA_USER_ID", ledger.userId);
				intent.putExtra("EXTRA_LEDGER_ID", ledger.ledgerId);
				break;
			default:
				DataHelper.updateLedger(ledger);
				ArrayList<Category> modifiedCategories;
				// The lock covers only reading the list reference from CategoryCache; the loop
				// below walks the list after the lock is released.
				synchronized (CategoryCache.class)
				{
					modifiedCategories = CategoryCache.updatedCategories;
				}
				for (Category category : modifiedCategories)
				{
					// Each category gets its own fresh timestamp, read just before its update, so
					// categories in one batch can differ by a few milliseconds.
					category.lastModified = AppUtils.now();
					AppDatabase2.database.categoryDao().update(category);
				}
				ArrayList<Category> addedCategories;
				synchronized (CategoryCache.class)
				{
					addedCategories = CategoryCache.addedCategories;
				}
				for (Category category : addedCategories)
				{
					category.lastModified = AppUtils.now();
					CategoryDao categoryDao = AppDatabase2.database.categoryDao();
					// Each added category is inserted in its own transaction, driven directly
					// through the DAO's database and insertion adapter. If the insert throws,
					// setTransactionSuccessful is skipped and endTransaction in the finally block
					// ends the transaction without committing it.
					RoomDatabase database = (RoomDatabase) categoryDao.__db;
					database.assertNotSuspendingTransaction();
					database.beginTransaction();
					try
					{
						((EntityInsertionAdapter) categoryDao.__insertionAdapterOfCategory).insertAndReturnId(category);
						database.setTransactionSuccessful();
					}
					finally
					{
						database.endTransaction();
					}
				}
				ArrayList<Category> removedCategories;
				synchronized (CategoryCache.class)
				{
					removedCategories = CategoryCache.deletedCategories;
				}
				// For each deleted category, the DAO row is removed first, then DataHelper deletes
				// the items filed under that category id and finally the category itself.
				for (Category category : removedCategories)
				{
					AppDatabase2.database.categoryDao().delete(category);
					DataHelper.deleteItemsOfCategory(category.id);
					DataHelper.deleteCategory(category, true);
				}
				intent.putExtra("EXTRA_USER_ID", ledger.userId);
				intent.putExtra("EXTRA_LEDGER_ID", ledger.ledgerId);
				break;
		}
	}
}
