package quasaTro;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class VariantSet {
	
	protected final ArrayList<VariantRecord> records = new ArrayList<>();
	
	void addRecord(String rawLine) {
		// the sixth column holds the gene annotations; one record per distinct gene
		String[] line = rawLine.split("\t");
		// Lines with six fields or fewer are dropped without a message.
		if (line.length > 5)
		{
			ArrayList<String> genes = parseGene(line[5]);
			for (String gene: genes)
			{
				VariantRecord v = new VariantRecord(rawLine, gene);
				records.add(v);
			}
		}
	}
	
	public List<VariantRecord> getRecords() {
		return records;
	}
	
	//EMX: gene1|gene1_NM_012450_ENST00000333666_exon1_275741.71_272482.606
	private ArrayList<String> parseGene(String exoms){
		// Using a HashSet removes duplicates but loses the input order, so the order of records
		// for one line can vary.
		ArrayList<String> genes = new ArrayList<>();
		HashSet<String> uniqs = new HashSet<>();
		// Split by |
		String[] ems = exoms.split("\\|");
		
		// Split by _
		int extensionIndex;
		for(String e: ems){
			// Keeps the gene symbol, the text before the first "_": "gene1_NM_012450_..." becomes
			// "gene1", and parts with no "_" such as "gene1" are skipped.
			extensionIndex = e.indexOf("_");
			if (!(extensionIndex == -1))
				uniqs.add(e.substring(0,extensionIndex));
		}
		genes.addAll(uniqs);
		return genes;
	}

}
