package NOD;

import java.util.Arrays;

import org.junit.Assert;
import org.junit.Test;

/**
 * Tests the cleaning of request parameters.
 */
public class sanitizeInputTester {

	private final sanitizeInput cleaner = new sanitizeInput();

	/**
	 * Tests the protein IDs that the page accepts, one at a time and as a list.
	 */
	@Test
	public void testCleanProtID() {
		for (String id : new String[] {"IPI00012345", "NP_001234", "XP_123456789", "P12345", "Q9Y6K9-2",
				"P12345-12", "BRCA1", "1", "1234567"}) {
			Assert.assertEquals(id, cleaner.cleanProtID(id));
		}
		Assert.assertEquals("P12345", cleaner.cleanProtID("P1<2345>"));
		Assert.assertNull(cleaner.cleanProtID("x!"));
		Assert.assertNull(cleaner.cleanProtID("IPI0001234X"));
		Assert.assertNull(cleaner.cleanProtID(""));
		Assert.assertEquals(Arrays.asList("VOID", "1", "VOID", "P12345-2"), cleaner.cleanProtList(" 1 x!\tP12345-2"));
		Assert.assertEquals(Arrays.asList("VOID"), cleaner.cleanProtList(""));
	}
}
