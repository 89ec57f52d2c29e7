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

		// The first call starts the thread. Later calls mark a repaint as due and notify a thread
		// waiting in run; one made while it repaints is kept for its next pass.
		if (loop.thread != null) { // thread already running

			synchronized (loop) {
				loop.pending = true;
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
		// A thread blocked in wait is woken to see the cleared flag.
		synchronized (loop) {
			loop.running = false;
			loop.notifyAll();
		}
		return false;
	}

	private Thread thread;
	private boolean running;
	private boolean pending;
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
					if (running && !pending)
						this.wait();
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
				pending = false;
			}
		}
	}
}
