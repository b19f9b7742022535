/*
 * Checks that SQLserverConnection.listTables prints one line per table from the seeded H2 script,
 * by capturing standard output.
 */
package quasaTro;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class SQLserverConnectionTest {

	@Test
	void listTablesPrintsTheSchemasTables() {
		MainFetcherTest.useStandIn("tables");
		// listTables is static, so the constructor must run first for the setup it does from these
		// options.
		new SQLserverConnection(new Options(new String[] {"-u", "sa", "-p", "sa", "-i", "x.annot"}));
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			SQLserverConnection.listTables();
		} finally {
			// Restores System.out even if listTables throws, so later tests still print normally.
			System.setOut(stdout);
		}
		String text = printed.toString();
		assertEquals(15, text.lines().count());
		assertTrue(text.contains("->BeautyAnnotation->GeneDrugConnector"));
	}
}
