package unnamed;

import javax.microedition.lcdui.Display;

import tranthuong.mobile.application.Ctmanmobile;

/**
 * Test support: the MIDlet started once on the headless emulator, and documents (given as
 * text) played on its controller with the clock paused, as a link to them would.
 */
final class Player {
	private static AppController app;

	/** The controller of the started MIDlet (its canvas's). */
	static synchronized AppController controller() throws Exception {
		if (app == null) {
			Ctmanmobile midlet = (Ctmanmobile) Emulator.start("tranthuong.mobile.application.Ctmanmobile");
			Emulator.settle(midlet);
			app = ((GameCanvas) Display.getDisplay(midlet).getCurrent()).app;
		}
		return app;
	}

	/** Replaces the showing document by this one, built and seeked to 0, the clock paused. */
	static AppController play(String name, String document) throws Exception {
		AppController app = controller();
		synchronized (app) {
			Registry.put(name, document.getBytes("UTF-8"));
			app.isActive = true;
			app.resetAnimations();
			AppController.releaseResourcesOf(app);
			app.midlet.readDocument(name);
			app.buildScreen();
			app.isActive = true;
			app.seekAnimations(0);
		}
		return app;
	}

	/** Whether the action with this exec id shows at time t. */
	static boolean showsAt(AppController app, int t, String id) {
		app.seekAnimations(t);
		Screen screen = app.findExecAction(id).getScreen();
		return screen != null && screen.isRunning();
	}
}
