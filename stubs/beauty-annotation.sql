-- Stand-in for the BeautyAnnotation schema of the SQL Server database (TREATTableBrowser), which
-- can't be reached from here: an H2 script with the tables SQLserverConnection queries and a small
-- sample of rows. The queries read SELECT * joins by column position, so the column order counts.
CREATE SCHEMA BeautyAnnotation;

CREATE TABLE BeautyAnnotation.Gene(entrezId INT PRIMARY KEY, symbol VARCHAR(64), name VARCHAR(255));
CREATE TABLE BeautyAnnotation.GeneSynonym(entrezId INT, longName VARCHAR(255));
CREATE TABLE BeautyAnnotation.GeneDrugConnector(entrezId INT, mayoDrugId INT, originId INT,
	interaction VARCHAR(64), phase VARCHAR(64), indication VARCHAR(255), originDrugId VARCHAR(64));
CREATE TABLE BeautyAnnotation.Drug(mayoDrugId INT PRIMARY KEY, name VARCHAR(255), nccn INT);
CREATE TABLE BeautyAnnotation.ExternalOrigin(originId INT PRIMARY KEY, originName VARCHAR(64), urlBase VARCHAR(255));
CREATE TABLE BeautyAnnotation.Pathway(bicPathwayId INT PRIMARY KEY, originName VARCHAR(64), name VARCHAR(255),
	originPathwayId VARCHAR(64));
CREATE TABLE BeautyAnnotation.GenePathwayConnector(bicPathwayId INT, entrezId INT);
CREATE TABLE BeautyAnnotation.GeneCensus(censusId INT PRIMARY KEY, entrezId INT, somatic INT, germline INT,
	inheritance VARCHAR(16));
CREATE TABLE BeautyAnnotation.CensusMutationConnector(censusId INT, mutateId INT);
CREATE TABLE BeautyAnnotation.CensusTumorConnector(censusId INT, mutateId INT, tumorType VARCHAR(16));
CREATE TABLE BeautyAnnotation.GeneCensusAbbreviation(mutateId INT PRIMARY KEY, abbreviation VARCHAR(32),
	description VARCHAR(255));
CREATE TABLE BeautyAnnotation.ClinicalAnnotationMeta(clinicAnnoId INT PRIMARY KEY, chr VARCHAR(16), pos BIGINT,
	rsid VARCHAR(32));
CREATE TABLE BeautyAnnotation.DrugCAMConnnector(clinicAnnoId INT, drugId INT);
CREATE TABLE BeautyAnnotation.GenoPhenoCAMConnnector(clinicAnnoId INT, genoPhenotypeId INT);
CREATE TABLE BeautyAnnotation.ClinicalAnnotationDetails(genoPhenotypeId INT PRIMARY KEY, genotype VARCHAR(16),
	phenotype VARCHAR(1024));

INSERT INTO BeautyAnnotation.Gene VALUES
	(673, 'BRAF', 'B-Raf proto-oncogene, serine/threonine kinase'),
	(1956, 'EGFR', 'epidermal growth factor receptor'),
	(7157, 'TP53', 'tumor protein p53'),
	(79501, 'OR4F5', 'olfactory receptor family 4 subfamily F member 5');
INSERT INTO BeautyAnnotation.GeneSynonym VALUES (1956, 'ERBB1');

INSERT INTO BeautyAnnotation.ExternalOrigin VALUES (1, 'DrugBank', 'https://go.drugbank.com/drugs/####');
INSERT INTO BeautyAnnotation.Drug VALUES (1, 'vemurafenib', 1), (2, 'erlotinib', 1), (3, 'gefitinib', 0);
INSERT INTO BeautyAnnotation.GeneDrugConnector VALUES
	(673, 1, 1, 'inhibitor', 'Approved', 'melanoma', 'DB08881'),
	(1956, 2, 1, 'inhibitor', 'Approved', 'non-small cell lung cancer', 'DB00530'),
	(1956, 3, 1, 'inhibitor', 'Approved', 'non-small cell lung cancer', 'DB00317');

INSERT INTO BeautyAnnotation.Pathway VALUES
	(1, 'KEGG', 'MAPK signaling pathway', 'hsa04010'),
	(2, 'Reactome', 'Signaling by EGFR', 'R-HSA-177929');
INSERT INTO BeautyAnnotation.GenePathwayConnector VALUES (1, 673), (1, 1956), (1, 7157), (2, 1956);

INSERT INTO BeautyAnnotation.GeneCensusAbbreviation VALUES
	(1, 'Mis', 'missense'), (2, 'A', 'amplification'), (3, 'F', 'frameshift'), (4, 'N', 'nonsense'),
	(5, 'melanoma', 'melanoma'), (6, 'NSCLC', 'non small cell lung cancer'), (7, 'CRC', 'colorectal cancer'),
	(8, 'breast', 'breast'), (9, 'sarcoma', 'sarcoma');
INSERT INTO BeautyAnnotation.GeneCensus VALUES (1, 673, 1, 0, 'Dom'), (2, 1956, 1, 0, 'Dom'), (3, 7157, 1, 1, 'Rec');
INSERT INTO BeautyAnnotation.CensusMutationConnector VALUES (1, 1), (2, 1), (2, 2), (3, 1), (3, 3), (3, 4);
INSERT INTO BeautyAnnotation.CensusTumorConnector VALUES
	(1, 5, 'somatic'), (1, 7, 'somatic'), (2, 6, 'somatic'),
	(3, 8, 'somatic'), (3, 8, 'germline'), (3, 9, 'germline');

-- One annotation found by chr/pos, one by rsid only
INSERT INTO BeautyAnnotation.ClinicalAnnotationMeta VALUES
	(1, 'chr7', 55191822, 'rs121434568'),
	(2, NULL, NULL, 'rs113488022');
INSERT INTO BeautyAnnotation.DrugCAMConnnector VALUES (1, 2), (2, 1);
INSERT INTO BeautyAnnotation.GenoPhenoCAMConnnector VALUES (1, 1), (2, 2);
INSERT INTO BeautyAnnotation.ClinicalAnnotationDetails VALUES
	(1, 'TG', 'Patients with the TG genotype may have an increased response to erlotinib'),
	(2, 'AT', 'Patients with the AT genotype may have an increased response to vemurafenib');
