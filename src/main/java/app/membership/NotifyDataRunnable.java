/*
 * Runnable that refreshes a ServiceSaleAdapter with notifyDataSetChanged when run;
 * ItemClickListener posts it to a view so the refresh comes after the click, and every mode value
 * takes the same call.
 */
package app.membership;

public final class NotifyDataRunnable implements Runnable {
    public final int mode;
    public final ServiceSaleAdapter adapter;

    public NotifyDataRunnable(final ServiceSaleAdapter adapter, final int mode) {
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> adapter.notifyDataSetChanged();
            default -> adapter.notifyDataSetChanged();
        }
    }
}
