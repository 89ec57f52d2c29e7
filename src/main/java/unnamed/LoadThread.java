package unnamed;

import javax.microedition.lcdui.Display;

/**
 * Downloads a linked document while the gauge moves, then shows it in place of the current one
 * (which the document stack keeps for Previous). Cancel or a failure returns to the scene.
 */
final class LoadThread implements Runnable
{
	private final AppController app;
	private final String url;
	private final boolean isJmm;
	private final ResourceLoader previous, loader;

	LoadThread(AppController app, String url, boolean isJmm)
	{
		this.app = app;
		this.url = url;
		this.isJmm = isJmm;
		// made here, on the caller's thread, so that Cancel reaches this download at once
		previous = AppController.getResourceLoaderOf(app);
		loader = AppController.setResourceLoaderOf(app, new ResourceLoader(url));
	}

	public final void run()
	{
		Display display = AppController.getDisplayOf(app);
		byte[] document;
		try
		{
			document = loader.download(url, app.progressGauge);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			AppController.setResourceLoaderOf(app, previous);
			display.setCurrent(app.canvas);
			return;
		}
		// the popup menu waits while the documents change places
		app.setPopupEnabled(false);
		try
		{
			app.setActive(true);
			display.setCurrent(app.canvas);
			app.resetAnimations();
			AppController.releaseResourcesOf(app);
			if(previous != null) previous.release();
			Registry.put(url, document);
			DocumentStack stack = AppController.getDocumentStackOf(app);
			if(isJmm && !url.equals(stack.top())) stack.push(2, url);
			app.midlet.readDocument(url);
			app.buildScreen();
			app.seekAnimations(0);
			app.popupMenu.addItem(app.popupMenu.confirmKey);
		}
		catch(Exception e) { e.printStackTrace(); }
		app.setPopupEnabled(true);
	}
}
