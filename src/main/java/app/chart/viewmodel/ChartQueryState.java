/*
 * Holds the parameters of one chart query and the users, ledgers and categories it resolves to.
 * queryType says how to read queryValues: 1 as ledger ids, 2 as category ids. loadDataForQuery
 * replaces the three selection lists and fills them through loadDataForLedger or
 * loadDataForCategory, and the category and ledger getters call it while their list is still null.
 * Every method is synchronized on the instance, so the loaders can call isUserSelected and
 * isLedgerSelected while already holding the lock. The set methods then edit the selections in
 * place.
 */
package app.chart.viewmodel;

import app.db.dao.Category;
import app.db.dao.AppDatabase;
import app.db.dao.Ledger;
import app.db.dao.UserEntity;
import app.helper.DataHelper;
import app.helper.UserModel;
import app.core.AppUtils;
import app.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class ChartQueryState {


    /**
     * 1 reads queryValues as ledger ids and 2 as category ids; any other value makes
     * loadDataForQuery leave the selections empty.
     */
    public int queryType = 1;
    /**
     * Starts empty, so a load before it is set leaves the selection lists null.
     */
    public long[] queryValues = new long[0];

    public int timeGranularity = 1;                // 图表时间粒度

    public int dateRangeType = 0;        // 日期范围
    /**
     * Epoch milliseconds; toString formats them as local date and time.
     */
    public long rangeStart = 0, rangeEnd = 0;

    public int sortOrder = 1;

    // 标题
    public String title = "";

    /**
     * null means not loaded yet, which is how the lazy getters decide whether to call
     * loadDataForQuery.
     */
    public List<Category> selectedCategories = null;

    public List<Ledger> selectedLedgers = null;

    /**
     * Owners of the selected ledgers; the loaders add each one at most once.
     */
    public ArrayList<UserEntity> selectedUsers = null;

    // 只返回该账本下的已选分类
    public final synchronized ArrayList<Category> getCategoriesForLedger(long ledgerId) {
        // Loads lazily on first use. If the query is empty the list stays null and an empty result
        // is returned.
        Logger.debug("ChartViewModel", "getSelectedCategories: enter");
        if (selectedCategories == null)
            loadDataForQuery();

        ArrayList<Category> result = new ArrayList<>();
        if (selectedCategories == null)
            return result;

        // Matching references are copied into a new list, so the caller may change it without
        // touching the selection. With categories in ledgers 4, 4 and 7, ledgerId 4 yields two.
        for (Category c: selectedCategories) {
            if (c.ledgerId == ledgerId)
                result.add(c);
        }
        Logger.debug("ChartViewModel", "getSelectedCategories: exit");
        return result;
    }

    /**
     * Unlike the other getters, this one does not load. A null selection gives an empty list,
     * logged as an error, and the result is a read-only view over the live list.
     */
    public final synchronized List<Category> getSelectedCategories() {
        Logger.debug("ChartViewModel", "getSelectedCategories(void): enter");

        List<Category> result = selectedCategories;
        if (result == null) {
            result = new ArrayList<Category>();
            Logger.error("ChartViewModel", "getSelectedCategories(void): exit => selectedCategories.size()=" + result.size());
        }

        Logger.debug("ChartViewModel", "getSelectedCategories(void): exit => selectedCategories.size()=" + result.size());

        return Collections.unmodifiableList(result);
    }

    public final synchronized long[] getSelectedCategoryIds() {
        Logger.debug("ChartViewModel", "getSelectedCategoryIds: enter");
        if (selectedCategories == null)
            loadDataForQuery();
        if (selectedCategories == null)
            return new long[0];
        // Ids keep selection order: selected categories with ids 5, 9 and 2 give [5, 9, 2].
        long result[] = new long[selectedCategories.size()];
        int j = 0;
        for (Category c: selectedCategories) {
            result[j++] = c.id;
        }
        Logger.debug("ChartViewModel", "getSelectedCategoryIds: exit => ids=" + AppUtils.arrayToString(result));
        return  result;
    }


    /**
     * After the lazy load, each selected ledger whose categories field is null goes through
     * DataHelper.getCategories. This includes ledgers of other users, and happens before the list
     * is filtered by userId.
     */
    public final synchronized ArrayList<Ledger> getLedgersForUser(long userId) {

        Logger.debug("ChartViewModel", "getSelectedLedgers: enter");

        if (selectedLedgers == null)
            loadDataForQuery();

        if (selectedLedgers == null)
            return new ArrayList<>();

        for (Ledger l : selectedLedgers) {
            if (l.categories == null)
                DataHelper.getCategories(l);
        }

        ArrayList<Ledger> ledgers = new ArrayList<>();
        for (Ledger l : selectedLedgers) {
            if (l.userId == userId)
                ledgers.add(l);
        }

        Logger.debug("ChartViewModel", "getSelectedLedgers: exit => ledgers=" + ledgers);

        return ledgers;
    }


    /**
     * Linear search by ledgerId. It does not load, so selectedLedgers must already exist, as it
     * does inside the loaders once loadDataForQuery has created the lists.
     */
    public final synchronized boolean isLedgerSelected(long ledgerId) {
        Logger.debug("ChartViewModel", "isLedgerSelected: enter");
        boolean result = false;
        for (Ledger l : selectedLedgers) {
            if (l.ledgerId == ledgerId) {
                result = true;
                break;
            }
        }

        Logger.debug("ChartViewModel", "isLedgerSelected: exit => selected=" + result + ", selectedLedgers=" + selectedLedgers);
        return result;
    }


    public final synchronized boolean isUserSelected(long userId) {
        Logger.debug("ChartViewModel", "isUserSelected: enter");

        // Callers run this after loadDataForQuery has created the lists; a null list is reported
        // at error level.
        if (selectedUsers == null)
            Logger.error("ChartViewModel", "isUserSelected: selectedUsers is not initialized");

        boolean result = false;
        for (UserEntity u: selectedUsers) {
            if ( userId == u.userId) {
                result = true;
                break;
            }
        }

        Logger.debug("ChartViewModel", "isUserSelected: exit => selected=" + result);
        return result;
    }


    /**
     * Resolves one category id. It reads the row, finds or fetches its owner, and loads that
     * user's ledgers and the owning ledger's categories. It then records the user, ledger and
     * category, and expects the three selection lists to exist.
     */
    public final synchronized void loadDataForCategory(long categoryId) {
        Logger.debug("ChartViewModel", "loadDataForCategory: enter");

        Category c = AppDatabase.database.categoryDao().getById(categoryId);
        if (c != null) {
            UserEntity user = UserModel.getInstance().findOrFetchUser(c.userId);
            if (user != null) {
                DataHelper.getLedgers(user);
                Ledger l = DataHelper.findLedger(c.ledgerId, user);
                if (l != null) {
                    DataHelper.getCategories(l);
                    // re-find the category in this newly found ledger
                    Category found = DataHelper.findCategory(c.id, l);

                    // The checks keep users and ledgers unique: two query ids for categories of
                    // ledger 7 add that ledger and its owner once, but add both categories.
                    if (!isUserSelected(user.userId)) selectedUsers.add(user);
                    if (!isLedgerSelected(l.ledgerId)) selectedLedgers.add(l);
                    if (found != null) c = found;
                } else {
                    Logger.error("ChartViewModel", "loadDataForCategory: no ledger found for id = " + c.ledgerId );
                }
            } else {
                Logger.error("ChartViewModel", "loadDataForCategory: no user found for id = " + c.userId);
            }

            // Runs whenever the category exists, adding the ledger-backed instance when one was
            // found above, otherwise the DAO row.
            selectedCategories.add(c);

        } else {
            Logger.error("ChartViewModel", "loadDataForCategory: no category found for id = " + categoryId);
        }

        Logger.debug("ChartViewModel", "loadDataForCategory: exit => selectedUsers.size()=" + selectedUsers.size() + ", selectedLedgers.size()=" + selectedLedgers.size() + ", selectedCategories.size()=" + selectedCategories.size());
    }


    /**
     * Resolves one ledger id. It reads the row, finds or fetches its owner and loads that user's
     * ledgers. It then adds the owner, the matching ledger and all its categories.
     */
    public final synchronized void loadDataForLedger(long ledgerId) {
        Logger.debug("ChartViewModel", "loadDataForLedger: enter");

        Ledger l = AppDatabase.database.ledgerDao().getLedgerById(ledgerId);
        if (l != null) {
            UserEntity user = UserModel.getInstance().findOrFetchUser(l.userId);
            if (user != null) {
                DataHelper.getLedgers(user);
                if (!isUserSelected(user.userId)) selectedUsers.add(user);
                // The instance DataHelper holds for that user is used, rather than the DAO row
                // read above.
                Ledger found = DataHelper.findLedger(l.ledgerId, user);

                if (!isLedgerSelected(l.ledgerId)) selectedLedgers.add(found);
                selectedCategories.addAll(DataHelper.getCategories(found));
            } else {
                Logger.error("ChartViewModel", "loadDataForLedger: no user found for id = " + l.userId);
            }
        } else {
            Logger.error("ChartViewModel", "loadDataForLedger: no ledger found for id = " + ledgerId);
        }

        Logger.debug("ChartViewModel", "loadDataForLedger: exit => selectedUsers.size()=" + selectedUsers.size() + ", selectedLedgers.size()=" + selectedLedgers.size() + ", selectedCategories.size()=" + selectedCategories.size());
    }



    /**
     * A null or empty queryValues only logs and leaves the selections as they were, possibly null.
     * Otherwise all three lists are replaced by new ones before each value is loaded, so a repeat
     * call discards earlier selections. An unknown queryType leaves them empty but non-null, so
     * the lazy getters do not retry.
     */
    public final synchronized void loadDataForQuery() {
        Logger.debug("ChartViewModel", "loadDataForQuery: enter");


        if (queryValues == null || queryValues.length == 0) {
            Logger.debug("ChartViewModel", "queryValueArr = " + AppUtils.arrayToString(queryValues));
        } else {
            selectedUsers = new ArrayList<>();
            selectedLedgers = new ArrayList<>();
            selectedCategories = new ArrayList<>();

            if ( queryType == 1) {
                for (int j = 0; j < queryValues.length; ++j) {
                    loadDataForLedger(queryValues[j]);
                }
            } else if ( queryType == 2) {
                for (int j = 0; j < queryValues.length; ++j) {
                    loadDataForCategory(queryValues[j]);
                }
            } else {
                Logger.error("ChartViewModel", "Empty category list returned for queryType = " + queryType);
            }
        }

        Logger.debug("ChartViewModel", "loadDataForQuery: exit => selectedUsers=" + selectedUsers + ", selectedLedgers=" + selectedLedgers + ", selectedCategories=" + selectedCategories);
    }


    /**
     * Stores the given list itself without copying or checks. Null or empty is accepted, and later
     * in-place edits act on the caller's list.
     */
    public final synchronized void replaceSelectedCategoriesOnly(ArrayList<Category> newCategories) {
        Logger.debug("ChartViewModel", "replaceSelectedCategoriesOnly: enter");
        this.selectedCategories = newCategories;
        Logger.debug("ChartViewModel", "replaceSelectedCategoriesOnly: exit => selectedCategories=" + this.selectedCategories);
    }


    /**
     * Replaces the whole category selection. An empty list is rejected first and leaves the
     * selection as it was.
     */
    public final synchronized void setSelectedCategories(ArrayList<Category> categories) {
        if (categories.size() == 0) {
            Logger.error("ChartViewModel", "setSelectedCategories: passed in empty categories");
            return;
        }
        this.replaceSelectedCategoriesOnly(categories);
    }

    /**
     * With no selection loaded, the new list becomes the whole selection and the ledger and user
     * lists are not touched. Otherwise the ledger's old categories are swapped for the new ones.
     * If the new list is empty, the ledger leaves selectedLedgers, and its owner leaves
     * selectedUsers when that user's cachedList holds one element.
     */
    public final synchronized void setSelectedCategoriesPerLedger(long ledgerId, List<Category> newCategories) {
        Logger.debug("ChartViewModel", "setSelectedCategoriesPerLedger: enter");

        if (selectedCategories == null) {
            selectedCategories = newCategories;
            return;
        }

        // Matches are gathered first and removed with removeAll, so the list is not changed while
        // being iterated.
        ArrayList<Category> removedCategories = new ArrayList<>();

        for (Category c: selectedCategories) {
            if (c.ledgerId == ledgerId) removedCategories.add(c);
        }

        selectedCategories.removeAll(removedCategories);
        if (newCategories.size() > 0)
            selectedCategories.addAll(newCategories);
        else {
            // Stays 0 if the ledger is not among the selected ledgers.
            long userId = 0;
            for (Ledger l: selectedLedgers) {
                if (l.ledgerId == ledgerId) {
                    userId = l.userId;
                    // break follows remove at once, so iteration does not continue over the
                    // changed list.
                    selectedLedgers.remove(l);
                    break;
                }
            }

            for (UserEntity u: selectedUsers) {
                if (u.userId == userId && u.cachedList.size() == 1) {
                    selectedUsers.remove(u);
                    break;
                }
            }
        }

        Logger.debug("ChartViewModel", "setSelectedCategoriesPerLedger: exit => selectedUsers=" + selectedUsers + ", selectedLedgers=" + selectedLedgers + ", selectedCategories=" + selectedCategories);
    }


    /**
     * Replaces the ledger selection with a new one-item list and resets selectedUsers to that
     * ledger's owner, or to empty if the owner is not found. selectedCategories is left unchanged.
     */
    public final synchronized void setSingleSelectedLedger(Ledger ledger) {
        Logger.debug("ChartViewModel", "setSingleSelectedLedger: enter");
        selectedLedgers = new ArrayList<>();
        selectedLedgers.add(ledger);

        if (selectedUsers == null)
            selectedUsers = new ArrayList<>();
        else
            selectedUsers.clear();

        // update the user info
        UserEntity u = UserModel.getInstance().findOrFetchUser(ledger.userId);
        if (u != null)
            selectedUsers.add(u);
        else
            Logger.error("ChartViewModel", "setSingleSelectedLedger: user not found for id = " + ledger.userId);

        Logger.debug("ChartViewModel", "setSingleSelectedLedger: exit => selectedLedgers=" + selectedLedgers);
    }


    /**
     * Reports only the query fields, not the selections. A new SimpleDateFormat per call means no
     * formatter is shared between threads, and an unset range prints the epoch in local time.
     */
    @Override
    public final synchronized String toString() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        StringBuilder sb = new StringBuilder();
        sb.append("{ ");
        sb.append("queryType : ").append(queryType).append(", ");
        sb.append("queryValueArr : ").append(AppUtils.arrayToString(queryValues)).append(", ");
        sb.append("dateRangeType : ").append(dateRangeType).append(", ");
        sb.append("rangeStart : ").append(sdf.format(new Date(rangeStart))).append(", ");
        sb.append("rangeEnd : ").append(sdf.format(new Date(rangeEnd)));

        sb.append(" }");

        return sb.toString();
    }

}
