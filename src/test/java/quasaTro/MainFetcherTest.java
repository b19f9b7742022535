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
		System.setProperty("quasatro.db.url", "jdbc:h2:mem:" + name + ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;"
				+ "INIT=RUNSCRIPT FROM 'stubs/beauty-annotation.sql'");
	}

	static List<String[]> rows(Path out) throws Exception {
		return Files.readAllLines(out).stream().filter(l -> !l.startsWith("#"))
				.map(l -> l.split("\t", -1)).collect(Collectors.toList());
	}

	static String[] row(List<String[]> rows, String gene) {
		return rows.stream().filter(r -> r[7].equals(gene)).findFirst().orElseThrow();
	}

	@Test
	void annotatesEachVariantAndGeneFromTheDatabase(@TempDir Path dir) throws Exception {
		useStandIn("annotate");
		Path out = dir.resolve("out.txt");
		MainFetcher.main(new String[] {"-u", "sa", "-p", "sa", "-i", "stubs/example.annot", "-o", out.toString()});
		List<String[]> rows = rows(out);

		assertEquals(6, rows.size());
		String[] braf = row(rows, "BRAF;673");
		assertArrayEquals(new String[] {"chr7", "140753336", "rs113488022", "A", "T", ".", "."},
				java.util.Arrays.copyOf(braf, 7));
		assertEquals("DRUG=vemurafenib;NCCN=1;INTERACT=inhibitor;PHASE=Approved;"
				+ "EVIDENCE=https://go.drugbank.com/drugs/DB08881", braf[8]);
		assertEquals("1", braf[9]);
		assertEquals("0", braf[10]);
		assertEquals("MUTATION=missense;TRAIT=Dom;SOMATIC=melanoma;SOMATIC=colorectal cancer", braf[11]);
		assertTrue(braf[12].contains("FROM=KEGG;NAME=MAPK signaling pathway;THROUGH=EGFR;DRUG=erlotinib"));
		assertFalse(braf[12].contains("Signaling by EGFR"));
		assertTrue(braf[13].startsWith("DRUG=vemurafenib|GENOTYPE=AT;PHENOTYPE="), "found by rsid alone");

		String[] egfr = row(rows, "EGFR;1956");
		assertTrue(egfr[13].startsWith("DRUG=erlotinib|GENOTYPE=TG;"), "found by chr/pos");
		assertEquals(egfr[8], row(rows, "ERBB1;1956")[8], "the synonym finds the same gene");
		String[] tp53 = row(rows, "TP53;7157");
		assertEquals(".", tp53[8]);
		assertEquals("1", tp53[10]);
		assertTrue(tp53[11].contains("SOMATIC=breast;GERMLINE=breast"));
		assertArrayEquals(new String[] {".", "0", "0", "", ".", "."},
				java.util.Arrays.copyOfRange(row(rows, "OR4F5;79501"), 8, 14));
		row(rows, "WASH7P;0");
	}
}
