package NOD;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** 
 * Simply a bean with doGet to find the IP address 
 * and remote host(if asked)
 */ 
public class loggingDetails {

public String host;
public String addr;


/**
 * Only fills in the two fields; it writes nothing to the response.
 */
public void doGet(HttpServletRequest req, HttpServletResponse resp){
   addr = req.getRemoteAddr();
   // getRemoteHost may trigger a reverse DNS lookup and returns the address when no name is found.
   host = req.getRemoteHost();
   }
}
