package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test support: MicroEmulator's default device run headlessly, so that lcdui classes (Font,
 * Image, Canvas, Display) work in unit tests, and MIDlets can be started on it.
 */
public final class Emulator {
	private static boolean booted;

	/** Sets up the device, once per JVM (the emulator's launcher runs; no MIDlet). */
	public static synchronized void boot() {
		if (!booted) {
			run(new String[0]);
		}
	}

	/** Starts the MIDlet class by name and returns it once its startApp has returned. */
	public static synchronized MIDlet start(String midletClass) {
		run(new String[] {"--appclassloader", "system", midletClass});
		MIDlet m = MIDletBridge.getCurrentMIDlet();
		if (m == null || !m.getClass().getName().equals(midletClass)) {
			throw new IllegalStateException(midletClass + " did not start (see the log above)");
		}
		return m;
	}

	/** Waits (up to 5 s) until the MIDlet's display has handled the events queued so far. */
	public static void settle(MIDlet m) throws InterruptedException {
		final boolean[] done = new boolean[1];
		synchronized (done) {
			Display.getDisplay(m).callSerially(() -> {
				synchronized (done) {
					done[0] = true;
					done.notifyAll();
				}
			});
			for (int i = 0; i < 50 && !done[0]; i++) {
				done.wait(100);
			}
		}
	}

	private static void run(String[] args) {
		System.setProperty("java.awt.headless", "true");
		Headless.main(args);
		booted = true;
	}
}
