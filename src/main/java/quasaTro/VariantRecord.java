/*
 * Holds one variant's first five tab-separated columns, the whole input line, one gene symbol and
 * the Entrez ID set for it later. VariantSet makes one record per distinct gene, so several
 * records can share the same line.
 */
package quasaTro;

/**
 * A single variant line paired with one gene symbol.
 */
public class VariantRecord {
	private String chr;
	private long position;
	private String dbSNPID;
	private String ref;
	private String alt;
	private String geneSymbol;
	private String rawLine;
	
	// Gene Information, from SQL server
	private int entrezID;
	//EMX: gene1|gene1_NM_012450_ENST00000333666_exon1_275741.71_272482.606|gene1_NM_001136127_ENST00000357786_exon1_275741.71_272482.606|gene1_NM_001136128_ENST00000344932_exon1_15564.89_12305.784	
	public VariantRecord(){}

	/**
	 * Needs at least five tab-separated columns, and the second must parse as a long; the symbol
	 * comes from the caller, not from the line.
	 */
	public VariantRecord(String rawLine, String symbol){
		// #CHROM POS ID REF ALT
		String[] line = rawLine.split("\t");
		chr = line[0];
		position = Long.parseLong(line[1]);
		dbSNPID = line[2];
		ref = line[3];
		alt = line[4];
		geneSymbol = symbol;
		this.rawLine = rawLine;
	}
	
	/** The input line as it was read, all of its columns. */
	public String getRawLine() {
		return rawLine;
	}
	
	public String getChr() {
		return chr;
	}
	public void setChr(String chr) {
		this.chr = chr;
	}
	public long getPosition() {
		return position;
	}
	public void setPosition(long position) {
		this.position = position;
	}
	public String getDbSNPID() {
		return dbSNPID;
	}

	public void setDbSNPID(String dbSNPID) {
		this.dbSNPID = dbSNPID;
	}
	
	public String getGeneSymbol() {
		return geneSymbol;
	}
	public void setGeneSymbol(String geneSymbol) {
		this.geneSymbol = geneSymbol;
	}
	
	public int getEntrezID() {
		return entrezID;
	}

	public void setEntrezID(int entrezID) {
		this.entrezID = entrezID;
	}
	/**
	 * Same five fields as toStringSNP_vcf, as key=value pairs joined by ":", such as
	 * CHR=1:POS=100:RSID=.:REF=A:ALT=G.
	 */
	public String toStringSNP(){
		return "CHR=" + chr + ":" +
				"POS=" + position + ":" +
				"RSID=" + dbSNPID + ":" +
				"REF=" + ref + ":" +
				"ALT=" + alt;
	}
	
	public String toStringSNP_vcf(){
		return chr + "\t" +
				position + "\t" +
				dbSNPID + "\t" +
				ref + "\t" +
				alt;
	}
	
	/**
	 * Written to the GENE column; a gene with no Entrez ID found gives "gene1;0".
	 */
	public String toStringGene(){
		return geneSymbol + ";"+ entrezID;
	}
}
