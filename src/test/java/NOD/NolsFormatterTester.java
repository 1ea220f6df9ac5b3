package NOD;

import java.io.StringWriter;

import org.junit.Assert;
import org.junit.Test;

/**
 * 
 * Tests various methods of the NolsFormatter class.
 *
 */
public class NolsFormatterTester {
	
	/**
	 * Tests the method used to load the scores into the graph.
	 */
	@Test
	public void testGetScores(){
		// Constructs a NolsChart before the formatter; the result is not used.
		new NolsChart("/");
		NolsFormatter formatNoLSpreds;
		double[] scores;
		try {
			// Needs a reachable database containing protein 1, so this test is not self-contained.
			formatNoLSpreds = new NolsFormatter();
			scores = formatNoLSpreds.getScores(1);
			Assert.assertNotNull(scores);
			Assert.assertEquals(scores[6],0.0,0.0000001);
			Assert.assertTrue(scores[7]!=0.0);
			Assert.assertTrue(scores[354]!=0.0);
			Assert.assertEquals(scores[357],0.0,0.0000001);
			// A length of 360 means getScores built a data array of 381 entries.
			Assert.assertEquals(scores.length,360L);
		} catch (Exception e) {
			e.printStackTrace();
			Assert.fail(e.getMessage());
		}

		
	}

	/**
	 * Tests the predictions and the coloured sequence of protein 1 as the page shows them.
	 */
	@Test
	public void testFormatPredictions() throws Exception {
		NolsFormatter formatter = new NolsFormatter();
		formatter.formatPredictions("1");
		String seq = formatter.getAA_seq("1");
		// The starts 2 and 15 merge into one NoLS; the start 100 gives a second one.
		Assert.assertEquals("<strong>2 NoLSs are predicted in this protein:</strong><br><br>"
				+ "<tt>" + seq.substring(1, 34) + "</tt> (between positions 2 and 34)<br><br>"
				+ "<tt>" + seq.substring(99, 119) + "</tt> (between positions 100 and 119)<br><br>",
				formatter.formattedPred);
		Assert.assertEquals(seq, String.join("", formatter.protSegments));
		Assert.assertEquals(5, formatter.nols.length);
		for (int i = 0; i < formatter.nols.length; i++) {
			Assert.assertEquals(i % 2 == 1, formatter.nols[i]);
		}

		StringWriter out = new StringWriter();
		formatter.formatSequence(out);
		String html = out.toString();
		Assert.assertTrue(html.contains("<FONT COLOR=\"#FF0000\">" + seq.substring(1, 34) + "</FONT>"));
		Assert.assertTrue(html.contains("<FONT COLOR=\"#FF0000\">" + seq.substring(99, 119) + "</FONT>"));
		Assert.assertEquals(seq.replaceAll("(.{60})", "$1<br/>"), html.replaceAll("</?FONT[^>]*>", ""));

		// The page closes each formatter, which also drops its shutdown hook.
		formatter.close();
		Assert.assertTrue(formatter.getConnection().isClosed());
		Assert.assertFalse(Runtime.getRuntime().removeShutdownHook(formatter.hook));
	}

	/**
	 * Tests a protein ID that has no predictions and no scores.
	 */
	@Test
	public void testProteinWithoutPredictions() throws Exception {
		NolsFormatter formatter = new NolsFormatter();
		formatter.formatPredictions("999999");
		Assert.assertEquals("<strong>No NoLS is predicted in this protein.</strong><br><br>", formatter.formattedPred);
		Assert.assertArrayEquals(new String[] {""}, formatter.protSegments);
		Assert.assertEquals(0, formatter.getScores(999999).length);
		formatter.close();
	}

}
