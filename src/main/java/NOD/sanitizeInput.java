package NOD;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 
 * Sanitizes user input (inputted using get parameters) using String manipulation
 * when if the input cannot be sanitized with string manipulation regular expressions
 * are used.
 * <br><br>
 * Each method is passed a String that needs to be cleaned/sanitized and it returns the same String if it was a valid
 * format or a default value (such as 'VOID' or null) if it was of an invalid format.
 * <br><br>
 */
public class sanitizeInput {

	/** 
	 * Strips disallowed characters from the protein ID and checks it against the accepted
	 * formats; if it does not match any of them then it will return null.
	 * Currently formats that this will allow are: IPI, RefSeq,
	 * Protein name (3 to 10 upper case letters or digits), numeric InternalID, and
	 * Uniprot accession numbers including uniprot accession
	 * numbers with iso ids (i.e. in format A00000-# where
	 * # is 1 or 2 digits).
	 */
	public String cleanProtID(String hazard){
		// Stripping happens first, so every length check below applies to the stripped string.
		hazard=stripString(hazard);
		Pattern pName = Pattern.compile("[A-Z0-9]{3,10}");
	    Pattern pIPI = Pattern.compile("IPI\\d{8}");
	    // Inside the brackets the comma is a literal, so ",P_" followed by digits also matches.
	    Pattern pRefSeq = Pattern.compile("[N,X]P_\\d{6,9}");
	    Pattern pUniProt1 = Pattern.compile("[P,Q][A-Z0-9]{5}");
	    Pattern pUniProt2 = Pattern.compile("[P,Q][A-Z0-9]{5}\\-\\d");
	    Pattern pUniProt3 = Pattern.compile("[P,Q][A-Z0-9]{5}\\-\\d\\d");
	    // One or more digits, so an empty input returns null.
	    Pattern pInternalID = Pattern.compile("\\d+");
	    String clean=null;
	    Matcher matcher;
	    // The branch is chosen by length alone; any ID that fails its branch still gets the name
	    // check below when it is 3 to 10 characters long.
	    if(hazard.length()==11){
	    	matcher = pIPI.matcher(hazard);
	    	if (matcher.matches()) {
	    		clean = hazard;
	    	}
	    	else {
	    		clean = null;
	    		}
	    }
	    else if (hazard.length()==9||hazard.length()==12){
	    	matcher = pRefSeq.matcher(hazard);
	    	if (matcher.matches()) {
	    		clean = hazard;
	    	}
	    	else {
	    		matcher = pUniProt3.matcher(hazard);
	    		if(matcher.matches()){
	    			clean = hazard;
	    		}
	    		else{
	    			clean = null;
	    		}
	    		}
	    }
	    else if (hazard.length()==6||hazard.length()==8){
	    	matcher = pUniProt1.matcher(hazard);
	    	if (matcher.matches()) {
	    		clean = hazard;
	    	}
	    	else {
	    		matcher = pUniProt2.matcher(hazard);
	    		if (matcher.matches()){
	    			clean = hazard;
	    		}
	    		else{
	    			clean = null;
	    		}
	    		}
	    }
	    else{//any other length: test for an all-digit internal ID
	    	matcher = pInternalID.matcher(hazard);
	    	if (matcher.matches()) {
	    		clean = hazard;
	    	}
	    	else {
	    		clean = null;
	    		}
	    }
		// An 8-character string that fails the UniProt patterns can still pass as a name here.
		if (clean == null && hazard.length()>=3 && hazard.length()<=10){//test to see if this is a name (3 to 10 characters)
	    	matcher = pName.matcher(hazard);
	    	if (matcher.matches()) {
	    		clean = hazard;
	    	}
	    	else {
	    		clean = null;
	    		}
	    }

	    return clean;
	}

	/**
	 * Strips all characters aside from the following out of the string given:
	 * abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-_
	 * This is used so that the string can be used for displaying to the
	 * user.
	 **/
	public String stripString(String hazard){
		String clean="";
		String good = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-_";
		int i;//counters
		for (i=0;i<hazard.length();i++){//loop through the string
			if (good.indexOf(hazard.charAt(i))>=0) {//test to see if the char is allowed through
				clean+=hazard.charAt(i);//if so add it to clean
			}
		}
		return clean;
	}

	/**
	 * Runs cleanProtID on each protein in the string given
	 * and returns the results as an arraylist. To be used
	 * with the batch version of the search where
	 * there should be multiple proteins whitespace
	 * seperated. An arrayList is returned as the
	 * lengths of the resulting proteins may be different.
	 *
	 **/
	public ArrayList cleanProtList(String hazard){
		ArrayList <String> clean = new ArrayList <String> ();//this is somewhere to store all the cleaned protein names
		// Leading whitespace yields an empty first token, which becomes "VOID" rather than being
		// dropped.
		String[] pL = hazard.split("\\s+");//split the string into an array of protein names based on the white space
		for(int i=0;i<pL.length;i++){//loop through the protein names
			String p = cleanProtID(pL[i]);//clean protein name
			if (p!=null){
				clean.add(p);//add protein id under test to the clean array if not null
			}
			else{
				// "VOID" keeps each result at the same index as its input token.
				clean.add("VOID");
			}
		}
		return clean;
	}
	
	/**
	 * Ensures that the protein LR is of integer 
	 * form etc.
	 * @param hazard LRs query string to be tested for validity.
	 * @return the LR if valid otherwise "400", the default value.
	 */
	public String cleanLR(String hazard){
		String clean;
		if (hazard == null || hazard.compareTo("null")==0 || hazard.length() ==0)
		{
			clean="400";
		}
		else {
		// The pattern is all digits, so the value may have leading zeros or exceed the int range.
		Pattern pLR = Pattern.compile("\\d{"+hazard.length()+"}");
		Matcher matcher;
		matcher = pLR.matcher(hazard);
			if (matcher.matches()) {
				clean = matcher.group();			
			}
			else {
				clean = "400";
			}
		}
		return clean;
	}
	
	/**
	* Tests to see if a submission (posted as a string so may equal null if no modifications
	* were to be applied) is 'on' or 'off'.
	*
	 * @param hazard
	* @return if the submission is 'on' or 'off'.
	*/
	public String cleanMod(String hazard){
		
		String clean;
		// Any non-null value, even "off", gives "on".
		if (hazard==null){
			clean = "off";
		}
		else{
			clean = "on";
		}
		return clean;
	}
	
	/**
	* Tests to see if its a valid ggi search type (i.e. getting integrated data or
	* interactions of a specific protein).
	*
	 * @param hazard
	* @return "All" or "Prot".
	*/
	public String cleanInteractions(String hazard){
		//List of default values
		Pattern pAll = Pattern.compile("All");
		Pattern pProt = Pattern.compile("Prot");
		
		String clean;
		// Only the exact strings "All" and "Prot" pass; every other input maps to a default.
		if (hazard.length()==3){
			Matcher matcher;
			matcher = pAll.matcher(hazard);
				if (matcher.matches()) {
					clean = matcher.group();			
				}
				else {
					clean = "All";
				}
			}
		 else if(hazard.length()==4){
		Matcher matcher;
		matcher = pProt.matcher(hazard);
			if (matcher.matches()) {
				clean = matcher.group();			
			}
			else {
				clean = "Prot";
			}
		}
			else{
				clean = "All";
			}
		return clean;
	}
	
	/**
	 * Ensures that tag IDs are in the format of one word character followed by 8 digits.
	 * @param hazard The tag ID.
	 * @return The tag ID if it is valid or VOID if not
	 */
	public String cleanTag(String hazard){
		// \w also allows digits and underscore in the first position.
		Pattern pTag = Pattern.compile("\\w\\d{8}");
		String clean;
		if (hazard.length()==9){
			Matcher matcher;
			matcher = pTag.matcher(hazard);
				if (matcher.matches()) {
					clean = matcher.group();			
				}
				else {
					clean = "VOID";
				}
			}
		else{
			clean = "VOID";
		}
		
		return clean;
	}
	
	/**
	 *Ensures the image names query string is in the correct form
	 * which is a numbers and probably letters and nothing else.
	 * If the image name is invalid then the function returns 
	 * "VOID" to be handled later by drawing pathway without 
	 * any images.
	 * @param hazard image name query string
	 * @return image name if valid or "VOID" if not
	 */
	public String cleanImage(String hazard){
		// The comma inside the brackets is a literal, so commas are allowed in image names.
		Pattern pImage = Pattern.compile("[\\w,\\d]{"+hazard.length()+"}");
		Matcher matcher;
		String clean;
		matcher = pImage.matcher(hazard);
		if (matcher.matches()) {
			clean = matcher.group();			
		}
		else {
			clean = "VOID";
		}
		return clean;
	}
	
	/**
	 * Ensures that the depth value when requesting
	 * that a ggi pathway is drawn is either one,
	 * two or three.
	 * @param hazard
	 * @return the depth, or 1 if it was not valid
	 */
	public Integer cleanDepth(String hazard){
		// Missing or non-numeric input gets the default 1.
		Integer intHazard;
		try {
			intHazard = Integer.valueOf(hazard);
		} catch (NumberFormatException e) {
			return 1;
		}
		Integer clean;
		if (intHazard.compareTo(1)==0 || intHazard.compareTo(2)==0 || intHazard.compareTo(3)==0){
			clean=intHazard;
		}
		else{
			clean=1;
		}
		return clean;
	}
	
	/**
	 * Ensures that children should be included query
	 * string for ggi pathway is either true or
	 * false.
	 * @param hazard
	 * @return the value, or "true" if it was not valid
	 */
	public String cleanChildren(String hazard){
		String clean;
		// Missing input gets the default "true".
		if (hazard == null || !(hazard.compareTo("true")==0) && !(hazard.compareTo("false")==0)){
			clean="true";
		}
		else{
			clean=hazard;
		}
		return clean;
	}
	
	/**
	* Strips all characters aside from amino acid codes in upper and lower case
	* from the sequence lines, keeps the fasta header line and only accepts the first fasta entry
	*
	 * @param prot
	 * @return the header line followed by the cleaned sequence, or an empty string if there is no header
	**/
	public String cleanFasta(String prot){
		String clean="";
		String good = "acdefghiklmnpqrstvwyACDEFGHIKLMNPQRSTVWY";
		// Lines are split only on \n, so with \r\n endings the carriage return stays at the end of
		// the header line.
		String[] lines = prot.split("\n");
	    if(lines[0].startsWith(">")){
	    	clean=lines[0]+"\n";
	    	int i;//counters
			for (int j=1;j<lines.length;j++){//stop at the next fasta entry
				if(!lines[j].startsWith(">")){
					for (i=0;i<lines[j].length();i++){//strip out all non normal aas						
						 if (good.indexOf(lines[j].charAt(i))>=0) //check the char is allowed through
							clean +=lines[j].charAt(i);//if so add it to clean
					}
				}
				else{
					// Setting j to the array length ends the loop at the second header, so only
					// the first entry is kept.
					j=lines.length;
				}			
			}
			return clean;
	    }
	    else {
	    	return clean;
	    }
	    
	}
	
}
