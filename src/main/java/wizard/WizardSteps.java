/*
 * Turns the step number the activity keeps, counted from 1, into the page index goNext switches
 * on, counted from 0, so step 1 gives page 0 and step 4 gives page 3.
 */
package wizard;

/**
 * Steps of UserLedgerWizardActivity. The activity keeps the number of the step to show next,
 * counted from 1 (1 the member, 2 the ledger, 3 its categories, 4 done); goNext switches on the
 * page index, counted from 0.
 */
public final class WizardSteps {
    public static int nextStep(int step) {
        return step - 1;
    }
}
