package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * This class is used to send a text message to the specified destination
 * address, in a separate thread.
 */
final class SmsSender implements Runnable {

	/**
	 * Set address and payload before the thread starts, since run reads them when it executes.
	 */
	protected String address;
	protected String payload;

	/**
	 * Opens a message connection to the address, sends the payload
	 * as a text message and closes the connection.
	 */
	public final void run() {
		try {
			MessageConnection mc = (MessageConnection) Connector.open(address);
			try {
				TextMessage sms = (TextMessage) mc.newMessage(MessageConnection.TEXT_MESSAGE);
				sms.setPayloadText(payload);
				mc.send(sms);
			} finally {
				mc.close();
			}
		} catch (IOException e) {
			// Only IOException is caught here, so other failures end the thread.
			e.printStackTrace();
		}
	}
}
