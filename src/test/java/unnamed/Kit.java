package unnamed;

import java.io.*;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpServer;

/** Test support: a local HTTP server for classpath resources (a path p is p or /web/p), keys, fields. */
final class Kit {
	static HttpServer server;
	/** Extra answers by path; a path holding "slow" streams its bytes slowly, "late" comes after 1 s. */
	static final Map<String, byte[]> pages = new HashMap<>();

	static String serve() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", x -> {
			String p = x.getRequestURI().getPath();
			byte[] b = pages.get(p);
			for (String r : new String[] {p, "/web" + p})
				try (InputStream in = Kit.class.getResourceAsStream(r)) {
					if (b == null && in != null) b = in.readAllBytes();
				}
			try (OutputStream out = x.getResponseBody()) {
				if (b == null) { x.sendResponseHeaders(404, -1); return; }
				if (p.contains("late")) pause(1000);
				x.sendResponseHeaders(200, b.length);
				for (int i = 0; i < b.length; i++) {
					if (p.contains("slow")) { out.write(b[i]); out.flush(); pause(50); }
					else { out.write(b); break; }
				}
			}
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	static void pause(long ms) {
		try { Thread.sleep(ms); } catch (InterruptedException e) { }
	}

	/** Presses a key on the canvas, the clock held paused. */
	static void key(AppController app, int code) throws Exception {
		synchronized (app) {
			app.isActive = false;
			try { app.canvas.keyPressed(code); } finally { app.isActive = true; }
		}
		Emulator.settle(app.midlet);
	}

	static int game(AppController app, int action) {
		return app.canvas.getKeyCode(action);
	}

	static Object field(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null) throw e;
			}
		}
	}

	static Vector<?> menu(AppController app) throws Exception {
		return (Vector<?>) field(app.popupMenu, "items");
	}

	/** Waits up to 10 s for the condition. */
	static boolean await(java.util.concurrent.Callable<Boolean> c) throws Exception {
		for (int i = 0; i < 200; i++) {
			try { if (c.call()) return true; } catch (RuntimeException e) { }
			pause(50);
		}
		return false;
	}

	/** Plays the jar's start document again, as the MIDlet does, the clock paused. */
	static AppController start() throws Exception {
		AppController app = Player.controller();
		synchronized (app) {
			app.isActive = true;
			app.resetAnimations();
			AppController.releaseResourcesOf(app);
			app.midlet.readDocument("/start.jmm");
			app.buildScreen();
			app.isActive = true;
			app.seekAnimations(0);
		}
		return app;
	}

	/** The start document showing and playing, as after startApp (StartTest expects it). */
	static void restore() throws Exception {
		start().isActive = false;
	}
}
