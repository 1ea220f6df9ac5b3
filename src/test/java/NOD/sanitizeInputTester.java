/*
 * Checks that sanitizeInput returns well-formed request values unchanged and replaces malformed
 * ones with a null or a default such as VOID, 400, off, All, 1 or true. Each assertion pairs one
 * input with the exact cleaned value the page must receive.
 */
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
		// Tokens split on spaces and tabs keep their order; the leading space yields an empty
		// first token, which, like "x!", becomes VOID.
		Assert.assertEquals(Arrays.asList("VOID", "1", "VOID", "P12345-2"), cleaner.cleanProtList(" 1 x!\tP12345-2"));
		Assert.assertEquals(Arrays.asList("VOID"), cleaner.cleanProtList(""));
	}

	/**
	 * Tests the FASTA cleaner and the cleaners of the other request parameters.
	 */
	@Test
	public void testOtherCleaners() {
		// Only the first record survives; B, *, X, the digit and the space are dropped from
		// "MKB*X1 rl", lowercase letters stay, and the sequence lines are joined.
		Assert.assertEquals(">sp|P1 test\nMKrlQ", cleaner.cleanFasta(">sp|P1 test\nMKB*X1 rl\nQ\n>second\nAAAA"));
		// Text without a header line cleans to empty.
		Assert.assertEquals("", cleaner.cleanFasta("MKV"));
		Assert.assertEquals("250", cleaner.cleanLR("250"));
		Assert.assertEquals("400", cleaner.cleanLR("12a"));
		Assert.assertEquals("on", cleaner.cleanMod("on"));
		Assert.assertEquals("off", cleaner.cleanMod(null));
		Assert.assertEquals("Prot", cleaner.cleanInteractions("Prot"));
		Assert.assertEquals("All", cleaner.cleanInteractions("Prots"));
		Assert.assertEquals("A12345678", cleaner.cleanTag("A12345678"));
		Assert.assertEquals("VOID", cleaner.cleanTag("A1234567"));
		Assert.assertEquals("img_1,2", cleaner.cleanImage("img_1,2"));
		Assert.assertEquals("VOID", cleaner.cleanImage("a b"));
		Assert.assertEquals(Integer.valueOf(2), cleaner.cleanDepth("2"));
		// Out-of-range depth 5 falls back to 1, as null does.
		Assert.assertEquals(Integer.valueOf(1), cleaner.cleanDepth("5"));
		Assert.assertEquals(Integer.valueOf(1), cleaner.cleanDepth(null));
		Assert.assertEquals("false", cleaner.cleanChildren("false"));
		Assert.assertEquals("true", cleaner.cleanChildren("maybe"));
		Assert.assertEquals("true", cleaner.cleanChildren(null));
	}
}
