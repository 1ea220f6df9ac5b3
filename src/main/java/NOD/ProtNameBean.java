/*
 * Stores one name string through setNames; getNames returns it, or null if it was never set.
 */
package NOD;

public class ProtNameBean {
String nameString;
public void setNames(String value){
	this.nameString=value;
}

public String getNames(){
	return this.nameString;
}
}
