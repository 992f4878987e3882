/*
 * Runnable that runs a pull on whatever thread executes it. It either pulls only, or pushes local
 * changes first and then pulls.
 */
package app.sync;

public final class PullTask implements Runnable {

    public final int kind;
    public final DataPuller puller;

    public PullTask(DataPuller puller, int kind) {
        this.kind = kind;
        this.puller = puller;
    }

    @Override
    public final void run() {
        // Kind 0 pulls only. Any other value pushes first, with no listener, and then pulls.
        switch (this.kind) {
            case 0:
                this.puller.pullDataSync();
                break;
            default:
                new DataPusher(this.puller.context, null).pushDataSync();
                this.puller.pullDataSync();
                break;
        }
    }
}
