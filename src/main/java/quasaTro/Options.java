/*
 * Turns command-line flags into public fields read by MainFetcher and SQLserverConnection, with
 * defaults for output, header and append. Help, no arguments, a non-.annot input, missing
 * credentials or a missing input file each print a message and end the program. Unrecognized
 * arguments are ignored.
 */
package quasaTro;

public class Options {
	public String username = null;
	public String password = null;
	public String file = null;
	public int header = 1;
	public int appendVCF = 0;
	public String output = "Output.druggability.txt";
	
	private final String helpString = "-u <username> \n-p <password>\n-i <input_file> (Input file must have suffix .annot, output from gene_annot.jar)\n-o <output_file> (Default= \"Output.druggability.txt\")\n--header <1/0> (Default= 1: include header in output)\n--append <1/0> (Default= 0: append columns to original vcf)\n";
	
	public Options(){
		
	}
	
	 public Options(String[] args){
		 String file_name;
		 // checking for missing parameters
		 if(args.length < 1){
				System.out.println("Parameters are required!");
				System.out.println(helpString);
				System.exit(0);
			}		
		 // A flag that takes a value reads it with ++i, so the loop steps past the value instead
		 // of reading it as a flag.
		 for(int i = 0; i < args.length; i++){	
			if(args[i].equals("-h") || args[i].equals("--help")){
				System.out.println(helpString);
				System.exit(0);
			}
			else if(args[i].equals("-u")){
				username = args[++i];
			}
			else if(args[i].equals("-p")){
				password = args[++i];
			}
			else if(args[i].equals("-o")){
				output = args[++i];
			}
			else if(args[i].equals("-i")){
				file_name = args[++i];
				// receiving the suffix after the last '.'
				int lastSeparatorIndex = file_name.lastIndexOf(".");
				// The suffix is the text after the last ".", so "sample.vcf.annot" gives "annot"
				// and is accepted, while "sample.vcf" gives "vcf" and stops the run.
				String suffix_char = file_name.substring(lastSeparatorIndex + 1, file_name.length());
				
				if(!(suffix_char.equals("annot"))){
					System.err.println("Input file is not .annot!\nUnable to Parse, Please run gene_annot.jar first!");
					System.exit(0);
				}else{
					file = file_name;
				}
			}
			else if(args[i].equals("--header")){
				// Integer.parseInt throws NumberFormatException for a non-numeric value such as
				// "yes".
				header = Integer.parseInt(args[++i]);
			}
			else if(args[i].equals("--append")){
				appendVCF = Integer.parseInt(args[++i]);
			}
		}	
		// Username, password and input file are required; every other option has a default.
		if(username == null || password == null){
			System.out.println("You have not correctly entered your Username or Password!\n");
			System.out.println(helpString);
			System.exit(0);
		}
		if(file == null){
			System.out.println("Input file is required!\n");
			System.out.println(helpString);
			System.exit(1);
		}
	 }
	
}
