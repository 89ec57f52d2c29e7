// Test connection: MicroEmulator's Connector opens "probe://<text>" through this class. Its stream
// serves the text, it takes messages; open counts the connections and streams not yet closed.
package org.microemu.cldc.probe;

import java.io.*;

import javax.microedition.io.StreamConnection;
import javax.wireless.messaging.Message;

public class Connection extends org.microemu.cldc.sms.Connection implements StreamConnection {
	public static volatile int open, sent;
	private String text;

	public javax.microedition.io.Connection open(String name) {
		Connection c = new Connection();
		c.text = name.substring("probe://".length());
		open++;
		return c;
	}

	public DataInputStream openDataInputStream() {
		open++;
		return new DataInputStream(new ByteArrayInputStream(text.getBytes())) {
			public void close() {
				open--;
			}
		};
	}

	public InputStream openInputStream() {
		return openDataInputStream();
	}

	public OutputStream openOutputStream() {
		return null;
	}

	public DataOutputStream openDataOutputStream() {
		return null;
	}

	public void send(Message msg) {
		sent++;
	}

	public void close() {
		open--;
	}
}
