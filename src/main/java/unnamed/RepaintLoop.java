package unnamed;

/**
 * A repaint loop to be executed from a spawned thread, from
 * which only repaint calls are invoked.
 */
final class RepaintLoop implements Runnable {

	/**
	 * Wakes up this repaint thread, starting it on the first call.
	 */
	static void wake(RepaintLoop loop) {

		// The first call starts the thread. Later calls only notify a thread waiting in run.
		if (loop.thread != null) { // thread already running

			synchronized (loop) {
				loop.notifyAll();
			}
		} else {
			loop.thread = new Thread(loop);
			loop.thread.start();
		}
	}

	/**
	 * Stops the loop after its current pass. The flag argument is
	 * ignored; the loop is always stopped.
	 *
	 * @return always false
	 */
	static boolean stop(RepaintLoop loop, boolean value) {
		// A thread blocked in wait sees the cleared flag only after the next wake.
		loop.running = false;
		return false;
	}

	private Thread thread;
	private boolean running;
	private final AppController owner;

	/**
	 * Creates a new instance of the RepaintLoop thread for the given
	 * application controller instance.
	 *
	 * @param appctlr the calling application controller
	 */
	RepaintLoop(AppController appctlr) {

		this.owner = appctlr;
		this.running = true;
	}

	/**
	 * The main method of the repaint thread: repaints the canvas and
	 * waits to be woken up again.
	 */
	public final void run() {

		while (this.running) {
			// Each wake yields one repaint, and the wait below has no timeout.
			owner.canvas.repaint();

			synchronized (this) {
				try {
					this.wait();
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
		}
	}
}
