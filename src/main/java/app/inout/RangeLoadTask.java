/*
 * Loads and shows BalanceFragment's income and expense totals in two steps chosen by kind. Kind 0
 * sums both totals through DataHelper for the owner's ledger between navController's start and end
 * times. It stores them on the owner and posts kind 1 through runOnUiThread. Kind 1 updates the
 * range text and passes the totals to balanceLayout.
 */
package app.inout;

import app.helper.DataHelper;
import app.util.Logger;

public final class RangeLoadTask implements Runnable {

    // 0 loads the totals in the background, any other value shows them
    public final int kind;
    public final BalanceFragment owner;

    public RangeLoadTask(BalanceFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {

        switch (kind) {

            case 0:
                // Reads ledger and navController without checks; refreshContent sets navController
                // and checks ledger before posting this step.
                Logger.warn("BalanceFragment",
                        "setGraphics: ledger.id = " + owner
                                .ledger.ledgerId +
                                ", ledger.name = " + owner
                                .ledger.name +
                                ", range.start = " + owner
                                .navController.startTime +
                                ", range.end = " + owner
                                .navController.endTime);
                owner
                        .totalIncome = DataHelper.sumIncome(
                        owner.ledger.ledgerId, owner
                                .navController.startTime, owner
                                .navController.endTime);
                owner
                        .totalExpense = DataHelper.sumExpense(
                        owner.ledger.ledgerId, owner
                                .navController.startTime, owner
                                .navController.endTime);
                // Posted only after both totals are stored, so the display step reads the new
                // values.
                owner.requireActivity().runOnUiThread(
                        new RangeLoadTask(owner, 1));
                break;

            default:
                FragmentHelper.setRangeText(
                        owner.navController, owner.rangeTextView,
                        owner.requireActivity());
                // Passes 2 and false along with the totals, the same for every range.
                owner
                        .balanceLayout.setBalance(
                        owner.totalIncome, owner.totalExpense, 2,
                        false);
                break;
        }
    }
}
