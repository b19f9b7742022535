/*
 * Reads a tab-separated annotated variant file, looks up each gene's drug, cancer-census, pathway
 * and PharmGKB data in SQL Server, and writes one tab-separated output line per variant and gene.
 * Options parses the arguments. The SQLserverConnection constructor opens the connection that its
 * query methods use, so it must run before any lookup. VariantSet turns each input line into one
 * VariantRecord per distinct gene symbol. Entrez IDs are filled in for all records first, then
 * each record's four lookups run and are written, with checkFiller putting "." in empty fields.
 */
package quasaTro;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class MainFetcher 
{ 
	// The column line, written after the full header or alone; it matches the fields written per record.
	private static final String COLUMNS = "#CHROM	POS	ID	REF	ALT	QUAL	FILTER	GENE	DRUGTARGET	" +
			"CGC_SOM	CGC_GERM	CANCER	PATHWAYS	PHARMGKB_LICENSED\n";

	public static void main( String[] args ) throws IOException, InterruptedException
	{
		Options opt = new Options(args);
		SQLserverConnection connect = new SQLserverConnection(opt);
		VariantSet vars = new VariantSet();
		
		// Read input file and parse
		BufferedReader readbuffer = new BufferedReader(new FileReader(opt.file));
		String strRead;
		while((strRead=readbuffer.readLine())!=null) 
		{   
			// Lines starting with "-" or "#" are skipped; addRecord also drops lines with fewer
			// than six tab-separated columns.
			if (strRead.startsWith("-") || strRead.startsWith("#"))
			continue;
			vars.addRecord(strRead);
		} 
		readbuffer.close();
		
		// Find Entrez IDs for all genes
		for (VariantRecord v: vars.getRecords())
		{
			// The symbol is tried against the Gene table and then GeneSynonym; when neither
			// matches or the query fails the ID is 0, and the later lookups still run with 0.
			v.setEntrezID(connect.getEntrezId_greedy(v.getGeneSymbol()));
		}
		
		// Get access to each gene's other information
		BufferedWriter out = new BufferedWriter(new FileWriter(opt.output));
		// Only the value 1 writes the full ## header; any other number writes just the column
		// line.
		if (opt.header == 1)
			out.write(fileHeader());
		else
			out.write(COLUMNS);
		for (VariantRecord v: vars.getRecords())
		{
			String drugs = connect.getDrugTargets(v.getEntrezID());
			// This string holds three tab-separated fields (somatic flag, germline flag and
			// mutation/tumor details), so this one value fills the CGC_SOM, CGC_GERM and CANCER
			// columns.
			String cosmic = connect.getCosmicData(v.getEntrezID());
			String pathways = connect.getPathways(v.getEntrezID());
			// Rows match on chromosome and position or on the dbSNP ID, so a variant without an
			// rsID can still match by position.
			String pharmVar = connect.getPharmGKBLicensed(
					v.getChr(), v.getPosition(), v.getDbSNPID());
			
			// The two "." fields fill the QUAL and FILTER columns; with --append 1 the input line
			// stands in their place with the five VCF columns. Drug, pathway and PharmGKB strings
			// end in "|", so checkFiller trims that last character.
			out.write((opt.appendVCF == 1 ? v.getRawLine() :
					checkFiller(v.toStringSNP_vcf(), false) + "\t" + 
					"." + "\t" +
					".") + "\t" +
					checkFiller(v.toStringGene(), false) + "\t" + 
					checkFiller(drugs, true) + "\t" + 
					checkFiller(cosmic, false) + "\t" +
					checkFiller(pathways, true) + "\t" +
					checkFiller(pharmVar, true) + "\n");
		}
		out.close();
	}
	
	/**
	 * Generate default file header information.
	 * @return  File Header.
	 */
	private static String fileHeader(){
		return
				"##fileformat=VCF-like, Drug Targetability key=value file.\n" +
				// Definitions
				"##filedefinition=Header line, tab-deliniated notes major divisions; " +
				"key=value pairs seperated by \":\"; " +
				"and separation of multiple sets of key=value info seperated by \"|\"\n" +
				// SNPs
				"##SNP=<ID=CHR,Type=String,Description=\"Chromosome obtained from VCF file\">\n" +
				"##SNP=<ID=POS,Type=Integer,Description=\"Position obtained from VCF file\">\n" +
				"##SNP=<ID=RSID,Type=String,Description=\"dbSNP id obtained from VCF file, where available\">\n" +
				"##SNP=<ID=REF,Type=String,Description=\"Reference base(s): Each base must be one of A,C,G,T,N; from VCF file\">\n" +
				"##SNP=<ID=ALT,Type=String,Description=\"ALT comma separated list of alternate non-reference alleles; from VCF file\">\n" +
				// GENE
				"##GENE=<ID=GENE,Type=String,Description=\"NCBI Gene Symbol\">\n" +
				"##GENE=<ID=ENTREZID,Type=Integer,Description=\"NCBI Gene Entrez Identifier\">\n" +
				// Drugs
				"##QUASATRO=<ID=DRUG,Type=String,Description=\"Most recognized Drug Name\">\n" +
				"##QUASATRO=<ID=NCCN,Type=Boolean,Description=\"1 indicates this drug is currently listed by NCCN group\">\n" +
				"##QUASATRO=<ID=INTERACT,Type=String,Description=\"Describe the type of interaction drug has with specific gene\">\n" +
				"##QUASATRO=<ID=PHASE,Type=String,Description=\"State or Phase is currently invloved in\">\n" +
				"##QUASATRO=<ID=EVIDENCE,Type=String,Description=\"URL link to where information was obtained\">\n" +
				// Cancer data
				"##CGC_SOM=<Type=Boolean,Description=\"Existance of Somatic Cancer, as reported by Cosmic/Gene Census\">\n" +
				"##CGC_GERM=<Type=Boolean,Description=\"Existance of Germline Cancer, as reported by Cosmic/Gene Census\">\n" +
				"##CANCER=<ID=MUTATION,Type=String,Description=\"Type of Mutations reported by Cosmic/Gene Census\">\n" +
				"##CANCER=<ID=TRAIT,Type=String,Description=\"Type of Inheritance (Dominant Vs. Recessive)\">\n" +
				"##CANCER=<ID=SOMATIC,Type=String,Description=\"Name of Tumor, in Somatic Cancer\">\n" +
				"##CANCER=<ID=GERMLINE,Type=String,Description=\"Name of Tumor, in Germline Cancer\">\n" +
				// SNP data 
				COLUMNS;
	}
	
	/**
	 * Returns "." for a null or empty value so every column stays filled; with end set the last
	 * character is cut, so "DRUG=x|DRUG=y|" becomes "DRUG=x|DRUG=y".
	 */
	private static String checkFiller(String value, boolean end){
		if(value == null || value.isEmpty())
			return ".";
		else
			if (end)
				value = value.substring(0, value.length()-1);
		return value;
	}
	
}
