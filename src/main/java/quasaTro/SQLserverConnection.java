package quasaTro;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Holds one static JDBC connection shared by all instances, and builds the output strings for each
 * lookup.
 */
public class SQLserverConnection {
	
	static Connection conn = null;
	
	public SQLserverConnection(){	
	}
	
	/**
	 * One-param Constructor builds connection to SQL server.
	 * @param opt - supplies the username and password for the connection
	 */
	public SQLserverConnection(Options opt){
		try {
			String jdbcDriver = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
			Class.forName(jdbcDriver);
		} catch (ClassNotFoundException e) {
			System.out.println("Please ensure CLASSPATH to your DB2 Driver is correct.");
			e.printStackTrace();
			// Returns with conn still null, so any later query throws NullPointerException.
			return;
		}
		
		try {    
			String url = System.getProperty("quasatro.db.url", "jdbc:sqlserver://dbhost.example:4903;" +
					"instanceName=FDNINT02;DatabaseName=TREATTableBrowser");
			conn = DriverManager.getConnection(url, opt.username, opt.password);
			if(conn != null)
				System.out.println("SQL Server Database Connected...");
			else{
				System.out.println("SQL Server connection Failed! Contact Admin.");
				System.exit( 0 );
			}
		} catch (SQLException e) {
			System.out.println("An Error Has Occured in the DB2 Connection");
			// On a failed login the run stops here, before any query.
			e.printStackTrace();
			System.exit(1);
		}
	}
	
	public static void listTables(){
		String SQL = "SELECT * FROM INFORMATION_SCHEMA.TABLES " + 
				"WHERE TABLE_SCHEMA = 'BeautyAnnotation' ";
		
		try (Statement stmt = conn.createStatement()) {
			ResultSet rs = stmt.executeQuery(SQL); 

			while (rs.next()) {
				// Print out the values
				System.out.println(rs.getString(1) + 
						"->" + rs.getString(2) + 
						"->" + rs.getString(3));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return;
		}
	}
	/**
	 * Search Database and check for Entrez ID associated with given gene.
	 * @param symbl--
	 *            Fully recognized NCBI Gene Symbol to search.
	 * @return int--
	 *            Entrez ID associated with given Gene Symbol, or 0 if none found
	 *            or the query failed.
	 */
	public int getEntrezId_greedy(String symbl){
		// Tries the exact symbol first, then the GeneSynonym longName. Only the first matching row
		// of each query is used.
		String SQL = "SELECT entrezId FROM BeautyAnnotation.Gene WHERE symbol=?";
		String SQL2= "SELECT entrezId FROM BeautyAnnotation.GeneSynonym WHERE longName = ?";
		int resultEntrez = 0;
		
		try (PreparedStatement stmt = conn.prepareStatement(SQL)) {
			stmt.setString(1, symbl);
			ResultSet rs = stmt.executeQuery(); 
			
			// The ID is read as a string and parsed, so a non-numeric value throws
			// NumberFormatException, which is not caught here.
			if (rs.next())
				return Integer.parseInt(rs.getString(1));
			else try (PreparedStatement stmt2 = conn.prepareStatement(SQL2)) {
				stmt2.setString(1, symbl);
				ResultSet rs2 = stmt2.executeQuery();
				if (rs2.next())
					return  Integer.parseInt(rs2.getString(1));
				else
					return resultEntrez;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return resultEntrez;
		}
	}

	/**
	 * Search Database and pull information on druggability associated with given gene.
	 * @param ezId--
	 *            Entrez ID of the gene to search.
	 * @return String--
	 *            For each drug: DRUG,NCCN,INTERACT,PHASE,EVIDENCE; each seperated by ";",
	 *            with every drug entry followed by "|"
	 */
	public String getDrugTargets(int ezId){
		// Get important information from Drug-Gene information
		String SQL = "SELECT * " +
				"FROM BeautyAnnotation.Gene g " +
				"JOIN BeautyAnnotation.GeneDrugConnector e " +
					"ON g.entrezId = e.entrezId " +
				"JOIN BeautyAnnotation.Drug o " +
					"ON e.mayoDrugId = o.mayoDrugId " +
				"JOIN BeautyAnnotation.ExternalOrigin ex " +
					"ON e.originId = ex.originId " +
				"WHERE g.entrezId = "+ezId;
		// Returns "" when nothing matches or the query fails. Otherwise each drug ends with "|",
		// which main trims.
		String resultDrugs="";
		
		try (Statement stmt = conn.createStatement()) {
			ResultSet rs = stmt.executeQuery(SQL); 

			while (rs.next()) {
				// Columns are read by position from SELECT * over four joined tables, so a column
				// added to any of them shifts these indexes. The "####" placeholder in the base
				// URL is replaced with the value from column 10.
				String url = rs.getString(16).replaceAll("####",rs.getString(10));
				String singleDrug = "DRUG="+rs.getString(12) + 
						";NCCN=" + rs.getString(13) + 
						";INTERACT=" + rs.getString(7) + 
						";PHASE=" + rs.getString(8)+
						";EVIDENCE=" + url;
				resultDrugs += singleDrug + "|";
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return resultDrugs;
		}
		return resultDrugs;
	}

	/**
	 * Get annotation data from Cosmic's Gene_Census database, pulls information
	 * regarding the variants associated with a gene.
	 * 
	 * @param ezId
	 *            Entrez ID of the gene
	 * @return Tab delimited string containing: SOMATIC flag, GERMLINE flag, and
	 *          the MUTATION types, INHERITANCE TRAIT and tumor types
	 */
	public String getCosmicData(int ezId){
		// Get Cancer, mutation affecting this gene
		String SQL = "SELECT * " +
				"FROM BeautyAnnotation.Gene g " +
				"JOIN BeautyAnnotation.GeneCensus c " +
					"ON g.entrezId = c.entrezId " +
				"JOIN BeautyAnnotation.CensusMutationConnector m " +
					"ON c.censusId = m.censusId " +
				"JOIN BeautyAnnotation.GeneCensusAbbreviation a " +
					"ON m.mutateId = a.mutateId " +
				"WHERE g.entrezId = "+ezId;
		// Get Cancer, tumor type affected by this gene
		String SQL2 = "SELECT * " +
				"FROM BeautyAnnotation.Gene g " +
				"JOIN BeautyAnnotation.GeneCensus c " +
					"ON g.entrezId = c.entrezId " +
				"JOIN BeautyAnnotation.CensusTumorConnector t " +
					"ON c.censusId = t.censusId " +
				"JOIN BeautyAnnotation.GeneCensusAbbreviation a " +
					"ON t.mutateId = a.mutateId " +
				"WHERE g.entrezId = "+ezId;
		String resultCosmic="";
		
		try (Statement stmt = conn.createStatement()) {
			ResultSet rs = stmt.executeQuery(SQL); 
			// These stay "0" and trait stays empty if the gene has no census rows.
			String som = "0";
			String germ = "0";
			String trait="";
			String subResult = "";

			while (rs.next()) {
				// Each row overwrites som, germ and trait, so only the last row's values are kept.
				// MUTATION entries build up, one per row.
				som = rs.getString(6);
				germ = rs.getString(7);
				trait="TRAIT="+rs.getString(8);
				subResult += "MUTATION="+rs.getString(13)+";";
			}
			subResult += trait;
			
			// Reusing stmt closes rs under JDBC rules. That only works because rs has been read in
			// full by this point.
			ResultSet rs2 = stmt.executeQuery(SQL2);
			while (rs2.next()) {
				// The key is column 11 in upper case, e.g. "somatic" and "Breast" give
				// ";SOMATIC=Breast".
				subResult += ";" + rs2.getString(11).toUpperCase() +
						"=" + rs2.getString(14);
			}
			// Gives "som<TAB>germ<TAB>details", which fills the CGC_SOM, CGC_GERM and CANCER
			// columns in one field.
			resultCosmic = som + "\t" +
					germ + "\t" +
					subResult;
		} catch (SQLException e) {
			e.printStackTrace();
			return resultCosmic;
		}
		return resultCosmic;
	}
	
	/**
	 * Get all entries from the KEGG database regarding Pathway-Gene connections
	 * 
	 * @param ezId
	 *            Entrez ID of the gene
	 *            
	 * @return
	 *            String which includes association with drug, if any
	 */
	public String getPathways(int ezId){
		String SQL = "SELECT p.bicPathwayId FROM BeautyAnnotation.GenePathwayConnector AS gp "
				+ "JOIN BeautyAnnotation.Pathway AS p ON gp.bicPathwayId = p.bicPathwayId WHERE p.originName = 'KEGG' AND gp.entrezId = "+ezId;
		String SQL2 = "SELECT * FROM BeautyAnnotation.Pathway AS p "
				+ "JOIN BeautyAnnotation.GenePathwayConnector AS gp ON p.bicPathwayId = gp.bicPathwayId "
				+ "JOIN BeautyAnnotation.GeneDrugConnector AS gd"
				+ "\tON gp.entrezId = gd.entrezId"
				+ "	JOIN BeautyAnnotation.Drug AS m ON gd.mayoDrugId = m.mayoDrugId"
				+ "	JOIN BeautyAnnotation.Gene AS g"
				+ "	ON gp.entrezId = g.entrezId JOIN BeautyAnnotation.ExternalOrigin ex ON gd.originId = ex.originId WHERE p.bicPathwayId IN ( ";
		
		String Result = "";
		String subResult = "";
		
		try (Statement stmt = conn.createStatement()) {
			ResultSet rs = stmt.executeQuery(SQL); 
			ArrayList<String> pathwayIds = new ArrayList<String>();
			
			while (rs.next()) {
				pathwayIds.add(rs.getString(1));
			}
			// ArrayList.toString gives "[12, 34]", which becomes "12, 34" for the IN list. No ids
			// gives "", and the second query is skipped.
			String ptwList = pathwayIds.toString().replace("[",
					"").replace("]", "");
			
			if (!ptwList.equals("")) {
				// The ids are pasted straight into the SQL text, so they must be valid literals
				// for the IN clause.
				ResultSet rs2 = stmt.executeQuery(SQL2 + ptwList + ")");
				while (rs2.next()) {
					// Replace the generic #### in the URL_BASE with the appropriate specific ID
					String url = rs2.getString(22).replaceAll("####",
							rs2.getString(13));

					// Column positions assume the column order of the six-table join in SQL2.
					subResult = "FROM=" + rs2.getString(2) + ";"
							+ "NAME=" + rs2.getString(3) + ";"
							+ "THROUGH=" + rs2.getString(18) + ";"
							+ "DRUG=" + rs2.getString(15) + ";"
							+ "NCCN=" + rs2.getString(16) + ";"
							+ "INTERACT=" + rs2.getString(10)+";"
							+ "PHASE=" + rs2.getString(11) + ";"
							+ "EVIDENCE=" + url;
					Result+= subResult + "|";
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return Result;
		}
		return Result;
	}
	
	/**
	 * Get all entries from the PharmGKB database regarding variants clinically
	 * associated with existing drugs.
	 * 
	 * @param chr - Chromosome Number,
	 * 	      pos - Position,
	 * 	      dbSNP - dbSNP site Id
	 *            
	 * @return
	 *            String which includes association with drug, if any
	 */
	public String getPharmGKBLicensed(String chr, long pos, String dbSNP){
		
		// Get all clinical annotation at this position or with this rsid
		String SQL = "SELECT clinicAnnoId FROM BeautyAnnotation.ClinicalAnnotationMeta "
				+ "WHERE (chr = ? AND pos = ?) OR rsid = ?";
		
		// Get Drug Names from annotation sets
		String SQL2 = "SELECT d.name FROM BeautyAnnotation.DrugCAMConnnector AS dc "
				+ "JOIN BeautyAnnotation.Drug AS d ON dc.drugId = d.mayoDrugId "
				+ "WHERE dc.clinicAnnoId IN (";
		
		// Get Genotype/s Phenotype/s from annotation sets
		String SQL3 = "SELECT * FROM BeautyAnnotation.GenoPhenoCAMConnnector AS phe "
				+ "JOIN BeautyAnnotation.ClinicalAnnotationDetails AS cad "
				+ "ON phe.genoPhenotypeId = cad.genoPhenotypeId "
				+ "WHERE phe.clinicAnnoId IN (";
		
		// Prepare Return String
		String Result = "";
		
		// The position query is parameterised. The later IN lists are built by joining the
		// fetched ids as text.
		try (Statement stmt = conn.createStatement();
				PreparedStatement pstmt = conn.prepareStatement(SQL)) {
			pstmt.setString(1, chr);
			pstmt.setLong(2, pos);
			pstmt.setString(3, dbSNP);
			ResultSet rs = pstmt.executeQuery(); 
			ArrayList<String> annoIds = new ArrayList<String>();
			while (rs.next()) {
				// Load all annotation Id's for searching in drugs, and genotype/phenotype
				annoIds.add(rs.getString(1));
			}
			String annoList = annoIds.toString().replace("[", "").replace("]", "");
			// With no annotations the result stays "", which checkFiller writes as ".".
			if (!annoList.equals("")) {
				ResultSet rs2 = stmt.executeQuery(SQL2 + annoList + ")");
				// Get DRUG names
				while (rs2.next())
					Result += "DRUG="+ rs2.getString(1) + "|";
				
				// Reusing stmt closes rs2, which is already read in full.
				ResultSet rs3 = stmt.executeQuery(SQL3 + annoList + ")");
				// Get GENOTYPE PHENOTYPE
				while (rs3.next())
					Result += "GENOTYPE=" + rs3.getString(4) + ";"
							+ "PHENOTYPE="+ rs3.getString(5) + "|";
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return Result;
		}
		return Result;
	}
}
