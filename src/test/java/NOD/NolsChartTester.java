package NOD;

import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests that the graph of a protein's scores is saved as a readable image.
 */
public class NolsChartTester {

	/**
	 * Each test gets a new folder, deleted afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void testDrawWritesPng() throws Exception {
		String name = new NolsChart(folder.getRoot().getPath()).draw(new NolsFormatter(), 1);
		Assert.assertEquals("1.png", name);
		// ImageIO.read returns null when no reader recognises the file, so this checks that a real
		// image was written.
		Assert.assertNotNull(ImageIO.read(new File(folder.getRoot(), name)));
	}
}
