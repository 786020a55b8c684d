/*
 * Checks the settings singleton: it reads the settings file, exposes its values, saves changes and
 * falls back to built-in defaults. Each test runs against the file as kept before it. The
 * singleton is destroyed afterwards so the next getInstance reads the file again.
 */
package com.bradenia.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradenia.fio.FileToRead;
import com.bradenia.fio.FileToWrite;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SoftParameterTest {
	/**
	 * Text of the settings file before each test, written back after it.
	 */
	private String saved;

	@Before
	public void keepFile() {
		saved = FileToRead.readLocalFile1("arc\\SoftParameter.json");
	}

	@After
	public void restoreFile() {
		FileToWrite.writeLocalFile1("arc\\SoftParameter.json", saved);
		// Drops the cached instance so no test sees values another one changed.
		SoftParameter.getInstance().destroy();
	}

	@Test
	public void settingsAreReadChangedAndWritten() {
		SoftParameter param = SoftParameter.getInstance();
		assertEquals("127.0.0.1", param.getCOMM_SOCKET_ADDR());
		assertEquals(7003, param.getCOMM_SOCKET_UDPPORT());
		param.setTER_TERMINAL("37020099");
		param.saveParam();
		// Destroying before getInstance forces a reload, so the assertion sees what saveParam
		// wrote.
		param.destroy();
		assertEquals("37020099", SoftParameter.getInstance().getTER_TERMINAL());
	}

	@Test
	public void refreshParsesTheTextAndKeysItLacksKeepTheirDefaults() {
		SoftParameter.getInstance().refresh("{\"COMM_TYPE\":\"2\",\"COMM_COM_COM\":\"/dev/ttyS1\"}");
		SoftParameter param = SoftParameter.getInstance();
		assertEquals("2", param.getCOMM_TYPE());
		assertEquals("/dev/ttyS1", param.getCOMM_COM_COM());
		// The baud rate is absent from the text and keeps its default.
		assertEquals(9600, param.getCOMM_COM_BAUDRATE());
	}

	@Test
	public void missingSettingsFileGivesTheDefaults() {
		SoftParameter.getInstance().destroy();
		// The instance is dropped first, so the next getInstance finds no file to read.
		assertTrue(new File("arc/SoftParameter.json").delete());
		assertEquals(7000, SoftParameter.getInstance().getCOMM_SOCKET_PORT());
	}

	@Test
	public void mainWritesTheDefaults() {
		SoftParameter.main(new String[0]);
		String written = FileToRead.readLocalFile1("arc\\SoftParameter.json");
		// The defaults hold a different socket address from the kept file, which shows the other
		// tests read the file rather than the defaults.
		assertTrue(written, written.contains("\"COMM_SOCKET_ADDR\":\"192.168.100.97\""));
		assertTrue(written, written.contains("\"METER_METERTYPE\":\"简易多功能表\""));
	}
}
