// Stand-in for the device's SMS service: MicroEmulator's Connector opens "sms://..." through
// this class. Each sent message is printed as "SMS to <address>: <text>" and, when the system
// property sms.log names a file, appended to that file.
package org.microemu.cldc.sms;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class Connection implements org.microemu.cldc.ClosedConnection, MessageConnection {
	private String address;

	public javax.microedition.io.Connection open(String name) throws IOException {
		Connection c = new Connection();
		c.address = name.substring(name.indexOf("//") + 2);
		return c;
	}

	public Message newMessage(String type) {
		return new Text(address);
	}

	public synchronized void send(Message msg) throws IOException {
		String line = "SMS to " + msg.getAddress() + ": " + ((TextMessage) msg).getPayloadText();
		System.out.println(line);
		String log = System.getProperty("sms.log");
		if (log != null) {
			Writer w = new FileWriter(log, true);
			try {
				w.write(line + "\n");
			} finally {
				w.close();
			}
		}
	}

	public void close() {
	}

	static class Text implements TextMessage {
		private final String address;
		private String text;

		Text(String address) {
			this.address = address;
		}

		public String getAddress() {
			return address;
		}

		public String getPayloadText() {
			return text;
		}

		public void setPayloadText(String text) {
			this.text = text;
		}
	}
}
