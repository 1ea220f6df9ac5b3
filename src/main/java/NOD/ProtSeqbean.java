package NOD;

/**
 * Bean for a search request; a property is null until its setter is called.
 */
public class ProtSeqbean {
String title;
/**
 * The setter is setProtseq but the getter is getProtSeq, so the two spellings differ.
 */
String protSeq;
String searchType;

public void setTitle(String value){
	this.title=value;
}
public void setProtseq(String value){
	this.protSeq=value;
}
public void setSearchtype(String value){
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
