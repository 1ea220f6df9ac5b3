package NOD;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class NolsFormatter {

    private final static Logger log = Logger.getLogger(NolsFormatter.class.getCanonicalName());
    private static String dbURL = "jdbc:mysql://db.example:3306";
    private static String dbName 	= "nols";
    private static String dbuser = "dbuser";
    private static String dbpass = "DB_PASSWORD_PLACEHOLDER";

    // nols.properties on the classpath overrides the values above; without it they stay.
    static {
        Properties settings = new Properties();
        try (InputStream in = NolsFormatter.class.getResourceAsStream("/nols.properties")) {
            if (in != null) {
                settings.load(in);
            }
        } catch (IOException e) {
            log.log(Level.WARNING, e.getMessage(), e);
        }
        dbURL = settings.getProperty("dbURL", dbURL);
        dbName = settings.getProperty("dbName", dbName);
        dbuser = settings.getProperty("dbuser", dbuser);
        dbpass = settings.getProperty("dbpass", dbpass);
    }

    private final Connection conn;
    // The hook that closes the connection at JVM exit; close() removes it again.
    final Thread hook;

    public String formattedPred;
    public String[] protSegments;
    public boolean[] nols;

    /**
     * Opens the database connection and registers a shutdown hook that closes it, unless close()
     * is called first.
     *
     * @throws Exception if the connection cannot be opened
     */
    public NolsFormatter() throws Exception {
        // The URL is built as dbURL + "/" + dbName, so dbURL must not end with a slash.
        this.conn = DriverManager.getConnection(dbURL + "/" + dbName, dbuser, dbpass);
        assert this.conn != null;

        // The hook closes the connection at JVM exit; each instance adds its own hook, which holds
        // the instance until close() removes it.
        hook = new Thread(new Runnable() {
            @Override
            public void run() {
                if(NolsFormatter.this.conn != null) {
                    try {
                        NolsFormatter.this.conn.close();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        Runtime.getRuntime().addShutdownHook(hook);

    }

    /**
     * Closes the database connection and removes the shutdown hook.
     *
     * @throws SQLException if the connection cannot be closed
     */
    public void close() throws SQLException {
        Runtime.getRuntime().removeShutdownHook(hook);
        conn.close();
    }

    /**
     *
     * @return the database connection
     */
    public Connection getConnection(){
    	return conn;
    }

    /**
     * Produces a formatted version (i.e. a version with surrounding <tt><tt> tags and reference positions)
     * of the predictions and positions for a given protein id. The predictions are extracted from the NoLSpred
     * database. The sequence is also split into alternating NoLS and non NoLS segments, stored in
     * protSegments and nols.
     *
     * @param id
     */
    public void formatPredictions(String id) {
    	// The first query only sizes the starts array; the second query fills it, so both must
    	// filter on the same Protein_ID.
    	String sqlQuery="select count(StartPosition) from NoLS_Predictions where Protein_ID=?";
    	String formattedPredictions = new String();
    	//a count for how many segments this sequence is to be broken into
    	int count=0;
    	//the start positions of the predictions on the protein
    	int[] starts = null;
    	String AA_seq= getAA_seq(id);
    	PreparedStatement statement=null;
        try {
            statement=conn.prepareStatement(sqlQuery);
            statement.setString(1, id);
            ResultSet rs;

            rs = statement.executeQuery();

            if (rs.next()){
                count=rs.getInt(1);
                starts= new int[count];
            }

            // count is reused from here on as an index into starts, and later as the number of
            // NoLS reported.
            count=0;
            //get the predictions for the protein ordered by the start positions
            sqlQuery="select StartPosition from NoLS_Predictions where Protein_ID = ?"+
                    " order by StartPosition asc";

            statement.close();
            statement=conn.prepareStatement(sqlQuery);
            statement.setString(1, id);
            rs=statement.executeQuery();
            while(rs.next()){
                // Stored 0-based so the positions can go straight into substring; a StartPosition
                // of 1 becomes index 0.
                starts[count]=rs.getInt(1)-1;
                count++;
            }
            /*
             * previous_end: end of the previous NoLS segment on the protein,
             * start: start of the segment currently being considered
             * end: end of the segment currently being considered
             * i : counter for the predictions
             * count_segments: a count of how many segments will be reported on, if they overlap consecutive
             * predictions will be joined together to give an uninterrupted protein segment
             * that is predicted to be a NoLS. consecutive segments will alternate
             * between NoLS and non NoLS
             */
            int previous_end = 0;
            if (starts.length == 0) {
                // No predictions: the whole sequence is one non-NoLS segment.
                this.formattedPred = "<strong>No NoLS is predicted in this protein.</strong><br><br>";
                protSegments = new String[] {AA_seq};
                nols = new boolean[] {false};
                return;
            }
            int start = starts[0];
            int count_segments=0;

            // A leading non-NoLS segment is counted whenever the first NoLS does not start at the
            // first residue (index 0).
            if (start>0){
                      //add a non NoLS segment before the first NoLS
                      count_segments++;
            }

            // Each prediction covers 20 residues: a start at index 10 gives the segment [10, 30),
            // shown as positions 11 to 30.
            int end = start+20;
            count = 0;
            // This first pass only counts segments so the arrays can be sized; the second pass
            // below must make the same merge decisions in the same order.
            for (int i=1;i<starts.length;i++){
                // Starts less than 21 apart are merged into one NoLS ending 20 past the later
                // start; for example, starts 10 and 25 give [10, 45).
                if (starts[i] - starts[i-1]<21){
                    end = starts[i]+20;
                }
                else{
                    if(previous_end > 0) {
                    	//its not the first segment a non-NoLS one has already been identified
                        count_segments++;//add the separator segment of the un NoLs segment between here
                    }
                    // substring throws StringIndexOutOfBoundsException if end runs past the
                    // sequence length.
                    formattedPredictions+="<tt>"+AA_seq.substring(start, end)+"</tt> "+
                                            "(between positions "+(start+1)+" and "+(end)+")<br><br>";
                    count++;
					count_segments++;//count one for the NoLS segment itself

                    previous_end = end;
                    start = starts[i];
                    end = start+20;
                }
            }
            // Once a NoLS has been closed, a non-NoLS gap segment is counted before the final
            // NoLS.
            if(previous_end > 0) {
                count_segments++;
            }
            count_segments++;//the last segment is always a NoLS
            // A trailing non-NoLS segment is counted only when residues remain after the last
            // NoLS.
            if (end<AA_seq.length()){
                //we dont want to add an empty segment at the end
                count_segments++;
            }
            formattedPredictions+="<tt>"+AA_seq.substring(start, end)+"</tt> "+
                                    "(between positions "+(start+1)+" and "+(end)+")<br><br>";
            count++;
            if (count==1){
                 formattedPredictions="<strong>One NoLS is predicted in this protein:</strong><br><br>" +
                                         formattedPredictions;
            }else{
                formattedPredictions="<strong>"+count+" NoLSs are predicted in this protein:</strong>"+
                                            "<br><br>"+formattedPredictions;
            }
            this.formattedPred = formattedPredictions;

            // The array sizes come from the counting pass; if the second pass writes a different
            // number of segments, it overflows the arrays or leaves null entries.
            protSegments = new String[count_segments];
            nols = new boolean[count_segments];

            count_segments=0;
            previous_end=0;
            start = starts[0];
            end =start+20;
            // Mirrors the counting pass exactly, including the start > 0 test.
            if (start>0){
                 nols[count_segments]=false;
                 protSegments[count_segments]= AA_seq.substring(0, start);
                 count_segments++;
            }else{
                nols[count_segments]=true;
            }
            for (int i=1;i<starts.length;i++){
                if (starts[i] - starts[i-1]<21){
                    end = starts[i]+20;
                }
                else{
                    if(previous_end > 0) {
                        // The gap runs from the end of the previous NoLS to the start of the
                        // current one.
                        protSegments[count_segments]=AA_seq.substring(previous_end, start);
                        nols[count_segments]=false;//add the separator segment of the un NoLs segment between here
                        count_segments++;
                    }

		    count++;
                    nols[count_segments]=true;
                    protSegments[count_segments]=AA_seq.substring(start, end);
                    count_segments++;//count one for the NoLS segment itself


                    previous_end = end;
                    start = starts[i];
                    end = start+20;
                }
            }
            if(previous_end > 0) {
                protSegments[count_segments]=AA_seq.substring(previous_end, start);
                nols[count_segments]=false;//add the separator segment of the un NoLs segment between here
                count_segments++;
            }
	    nols[count_segments]=true;
            protSegments[count_segments]=AA_seq.substring(start, end);
            count_segments++;
            // The last array slot is filled only under the same condition that counted it in the
            // first pass.
            if(end<AA_seq.length()){
                    nols[count_segments]=false;
                    protSegments[count_segments]=AA_seq.substring(end);
            }
        } catch (SQLException msg) {
            // On a database error the error takes the place of the predictions and no segments are
            // left.
            System.out.println(msg.getMessage());
            this.formattedPred = msg.getMessage();
            protSegments = new String[0];
            nols = new boolean[0];
        } finally {
            close(statement);
        }
    }
    /**
     * get the amino acid sequence from the db for the given protein ID
     * @param id
     * @return the sequence, or the error message if the query failed
     */
    public String getAA_seq(String id){
        String sqlQuery="select AA_sequence from Protein where ID =?";
        ResultSet rs;
        String seq = new String();
	PreparedStatement statement=null;
        try {
	    statement=conn.prepareStatement(sqlQuery);
	    statement.setString(1, id);
            rs = statement.executeQuery();
            if (rs.next()){
                seq=rs.getString(1);
            }
        } catch (SQLException msg) {
            seq = msg.getMessage();
        } finally {
            close(statement);
        }
        return seq;
    }

    /**
     * Writes the protein sequence segments to the writer. The predicted
     * NoLS segments are shown in red and a line break is inserted
     * after every 60 characters.
     *
     * @param formattedPred
     * @param protSegments
     * @param nols
     * @param jspwriter
     */
   static public final void formatSequence(String formattedPred, String[] protSegments,
		   boolean[] nols, Writer jspwriter){

        int previousEnd = 0;
        int maxLineLength = 60;
		PrintWriter writer = new PrintWriter(jspwriter);

		for(int i=0;i<protSegments.length;i++){
	        if(nols[i]){
	        	// This uses >= rather than >, so a segment that ends exactly at column 60 still
	        	// goes through the splitting loop and gets its break.
	        	if (previousEnd+protSegments[i].length()>=maxLineLength){
		            //the chunk will not fit on the end of the line,
	        		//split the chunk in bits to get around the line
	        		int remainingToPrintCount = protSegments[i].length();
	        		String remainingToPrint = protSegments[i];
	        		while (remainingToPrintCount>0){
	        			//this is the number of characters still free on the current line
	        			int remainingOnCurrentLine = maxLineLength-previousEnd;
	        			//for the whole chunk to be printed then
	        			//the number of remaining characters to
	        			//be printed would need to be less than the characters until the end of the current line
	        			//if not then we will just need to
	        			//finish this line and print the rest on the next line
            			if (remainingOnCurrentLine>remainingToPrintCount) {
            				writer.print("<FONT COLOR=\"#FF0000\">"+remainingToPrint+"</FONT>");
            				previousEnd+=remainingToPrintCount;
            				remainingToPrintCount=0;
                        }
            			else {
            				writer.print("<FONT COLOR=\"#FF0000\">"
                        			+ remainingToPrint.substring(0, remainingOnCurrentLine)+"</FONT>"+
                        			"<br/>");
            				remainingToPrint = remainingToPrint.substring(remainingOnCurrentLine);
            				remainingToPrintCount=remainingToPrint.length();
            				previousEnd=0;
            			}
	        		}
	        	}
	            else{
	                previousEnd+=protSegments[i].length();
	                writer.print("<FONT COLOR=\"#FF0000\">"+protSegments[i]+"</FONT>");
	            }
	        }
	        else{
	            if (previousEnd+protSegments[i].length()>=maxLineLength){
		            //the chunk will not fit on the end of the line,
	        		//split the chunk in bits to get around the line
	        		int remainingToPrintCount = protSegments[i].length();
	        		String remainingToPrint = protSegments[i];
	        		while (remainingToPrintCount>0){
	        			//this is the number of characters still free on the current line
	        			int remainingOnCurrentLine = maxLineLength-previousEnd;
	        			//for the whole chunk to be printed then
	        			//the number of remaining characters to
	        			//be printed would need to be less than the characters until the end of the current line
	        			//if not then we will just need to
	        			//finish this line and print the rest on the next line
            			if (remainingOnCurrentLine>remainingToPrintCount) {
            				writer.print(remainingToPrint);
            				previousEnd+=remainingToPrintCount;
            				remainingToPrintCount=0;
                        }
            			else {
            				writer.print(remainingToPrint.substring(0,remainingOnCurrentLine)+"<br/>");
            				remainingToPrint = remainingToPrint.substring(remainingOnCurrentLine);
            				remainingToPrintCount=remainingToPrint.length();
            				previousEnd=0;
            			}
	        		}
	        	}

	            else{
	                previousEnd+=protSegments[i].length();
	                writer.print(protSegments[i]);
	            }
	        }
	    }
    }

	/**
     * Writes the protein sequence segments prepared by formatPredictions. The predicted NoLS are
     * shown in red and a line break is inserted after every 60 characters.
	 * @param jspwriter 
     *
     */
    public final void formatSequence(Writer jspwriter) {
        // protSegments and nols are null until formatPredictions has run, so call that first.
        formatSequence(formattedPred, protSegments, nols, jspwriter);
    }

    public double[] getScores(int id){
        double[] data = null;
	Statement st =null;
	ResultSet results =null;
    	try {
	    st=conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
	    // The id is an int, so concatenating it into the SQL gives only a numeric literal.
	    st.execute("select Seq_position,Score from NoLS_ResiduePredictions where Protein_ID="+id+" order by Seq_position asc");
	    results = st.getResultSet();
	    if (results == null) {
		return new double[0];
	    }

	    // The array is indexed by Seq_position, so its size assumes positions never exceed row
	    // count + 11. A larger position throws ArrayIndexOutOfBoundsException.
	    int size=getResultSetSize(results);
	    data= new double[size+12];
	    while (results.next()){
		data[results.getInt(1)]=results.getFloat(2);
	    }
        } catch (SQLException e) {
        	log.log(Level.WARNING, e.getMessage(), e);
	} finally {
		close(results);
		close(st);
	}
        // Without the 21 entries that averageValues needs (e.g. a protein with no scores) there
        // is nothing to average.
        if (data == null || data.length < 21) {
            return new double[0];
        }
        // Result length is data.length - 21: for 336 rows, data has 348 slots and the result has
        // 327.
        return averageValues(data);
    }
    
    /**
     * Leaves the cursor before the first row so the caller can iterate from the start.
     */
    static int getResultSetSize(ResultSet results) throws SQLException {
        	// last() and beforeFirst() need a scrollable ResultSet, which getScores opens.
        	results.last();
		int rowCount = results.getRow();
		results.beforeFirst();
		return rowCount;
    }

    /**
     * Calculates the running mean of the scores over windows of 8 consecutive
     * residues, starting at position 7.
     *
     * @param data
     * @return the averaged values
     */
    static double[] averageValues(double[] data) {
        int consecutiveRes = 8;
        int count = 0;
        double average = 0;
        // Needs data.length >= 21, otherwise the array size is negative and this throws
        // NegativeArraySizeException.
        double[] avg_data = new double[data.length-21];
        // Windows begin at index 7, so avg_data[k] is the mean of data[k+7] through data[k+14].
        // The loop stops at data.length - 14, which leaves the last 7 result slots as 0.0.
        for (int n = 7 ; n < data.length-2*(consecutiveRes-1) ; n++){
            double sum = 0.0;
            for(int j = 0; j < consecutiveRes ; j++) {
                sum += data[n+j];
            }
            // Each value is the plain mean of 8 entries; for example, eight scores of 0.9 give
            // 0.9.
            average = sum/consecutiveRes;
            avg_data[n-7] = average;
            if(average > 0.8){
                count++;
            }
        }
        return avg_data;
    }

    /**
     * Never throws; a failure to close is only logged.
     */
    private void close(Statement stmt) {
    	if (stmt == null) {
    		return;
    	}
        try {
        	stmt.close();
        } catch (SQLException e) {
        	log.log(Level.WARNING, e.getMessage(), e);
		}
	}

    private void close(ResultSet rset) {
    	if (rset == null) {
    		return;
    	}
        try {
        	rset.close();
        } catch (SQLException e) {
        	log.log(Level.WARNING, e.getMessage(), e);
		}
	}

}
