/*
 * Holds a title, a protein sequence and a search type as strings; each setter stores a value that
 * its matching getter returns, or null if it was never set.
 */
package NOD;

public class ProtSeqbean {
String title;
String protSeq;
String searchType;

public void setTitle(String value){
	this.title=value;
}
public void setProtSeq(String value){
	this.protSeq=value;
}
public void setSearchType(String value){
	this.searchType=value;
}
public String getTitle(){
	return this.title;
}
public String getProtSeq(){
	return this.protSeq;
}
public String getSearchType(){
return this.searchType;
}

}
