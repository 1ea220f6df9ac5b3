package NOD;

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

}
