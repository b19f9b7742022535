/*
 * Checks that VariantSet.addRecord turns the |-separated sixth column into gene entries and keeps
 * one record per distinct gene symbol.
 */
package quasaTro;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class VariantSetTest {

	@Test
	void addsOneRecordPerDistinctGeneAndSkipsShortLines() {
		VariantSet set = new VariantSet();
		set.addRecord("chr1\t100\trs1\tA\tG\tgene1|gene1_NM_1_ENST1_exon1_1.0_2.0|gene1_NM_2_ENST2_exon2_1.0_2.0"
				+ "|gene2_NM_3_ENST3_exon1_1.0_2.0");
		// With only five columns there is no gene field, so this line adds no record.
		set.addRecord("chr1\t200\trs2\tA\tG");
		assertEquals(2, set.getRecords().size());
		assertEquals(java.util.Set.of("gene1", "gene2"), set.getRecords().stream()
				.map(VariantRecord::getGeneSymbol).collect(java.util.stream.Collectors.toSet()));
		// The position comes from the second column, parsed as a number.
		assertEquals(100, set.getRecords().get(0).getPosition());
	}
}
