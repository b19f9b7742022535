/*
 * Runs MainFetcher end to end against an in-memory H2 database in SQL Server mode, seeded from
 * stubs/beauty-annotation.sql, and checks the tab-separated file it writes. useStandIn sets a
 * system property, so it must be called before the MainFetcher run it configures. rows and row
 * then parse that output and pick data lines by their gene column. The second test starts
 * MainFetcher in a child JVM with bad options and checks both the printed message and that no
 * default output file appears.
 */
package quasaTro;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainFetcherTest {

	/** Points the program at its own copy of the stand-in database in stubs/. */
	static void useStandIn(String name) {
		// A distinct name gives each caller its own in-memory database, so data seeded for one run
		// does not carry into another. INIT runs the seed script on connect.
		System.setProperty("quasatro.db.url", "jdbc:h2:mem:" + name + ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;"
				+ "INIT=RUNSCRIPT FROM 'stubs/beauty-annotation.sql'");
	}

	static List<String[]> rows(Path out) throws Exception {
		// Lines starting with # are header lines. The split limit of -1 keeps trailing empty
		// columns, which the column-count check relies on.
		return Files.readAllLines(out).stream().filter(l -> !l.startsWith("#"))
				.map(l -> l.split("\t", -1)).collect(Collectors.toList());
	}

	static String[] row(List<String[]> rows, String gene) {
		// Column 7 holds the gene as SYMBOL;ID, for example BRAF;673. orElseThrow fails the test
		// when no row has that gene.
		return rows.stream().filter(r -> r[7].equals(gene)).findFirst().orElseThrow();
	}

	@Test
	void annotatesEachVariantAndGeneFromTheDatabase(@TempDir Path dir) throws Exception {
		useStandIn("annotate");
		Path out = dir.resolve("out.txt");
		MainFetcher.main(new String[] {"-u", "sa", "-p", "sa", "-i", "stubs/example.annot", "-o", out.toString()});
		List<String[]> rows = rows(out);

		// The six rows are BRAF, EGFR, its synonym ERBB1, TP53, OR4F5 and WASH7P.
		assertEquals(6, rows.size());
		String[] braf = row(rows, "BRAF;673");
		// The first seven columns repeat the input variant unchanged.
		assertArrayEquals(new String[] {"chr7", "140753336", "rs113488022", "A", "T", ".", "."},
				java.util.Arrays.copyOf(braf, 7));
		assertEquals("DRUG=vemurafenib;NCCN=1;INTERACT=inhibitor;PHASE=Approved;"
				+ "EVIDENCE=https://go.drugbank.com/drugs/DB08881", braf[8]);
		assertEquals("1", braf[9]);
		assertEquals("0", braf[10]);
		assertEquals("MUTATION=missense;TRAIT=Dom;SOMATIC=melanoma;SOMATIC=colorectal cancer", braf[11]);
		assertTrue(braf[12].contains("FROM=KEGG;NAME=MAPK signaling pathway;THROUGH=EGFR;DRUG=erlotinib"));
		// BRAF reaches the erlotinib pathway only through EGFR via KEGG. A pathway named Signaling
		// by EGFR must not appear for it.
		assertFalse(braf[12].contains("Signaling by EGFR"));
		assertEquals("DRUG=vemurafenib|GENOTYPE=AT;PHENOTYPE=Patients with the AT genotype may have an increased "
				+ "response to vemurafenib", braf[13], "found by rsid alone, with no trailing |");

		String[] egfr = row(rows, "EGFR;1956");
		assertTrue(egfr[13].startsWith("DRUG=erlotinib|GENOTYPE=TG;"), "found by chr/pos");
		assertEquals(egfr[8], row(rows, "ERBB1;1956")[8], "the synonym finds the same gene");
		String[] tp53 = row(rows, "TP53;7157");
		assertEquals(".", tp53[8]);
		assertEquals("1", tp53[10]);
		assertTrue(tp53[11].contains("SOMATIC=breast;GERMLINE=breast"));
		// A gene with no annotations gives dots, two zero flags and an empty column 11.
		assertArrayEquals(new String[] {".", "0", "0", "", ".", "."},
				java.util.Arrays.copyOfRange(row(rows, "OR4F5;79501"), 8, 14));
		// Called only for its orElseThrow: WASH7P with id 0 must still produce a row.
		row(rows, "WASH7P;0");
		List<String> header = Files.readAllLines(out).stream().filter(l -> l.startsWith("#")).collect(Collectors.toList());
		// The last header line holds the column names, and every data row must split into that
		// many fields.
		String columns = header.get(header.size() - 1);
		for (String[] r : rows)
			assertEquals(columns.split("\t").length, r.length);

		useStandIn("annotate-append");
		Path appended = dir.resolve("appended.txt");
		// With --header 0 and --append 1, the file starts with only the column line, and each data
		// row begins with the whole input line.
		MainFetcher.main(new String[] {"-u", "sa", "-p", "sa", "-i", "stubs/example.annot", "-o", appended.toString(),
				"--header", "0", "--append", "1"});
		List<String> lines = Files.readAllLines(appended);
		assertEquals(columns, lines.get(0));
		assertEquals(7, lines.size());
		// Index 2 of the input file is expected to be the first variant line, the one the BRAF row
		// is built from.
		String input = Files.readAllLines(Path.of("stubs/example.annot")).get(2);
		assertTrue(lines.get(1).startsWith(input + "\tBRAF;673\tDRUG=vemurafenib;"), lines.get(1));
	}

	/** Options stops the program, in a child JVM, before any output file is written. */
	@Test
	void rejectsMissingOptionsAndNonAnnotInput(@TempDir Path dir) throws Exception {
		String[][] cases = {{}, {"-u", "sa", "-i", "x.annot"}, {"-u", "sa", "-p", "sa", "-i", "x.vcf"}};
		String[] messages = {"Parameters are required!", "You have not correctly entered your Username or Password!",
				"Input file is not .annot!"};
		for (int i = 0; i < cases.length; i++) {
			// Each case runs in its own JVM, with the test classpath and dir as the working
			// directory. Stopping the program therefore cannot end the test JVM, and any default
			// output file would land in dir.
			List<String> command = new java.util.ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java")
					.toString(), "-cp", System.getProperty("java.class.path"), "quasaTro.MainFetcher"));
			command.addAll(List.of(cases[i]));
			Process p = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
			// Reading all output before waitFor keeps the child from blocking on a full pipe.
			// Error output is merged into the same stream.
			String printed = new String(p.getInputStream().readAllBytes());
			p.waitFor();
			assertTrue(printed.contains(messages[i]), printed);
			assertFalse(Files.exists(dir.resolve("Output.druggability.txt")));
		}
	}
}
