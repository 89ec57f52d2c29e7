package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.*;
import org.microemu.cldc.probe.Connection;

public class SmsTest {
	@Test
	public void smsActionSendsItsTextToItsAddress() throws Exception {
		File log = File.createTempFile("sms", ".log");
		log.deleteOnExit();
		// The sms Connection's send appends "SMS to <address>: <text>" to the file this property
		// names. The property is cleared in finally so later sends in other tests write nowhere.
		System.setProperty("sms.log", log.getPath());
		try {
			Player.play("sms.jmm", "#actors\nSms|s|Address:sms://5550100;Text:Hello\n"
				+ "#timing\npar|0:indefinite:indefinite|root|\nSms|0:indefinite:indefinite|s|root\n");
			assertTrue(Kit.await(() -> Files.readAllLines(log.toPath()).contains("SMS to 5550100: Hello")));
		} finally {
			System.clearProperty("sms.log");
		}
	}

	@Test
	public void smsActionClosesItsConnection() throws Exception {
		Player.play("probe.jmm", "#actors\nSms|s|Address:probe://5550100;Text:Hi\n"
			+ "#timing\npar|0:indefinite:indefinite|root|\nSms|0:indefinite:indefinite|s|root\n");
		// Both counters must hold together: exactly one message sent, and no connection left open
		// after the send.
		assertTrue(Kit.await(() -> Connection.sent == 1 && Connection.open == 0));
	}

	@AfterClass
	public static void restore() throws Exception {
		Kit.restore();
	}
}
